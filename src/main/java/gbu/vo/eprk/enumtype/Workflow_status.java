/*
 * Whether a workflow has been defined for a process: code 0 not defined, 1 defined, and 2 awaiting
 * modification.
 */
package gbu.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 本过程状态设置为是否已定义工作流，参照状态
 */
public class Workflow_status extends EnumType {

	public Workflow_status(int value, String desc) {
		super(value, desc);
	}

	/** 未定义 */
	public static final Workflow_status NOT_DEFINED = new Workflow_status(0, "未定义");
	/** 已定义 */
	public static final Workflow_status DEFINED = new Workflow_status(1, "已定义");
	/** 待修改 */
	public static final Workflow_status TO_BEMODIFED = new Workflow_status(2, "待修改");

}
