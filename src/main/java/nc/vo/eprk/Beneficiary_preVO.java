/*
 * Holds one beneficiary entry attached to a Beneficiary_alterVO parent and linked to a person
 * record, with sequence, identity document, share and bank account details. Every accessor is a
 * plain read or write of a public field, with no validation, defaulting or copying of the objects
 * passed in. The inherited primary-key hooks use pk_beneficiary_pre.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.BankRefVO;
import nc.vo.eprk.refvo.Identity_typeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

public class Beneficiary_preVO extends AbstractValueObject {

	// 主键
	public String pk_beneficiary_pre;
	// 受益人主表pk
	public Beneficiary_alterVO pk_beneficiary_alter;
	// 个人档案pk
	public PersonRefVO pk_person;
	// 序号
	public Integer sequence;
	// 受益人名称
	public String beneficiary_name;
	// 性别
	public Short gender;
	// 证件类型
	public Identity_typeRefVO pk_identity_type;
	// 证件号码
	public String identity_no;
	// 出生日期
	public String birthday;
	// 受益比例
	public BigDecimal beneficial_ratio;
	// 与被保险人关系
	public String relation;
	// 银行账户
	public BankRefVO pk_bank;
	// 开户支行名称
	public String branch_bank_name;
	// 户主姓名
	public String account_name;
	// 银行账号
	public String account_code;

	/**
	 * Returns pk_beneficiary_pre, the same value getPk_beneficiary_pre gives.
	 */
	@Override
	public String getPrimaryKey() {
		return pk_beneficiary_pre;
	}

	/**
	 * Sets the field that setPk_beneficiary_pre also sets, so the two are aliases.
	 */
	@Override
	public void setPrimaryKey(String pk_beneficiary_pre) {
		this.pk_beneficiary_pre = pk_beneficiary_pre;
	}

	public String getPk_beneficiary_pre() {
		return pk_beneficiary_pre;
	}

	public void setPk_beneficiary_pre(String pk_beneficiary_pre) {
		this.pk_beneficiary_pre = pk_beneficiary_pre;
	}

	public Beneficiary_alterVO getPk_beneficiary_alter() {
		return pk_beneficiary_alter;
	}

	/**
	 * Stores the parent reference as given; nothing here adds this row to that parent or checks
	 * that they match.
	 */
	public void setPk_beneficiary_alter(Beneficiary_alterVO pk_beneficiary_alter) {
		this.pk_beneficiary_alter = pk_beneficiary_alter;
	}

	public PersonRefVO getPk_person() {
		return pk_person;
	}

	/**
	 * A reference VO for the person record; nothing here keeps beneficiary_name or identity_no in
	 * step with it.
	 */
	public void setPk_person(PersonRefVO pk_person) {
		this.pk_person = pk_person;
	}

	public Integer getSequence() {
		return sequence;
	}

	/**
	 * Boxed, so null is allowed, and uniqueness within the parent is not checked here.
	 */
	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	public String getBeneficiary_name() {
		return beneficiary_name;
	}

	public void setBeneficiary_name(String beneficiary_name) {
		this.beneficiary_name = beneficiary_name;
	}

	public Short getGender() {
		return gender;
	}

	public void setGender(Short gender) {
		this.gender = gender;
	}

	public Identity_typeRefVO getPk_identity_type() {
		return pk_identity_type;
	}

	public void setPk_identity_type(Identity_typeRefVO pk_identity_type) {
		this.pk_identity_type = pk_identity_type;
	}

	public String getIdentity_no() {
		return identity_no;
	}

	public void setIdentity_no(String identity_no) {
		this.identity_no = identity_no;
	}

	public String getBirthday() {
		return birthday;
	}

	/**
	 * The date stays a String, so any comparison or age check has to parse it first.
	 */
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public BigDecimal getBeneficial_ratio() {
		return beneficial_ratio;
	}

	/**
	 * Any BigDecimal, negative or above any total, is accepted unchanged, keeping whatever scale
	 * the caller gave it.
	 */
	public void setBeneficial_ratio(BigDecimal beneficial_ratio) {
		this.beneficial_ratio = beneficial_ratio;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public BankRefVO getPk_bank() {
		return pk_bank;
	}

	public void setPk_bank(BankRefVO pk_bank) {
		this.pk_bank = pk_bank;
	}

	public String getBranch_bank_name() {
		return branch_bank_name;
	}

	public void setBranch_bank_name(String branch_bank_name) {
		this.branch_bank_name = branch_bank_name;
	}

	public String getAccount_name() {
		return account_name;
	}

	public void setAccount_name(String account_name) {
		this.account_name = account_name;
	}

	public String getAccount_code() {
		return account_code;
	}

	public void setAccount_code(String account_code) {
		this.account_code = account_code;
	}

}
