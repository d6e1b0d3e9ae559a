/*
 * Replaces a JComboBox's items while keeping the current selection selected wherever possible.
 */
package gbu.ui.foundation.util;

import javax.swing.JComboBox;

public class ComboBoxUtil {

	public static void setItems(JComboBox comboBox, short[] items) {
		Short[] newItems = new Short[items.length];
		for (int i = 0; i < items.length; i++) {
			newItems[i] = new Short(items[i]);
		}
		setItems(comboBox, newItems);
	}

	public static void setItems(JComboBox comboBox, short from, short to) {
		// The range includes both ends: from 1 to 3 gives 1, 2, 3; to one below from gives an
		// empty list, and anything lower fails on a negative array size.
		Short[] newItems = new Short[to - from + 1];
		for (int i = 0; i < newItems.length; i++) {
			newItems[i] = new Short((short) (from + i));
		}
		setItems(comboBox, newItems);
	}

	public static void setItems(JComboBox comboBox, Object[] items) {
		Object oldvalue = comboBox.getSelectedItem();
		// Removal runs from the end so indices stay valid, and every item equal to the selection
		// survives; equals is called on old and new items, so none may be null.
		for (int i = comboBox.getItemCount() - 1; i >= 0; i--) {
			Object j = comboBox.getItemAt(i);
			if (!j.equals(oldvalue)) {
				comboBox.removeItemAt(i);
			}
		}
		for (int k = 0; k < items.length; k++) {
			if (!items[k].equals(oldvalue)) {
				comboBox.insertItemAt(items[k], k);
			}
		}
		// More items than requested means the kept selection was not among them, so the selection
		// is cleared while the old item stays listed.
		if (comboBox.getItemCount() > items.length) {
			comboBox.setSelectedIndex(-1);
		}
	}
}
