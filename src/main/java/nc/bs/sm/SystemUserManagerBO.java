/*
 * Lists online users from UserCache's user map and force-removes them. findUser builds one
 * SystemUserManagerVO per cached session whose user still exists, filling in the IP, login
 * details, org name and last operation time. It keeps a session only if its org equals the
 * caller's org or the caller's org is "0001". pageQuery returns that whole list, and stopUser
 * removes the chosen user's cache entry.
 */
package nc.bs.sm;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.sm.UserCache;
import gbu.bs.sm.UserCacheVO;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.SystemUserManagerVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.itf.sm.SystemUserManager;
import nc.vo.eprk.refvo.UserRefVO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SystemUserManagerBO extends BaseBusinessBO implements SystemUserManager {

	private final Log _logger = LogFactory.getLog(getClass());

	public SystemUserManagerBO() {
	}

	public List findUser() {
		List list = new ArrayList();
		// getInstance is called before getUserCacheContext, and stopUser keeps the same order.
		UserCache.getInstance();
        Map userCacheMap = UserCache.getUserCacheContext().getUserMap();
        Iterator iter = userCacheMap.keySet().iterator();
        while (iter.hasNext()) {
        	SystemUserManagerVO vo = new SystemUserManagerVO();
        	String key = (String)iter.next();
        	UserCacheVO userCacheVO = (UserCacheVO)userCacheMap.get(key);
        	// Sessions whose user pk no longer matches a UserRefVO are skipped.
        	List userlist  = this.getHibernateTemplate().find("from UserRefVO vo where vo.pk = ?",new Object[]{userCacheVO.getPk_user()});
        	if(userlist.size() == 0){
        		continue;
        	}
        	vo.setPk_user((UserRefVO)userlist.get(0));
        	vo.setIp(userCacheVO.getIp());
        	vo.setLogintime(userCacheVO.getLoginTime().toString());
        	vo.setLoginNO(userCacheVO.getLoginNO());
        	String pk_org = userCacheVO.getPk_org();
        	// The org is loaded by the session's pk_org, and its name is read straight from the
        	// result.
        	OrgRefVO orgrefvo = getHibernateTemplate().get(OrgRefVO.class, pk_org);
        	vo.setOrgname(orgrefvo.getName());
        	Long otime = userCacheVO.getUserOperatTime();
        	SimpleDateFormat fromat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        	vo.setOperatorTime(fromat.format(new Date(otime)));
        	// The first ten characters (the yyyy-MM-dd part) are replaced with getWorkday(), so
        	// only the time of day comes from the operation timestamp.
        	vo.setOperatorTime(vo.getOperatorTime().replace(vo.getOperatorTime().substring(0,10), getWorkday()));
        	//在当前组织里登陆的人才显示，或者集团管理员显示
        	if (getClientENV().getPk_org().equals(pk_org) || getClientENV().getPk_org().equals("0001")){
	        	vo.setPk_org(orgrefvo.getCode());
	        	list.add(vo);
        	}
        }
		return list;
	}

	public void stopUser(SystemUserManagerVO vo) {
		UserCache.getInstance();
        Map map = UserCache.getUserCacheContext().getUserMap();
        // The session is found by user pk; no entry means the user has already logged out.
        UserCacheVO vo1 = (UserCacheVO)map.get( vo.getPk_user().pk);
        if(vo1 == null){
        	throw new BusinessException("用户已经退出请刷新后重试");
        }
        _logger.info("强制终止用户"+vo1.getUser().getName());
        UserCache.getInstance();
        UserCache.getUserCacheContext().removeUser(vo1);
	}

	@Override
	public List pageQuery(String hql, int first, int max) {
		List origlist = null;
		origlist = findUser();
		return origlist;
	}

}
