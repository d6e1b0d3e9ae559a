/*
 * Integer-coded set with a single draw channel, bank transfer, which has code 3. Codes 1 and 2
 * have no constant here.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Draw_avenue extends EnumType{
	public Draw_avenue(int code, String label) {
		super(code, label);
	}
	
	/**
	 * 银行转账
	 */
	public final static Draw_avenue BANK_TRANSFER = new Draw_avenue(3,"银行转账");
}
