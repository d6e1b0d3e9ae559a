/*
 * Looks up the users that belong to one bank organization through Hibernate.
 */
package nc.bs.sm;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.vo.sm.UserVO;

import java.util.List;

import nc.itf.sm.BankUser;

public class BankUserBO extends BaseBusinessBO implements BankUser{
	
	/**
	 * Matches on the id of the user's pk_bank_org association and returns an empty array when none
	 * match.
	 */
	public UserVO[] queryAllUsersByOrgCode(String pk_bank_org) {
		List<UserVO> uservos=
			getHibernateTemplate().find("from UserVO vo where  vo.pk_bank_org.id = ?  "
					,new Object[]{pk_bank_org});
		return uservos.toArray(new UserVO[uservos.size()]);
	}

}
