package gbu.ui.pub.beans;

import javax.swing.JScrollPane;

/**
 * Scroll pane used by the application's beans.
 */
public class UIScrollPane extends JScrollPane {
	public UIScrollPane() {
		super();
	}

	public UIScrollPane(int vsbPolicy, int hsbPolicy) {
		super(vsbPolicy, hsbPolicy);
	}
}
