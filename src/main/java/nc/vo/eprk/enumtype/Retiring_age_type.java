/*
 * Integer enumeration of where a retiring age is specified: 0 means the plan specifies it, 1 means
 * the list specifies it, and 2 means it is not specified.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Retiring_age_type extends EnumType {

	public Retiring_age_type(int index, String description) {
		super(index, description);
	}
	public static final Retiring_age_type PLAN_APPOINT = new Retiring_age_type(0, "计划指定");
	public static final Retiring_age_type BILL_APPOINT = new Retiring_age_type(1, "清单指定");
	public static final Retiring_age_type UN_APPOINT = new Retiring_age_type(2, "不指定");
}
