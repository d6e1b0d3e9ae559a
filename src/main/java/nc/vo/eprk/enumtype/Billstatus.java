/*
 * Lifecycle states of a bill as integer-coded shared constants 1 to 8: entered, awaiting audit,
 * awaiting processing, awaiting feedback, processed, voided, modified, and modified awaiting
 * feedback.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Billstatus extends EnumType {
	public Billstatus(int value,String name){
		super(value, name);
	}
	
	public static final Billstatus NORMAL = new Billstatus(1, "录入"); 
	public static final Billstatus AUDITING = new Billstatus(2, "待审核");
	public static final Billstatus UNSUM = new Billstatus(3, "待处理");
	public static final Billstatus UNBACK = new Billstatus(4, "待反馈");
	public static final Billstatus BACK = new Billstatus(5, "处理完毕");
	public static final Billstatus DISCARDED = new Billstatus(6, "已作废");
	public static final Billstatus SUM = new Billstatus(7, "已修改");
	public static final Billstatus UNEDITBACK = new Billstatus(8, "修改待反馈");
	
}
