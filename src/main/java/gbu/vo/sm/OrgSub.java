/*
 * Serializable holder that pairs an organisation key with a root organisation key and a Short bill
 * status, with plain accessors and no logic.
 */
package gbu.vo.sm;

import java.io.Serializable;

public class OrgSub implements Serializable {
	/**
	 * Declared explicitly, so the serial version does not depend on the JVM's computation from the
	 * class shape.
	 */
	private static final long serialVersionUID = 1L;
	private String root_org;
	private String pk_org;
	private Short billstatus;

	public String getRoot_org() {
		return root_org;
	}

	public void setRoot_org(String root_org) {
		this.root_org = root_org;
	}

	public String getPk_org() {
		return pk_org;
	}

	public void setPk_org(String pk_org) {
		this.pk_org = pk_org;
	}

	public Short getBillstatus() {
		return billstatus;
	}

	public void setBillstatus(Short billstatus) {
		this.billstatus = billstatus;
	}
	
	

}
