/*
 * Contract status type with three fixed constants whose numeric codes are 1, 0 and 5, not a
 * contiguous run and not in declaration order.
 */
package gbu.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 合同状态
 */
public class Contr_status extends EnumType {

	public Contr_status(int value, String desc) {
		super(value, desc);
	}
	/** 正常 */
	public static final Contr_status NORMAL = new Contr_status(1, "正常");
	/** 暂停缴费 */
	public static final Contr_status PAUSE = new Contr_status(0, "暂停缴费");
	/** 终止缴费 */
	public static final Contr_status END = new Contr_status(5, "终止缴费");
}
