package gbu.vo.sm;

import gbu.vo.foundation.base.AbstractValueObject;

/**
 * Has the same shape as Founction_grant_groupVO, but the grant goes to a single user. pk_user
 * takes the place of pk_group, and pk_founction_grantor is the key that the primary-key accessors
 * read and write.
 */
public class Founction_grantorVO extends AbstractValueObject {
	public String pk_founction_grantor;
	public String pk_founction;
	public String button_no;
	public String pk_user;
	public String pk_org;
	/**
	 * Java field names are case-sensitive, so this public flag and the private BAllChildSel
	 * further down are two separate fields; this one defaults to false.
	 */
	public boolean bAllChildSel;
	

	/**
	 * The primary key and pk_founction_grantor are one field, so setting either one changes what
	 * the other returns.
	 */
	@Override
	public String getPrimaryKey() {
		return this.pk_founction_grantor;
	}

	@Override
	public void setPrimaryKey(String key) {
		this.pk_founction_grantor = key;

	}

	public String getPk_founction_grantor() {
		return pk_founction_grantor;
	}

	public void setPk_founction_grantor(String pk_founction_grantor) {
		this.pk_founction_grantor = pk_founction_grantor;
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

	public String getPk_user() {
		return pk_user;
	}

	public void setPk_user(String pk_user) {
		this.pk_user = pk_user;
	}

	public String getPk_org() {
		return pk_org;
	}

	
	/**
	 * isBAllChildSel and setBAllChildSel read and write the public bAllChildSel declared
	 * above, not this private field.
	 */
	private boolean BAllChildSel;
	
	public boolean isBAllChildSel() {
		return bAllChildSel;
	}

	public void setPk_org(String pk_org) {
		this.pk_org = pk_org;
	}
	
	public void setBAllChildSel(boolean BAllChildSel){
		this.bAllChildSel=BAllChildSel;
	}

}
