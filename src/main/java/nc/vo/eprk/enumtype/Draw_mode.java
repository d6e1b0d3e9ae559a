/*
 * String-coded set of three draw modes with two-digit codes: "01" periodic, "02" fixed amount and
 * "03" irregular.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.StringEnumType;

public class Draw_mode extends StringEnumType{		
	
	public Draw_mode( String code, String label) {
		super(code, label);
	}
	
	/**
	 * 定期
	 */
	
	public final static Draw_mode FIXED_DATE = new Draw_mode("01","定期");
	/**
	 * 定额
	 */
	public final static Draw_mode RATION = new Draw_mode("02","定额");
	/**
	 * 不定期
	 */
	public final static Draw_mode WITHOUT_DAY = new Draw_mode("03","不定期");
}
