/*
 * Declares a single save operation for PlanInvestVO, extending BaseBusiness.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.PlanInvestVO;

public interface PlanInvest extends BaseBusiness {

	 
	public PlanInvestVO save(PlanInvestVO planinvestVO);
}
