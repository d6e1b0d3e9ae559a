package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.Pay_specialVO;
import nc.vo.eprk.refvo.PersonRefVO;

public interface PaySpecial extends BaseBusiness {
	public Pay_specialVO save(final Pay_specialVO vo);
	public void delete(final Pay_specialVO vo);
	public void deleteAll(final Object[] vos);
	public String checkMutex(final PersonRefVO ref);
	/**
	 * Same signature as KeepContr.notAccounttype, taking person, info package and account type keys
	 * as strings.
	 */
	public boolean notAccounttype(final String pk_person,final String pk_info_manage,final String pk_accounttype);
	public String getOperCount(final int uploadrows);
}
