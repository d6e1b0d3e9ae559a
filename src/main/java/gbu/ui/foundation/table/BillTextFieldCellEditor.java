/*
 * Edits a bill-table cell in a text field that starts on one click. On commit the trimmed text,
 * passed through UITextField.numberToValue, is parsed to the column's data type. Text that fails
 * to parse keeps the editor open.
 */
package gbu.ui.foundation.table;

import gbu.ui.foundation.beans.UITextField;

import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

/**
 * Text field editor of bill tables; the edited text is converted to the column's data type
 * (Integer, Long, Double, BigDecimal/UFDouble), blank text gives null.
 */
public class BillTextFieldCellEditor extends DefaultCellEditor {

	private final UITextField textField;

	private final String datatype;

	/**
	 * Reset and set by each getCellEditorValue call; stopCellEditing reads it right after its own
	 * call.
	 */
	private boolean invalidText;

	public BillTextFieldCellEditor(UITextField textField, String datatype) {
		super(textField);
		this.textField = textField;
		this.datatype = datatype;
		setClickCountToStart(1);
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
		textField.setText(value == null ? "" : value.toString());
		return c;
	}

	public boolean stopCellEditing() {
		// Parses once only to set invalidText; returning false keeps the cell editing so
		// unparseable text is never committed.
		getCellEditorValue();
		if (invalidText)
			return false;
		return super.stopCellEditing();
	}

	public Object getCellEditorValue() {
		invalidText = false;
		String text = textField.getText() == null ? "" : UITextField.numberToValue(textField.getText().trim());
		if (text.length() == 0)
			return null;
		try {
			if ("Integer".equalsIgnoreCase(datatype))
				return new Integer(new BigDecimal(text).intValueExact());
			if ("Long".equalsIgnoreCase(datatype))
				return new Long(new BigDecimal(text).longValueExact());
			if ("Double".equalsIgnoreCase(datatype))
				return new Double(text);
			if ("BigDecimal".equalsIgnoreCase(datatype) || "UFDouble".equalsIgnoreCase(datatype))
				return new BigDecimal(text);
		} catch (RuntimeException e) {
			invalidText = true;
			return null;
		}
		// Any other data type, null included, gets the raw untrimmed text.
		return textField.getText();
	}
}
