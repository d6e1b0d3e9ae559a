/*
 * Reference record for an account type. Besides the key held by AbstractRefDataVO, it carries its
 * organisation and plan as nested reference objects, several Short codes and an account key. Every
 * field is public and also has a getter and setter, so both routes read and write the same value.
 */
package nc.vo.eprk.refvo;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.vo.eprk.AccounttypeVO;

public class AccounttypeRefVO extends AbstractRefDataVO {
	public OrgRefVO pk_org;
	public PlanRefVO pk_plan;
	public Short equity_subject;
    public Short vest_type;
    public Short tax_type;
    public Short account_type;
    public String pk_account_acc;
	public AccounttypeRefVO(){}
	/**
	 * Copies only vo.getPk_accounttype() into the inherited key. All other fields stay null, and a
	 * null vo throws NullPointerException.
	 */
	public AccounttypeRefVO(AccounttypeVO vo){
		String pk_accounttype = vo.getPk_accounttype();
		this.setPk(pk_accounttype);
	}
	public Short getEquity_subject() {
		return equity_subject;
	}
	public void setEquity_subject(Short equity_subject) {
		this.equity_subject = equity_subject;
	}
	public Short getVest_type() {
		return vest_type;
	}
	public void setVest_type(Short vest_type) {
		this.vest_type = vest_type;
	}
	public Short getTax_type() {
		return tax_type;
	}
	public void setTax_type(Short tax_type) {
		this.tax_type = tax_type;
	}
	public OrgRefVO getPk_org() {
		return pk_org;
	}
	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}
	public PlanRefVO getPk_plan() {
		return pk_plan;
	}
	public void setPk_plan(PlanRefVO pk_plan) {
		this.pk_plan = pk_plan;
	}
	public Short getAccount_type() {
		return account_type;
	}
	public void setAccount_type(Short account_type) {
		this.account_type = account_type;
	}
	public String getPk_account_acc() {
		return pk_account_acc;
	}
	public void setPk_account_acc(String pk_account_acc) {
		this.pk_account_acc = pk_account_acc;
	}
}
