/*
 * Tracks logged-in users, one entry per user pk, through an IUserCacheContext chosen once: a
 * servlet-context store when the system property test is set, otherwise a DB-session store.
 * addloginUser registers a user under a fresh random login number, checkUser requires that number
 * and refreshes the idle time, and the remove methods drop an entry only while the number still
 * matches. run loops forever, evicting entries idle for 20 minutes or more every 5 minutes.
 * Failed-login records live apart, in a Hashtable stored in the servlet context under LoginErr.
 */
package gbu.bs.sm;

import gbu.bs.foundation.SimpleBusinessBO;
import gbu.bs.foundation.util.SessionContext;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.foundation.UserException;
import gbu.vo.sm.LoginErrVO;

import java.net.InetAddress;
import java.security.SecureRandom;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.util.BytesHelper;

public class UserCache {

	private final static  Log _logger = LogFactory.getLog(UserCache.class);
	public static final String loginuser = "loginuser";
	public static final String trustee = "trustee";
	public static final String corporation = "corporation";
	public static final String plan = "plan";
	public static final String clientenv = "clientenv";
	
	private static UserCache userCache = null;
	private static final long IP;

	static {
		long ipadd;
		try {
			ipadd = BytesHelper.toInt(InetAddress.getLocalHost().getAddress());
		} catch (Exception e) {
			ipadd = 0;
		}
		// The local address bytes become an int placed in the upper 32 bits, with the low 32 bits
		// zero; any lookup failure leaves IP at 0.
		IP = ipadd << 32;
		// Class loading creates the singleton and selects the context, which both static
		// getCurrentUser methods use directly.
		getInstance();
	}
	private UserCache(){
		
	}
	
	/**
	 * Has no initializer, so the value set by the static block above survives; an initializer here
	 * would run after that block and overwrite it.
	 */
	private static IUserCacheContext userCacheContext;
	
	public static IUserCacheContext getUserCacheContext(){
		if (userCacheContext == null) {
			if (System.getProperty("test") != null) {// 在服务器端进行测试
				userCacheContext = new UserCacheServletContext();
			}else{
				userCacheContext = new UserCacheDBSessionContext();
			}
		}
		return userCacheContext;
	}

	public static synchronized UserCacheVO getCurrentUser(String key) {
		return userCacheContext.getCurrentUser(key);
	}
	
	public static synchronized UserCacheVO getCurrentUser(Long loginNO){
		return userCacheContext.getCurrentUser(loginNO);
	}
	
	
	 /**
	  * When no record exists, returns a fresh one with count 0, an empty last date and the key as
	  * pk_user, without storing it. The key must therefore be a String.
	  */
	 public static synchronized LoginErrVO getLoginErrVO(Object key){
		Map map = getLoginErrMap();
		if(map.get(key) == null){
			LoginErrVO vo = new LoginErrVO();
			vo.setCount(0);
			vo.setLastDate("");
			vo.setPk_user((String) key);
			return vo;
		}
		return (LoginErrVO)map.get(key);
	}
	 
	 public static synchronized void cleanLoginErrVO(Object key){
		 getLoginErrMap().remove(key);
	 }
	
	 
	 /**
	  * Created on first use and stored in the servlet context, so later calls share the same map.
	  */
	 public static synchronized Map getLoginErrMap(){
		 Map map = (Map) SessionContext.getAttributeForServletContext("LoginErr");
		 if(map == null){
	    		 map  = new Hashtable();
	    		 SessionContext.setAttributeForServletContext("LoginErr", map);
    	     }
		 return map;
	 }

	public static synchronized UserCache getInstance() {
		if (userCache == null) {
			userCache = new UserCache();
			getUserCacheContext();
		}
		return userCache;
	}

