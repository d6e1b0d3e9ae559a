/*
 * Declares one lookup returning the UserVO array for a bank org key.
 */
package nc.itf.sm;

import gbu.itf.foundation.BaseBusiness;
import gbu.vo.sm.UserVO;

public interface BankUser extends BaseBusiness  {
	
	/**
	 * 查询某一机构对应的人员
	 */
	public UserVO[] queryAllUsersByOrgCode(String pk_bank_org);
	

}
