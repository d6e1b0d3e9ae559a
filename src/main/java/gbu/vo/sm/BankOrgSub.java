/*
 * Serializable holder that pairs a bank organisation key with a root organisation and a bill
 * status. The explicit serialVersionUID keeps serialized forms readable while the class stays
 * compatible. billstatus is a Short wrapper, so it is null until it is set.
 */
package gbu.vo.sm;

import java.io.Serializable;

public class BankOrgSub implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String root_org;
	private String pk_bank_org;
	private Short billstatus;
	public String getRoot_org() {
		return root_org;
	}
	public void setRoot_org(String root_org) {
		this.root_org = root_org;
	}
	public Short getBillstatus() {
		return billstatus;
	}
	public void setBillstatus(Short billstatus) {
		this.billstatus = billstatus;
	}
	public String getPk_bank_org() {
		return pk_bank_org;
	}
	public void setPk_bank_org(String pk_bank_org) {
		this.pk_bank_org = pk_bank_org;
	}
	
}
