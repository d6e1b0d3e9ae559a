/*
 * Holds one beneficiary entry under a Beneficiary_alterVO parent, with the same person, identity,
 * share and bank fields as Beneficiary_preVO plus a row_num string. Each accessor only reads or
 * writes its public field without checks, and the key hooks inherited from AbstractValueObject
 * work on pk_beneficiary_sub.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.BankRefVO;
import nc.vo.eprk.refvo.Identity_typeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

public class Beneficiary_subVO extends AbstractValueObject {
	//主键
	public String pk_beneficiary_sub;
	//受益人主表pk
	public Beneficiary_alterVO pk_beneficiary_alter;
	//个人档案pk
	public PersonRefVO pk_person;
	//序号
	public Integer sequence;
	//受益人名称
	public String beneficiary_name;
	//性别
	public Short gender;
	//证件类型
	public Identity_typeRefVO pk_identity_type;
	//证件号码
	public String identity_no;
	//出生日期
	public String birthday;
	//受益比例
	public BigDecimal beneficial_ratio;
	//与被保险人关系
	public String relation;
	//行号
	public String row_num;
	//银行账户
	public BankRefVO pk_bank;
	//开户支行名称
	public String branch_bank_name;
	//户主姓名
	public String	account_name;
	//银行账号
	public String account_code;

	/**
	 * Reads pk_beneficiary_sub, so it matches getPk_beneficiary_sub at every moment.
	 */
	@Override
	public String getPrimaryKey() {
		return pk_beneficiary_sub;
	}

	/**
	 * Writes the same field as setPk_beneficiary_sub; either call replaces the key.
	 */
	@Override
	public void setPrimaryKey(String pk_beneficiary_sub) {
		this.pk_beneficiary_sub=pk_beneficiary_sub;
	}
	public String getPk_beneficiary_sub() {
		return pk_beneficiary_sub;
	}

	public void setPk_beneficiary_sub(String pk_beneficiary_sub) {
		this.pk_beneficiary_sub = pk_beneficiary_sub;
	}
	public Beneficiary_alterVO getPk_beneficiary_alter() {
		return pk_beneficiary_alter;
	}

	/**
	 * Keeps the given parent reference without copying it and without registering this row with
	 * the parent.
	 */
	public void setPk_beneficiary_alter(Beneficiary_alterVO pk_beneficiary_alter) {
		this.pk_beneficiary_alter = pk_beneficiary_alter;
	}
	public PersonRefVO getPk_person() {
		return pk_person;
	}

	public void setPk_person(PersonRefVO pk_person) {
		this.pk_person = pk_person;
	}
	public Integer getSequence() {
		return sequence;
	}

	/**
	 * The numeric position is held as a boxed Integer; row_num is a separate String, and nothing
	 * here keeps the two consistent.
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
	/**
	 * The birth date is kept as text with no format check.
	 */
	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public BigDecimal getBeneficial_ratio() {
		return beneficial_ratio;
	}

	/**
	 * Accepted as given, including null or values outside any percentage range.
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
	/**
	 * Returned as stored; being a String, it would sort as text if compared, so "10" would come
	 * before "9".
	 */
	public String getRow_num() {
		return row_num;
	}

	public void setRow_num(String row_num) {
		this.row_num = row_num;
	}
	public BankRefVO getPk_bank() {
		return pk_bank;
	}

	/**
	 * A reference VO for the bank; branch_bank_name, account_name and account_code are free text
	 * and are not derived from it here.
	 */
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
