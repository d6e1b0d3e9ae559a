/*
 * Integer-coded set of four field data types with codes 1 to 4: character, numeric, reference and
 * date. Code 0 has no constant.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Field_type extends EnumType {
	public Field_type(int code, String label) {
		super(code, label);
	}

	/**
	 * 字符
	 */
	public final static Field_type CHAR = new Field_type(1,"字符");
	/**
	 * 数值
	 */
	public final static Field_type NUM = new Field_type(2,"数值");
	
	/**
	 * 参照
	 */
	public final static Field_type REF = new Field_type(3,"参照");
	
	/**
	 * 日期
	 */
	public final static Field_type DATE = new Field_type(4,"日期");

}
