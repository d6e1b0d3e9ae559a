/*
 * Receivable or payable direction: PAYMENT is code 0 labelled receivable, PAY is code 1 labelled
 * payable.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 应收应付
 */
public class Payment_type extends EnumType {
	public Payment_type(int value,String name){
		super(value, name);
	}
	
	public static final Payment_type PAYMENT = new Payment_type(0, "应收");
	
	public static final Payment_type PAY = new Payment_type(1,"应付");
}
