package gbu.ui.pub.beans;

import javax.swing.JTabbedPane;

/**
 * Tabbed pane used by the application's beans.
 */
public class UITabbedPane extends JTabbedPane {
	public UITabbedPane() {
		super();
	}
}
