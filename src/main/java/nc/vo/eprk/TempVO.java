/*
 * Holds one contribution entry: its key, references to a person, an Info_manageVO, an org and an
 * account type, and three amounts. It has no base class. Every field is public, and each setter
 * stores the given object as passed.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

public class TempVO {
	
	
	/**
	 *	上缴唯一标识
	 */
	public String pk_contr_list;
	/**
	 *	操作人
	 */
	public PersonRefVO pk_person;
	/**
	 *	关联工资表
	 */
	public Info_manageVO pk_info_manage;
	/**
	 *	收款单位
	 */
	public OrgRefVO pk_org;
	/**
	 *	年金账户类型
	 */
	public AccounttypeRefVO pk_accounttype;
	/**
	 *	上缴金额
	 */
	public BigDecimal cash;
	/**
	 *	上缴金额（税前）
	 */
	public BigDecimal cash_before;
	/**
	 *	上缴税额
	 */
	public BigDecimal cash_tax;
	
	
	/**
	 * cash, cash_before and cash_tax are set separately. This class does not compute or check any
	 * relation among them, so callers must keep them consistent.
	 */
	public BigDecimal getCash() {
		return cash;
	}
	public void setCash(BigDecimal cash) {
		this.cash = cash;
	}
	
	public String getPk_contr_list() {
		return pk_contr_list;
	}
	public void setPk_contr_list(String pkContrList) {
		pk_contr_list = pkContrList;
	}
	/**
	 * The reference setters keep the caller's object rather than a copy, so later changes made to
	 * that object show through this entry.
	 */
	public PersonRefVO getPk_person() {
		return pk_person;
	}
	public void setPk_person(PersonRefVO pkPerson) {
		pk_person = pkPerson;
	}
	
	public Info_manageVO getPk_info_manage() {
		return pk_info_manage;
	}
	public void setPk_info_manage(Info_manageVO pkInfoManage) {
		pk_info_manage = pkInfoManage;
	}
	
	public OrgRefVO getPk_org() {
		return pk_org;
	}
	public void setPk_org(OrgRefVO pkOrg) {
		pk_org = pkOrg;
	}
	
	public AccounttypeRefVO getPk_accounttype() {
		return pk_accounttype;
	}
	public void setPk_accounttype(AccounttypeRefVO pkAccounttype) {
		pk_accounttype = pkAccounttype;
	}
	
	public BigDecimal getCash_before() {
		return cash_before;
	}
	public void setCash_before(BigDecimal cash_before) {
		this.cash_before = cash_before;
	}

	public BigDecimal getCash_tax() {
		return cash_tax;
	}
	public void setCash_tax(BigDecimal cash_tax) {
		this.cash_tax = cash_tax;
	}

	

}
