/*
 * Scroll pane that shows a UITable, with the table's header placed in the column header area and
 * the table itself in the viewport.
 */
package gbu.ui.pub.beans;

//显示是一个Table——应该是一个滚动坐标+Table+其它（暂时没有）

public class UITablePane extends UIScrollPane {
    //内部
    UITable table = null;

    public UITablePane() {
        super();
        // The default pane is 300 by 200 and both scroll bars appear only when needed.
        setSize(300, 200);
        setVerticalScrollBarPolicy(VERTICAL_SCROLLBAR_AS_NEEDED);
        setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_AS_NEEDED);
        table = new UITable();
        setViewport(createViewport());
        setColumnHeaderView(table.getTableHeader());
        setViewportView(table);
    }

    public UITablePane(int vsbPolicy, int hsbPolicy) {
        super(vsbPolicy, hsbPolicy);
        table = new UITable();
        setViewport(createViewport());
        setColumnHeaderView(table.getTableHeader());
        setColumnHeaderView(table.getTableHeader());
        setViewportView(table);
    }

    /**
     * Returns the table currently shown, the one made by a constructor or given to setTable.
     */
    public UITable getTable() {
        return table;
    }

    public void setTable(UITable table) {
        this.table = table;
        // Both header and body are installed again so the pane does not keep the previous table's
        // header.
        setColumnHeaderView(table.getTableHeader());
        setViewportView(table);
    }
}
