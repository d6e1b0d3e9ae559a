package gbu.ui.pub.beans.table;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Header of the query tables (QueryNormalTable), painted by GroupableTableHeaderUI. Focus
 * traversal (FocusUtils) skips it.
 */
public class GroupableTableHeader extends JTableHeader {
	public GroupableTableHeader(TableColumnModel model) {
		super(model);
	}
}
