/*
 * Record state: 0 initialized, 1 normal, 2 void.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Datastatus extends EnumType{
	public Datastatus(int code, String label) {
		super(code, label);
	}
	public static final Datastatus INIT = new Datastatus(0, "初始化");
	public static final Datastatus NORMAL = new Datastatus(1, "正常");
	/**
	 * UNUSED, code 2, carries the label for voided.
	 */
	public static final Datastatus UNUSED = new Datastatus(2, "作废");

}
