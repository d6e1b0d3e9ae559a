/*
 * Records one function grant to a group within an organisation: the grant's own key, the function
 * key, a button number, the group and org keys, and an all-children flag. getPrimaryKey and
 * setPrimaryKey act on pk_founction_grant_group, so the base-class key and the named accessor
 * always agree. All fields are public, so code can also set them directly.
 */
package gbu.vo.sm;

import gbu.vo.foundation.base.AbstractValueObject;

public class Founction_grant_groupVO extends AbstractValueObject {
	public String pk_founction_grant_group;
	public String pk_founction;
	public String button_no;
	public String pk_group;
	public String pk_org;
	/**
	 * Defaults to false. Its accessors are isBAllChildSel and setBAllChildSel, so JavaBeans
	 * introspection names the property BAllChildSel, because a name starting with two capitals is
	 * not lowercased.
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
		return this.pk_founction_grant_group;
	}

	@Override
	public void setPrimaryKey(String key) {
		this.pk_founction_grant_group = key;

	}

	public String getPk_founction_grant_group() {
		return pk_founction_grant_group;
	}

	public void setPk_founction_grant_group(String pk_founction_grant_group) {
		this.pk_founction_grant_group = pk_founction_grant_group;
	}

	public String getPk_founction() {
		return pk_founction;
	}

	public void setPk_founction(String pk_founction) {
		this.pk_founction = pk_founction;
	}

	public String getButton_no() {
		return button_no;
	}

	public void setButton_no(String button_no) {
		this.button_no = button_no;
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
