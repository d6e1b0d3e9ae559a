/*
 * Trade processing state coded 0 awaiting confirmation, 1 processing, 2 confirmed and 3 returned,
 * ascending in declaration order.
 */
package gbu.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 交易状态
 */
public class Trade_status extends EnumType {

	public Trade_status(int value, String desc) {
		super(value, desc);
	}
	/** 待确认 */
	public static final Trade_status UN_CONFIRM = new Trade_status(0, "待确认");
	/** 处理中 */
	public static final Trade_status PROCESSING = new Trade_status(1, "处理中");
	/** 已确认 */
	public static final Trade_status CONFIRMED = new Trade_status(2, "已确认");
	/** 已返回 */
	public static final Trade_status RETURNED = new Trade_status(3, "已返回");
}
