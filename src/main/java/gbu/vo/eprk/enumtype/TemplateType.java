/*
 * Template kind, coded 0 for data entry, 1 for audit, 2 for summary and 3 for group templates,
 * contiguous from zero in declaration order.
 */
package gbu.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 模板种类
 */
public class TemplateType extends EnumType {

	public TemplateType(int value, String desc) {
		super(value, desc);
	}
	/** 录入 */
	public static final TemplateType ADD = new TemplateType(0, "录入");
	/** 审核 */
	public static final TemplateType AUDIT = new TemplateType(1, "审核");
	/** 汇总 */
	public static final TemplateType SUM = new TemplateType(2, "汇总");
	/** 集团 */
	public static final TemplateType GROUP = new TemplateType(3, "集团");
}
