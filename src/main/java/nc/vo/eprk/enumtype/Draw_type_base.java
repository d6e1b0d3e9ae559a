/*
 * String-coded set of five base draw types with codes "0" to "4". Codes "0" to "3" mean the same
 * as in Draw_type, but "4" here means a special draw rather than switching to a lump sum. Death,
 * code "0", is declared last.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.StringEnumType;

public class Draw_type_base extends StringEnumType {
	public Draw_type_base(String code, String label) {
		super(code, label);
	}

	/**
	 * 退休一次性领取
	 */
	public final static Draw_type_base RETIRE_ONE_DRAW = new Draw_type_base("1","退休一次性领取");
	/**
	 * 退休分期领取
	 */
	public final static Draw_type_base RETIRE_MANY_DRAW = new Draw_type_base("2","退休分期领取");
	/**
	 * 出国领取
	 */
	public final static Draw_type_base ABROAD_DRAW = new Draw_type_base("3","出国领取");
	/**
	 * 特殊领取
	 */
	public final static Draw_type_base SPECIAL_DRAW = new Draw_type_base("4","特殊领取");
	/**
	 * 死亡领取
	 */
	public final static Draw_type_base DEAD_DRAW = new Draw_type_base("0","死亡领取");
}
