/*
 * Integer enumeration of rule granularity: index 0 is parameter level and index 1 is rule level.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Rule_kind extends EnumType {

	public Rule_kind(int index, String description) {
		super(index, description);
	}
	public static final Rule_kind PARAMETER = new Rule_kind(0, "参数级");
	public static final Rule_kind RULE = new Rule_kind(1, "规则级");
}
