/*
 * How a plan is exited, either by payment with code 0 or by transfer out with code 1.
 */
package gbu.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 计划出口方式
 */
public class Exitplan_way extends EnumType {

	public Exitplan_way(int value, String desc) {
		super(value, desc);
	}
	/** 支付 */
	public static final Exitplan_way PAY = new Exitplan_way(0, "支付");
	/** 转出 */
	public static final Exitplan_way TRANSFEROUT = new Exitplan_way(1, "转出");
}
