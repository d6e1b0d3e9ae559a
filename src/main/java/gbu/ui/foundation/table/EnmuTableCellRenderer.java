/*
 * Shows a table cell's enum code as its label, using EnmuCellRenderer.labelOf over code and label
 * arrays built from the enums at construction.
 */
package gbu.ui.foundation.table;

import javax.swing.table.DefaultTableCellRenderer;

import org.springframework.core.enums.LabeledEnum;

/**
 * Table cell renderer for enum codes: shows the label of the cell's code.
 */
public class EnmuTableCellRenderer extends DefaultTableCellRenderer {
	private final Comparable[] codes;

	private final String[] labels;

	public EnmuTableCellRenderer(LabeledEnum[] enums) {
		// Null enums give empty arrays, so every cell then shows its own text.
		codes = new Comparable[enums == null ? 0 : enums.length];
		labels = new String[codes.length];
		for (int i = 0; i < codes.length; i++) {
			codes[i] = enums[i].getCode();
			labels[i] = enums[i].getLabel();
		}
	}

	protected void setValue(Object value) {
		// Null shows as ""; a code without a label shows its toString.
		setText(EnmuCellRenderer.labelOf(codes, labels, value));
	}
}
