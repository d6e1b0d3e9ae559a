/*
 * Two-value flag recording whether a collection bill has been generated: code 0 means not
 * generated, code 1 means generated.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 *是否生成收缴单 
 */
@SuppressWarnings("serial")
public class IsCreateBillCollector extends EnumType {

	public IsCreateBillCollector(int value, String name) {
		super(value, name);
	}
	
	public static final IsCreateBillCollector NO = new IsCreateBillCollector(0,"未生成");
	
	public static final IsCreateBillCollector YES = new IsCreateBillCollector(1,"已生成");
	
}
