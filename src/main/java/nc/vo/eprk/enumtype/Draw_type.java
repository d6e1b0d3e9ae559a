/*
 * String-coded set of five draw types with one-character codes "0" to "4": death, retirement
 * one-time, retirement in instalments, going abroad, and switching from instalment draws to a
 * lump-sum draw.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.StringEnumType;

public class Draw_type extends StringEnumType {
	public Draw_type(String code, String label) {
		super(code, label);
	}

	/**
	 * 死亡领取
	 */
	public final static Draw_type DEAD_DRAW = new Draw_type("0","死亡领取");
	/**
	 * 退休一次性领取
	 */
	public final static Draw_type RETIRE_ONE_DRAW = new Draw_type("1","退休一次性领取");
	/**
	 * 退休分期领取
	 */
	public final static Draw_type RETIRE_MANY_DRAW = new Draw_type("2","退休分期领取");
	/**
	 * 出国领取
	 */
	public final static Draw_type ABROAD_DRAW = new Draw_type("3","出国领取");
	/**
	 * 期领改趸领
	 */
	public final static Draw_type BAT_DRAW = new Draw_type("4","期领改趸领");
}
