/*
 * Carries one account-rule row linking an account type, through pk_account_type, to up to three
 * rule sets within an org and a plan. Every field is public with a plain getter and setter, and
 * getPrimaryKey and setPrimaryKey share the pk_account_rule field with its own accessors. No
 * setter validates anything; the combination of the three rule sets is checked in
 * RuleSet_contrDialog.fill before it calls setPk_rule_set, setPk_rule_set_general and
 * setPk_rule_set_tax.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.PlanRefVO;
import nc.vo.eprk.refvo.Rule_setRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * 账户计算规则 (table eprk_account_rule): which rule sets compute an account type.
 */
public class Account_ruleVO extends AbstractValueObject {

	public String pk_account_rule;	// 主键
	public AccounttypeRefVO pk_account_type;	// 账户类型
	/**
	 * Boxed Short; null means unset, and its codes are not defined here.
	 */
	public Short rule_type;	// 规则类型
	/**
	 * In RuleSet_contrDialog this is the 税后 rule; when it is null, fill has required both
	 * pk_rule_set_general and pk_rule_set_tax, and fill never writes all three non-null.
	 */
	public Rule_setRefVO pk_rule_set;	// 规则
	/**
	 * Paired with pk_rule_set_tax: for example, fill accepts general plus tax with pk_rule_set
	 * null, but rejects general alone.
	 */
	public Rule_setRefVO pk_rule_set_general;	// 一般规则
	public Rule_setRefVO pk_rule_set_tax;	// 纳税规则
	public OrgRefVO pk_org;	// 所属机构
	/**
	 * A PlanRefVO, while PlanRefVO itself holds its org as a plain pk_org string.
	 */
	public PlanRefVO pk_plan;	// 所属计划
	public Short billstatus;	// 单据状态
	public Short datastatus;	// 数据状态
	public UserRefVO pk_operator;	// 操作员
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String memo;	// 备注

	public String getPrimaryKey() {
		return pk_account_rule;
	}

	public void setPrimaryKey(String key) {
		this.pk_account_rule = key;
	}

	public String getPk_account_rule() {
		return pk_account_rule;
	}

	public void setPk_account_rule(String pk_account_rule) {
		this.pk_account_rule = pk_account_rule;
	}

	public AccounttypeRefVO getPk_account_type() {
		return pk_account_type;
	}

	public void setPk_account_type(AccounttypeRefVO pk_account_type) {
		this.pk_account_type = pk_account_type;
	}

	public Short getRule_type() {
		return rule_type;
	}

	public void setRule_type(Short rule_type) {
		this.rule_type = rule_type;
	}

	public Rule_setRefVO getPk_rule_set() {
		return pk_rule_set;
	}

	public void setPk_rule_set(Rule_setRefVO pk_rule_set) {
		this.pk_rule_set = pk_rule_set;
	}

	public Rule_setRefVO getPk_rule_set_general() {
		return pk_rule_set_general;
	}

	public void setPk_rule_set_general(Rule_setRefVO pk_rule_set_general) {
		this.pk_rule_set_general = pk_rule_set_general;
	}

	public Rule_setRefVO getPk_rule_set_tax() {
		return pk_rule_set_tax;
	}

	public void setPk_rule_set_tax(Rule_setRefVO pk_rule_set_tax) {
		this.pk_rule_set_tax = pk_rule_set_tax;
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

	public Short getBillstatus() {
		return billstatus;
	}

	public void setBillstatus(Short billstatus) {
		this.billstatus = billstatus;
	}

	public Short getDatastatus() {
		return datastatus;
	}

	public void setDatastatus(Short datastatus) {
		this.datastatus = datastatus;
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

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
