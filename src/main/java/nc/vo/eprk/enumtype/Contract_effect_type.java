/*
 * Contract effect types, holding a single constant, code 0, for taking effect on filing.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Contract_effect_type extends EnumType{
	/**
	 * Fixes the serialized form's version so that stored instances stay compatible.
	 */
	private static final long serialVersionUID = 8655796202731162779L;
	public Contract_effect_type(int code, String label) {
		super(code, label);
	}
	public static final Contract_effect_type BAOBEISHENGXIAO = new Contract_effect_type(0, "报备生效");
}
