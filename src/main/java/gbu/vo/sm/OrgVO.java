/*
 * Organisation record with public fields for codes, names, status values, contact and registration
 * details, plus references to a parent organisation, an operating user and a bank organisation.
 * pk_org is the key behind the generic key accessors. Group code handling is the only logic.
 * setGroup_code and setGroupno both write group_code but ignore the call when org_level is above
 * 1, and getGroupno falls back to the parent reference when no group code is stored. Because the
 * fields are public, assigning group_code directly bypasses the level check.
 */
package gbu.vo.sm;

import gbu.vo.eprk.refvo.BankOrgRefVO;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.UserRefVO;

public class OrgVO extends AbstractValueObject {

	public String pk_org;
	public String org_code;
	public String short_name;
	public String org_name;
	/**
	 * Reference to the parent organisation; getGroupno consults it for the group number when
	 * group_code is null.
	 */
	public OrgRefVO parent_pk;
	public String found_date;
	public Short datastatus;
	/**
	 * Stored as given; operate_date and operate_time beside it are plain strings with no format
	 * check in this class.
	 */
	public UserRefVO pk_operator;
	public String operate_date;
	public String operate_time;
	public Boolean login_tag;
	/**
	 * Starts as FALSE, so getLocked_tag returns a non-null value unless setLocked_tag(null) is
	 * called.
	 */
	public Boolean locked_tag = Boolean.FALSE; // column default N
	/**
	 * The group code setters compare this against 1; while it is null, they accept any value.
	 */
	public Short org_level;
	public Short org_status;
	public String one_level_org;
	public Boolean if_sum_org;
	public String group_code; // 集团代码
	public Short billstatus;

	public String temp_parent_code;
	/**
	 * Starts as TRUE, unlike if_sum_org and login_tag, which start as null.
	 */
	public Boolean need_sum = Boolean.TRUE;
	public BankOrgRefVO pk_bank_org;

	public String org_code_no;
	public String corp_reg_code;
	public String industry_category;
	public String corp_property;
	public String legal_person;
	public String linkman;
	public String mobile;
	public String phone;
	public String address;
	public String postcode;
	public String email;
	public String fax;
	public Short contr_status;
	public String corp_customer_no;
	public String account_corp_no;
	public String memo;
	public String business_apply_no;

	/**
	 * Maps the AbstractValueObject key accessors onto pk_org.
	 */
	public String getPrimaryKey() {
		return pk_org;
	}

	public void setPrimaryKey(String key) {
		pk_org = key;
	}

	public String getPk_org() {
		return pk_org;
	}

	public void setPk_org(String pk_org) {
		this.pk_org = pk_org;
	}

	public String getOrg_code() {
		return org_code;
	}

	public void setOrg_code(String org_code) {
		this.org_code = org_code;
	}

	public String getShort_name() {
		return short_name;
	}

	public void setShort_name(String short_name) {
		this.short_name = short_name;
	}

	public String getOrg_name() {
		return org_name;
	}

	public void setOrg_name(String org_name) {
		this.org_name = org_name;
	}

	public String getFound_date() {
		return found_date;
	}

	public Short getDatastatus() {
		return datastatus;
	}

	public String getOperate_date() {
		return operate_date;
	}

	public String getOperate_time() {
		return operate_time;
	}

	public UserRefVO getPk_operator() {
		return pk_operator;
	}

	public OrgRefVO getParent_pk() {
		return parent_pk;
	}

	public Boolean getLocked_tag() {
		return locked_tag;
	}

	public Boolean getLogin_tag() {
		return login_tag;
	}

	public void setFound_date(String found_date) {
		this.found_date = found_date;
	}

	public void setDatastatus(Short datastatus) {
		this.datastatus = datastatus;
	}

	public void setOperate_date(String operate_date) {
		this.operate_date = operate_date;
	}

	public void setOperate_time(String operate_time) {
		this.operate_time = operate_time;
	}

	public void setParent_pk(OrgRefVO parent_pk) {
		this.parent_pk = parent_pk;
	}

	public void setPk_operator(UserRefVO pk_operator) {
		this.pk_operator = pk_operator;
	}

	public void setLocked_tag(Boolean locked_tag) {
		this.locked_tag = locked_tag;
	}

