/*
 * Cell renderer that reads the column's FieldVO from the header value and shows a centred check
 * box for type 4, or otherwise a label that is right-aligned for type 1 and centred for every
 * other type. Unlike the row-striping renderer, it applies no number format and uses a plain
 * background.
 */
package gbu.ui.foundation.querymodel.table;

import gbu.vo.foundation.querymodel.FieldVO;
import gbu.vo.foundation.querymodel.QueryVO;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 查询表的单元格绘制
 */
public class QueryTableRender extends DefaultTableCellRenderer {
	private QueryVO queryvo;

	public QueryTableRender(QueryVO queryvo) {
		this.queryvo = queryvo;
	}

	/*
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
	 *      java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		FieldVO fldvo = (FieldVO) (table.getColumnModel().getColumn(column)
				.getHeaderValue());
		int col_type = fldvo.getColtype();
		JComponent com = null;
		// 4: 布尔列
		if (col_type == 4) {
			com = new JCheckBox();
			((JCheckBox) com).setHorizontalAlignment(SwingConstants.CENTER);
			if (value instanceof Boolean) {
				((JCheckBox) com).setSelected(((Boolean) value).booleanValue());
			} else {
				((JCheckBox) com).setSelected("true".equals(value));
			}
		} else {			
			FieldVO f = (FieldVO) (table.getColumnModel().getColumn(column)
					.getHeaderValue());
			// Link markup is added only when the value is non-null, so empty cells stay blank.
			if (value != null && f.getPenetrates() != null && f.getPenetrates().length > 0){
				value = "<html><a href=\"\">"+value+"</a></html>";
			}						
			com = new JLabel((value == null ? "" : value.toString()));		
			// 1: 数值列
			if (col_type == 1) {
				((JLabel) com).setHorizontalAlignment(SwingConstants.RIGHT);
			} else {
				((JLabel) com).setHorizontalAlignment(SwingConstants.CENTER);
			}
		}	
		com.setOpaque(true);
		if (isSelected) {
			com.setBackground(table.getSelectionBackground());
		} else {
			// Every unselected row uses the table background, with no alternating colour.
			com.setBackground(table.getBackground());
		}
		// 设置边框
		if (hasFocus) {
			com.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
			// The focus colours are applied to the returned component, and only for editable cells
			// that are not selected.
			if (!isSelected && table.isCellEditable(row, column)) {
				Color col;
				col = UIManager.getColor("Table.focusCellForeground");
				if (col != null) {
					com.setForeground(col);
				}
				col = UIManager.getColor("Table.focusCellBackground");
				if (col != null) {
					com.setBackground(col);
				}
			}
		} else {
			com.setBorder(noFocusBorder);
		}
		return com;
	}
}
