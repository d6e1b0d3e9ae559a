/*
 * Which document level a match works on: code 0 the summary document, code 1 the detail document.
 */
package gbu.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 匹配类型
 */
public class Match_type extends EnumType {

	public Match_type(int value, String desc) {
		super(value, desc);
	}
	/** 汇总单 */
	public static final Match_type GATHER = new Match_type(0, "汇总单");
	/** 明细单 */
	public static final Match_type DETAIL = new Match_type(1, "明细单");
}