	public void setLogin_tag(Boolean login_tag) {
		this.login_tag = login_tag;
	}

	public Short getOrg_level() {
		return org_level;
	}

	public void setOrg_level(Short org_level) {
		this.org_level = org_level;
	}

	public Short getOrg_status() {
		return org_status;
	}

	public void setOrg_status(Short org_status) {
		this.org_status = org_status;
	}

	public String getOne_level_org() {
		return one_level_org;
	}

	public void setOne_level_org(String one_level_org) {
		this.one_level_org = one_level_org;
	}

	public Boolean getIf_sum_org() {
		return if_sum_org;
	}

	/**
	 * The parameter name differs from the field, but this sets if_sum_org.
	 */
	public void setIf_sum_org(Boolean sum_org) {
		this.if_sum_org = sum_org;
	}

	public Short getBillstatus() {
		return billstatus;
	}

	public void setBillstatus(Short billstatus) {
		this.billstatus = billstatus;
	}

	public String getGroup_code() {
		return group_code;
	}

	public void setGroup_code(String group_code) {
		// Auto-unboxes org_level after the null check. For example, org_level 2 makes the call
		// return without storing, while org_level 1, 0 or null stores the value. The order of
		// calls therefore matters: setting org_level before the group code decides whether the
		// code is kept.
		if (null != this.org_level && this.org_level > 1) {
			return;
		}
		this.group_code = group_code;
	}

	public String getGroupno() {

		// Only an organisation with no stored code defers to its parent. When group_code is null,
		// parent_pk is set and the parent's key is not "0001", the answer comes from
		// parent_pk.getGroupno(); otherwise group_code is returned, which may be null. A parent
		// reference whose getPk() returns null throws NullPointerException here.
		if ((group_code == null) && (this.parent_pk != null) && (!this.parent_pk.getPk().equals("0001")))
			return this.parent_pk.getGroupno();
		return this.group_code;
	}

	public void setGroupno(String groupno) {
		// Uses the same level check as setGroup_code and writes the same group_code field, so the
		// two setters are interchangeable.
		if ((null != this.org_level) && (this.org_level > 1)) {
			return;
		}
		this.group_code = groupno;
	}

	public String getTemp_parent_code() {
		return temp_parent_code;
	}

	public void setTemp_parent_code(String temp_parent_code) {
		this.temp_parent_code = temp_parent_code;
	}

	public Boolean getNeed_sum() {
		return need_sum;
	}

	public void setNeed_sum(Boolean need_sum) {
		this.need_sum = need_sum;
	}

	public BankOrgRefVO getPk_bank_org() {
		return pk_bank_org;
	}

	public void setPk_bank_org(BankOrgRefVO pk_bank_org) {
		this.pk_bank_org = pk_bank_org;
	}

	public String getOrg_code_no() {
		return org_code_no;
	}

	public void setOrg_code_no(String org_code_no) {
		this.org_code_no = org_code_no;
	}

	public String getCorp_reg_code() {
		return corp_reg_code;
	}

	public void setCorp_reg_code(String corp_reg_code) {
		this.corp_reg_code = corp_reg_code;
	}

	public String getIndustry_category() {
		return industry_category;
	}

	public void setIndustry_category(String industry_category) {
		this.industry_category = industry_category;
	}

	public String getCorp_property() {
		return corp_property;
	}

	public void setCorp_property(String corp_property) {
		this.corp_property = corp_property;
	}

	public String getLegal_person() {
		return legal_person;
	}

	public void setLegal_person(String legal_person) {
		this.legal_person = legal_person;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public Short getContr_status() {
		return contr_status;
	}

	public void setContr_status(Short contr_status) {
		this.contr_status = contr_status;
	}

	public String getCorp_customer_no() {
		return corp_customer_no;
	}

	public void setCorp_customer_no(String corp_customer_no) {
		this.corp_customer_no = corp_customer_no;
	}

	public String getAccount_corp_no() {
		return account_corp_no;
	}

	public void setAccount_corp_no(String account_corp_no) {
		this.account_corp_no = account_corp_no;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getBusiness_apply_no() {
		return business_apply_no;
	}

	public void setBusiness_apply_no(String business_apply_no) {
		this.business_apply_no = business_apply_no;
	}

}
