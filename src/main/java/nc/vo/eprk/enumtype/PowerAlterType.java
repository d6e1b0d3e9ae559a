/*
 * Kinds of permission-change records, coded 0 to 3: organization, user and user-group permissions,
 * then grant assignment; PowerAlter_reason uses the same codes in the same order.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 权限变更档案种类
 * 
 */
public class PowerAlterType extends EnumType {

	public PowerAlterType(int value, String name) {
		super(value, name);
	}
	/**机构权限**/
	public static final PowerAlterType ORG =new PowerAlterType(0,"机构权限");
	/**用户权限**/
	public static final PowerAlterType USER =new PowerAlterType(1,"用户权限");
	/**用户组权限**/
	public static final PowerAlterType GROUP =new PowerAlterType(2,"用户组权限");
	/**授权分配**/
	public static final PowerAlterType GRANT =new PowerAlterType(3,"授权分配");

}
