package gbu.ui.foundation.frame;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;

import javax.swing.SwingUtilities;

/**
 * Finds the focused component of a frame, so the button bar can give the focus back after one of
 * its popup menus closes.
 */
public class MyFocusManager {

	/**
	 * The component inside container that has the keyboard focus, or null when the focus is
	 * elsewhere.
	 */
	public Component getFocusComponent(Container container) {
		Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		if (owner != null && container != null && SwingUtilities.isDescendingFrom(owner, container))
			return owner;
		return null;
	}
}
