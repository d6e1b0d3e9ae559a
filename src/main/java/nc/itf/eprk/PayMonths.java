/*
 * Declares the service for PayMonthsVO records. It mirrors Pay's save, delete, batch, edit, sum
 * and person-lookup signatures, with PayMonthsVO in place of PayVO and PayBackVO. It adds lookups
 * for account types, plans, orgs and business settings.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;
import gbu.vo.eprk.refvo.OrgRefVO;

import java.util.List;
import java.util.Map;

import nc.vo.eprk.Business_setVO;
import nc.vo.eprk.PayMonthsVO;
import nc.vo.eprk.PlanVO;

/**
 * 基本养老补发配期
 */
public interface PayMonths extends BaseBusiness {
	public PayMonthsVO save(final PayMonthsVO vo);

	public void delete(final PayMonthsVO vo);

	public void deleteAll(final Object[] vos);

	public List getPaynfo(final String infomanagePK);

	public void updateBackFlag(final Object[] objs, final String status);

	public Object payEdit(final PayMonthsVO vo);

	public byte[] sum(final String fileName, final Object[] objs);

	public String checkMutex(final String pk_person);

	public Map getPersonByNameId(final String person_name, final String id_code);
	
	public List getAccounttypeVOs(final String pk_org);
	
	public PlanVO getPlanInfo(final String PK_plan);
	
	public OrgRefVO getOrgRefVOByPkaccounttype(final String PK_accounttype);
	
	public Business_setVO getBusinessSet(final String pk_org );
	
	/**
	 * Returns a boolean for one VO, while queryPersonAccBalance returns a raw List for the same
	 * input.
	 */
	public boolean checkPersonBalance(final PayMonthsVO vo);
	
	public List queryPersonAccBalance(final PayMonthsVO vo);
}
