/*
 * Popup menu for a JTable with three actions: copy the cell under the click, copy the selected
 * rows under a line of column names, and select every row. show records the popup coordinates so
 * that actionPerformed can later find the clicked cell. Copied text goes to the system clipboard
 * as plain text.
 */
package gbu.ui.foundation.querymodel.table;

import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.MenuElement;

/**
 * 查询表的右键菜单
 */
public class QueryTableRightKeyMenu extends JPopupMenu implements
		ActionListener {

	private JTable table;

	private JMenuItem copy_cell_item; // 复制单元格

	private JMenuItem copy_row_item;// 复制所选行

	private JMenuItem select_all_item; // 全选

	private int show_x;

	private int show_y;

	public QueryTableRightKeyMenu(JTable table) {
		this.table = table;
		initItem();
	}

	/**
	 * @see javax.swing.JPopupMenu#show(Component, int, int)
	 */
	public void show(Component invoker, int x, int y) {
		// Coordinates are in the invoker's space, and the cell lookup treats them as table
		// coordinates, so the menu must be shown on the table itself.
		show_x = x;
		show_y = y;
		super.show(invoker, x, y);
	}

	/**
	 * 初始化菜单项
	 */
	public void initItem() {
		copy_cell_item = new JMenuItem("复制单元格");
		copy_row_item = new JMenuItem("复制所选行");
		select_all_item = new JMenuItem("全选");

		copy_cell_item.addActionListener(this);
		copy_row_item.addActionListener(this);
		select_all_item.addActionListener(this);

		add(copy_cell_item);
		add(copy_row_item);
		add(select_all_item);
	}

	/**
	 * The selection serves as its own clipboard owner.
	 */
	public void updateClipboardContents(final StringSelection contents) {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(contents,
				contents);
	}

	public String getCellText(final int row, final int col) {
		Object obj = table.getValueAt(row, col);
		return obj == null ? "" : obj.toString();
	}

	/**
	 * 对所有的菜单项设置图标
	 * 
	 * @param icon
	 */
	public void setItemIcon(final Icon icon) {
		// Every sub-element is cast to JMenuItem, which holds because initItem adds only menu
		// items.
		MenuElement[] items = this.getSubElements();
		for (int i = 0; i < items.length; i++) {
			((JMenuItem) items[i]).setIcon(icon);
		}
	}

	public void actionPerformed(final ActionEvent e) {
		if (e.getSource().equals(copy_cell_item)) {
			// Uses the point where the menu was opened, not the current mouse position.
			Point point = new Point(show_x, show_y);
			int row = table.rowAtPoint(point);
			int col = table.columnAtPoint(point);
			if (row != -1 && col != -1) {
				StringSelection contents = new StringSelection(getCellText(row,
						col));
				updateClipboardContents(contents);
			}
		} else if (e.getSource().equals(copy_row_item)) {
			// Each column name and each cell is followed by one space, and each line ends with a
			// newline. With two columns A and B and one selected row x, y, the text is "A B \nx y
			// \n". The header line is copied even when no row is selected.
			String str = "";
			int[] rows = table.getSelectedRows();
			for (int i = 0; i < table.getColumnCount(); i++) {
				String colName = table.getColumnName(i);
				str = str + colName + " ";
			}
			str = str + "\n";
			if (rows != null && rows.length > 0) {
				for (int r = 0; r < rows.length; r++) {
					for (int c = 0; c < table.getColumnCount(); c++) {
						str = str + getCellText(rows[r], c) + " ";
					}
					str = str + "\n";
				}
			}
			StringSelection contents = new StringSelection(str);
			updateClipboardContents(contents);
		} else if (e.getSource().equals(select_all_item)) {
			// Adds each row as its own interval; the existing selection is kept.
			for (int i = 0; i < table.getRowCount(); i++) {
				table.getSelectionModel().addSelectionInterval(i, i);
			}
		}
	}
}
