/*
 * Holds one rule definition as a flat record: codes, name, type and kind, a rule expression
 * string, parse order, summary settings, operator, checker and grantor stamps, and descriptive
 * text. The key is kept in pk_rule_set, which getPrimaryKey and setPrimaryKey read and write
 * directly alongside its own accessors. Every setter assigns its argument as given, with no
 * validation, defaulting or conversion. The fields are public, so they can also be changed without
 * going through the accessors.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.PlanRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * Unlike RetireManyDrawVO, it implements no child-collection contract and carries no child rows.
 */
public class Rule_setVO extends AbstractValueObject {
	
	/**规则等级*/
	public Short rule_level;
	/**汇总级别*/
	public Short sum_level;
	/**上级默认规则model*/
	public Short up_level_mode;
	
	/**是否显示明细*/
	public Boolean if_show;

	/**
	 * Both key paths write this one field, so whichever setter runs last decides the key.
	 */
	public String pk_rule_set;

	@Override
	public String getPrimaryKey() {
		return pk_rule_set;
	}

	@Override
	public void setPrimaryKey(String key) {
		pk_rule_set = key;
	}

	public String getPk_rule_set() {
		return this.pk_rule_set;
	}

	public void setPk_rule_set(String pkRuleSet) {
		this.pk_rule_set = pkRuleSet;
	};

	/** 流水号 */
	public String serial_no;

	public String getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

	/** 所属方案 */
	public PlanRefVO pk_plan;

	public PlanRefVO getPk_plan() {
		return pk_plan;
	}

	public void setPk_plan(PlanRefVO pk_plan) {
		this.pk_plan = pk_plan;
	}

	/** 所属组织 */
	public OrgRefVO pk_org;

	public OrgRefVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}

	/** 规则编码 */
	public String rule_no;

	public String getRule_no() {
		return rule_no;
	}

	public void setRule_no(String rule_no) {
		this.rule_no = rule_no;
	}

	/** 规则名 */
	public String rule_name;

	public String getRule_name() {
		return rule_name;
	}

	public void setRule_name(String rule_name) {
		this.rule_name = rule_name;
	}

	/** 规则类型 */
	public Short rule_type;

	public Short getRule_type() {
		return rule_type;
	}

	public void setRule_type(Short rule_type) {
		this.rule_type = rule_type;
	}

	/** 规则种类 */
	public Short rule_kind;

	public Short getRule_kind() {
		return rule_kind;
	}

	public void setRule_kind(Short rule_kind) {
		this.rule_kind = rule_kind;
	}
	
	/** 解析顺序 */
	public Integer parse_order;

	/**
	 * An Integer, so null is possible and distinct from 0; any code ordering rules by it would
	 * need to handle null.
	 */
	public Integer getParse_order() {
		return parse_order;
	}

	public void setParse_order(Integer parse_order) {
		this.parse_order = parse_order;
	}
	

	/** 是否有汇总 */
	public Short if_sum;

	public Short getIf_sum() {
		return if_sum;
	}

	public void setIf_sum(Short if_sum) {
		this.if_sum = if_sum;
	}

	/** 参与汇总范围 */
	public Short param_sum_scope;

	/**
	 * Kept independent of if_sum and sum_level; changing if_sum does not clear or adjust this
	 * scope.
	 */
	public Short getParam_sum_scope() {
		return param_sum_scope;
	}

	public void setParam_sum_scope(Short param_sum_scope) {
		this.param_sum_scope = param_sum_scope;
	}

	/** 表达式 */
	public String rule_expression;

	/**
	 * Returns the expression text unparsed; this class neither checks its syntax nor relates it to
	 * parse_order.
	 */
	public String getRule_expression() {
		return rule_expression;
	}

	public void setRule_expression(String rule_expression) {
		this.rule_expression = rule_expression;
	}
	
	/** 数据状态 */
	public Short datastatus;

	public Short getDatastatus() {
		return datastatus;
	}

	public void setDatastatus(Short datastatus) {
		this.datastatus = datastatus;
	}

	/** 单据状态 */
	public Short billstatus;

	public Short getBillstatus() {
		return billstatus;
	}

	public void setBillstatus(Short billstatus) {
		this.billstatus = billstatus;
	}

	/** 操作人 */
	public UserRefVO pk_operator;

	/**
	 * As with checker and grantor, the user reference and its date and time strings are separate
	 * fields and are not set together.
	 */
	public UserRefVO getPk_operator() {
		return pk_operator;
	}

	public void setPk_operator(UserRefVO pk_operator) {
		this.pk_operator = pk_operator;
	}

	/** 操作日期 */
	public String operate_date;

	public String getOperate_date() {
		return operate_date;
	}

	public void setOperate_date(String operate_date) {
		this.operate_date = operate_date;
	}

	/** 操作时间 */
	public String operate_time;

	public String getOperate_time() {
		return operate_time;
	}

	public void setOperate_time(String operate_time) {
		this.operate_time = operate_time;
	}

	/** 审核人 */
	public UserRefVO pk_checker;

	public UserRefVO getPk_checker() {
		return pk_checker;
	}

	public void setPk_checker(UserRefVO pk_checker) {
		this.pk_checker = pk_checker;
	}

	/** 审核日期 */
	public String check_date;

	public String getCheck_date() {
		return check_date;
	}

	public void setCheck_date(String check_date) {
		this.check_date = check_date;
	}

	/** 审核时间 */
	public String check_time;

	public String getCheck_time() {
		return check_time;
	}

	public void setCheck_time(String check_time) {
		this.check_time = check_time;
	}

	/** 核准员 */
	public UserRefVO pk_grantor;

	public UserRefVO getPk_grantor() {
		return pk_grantor;
	}

	public void setPk_grantor(UserRefVO pk_grantor) {
		this.pk_grantor = pk_grantor;
	}

	/** 核准日期 */
	public String grant_date;

	public String getGrant_date() {
		return grant_date;
	}

	public void setGrant_date(String grant_date) {
		this.grant_date = grant_date;
	}

	/** 核准时间 */
	public String grant_time;

	public String getGrant_time() {
		return grant_time;
	}

	public void setGrant_time(String grant_time) {
		this.grant_time = grant_time;
	}

	/** 备注 */
	public String memo;

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
	
	public String rule_key_values;//policySet规则描述信息

	public String getRule_key_values() {
		return rule_key_values;
	}

	public void setRule_key_values(String rule_key_values) {
		this.rule_key_values = rule_key_values;
	}

	public Short getRule_level() {
		return rule_level;
	}

	public void setRule_level(Short rule_level) {
		this.rule_level = rule_level;
	}

	public Short getSum_level() {
		return sum_level;
	}

	public void setSum_level(Short sum_level) {
		this.sum_level = sum_level;
	}

	public Short getUp_level_mode() {
		return up_level_mode;
	}

	public void setUp_level_mode(Short up_level_mode) {
		this.up_level_mode = up_level_mode;
	}

	/**
	 * Unlike if_sum, which is a Short, this flag is a Boolean and may be null as well as true or
	 * false, so unboxing it directly can throw NullPointerException.
	 */
	public Boolean getIf_show() {
		return if_show;
	}

	public void setIf_show(Boolean if_show) {
		this.if_show = if_show;
	}
	
}
