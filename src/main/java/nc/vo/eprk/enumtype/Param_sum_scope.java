/*
 * Scope at which tier parameters are summed: per organization (0), per group (1), or at a
 * specified level (2).
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 档次汇总维度
 */
public class Param_sum_scope extends EnumType {

	public Param_sum_scope(int value, String name) {
		super(value, name);
	}
	/**单位级**/
	public static final Param_sum_scope ORG=new Param_sum_scope(0,"单位级");
	/**集团级**/
	public static final Param_sum_scope GROUP=new Param_sum_scope(1,"集团级");
	/**指定级次**/
	public static final Param_sum_scope SPEC_LEVEL=new Param_sum_scope(2,"指定级次");
}
