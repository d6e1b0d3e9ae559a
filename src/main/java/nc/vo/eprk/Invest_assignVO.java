/*
 * Holds one investment allocation: the share of contributions, for a plan and organisation, that
 * goes to one investment portfolio. Members are public fields with plain getters and setters; no
 * sum across portfolios or range check is computed here.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.InvestCombRefVO;
import nc.vo.eprk.refvo.PlanRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * 投资分配 (table eprk_invest_assign): share of contributions going to an investment portfolio.
 */
public class Invest_assignVO extends AbstractValueObject {

	/**
	 * Shared by getPrimaryKey/setPrimaryKey and getPk_invest_assign/setPk_invest_assign.
	 */
	public String pk_invest_assign;	// 主键
	/**
	 * Holds an InvestCombRefVO object rather than a key string.
	 */
	public InvestCombRefVO pk_invest_comb;	// 投资组合
	/**
	 * As a fraction, 0.25 sends a quarter of contributions to this portfolio; the setter stores
	 * the BigDecimal unchanged, with no rounding or bound applied.
	 */
	public BigDecimal invest_percent;	// 投资比例 (0..1)
	public OrgRefVO pk_org;	// 所属机构
	/**
	 * Plan and organisation are both single reference objects, so one allocation row belongs to at
	 * most one plan and one organisation.
	 */
	public PlanRefVO pk_plan;	// 所属计划
	/**
	 * Boxed Shorts, so unset statuses stay null rather than defaulting to 0.
	 */
	public Short billstatus;	// 单据状态
	public Short datastatus;	// 数据状态
	public UserRefVO pk_operator;	// 操作员
	/**
	 * Date and time are separate strings with no format enforced on set.
	 */
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String memo;	// 备注

	public String getPrimaryKey() {
		return pk_invest_assign;
	}

	public void setPrimaryKey(String key) {
		this.pk_invest_assign = key;
	}

	public String getPk_invest_assign() {
		return pk_invest_assign;
	}

	public void setPk_invest_assign(String pk_invest_assign) {
		this.pk_invest_assign = pk_invest_assign;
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
