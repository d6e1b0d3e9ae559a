/*
 * Integer-coded yes/no flag for whether to summarise: 0 means no and 1 means yes.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 是否汇总
 */
public class If_sum extends EnumType {

	public If_sum(int code, String label) {
		super(code, label);
	}

	/**否*/
	public final static If_sum NO = new If_sum(0,"否");
	/**是 */
	public final static If_sum YES = new If_sum(1,"是");
}
