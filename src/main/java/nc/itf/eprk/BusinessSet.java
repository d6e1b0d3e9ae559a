/*
 * Saves a Business_setVO and returns an int from a person-info lookup by org key.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.Business_setVO;

public interface BusinessSet extends BaseBusiness {

	Business_setVO save(Business_setVO vo);

	int getPersonInfo(String pk_org);

}
