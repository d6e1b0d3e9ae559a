/*
 * Searches a query table's JTable for cells whose whole text equals the search text, either
 * case-sensitively or not, as FindDataVO says. A TableCursor holds the current row and column.
 * goDownFind and goUpFind scan from the cursor, select and scroll to the first hit, and move the
 * cursor one cell past it, so repeated finds in one direction step through successive matches.
 * gofirst and golast reposition the cursor, and count scans every cell without moving it.
 */
package gbu.ui.foundation.querymodel.find;

import gbu.ui.foundation.querymodel.table.BaseQueryTable;

import javax.swing.JTable;

/**
 * 表格数据模型
 */
public class TableFindDataModel implements ComFindDataModel {
	private BaseQueryTable queryTable;

	private JTable table;

	private TableCursor cursor;

	public TableFindDataModel(BaseQueryTable queryTable) {
		this.queryTable = queryTable;
		this.table = queryTable.getTable();
		cursor = new TableCursor(table, 0, 0);
	}
	
	public boolean previous() {
		table.clearSelection();
		// Returns false when the cursor is in the first row or first column, and true otherwise.
		// It only clears the selection and never moves the cursor.
		if (cursor.getRow() == 0 || cursor.getColumn() == 0) {
			return false;
		}
		return true;
	}

	public boolean next() {
		table.clearSelection();
		if (cursor.getRow() == table.getRowCount() - 1
				|| cursor.getColumn() == table.getColumnCount() - 1) {
			return false;
		}
		return true;
	}

	public void goDownFind(FindDataVO findDataVo) {
		int row = cursor.getRow();
		int column = cursor.getColumn();
		// A negative row, which previousGrid leaves after a hit at cell 0,0, restarts the scan at
		// the top-left cell.
		if (row < 0) {
			row = 0;
			column = 0;
		}
		for (int i = row; i < table.getRowCount(); i++) {
			for (int j = column; j < table.getColumnCount(); j++) {
				// The cursor follows each scanned cell, so a scan with no hit leaves it on the
				// last cell visited.
				cursor.setRow(i);
				cursor.setColumn(j);
				Object obj = table.getValueAt(i, j);
				String value = obj == null ? "" : obj.toString();
				String findValue = findDataVo.getFind_text();
				if (findDataVo.isDiff_capitial() ? value.equals(findValue)
						: value.equalsIgnoreCase(findValue)) {
					// Stepping past the hit stops the next downward find from matching the same
					// cell. After a hit in the last cell the row becomes getRowCount(), so a
					// further downward find scans nothing until gofirst.
					cursor.nextGrid();
					table.requestFocus();
					table.setRowSelectionInterval(i, i);
					table.setColumnSelectionInterval(j, j);
					queryTable.scrollToRow(i);
					return;
				}
			}
			// Only the starting row begins at the cursor column; every later row starts at column
			// 0.
			column = 0;
		}
	}

	public void goUpFind(FindDataVO findDataVo) {
		int row = cursor.getRow();
		int column = cursor.getColumn();
		// A row at or past the end restarts at the bottom-right cell. In a 3x4 table, row 3 starts
		// the scan at 2,3.
		if (row >= table.getRowCount()) {
			row = table.getRowCount() - 1;
			column = table.getColumnCount() - 1;
		}
		for (int i = row; i >= 0; i--) {
			for (int j = column; j >= 0; j--) {
				cursor.setRow(i);
				cursor.setColumn(j);
				Object obj = table.getValueAt(i, j);
				String value = obj == null ? "" : obj.toString();
				String findValue = findDataVo.getFind_text();
				boolean result = findDataVo.isDiff_capitial() ? value.equals(findValue)
						: value.equalsIgnoreCase(findValue);
				System.out.println(i + "   " + j);
				if (result) {
					// A hit at 0,0 leaves row -1. goDownFind treats that as the top, but goUpFind
					// then scans nothing.
					cursor.previousGrid();
					table.requestFocus();
					table.setRowSelectionInterval(i, i);
					table.setColumnSelectionInterval(j, j);
					queryTable.scrollToRow(i);
					return;
				}
			}
			// Rows above the starting one are scanned from their last column.
			column = table.getColumnCount()-1;
		}
	}

	public void find(FindDataVO findDataVO, int orientation) {
		if (orientation == down_find) {
			goDownFind(findDataVO);
		} else if (orientation == up_find) {
			goUpFind(findDataVO);
		}
	}

	public void gofirst() {
		cursor.setRow(0);
		cursor.setColumn(0);
	}

	public void golast() {
		// An empty table gets cursor 0,0 rather than -1.
		cursor.setRow(table.getRowCount() == 0 ? 0 : table.getRowCount() - 1);
		cursor.setColumn(table.getColumnCount() == 0 ? 0
				: table.getColumnCount() - 1);
	}

	public int count(FindDataVO findDataVO) {
		int count = 0;
		for (int i = 0; i < table.getRowCount(); i++) {
			for (int j = 0; j < table.getColumnCount(); j++) {
				Object obj = table.getValueAt(i, j);
				String value = obj == null ? "" : obj.toString();
				String findValue = findDataVO.getFind_text();
				if (findDataVO.isDiff_capitial() ? value.equals(findValue)
						: value.equalsIgnoreCase(findValue)) {
					count++;
				}
			}
		}
		return count;
	}

	class TableCursor {
		private JTable table;

		private int row;

		private int column;

		public TableCursor(JTable table, int row, int column) {
			this.table = table;
			this.row = row;
			this.column = column;
		}

		/**
		 * With 3 columns, (1,2) becomes (2,0) and (1,0) becomes (1,1). previousGrid turns (1,0)
		 * into (0,2).
		 */
		public void nextGrid() {
			row = column == table.getColumnCount() - 1 ? row + 1 : row;
			column = column + 1 == table.getColumnCount() ? 0 : column + 1;
		}

		public void previousGrid() {
			row = column == 0 ? row - 1 : row;
			column = column == 0 ? table.getColumnCount() - 1 : column - 1;
		}

		public JTable getTable() {
			return table;
		}

		public void setTable(JTable table) {
			this.table = table;
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		public void setRow(int row) {
			this.row = row;
		}

		public void setColumn(int column) {
			this.column = column;
		}
	}

	public BaseQueryTable getQueryTable(){
		return queryTable;
	}
	
}
