package gbu.itf.sm;

import gbu.itf.foundation.BaseBusiness;
import gbu.ui.foundation.util.FuncRegUtil_NoXML;
import gbu.util.foundation.config.ConstantUtil;
import nc.vo.pub.msg.MessageVO;
import gbu.vo.eprk.refvo.UserRefVO;
import gbu.vo.sm.FuncRegisterVO;
import gbu.vo.sm.LoginPorfileVO;
import gbu.vo.sm.OrgVO;
import gbu.vo.sm.UserVO;

import java.util.List;
import java.util.Set;

/**
 * 登录远程接口类<br>
 */
public interface Login extends BaseBusiness {

	/**
	 * Same signature as in Grant, so a class implementing both interfaces supplies one method for
	 * the two.
	 */
	public Set getGrantButtons();

	/**
	 * 登录用户判断<br>
	 * 
	 * @param userCode
	 *            用户代码
	 * @param userPw
	 *            用户密码
	 * @param orgCode
	 *            机构主键
	 * @return UserVO 返回查询的用户VO
	 */
	public UserVO checkLoginUser(String userCode, String userPw,
			String orgCode);

	/**
	 * 更改个人基本信息.<br>
	 * 
	 * @param pk_org
	 *            机构主键
	 * @param user
	 *            用户代码
	 * @param pwd
	 *            用户密码
	 * @return UserVO 返回查询的用户VO
	 */
	public UserVO alterUser(String pk_org, String user, String pwd);

	/**
	 * 登录成功<br>
	 * 
	 * @param user
	 *            用户VO
	 * @return UserVO 返回用户VO
	 */
	public UserVO loginSuccess(UserVO user);

	/**
	 * 返回集团编码<br>
	 * @param group_code
	 * @return
	 */
	public String getGroup_code(String group_code);
	
	/**
	 * 返回用户登录权限<br>
	 * @param strUserCode
	 * @param groupCode
	 * @param orgCode
	 * @return
	 */
	public OrgVO checkLoginUserByGroupCodeAndOrgCodeOnchangeOrg(
			String strUserCode, String groupCode, String orgCode);
	
	/**
	 * 返回用户<br>
	 * @param userCode
	 * @param userPw
	 * @param group_code
	 * @param orgCode
	 * @return
	 */
	public Object[] checkLoginUserByGroupCode(String userCode,
			String userPw, String group_code, String orgCode);

	/**
	 * 获得系统类型
	 */
	public String getSystemType();

	/**
	 * 通过用户，获取根据权限配置获取该用户有权限的FuncRegisterVO
	 * @param pk_org
	 * @param user
	 * @return
	 */
	public FuncRegisterVO[] getXMLFunctionRegVOs(String pk_org, UserRefVO user);

	public FuncRegisterVO[] getOrgXMLFuncRegisterVOs(String pk_org);

	public FuncRegisterVO[] loadUserMaxFuncRegisterVOs(UserVO userVO, String pk_org);

	public FuncRegisterVO[] loadOrgMaxFuncRegisterVOs(UserVO user, String curorg);

	public FuncRegisterVO[] getXMLFunctionRegVOs(String reg_type);

	public FuncRegisterVO[] loadOrgFuncRegisterVOsForOrgPowers(String pk_org);
	
	public FuncRegisterVO[] loadOrgFuncRegisterVOs(String pk_org);
	
	public FuncRegisterVO[] loadOrgFuncRegisterVOs();

	public FuncRegisterVO[] loadFuncRegisterVOs();

	public LoginPorfileVO getLoginProfileVO();

	/**
	 * Overload of loadUserMaxFuncRegisterVOs that takes the user's primary key instead of a
	 * UserVO.
	 */
	public FuncRegisterVO[] loadUserMaxFuncRegisterVOs(String pk_user,
			String pk_org);

	/**
	 * 保存当前登录用户的相关信息
	 */
	public Long userLogin(String pk_user, boolean needRemoveUser);

	/**
	 * 将当前登录用户数据清楚到缓存
	 */
	public void userLogout();
	
	/**
	 * 获取公告信息列表
	 */
	
	public MessageVO[] find();
	
	/**
	 * 获得当前用户
	 */
	public UserVO getCurUser();
	
	/**
	 * 获取未执行的定单
	 */
	public List findRemind();
	
	/**
	 * 获取未执行的定单
	 */
	public List findOtherRemind();

	public List getPeriod_reminds();
	
	public List getNotieces(Short noticetype, int max);
	
	public byte[] getHelpByte() ;
	
	public boolean checkUserIsLogin(String pk_user);
	
	////////// 系统类型 //////////
	public static final String ADMIN_0001 = FuncRegUtil_NoXML.reg_type[0];
	/**
	 * Like the constant above, these are read from FuncRegUtil_NoXML.reg_type by fixed position,
	 * so that array needs at least seven entries in this order. A shorter array makes the first
	 * use of this interface fail with ExceptionInInitializerError.
	 */
	public static final String ADMIN = FuncRegUtil_NoXML.reg_type[1];
	public static final String MASTER_0001 = FuncRegUtil_NoXML.reg_type[2];
	public static final String MASTER = FuncRegUtil_NoXML.reg_type[3];
	public static final String OPERATOR_0001 = FuncRegUtil_NoXML.reg_type[4];
	public static final String OPERATOR = FuncRegUtil_NoXML.reg_type[5];
	public static final String BANK_MASTER = FuncRegUtil_NoXML.reg_type[6];

	/**
	 * These values are read through ConstantUtil once, when the interface is initialized, and they
	 * keep those values until the class is loaded again.
	 */
	public static final String QueryServerAdress = ConstantUtil.getValue("QueryServerAdress");
	public static final String QueryServerPort = ConstantUtil.getValue("QueryServerPort");
	public static final String QueryServerContext = ConstantUtil.getValue("QueryServerContext");
	public static final String QueryServerReqAction = ConstantUtil.getValue("QueryServerReqAction");
	public static final String QueryServerCheckAction = ConstantUtil.getValue("QueryServerCheckAction");
	
	public String LoginQueryServer(String tempDir, String reqAction);


}
