package gbu.ui.pub.beans.table;

import javax.swing.plaf.basic.BasicTableHeaderUI;

/**
 * Look of GroupableTableHeader: the basic header look, one cell per column.
 */
public class GroupableTableHeaderUI extends BasicTableHeaderUI {
	public GroupableTableHeaderUI() {
		super();
	}
}
