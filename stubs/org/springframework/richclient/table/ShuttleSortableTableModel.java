/* Stand-in for Spring Rich Client (tables), written from this project's callers. */
package org.springframework.richclient.table;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Shows the rows of another table model in sorted order without moving them: view row i is data
 * row {@link #convertSortedIndexToDataIndex(int)}. Sorting is stable and uses per-column
 * comparators where set, else natural order (text by collation), nulls first.
 */
public class ShuttleSortableTableModel extends AbstractTableModel implements TableModelListener {
    private final TableModel filteredModel;

    private final Map comparators = new HashMap();

    private ColumnToSort[] columnsToSort = new ColumnToSort[0];

    private int[] indexes = new int[0];

    private final Comparator naturalOrder = new Comparator() {
        private final Collator collator = Collator.getInstance();

        public int compare(Object a, Object b) {
            if (a == b) {
                return 0;
            }
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            if (a instanceof String && b instanceof String) {
                return collator.compare(a, b);
            }
            if (a instanceof Comparable && a.getClass().isInstance(b)) {
                return ((Comparable) a).compareTo(b);
            }
            return collator.compare(a.toString(), b.toString());
        }
    };

    public ShuttleSortableTableModel(TableModel model) {
        this.filteredModel = model;
        model.addTableModelListener(this);
        reallocateIndexes();
    }

    public TableModel getFilteredModel() {
        return filteredModel;
    }

    public void setComparator(int columnIndex, Comparator comparator) {
        comparators.put(new Integer(columnIndex), comparator);
    }

    public ColumnToSort[] getColumnsToSort() {
        return columnsToSort.clone();
    }

    /** Sorts by the given levels (lowest level first); an empty array restores data order. */
    public void sortByColumns(ColumnToSort[] columns) {
        ColumnToSort[] copy = columns.clone();
        Arrays.sort(copy, new Comparator() {
            public int compare(Object a, Object b) {
                return ((ColumnToSort) a).getLevel() - ((ColumnToSort) b).getLevel();
            }
        });
        columnsToSort = copy;
        reallocateIndexes();
        sort();
        fireTableDataChanged();
    }

    private boolean isSorted() {
        return columnsToSort.length > 0;
    }

    private void reallocateIndexes() {
        indexes = new int[filteredModel.getRowCount()];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = i;
        }
    }

    private void sort() {
        if (!isSorted()) {
            return;
        }
        Integer[] boxed = new Integer[indexes.length];
        for (int i = 0; i < boxed.length; i++) {
            boxed[i] = new Integer(indexes[i]);
        }
        Arrays.sort(boxed, new Comparator() {
            public int compare(Object a, Object b) {
                return compareRows(((Integer) a).intValue(), ((Integer) b).intValue());
            }
        });
        for (int i = 0; i < boxed.length; i++) {
            indexes[i] = boxed[i].intValue();
        }
    }

    private int compareRows(int row1, int row2) {
        for (int i = 0; i < columnsToSort.length; i++) {
            int column = columnsToSort[i].getColumnIndex();
            Comparator comparator = (Comparator) comparators.get(new Integer(column));
            if (comparator == null) {
                comparator = naturalOrder;
            }
            int result = comparator.compare(filteredModel.getValueAt(row1, column), filteredModel.getValueAt(row2, column));
            if (result != 0) {
                return columnsToSort[i].getSortOrder() == SortOrder.DESCENDING ? -result : result;
            }
        }
        return 0;
    }

    public int convertSortedIndexToDataIndex(int sortedIndex) {
        return indexes[sortedIndex];
    }

    public int[] convertSortedIndexesToDataIndexes(int[] sortedIndexes) {
        int[] result = new int[sortedIndexes.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = indexes[sortedIndexes[i]];
        }
        return result;
    }

    /** The view row showing a data row, or -1. */
    public int convertModelToRowIndex(int dataIndex) {
        for (int i = 0; i < indexes.length; i++) {
            if (indexes[i] == dataIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Follows changes of the underlying model. Unsorted, the change is passed on as it is; sorted,
     * the rows are sorted again and everything is reported as changed.
     */
    public void tableChanged(TableModelEvent e) {
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
            reallocateIndexes();
            sort();
            fireTableStructureChanged();
            return;
        }
        reallocateIndexes();
        if (isSorted()) {
            sort();
            fireTableDataChanged();
        } else {
            fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), e.getColumn(), e.getType()));
        }
    }

    public int getRowCount() {
        return indexes.length;
    }

    public int getColumnCount() {
        return filteredModel.getColumnCount();
    }

    public String getColumnName(int column) {
        return filteredModel.getColumnName(column);
    }

    public Class getColumnClass(int column) {
        return filteredModel.getColumnClass(column);
    }

    public Object getValueAt(int row, int column) {
        return filteredModel.getValueAt(indexes[row], column);
    }

    public boolean isCellEditable(int row, int column) {
        return filteredModel.isCellEditable(indexes[row], column);
    }

    public void setValueAt(Object value, int row, int column) {
        filteredModel.setValueAt(value, indexes[row], column);
    }
}
