/*
 * Processing state of a balance record: 0 for not yet processed, held by the constant named ADD,
 * and 1 for fully processed.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class BalanceStatus extends EnumType {
	private static final long serialVersionUID = 1969842195984976091L;
	public BalanceStatus(int value,String name){
		super(value,name);
	}
	public static final BalanceStatus ADD = new BalanceStatus(0,"未处理");
	public static final BalanceStatus PROCESSED = new BalanceStatus(1,"处理完毕");
}
