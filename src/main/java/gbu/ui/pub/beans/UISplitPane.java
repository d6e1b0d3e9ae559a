package gbu.ui.pub.beans;

import javax.swing.JSplitPane;

/**
 * Split pane used by the application's beans.
 */
public class UISplitPane extends JSplitPane {
	/**
	 * @param orientation HORIZONTAL_SPLIT or VERTICAL_SPLIT
	 */
	public UISplitPane(int orientation) {
		super(orientation);
	}
}
