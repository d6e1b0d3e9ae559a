/*
 * Reply state of a left message: code 0 means not yet answered and code 1 means answered.
 */
package gbu.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 留言状态
 */
public class Leave_status extends EnumType {

	public Leave_status(int value, String desc) {
		super(value, desc);
	}
	/** 未回复 */
	public static final Leave_status UNREPLY = new Leave_status(0, "未回复");
	/** 已回复 */
	public static final Leave_status REPLY = new Leave_status(1, "已回复");
}
