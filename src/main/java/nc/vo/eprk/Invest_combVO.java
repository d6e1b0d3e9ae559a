/*
 * Holds one investment portfolio record as a mutable bean. It carries the code and name, the
 * owning org and plan as objects, the status shorts and the operator stamp strings. Every field is
 * public and also has a getter/setter pair that only reads or writes it, so direct field access
 * and accessor calls see the same state. getPrimaryKey and setPrimaryKey go through
 * pk_invest_comb, giving one key accessor for this type.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * 投资组合 (table eprk_invest_comb).
 */
public class Invest_combVO extends AbstractValueObject {

	/**
	 * This is the same slot that getPrimaryKey/setPrimaryKey and
	 * getPk_invest_comb/setPk_invest_comb read and write. It stays null until a caller assigns it.
	 */
	public String pk_invest_comb;	// 主键
	public String fund_code;	// 组合编号
	public String fund_name;	// 组合名称
	public OrgRefVO pk_org;	// 所属机构
	/**
	 * Holds a full PlanVO object, not only its key, so whoever fills this field decides how much
	 * of the plan comes along.
	 */
	public PlanVO pk_plan;	// 所属计划
	/**
	 * billstatus and datastatus are boxed Short, so an unset value is null rather than 0, and a
	 * caller unboxing one must check for null first.
	 */
	public Short billstatus;	// 单据状态
	public Short datastatus;	// 数据状态
	public UserRefVO pk_operator;	// 操作员
	/**
	 * Date and time are kept as two separate strings with no parsing here, so their format is
	 * whatever the writer supplies.
	 */
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String memo;	// 备注

	/**
	 * Returns the same value as getPk_invest_comb, and setting either key changes both.
	 */
	public String getPrimaryKey() {
		return pk_invest_comb;
	}

	public void setPrimaryKey(String key) {
		this.pk_invest_comb = key;
	}

	public String getPk_invest_comb() {
		return pk_invest_comb;
	}

	public void setPk_invest_comb(String pk_invest_comb) {
		this.pk_invest_comb = pk_invest_comb;
	}

	public String getFund_code() {
		return fund_code;
	}

	public void setFund_code(String fund_code) {
		this.fund_code = fund_code;
	}

	public String getFund_name() {
		return fund_name;
	}

	public void setFund_name(String fund_name) {
		this.fund_name = fund_name;
	}

	public OrgRefVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}

	public PlanVO getPk_plan() {
		return pk_plan;
	}

	public void setPk_plan(PlanVO pk_plan) {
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
