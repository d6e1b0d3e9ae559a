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
	 * @param pk_group
	 * @param m_pkFunctionNode
	 * @return
	 */
	public GrouppowerVO[] queryGroupFunc(String pk_group, String m_pkFunctionNode);
	
	/**
	 * 查询该用户对应的权限功能
	 * @param creatorId
	 * @param m_pkFunctionNode
	 * @return
	 */
	public UserPowerVO[] queryUserFunc(String creatorId, String m_pkFunctionNode);
	
	/**
	 * 保存用户组授权
	 * @param pk_group
	 * @param m_pkFunctionNode
	 * @param bills
	 * @param power
	 * @return
	 */
	public boolean saveSelGroupPower(String pk_group,
			String m_pkFunctionNode, GrouppowerVO[] bills,
			String[] power);
	
	
	/**
	 * 保存用户组授权
	 */
	public boolean saveSelGroupPower(ExtendedUserPowerVO vo);
	
	/**
	 *  保存用户授权
	 */
	public boolean saveSelUserPower(String creatorId,
			String m_pkFunctionNode, UserPowerVO[] bills,
			String[] power);
	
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
	public boolean isContainsButton(java.lang.String functionID);//是否含有按钮
	
	
	
	
	/**
	 * 是否是主账户
	 * @param user
	 * @return
	 */
	public boolean isAdmin(java.lang.String user);
	
	
	/**
	 * Organisation grants have only the array form; no ExtendedUserPowerVO overload is declared
	 * for them.
	 */
	public boolean saveSelOrgPower(java.lang.String pk_org,
			java.lang.String m_pkFunctionNode, OrgpowerVO[] bills,
			java.lang.String[] power);
	
	
	/**
	 * 查询机构功能权限
	 */
	public OrgpowerVO[] queryOrgFunc(java.lang.String pk_org, java.lang.String m_pkFunctionNode);
	
    /**
     * Takes a power template key and returns only a boolean.
     */
    public boolean hasPowerTempRef(String pk_power_template);
}
