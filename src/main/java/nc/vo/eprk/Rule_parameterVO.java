/*
 * Holds one rule parameter. It carries code, name, a formula string, a string of the parameters
 * that formula uses, a summary flag and an enabled flag, plus an org key and the status and
 * operator stamps. Nothing here evaluates or parses the formula; the class only stores the text.
 * Fields are public with plain accessors, and getPrimaryKey/setPrimaryKey alias pk_rule_parameter.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * 规则参数 (table eprk_rule_parameter): a formula parameter; rule_key_values lists the parameters it uses.
 */
public class Rule_parameterVO extends AbstractValueObject {

	public String pk_rule_parameter;	// 主键
	public String code;	// 编号
	public String name;	// 名称
	public String parameter;	// 公式
	/**
	 * Kept as one string whose separator and format this class does not fix. Nothing keeps it in
	 * step with parameter when the formula changes.
	 */
	public String rule_key_values;	// 公式参数
	/**
	 * A Short rather than a Boolean, unlike enabled below, so its values are numeric codes, and an
	 * unset value is null.
	 */
	public Short if_sum;	// 是否汇总
	/**
	 * A boxed Boolean has three states: true, false, and null when never set. Writing if
	 * (getEnabled()) on null throws NullPointerException, while Boolean.TRUE.equals(getEnabled())
	 * treats null as disabled.
	 */
	public Boolean enabled;	// 启用
	public String pk_org;	// 所属机构
	public Short billstatus;	// 单据状态
	public Short datastatus;	// 数据状态
	public UserRefVO pk_operator;	// 操作员
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String memo;	// 备注

	/**
	 * Returns pk_rule_parameter, the same value as getPk_rule_parameter.
	 */
	public String getPrimaryKey() {
		return pk_rule_parameter;
	}

	public void setPrimaryKey(String key) {
		this.pk_rule_parameter = key;
	}

	public String getPk_rule_parameter() {
		return pk_rule_parameter;
	}

	public void setPk_rule_parameter(String pk_rule_parameter) {
		this.pk_rule_parameter = pk_rule_parameter;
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

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public String getRule_key_values() {
		return rule_key_values;
	}

	public void setRule_key_values(String rule_key_values) {
		this.rule_key_values = rule_key_values;
	}

	public Short getIf_sum() {
		return if_sum;
	}

	public void setIf_sum(Short if_sum) {
		this.if_sum = if_sum;
	}

	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public String getPk_org() {
		return pk_org;
	}

	public void setPk_org(String pk_org) {
		this.pk_org = pk_org;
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
