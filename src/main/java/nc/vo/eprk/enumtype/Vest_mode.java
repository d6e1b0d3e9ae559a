/*
 * Integer enumeration of how vesting is specified: 1 means by plan rule and 2 means by list.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Vest_mode  extends EnumType {
	public Vest_mode(int index, String description) {
		super(index, description);
	}
	public static final Vest_mode PLAN_ROLE = new Vest_mode(1,"计划规则指定");
	public static final Vest_mode BILL = new Vest_mode(2,"清单指定");
}
