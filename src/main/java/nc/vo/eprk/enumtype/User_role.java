/*
 * Integer enumeration of the logged-in user's role: 0 is system administrator and 3 is bank
 * operator. Members 1 and 2 share the same description text, so only their index tells them apart.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 权益系统当前登录用户角色
 */
public class User_role extends EnumType {

	public User_role(int index, String description) {
		super(index, description);
	}
	public static User_role ADMIN = new User_role(0,"系统管理员");
	public static User_role MASTER =new User_role(1,"用户名称");
	public static User_role OPERATOR =new User_role(2,"用户名称");
	public static User_role BANK_MASTER = new User_role(3,"银行操作员");
	

}
