/*
 * String-coded draw frequencies with two-digit codes: "02" monthly, "03" quarterly, "04"
 * half-yearly and "05" yearly. No constant uses "01".
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.StringEnumType;

public class Draw_freq extends StringEnumType{
	public Draw_freq(String code, String label) {
		super(code, label);
	}
	
	/**
	 * 月
	 */
	public final static Draw_freq MONTH_DRAW = new Draw_freq("02","月");
	/**
	 * 季
	 */
	public final static Draw_freq SEASON_DRAW = new Draw_freq("03","季");
	/**
	 * 半年
	 */
	public final static Draw_freq HALF_YEAR = new Draw_freq("04","半年");
	/**
	 * 年
	 */
	public final static Draw_freq YEAR_DRAW = new Draw_freq("05","年");
}
