/*
 * Edits Boolean-like cells with a centred check box that starts ticked by the rule BooleanRenderer
 * uses, and always commits a Boolean.
 */
package gbu.ui.foundation.table;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Check box editor for Boolean cells; the edited value is a Boolean.
 */
public class BooleanEditor extends DefaultCellEditor {

	public BooleanEditor() {
		super(new JCheckBox());
		((JCheckBox) getComponent()).setHorizontalAlignment(SwingConstants.CENTER);
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// Normalising first makes "Y" or "true" strings start ticked; null and any other text
		// start unticked.
		return super.getTableCellEditorComponent(table, Boolean.valueOf(BooleanRenderer.isTrue(value)), isSelected,
				row, column);
	}

	public Object getCellEditorValue() {
		return Boolean.valueOf(((JCheckBox) getComponent()).isSelected());
	}
}
