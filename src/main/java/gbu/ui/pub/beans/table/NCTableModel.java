package gbu.ui.pub.beans.table;

import gbu.ui.pub.beans.util.MiscUtils;

import javax.swing.table.AbstractTableModel;

/**
 * Table model that sorts its rows in place. sortByColumn reads every row through getValueAt,
 * orders the rows by the column (nulls first, numbers by value, other values by their text's
 * bytes) and writes them back through setValueAt, so a subclass only has to keep its data in
 * cells. getSortIndexes tells which original row now stands in each row.
 */
public abstract class NCTableModel extends AbstractTableModel implements ITableModel {
	/** Row i shows the row that was at m_indexes[i] before the first sort; null when unsorted. */
	private int[] m_indexes = null;

	public int[] getSortIndexes() {
		return m_indexes;
	}

	public void sortByColumn(final int column, final boolean ascending) {
		int rows = getRowCount();
		int cols = getColumnCount();
		Object[][] data = new Object[rows][cols];
		Integer[] order = new Integer[rows];
		for (int r = 0; r < rows; r++) {
			order[r] = Integer.valueOf(r);
			for (int c = 0; c < cols; c++) {
				data[r][c] = getValueAt(r, c);
			}
		}
		// A stable sort keeps equal rows in their present order.
		java.util.Arrays.sort(order, new java.util.Comparator() {
			public int compare(Object a, Object b) {
				int result = compareValues(data[((Integer) a).intValue()][column], data[((Integer) b).intValue()][column]);
				return ascending ? result : -result;
			}
		});
		int[] old = m_indexes;
		m_indexes = new int[rows];
		for (int r = 0; r < rows; r++) {
			int from = order[r].intValue();
			m_indexes[r] = (old != null && old.length == rows) ? old[from] : from;
			for (int c = 0; c < cols; c++) {
				setValueAt(data[from][c], r, c);
			}
		}
		fireTableDataChanged();
	}

	private static int compareValues(Object o1, Object o2) {
		if (o1 == null || o2 == null)
			return o1 == null ? (o2 == null ? 0 : -1) : 1;
		if (o1 instanceof Number && o2 instanceof Number) {
			double d1 = ((Number) o1).doubleValue();
			double d2 = ((Number) o2).doubleValue();
			return d1 < d2 ? -1 : (d1 > d2 ? 1 : 0);
		}
		return MiscUtils.compareStringByBytes(o1.toString(), o2.toString());
	}
}
