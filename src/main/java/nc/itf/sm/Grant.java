package nc.itf.sm;

import gbu.itf.foundation.BaseBusiness;
import gbu.vo.sm.ExtendedUserPowerVO;
import gbu.vo.sm.Founction_grant_groupVO;
import gbu.vo.sm.Founction_grantorVO;
import gbu.vo.sm.FuncRegisterVO;
import gbu.vo.sm.UserVO;

import java.util.Set;

/**
 * Method names overlap with Power, but this interface works on Founction_grant_groupVO and
 * Founction_grantorVO records. Its isAdmin takes a UserVO, whereas Power.isAdmin takes a String.
 */
public interface Grant extends BaseBusiness {
	
	/**
	 * 查询
	 * @param pk_group
	 * @param m_pkFunctionNode
	 * @return
	 */
	public Founction_grant_groupVO[] queryGroupFunc(String pk_group, String m_pkFunctionNode);
	
	/**
	 * 查询
	 * @param creatorId
	 * @param m_pkFunctionNode
	 * @return
	 */
	public Founction_grantorVO[] queryUserFunc(String creatorId, String m_pkFunctionNode);
	
	

	
	/**
	 * 组权限授权
	 * @param pk_group
	 * @param m_pkFunctionNode
	 * @param bills
	 * @param power
	 * @return
	 */
	public boolean saveSelGroupPower(String pk_group,
			String m_pkFunctionNode, Founction_grant_groupVO[] bills,
			String[] power);
	
	
	
	/**
	 * 上面的重载方法
	 * @param vo
	 * @return
	 */
	public boolean saveSelGroupPower(ExtendedUserPowerVO vo);
	
	
	
    /**
     * 用户权限授权
     * @param creatorId
     * @param m_pkFunctionNode
     * @param bills
     * @param power
     * @return
     */
	public boolean saveSelUserPower(String creatorId,
			String m_pkFunctionNode, Founction_grantorVO[] bills,
			String[] power);
	
	
	/**
	 * 上面的重载方法
	 * 
	 */
	public boolean saveSelUserPower(ExtendedUserPowerVO vo);
	

	
	/**
	 * Returns grantor records for a user key and function code, parallel to
	 * Power.queryFunctionButtonByPkUser, which returns UserPowerVO.
	 */
	public Founction_grantorVO[] queryFunctionButtonByPkUser(java.lang.String pkUser, java.lang.String funCode);
	
	
	
	

	/**
	 * 功能注册VO
	 * 
	 * @param funCode
	 * @return
	 */
	public FuncRegisterVO getFunctionVO(String funCode) ;
	
	public boolean isContainsButton(java.lang.String functionID);//是否含有按钮
	
	
	
	
	/**
	 * 是否是主账户
	 * 
	 * @param user
	 * @return
	 */
	public boolean isAdmin(UserVO user);
	
	
	/**
	 * 判断是否授权成功
	 */
	public String grantSucessfull(java.lang.String str ,java.lang.String userId,java.lang.String functionId,java.lang.String companyId);
	
	
	/**
	 * 取得按钮
	 */
	public Set getGrantButtons();
	
	
	
}
