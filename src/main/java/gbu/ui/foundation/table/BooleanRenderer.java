/*
 * Paints a cell as a centred, borderless check box, ticked when isTrue accepts the value and
 * coloured like the table's selected or normal cells. One instance is reused for every cell.
 */
package gbu.ui.foundation.table;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Centered check box for Boolean cells (also "Y"/"true" strings and UFBoolean-like values whose
 * text is Y or true).
 */
public class BooleanRenderer extends JCheckBox implements TableCellRenderer {

	public BooleanRenderer() {
		super();
		setHorizontalAlignment(SwingConstants.CENTER);
		setBorderPainted(false);
	}

	static boolean isTrue(Object value) {
		if (value instanceof Boolean)
			return ((Boolean) value).booleanValue();
		// Case-insensitive text match, so "y" and "TRUE" tick while null, "N" or "1" do not.
		return value != null && ("Y".equalsIgnoreCase(value.toString()) || "true".equalsIgnoreCase(value.toString()));
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// Both colours are reset on every call because the shared instance still carries the
		// previous cell's state.
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		setSelected(isTrue(value));
		return this;
	}
}
