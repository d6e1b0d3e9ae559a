/*
 * Keeps all logged-in users in two application-wide maps stored in the servlet context through
 * SessionContext. LoginNO maps a login number to pk_user, and UserMap maps pk_user to its
 * UserCacheVO. addUser fills both maps and removeUser clears both. getCurrentUser by login number
 * looks up pk_user first and then the cache object. Lookups and changes run under the syn lock,
 * updateUser does nothing, and getServerTime uses the JVM clock.
 */
package gbu.bs.sm;

import gbu.bs.foundation.util.SessionContext;

import java.util.HashMap;
import java.util.Map;

public class UserCacheServletContext implements IUserCacheContext {
	/**
	 * Lock object shared by the lookup and change methods, so the two maps are changed together.
	 */
	String syn = new String();

	/**
	 * Creates and stores the map on first use; the method is synchronized so that two first
	 * callers do not each store their own map.
	 */
	private synchronized Map getLoginNOPKMap() {
		HashMap loginnosMap = (HashMap) getAttributeContext("LoginNO");
		if (loginnosMap == null) {
			loginnosMap = new HashMap();// key:loginno;value:user.pk_user
			setAttributeContext("LoginNO", loginnosMap);
		}
		return loginnosMap;
	}

	private synchronized Map getPKUerMap() {
		// key:pk_user;value:UserCacheVO
		HashMap loginMap = (HashMap) getAttributeContext("UserMap");
		if (loginMap == null) {
			loginMap = new HashMap();
			setAttributeContext("UserMap", loginMap);
		}
		return loginMap;
	}

	private Map getAttributeContext(String key) {
		return (Map) SessionContext.getAttributeForServletContext(key);
	}

	private void setAttributeContext(String key, Object obj) {
		SessionContext.setAttributeForServletContext(key, obj);
	}

	@Override
	public UserCacheVO getCurrentUser(Long loginNo) {
		synchronized (syn) {
			UserCacheVO userCache = null;
			String pk_user = (String) getLoginNOPKMap().get(loginNo);
			if (pk_user != null) {
				userCache = (UserCacheVO) getPKUerMap().get(pk_user);
			}
			return userCache;
		}

	}

	@Override
	public UserCacheVO getCurrentUser(String pk_user) {
		synchronized (syn) {
			UserCacheVO userCache = null;
			if (pk_user != null) {
				userCache = (UserCacheVO) getPKUerMap().get(pk_user);
			}
			return userCache;
		}

	}

	@Override
	public void removeUser(UserCacheVO loginUser) {
		synchronized (syn) {
			// Removes only loginUser's own login number, so any other login number that points to
			// the same pk_user stays in LoginNO.
			getLoginNOPKMap().remove(loginUser.getLoginNO());
			getPKUerMap().remove(loginUser.getPk_user());
		}

	}

	@Override
	public void updateUser(UserCacheVO loginUser) {
	}

	@Override
	public void addUser(UserCacheVO loginUser) {
		synchronized (syn) {
			getLoginNOPKMap().put(loginUser.getLoginNO(),
					loginUser.getPk_user());
			getPKUerMap().put(loginUser.getPk_user(), loginUser);
		}

	}

	@Override
	public Map getUserMap() {
		// Returns the shared map itself rather than a copy, so callers see later adds and removes.
		return this.getPKUerMap();
	}

	@Override
	public long getServerTime() {
		return System.currentTimeMillis();
	}
}
