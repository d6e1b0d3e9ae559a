/*
 * Operation kinds: FREEZE carries code 1, and THAW carries code 2 but its label reads "normal".
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 操作类型
 */
public class Operation_type extends EnumType {

	public Operation_type(int value, String name) {
		super(value, name);
	}
	/**冻结**/
	public static final Operation_type FREEZE = new Operation_type(1,"冻结");
	/**正常**/
	public static final Operation_type THAW = new Operation_type(2,"正常");

}
