/*
 * Plan lifecycle state with six codes, 0 to 5 in declaration order: normal, terminated,
 * transferred out, frozen, transfer out in progress and discarded; in-progress transfer is code 4
 * while the finished transfer is code 2.
 */
package gbu.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 计划状态
 */
public class Plan_status extends EnumType {

	public Plan_status(int value, String desc) {
		super(value, desc);
	}
	/** 正常 */
	public static final Plan_status NATURAL = new Plan_status(0, "正常");
	/** 终止 */
	public static final Plan_status TERMINATE = new Plan_status(1, "终止");
	/** 转出 */
	public static final Plan_status OUT = new Plan_status(2, "转出");
	/** 冻结 */
	public static final Plan_status FREEZE = new Plan_status(3, "冻结");
	/** 转出中 */
	public static final Plan_status OUTING = new Plan_status(4, "转出中");
	/** 已作废 */
	public static final Plan_status DISCARDED = new Plan_status(5, "已作废");
}
