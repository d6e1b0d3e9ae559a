/*
 * Day-end status with three codes: 0 for branch day close, 1 for the initial state and 2 for
 * normal, which is referenced as End_status.NOMAL.
 */
package gbu.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 日终状态
 */
public class End_status extends EnumType {

	public End_status(int value, String desc) {
		super(value, desc);
	}
	/** 网点日结 */
	public static final End_status END = new End_status(0, "网点日结");
	/** 初始 */
	public static final End_status BEGIN = new End_status(1, "初始");
	/** 正常 */
	public static final End_status NOMAL = new End_status(2, "正常");

}
