/*
 * Save and delete for BankVO, plus an edit check on the VO that answers with a plain boolean.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.BankVO;

public interface Bank extends BaseBusiness {

	BankVO save(BankVO vo);

	void delete(BankVO vo);

	boolean referenceCheckCanEdit(BankVO vo);

}
