/*
 * Integer enumeration of send-and-feedback states between the consignor and the account manager.
 * The indexes run from 1 to 8 with no 0, and 1 is the unsent state.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Trustee_status extends EnumType {
	private static final long serialVersionUID = -2129023104416817858L;

    public Trustee_status(int index, String description) {
        super(index, description);
    }
	
	public static final Trustee_status UNSEND = new Trustee_status(1, "未发送");
	public static final Trustee_status SEND_SUCCESS = new Trustee_status(2, "委托人发送成功");
	public static final Trustee_status SEND_FAILED = new Trustee_status(3, "委托人发送失败");
	/**
	 * From index 4 on, each description joins two steps with a slash. Indexes 4 and 5 record
	 * whether the account manager received a successful send. Indexes 7 and 8 record whether the
	 * consignor received successful feedback, and 6 is a failed feedback.
	 */
	public static final Trustee_status RECEIVE_SUCCESS = new Trustee_status(4, "委托人发送成功/账管接收成功");
	public static final Trustee_status RECEIVE_FAILED = new Trustee_status(5, "委托人发送成功/账管接收失败");
	public static final Trustee_status BACK_FAILED = new Trustee_status(6, "账管反馈失败");
	public static final Trustee_status TRU_RECEIVE_SUCCESS = new Trustee_status(7, "账管反馈成功/委托人接收成功");
	public static final Trustee_status TRU_RECEIVE_FAILED = new Trustee_status(8, "账管反馈成功/委托人接收失败");
}
