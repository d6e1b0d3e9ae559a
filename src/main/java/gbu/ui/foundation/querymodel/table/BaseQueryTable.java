package gbu.ui.foundation.querymodel.table;

import gbu.ui.foundation.pagination.PageInfo;
import gbu.ui.foundation.querymodel.PenetrateTaskArea;
import gbu.ui.foundation.querymodel.QueryComponent;
import gbu.vo.foundation.querymodel.ComponentVO;
import gbu.vo.foundation.querymodel.FieldVO;
import gbu.vo.foundation.querymodel.PenetrateVO;
import gbu.vo.foundation.querymodel.QueryVO;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.table.DefaultTableColumnModelExt;
import org.jdesktop.swingx.table.TableColumnExt;

/**
 * Base of the query tables (QueryNormalTable, QueryTreeTable). A subclass builds its JTable, whose
 * model has one column per query field (model index = FieldVO order), and then calls init(), which
 * puts the visible fields into the column model (each column's header value is its FieldVO), wraps
 * the table in a row-numbered scroll pane, shows the penetrate menu when a cell of a field with
 * penetrates is clicked, and refreshes the sub tables (master/detail) when one row is selected.
 */
public abstract class BaseQueryTable extends QueryComponent implements ActionListener, ListSelectionListener {

	/** 主表 */
	protected JTable main_table;

	/** 表体面板 */
	protected QueryTableContentPane tableContentPane;

	/** 穿透弹出菜单 */
	protected JPopupMenu penetrateMenu = new JPopupMenu();

	/** field code → FieldVO of every query field, in field order */
	protected Map colInfosMap = new LinkedHashMap();

	private BaseQueryTable[] subTables;

	private PenetrateTaskArea penetrateArea;

	/** the row data of the cell whose penetrate menu is open */
	private Map penetrateRow;

	/** Paging state of a table whose property "isShowPageBar" is "true" (the screen's query fills it); null otherwise. */
	private PageInfo pageInfo;

