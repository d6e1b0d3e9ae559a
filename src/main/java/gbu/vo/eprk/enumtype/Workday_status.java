/*
 * Workday state with three codes: 0 is described as switched, 1 as workday and 2 as normal, under
 * the field names NOTWORK, ISWORK and WORKDAY.
 */
package gbu.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 工作日状态
 */
public class Workday_status extends EnumType {

	public Workday_status(int value, String desc) {
		super(value, desc);
	}
	/** 已切换 */
	public static final Workday_status NOTWORK = new Workday_status(0, "已切换");
	/** 工作日 */
	public static final Workday_status ISWORK = new Workday_status(1, "工作日");
	/** 正常 */
	public static final Workday_status WORKDAY = new Workday_status(2, "正常");

}
