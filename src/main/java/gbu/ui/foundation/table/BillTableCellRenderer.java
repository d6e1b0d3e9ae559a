package gbu.ui.foundation.table;

import gbu.vo.foundation.base.AbstractRefDataVO;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Bill table cell renderer: reference VOs show their name (their code with setEditcode(true));
 * numbers are right-aligned with the set decimal digits, thousands separators (setShowThMark) and
 * as percent (setPercent); other values show their text.
 */
public class BillTableCellRenderer extends DefaultTableCellRenderer {

	private boolean editcode = false;

	private boolean percent = false;

	private int decimalDigits = -1;

	private boolean showThMark = true;

	private String parameter = null;

	public BillTableCellRenderer() {
		super();
	}

	protected void setValue(Object value) {
		setHorizontalAlignment(SwingConstants.LEFT);
		if (value instanceof AbstractRefDataVO) {
			AbstractRefDataVO vo = (AbstractRefDataVO) value;
			setText(editcode ? vo.getCode() : vo.getName());
		} else if (value instanceof Number) {
			setHorizontalAlignment(SwingConstants.RIGHT);
			setText(formatNumber((Number) value));
		} else {
			setText(value == null ? "" : value.toString());
		}
		setToolTipText(getText() == null || getText().length() == 0 ? null : getText());
	}

	/**
	 * 1234.5 with 2 digits and thousands marks gives 1,234.50; as percent 12.5 gives 12.50% (the
	 * table model already shows a percent field's fraction times 100)
	 */
	String formatNumber(Number n) {
		BigDecimal v = new BigDecimal(n.toString());
		StringBuffer pattern = new StringBuffer(showThMark ? "#,##0" : "0");
		if (decimalDigits > 0) {
			pattern.append('.');
			for (int i = 0; i < decimalDigits; i++)
				pattern.append('0');
		} else if (decimalDigits < 0) {
			pattern.append(".##########");
		}
		return new DecimalFormat(pattern.toString()).format(v) + (percent ? "%" : "");
	}

	public void setEditcode(boolean editcode) {
		this.editcode = editcode;
	}

	public void setPercent(boolean percent) {
		this.percent = percent;
	}

	public void setDecimalDigits(int decimalDigits) {
		this.decimalDigits = decimalDigits;
	}

	public void setShowThMark(boolean showThMark) {
		this.showThMark = showThMark;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}
}
