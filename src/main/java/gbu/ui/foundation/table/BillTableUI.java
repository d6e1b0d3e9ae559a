package gbu.ui.foundation.table;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.plaf.basic.BasicTableUI;

/**
 * Table UI of bill tables: Enter moves to the next editable cell (left to right, then the next
 * row) and starts editing it. Keeps the bean property name of each model column.
 */
public class BillTableUI extends BasicTableUI {

	private final String[] columnPropertyNames;

	public BillTableUI(String[] columnPropertyNames) {
		this.columnPropertyNames = columnPropertyNames;
	}

	public String[] getColumnPropertyNames() {
		return columnPropertyNames;
	}

	protected void installKeyboardActions() {
		super.installKeyboardActions();
		table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "billNextEditableCell");
		table.getActionMap().put("billNextEditableCell", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				nextEditableCell();
			}
		});
	}

	void nextEditableCell() {
		if (table.isEditing() && !table.getCellEditor().stopCellEditing())
			return;
		int rows = table.getRowCount(), cols = table.getColumnCount();
		if (rows == 0 || cols == 0)
			return;
		int row = Math.max(table.getSelectedRow(), 0);
		int col = table.getSelectedColumn();
		for (int i = 0; i < rows * cols; i++) {
			col++;
			if (col >= cols) {
				col = 0;
				row = (row + 1) % rows;
			}
			if (table.isCellEditable(row, col)) {
				table.changeSelection(row, col, false, false);
				table.editCellAt(row, col);
				return;
			}
		}
	}
}
