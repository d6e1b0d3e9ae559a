/*
 * Kind of contribution mismatch, 0 for underpayment and 1 for overpayment, each a shared
 * integer-coded constant.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class BalanceType extends EnumType {
	private static final long serialVersionUID = 7151306096540248006L;
	public BalanceType(int value,String name){
		super(value, name);
	}
	public static final BalanceType LACK = new BalanceType(0,"短缴");
	public static final BalanceType OVER = new BalanceType(1,"溢缴");
}
