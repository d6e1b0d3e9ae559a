/*
 * Value object that records a user, an organization and a pk_founction key, along with className
 * and funName strings and a bAllChildSel flag. pk_userpower is the primary key, read and written
 * both through the primary-key methods and its own getter and setter.
 */
package gbu.vo.sm;

import gbu.vo.foundation.base.AbstractValueObject;

/** 用户权限
 * 
 *  
 *
 */
public class UserPowerVO extends AbstractValueObject {
	public String pk_userpower;
	public String pk_user;
	public String pk_founction;
	public String pk_org;
	public String className;
	public String funName;
	/**
	 * A primitive boolean, so it starts as false and cannot be null; its accessors are named
	 * isBAllChildSel and setBAllChildSel.
	 */
	public boolean bAllChildSel;

	public boolean isBAllChildSel() {
		return bAllChildSel;
	}

	public void setBAllChildSel(boolean allChildSel) {
		bAllChildSel = allChildSel;
	}

	@Override
	public String getPrimaryKey() {
		return this.pk_userpower;
	}

	@Override
	public void setPrimaryKey(String pk) {
		this.pk_userpower = pk;

	}

	public String getPk_userpower() {
		return pk_userpower;
	}

	public void setPk_userpower(String pk_userpower) {
		this.pk_userpower = pk_userpower;
	}

	public String getPk_user() {
		return pk_user;
	}

	public void setPk_user(String pk_user) {
		this.pk_user = pk_user;
	}

	public String getPk_founction() {
		return pk_founction;
	}

	public void setPk_founction(String pk_founction) {
		this.pk_founction = pk_founction;
	}

	public String getPk_org() {
		return pk_org;
	}

	public void setPk_org(String pk_org) {
		this.pk_org = pk_org;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getFunName() {
		return funName;
	}

	public void setFunName(String funName) {
		this.funName = funName;
	}

}
