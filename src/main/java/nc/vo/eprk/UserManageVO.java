/*
 * Holds one pairing of a user with an org, both as reference objects, plus status and operator
 * stamps. Fields are public with plain accessors, and getPrimaryKey and setPrimaryKey alias
 * pk_user_manage.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * 用户组管理 (saved through UserGroupManage).
 */
public class UserManageVO extends AbstractValueObject {

	public String pk_user_manage;	// 主键
	/**
	 * pk_user and pk_operator share the UserRefVO type but play different roles: the first is the
	 * user being paired, the second the one recorded as operator.
	 */
	public UserRefVO pk_user;	// 用户
	/**
	 * Nothing here stops the same user being paired with the same org twice.
	 */
	public OrgRefVO pk_org;	// 机构
	public Short billstatus;	// 单据状态
	public Short datastatus;	// 数据状态
	public UserRefVO pk_operator;	// 操作员
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String memo;	// 备注

	/**
	 * Returns pk_user_manage, the same value as getPk_user_manage.
	 */
	public String getPrimaryKey() {
		return pk_user_manage;
	}

	public void setPrimaryKey(String key) {
		this.pk_user_manage = key;
	}

	public String getPk_user_manage() {
		return pk_user_manage;
	}

	public void setPk_user_manage(String pk_user_manage) {
		this.pk_user_manage = pk_user_manage;
	}

	public UserRefVO getPk_user() {
		return pk_user;
	}

	public void setPk_user(UserRefVO pk_user) {
		this.pk_user = pk_user;
	}

	public OrgRefVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}

	public Short getBillstatus() {
		return billstatus;
	}

	public void setBillstatus(Short billstatus) {
		this.billstatus = billstatus;
	}

	public Short getDatastatus() {
		return datastatus;
	}

	public void setDatastatus(Short datastatus) {
		this.datastatus = datastatus;
	}

	public UserRefVO getPk_operator() {
		return pk_operator;
	}

	public void setPk_operator(UserRefVO pk_operator) {
		this.pk_operator = pk_operator;
	}

	public String getOperate_date() {
		return operate_date;
	}

	public void setOperate_date(String operate_date) {
		this.operate_date = operate_date;
	}

	public String getOperate_time() {
		return operate_time;
	}

	public void setOperate_time(String operate_time) {
		this.operate_time = operate_time;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
