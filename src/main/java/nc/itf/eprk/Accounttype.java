/*
 * Contract over AccounttypeVO records covering save, delete, list delete, affirm, a bill-status
 * change and lookups by key or code. The status change and the key lookup both return the VO type.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;
import gbu.vo.eprk.refvo.OrgRefVO;

import nc.vo.eprk.AccounttypeVO;
import nc.vo.eprk.refvo.AccounttypeRefVO;

public interface Accounttype extends BaseBusiness {

	AccounttypeVO save(AccounttypeVO vo);

	void delete(AccounttypeVO vo);

	String getAccountCode(String key, Short contr_type);

	/**
	 * Resolves a whole array of codes against a single OrgRefVO and returns one AccounttypeRefVO,
	 * not one per code.
	 */
	AccounttypeRefVO getAccounttypeRefVOByCodesAndPKOrg(String[] accountTypeRefCodes,
			OrgRefVO orgvo);

	void deleteList(Object[] items);

	void affirm(Object[] currentViews);

	AccounttypeVO changeBillStatus(AccounttypeVO vo);

	AccounttypeVO getByPK(String key);

	/**
	 * Both keys are Strings side by side, so passing them swapped still compiles.
	 */
	boolean checkAccountTypeEqual(String pk_accounttype, String pk_corp_account_type);

}
