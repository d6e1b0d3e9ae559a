/*
 * Carries one account-type row: its code and name, four coded classifications held as Short, a
 * link to an account-management account, and the usual org, plan, status and operator fields. All
 * fields are public with a plain getter and setter, and getPrimaryKey and setPrimaryKey reach the
 * same pk_accounttype field as getPk_accounttype and setPk_accounttype. Nothing here checks values
 * or ranges.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.PlanRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * 账户类型 (table eprk_accounttype). Codes of the enum fields as in AccounttypeRef.
 */
public class AccounttypeVO extends AbstractValueObject {

	public String pk_accounttype;	// 主键
	/**
	 * The account number is separate from the primary key; this class does not enforce its
	 * uniqueness.
	 */
	public String code;	// 账户编号
	public String name;	// 账户名称
	/**
	 * The four Short codes (equity_subject, tax_type, vest_type, account_type) are boxed, so each
	 * can be null; their meanings are not defined in this class.
	 */
	public Short equity_subject;	// 权益主体
	public Short tax_type;	// 纳税类型
	public Short vest_type;	// 归属类型
	public Short account_type;	// 账户类型
	/**
	 * Held as a plain key string, unlike pk_org and pk_plan, which are ref VOs; no lookup happens
	 * here.
	 */
	public String pk_account_acc;	// 账管账户
	public OrgRefVO pk_org;	// 所属机构
	public PlanRefVO pk_plan;	// 所属计划
	public Short billstatus;	// 单据状态
	public Short datastatus;	// 数据状态
	public UserRefVO pk_operator;	// 操作员
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String memo;	// 备注

	public String getPrimaryKey() {
		return pk_accounttype;
	}

	/**
	 * No check: null or a duplicate key is accepted as is.
	 */
	public void setPrimaryKey(String key) {
		this.pk_accounttype = key;
	}

	public String getPk_accounttype() {
		return pk_accounttype;
	}

	public void setPk_accounttype(String pk_accounttype) {
		this.pk_accounttype = pk_accounttype;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Short getEquity_subject() {
		return equity_subject;
	}

	public void setEquity_subject(Short equity_subject) {
		this.equity_subject = equity_subject;
	}

	public Short getTax_type() {
		return tax_type;
	}

	public void setTax_type(Short tax_type) {
		this.tax_type = tax_type;
	}

	public Short getVest_type() {
		return vest_type;
	}

	public void setVest_type(Short vest_type) {
		this.vest_type = vest_type;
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
