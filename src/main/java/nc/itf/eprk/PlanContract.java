/*
 * Declares save and delete operations for Plan_contractVO records, built on the BaseBusiness
 * contract.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.Plan_contractVO;

public interface PlanContract extends BaseBusiness {

	
	public Plan_contractVO save(Plan_contractVO plan_contractVO);	
	public void delete(Plan_contractVO plan_contractVO);
	
}
