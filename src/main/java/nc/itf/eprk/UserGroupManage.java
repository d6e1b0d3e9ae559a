/*
 * Declares a single save operation for UserManageVO, extending BaseBusiness.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.UserManageVO;

public interface UserGroupManage extends BaseBusiness  {
	public UserManageVO save(UserManageVO user_manageVO);	
}
