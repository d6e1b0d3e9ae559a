/*
 * Contract over BasePayVO with save, single and bulk delete, a mutex check by person key that
 * returns a string, a person lookup by name and ID code into a raw Map, and a string-based find
 * that returns a raw List.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import java.util.List;
import java.util.Map;

import nc.vo.eprk.BasePayVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.enumtype.Draw_type_base;

public interface BasePay extends BaseBusiness {

	BasePayVO save(BasePayVO vo);

	void delete(BasePayVO vo);

	void deleteAll(Object[] itemVos);

	String checkMutex(String pk_person);

	Map getPersonByNameId(String person_name, String id_code);

	List find(String where);

	/**
	 * Counts for one Info_manageVO and one Draw_type_base enum value, and returns a primitive int.
	 */
	int getDrawCount(Info_manageVO infoManageVO,
			Draw_type_base draw_type_base);

}
