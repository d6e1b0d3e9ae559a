package gbu.ui.foundation.table;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import org.springframework.core.enums.LabeledEnum;

/**
 * Combo box renderer for enum codes: a list item holding a code is shown with its label; values
 * without a label show as they are.
 */
public class EnmuCellRenderer extends DefaultListCellRenderer {
	private final Comparable[] codes;

	private final String[] labels;

	public EnmuCellRenderer(LabeledEnum[] enums) {
		codes = new Comparable[enums == null ? 0 : enums.length];
		labels = new String[codes.length];
		for (int i = 0; i < codes.length; i++) {
			codes[i] = enums[i].getCode();
			labels[i] = enums[i].getLabel();
		}
	}

	public EnmuCellRenderer(int[] codes, String[] labels) {
		this.codes = new Comparable[codes.length];
		for (int i = 0; i < codes.length; i++)
			this.codes[i] = new Integer(codes[i]);
		this.labels = labels;
	}

	/**
	 * Label of a code; codes are compared by value, so Short 1 and Integer 1 match. Unknown codes
	 * give their toString, null gives "".
	 */
	public String getString(Comparable value) {
		return labelOf(codes, labels, value);
	}

	static String labelOf(Comparable[] codes, String[] labels, Object value) {
		if (value == null)
			return "";
		for (int i = 0; i < codes.length; i++) {
			if (codes[i] == null)
				continue;
			if (codes[i].equals(value) || codes[i].toString().equals(value.toString()))
				return labels[i];
		}
		return value.toString();
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		return super.getListCellRendererComponent(list, labelOf(codes, labels, value), index, isSelected,
				cellHasFocus);
	}
}
