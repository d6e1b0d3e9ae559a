/*
 * Two-state flag on a person record: ACTIVATED is code 0 and LOGOUT is code 1, labelled cancelled.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class PersonStatusAltered extends EnumType {

	public PersonStatusAltered(int value, String name) {
		super(value, name);
	}
	
	public final static PersonStatusAltered ACTIVATED = new PersonStatusAltered(0, "已激活");
	public final static PersonStatusAltered LOGOUT = new PersonStatusAltered(1, "已注销");
}
