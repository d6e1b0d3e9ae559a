/*
 * Holds one beneficiary row under a PayMonthsVO parent, with the same fields as Beneficiary_payVO
 * apart from the parent's type: identity, relation, order and share, plus the payment route and
 * bank account details. Fields are public and every accessor is a bare read or write with no
 * validation, so direct field access and the setters are interchangeable. The primary-key hooks
 * from AbstractValueObject map onto pk_beneficiary_info.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.BankRefVO;
import nc.vo.eprk.refvo.Identity_typeRefVO;

public class Beneficiary_paymonths_drawVO extends AbstractValueObject {

	public String pk_beneficiary_info; // 主键

	/**
	 * Holds the PayMonthsVO parent object itself; the setter stores the given reference uncopied,
	 * so changes to that parent are visible from here.
	 */
	public PayMonthsVO pk_dead_draw; //主表基本信息pk

	public String beneficiary_name; //受益人名称

	public Short beneficiary_gender; //受益人性别

	public Identity_typeRefVO pk_identity_type;//身份证件类型

	/**
	 * Stored as entered; no check ties it to the document type chosen in pk_identity_type.
	 */
	public String identity_no;// 证件编码

	public String birthday; //受益人生日

	public String relation; // 与个人关系

	/**
	 * A boxed Integer, so it may be null; nothing here keeps orders unique or gap-free across
	 * sibling rows.
	 */
	public Integer beneficiary_order; //受益人顺序

	public BigDecimal beneficiary_percent; //受益人百分比

	/**
	 * A Short code whose values are not interpreted here; the bank fields below are stored
	 * whichever route it holds.
	 */
	public Short draw_avenue; //受益人领取途径

	public BankRefVO pk_bank; // 银行卡pk

	public String other_account_bank;// 其他类型银行卡

	public String branch_bank_name; //开户支行名称

	public String account_name; //  银行账户姓名

	public String account_code;// 银行账户

	public String province; // 银行账户开户省行号

	public String city; //银行账户开户市行号

	/**
	 * The framework's key and getPk_beneficiary_info read the same field, so they always agree.
	 */
	@Override
	public String getPrimaryKey() {

		return pk_beneficiary_info;
	}

	/**
	 * Shares its field with setPk_beneficiary_info; the later of the two calls sets the key.
	 */
	@Override
	public void setPrimaryKey(String pk_beneficiary_info) {
		this.pk_beneficiary_info = pk_beneficiary_info;

	}

	public String getPk_beneficiary_info() {
		return pk_beneficiary_info;
	}

	public void setPk_beneficiary_info(String pk_beneficiary_info) {
		this.pk_beneficiary_info = pk_beneficiary_info;
	}

	public PayMonthsVO getPk_dead_draw() {
		return pk_dead_draw;
	}

	public void setPk_dead_draw(PayMonthsVO pk_dead_draw) {
		this.pk_dead_draw = pk_dead_draw;
	}

	public String getBeneficiary_name() {
		return beneficiary_name;
	}

	public void setBeneficiary_name(String beneficiary_name) {
		this.beneficiary_name = beneficiary_name;
	}

	public Short getBeneficiary_gender() {
		return beneficiary_gender;
	}

	public void setBeneficiary_gender(Short beneficiary_gender) {
		this.beneficiary_gender = beneficiary_gender;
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

	public Integer getBeneficiary_order() {
		return beneficiary_order;
	}

	public void setBeneficiary_order(Integer beneficiary_order) {
		this.beneficiary_order = beneficiary_order;
	}

	public BigDecimal getBeneficiary_percent() {
		return beneficiary_percent;
	}

	public void setBeneficiary_percent(BigDecimal beneficiary_percent) {
		this.beneficiary_percent = beneficiary_percent;
	}

	public Short getDraw_avenue() {
		return draw_avenue;
	}

	public void setDraw_avenue(Short draw_avenue) {
		this.draw_avenue = draw_avenue;
	}

	public BankRefVO getPk_bank() {
		return pk_bank;
	}

	public void setPk_bank(BankRefVO pk_bank) {
		this.pk_bank = pk_bank;
	}

	public String getOther_account_bank() {
		return other_account_bank;
	}

	public void setOther_account_bank(String other_account_bank) {
		this.other_account_bank = other_account_bank;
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

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
	
	

}
