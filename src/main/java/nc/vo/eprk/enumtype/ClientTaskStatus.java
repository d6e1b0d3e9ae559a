/*
 * Lifecycle states of a client task, as int codes 0 to 4: initial, started, success, failed and
 * cancelled.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class ClientTaskStatus extends EnumType{
	public ClientTaskStatus(int code, String label) {
		super(code, label);
	}
	public static final ClientTaskStatus INIR = new ClientTaskStatus(0, "初始");
	public static final ClientTaskStatus STARTED = new ClientTaskStatus(1, "已开始");
	/**
	 * SUCCESS, FAILED and CANCELED use codes 2, 3 and 4, and the code alone identifies each state.
	 */
	public static final ClientTaskStatus SUCCESS = new ClientTaskStatus(2, "成功");
	public static final ClientTaskStatus FAILED = new ClientTaskStatus(3, "失败");
	public static final ClientTaskStatus CANCELED = new ClientTaskStatus(4, "已取消");
}
