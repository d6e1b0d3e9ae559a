/*
 * Cell renderer that builds a new component for each cell from the FieldVO stored as the column's
 * header value: a centred check box for column type 4, otherwise a label. For type 1 with a
 * non-empty format, the format is first evaluated as an OGNL expression against the row's data
 * map, and its result is used as a DecimalFormat pattern for the value taken as a BigDecimal.
 * Unselected rows alternate between light grey and the table background.
 */
package gbu.ui.foundation.querymodel.table;

import gbu.vo.foundation.querymodel.FieldVO;
import gbu.vo.foundation.querymodel.QueryVO;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import ognl.Ognl;
import ognl.OgnlException;

public class QueryNormalTableRender extends DefaultTableCellRenderer {

	private QueryVO queryvo;
	/**
	 * Supplies the row data map that the OGNL format is evaluated against.
	 */
	BaseQueryTable querytable;

	public QueryNormalTableRender(QueryVO queryvo,BaseQueryTable querytable) {
		this.queryvo = queryvo;
		this.querytable = querytable;
	}

	/*
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
	 *      java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// The header value must be a FieldVO, otherwise this cast throws.
		FieldVO fldvo = (FieldVO) (table.getColumnModel().getColumn(column)
				.getHeaderValue());
		int col_type = fldvo.getColtype();
		JComponent com = null;
		// 4: 布尔列
		if (col_type == 4) {
			com = new JCheckBox();
			((JCheckBox) com).setHorizontalAlignment(SwingConstants.CENTER);
			// A value that is not a Boolean counts as checked only when it equals the string
			// "true".
			if (value instanceof Boolean) {
				((JCheckBox) com).setSelected(((Boolean) value).booleanValue());
			} else {
				((JCheckBox) com).setSelected("true".equals(value));
			}
		} else {		
			FieldVO f = (FieldVO) (table.getColumnModel().getColumn(column)
					.getHeaderValue());
			String format = f.getFormat();
			Map rowData = null;
			try {
				// Any failure while getting the row data falls back to an empty map, so the
				// expression sees no properties.
				rowData = querytable.getRowData(row);
			} catch (Exception e1) {				
				rowData = new HashMap();
			}
			// 1: 数值列
			if (format != null && !format.equals("")
					&& col_type == 1
					&& value != null) {
				try {
					// The expression must evaluate to a String pattern; an OGNL error is rethrown
					// as an unchecked exception.
					format = (String) Ognl.getValue(format, rowData);
				} catch (OgnlException e) {					
					throw new RuntimeException(e);
				}
				if (!(value instanceof BigDecimal)){
					// Values that are not BigDecimal are converted through their text, so
					// non-numeric text throws NumberFormatException.
					value = new BigDecimal(value.toString());
				}
				value = new DecimalFormat(format).format((BigDecimal) value);				
			}	
			if (f.getPenetrates() != null && f.getPenetrates().length > 0){
				// Columns with penetrate entries are shown as HTML link text, which JLabel renders
				// as markup.
				value = "<html><a href=\"\">"+value+"</a></html>";
			}					
			com = new JLabel((value == null ? "" : value.toString()));		
			if (col_type == 1) {
				((JLabel) com).setHorizontalAlignment(SwingConstants.RIGHT);
			} else {
				((JLabel) com).setHorizontalAlignment(SwingConstants.CENTER);
			}
		}	
		// 设置前景色和背景色
		com.setOpaque(true);
		if (isSelected) {
			com.setBackground(table.getSelectionBackground());
		} else {
			// Even view rows get the grey stripe and odd rows the plain background.
			if(row%2 == 0){
				com.setBackground(new Color(245,245,245));
			}else{
				com.setBackground(table.getBackground());
			}
		}
		// 设置边框
		if (hasFocus) {
			com.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
			if (!isSelected && table.isCellEditable(row, column)) {
				Color col;
				col = UIManager.getColor("Table.focusCellForeground");
				if (col != null) {
					super.setForeground(col);
				}
				col = UIManager.getColor("Table.focusCellBackground");
				if (col != null) {
					super.setBackground(col);
				}
			}
		} else {
			// noFocusBorder is inherited from DefaultTableCellRenderer.
			com.setBorder(noFocusBorder);
		}
		return com;
	}
}
