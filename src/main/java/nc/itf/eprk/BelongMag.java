package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import java.util.List;

import nc.vo.eprk.Belong_magVO;
import nc.vo.eprk.refvo.PersonRefVO;

/**
 * Contract over Belong_magVO with save, single and bulk delete, and a mutex check on a
 * PersonRefVO. It also offers a commit pre-check and counts keyed by info-manage and person keys.
 */
public interface BelongMag extends BaseBusiness {

	Belong_magVO save(Belong_magVO vo);

	void delete(Belong_magVO vo);

	void deleteAll(Object[] itemVos);

	String checkMutex(PersonRefVO personvo);
	
	int checkBeforeCommit(String parent_vo_id) ;

	/**
	 * Unlike most methods in these contracts, this one returns a typed List<Belong_magVO>.
	 */
	List<Belong_magVO> queryByInfoManag(Belong_magVO parent);

	int countPersonInInfoManage(String pk_info_manage,String pk_person);
}
