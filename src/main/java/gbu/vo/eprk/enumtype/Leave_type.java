/*
 * Kind of left message, coded 0 for a complaint, 1 for praise and 2 for a suggestion.
 */
package gbu.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 留言种类
 */
public class Leave_type extends EnumType {

	public Leave_type(int value, String desc) {
		super(value, desc);
	}
	/** 投诉 */
	public static final Leave_type COMPLAIN = new Leave_type(0, "投诉");
	/** 表扬 */
	public static final Leave_type PRAISE = new Leave_type(1, "表扬");
	/** 建议 */
	public static final Leave_type SUGGEST = new Leave_type(2, "建议");
}
