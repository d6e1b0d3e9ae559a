/*
 * Contribution state with codes 0 for normal and 1 for frozen.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class ContrStatus extends EnumType{
	public ContrStatus(int code, String label) {
		super(code, label);
	}

	public static final ContrStatus NORMAL		 = new ContrStatus(0, "正常");
	/**
	 * Cont_status also uses 1 for frozen, but it uses 2 rather than 0 for normal.
	 */
	public static final ContrStatus PAUSE		 = new ContrStatus(1, "冻结");
	}
