/*
 * Swing table that can sort its rows when a header column is double-clicked, then keeps the
 * previously selected row selected. addSortListener turns sorting on and attaches the header mouse
 * listener. On a qualifying click the listener reads the model's current sort indexes, asks the
 * ITableModel to sort by the clicked model column, and hands the old indexes and the old selected
 * row to reSelect, which finds where that row moved. setColumnWidth separately applies a width
 * array to the columns and returns their total width.
 */
package gbu.ui.pub.beans;

import gbu.ui.pub.beans.table.ITableModel;
import gbu.ui.pub.beans.table.NCTableModel;
import gbu.ui.pub.beans.table.VOTableModel;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/*
 *UITable,表格组件。
 */
public class UITable extends JTable {
    /**
     * 是否排列，默认不排列
     */
    private boolean fieldSortEnabled = false;

    /**
     * 自己
     * @return UITable
     */
    private UITable getUITable() {
        return this;
    }
    /**
     * 是否是排列的
     * @return boolean
     */
    public boolean isSortEnabled() {
        return fieldSortEnabled;
    }
    /**
     * 增加排序的监听器
     *       
     */
    public void addSortListener() {
        // Sorting stays off until this is called, and the listener checks the flag again on every
        // click.
        this.fieldSortEnabled = true;
        JTableHeader jth = getTableHeader();
        jth.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                //双击之后并且可以排列的话，而且数据模型是可以排列的
                if (e.getClickCount() == 2 && !getUITable().isEditing()
                    && getUITable().isSortEnabled() && getModel() instanceof ITableModel) {
                    //选取列模型                    
                    TableColumnModel tcm = getColumnModel();
                    // The click's x coordinate gives a view column, -1 past the last column;
                    // converting it to the model index keeps the sort on the right data after the
                    // user drags columns into another order.
                    int vc = tcm.getColumnIndexAtX(e.getX());
                    int mc = convertColumnIndexToModel(vc);
                    if (vc >= 0 && vc < getColumnCount()) {
                        // 按住 Shift 时降序
                        int shiftPressed = e.getModifiers() & InputEvent.SHIFT_MASK;
                        // A plain double-click sorts ascending; Shift plus double-click sorts
                        // descending.
                        boolean ascending = (shiftPressed == 0);

                        // The selected row and the sort indexes are read before sortByColumn runs,
                        // so they describe the order the user selected in.
                        int oldrow = getSelectedRow();
                        int[] array = null;
                        TableModel model = getModel();
                        if (model instanceof NCTableModel) {
                            array = ((NCTableModel) model).getSortIndexes();
                        }
                        else if (model instanceof VOTableModel) {
                            array = ((VOTableModel) model).getSortIndexes();
                        }

                        ((ITableModel) getModel()).sortByColumn(mc, ascending);
                        // 重新选择行
                        if (array != null) {
                            // Reselection only happens for the two model types that expose sort
                            // indexes; other ITableModel models are sorted and the selection is
                            // left as it is.
                            reSelect(array, oldrow);
                        }
                        repaint();
                        updateUI();
                    }
                }
            }
        });
    }
    /**
     * 重新选择被Sort比较掉的行
     * @param oldSortIndex int[]
     * @param oldrow int
     */
    private void reSelect(int[] oldSortIndex, int oldrow) {
        // With no old indexes, identity order is assumed, meaning row i held item i.
        if (oldSortIndex == null) {
            oldSortIndex = new int[this.getModel().getRowCount()];
            for (int i = 0; i < oldSortIndex.length; i++) {
                oldSortIndex[i] = i;
            }
        }
        // Nothing is reselected when no row was selected (oldrow is -1).
        if (oldrow > -1 && oldSortIndex != null) {
            //重新计算人工对应
            int[] array = null;
            TableModel model = getModel();
            if (model instanceof NCTableModel) {
                array = ((NCTableModel) model).getSortIndexes();
            }
            else if (model instanceof VOTableModel) {
                array = ((VOTableModel) model).getSortIndexes();
            }
            if (array != null) {
                int[] array1 = new int[array.length];
                for (int i = 0; i < array.length; i++) {
                    // Inverts the new indexes so that array1[item] gives the row that item now
                    // occupies.
                    array1[array[i]] = i;
                }

                // Example: old indexes {2,0,1} with oldrow 0 give item 2; new indexes {1,2,0}
                // invert to {2,0,1}, so newrow is array1[2] = 1.
                int newrow = array1[oldSortIndex[oldrow]];
                this.setRowSelectionInterval(newrow, newrow);
                // Scrolls so the moved row's first cell is visible.
                this.scrollRectToVisible(this.getCellRect(newrow, 0, false));
            }
        }
    }

    /**
     * 初始化列宽
     *
     * @param iWidth int[]
     *
     * @return int
     */

    public int setColumnWidth(int[] iWidth) {

        for (int i = 0; i < this.getColumnCount(); i++) {
            String sColumnName = this.getColumnName(i);

            // A positive entry sets the preferred width; a missing or non-positive entry falls
            // back to 10.
            if (i < iWidth.length && iWidth[i] > 0) {
                super.getColumn(sColumnName).setPreferredWidth(iWidth[i]);
            }
            else {
                super.getColumn(sColumnName).setPreferredWidth(10);
            }
            // The actual width uses the entry whenever one exists, even zero or negative, and 10
            // only past the array's end; e.g. {80, 0} on three columns gives widths 80, 0, 10 and
            // preferred widths 80, 10, 10.
            super.getColumn(sColumnName).setWidth(i < iWidth.length ? iWidth[i] : 10);
        }
        // Clearing the header's preferred size lets it recompute from the new column widths.
        getTableHeader().setPreferredSize(null);
        // Returns the sum of all column widths as the column model now reports it.
        return (this.getColumnModel().getTotalColumnWidth());
    }
}
