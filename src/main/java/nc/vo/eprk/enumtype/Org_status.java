/*
 * Lock state of an organization record: code 0 means normal and code 1 means locked.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Org_status extends EnumType {
	public Org_status(int type, String name) {
		super(type, name);
	}
	
	public static Org_status NORMAL = new Org_status(0,"正常");
	public static Org_status LOCKED = new Org_status(1,"已锁定");
}
