/*
 * Shows each table cell as text in one label that is reused for every cell and returned from each
 * call. Every call therefore sets the colours, font, border and text again, so nothing from the
 * previously painted cell is carried over.
 */
package gbu.ui.pub.beans.table;

import gbu.ui.pub.beans.UILabel;

import java.awt.Color;
import java.awt.Component;
import java.io.Serializable;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * 表列-标签绘制器: shows a cell's value as text in a label, in the table's colours or the
 * selection colours, with the focus border on the focused cell.
 */
public class TableCellRendererLabel extends UILabel implements TableCellRenderer, Serializable {
	/**
	 * This border has empty insets of 1 pixel at the top and bottom and 2 pixels at the left and
	 * right, and it is used whenever the cell lacks focus. Being static, it is shared by every
	 * instance.
	 */
	protected static Border noFocusBorder = new EmptyBorder(1, 2, 1, 2);

	public TableCellRendererLabel() {
		super();
		setOpaque(true);
		setBorder(noFocusBorder);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int col) {
		if (isSelected) {
			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		} else {
			setForeground(table.getForeground());
			setBackground(table.getBackground());
		}
		setFont(table.getFont());
		if (hasFocus) {
			setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
			// The look and feel's focus colours apply only to an unselected, editable cell. Either
			// key may be missing, so each colour replaces the table colour set above only when it
			// is found.
			if (!isSelected && table.isCellEditable(row, col)) {
				Color fg = UIManager.getColor("Table.focusCellForeground");
				Color bg = UIManager.getColor("Table.focusCellBackground");
				if (fg != null)
					setForeground(fg);
				if (bg != null)
					setBackground(bg);
			}
		} else {
			setBorder(noFocusBorder);
		}
		setText(value == null ? "" : value.toString());
		return this;
	}
}
