/*
 * Accounting direction: DEBIT is code 0 and LEND is code 1, labelled credit.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Orient extends EnumType {

	public Orient(int value,String name){
		super(value, name);
	}
	
	public static final Orient DEBIT = new Orient(0, "借");
	
	public static final Orient LEND = new Orient(1, "贷");
}
