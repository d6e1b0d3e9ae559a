/*
 * Plain value object pairing a referenced user with login, status and organization details, kept
 * mostly as strings with public fields and matching accessors. Its primary key is not kept in a
 * field of its own but read from that user.
 */
package gbu.vo.sm;

import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * 系统用户管理VO
 * 
 * 
 */
public class SystemUserManagerVO extends AbstractValueObject {

	public UserRefVO pk_user;

	public String ip;

	/**
	 * Times are held as strings, so no format is checked or parsed here.
	 */
	public String logintime;

	public String onlinestatus;

	public String operatorTime;

	public String pk_org;

	public String orgname;

	public Long loginNO;

	public Long getLoginNO() {
		return loginNO;
	}

	public void setLoginNO(Long loginNO) {
		this.loginNO = loginNO;
	}

	public String getIp() {
		return ip;
	}

	public String getLogintime() {
		return logintime;
	}

	public UserRefVO getPk_user() {
		return pk_user;
	}

	public String getOnlinestatus() {
		return onlinestatus;
	}

	public String getPk_org() {
		return pk_org;
	}

	public String getOperatorTime() {
		return operatorTime;
	}

	public void setPk_user(UserRefVO pk_user) {
		this.pk_user = pk_user;
	}

	public void setLogintime(String logintime) {
		this.logintime = logintime;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setOnlinestatus(String onlinestatus) {
		this.onlinestatus = onlinestatus;
	}

	public void setPk_org(String pk_org) {
		this.pk_org = pk_org;
	}

	public void setOperatorTime(String operatorTime) {
		this.operatorTime = operatorTime;
	}

	/**
	 * Reads the key through pk_user, so pk_user must be set first or this throws
	 * NullPointerException; setPrimaryKey below stores nothing.
	 */
	@Override
	public String getPrimaryKey() {
		return this.pk_user.pk;
	}

	@Override
	public void setPrimaryKey(String pk) {

	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

}
