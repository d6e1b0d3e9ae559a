/*
 * A yes/no flag stored as int codes.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Compensation_Mode extends EnumType{
	public Compensation_Mode(int code, String label) {
		super(code, label);
	}
	/**
	 * YES is code 0 and NO is code 1, the reverse of the usual 1-for-true convention.
	 */
	public static final Compensation_Mode YES = new Compensation_Mode(0, "是");
	public static final Compensation_Mode NO = new Compensation_Mode(1, "否");
}
