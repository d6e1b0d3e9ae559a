/*
 * Contract over Contr_detailVO records for calculating a single detail, calculating by month
 * across OrgVO arrays, and automatic calculation. It also saves and deletes by VO, by array or by
 * condition string, and runs several checks before calculation or deletion. A Contr_sum_dataModel
 * is built from a raw list of orgs.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;
import gbu.vo.sm.OrgVO;

import java.util.List;

import nc.vo.eprk.Contr_detailVO;
import nc.vo.eprk.Contr_sum_dataModel;

public interface ContrDetail extends BaseBusiness {

	Contr_detailVO caculate(Contr_detailVO detail);

	Contr_detailVO save(Contr_detailVO vo);

	void delete(Contr_detailVO vo);

	List autoCaculate();

	Contr_sum_dataModel getContrDetailFromOrgs(List orgs);

	void deleteList(Object[] itemVos);

	void checkCanCaculate(String period);

	int getCaculateOrgCount(String pk_org);

	String getDefaultCaculateDate(String pk_org);

	/**
	 * This overload of getCaculateOrgCount takes a period and an OrgVO array instead of a single
	 * org key.
	 */
	int getCaculateOrgCount(String period, OrgVO[] orgRefs);

	/**
	 * The period and the calculation date side by side; passing them swapped still compiles.
	 */
	List caculateByMonth(String period, String caculateDate, OrgVO[] orgRefs);

	/**
	 * Deletion is driven by a condition string, and beforeDeleteAll below takes the same kind of
	 * string.
	 */
	void deleteAllConditioned(String condition);

	void checkHasCaculated(String period, OrgVO[] orgRefs);

	void beforeDelete(Object[] vos);

	void beforeDeleteAll(String condition);

	void verifyTradeDate(String group_org);

}
