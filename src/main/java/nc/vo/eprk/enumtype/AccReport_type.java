/*
 * Integer-coded account report types; only one exists, value 1 for the contribution payment
 * notice.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class AccReport_type extends EnumType {

	private static final long serialVersionUID = 3143967654678419766L;
	public AccReport_type(int value, String name) {
		super(value, name);
	}
	public static final AccReport_type PAY_NOTICE = new AccReport_type(1,"缴费通知单");
}
