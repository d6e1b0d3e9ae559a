/*
 * Holds one person's contribution setting for an account type: the company contribution and a
 * beneficiary share as BigDecimal. The record is keyed by pk_person_contr, which the primary-key
 * overrides and its own accessors both read and write.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.AccounttypeRefVO;

public class Person_contrVO extends AbstractValueObject {
	public String pk_person_contr;//pk_id:人员贡献度主键	primary,字符串,默认值:,手工
	/**
	 * Holds a whole PersonVO rather than a ref type, and the setter stores the object as passed,
	 * without copying.
	 */
	public PersonVO pk_person;//pk_person_id:人员主键	rel_refitem,外键,手工
	public AccounttypeRefVO pk_accounttype;//白名单类型:pk_accounttype:白名单类型	userdefrefitem,引用(用户定义档案),手工
	public BigDecimal corp_contr;//corp_contr:单位应缴贡献	20,小数,手工
	/**
	 * No scale or range is enforced, so the unit of this share is up to callers.
	 */
	public BigDecimal beneficary_percent;//beneficary_percent:受益比例	20,小数,手工
	@Override
	public String getPrimaryKey() {
		return pk_person_contr;
	}
	@Override
	public void setPrimaryKey(String key) {
		this.pk_person_contr=key;
	}
	public String getPk_person_contr() {
		return pk_person_contr;
	}
	public void setPk_person_contr(String pk_person_contr) {
		this.pk_person_contr = pk_person_contr;
	}
	public PersonVO getPk_person() {
		return pk_person;
	}
	public void setPk_person(PersonVO pk_person) {
		this.pk_person = pk_person;
	}
	public AccounttypeRefVO getPk_accounttype() {
		return pk_accounttype;
	}
	public void setPk_accounttype(AccounttypeRefVO pk_accounttype) {
		this.pk_accounttype = pk_accounttype;
	}
	public BigDecimal getCorp_contr() {
		return corp_contr;
	}
	public void setCorp_contr(BigDecimal corp_contr) {
		this.corp_contr = corp_contr;
	}
	public BigDecimal getBeneficary_percent() {
		return beneficary_percent;
	}
	public void setBeneficary_percent(BigDecimal beneficary_percent) {
		this.beneficary_percent = beneficary_percent;
	}
	
	
}
