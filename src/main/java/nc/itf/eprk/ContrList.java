/*
 * Contract over Contr_listVO and related data, keyed mostly by an info-manage primary-key string.
 * It covers save and delete, an obtain step that takes an Info_manageVO with orgs, mutex checks by
 * person or serial number, and monthly lookups by a year-month string. It also has several list
 * queries and deletions for particular person groups. Most queries return raw Lists.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import java.util.List;
import java.util.Map;

import nc.vo.eprk.AccounttypeVO;
import nc.vo.eprk.Contr_listVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.refvo.PersonRefVO;

public interface ContrList extends BaseBusiness {

	Contr_listVO save(Contr_listVO vo);

	void delete(Contr_listVO vo);

	void deleteAll(Object[] itemVos);

	/**
	 * Takes an array of raw Lists called messages alongside the org list, and returns a string.
	 */
	String obtain(Info_manageVO infoManageVO, List orgs,List[] messages);

	String checkMutex(PersonRefVO personRefVO);
	
	/**
	 * The org keys come in as one string but the serial numbers as an array, and the result is an
	 * array of strings.
	 */
	String[] checkMutexSubmit(String pk_orgs,String[] Serialnos);

	/**
	 * Three String keys in a row, so a misordered call still compiles.
	 */
	boolean notAccounttype(String pk_person,String pk_info_manage,String pk_accounttype);

	void updateContr_detail(String pk_corp);

	void updateContr_detail2(String pk_corp);

	String getOperCount(int uploadrows);

	List getPersonForInfo(String pk_info_manage);

	List getOrgForInfo(String pk_info_manage);

	void deleteObtain(String pk_info_manage);

	String getObtainChangePerson(String pkOrg);

	/**
	 * Returns bytes for one info-manage key plus a trade-date string, and unlike its siblings the
	 * name starts with an uppercase letter.
	 */
	byte[] ExportContrlistPerson(String pk_info_manage,String tradedate);

	List getMonthContr(String yearMonth, Info_manageVO infovo);

	int getInfoManageCount(String yearMonth);

	String getCompareDate(String yearMonth);

	void deleteMonth(String pk_info_manage);

	List getMutexPerson(String pk_info_manage);

	void deleteAllMutex(String pk_info_manage);

	String canContrButNotPerson(String pk_info_manage);

	List cantContrButInPerson(String pk_info_manage);

	void deleteCantContrPerson(String pk_info_manage);

	/**
	 * The keys arrive as a single string rather than an array.
	 */
	void deleteCalPerson(String pks);

	List contrPauseButInPerson(String pk_info_manage);

	/**
	 * The only generic return type in this contract, a list of maps keyed by String.
	 */
	List<Map<String, Object>> getAccByContrInfoManage(String pkInfoManage);

	AccounttypeVO getAccAccountVOByPk(String pk_accounttype);

	List getZeroPerson(String pk_info_manage);

}
