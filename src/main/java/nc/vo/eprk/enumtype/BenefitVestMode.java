/*
 * How benefit vesting is decided, coded 1 when the plan rules set it and 2 when a list sets it.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class BenefitVestMode extends EnumType {
	public BenefitVestMode(int value, String name) {
		super(value, name);
	}
	public static final BenefitVestMode PLAN_RULE = new BenefitVestMode(1,"计划规则指定");
	public static final BenefitVestMode LIST_FILE = new BenefitVestMode(2,"清单指定");
}
