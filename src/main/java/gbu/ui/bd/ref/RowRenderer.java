/*
 * Table cell renderer that paints alternating row backgrounds and draws a grid-coloured line on
 * the left edge of the first column.
 */
package gbu.ui.bd.ref;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * CellRenderer(也称为组件装配器)用于显示表格中的每个格子，在表格显示数据之前，表格模型(TableModel)会通知CellRenderer每个格子显示的内容。CellRenderer
 * 返回的是一个Component，所以可以返回一个组合框甚至一个表格。
 *
 *
 */

class RowRenderer extends DefaultTableCellRenderer {
	/**
	 * Static and shared, so reassigning either colour changes every table using this renderer.
	 */
	public static Color colorDark = new Color(236,244,244);

	public static Color colorLight = Color.WHITE;

	public RowRenderer() {

	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// 奇偶行交替背景色
		if ((row % 2) == 0)
			setBackground(colorDark);
		else
			setBackground(colorLight);
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);

		// Focused cells keep the focus border that the superclass call just set.
		if (column == 0 && !hasFocus) {
			// 第一列左侧加一条与表格网格同色的边框
			setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, table
					.getGridColor()));
		}

		return this;
	}

}
