/*
 * Stores a plan's investment-portfolio record as given. save runs no checks of its own.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;

import nc.itf.eprk.PlanInvest;
import nc.vo.eprk.PlanInvestVO;

/**
 * 计划投资：集团计划（eprk_plan）的投资组合比例（明细 eprk_invest_plan，合计 100%，检查在 PlanInvestUI.validate）。
 */
public class PlanInvestBO extends BaseBusinessBO implements PlanInvest {

	public PlanInvestVO save(PlanInvestVO vo) {
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}
}
