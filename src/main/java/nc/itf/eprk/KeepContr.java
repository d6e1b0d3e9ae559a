/*
 * Declares the service for Contr_listVO records: save, delete, batch delete, a PersonRefVO mutex
 * check, an account-type test and a person lookup.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.Contr_listVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.refvo.PersonRefVO;

public interface KeepContr extends BaseBusiness {
	public Contr_listVO save(final Contr_listVO vo);
	public void delete(final Contr_listVO vo);
	public void deleteAll(final Object[] vos);
	public String checkMutex(final PersonRefVO ref);
	/**
	 * Returns a boolean from the pk_person, pk_info_manage and acc_code strings.
	 */
	public boolean notAccounttype(final String pk_person,final String pk_info_manage,final String acc_code);
	/**
	 * Returns PersonVO, whereas Keep.getPersonInfo returns KeepVO for a pk_info_manage key.
	 */
	public  PersonVO getPersonInfo(final String  pk_person);
	public String getOperCount(final int uploadrows);
}
