/*
 * Reference record for an investment combination, holding a separate pk_invest_comb string plus
 * organisation and plan references.
 */
package nc.vo.eprk.refvo;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * 投资组合参照vo
 */
public class InvestCombRefVO extends AbstractRefDataVO {
	/** 投资组合主键 */
	public String pk_invest_comb;
	public OrgRefVO pk_org;
	public PlanRefVO pk_plan; // 所属计划
	
	public InvestCombRefVO() {
		
	}
	public InvestCombRefVO(String pk) {
		this.setPk(pk);
	}
	/**
	 * Copies only vo's primary key; pk_invest_comb, pk_org and pk_plan are not carried over and
	 * stay null.
	 */
	public InvestCombRefVO(InvestCombRefVO vo) {
		this.setPk(vo.getPrimaryKey());
	}

	public String getPk_invest_comb() {
		return pk_invest_comb;
	}
	public void setPk_invest_comb(String pk_invest_comb) {
		this.pk_invest_comb = pk_invest_comb;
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
}
