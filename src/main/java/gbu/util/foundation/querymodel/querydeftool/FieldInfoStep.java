/*
 * Shows a query's fields as a step panel in a guide, in a five-column table where the user can
 * edit each field's display name and format and reorder rows with up and down buttons. Fields come
 * in through injectData, either from the first query of a FormatDefVO or from a FieldVO array, and
 * addRowData appends each one to the model. They go out through getAllFields and bindProper2VO,
 * which build a new FieldVO from each row's cells and take its order from the row's position.
 */
package gbu.util.foundation.querymodel.querydeftool;

import gbu.vo.foundation.querymodel.FieldVO;
import gbu.vo.foundation.querymodel.FormatDefVO;
import gbu.vo.foundation.querymodel.PenetrateVO;
import gbu.vo.foundation.querymodel.QueryVO;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

public class FieldInfoStep extends JPanel implements GuideStep, ActionListener {
	private JToolBar toolbar;
	private JTable table;
	private SimpleTableModel model;
	/**
	 * The model uses this array for the column count and header text, and the code reads columns
	 * by their index from 0 to 4.
	 */
	private String[] columns = new String[] { "字段", "显示名", "类型", "显示顺序","显示格式" };
	private JButton  up_bn,down_bn;
	private JToolBar bottom_toolbar ;

	

