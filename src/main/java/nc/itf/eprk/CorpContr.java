/*
 * Contract over Corp_contrVO with save, single and bulk delete, and an accounttype check by
 * info-manage and accounttype keys. It also looks up the account corp number or the CorporationVO
 * by org key.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.Corp_contrVO;
import nc.vo.eprk.CorporationVO;

public interface CorpContr extends BaseBusiness {

	Corp_contrVO save(Corp_contrVO vo);

	void delete(Corp_contrVO vo);

	void deleteAll(Object[] itemVos);

	boolean notAccounttype(String pk_info_manage, String pk_accounttype);

	String getAccount_corp_no(String pk_org);

	String getOperCount(int uploadrows);

	CorporationVO getAccount_corp(String pk_org);

}
