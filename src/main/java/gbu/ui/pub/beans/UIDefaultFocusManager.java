package gbu.ui.pub.beans;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

import javax.swing.DefaultFocusManager;

/**
 * Focus manager of the beans.
 */
public class UIDefaultFocusManager extends DefaultFocusManager {

	/**
	 * Moves the focus to the component after com in its focus cycle.
	 */
	public static void focusNextComponentStatic(Component com) {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent(com);
	}
}
