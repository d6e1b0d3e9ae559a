package gbu.itf.sm;

import gbu.itf.foundation.BaseBusiness;
import gbu.vo.sm.ExtendedUserPowerVO;
import gbu.vo.sm.Founction_grant_groupVO;
import gbu.vo.sm.Founction_grantorVO;
import gbu.vo.sm.FuncRegisterVO;
import gbu.vo.sm.UserVO;

import java.util.Set;

/**
 * 处理权限管理<br>
 */
public interface Grant extends BaseBusiness {
    
    /**
     * 查询出字典查询参照和节点权限<br>
     * @param group 角色
     * @param node 节点编码
     * @return
     */
    public Founction_grant_groupVO[] queryGroupFunc(String group,String node) ;
    
    /**
     * 查询出字典查询参照和节点权限<br>
     * @param user 用户
     * @param node 节点编码
     * @return
     */
    public Founction_grantorVO[] queryUserFunc(String user,String node) ;
    
    /**
     * 保存节点权限和字典查询参照<br>
     * @param group 角色
     * @param node 节点编码
     * @param defaultGroupPower 默认角色权限
     * @param grantableRefVo 字典查询参照
     * @return
     */
    public boolean saveSelGroupPower(String group,String node,Founction_grant_groupVO[] defaultGroupPower,String[] grantableRefVo);
    /**
     * Overload taking the whole group power bundle as one ExtendedUserPowerVO instead of separate
     * arguments.
     */
    public boolean saveSelGroupPower(ExtendedUserPowerVO extGroupPower) ;
    
    /**
     * 保存节点权限和字典查询参照<br>
     * @param user 用户
     * @param node 节点编码
     * @param defaultGroupPower 默认角色权限
     * @param grantableRefVo 字典查询参照
     * @return
     */
    public boolean saveSelUserPower(String user,String node,Founction_grantorVO[] defaultGroupPower,String[] grantableRefVo);
    /**
     * Overload taking the whole user power bundle as one ExtendedUserPowerVO instead of separate
     * arguments.
     */
    public boolean saveSelUserPower(ExtendedUserPowerVO extUserPower);
    
    /**
     * 取得某一职务对节点某一按钮的权限信息<br>
     * @param pk_user
     * @param action
     * @return
     */
    public Founction_grantorVO[] queryFunctionButtonByPkUser( String pk_user, String action) ;
    
    /**
     * 取得某一节点的信息<br>
     * @param pk_func
     * @return
     */
    public FuncRegisterVO getFunctionVO( String pk_func);
    
    /**
     * 查询按钮是否在系统中存在
     * @param buttonCode 按钮代码
     * @return
     */
    public boolean isContainsButton(String buttonCode);
    
    /**
     * 判断用户是否为系统管理员身份
     * @param user
     * @return
     */
    public boolean isAdmin(UserVO user);
    
     /**
     * 权限转授
     * 
     * 权限转授个体用户\角色\数据权限
     * 
     * @param pk_user 旧用户
     * @param node 功能
     * @param pk_newuser 新用户
     * @param pk_newgroup 新角色
     * 
     * @return 
     */	
    public String grantSucessfull(String pk_user,String node, String pk_newuser, String pk_newgroup);
    
    /**
     * Also declared in Login with the same signature, so a class implementing both interfaces
     * supplies one method for the two.
     */
    public Set getGrantButtons();
}
