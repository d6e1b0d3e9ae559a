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
	 * @param pkCorp
	 * @param groupID
	 * @return
	 */
	public Founction_grant_groupVO[] queryGroupFunc(String pkCorp, String groupID);
	
	/**
	 * 查询
	 * @param pkCorp
	 * @param userID
	 * @return
	 */
	public Founction_grantorVO[] queryUserFunc(String pkCorp, String userID);
	
	

	
	/**
	 * 组权限授权
	 * @param pkCorp
	 * @param groupID
	 * @param addVOs
	 * @param delFuncIDs
	 * @return
	 */
	public boolean saveSelGroupPower(String pkCorp,
			String groupID, Founction_grant_groupVO[] addVOs,
			String[] delFuncIDs);
	
	
	
	/**
	 * 上面的重载方法
	 * @param vo
	 * @return
	 */
	public boolean saveSelGroupPower(ExtendedUserPowerVO vo);
	
	
	
    /**
     * 用户权限授权
     * @param pkCorp
     * @param userID
     * @param addVOs
     * @param delFuncIDs
     * @return
     */
	public boolean saveSelUserPower(String pkCorp,
			String userID, Founction_grantorVO[] addVOs,
			String[] delFuncIDs);
	
	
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
	public String grantSucessfull(java.lang.String userCode ,java.lang.String password,java.lang.String buttonCode,java.lang.String pk_org);
	
	
	/**
	 * 取得按钮
	 */
	public Set getGrantButtons();
	
	
	
}
