/*
 * Result of confirming a received item: -1 unprocessed, 0 received successfully, 1 receipt failed.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class ConfrimProcessResult extends EnumType{
	public ConfrimProcessResult(int code, String label) {
		super(code, label);
	}
	/**
	 * The negative code keeps the unprocessed state apart from both outcomes.
	 */
	public static final ConfrimProcessResult UNCONFIRM = new ConfrimProcessResult(-1, "未处理");
	public static final ConfrimProcessResult SUCESESS = new ConfrimProcessResult(0, "成功接收");
	public static final ConfrimProcessResult FAIL = new ConfrimProcessResult(1, "接收失败");
}
