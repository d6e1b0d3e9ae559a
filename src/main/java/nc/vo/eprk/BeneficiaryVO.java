/*
 * Holds one beneficiary of a person, with identity, relationship, share of benefit and payout bank
 * account details. The class only stores values through public fields and plain accessors; it
 * computes nothing and checks nothing.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.BankRefVO;
import nc.vo.eprk.refvo.Identity_typeRefVO;

/**
 * 受益人 (table eprk_beneficiary) of a person; percent is the share, sequence the order.
 */
public class BeneficiaryVO extends AbstractValueObject {

	/**
	 * Exposed through both getPrimaryKey/setPrimaryKey and getPk_beneficiary/setPk_beneficiary,
	 * which all act on this one field.
	 */
	public String pk_beneficiary;	// 主键
	/**
	 * Holds a full PersonVO object, not a key string or reference type, despite the pk_ prefix;
	 * getPk_person returns that object as stored.
	 */
	public PersonVO pk_person;	// 人员
	/**
	 * Boxed Integer, so an unset position is null rather than 0; ordering among a person's
	 * beneficiaries depends on callers filling it.
	 */
	public Integer sequence;	// 顺序
	public String name;	// 姓名
	/**
	 * Gender and birthday are stored raw, as a Short code and a free-form string, with no code
	 * mapping or date parsing in this class.
	 */
	public Short gender;	// 性别
	public Identity_typeRefVO pk_identity_type;	// 证件类型
	public String identity_no;	// 证件号码
	public String birthday;	// 出生日期
	public String relation;	// 关系
	/**
	 * One beneficiary's share as given; the setter applies no bound or scale, and whether 50 or
	 * 0.5 means half is not fixed by this class.
	 */
	public BigDecimal percent;	// 受益份额
	public BankRefVO pk_bank;	// 开户银行
	public String branch_bank_name;	// 开户网点
	public String account_name;	// 账户名
	public String account_code;	// 账号
	public String memo;	// 备注

	public String getPrimaryKey() {
		return pk_beneficiary;
	}

	public void setPrimaryKey(String key) {
		this.pk_beneficiary = key;
	}

	public String getPk_beneficiary() {
		return pk_beneficiary;
	}

	public void setPk_beneficiary(String pk_beneficiary) {
		this.pk_beneficiary = pk_beneficiary;
	}

	public PersonVO getPk_person() {
		return pk_person;
	}

	public void setPk_person(PersonVO pk_person) {
		this.pk_person = pk_person;
	}

	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public BigDecimal getPercent() {
		return percent;
	}

	public void setPercent(BigDecimal percent) {
		this.percent = percent;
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

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
