/* Stand-in for Spring Rich Client (tables), written from this project's callers. */
package org.springframework.richclient.table;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Lets the user sort a table by clicking its header: a click sorts by that column alone (again to
 * flip the direction), a ctrl- or shift-click adds the column as a further level. Sorted headers
 * show an arrow (with the level number when there are several). When the table's model is a
 * {@link ShuttleSortableTableModel} it is re-sorted on every change. The indicator registers
 * itself as the table's "TableSortIndicator" client property.
 */
public class TableSortIndicator {
    public static final String CLIENT_PROPERTY = "TableSortIndicator";

    private final JTable table;

    private final ColumnSortList columnSortList = new ColumnSortList();

    public TableSortIndicator(JTable table) {
        this.table = table;
        table.putClientProperty(CLIENT_PROPERTY, this);
        columnSortList.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                applySort();
            }
        });
        JTableHeader header = table.getTableHeader();
        if (header != null) {
            final TableCellRenderer original = header.getDefaultRenderer();
            header.setDefaultRenderer(new TableCellRenderer() {
                public Component getTableCellRendererComponent(JTable t, Object value, boolean selected,
                        boolean focused, int row, int column) {
                    Component c = original.getTableCellRendererComponent(t, value, selected, focused, row, column);
                    if (c instanceof JLabel) {
                        ((JLabel) c).setIcon(iconFor(column));
                        ((JLabel) c).setHorizontalTextPosition(JLabel.LEADING);
                    }
                    return c;
                }
            });
            header.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    if (!SwingUtilities.isLeftMouseButton(e)) {
                        return;
                    }
                    int viewColumn = TableSortIndicator.this.table.getTableHeader().columnAtPoint(e.getPoint());
                    if (viewColumn < 0) {
                        return;
                    }
                    int modelColumn = TableSortIndicator.this.table.convertColumnIndexToModel(viewColumn);
                    if (e.isControlDown() || e.isShiftDown()) {
                        columnSortList.toggleSortLevel(modelColumn);
                    } else {
                        columnSortList.setSingleSortLevel(modelColumn);
                    }
                }
            });
        }
    }

    public ColumnSortList getColumnSortList() {
        return columnSortList;
    }

    /** Forgets the sort levels and takes the arrows off the headers. */
    public void removeRendererIcons() {
        columnSortList.clear();
        repaintHeader();
    }

    private void applySort() {
        if (table.getModel() instanceof ShuttleSortableTableModel) {
            ((ShuttleSortableTableModel) table.getModel()).sortByColumns(columnSortList.getSortLevels());
        }
        repaintHeader();
    }

    private void repaintHeader() {
        if (table.getTableHeader() != null) {
            table.getTableHeader().repaint();
        }
    }

    private Icon iconFor(int viewColumn) {
        ColumnToSort level = columnSortList.getSortLevel(table.convertColumnIndexToModel(viewColumn));
        if (level == null) {
            return null;
        }
        return new ArrowIcon(level.getSortOrder() == SortOrder.ASCENDING,
                columnSortList.getSortLevels().length > 1 ? level.getLevel() + 1 : 0);
    }

    private static class ArrowIcon implements Icon {
        private final boolean up;

        private final int number;

        ArrowIcon(boolean up, int number) {
            this.up = up;
            this.number = number;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(c.getForeground());
            int[] xs = { x, x + 8, x + 4 };
            int[] ys = up ? new int[] { y + 6, y + 6, y + 1 } : new int[] { y + 1, y + 1, y + 6 };
            g.fillPolygon(xs, ys, 3);
            if (number > 0) {
                g.setFont(c.getFont().deriveFont(9f));
                g.drawString(String.valueOf(number), x + 10, y + 8);
            }
        }

        public int getIconWidth() {
            return number > 0 ? 16 : 9;
        }

        public int getIconHeight() {
            return 8;
        }
    }
}
