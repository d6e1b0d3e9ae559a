/*
 * Draws each entry of a row-number list as a centred, opaque label styled like the table's header,
 * with its colours and font and the look and feel's header cell border.
 */
package gbu.ui.foundation.table;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;

/**
 * Renders the row-number list beside a table like the table's header cells.
 */
public class RowHeaderRenderer extends JLabel implements ListCellRenderer {

	public RowHeaderRenderer(JTable table) {
		// The table must already have a header; its colours and font are copied once here and do
		// not follow later changes.
		JTableHeader header = table.getTableHeader();
		setOpaque(true);
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		setHorizontalAlignment(CENTER);
		setForeground(header.getForeground());
		setBackground(header.getBackground());
		setFont(header.getFont());
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// Null shows as empty; the same label instance is reused for every row.
		setText(value == null ? "" : value.toString());
		return this;
	}
}
