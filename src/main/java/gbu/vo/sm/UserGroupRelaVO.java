/*
 * Value object linking one user key to one group key within an organization, all held as plain
 * strings, with pk_user_rela as its own primary key.
 */
package gbu.vo.sm;

import gbu.vo.foundation.base.AbstractValueObject;

/** 用户组关联
 * 
 *  
 *
 */
public class UserGroupRelaVO extends AbstractValueObject {
	public String pk_user_rela;
	public String pk_user;
	public String pk_group;
	public String pk_org;

	/**
	 * Reads the same field as getPk_user_rela, so both getter and setter pairs work on one value.
	 */
	@Override
	public String getPrimaryKey() {
		return this.pk_user_rela;
	}

	@Override
	public void setPrimaryKey(String pk) {
		this.pk_user_rela=pk;
	}
	
	public String getPk_user_rela() {
		return pk_user_rela;
	}

	public void setPk_user_rela(String pk_user_rela) {
		this.pk_user_rela = pk_user_rela;
	}

	public String getPk_user() {
		return pk_user;
	}

	public void setPk_user(String pk_user) {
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
