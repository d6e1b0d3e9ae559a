/*
 * JFileChooser subclass that adds nothing beyond the default constructor.
 */
package gbu.ui.pub.beans;

import javax.swing.JFileChooser;

public class UIFileChooser extends JFileChooser {
	public UIFileChooser() {
		super();
	}
}
