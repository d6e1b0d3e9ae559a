/*
 * Save and delete for Account_bookVO, where save returns a VO of the same type.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.Account_bookVO;

public interface AccountBook extends BaseBusiness {

	Account_bookVO save(Account_bookVO vo);

	void delete(Account_bookVO vo);

}
