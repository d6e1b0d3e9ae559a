/*
 * Declares the service for Person_activateVO records, including a typed List query and a count
 * that are both keyed by an Info_manageVO.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import java.util.List;

import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.Person_activateVO;
import nc.vo.eprk.refvo.PersonRefVO;

public interface PersonActivate extends BaseBusiness {

	public Person_activateVO save(final Person_activateVO vo);
	
	public List<Person_activateVO> queryByInfoManager(final Info_manageVO vo);
	
	public int countByInfoManager(final Info_manageVO vo);

	public void deleteAll(final Object[] objs);
	
	/**
	 * Returns a boolean from the pk_info_manage and pk_person strings.
	 */
	public boolean checkPersonActivating(final String pk_info_manage,final String pk_person);
	
	public String checkMutex(final PersonRefVO ref);

	public boolean checkPersonBalance(final String pk_person);
	
	public void delete(final Person_activateVO vo);
	
}
