package nc.itf.sm;

import gbu.itf.foundation.BaseBusiness;
import gbu.vo.sm.ExtendedUserPowerVO;
import gbu.vo.sm.FuncRegisterVO;
import gbu.vo.sm.GrouppowerVO;
import gbu.vo.sm.OrgpowerVO;
import gbu.vo.sm.UserPowerVO;

/**
 * Group and user grants each have two forms: an array form and an ExtendedUserPowerVO form.
 * isAdmin here takes a String, not a UserVO.
 */
public interface Power  extends BaseBusiness{

	/**
	 * 查询该用户组对应的权限功能
	 * @param pkCorp
	 * @param groupID
	 * @return
	 */
	public GrouppowerVO[] queryGroupFunc(String pkCorp, String groupID);
	
	/**
	 * 查询该用户对应的权限功能
	 * @param pkCorp
	 * @param userID
	 * @return
	 */
	public UserPowerVO[] queryUserFunc(String pkCorp, String userID);
	
	/**
	 * 保存用户组授权
	 * @param pkCorp
	 * @param groupID
	 * @param addVOs
	 * @param delFuncIDs
	 * @return
	 */
	public boolean saveSelGroupPower(String pkCorp,
			String groupID, GrouppowerVO[] addVOs,
			String[] delFuncIDs);
	
	
	/**
	 * 保存用户组授权
	 */
	public boolean saveSelGroupPower(ExtendedUserPowerVO vo);
	
	/**
	 *  保存用户授权
	 */
	public boolean saveSelUserPower(String pkCorp,
			String userID, UserPowerVO[] addVOs,
			String[] delFuncIDs);
	
	//保存用户授权
	public boolean saveSelUserPower(ExtendedUserPowerVO vo);
	
	/**
	 * 根据用户查询功能按钮权限
	 * @param pkUser
	 * @param funCode
	 * @return
	 */
	public UserPowerVO[] queryFunctionButtonByPkUser(java.lang.String pkUser, java.lang.String funCode);
	
	/**
	 * 功能注册VO
	 * @param funCode
	 * @return
	 */
	public FuncRegisterVO getFunctionVO(String funCode) ;
	
	//是否含有所选中节点含有按钮
	public boolean isContainsButton(java.lang.String funcCode);//是否含有按钮
	
	
	
	
	/**
	 * 是否是主账户
	 * @param pk_user
	 * @return
	 */
	public boolean isAdmin(java.lang.String pk_user);
	
	
	/**
	 * Organisation grants have only the array form; no ExtendedUserPowerVO overload is declared
	 * for them.
	 */
	public boolean saveSelOrgPower(java.lang.String pkCorp,
			java.lang.String pk_org, OrgpowerVO[] addVOs,
			java.lang.String[] delFuncIDs);
	
	
	/**
	 * 查询机构功能权限
	 */
	public OrgpowerVO[] queryOrgFunc(java.lang.String org_code, java.lang.String pk_org);
	
    /**
     * Takes an org key and returns only a boolean.
     */
    public boolean hasPowerTempRef(String pk_org);
}
