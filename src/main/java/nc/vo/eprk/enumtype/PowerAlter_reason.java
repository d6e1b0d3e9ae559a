/*
 * Reasons for a permission change, coded 0 to 3 as organization, user and user-group permission
 * assignment and grant assignment, mirroring the codes in PowerAlterType.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 权限变更原因
 * 
 */
public class PowerAlter_reason extends EnumType {

	public PowerAlter_reason(int value,String name){
		super(value,name);
	}
	
	/**机构权限分配**/
	public static final PowerAlter_reason ORGPOWER = new PowerAlter_reason(0,"机构权限分配");
	/**用户权限分配**/
	public static final PowerAlter_reason USERPOWER = new PowerAlter_reason(1,"用户权限分配");
	/**用户组权限分配**/
	public static final PowerAlter_reason GROUPPOWER = new PowerAlter_reason(2,"用户组权限分配");
		/**授权分配**/
	public static final PowerAlter_reason GRANT = new PowerAlter_reason(3,"授权分配");

}
