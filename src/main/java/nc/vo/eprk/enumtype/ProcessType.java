/*
 * Handling types for contribution corrections and overpayments, coded in steps of ten from 10 to
 * 60.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class ProcessType extends EnumType {

	private static final long serialVersionUID = -7548076637055495302L;

	/** 修正缴费申请 */
	public static final ProcessType FORM_CORP_CONTR = new ProcessType(10, "修正缴费申请");
	
	/** 补缴	*/
	public static final ProcessType FROM_OWN = new ProcessType(20, "补缴");
	
	/** 公共账户抵缴费 */
	public static final ProcessType LACK_BACK = new ProcessType(30, "公共账户抵缴费");
	
	/** 修正缴费申请 */
	public static final ProcessType TO_CORP_CONTR = new ProcessType(40, "修正缴费申请");
	
	/** 溢缴退回，溢缴款划回原付款账户	*/
	public static final ProcessType TO_CORP = new ProcessType(50, "溢缴退回，溢缴款划回原付款账户");
	
	/** 溢缴款转公共账户 */
	public static final ProcessType OVER_BACK = new ProcessType(60, "溢缴转公共账户");

	/**
	 * FORM_CORP_CONTR (10) and TO_CORP_CONTR (40) carry the same label, so only their codes tell
	 * them apart; TO_CORP returns overpayment to the paying account, while OVER_BACK moves it to
	 * the public account.
	 */
	public ProcessType(int value, String name) {
		super(value, name);
	}
	
}
