/*
 * Kinds of contract as int codes 0 to 3: trustee, account management, custody and investment
 * management.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Contract_type extends EnumType{
	private static final long serialVersionUID = -6130262224761597034L;
	public Contract_type(int code, String label) {
		super(code, label);
	}
	/**
	 * Codes follow declaration order, from 0 to 3.
	 */
	public static final Contract_type TRUSTEE = new Contract_type(0, "受托合同");
	public static final Contract_type ACCOUNT_MANAGER = new Contract_type(1, "账管合同");
	public static final Contract_type TUOGUAN = new Contract_type(2, "托管合同");
	public static final Contract_type INVESTOR = new Contract_type(3, "投管合同");


}
