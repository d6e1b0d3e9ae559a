/*
 * Integer-coded set of five termination reasons with codes 1 to 5: transfer out, death, retirement
 * with a one-time payment, retirement in instalments, and going abroad.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class DisableStatus extends EnumType {
	
	public DisableStatus(int code, String label) {
		super(code, label);
	}	

	/**
	 * 转出终止
	 */
	public final static DisableStatus OUT = new DisableStatus(1,"转出终止");
	/**
	 * 死亡终止
	 */
	public final static DisableStatus DEAD = new DisableStatus(2,"死亡终止");
	/**
	 * 退休一次性终止
	 */
	public final static DisableStatus RETIRE_ONE = new DisableStatus(3,"退休一次性终止");
	/**
	 * 退休分期终止
	 */
	public final static DisableStatus RETIRE_MANY = new DisableStatus(4,"退休分期终止");
	/**
	 * 出国终止
	 */
	public final static DisableStatus ABROAD = new DisableStatus(5,"出国终止");
}
