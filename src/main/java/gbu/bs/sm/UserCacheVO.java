/*
 * Value object for one logged-in user's cache entry: the user and org keys, login number, login
 * time text, last operation time, IP, a UserRefVO and a free key-value map. Its primary key is
 * pk_user. map_blob is transient, so Java serialization skips it.
 */
package gbu.bs.sm;

import gbu.vo.foundation.base.AbstractValueObject;

import java.io.Serializable;
import java.sql.Blob;
import java.util.HashMap;
import java.util.Map;

import nc.vo.eprk.refvo.UserRefVO;

public class UserCacheVO extends AbstractValueObject implements Serializable {

	public String pk_user;// 主键
	public String pk_org;
	public Long loginNO;
	public String loginTime;
	public Long userOperatTime;// 用户操作时间
	public String ip;
	public transient Blob map_blob;// 扩展
	public UserRefVO user;
	public Map map;

	
	public String getIp() {
		return ip;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public Map getMap() {
		return map;
	}

	public String getPk_org() {
		return pk_org;
	}

	public String getPk_user() {
		return pk_user;
	}

	public Long getLoginNO() {
		return loginNO;
	}

	public Long getUserOperatTime() {
		return userOperatTime;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setLoginNO(Long loginNO) {
		this.loginNO = loginNO;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public void setMap(Map map) {
		this.map = map;
	}

	public void setPk_org(String pk_org) {
		this.pk_org = pk_org;
	}

	public void setPk_user(String pk_user) {
		this.pk_user = pk_user;
	}

	public void setUserOperatTime(Long userOperatTime) {
		this.userOperatTime = userOperatTime;
	}

	/**
	 * 获取键值
	 */
	public Object getValue(Object key) {
		// Creates the map on first use, so neither getValue nor setValue works on a null map;
		// getMap still returns null until one of them has run or setMap has been called.
		if (this.map == null)
			this.map = new HashMap();
		return this.getMap().get(key);
	}

	public void setValue(Object key, Object value) {
		if (this.map == null)
			this.map = new HashMap();
		this.getMap().put(key, value);
	}

	@Override
	public String getPrimaryKey() {
		return pk_user;
	}

	@Override
	public void setPrimaryKey(String key) {
		pk_user = key;
	}

	public UserRefVO getUser() {
		return user;
	}

	public void setUser(UserRefVO user) {
		this.user = user;
	}

}
