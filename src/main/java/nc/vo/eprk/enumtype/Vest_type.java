/*
 * Integer enumeration of the vesting party: 0 is enterprise vesting and 1 is individual vesting.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Vest_type extends EnumType {

	public Vest_type(int index, String description) {
		super(index, description);
	}
	public static final Vest_type CORP_VEST =new Vest_type (0,"企业归属");
	public static final Vest_type INDIVIDUAL_VEST = new Vest_type(1, "个人归属");
}
