/*
 * A table model that reports columns 4, 5 and 6 as Boolean and every other column as String, and
 * makes no cell editable; the constructors only pass their arguments to DefaultTableModel.
 */
package gbu.ui.foundation.query;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/*
 * 默认定义单元格不可编辑,子类可以覆盖.
 */
public class TableModelList extends DefaultTableModel {
	public TableModelList() {
		super();
	}

	public TableModelList(Object[][] data, Object[] columnNames) {
		super(data, columnNames);
	}

	public TableModelList(Object[] columnNames, int numRows) {
		super(columnNames, numRows);
	}

	public TableModelList(int numRows, int numColumns) {
		super(numRows, numColumns);
	}

	public TableModelList(Vector columnNames, int numRows) {
		super(columnNames, numRows);
	}

	public TableModelList(Vector data, Vector columnNames) {
		super(data, columnNames);
	}

	/**
	 * JTable uses this class to choose a renderer. With it, columns 4 to 6 display as check boxes
	 * even if the data there is not Boolean.
	 */
	public Class getColumnClass(int col) {
		switch (col) {
		case 4:
			return Boolean.class;
		case 5:
			return Boolean.class;
		case 6:
			return Boolean.class;
		}
		return java.lang.String.class;
	}

	/**
	 * This always returns false, whatever the column class, so the check-box columns cannot be
	 * toggled either.
	 */
	public boolean isCellEditable(int row, int col) {
		return false;
	}
}
