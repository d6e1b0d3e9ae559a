/*
 * Result of matching records: 0 matched, 1 not matched, 2 present on the entrusting side but
 * absent in account management, and 3 the reverse.
 */
package gbu.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 匹配状态
 */
public class Match_status extends EnumType {

	public Match_status(int value, String desc) {
		super(value, desc);
	}
	/** 匹配 */
	public static final Match_status MATCH = new Match_status(0, "匹配");
	/** 不匹配 */
	public static final Match_status NOMATCH = new Match_status(1, "不匹配");
	/** 委托有账管无 */
	public static final Match_status EXISTE = new Match_status(2, "委托有账管无");
	/** 委托无账管有 */
	public static final Match_status NOEXISTE = new Match_status(3, "委托无账管有");
}