	/**
	 * 系统自动终止5分钟一次
	 * 
	 * @throws Exception
	 */
	public static void run() throws Exception {
		// Never returns, so it occupies the calling thread for good.
		while (true) {
			try {
				Map map = getUserCacheContext().getUserMap();
				// Keys are copied first so removals inside the loop do not disturb the iteration.
				Object[] keys = map.keySet().toArray();
				long now = getUserCacheContext().getServerTime();// 当前时间
				for (int i = 0; i < keys.length; i++) {
					String pk_user = (String) keys[i];
					UserCacheVO vo = (UserCacheVO) map.get(pk_user);
					if (vo != null) { // 判断用户是否空闲时间大于20分钟
						Long time = vo.getUserOperatTime();
						// A missing operation time counts as 0, so such an entry is evicted on the
						// first pass.
						if (time == null)
							time = new Long(0);
						// Eviction happens at 20 minutes or more of idle time. For example, now at
						// 1,500,000 ms and a last operation at 300,000 ms give 1,200,000, exactly
						// 20 minutes, so the user is removed.
						long l = now - time.longValue();
						// 判断用户组件起服务到上次操作时间是否超过20分钟
						if (l - 1000 * 60 * 20 >= 0) {
							Timestamp nowtamp = new Timestamp(now);
							Timestamp times = new Timestamp(time);
							_logger.info("现在时间：" + nowtamp + "上次操作时间"
									+ times);
							getUserCacheContext().removeUser(vo);
							_logger.info("用户超时"
									+ Long.toHexString(vo.getLoginNO()));
						}

					}
				}
			} catch (Throwable e) {
				_logger.error("自动终止用户线程异常", e);
			} finally {
				try {
					// Sleeping in finally keeps the 5-minute pace even after an error; the error
					// is logged and does not end the loop.
					Thread.sleep(1000 * 60 * 5);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Removes the session's current user only if that entry still carries this login number; a
	 * missing entry or a newer login is only logged.
	 */
	public synchronized void removeCurrentLoginUser(Long userloginno) {
		if ((userloginno == null) || (SessionContext.getSessionContext().getClientenv() == null))
		{
			return;
		}
		String pk_user = SessionContext.getSessionContext().getClientenv().getCurUser()
				.getPk();
		Map map = getUserCacheContext().getUserMap();
		UserCacheVO vo2 = (UserCacheVO) map.get(pk_user);
		if (vo2 == null) {
			_logger.warn("用户已经被终止" + pk_user);
			return;
		}
		if (!vo2.getLoginNO().equals(userloginno)) {
			_logger.warn("用户已经重新登录" + pk_user);
			return;
		}
		getUserCacheContext().removeUser(vo2);
	}

	/**
	 * An existing entry for the user either blocks login with UserException or, when
	 * needRemoveUser is true, is removed so the new login replaces it. Returns the new login
	 * number that later checks and removals must present.
	 */
	public synchronized Long addloginUser(String pk_user, String org1, String ip, boolean needRemoveUser) {
		ClientENV clientEnv = SessionContext.getSessionContext()
				.getClientenv();
		String curmonth = clientEnv.getCurMonth();
		if(!(clientEnv.isAdmin() && "0001".equals(clientEnv.getCurOrg().getPk()))){
		if(StringUtils.isBlank(curmonth)){
		}}
		Map map = getUserCacheContext().getUserMap();
		UserCacheVO vo = (UserCacheVO) map.get(pk_user);
		if (vo != null)
		{
			if(!needRemoveUser){
				throw new UserException("该用户已经在线无法登录");
			}
			getUserCacheContext().removeUser(vo);
		}
		// 如果已经存在。将去掉 当前用户加入到系统中
		Long userloginno = createLoginNO();
		vo = new UserCacheVO();
		vo.setUserOperatTime(new Long(getUserCacheContext().getServerTime()));
		_logger.info("登录时间为:"
				+ new Timestamp(vo.getUserOperatTime().longValue()));
		vo.setPk_org(org1);
		vo.setPk_user(pk_user);
		vo.setValue(UserCache.loginuser, new Boolean(true));
		// The login time joins the workday with the characters of getDateTime from index 10
		// onward.
		vo.setLoginTime(new SimpleBusinessBO().getWorkday()+new SimpleBusinessBO().getDateTime().substring(10));
		vo.setLoginNO(userloginno);
		vo.setIp(ip);
		vo.setUser(clientEnv.getCurUser());
		vo.setValue(UserCache.clientenv, ClientENV.newInstance());
		getUserCacheContext().addUser(vo);
		return userloginno;
	}
 
	private synchronized Long createLoginNO() {
		// A 64-bit value drawn from the shared SecureRandom declared at the end of the class.
		long c = loginNoRandom.nextLong();
		return new Long(c);
	}

	/**
	 * Passes only if the user has an entry with the same login number, then refreshes its
	 * operation time. Failure is signalled by UserException, and every returning path yields
	 * false.
	 */
	public synchronized boolean checkUser(String pk_user, Long userno, String ip) {
		Map map = getUserCacheContext().getUserMap();
		UserCacheVO vo2 = (UserCacheVO) map.get(pk_user);
		if (vo2 == null) {
			throw new UserException("会话已经中断请重新登录(被系统终止)");
		} 
		if (!userno.equals(vo2.getLoginNO())) {
			throw new UserException("会话已经中断,已重新登录");
		}
		setUserOperatTime(vo2);
		return false;

	}
  
	// 设置用户操作时间
	public void setUserOperatTime(UserCacheVO vo) {
		// Written back through updateUser so the context's stored entry holds the new time that
		// run compares against.
		vo.setUserOperatTime(new Long(getUserCacheContext().getServerTime()));
		getUserCacheContext().updateUser(vo);
	}

	/**
	 * Works like removeCurrentLoginUser but for an explicit user pk, and still returns early when
	 * the session has no ClientENV.
	 */
	public synchronized void removeLoginUser(Long userloginno, String pk_user) {
		if ((userloginno == null) || (SessionContext.getSessionContext().getClientenv() == null))
		{
			return;
		}
		Map map = getUserCacheContext().getUserMap();
		UserCacheVO vo2 = (UserCacheVO) map.get(pk_user);
		if (vo2 == null) {
			_logger.warn("用户已经被终止" + pk_user);
			return;
		}
		if (!vo2.getLoginNO().equals(userloginno)) {
			_logger.warn("用户已经重新登录" + pk_user);
			return;
		}
		getUserCacheContext().removeUser(vo2);
	}

	// *****************************************************************************
	// 类变量，用于生成登录用户的随机登录号。
	private static final SecureRandom loginNoRandom = new SecureRandom();
}
