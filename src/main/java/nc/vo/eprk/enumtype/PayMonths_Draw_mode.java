/*
 * String-coded payout modes for a pending-entitlement budget, "01" through "06": instalments,
 * fixed amount, irregular, lifelong, lump sum and any amount.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.StringEnumType;

/**
 * 待领权预算支付领取方式
 *
 */
public class PayMonths_Draw_mode extends StringEnumType {

	/**
	 * FIXED_DATE is labelled instalment payment and RATION fixed-amount payment, so names and
	 * labels differ; rely on the code.
	 */
	public PayMonths_Draw_mode(String value, String name) {
		super(value, name);
	}
	
	/**分期支付**/
	public final static PayMonths_Draw_mode FIXED_DATE=new PayMonths_Draw_mode("01","分期支付");
	/**定额支付**/
	public final static PayMonths_Draw_mode RATION=new PayMonths_Draw_mode("02","定额支付");
	/**不定期**/
	public final static PayMonths_Draw_mode WITHOUT_DAY=new PayMonths_Draw_mode("03","不定期");
	/**终身**/
	public final static PayMonths_Draw_mode LIFE_LONG_DRAW=new PayMonths_Draw_mode("04","终身");
	/**一次性支付**/
	public final static PayMonths_Draw_mode ONECE=new PayMonths_Draw_mode("05","一次性支付");
	/**任意支付**/
	public final static PayMonths_Draw_mode ANYWAY =new PayMonths_Draw_mode("06","任意支付");
}
