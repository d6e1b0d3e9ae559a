/*
 * Holds one row that assigns an investment portfolio and a share to a plan. The plan is a
 * PlanInvestVO object, the portfolio an InvestCombRefVO and the share a BigDecimal, plus org,
 * status and operator stamps. Each field is public and mirrored by a plain getter/setter.
 * getPrimaryKey/setPrimaryKey alias pk_invest_plan.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.InvestCombRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * 计划投资比例 (table eprk_invest_plan), a row of PlanInvestVO.
 */
public class Invest_planVO extends AbstractValueObject {

	public String pk_invest_plan;	// 主键
	/**
	 * Holds the parent plan object itself rather than a key string.
	 */
	public PlanInvestVO pk_plan;	// 计划
	public InvestCombRefVO pk_invest_comb;	// 投资组合
	/**
	 * Nothing here enforces the range from the field comment. setInvest_percent stores any
	 * BigDecimal, including null, zero or values above 1, so range checks belong to the caller.
	 * BigDecimal keeps scale, so 0.5 and 0.50 differ under equals but compare as equal with
	 * compareTo.
	 */
	public BigDecimal invest_percent;	// 投资比例 (0..1]
	public OrgRefVO pk_org;	// 所属机构
	public Short billstatus;	// 单据状态
	public Short datastatus;	// 数据状态
	public UserRefVO pk_operator;	// 操作员
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String memo;	// 备注

	/**
	 * Returns pk_invest_plan, the same value as getPk_invest_plan.
	 */
	public String getPrimaryKey() {
		return pk_invest_plan;
	}

	/**
	 * Writes pk_invest_plan, so a later setPk_invest_plan overwrites it because both share the
	 * field.
	 */
	public void setPrimaryKey(String key) {
		this.pk_invest_plan = key;
	}

	public String getPk_invest_plan() {
		return pk_invest_plan;
	}

	public void setPk_invest_plan(String pk_invest_plan) {
		this.pk_invest_plan = pk_invest_plan;
	}

	public PlanInvestVO getPk_plan() {
		return pk_plan;
	}

	public void setPk_plan(PlanInvestVO pk_plan) {
		this.pk_plan = pk_plan;
	}

	public InvestCombRefVO getPk_invest_comb() {
		return pk_invest_comb;
	}

	public void setPk_invest_comb(InvestCombRefVO pk_invest_comb) {
		this.pk_invest_comb = pk_invest_comb;
	}

	public BigDecimal getInvest_percent() {
		return invest_percent;
	}

	public void setInvest_percent(BigDecimal invest_percent) {
		this.invest_percent = invest_percent;
	}

	public OrgRefVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {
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
