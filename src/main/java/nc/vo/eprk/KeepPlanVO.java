/*
 * Holds one keep plan record as a mutable value object. Every field is public, and each getter or
 * setter reads or writes its field directly, with no checks, copies or defaults. The key lives in
 * pk_keep_plan, which both getPrimaryKey/setPrimaryKey and getPk_keep_plan/setPk_keep_plan reach,
 * so either pair changes the same value. Bank, user and organisation links are held as reference
 * objects. Dates and times are held as plain strings, so nothing here checks their format or
 * order.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.BankRefVO;
import nc.vo.eprk.refvo.UserRefVO;

@SuppressWarnings("serial")
public class KeepPlanVO extends AbstractValueObject {
	/**
	 * Null until set through either key setter pair; because the field is public it can also be
	 * assigned directly, bypassing both.
	 */
	public String  pk_keep_plan;
	public String keep_plan_name;
	public String in_plan_name;
	public String in_trustee_name;
	public String in_admin_name;
	public String in_org_name;
	/**
	 * The bank is a reference object, while other_acc_bank and in_branch_bank are free strings;
	 * nothing here keeps the three consistent with one another.
	 */
	public BankRefVO in_acc_bank;
	public String other_acc_bank;
	public String in_branch_bank;
	public String in_plan_code;
	public String in_assignee_name;
	public String province;
	public String city;
	public String account_name;
	public String account_code;
	/**
	 * These are boxed Shorts, so a record whose status was never set reports null rather than
	 * zero; compare them with equals, since == on boxed values compares identity.
	 */
	public  Short datastatus;
	public  Short billstatus;
	/**
	 * The operator and the checker each pair a user reference with separate date and time strings;
	 * setting one of the three leaves the other two as they were.
	 */
	public UserRefVO pk_operator;
	public String operate_date;
    public String operate_time;
    public UserRefVO pk_checker;
    public String check_date;
    public String check_time;
    public OrgRefVO pk_org;
    /**
     * This is a boxed Boolean, so null, true and false are three distinct states; unboxing an
     * unset flag in a condition throws NullPointerException.
     */
    public  Boolean is_group_plan;
    /**
     * This is stored independently of is_group_plan; no setter here clears it or checks it when
     * the flag changes.
     */
    public String group_plan_code;

	public OrgRefVO getPk_org() {
		return pk_org;
	}
	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}
	/**
	 * This is the key hook required by AbstractValueObject; it returns the same field as
	 * getPk_keep_plan, so a key written by either setter is seen by both getters.
	 */
	@Override
	public String getPrimaryKey() {
		return pk_keep_plan;
	}
	@Override
	public void setPrimaryKey(String pk_keep) {
		this.pk_keep_plan = pk_keep;
	}
	public String getIn_plan_name() {
		return in_plan_name;
	}
	public void setIn_plan_name(String in_plan_name) {
		this.in_plan_name = in_plan_name;
	}
	public String getKeep_plan_name() {
		return keep_plan_name;
	}
	public void setKeep_plan_name(String keep_plan_name) {
		this.keep_plan_name = keep_plan_name;
	}
	public String getIn_trustee_name() {
		return in_trustee_name;
	}
	public void setIn_trustee_name(String in_trustee_name) {
		this.in_trustee_name = in_trustee_name;
	}
	public BankRefVO getIn_acc_bank() {
		return in_acc_bank;
	}
	public void setIn_acc_bank(BankRefVO in_acc_bank) {
		this.in_acc_bank = in_acc_bank;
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
	public Short getDatastatus() {
		return datastatus;
	}
	public void setDatastatus(Short datastatus) {
		this.datastatus = datastatus;
	}
	public Short getBillstatus() {
		return billstatus;
	}
	public void setBillstatus(Short billstatus) {
		this.billstatus = billstatus;
	}
	public UserRefVO getPk_operator() {
		return pk_operator;
	}
	public void setPk_operator(UserRefVO pk_operator) {
		this.pk_operator = pk_operator;
	}
	public String getOperate_date() {
		return operate_date;
	}
	public void setOperate_date(String operate_date) {
		this.operate_date = operate_date;
	}
	public String getOperate_time() {
		return operate_time;
	}
	public void setOperate_time(String operate_time) {
		this.operate_time = operate_time;
	}
	public UserRefVO getPk_checker() {
		return pk_checker;
	}
	public void setPk_checker(UserRefVO pk_checker) {
		this.pk_checker = pk_checker;
	}
	public String getCheck_date() {
		return check_date;
	}
	public void setCheck_date(String check_date) {
		this.check_date = check_date;
	}
	public String getCheck_time() {
		return check_time;
	}
	public void setCheck_time(String check_time) {
		this.check_time = check_time;
	}
	public String getIn_branch_bank() {
		return in_branch_bank;
	}
	public void setIn_branch_bank(String in_branch_bank) {
		this.in_branch_bank = in_branch_bank;
	}
	public String getIn_admin_name() {
		return in_admin_name;
	}
	public void setIn_admin_name(String in_admin_name) {
		this.in_admin_name = in_admin_name;
	}
	public String getOther_acc_bank() {
		return other_acc_bank;
	}
	public void setOther_acc_bank(String other_acc_bank) {
		this.other_acc_bank = other_acc_bank;
	}
	public String getIn_org_name() {
		return in_org_name;
	}
	public void setIn_org_name(String in_org_name) {
		this.in_org_name = in_org_name;
	}
	public String getPk_keep_plan() {
		return pk_keep_plan;
	}
	public void setPk_keep_plan(String pk_keep_plan) {
		this.pk_keep_plan = pk_keep_plan;
	}
	public String getIn_plan_code() {
		return in_plan_code;
	}
	public void setIn_plan_code(String in_plan_code) {
		this.in_plan_code = in_plan_code;
	}
	public String getIn_assignee_name() {
		return in_assignee_name;
	}
	public void setIn_assignee_name(String in_assignee_name) {
		this.in_assignee_name = in_assignee_name;
	}
	public Boolean getIs_group_plan() {
		return is_group_plan;
	}
	public void setIs_group_plan(Boolean is_group_plan) {
		this.is_group_plan = is_group_plan;
	}
	public String getGroup_plan_code() {
		return group_plan_code;
	}
	public void setGroup_plan_code(String group_plan_code) {
		this.group_plan_code = group_plan_code;
	}
}
