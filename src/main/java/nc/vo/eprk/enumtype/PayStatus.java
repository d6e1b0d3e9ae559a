/*
 * Progress of an account payment result, coded 0 to 3 in rising order: not issued, not downloaded,
 * not confirmed and confirmed.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 账户支付结果
 */
public class PayStatus extends EnumType {

	public PayStatus(int value, String name) {
		super(value, name);
	}

	private static final long serialVersionUID = -232949336148264120L;
	/** 未下发 **/
	public static final PayStatus ADD = new PayStatus(0, "未下发");
	
	/** 未下载 **/
	public static final PayStatus UNDOWNLOAD = new PayStatus(1, "未下载");
	
	/** 未确认 **/
	public static final PayStatus UNAFFIRM = new PayStatus(2, "未确认");

	/** 已确认 **/
	public static final PayStatus AFFIRM = new PayStatus(3, "已确认");
}
