/*
 * Compensation kinds with codes 1 to 3: one-time, in instalments, and none. No constant uses code
 * 0.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 补偿类型
 */
public class CompensateType extends EnumType{
	public CompensateType(int code, String label) {
		super(code, label);
	}
	public static final CompensateType ONECE= new CompensateType(1, "一次性补偿");
	/**
	 * FIXED_DATE carries the label for compensation paid in instalments.
	 */
	public static final CompensateType FIXED_DATE= new CompensateType(2, "分期补偿");
	public static final CompensateType NONE= new CompensateType(3, "不补偿");
}
