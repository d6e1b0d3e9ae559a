package gbu.ui.pub.beans;

import javax.swing.JSeparator;

/**
 * Separator between groups of buttons; UIButtonLayout and UIButtonBarLayout leave it out when they
 * place the buttons.
 */
public class UISeparator extends JSeparator {
	public UISeparator() {
		super();
	}
}
