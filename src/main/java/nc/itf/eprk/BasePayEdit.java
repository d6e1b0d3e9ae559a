/*
 * Contract over BasePayEditVO that mirrors BasePay's save, delete, mutex, person-lookup and find
 * operations. It adds custom-info lists, a draw-info update over an Object array, and a check on a
 * PayMonthsVO that returns a string.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import java.util.List;
import java.util.Map;

import nc.vo.eprk.BasePayEditVO;
import nc.vo.eprk.PayMonthsVO;

public interface BasePayEdit extends BaseBusiness {

	BasePayEditVO save(BasePayEditVO basepayeditvo);

	void delete(BasePayEditVO basePayEditvo);

	void deleteAll(Object[] objs);

	String checkMutex(String pk_person);

	Map getPersonByNameId(String person_name, String id_code);

	List find(String where);

	List getCustomInfo();

	List getCustomFieldInfo(); 

	void updateDrawInfo(Object[] objs);

	String check(PayMonthsVO payVO);

}
