/*
 * String-coded set of eight draw types with codes "0" to "5", "7" and "8": death, retirement
 * one-time, retirement, settling abroad, switching to a lump sum, lifelong, disability and other.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.StringEnumType;

/**
 * Code "6" has no constant. Codes "0" to "4" follow Draw_type, though the labels for death,
 * retirement and going abroad are shorter here.
 */
public class Draw_type_month extends StringEnumType {
	public Draw_type_month(String code, String label) {
		super(code, label);
	}

	/**
	 * 死亡
	 */
	public final static Draw_type_month DEAD_DRAW = new Draw_type_month("0","死亡");
	/**
	 * 退休一次性领取
	 */
	public final static Draw_type_month RETIRE_ONE_DRAW = new Draw_type_month("1","退休一次性领取");
	/**
	 * 退休
	 */
	public final static Draw_type_month RETIRE_MANY_DRAW = new Draw_type_month("2","退休");
	/**
	 * 出境定居
	 */
	public final static Draw_type_month ABROAD_DRAW = new Draw_type_month("3","出境定居");
	/**
	 * 期领改趸领
	 */
	public final static Draw_type_month BAT_DRAW = new Draw_type_month("4","期领改趸领");
	/**
	 * 终身
	 */
	public final static Draw_type_month LIFE_LONG_DRAW = new Draw_type_month("5","终身");
	/**
	 * 残疾
	 */
	public final static Draw_type_month DISABILITY = new Draw_type_month("7","残疾");
	/**
	 * 其它
	 */
	public final static Draw_type_month OTHER = new Draw_type_month("8","其它");
}
