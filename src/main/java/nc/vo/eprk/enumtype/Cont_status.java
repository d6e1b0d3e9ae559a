/*
 * Freeze state with codes 1 for frozen and 2 for normal. No constant uses code 0.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Cont_status extends EnumType{
	public Cont_status(int code, String label) {
		super(code, label);
	}//冻结
	public static final Cont_status FREEZE = new Cont_status(1, "冻结");
	/**
	 * THAW carries the label for normal.
	 */
	public static final Cont_status THAW = new Cont_status(2, "正常");
	
}