	public FieldInfoStep() {
		super(new BorderLayout());
		model = new SimpleTableModel();
		table = new JTable(model) {
			// Column 4, the display format, gets a new editable combo box editor on every edit: it
			// starts from the cell's format and takes a typed one. All other columns use the
			// table's default editor.
			public TableCellEditor getCellEditor(int row, int column) {
				if (column == 4) {
					JComboBox box = new JComboBox();
					box.setEditable(true);
					return new DefaultCellEditor(box);
				} else
					return super.getCellEditor(row, column);
			}
		};
		table.setRowHeight(19);
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int row = table.rowAtPoint(e.getPoint());
				// rowAtPoint gives -1 for a click below the last row, so the return comes before
				// any cells are read.
				if (row == -1)
					return;
				model.getRowData(row);
			}

		});
		init();
		bottom_toolbar = new JToolBar();
		bottom_toolbar.setFloatable(false);
		JPanel bottom_panel = new JPanel(new BorderLayout());
		bottom_panel.add(bottom_toolbar,BorderLayout.NORTH);
	
	
		add(toolbar, BorderLayout.NORTH);
		
		add(new JScrollPane(table), BorderLayout.CENTER);
	}
	/**
	 * Shows a modal OK/Cancel dialog with three text fields, filled from penevo when it is not
	 * null, and blocks until the dialog closes. It returns a new PenetrateVO from the typed text
	 * on OK, and null on Cancel or when the dialog is closed.
	 */
	private PenetrateVO getPeneVO(PenetrateVO penevo){
		JPanel main_panel = new JPanel(new GridLayout(6,1));
		JLabel code_la = new JLabel("目标查询编码:");
		JTextField code_tf = new JTextField();
		if(penevo!=null){
			code_tf.setText(penevo.getDest_code());
		}
		JLabel name_la = new JLabel("显示名称:");
		JTextField name_tf = new JTextField();
		if(penevo!=null){
			name_tf.setText(penevo.getDisname());
		}
		JLabel expression_la = new JLabel("表达式:");
		JTextField expression_tf = new JTextField();
		if(penevo!=null){
			expression_tf.setText(penevo.getExpression());
		}
		main_panel.add(code_la);
		main_panel.add(code_tf);
		main_panel.add(name_la);
		main_panel.add(name_tf);
		main_panel.add(expression_la);
		main_panel.add(expression_tf);
		int result = JOptionPane.showConfirmDialog(FieldInfoStep.this, main_panel, "", JOptionPane.OK_CANCEL_OPTION);
		PenetrateVO vo = null;
		if(result==JOptionPane.OK_OPTION){
			vo = new PenetrateVO();
			vo.setDest_code(code_tf.getText());
			vo.setDisname(name_tf.getText());
			vo.setExpression(expression_tf.getText());
		}
		return vo;
	}
	

	private void init() {
		toolbar = new JToolBar();
		
		toolbar.setFloatable(false);
		toolbar.setLayout(new FlowLayout(FlowLayout.LEFT, 6, 2));
		up_bn = new JButton("向上");
		down_bn = new JButton("向下");
		up_bn.addActionListener(this);
		down_bn.addActionListener(this);
		toolbar.add(up_bn);
		toolbar.add(down_bn);
	}

	public void clear() {
		// Removes rows from the end, one at a time, until the table is empty, and does nothing on
		// an empty table.
		while (table.getRowCount() != 0)
			model.removeRow(table.getRowCount() - 1);

	}

	public void injectData(FieldVO[] fields) {
		addRowDatas(fields);
	}

	public void addRow(Object[] data) {
		// The current row count is used as the insert index, so the row is appended.
		model.addRowData(table.getRowCount(), data);

	}
	public void addRowDatas(FieldVO[] filedvos){
		for(int i=0;i<filedvos.length;i++){
			addRowData(filedvos[i]);
		}
	}
	
	public void addRowData(FieldVO filedvo){
		model.addRowData(table.getRowCount(), filedvo);
	}
	
	public void removeRow(int row) {
		model.removeRow(row);
	}

	public FieldVO[] getAllFields() {
		// The array is sized to the rows present when called, and every row is rebuilt from the
		// table's cells.
		FieldVO[] datas = new FieldVO[table.getRowCount()];
		for (int r = 0; r < datas.length; r++) {
			datas[r] = model.getRowData(r);
		}
		return datas;
	}
	class PlainButton extends JButton {
		public PlainButton(String text) {
			super(text);
			setBorder(null);
			setBorderPainted(false);
			setOpaque(true);
			setToolTipText(text);

		}

		public PlainButton(String iconName, String toolTip) {
			super(new ImageIcon(PlainButton.class
					.getResource("/query_util_images/" + iconName)));
			setBorder(null);
			setBorderPainted(false);
			setOpaque(true);
			setToolTipText(toolTip);
		}
	}

	class SimpleTableModel extends DefaultTableModel {
		/**
		 * Holds a FieldVO for each inserted row, at the same index as the row.
		 */
		private List allDatas;

		public SimpleTableModel() {
			super();
			allDatas = new ArrayList();
		}

	
		public int getColumnCount() {
			return columns.length;
		}


		public String getColumnName(int column) {
			return columns[column];
		}

		public boolean isCellEditable(int row, int column) {
			// Only the display name and the display format can be edited.
			if (column == 1 || column == 4)
				return true;
			else
				return false;
		}


		public Object getValueAt(int row, int column) {
			// the display order always follows the current row position
			if(column==3)
				return row+"";
			return super.getValueAt(row, column);
		}
		public FieldVO getRowData(int row) {
			FieldVO fieldvo = new FieldVO();
			// Column 0 must hold a non-null value. A null name falls back to the code. Column 2
			// must parse as an integer, or parseInt throws NumberFormatException. The order is the
			// row index, so a row moved from index 3 up to 2 gets order 2.
			fieldvo.setCode(table.getValueAt(row, 0) .toString());
			fieldvo.setName(table.getValueAt(row, 1) == null ? table.getValueAt(row, 0).toString(): table.getValueAt(row, 1).toString());
			fieldvo.setColtype(Integer.parseInt(table.getValueAt(row, 2).toString()));
			fieldvo.setOrder(row);
			fieldvo.setFormat(table.getValueAt(row, 4) == null ? null : table.getValueAt(row, 4).toString());
			return fieldvo;
		}

		public void addRowData(int row, Object[] objs) {
			FieldVO fieldvo = new FieldVO();
			// The array needs at least two elements. A null code or name becomes "", and the type
			// and order are both 0.
			fieldvo.setCode(objs[0] == null ? "" : objs[0].toString());
			fieldvo.setName(objs[1] == null ? "" : objs[1].toString());
			fieldvo.setColtype(0);
			fieldvo.setOrder(0);
			allDatas.add(row, fieldvo);
			super.insertRow(row, objs);
		}

		public void addRowData(int row, FieldVO fieldvo) {
			allDatas.add(row, fieldvo);
			// The type and order are stored as strings, which getRowData parses back. The order
			// cell's stored value is never shown, because getValueAt replaces it with the row
			// index.
			super.insertRow(row, new Object[] { fieldvo.getCode(), fieldvo.getName(), fieldvo.getColtype() + "",fieldvo.getOrder() + "",fieldvo.getFormat()});
		}
	}
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(up_bn)) {
			// With no row selected, getSelectedRow gives -1, which moveRow rejects.
			int row = table.getSelectedRow();
			moveRow(row, row - 1);
		} else if (e.getSource().equals(down_bn)) {
			int row = table.getSelectedRow();
			moveRow(row, row + 1);
		} 
	}
	private void moveRow(int row, int to) {
		// Skips the move when no row is selected, when the target is above the top, or when it is
		// past the last row. For example, with 5 rows and row 4 selected, moving down gives a
		// target of 5, which equals the count, so nothing moves.
		if (row < 0 || to == table.getRowCount() || to < 0)
			return;
		model.moveRow(row, row, to);
		// The selection follows the moved row, so repeated clicks keep moving the same field.
		table.setRowSelectionInterval(to, to);
	}
	public boolean check() {
		return true;
	}
	public void injectData(Object obj) {
		// The object must be a FormatDefVO, or the cast throws. Only the first quoted query is
		// read, and an empty quote array throws.
		FormatDefVO vo = (FormatDefVO)obj;
		QueryVO queryvo = vo.getQuote_querys()[0];
		addRowDatas(queryvo.getQuery_fields());
	}
	public void bindProper2VO(Object obj) {
		FormatDefVO vo = (FormatDefVO)obj;
		// Replaces any quoted queries with a single new one, whose code and quote id are both the
		// format's code.
		QueryVO queryvo = new QueryVO();
		queryvo.setCode(vo.getCode());
		queryvo.setName(vo.getName());
		queryvo.setQuoteId(vo.getCode());
		queryvo.setQuery_fields(getAllFields());
		vo.setQuote_querys(new QueryVO[]{queryvo});
	}
	public void setEdit(boolean flag) {
		// Disabling the table blocks editing and selection, but the up and down buttons stay
		// enabled.
		table.setEnabled(flag);
		
	}
	public String getHelpMsg() {
		return "字段定义!";
	}

}
