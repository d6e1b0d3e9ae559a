/*
 * Integer-coded validity of a field: code 0 means in effect and code 1 means invalid.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Field_status extends EnumType {
	public Field_status(int code, String label) {
		super(code, label);
	}

	/**
	 * 生效
	 */
	public final static Field_status VALID = new Field_status(0,"生效");
	/**
	 * 无效
	 */
	public final static Field_status INVALID = new Field_status(1,"无效");
}
