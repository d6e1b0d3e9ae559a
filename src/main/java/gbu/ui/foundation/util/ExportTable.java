/*
 * A one-row JTable with no values that mirrors another table's column count and copies each
 * column's cell renderer, so export code can render values the same way the source table does.
 */
package gbu.ui.foundation.util;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * 导出使用
 */
public class ExportTable extends JTable {

    private JTable originalTable;

    public ExportTable(JTable table) {
        super();
        this.originalTable = table;
        this.setModel(new ExportTableModel());
        for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
            table.getColumnModel().getColumn(i).getCellRenderer();
            getColumnModel().getColumn(i).setCellRenderer(table.getColumnModel().getColumn(i).getCellRenderer());
        }
    }

    /**
     * Always reports one row of null values and reads the column count live from the original
     * table.
     */
    private class ExportTableModel extends AbstractTableModel {
        public int getColumnCount() {
            return originalTable.getColumnCount();
        }

        public int getRowCount() {
            return 1;
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            return null;
        }
    }
}
