package gbu.ui.foundation.table;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.springframework.richclient.table.ShuttleSortableTableModel;
import org.springframework.richclient.table.TableSortIndicator;

/**
 * Table helpers.
 */
public class TableUtils {

	private TableUtils() {
	}

	/**
	 * A table over a ShuttleSortableTableModel wrapping the given model, sorted by clicks on its
	 * header (TableSortIndicator).
	 */
	public static JTable createStandardSortableTable(TableModel tableModel) {
		JTable table = new JTable(new ShuttleSortableTableModel(tableModel));
		new TableSortIndicator(table);
		return table;
	}

	/**
	 * A double click on the border at the right of a header column fits that column to the widest
	 * of its header and cell contents.
	 */
	public static void addColumnResizeListener(final JTable table) {
		final JTableHeader header = table.getTableHeader();
		if (header == null)
			return;
		header.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() != 2)
					return;
				Point p = e.getPoint();
				int col = header.columnAtPoint(new Point(p.x - 3, p.y));
				if (col < 0 || header.columnAtPoint(new Point(p.x + 3, p.y)) == col)
					return;
				fitColumn(table, col);
			}
		});
	}

	/** Sets the view column's width to its widest content plus a small margin. */
	public static void fitColumn(JTable table, int viewColumn) {
		TableColumn column = table.getColumnModel().getColumn(viewColumn);
		TableCellRenderer hr = column.getHeaderRenderer() != null ? column.getHeaderRenderer()
				: table.getTableHeader().getDefaultRenderer();
		Component hc = hr.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, viewColumn);
		int width = hc.getPreferredSize().width;
		for (int row = 0; row < table.getRowCount(); row++) {
			Component c = table.prepareRenderer(table.getCellRenderer(row, viewColumn), row, viewColumn);
			width = Math.max(width, c.getPreferredSize().width);
		}
		column.setPreferredWidth(width + table.getIntercellSpacing().width + 6);
		column.setWidth(column.getPreferredWidth());
		table.getTableHeader().resizeAndRepaint();
	}
}
