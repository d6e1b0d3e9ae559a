/*
 * Wizard-step panel that edits a query's parameter list and its SQL text. Parameters are stored as
 * rows of SimpleTableModel, one ten-column Object array per ParamVO. addRowData and insertRowData
 * build each row, and getRowData turns a row back into a new ParamVO. The toolbar inserts, moves,
 * copies, pastes, deletes and edits rows, with inserting and editing done through the modal
 * ParamContrDlg. The SQL lives in the text area, where the system-parameter button inserts
 * clauses. injectData(Object) loads parameters from a FormatDefVO and SQL from querydefvo, and
 * bindProper2VO writes both back, so setQuerydefvo must be called before either.
 */
package gbu.util.foundation.querymodel.querydeftool;

import gbu.vo.foundation.querymodel.FormatDefVO;
import gbu.vo.foundation.querymodel.ParamVO;
import gbu.vo.foundation.querymodel.QueryDefVO;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.table.DefaultTableModel;

/**
 * 参数步骤
 */
public class ParamSetStep extends JPanel implements ActionListener ,GuideStep{
	
	// 构造函数
	public ParamSetStep() {
		// The model is created before init because init builds the JTable on it.
		this.setLayout(new BorderLayout());
		table_model = new SimpleTableModel();
		init();
	}
	
	
	// 初始化
	private void init() {
		
		top_toolbar = new JToolBar();
		bottom_toolbar = new JToolBar();

		top_toolbar.setFloatable(false);
		bottom_toolbar.setFloatable(false);

		top_toolbar.setLayout(new FlowLayout(FlowLayout.LEFT, 6, 2));

		beforeInsert_bn = new JButton("插入");
		afterInsert_bn = new JButton("追加");
		up_bn = new JButton("向上");
		down_bn = new JButton("向下");
		edit_bn = new JButton("编辑");
		copy_bn = new JButton("复制");
		plaste_bn = new JButton("粘贴");
		del_bn = new JButton("删除");
		sysparam_bn = new JButton("系统参数");
		bottom_reset_bn = new JButton("重新载入SQL");

		bottom_reset_bn.addActionListener(this);
		sysparam_bn.addActionListener(this);
		beforeInsert_bn.addActionListener(this);
		afterInsert_bn.addActionListener(this);
		up_bn.addActionListener(this);
		down_bn.addActionListener(this);
		edit_bn.addActionListener(this);
		copy_bn.addActionListener(this);
		plaste_bn.addActionListener(this);
		del_bn.addActionListener(this);

		top_toolbar.add(beforeInsert_bn);
		top_toolbar.add(afterInsert_bn);
		top_toolbar.add(up_bn);
		top_toolbar.add(down_bn);
		top_toolbar.add(edit_bn);
		top_toolbar.add(copy_bn);
		top_toolbar.add(plaste_bn);
		top_toolbar.add(del_bn);
		top_toolbar.add(sysparam_bn);

		main_table = new JTable(table_model);
		main_table.setRowHeight(19);
		// Columns keep their own widths and the scroll pane scrolls sideways, rather than
		// squeezing all ten columns into the visible width.
		main_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table_sp = new JScrollPane(main_table);

		main_table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// The first click of the double-click selects the row, so editParam acts on the
				// row that was clicked.
				if (e.getClickCount() == 2) {
					editParam();
				}
			}
		});

		textarea = new JTextArea();
		textarea.setWrapStyleWord(true);
		textarea.setLineWrap(true);
		textarea.setRows(6);
		textarea.setFont(new Font("宋体", Font.PLAIN, 13));//songti
		this.add(top_toolbar, BorderLayout.NORTH);
		this.add(table_sp, BorderLayout.CENTER);
		this.add(new JScrollPane(textarea), BorderLayout.SOUTH);
	}

	
	private Frame getFrame() {
		return JOptionPane.getFrameForComponent(this);
	}
	
	
	public void setSelectRow(int row){
		// row must be a valid index, or JTable throws IllegalArgumentException.
		main_table.setRowSelectionInterval(row,row);
	}
	
	
	/**
	 * Rebuilds each row, in table order, as a new ParamVO.
	 */
	public ParamVO[] getAllParams(){
		ParamVO[] params=new ParamVO[main_table.getRowCount()];
		for (int i=0;i<params.length;i++)
			params[i]=table_model.getRowData(i);
		return params;
	}

	// 动作
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(beforeInsert_bn)) {
			// Insert before: the new row takes the selected row's index, or goes to the top when
			// nothing is selected.
			addParam(main_table.getSelectedRow() == -1 ? 0 : main_table
					.getSelectedRow());
		} else if (e.getSource().equals(afterInsert_bn)) {
			// Insert after: a selection at row 2 gives index 3. With no selection the row goes to
			// index 0 at the top, not to the end.
			addParam(main_table.getSelectedRow() == -1 ? 0 : main_table
					.getSelectedRow() + 1);
		} else if (e.getSource().equals(edit_bn)) {
			editParam();
		} else if (e.getSource().equals(up_bn)) {
			int row = main_table.getSelectedRow();
			// moveRow ignores the request when nothing is selected or the target falls outside the
			// table.
			moveRow(row, row - 1);
		} else if (e.getSource().equals(down_bn)) {
			int row = main_table.getSelectedRow();
			moveRow(row, row + 1);
		} else if (e.getSource().equals(copy_bn)) {
			int row = main_table.getSelectedRow();
			if (row != -1) {
				// Stores a ParamVO rebuilt from the row, so later edits to that row do not change
				// what is pasted, and one copy can be pasted many times.
				copy_paramvo=table_model.getRowData(row);
			}
		} 
		else if (e.getSource().equals(plaste_bn))
		{
			int row = main_table.getSelectedRow();
			if (row != -1&&copy_paramvo!=null) {
				// Paste needs both a selection and an earlier copy, and puts the new row below the
				// selected one.
				table_model.insertRowData(row+1,copy_paramvo);
			}
		} else if (e.getSource().equals(del_bn)) {
			int row = main_table.getSelectedRow();
			if (row != -1) {
				removeRow(row);
			}
		} else if (e.getSource().equals(bottom_reset_bn)) {
			if (main_table.getRowCount() > 0
					&& main_table.getSelectedRow() != -1) {

			}
		} 
		else if (e.getSource().equals(sysparam_bn)) {
			// Shows the three system parameter names in a combo box used as the message of an
			// input dialog. The box picks the parameter, and the text typed into the dialog is the
			// receiving field.
			JComboBox box=new JComboBox(new Object[]{CORORATION_WHERE,PERSON_WHERE,PLAN_WHERE});
			String result=JOptionPane.showInputDialog(this,box,"请选择系统参数和接收字段",JOptionPane.QUESTION_MESSAGE);
			// Cancel gives null and an empty entry gives an empty string; in both cases nothing is
			// inserted.
			if (result!=null&&result.length()>0){
				// Example: typing deptid with personwhere selected inserts " and deptid in
				// (#SYS:personwhere#)" at the caret, replacing any selected text.
				textarea.replaceSelection(" and "+result+" in (#SYS:"+
						box.getSelectedItem()+"#)");
				textarea.setCaretPosition(textarea.getCaretPosition());
				textarea.requestFocus();
			}

		}
	}
	
	
	private String getJieShouFldCode(){
		  return JOptionPane.showInputDialog(this,"请输入接收字段:");
	}
	
	
	//主要变量
	private final String CORORATION_WHERE = "corporationwhere";
	private final String PERSON_WHERE = "personwhere";
	private final String PLAN_WHERE = "planwhere";
	
	
	// 添加项目
	private void addParam(int row) {
		// A missing selection is treated as the top row.
		row = row == -1 ? 0 : row;
		// The dialog returns null on cancel, and in that case the table is left unchanged.
		ParamVO paramvo=ParamContrDlg.getAddParamvo(getFrame());
		if (paramvo!=null){
			table_model.insertRowData(row,paramvo);
			setSelectRow(row); 
		}
	}
	
	
	

	// 编辑条件
	private void editParam() {
		int row = main_table.getSelectedRow();
		if (row != -1) {
			ParamVO sparam = table_model.getRowData(row);
			if (sparam != null) {
				ParamVO paramvo=ParamContrDlg.getEditParamvo(getFrame(),sparam);
				if (paramvo!=null){
					// Replaces the row in place by removing it and reinserting at the same index,
					// so its position is kept.
					table_model.removeRow(row);
					table_model.insertRowData(row,paramvo);
				}
			}
			// Reselects the row whether or not the edit was accepted.
			setSelectRow(row);
		}
	}

	
	// 向上或向下移动
	private void moveRow(int row,int to){
		// With three rows, moving row 2 down gives to = 3, which equals the row count, so nothing
		// happens. Moving row 0 up gives to = -1, which is also ignored. row = -1 means nothing is
		// selected.
		if (to==main_table.getRowCount()||to<0||row<0) return;
		// DefaultTableModel.moveRow shifts the single-row range row..row so that it starts at
		// index to.
		table_model.moveRow(row,row,to);
		setSelectRow(to);
	}

	
	// 删除指定行，并选中原位置或最后一行
	private void removeRow(int row){
		table_model.removeRow(row);
		// Keeps a row selected after deleting. With three rows, deleting index 2 leaves two rows;
		// 2 >= 2, so the new last row, 1, is selected. Deleting index 0 selects the row that moved
		// up into index 0.
		if (main_table.getRowCount()!=0)
		   setSelectRow(main_table.getRowCount()<=row?(main_table.getRowCount()==0?0:main_table.getRowCount()-1):row);
	}

	/**
	 * This column order must match the arrays built in addRowData and insertRowData and the
	 * indices read in getRowData and getColumnClass.
	 */
	private String[] tableColumns={
			"编码","名称","类型","是否追加","操作符","关系运算符","参数",
			"默认值","是否必输","是否可见"};
	 
	SimpleTableModel table_model;
	
	private class SimpleTableModel extends DefaultTableModel {// 模型
		public int getColumnCount() {
			return tableColumns.length;
		}

		public String getColumnName(int column) {
			return tableColumns[column];
		}

		/**
		 * Columns 3, 8 and 9 hold Boolean flags and so render as check boxes. Column 2 holds the
		 * Integer type, which is shown as text.
		 */
		public Class getColumnClass(int columnIndex) {
			return (columnIndex == 3 || columnIndex == 8 || columnIndex == 9) ? Boolean.class
					: String.class;
		}

		public boolean isCellEditable(int row, int column) {
			// Cells are read-only; every change goes through the toolbar and the dialog.
			return false;
		}
		
		/**
		 * Appends at the end and is used when loading; insertRowData builds the same array at a
		 * given index.
		 */
		public void addRowData(ParamVO paramvo){
			super.addRow(new Object[]{paramvo.getCode(),paramvo.getName(),
					new Integer(paramvo.getType()),new Boolean(paramvo.isIsadded()),
					paramvo.getOperate_code(),paramvo.getRelation(),paramvo.getConsult_code(),
					paramvo.getDefaultValue(),new Boolean(paramvo.isIsMust()),new Boolean(paramvo.isInvisiable())
			});
		}
		
		public void insertRowData(int row,ParamVO paramvo){
			super.insertRow(row,new Object[]{paramvo.getCode(),paramvo.getName(),
					new Integer(paramvo.getType()),new Boolean(paramvo.isIsadded()),
					paramvo.getOperate_code(),paramvo.getRelation(),paramvo.getConsult_code(),
					paramvo.getDefaultValue(),new Boolean(paramvo.isIsMust()),new Boolean(paramvo.isInvisiable())
			});
		}
		
		/**
		 * Builds a new ParamVO from the row's cells. The relation column is the only one that maps
		 * null, which becomes an empty string.
		 */
		public ParamVO getRowData(int row){
			ParamVO paramvo=new ParamVO();
			paramvo.setCode(getValueAt(row,0).toString());
			paramvo.setName(getValueAt(row,1).toString());
			// Column 2 holds an Integer, parsed back through its text; for example Integer 3
			// becomes "3" and then 3.
			paramvo.setType(Integer.parseInt(getValueAt(row,2).toString()));
			paramvo.setIsadded((Boolean)getValueAt(row,3));
			paramvo.setOperate_code(getValueAt(row,4).toString());
			paramvo.setRelation(getValueAt(row,5)==null?"":getValueAt(row,5).toString());
			paramvo.setConsult_code(getValueAt(row,6).toString());
			paramvo.setDefaultValue(getValueAt(row,7));
			paramvo.setIsMust((Boolean)getValueAt(row,8));
			paramvo.setInvisiable((Boolean)getValueAt(row,9));
			return paramvo;
		}
		
	}

	// 面板
	private JToolBar top_toolbar; // 顶部工具栏
	private JScrollPane table_sp;
	private JTable main_table;
	private JButton beforeInsert_bn; // 之前插入
	private JButton afterInsert_bn; // 之后插入
	private JButton up_bn; // 上移
	private JButton down_bn; // 下移
	private JButton edit_bn; // 编辑
	private JButton copy_bn; // 复制
	private JButton plaste_bn; // 粘贴
	private JButton del_bn; // 删除
	private JToolBar bottom_toolbar; // 底部工具栏
	private JButton bottom_reset_bn;
	private JButton sysparam_bn;
	private JTextArea textarea;
	private ParamVO copy_paramvo;
	QueryDefVO querydefvo;
    
    
    class PlainButton extends JButton { // 按钮

        public PlainButton(String iconName, String toolTip) {
            super(new ImageIcon(PlainButton.class.getResource("/query_util_images/"
                    + iconName)));
            setBorder(null);
            setBorderPainted(false);
            setOpaque(true);
            setToolTipText(toolTip);
        }

    }
    
    public void clear(){
    	// Removes rows from the last one upward until none remain.
    	while (main_table.getRowCount()!=0)
    		table_model.removeRow(main_table.getRowCount()-1);
    	// The SQL text is cleared as well, so injectData(ParamVO[]) leaves it empty.
    	textarea.setText("");
    }


	public void injectData(ParamVO[] params) {
		clear();
		for (int i=0;i<params.length;i++)
			table_model.addRowData(params[i]);
	}


	public boolean check() {
		// This step performs no validation and always reports success.
		return true;
	}


	public void injectData(Object obj) {
		clear();
		FormatDefVO fdvo=(FormatDefVO)obj;
		ParamVO[] params=fdvo.getParams();
		for (int i=0;i<params.length;i++){
			table_model.addRowData(params[i]);
		}
		// Reads querydefvo, so setQuerydefvo must have run first.
		textarea.setText(querydefvo.getSql());
	}

	public void bindProper2VO(Object obj) {
		FormatDefVO fdvo=(FormatDefVO)obj;
		// Parameters are written back in the current table order, including any moves.
		fdvo.setParams(this.getAllParams());
		querydefvo.setSql(textarea.getText());
	}

	public void setEdit(boolean flag) {
		// Toggles only the table and the text area; the toolbar buttons are left as they are.
		main_table.setEnabled(flag);
		textarea.setEnabled(flag);
		textarea.setEditable(flag);
	}
	
	public void setQuerydefvo(QueryDefVO querydefvo) {
		this.querydefvo=querydefvo;
		// Also loads the query's SQL into the text area, replacing what was there.
		textarea.setText(querydefvo.getSql());
	}

	public QueryDefVO getQuerydefvo() {
		return querydefvo;
	}


	/**
	 * Fixed help text for this step.
	 */
	public String getHelpMsg() {
		return "参数设置!";
	}
}
