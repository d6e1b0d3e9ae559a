/*
 * JList subclass that adds nothing beyond the default constructor.
 */
package gbu.ui.pub.beans;

import javax.swing.JList;

public class UIList extends JList {
	public UIList() {
		super();
	}
}
