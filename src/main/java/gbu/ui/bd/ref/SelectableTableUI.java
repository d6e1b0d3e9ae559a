/*
 * Table UI that swaps BasicTableUI's mouse listener for a wrapper. The wrapper forwards every
 * mouse event to the standard listener, except presses in the column with a particular identifier.
 * Those presses toggle the pressed row's selection without touching other selected rows. Only the
 * mouse listener is swapped, so the standard listener still handles motion and drag events.
 */
package gbu.ui.bd.ref;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.TableColumn;

import sun.swing.SwingUtilities2;

public class SelectableTableUI extends BasicTableUI {
    protected void installListeners() {
        super.installListeners();
        // The superclass has just registered mouseInputListener; removing it here ensures presses
        // reach only the wrapper.
        table.removeMouseListener(mouseInputListener);
        table.addMouseListener(myMouseListner);
    }

    protected void uninstallListeners() {
        super.uninstallListeners();
        // The superclass has already removed the standard listener, so only the wrapper is left to
        // remove.
        table.removeMouseListener(myMouseListner);
    }

    /**
     * Created with the UI object, so it exists before installListeners registers it.
     */
    private MyMouseListner myMouseListner = new MyMouseListner();

    private class MyMouseListner implements MouseListener {
        public void mouseReleased(MouseEvent e) {
            mouseInputListener.mouseReleased(e);
        }

        public void mousePressed(MouseEvent e) {
            // Events the Swing helper flags as ignorable, such as those on a disabled table,
            // produce no selection change.
            if (SwingUtilities2.shouldIgnore(e, table)) {
                return;
            }
            Point p = e.getPoint();
            int pressedRow = table.rowAtPoint(p);
            int pressedCol = table.columnAtPoint(p);

            TableColumn col = table.getColumnModel().getColumn(pressedCol);
            // clicks in the selection column toggle the row's selection
            if ("\u9009\u62e9".equals(col.getIdentifier())) {
                // Works on the selection model directly, so in a multiple-interval selection mode
                // the other selected rows are kept.
                if (table.isRowSelected(pressedRow)) {
                    table.getSelectionModel().removeSelectionInterval(
                        pressedRow, pressedRow);
                } else {
                    table.getSelectionModel().addSelectionInterval(pressedRow,
                        pressedRow);
                }
            } else {
                // Any other column gets the standard press handling, including single-row
                // selection and editing.
                mouseInputListener.mousePressed(e);
            }
        }

        public void mouseExited(MouseEvent e) {
            mouseInputListener.mouseExited(e);
        }

        public void mouseEntered(MouseEvent e) {
            mouseInputListener.mouseEntered(e);
        }

        public void mouseClicked(MouseEvent e) {
            mouseInputListener.mouseClicked(e);
        }
    }
}
