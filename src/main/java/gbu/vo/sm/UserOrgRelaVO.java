/*
 * Value object linking a user to a group and an organization, with its own key in
 * pk_userorgration. Unlike the user-group link, the user is held as a UserRefVO object rather than
 * a key string.
 */
package gbu.vo.sm;

import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.UserRefVO;

/** 用户组织关联
 * 
 *  
 *
 */
public class UserOrgRelaVO extends AbstractValueObject {
	public String pk_userorgration;
	public UserRefVO pk_user;
	public String pk_group;
	public String pk_org;

	/**
	 * Shares its field with getPk_userorgration, so either setter changes the key.
	 */
	@Override
	public String getPrimaryKey() {
		return this.pk_userorgration;
	}

	@Override
	public void setPrimaryKey(String pk) {
		this.pk_userorgration = pk;

	}

	public String getPk_userorgration() {
		return pk_userorgration;
	}

	public void setPk_userorgration(String pk_userorgration) {
		this.pk_userorgration = pk_userorgration;
	}

	public UserRefVO getPk_user() {
		return pk_user;
	}

	public void setPk_user(UserRefVO pk_user) {
		this.pk_user = pk_user;
	}

	public String getPk_group() {
		return pk_group;
	}

	public void setPk_group(String pk_group) {
		this.pk_group = pk_group;
	}

	public String getPk_org() {
		return pk_org;
	}

	public void setPk_org(String pk_org) {
		this.pk_org = pk_org;
	}

}