	public BaseQueryTable(QueryVO queryvo, ComponentVO componentvo) {
		super(queryvo, componentvo);
		if (queryvo != null && queryvo.getQuery_fields() != null) {
			FieldVO[] fields = queryvo.getQuery_fields().clone();
			Arrays.sort(fields, new Comparator() {
				public int compare(Object o1, Object o2) {
					return ((FieldVO) o1).getOrder() - ((FieldVO) o2).getOrder();
				}
			});
			for (int i = 0; i < fields.length; i++) {
				colInfosMap.put(fields[i].getCode(), fields[i]);
			}
		}
		if ("true".equals(getProperty("isShowPageBar"))) {
			pageInfo = new PageInfo();
		}
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	public abstract JTable getTable();

	/** Removes all rows. */
	public abstract void clear();

	/**
	 * Lays the table out; the subclass calls it once its table exists.
	 */
	protected void init() {
		main_table = getTable();
		main_table.setColumnModel(getTableColumnModel());
		main_table.setAutoCreateColumnsFromModel(false);
		main_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		main_table.setDefaultRenderer(Object.class, new QueryTableRender(queryvo));
		main_table.getSelectionModel().addListSelectionListener(this);
		MouseAdapter mouse = new PenetrateMouseHandler();
		main_table.addMouseListener(mouse);
		main_table.addMouseMotionListener(mouse);
		tableContentPane = new QueryTableContentPane(main_table);
		setLayout(new BorderLayout());
		add(tableContentPane, BorderLayout.CENTER);
	}

	/**
	 * One column per visible field, in field order. The property "invisiableField" lists the codes
	 * of hidden fields, separated by ';' (case ignored); codes starting with "FAKECOL:" are never
	 * shown.
	 */
	public TableColumnModel getTableColumnModel() {
		DefaultTableColumnModelExt m = new DefaultTableColumnModelExt();
		for (Iterator iter = colInfosMap.values().iterator(); iter.hasNext();) {
			FieldVO fieldvo = (FieldVO) iter.next();
			if (isVisiableCol(fieldvo.getCode()) && !fieldvo.getCode().startsWith("FAKECOL:")) {
				TableColumnExt c = new TableColumnExt(fieldvo.getOrder());
				c.setHeaderValue(fieldvo);
				m.addColumn(c);
			}
		}
		return m;
	}

	public boolean isVisiableCol(String code) {
		String invisiable = getProperty("invisiableField");
		if (invisiable != null) {
			String[] codes = invisiable.split(";");
			for (int i = 0; i < codes.length; i++) {
				if (codes[i].trim().equalsIgnoreCase(code)) {
					return false;
				}
			}
		}
		return true;
	}

	public Map getCloInfosMap() {
		return colInfosMap;
	}

	/**
	 * Keeps the rows and renumbers the row header; a subclass puts them into its model first.
	 * The sub tables are emptied, since they showed details of the old rows.
	 */
	public void bindResultList(List result) {
		setBindResultList(result);
		if (tableContentPane != null) {
			tableContentPane.fireRowHeaderChanged();
		}
		if (subTables != null) {
			for (int i = 0; i < subTables.length; i++) {
				subTables[i].clear();
			}
		}
	}

	/** The header value of a view column: the FieldVO it shows. */
	public FieldVO getFieldvoFromColumn(int column) {
		return (FieldVO) getTable().getColumnModel().getColumn(column).getHeaderValue();
	}

	/** The fields of the shown columns, in view order. */
	public FieldVO[] getFiledvosFromTable() {
		FieldVO[] result = new FieldVO[getTable().getColumnCount()];
		for (int i = 0; i < result.length; i++) {
			result[i] = getFieldvoFromColumn(i);
		}
		return result;
	}

	/**
	 * The values of a view row, field code → value, for every field (shown or not).
	 */
	public Map getRowData(int row) {
		JTable table = getTable();
		int modelRow = table.convertRowIndexToModel(row);
		TableModel model = table.getModel();
		Map result = new HashMap();
		for (Iterator iter = colInfosMap.values().iterator(); iter.hasNext();) {
			FieldVO fieldvo = (FieldVO) iter.next();
			if (fieldvo.getOrder() < model.getColumnCount()) {
				result.put(fieldvo.getCode(), model.getValueAt(modelRow, fieldvo.getOrder()));
			}
		}
		return result;
	}

	/** The data of the selected rows, top to bottom. */
	public List getSelectList() {
		int[] rows = getTable().getSelectedRows();
		List result = new ArrayList();
		for (int i = 0; i < rows.length; i++) {
			result.add(getRowData(rows[i]));
		}
		return result;
	}

	/** The data of all rows in the order shown. */
	public List getExportResultList() {
		List result = new ArrayList();
		for (int i = 0; i < getTable().getRowCount(); i++) {
			result.add(getRowData(i));
		}
		return result;
	}

	public List getPrintResultList() {
		return getExportResultList();
	}

	public void setSelectedRows(int[] rows) {
		JTable table = getTable();
		table.clearSelection();
		for (int i = 0; i < rows.length; i++) {
			if (rows[i] >= 0 && rows[i] < table.getRowCount()) {
				table.addRowSelectionInterval(rows[i], rows[i]);
			}
		}
	}

	public void scrollToRow(int row) {
		getTable().scrollRectToVisible(getTable().getCellRect(row, 0, true));
	}

	public BaseQueryTable[] getSubTables() {
		return subTables;
	}

	public void setSubTables(BaseQueryTable[] subTables) {
		this.subTables = subTables;
	}

	public void bindPenetrateArea(PenetrateTaskArea penetrateArea) {
		this.penetrateArea = penetrateArea;
	}

	/**
	 * Fills a master/detail join expression from a row: each #code# becomes that field's value
	 * (empty when null), e.g. "o_code='#o_code#'" with o_code 01 gives "o_code='01'".
	 */
	protected String paseMasterDetailExp(String exp, Map rowdata) {
		if (exp == null) {
			return "";
		}
		StringBuffer result = new StringBuffer();
		int fi = exp.indexOf('#');
		while (fi != -1) {
			int li = exp.indexOf('#', fi + 1);
			if (li == -1) {
				break;
			}
			Object value = rowdata.get(exp.substring(fi + 1, li));
			result.append(exp.substring(0, fi)).append(value == null ? "" : value.toString());
			exp = exp.substring(li + 1);
			fi = exp.indexOf('#');
		}
		return result.append(exp).toString();
	}

	/**
	 * Shows in a sub table the rows that belong to the selected row: the sub table's
	 * "master_detail_join" filled from that row is its PENETRATE parameter.
	 */
	public void showSubDetail(BaseQueryTable sub_table) {
		int row = getTable().getSelectedRow();
		if (row != -1) {
			sub_table.getParamMap().put("PENETRATE", paseMasterDetailExp(sub_table.getProperty("master_detail_join"), getRowData(row)));
			sub_table.bindResultList(queryDataPicker.queryForList(sub_table.getProperty("queryid"), sub_table.getParamMap()));
		}
	}

	/** When exactly one row is selected, the sub tables show its details. */
	public void valueChanged(ListSelectionEvent e) {
		if (!e.getValueIsAdjusting() && subTables != null && getTable().getSelectedRowCount() == 1) {
			for (int i = 0; i < subTables.length; i++) {
				showSubDetail(subTables[i]);
			}
		}
	}

	/** A penetrate menu item was chosen: the penetrate area shows its target for the clicked row. */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof PenetrateMenuItem && penetrateArea != null) {
			PenetrateVO vo = ((PenetrateMenuItem) e.getSource()).penetratevo;
			penetrateArea.penetrate(vo, paseMasterDetailExp(vo.getExpression(), penetrateRow));
		}
	}

	class PenetrateMenuItem extends JMenuItem {
		PenetrateVO penetratevo;

		PenetrateMenuItem(PenetrateVO penetratevo) {
			super(penetratevo.getDisname());
			this.penetratevo = penetratevo;
		}
	}

	/**
	 * A left click on a cell of a field with penetrates opens the menu of its targets; over such
	 * cells the cursor is a hand.
	 */
	class PenetrateMouseHandler extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			PenetrateVO[] penetrates = getPenetrates(e);
			if (e.getButton() == MouseEvent.BUTTON1 && penetrates != null) {
				penetrateRow = getRowData(main_table.rowAtPoint(e.getPoint()));
				penetrateMenu.removeAll();
				for (int i = 0; i < penetrates.length; i++) {
					JMenuItem item = new PenetrateMenuItem(penetrates[i]);
					item.addActionListener(BaseQueryTable.this);
					penetrateMenu.add(item);
				}
				penetrateMenu.show(main_table, e.getX(), e.getY());
			}
		}

		public void mouseMoved(MouseEvent e) {
			main_table.setCursor(Cursor.getPredefinedCursor(getPenetrates(e) != null ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
		}

		private PenetrateVO[] getPenetrates(MouseEvent e) {
			int row = main_table.rowAtPoint(e.getPoint());
			int column = main_table.columnAtPoint(e.getPoint());
			if (row == -1 || column == -1) {
				return null;
			}
			PenetrateVO[] penetrates = getFieldvoFromColumn(column).getPenetrates();
			return penetrates != null && penetrates.length > 0 ? penetrates : null;
		}
	}
}
