/*
 * Integer-coded yes/no flag for a first pending draw: 0 means no and 1 means yes.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/** 首次待领标志
 *
 */
public class FirstDrawFlag extends EnumType {

	public FirstDrawFlag(int code, String label) {
		super(code, label);
	}

	/**否*/
	public final static FirstDrawFlag NO = new FirstDrawFlag(0,"否");
	/**是 */
	public final static FirstDrawFlag YES = new FirstDrawFlag(1,"是");
}
