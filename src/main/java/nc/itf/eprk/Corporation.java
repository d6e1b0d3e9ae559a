/*
 * Contract over CorporationVO in which save, affirm, group-code save, back and back-unsubmit each
 * return the VO. Submission and confirmation come in several overloads keyed by org and apply
 * number. Templates and generated files travel as byte arrays, and counts of submittable or
 * affirmable corps are returned per org key.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import java.util.Map;

import nc.vo.eprk.CorporationVO;

public interface Corporation extends BaseBusiness {

	CorporationVO save(CorporationVO vo);

	void delete(CorporationVO vo);

	/**
	 * First of three confirm overloads, taking an org key and raw bytes and returning a string.
	 */
	String confirm(String pk_org,byte[] confirm);

	byte[] submit(String pk_org,String applyNo);
	
	/**
	 * Differs from submitAlterBoc by the extra serial_no argument; both return raw Maps.
	 */
	Map submitBoc(String pk_org,String applyNo,String serial_no);

	int getSubmitCorpNum(String pkOrg);

	byte[] getTemplateByte();

	CorporationVO affirm(CorporationVO vo);

	int getCanAffirmCorpNum(String pkOrg);

	CorporationVO queryCorpVO(String id);

	String getApply_no();
	
	String checkRuleParamHasSet(CorporationVO curCorp);

	void submitProcess(String pk_org,String applyNo,byte[] contents,String fileName);

	/**
	 * This confirm overload takes a raw Map and a URL string and returns a boolean, while the void
	 * overload below takes only a corp id.
	 */
	boolean confirm(Map params, String serviceStatusURL);
	
    CorporationVO groupCodeSetSave(CorporationVO vo);
    
    Map submitAlterBoc(String pk_org, String applyNo);

	void confirm(String corpId);
	
	Map getAccountCorpNo(String lsh);

	String getSerial_no();      

	Integer getAccModel();

	/**
	 * Four positional parameters, three of them Strings, so mixing up the file name and the submit
	 * type still compiles.
	 */
	void uploadFileAndSendMessage(String serial_no,String fileName,byte[] contents,String submitType);
	
	String checkUniqueOrgName(String pk_orgMag, String org_name);

	CorporationVO getVOByApplyno(String applyNo);

	Map getVOByRootPlanno(String planno);

	/**
	 * downloadAlterExlFile below has the identical parameter list, so only the method name tells
	 * the two apart.
	 */
	byte[] downloadExlFile(String pk_org,String applyNo);

	byte[] downloadAlterExlFile(String pk_org, String applyNo);

	CorporationVO backUnSubmit(CorporationVO corp);

	CorporationVO back(CorporationVO corp);
}
