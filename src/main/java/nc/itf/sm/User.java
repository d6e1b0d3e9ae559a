/*
 * Declares user and group administration per org. It covers queries of users, groups and their
 * relations, and insert, update and delete of users and groups. It also covers replacing group and
 * org relation sets, password checks and changes, and bank-org link handling.
 */
package nc.itf.sm;

import gbu.itf.foundation.BaseBusiness;
import gbu.vo.sm.GroupVO;
import gbu.vo.sm.OrgVO;
import gbu.vo.sm.UserGroupRelaVO;
import gbu.vo.sm.UserOrgRelaVO;
import gbu.vo.sm.UserVO;

import java.util.List;
import java.util.Set;

public interface User extends BaseBusiness  {
	
	public UserVO[] queryAllUsersByOrgCode(java.lang.String pk_org);
	

	public GroupVO[] queryAllGroups(java.lang.String pk_org);
	
	
	public UserGroupRelaVO[] queryAllRelas(java.lang.String pk_org);

	
	public GroupVO updateGroup(GroupVO group);
	
	
	public UserVO updateUser(UserVO user); 
	
	public GroupVO insertGroup(GroupVO group);
	
	public UserVO inserUser(UserVO user);
	
	public void delGroup(String pk_group);

	/**
	 * delUser and deleteUser both take only the user key, so their signatures alone do not tell
	 * them apart.
	 */
	public void delUser(String pk_user);	

	public void deleteUser(String pk_user);
	
	/**
	 * Looks up orgs by user key, the reverse direction of queryAllUsersByOrgCode.
	 */
	public OrgVO[] queryAllCorpsByUserPK(java.lang.String pkUser);
	
	
	/**
	 * Takes separate delete and insert arrays and returns a String array.
	 */
	public String[] updateUserRelas(UserGroupRelaVO[] deleUserRelas,UserGroupRelaVO[] addUserRelas );
	
	
	/**
	 * Same delete and insert array shape as updateUserRelas, but for UserOrgRelaVO.
	 */
	public String[] updateUserAndCorp(UserOrgRelaVO[] dele,UserOrgRelaVO[] add );
	
	/**
	 * Insert-only counterpart of updateUserRelas; it takes a single array and also returns a
	 * String array.
	 */
	public String[] inserUserRelas(UserGroupRelaVO[] userRelas);

	/**
	 * Takes a UserOrgRelaVO and returns a raw List, so element types are unchecked at compile
	 * time.
	 */
	public List  queryAllUserOrgRelaVOByRight(UserOrgRelaVO vo);
	
	public UserVO[] queryAllUsersByRight(String pk_org);
	
	
	//准备权限分配，查询用户与该组织结构所有的用户组关联信息
	
	public GroupVO[] queryAllGroupsByUserPK(String pk_org, String userPK) ;
	
	
	/**
	 * 查询用户信息
	 * @return
	 */

	public UserVO[] queryUsersByCondition();
	
	//校验口令
	public boolean checkUserPassWrod(String userpassword);
	
	
	//修改口令
	public void updateUserPassword(String srcPassWord,String newPassWord);
	
	//重新初始化口令
	public UserVO resetUserPassword(String newPassWord,String pk_user);
	
    // 更新用户与机构的关联
	public void updateUserOrgRela(UserVO uservo,Object[] selectedOrgs);
	
	/**
	 * 判断用户关联的银行机构与用户所属优势农值中心是否一致
	 * @param vo
	 * @return 关联的机构不一致的机构PK
	 */
	public Set checkBankUserLinks(UserVO vo);
	
	/**
	 * 更新用户关联的银行机构
	 * @param vo
	 * @param orgPks
	 */
	public void unionBankUserAndOrgs(UserVO vo,Set orgPks);

	/**
	 * Fetches a single UserVO by its key.
	 */
	public UserVO getUser(String pk_user);
	
}
