/*
 * Adds an "export all" item to the popup menu inherited from TableAdapter, backed by an
 * ExportAllAction for the given query table and also registered with this adapter as a listener.
 */
package gbu.ui.foundation.querymodel.table;

import gbu.ui.foundation.util.TableAdapter;

import javax.swing.JMenuItem;

/**
 * 导出表中的所有数据
 */
public class QueryTableExporter extends TableAdapter {
	private JMenuItem menuitem_exportAll = new JMenuItem("全部导出");

	public QueryTableExporter(BaseQueryTable myJTable) {
		super(myJTable.getTable());
		menuitem_exportAll = new JMenuItem(new ExportAllAction(myJTable));
		menuitem_exportAll.setText("全部导出");
		menuitem_exportAll.addActionListener(this);
		this.menu.add(menuitem_exportAll);
	}

}
