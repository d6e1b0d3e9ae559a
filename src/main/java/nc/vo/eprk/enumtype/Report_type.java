/*
 * Integer-indexed enumeration of two report kinds: 0 is the contribution-payment table and 1 is
 * the asset-income table.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Report_type extends EnumType{
	private static final long serialVersionUID = 3143967654678419766L;
	
	public Report_type(int index, String description){
		super(index,description);
	}
	
	public static final Report_type PAY_ENCASH = new Report_type(0,"缴费支付表");
	public static final Report_type ASSETS_GAINS = new Report_type(1,"资产收益表");
	
}
