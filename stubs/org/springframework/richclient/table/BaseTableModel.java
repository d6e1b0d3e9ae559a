/* Stand-in for Spring Rich Client (tables), written from this project's callers. */
package org.springframework.richclient.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * A table model over a list of row objects. Subclasses describe the columns and read cells from a
 * row object; an optional first column shows row numbers (1-based).
 */
public abstract class BaseTableModel extends AbstractTableModel {
    private final List rows = new ArrayList();

    private Class[] columnClasses = new Class[0];

    private String[] columnNames = new String[0];

    private boolean rowNumbers;

    protected BaseTableModel() {
    }

    /** Builds the column classes and names; subclasses call it once their fields are set. */
    protected void createColumnInfo() {
        columnClasses = createColumnClasses();
        columnNames = createColumnNames();
        fireTableStructureChanged();
    }

    protected abstract Class[] createColumnClasses();

    protected abstract String[] createColumnNames();

    protected abstract Object getValueAtInternal(Object row, int columnIndex);

    protected boolean isCellEditableInternal(Object row, int columnIndex) {
        return false;
    }

    protected void setValueAtInternal(Object value, Object row, int columnIndex) {
        throw new UnsupportedOperationException("Column " + columnIndex + " is not editable");
    }

    public void setRowNumbers(boolean rowNumbers) {
        if (this.rowNumbers != rowNumbers) {
            this.rowNumbers = rowNumbers;
            fireTableStructureChanged();
        }
    }

    public boolean hasRowNumbers() {
        return rowNumbers;
    }

    private int offset() {
        return rowNumbers ? 1 : 0;
    }

    public int getColumnCount() {
        return columnNames.length + offset();
    }

    public String getColumnName(int column) {
        return rowNumbers && column == 0 ? " " : columnNames[column - offset()];
    }

    public Class getColumnClass(int column) {
        return rowNumbers && column == 0 ? Integer.class : columnClasses[column - offset()];
    }

    public int getRowCount() {
        return rows.size();
    }

    public Object getRow(int rowIndex) {
        return rows.get(rowIndex);
    }

    /** The live list of row objects. */
    public List getRows() {
        return rows;
    }

    public int rowOf(Object row) {
        return rows.indexOf(row);
    }

    public void addRow(Object row) {
        rows.add(row);
        fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
    }

    public void addRows(List newRows) {
        if (newRows.isEmpty()) {
            return;
        }
        int first = rows.size();
        rows.addAll(newRows);
        fireTableRowsInserted(first, rows.size() - 1);
    }

    public void remove(int rowIndex) {
        rows.remove(rowIndex);
        fireTableRowsDeleted(rowIndex, rowIndex);
    }

    public void clear() {
        rows.clear();
        fireTableDataChanged();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        if (rowNumbers && columnIndex == 0) {
            return new Integer(rowIndex + 1);
        }
        return getValueAtInternal(rows.get(rowIndex), columnIndex - offset());
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (rowNumbers && columnIndex == 0) {
            return false;
        }
        return isCellEditableInternal(rows.get(rowIndex), columnIndex - offset());
    }

    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        setValueAtInternal(value, rows.get(rowIndex), columnIndex - offset());
        fireTableCellUpdated(rowIndex, columnIndex);
    }
}
