/*
 * Payment modes keyed by two-digit string codes: paid on another's behalf, deducted internally,
 * other, and as the contract says.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.StringEnumType;

public class Contr_mode extends StringEnumType{
	public Contr_mode(String code, String label) {
		super(code, label);
	}
	
	/**
	 * Codes are strings with a leading zero, so "01" and "1" are different codes.
	 */
	public static final Contr_mode REPLACE_CONTR		 = new Contr_mode("01", "代缴");
	public static final Contr_mode INNER_DEDUCT = 	new Contr_mode("02", "内扣");
	public static final Contr_mode OTHER						 = 	new Contr_mode("03", "其他");
	public static final Contr_mode ACCORD_CONTRACT  = new Contr_mode("04", "依照合同");
}
