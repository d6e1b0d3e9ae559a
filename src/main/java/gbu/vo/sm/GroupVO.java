/*
 * Holds one user group row as public fields with getters and setters, and pk_group doubles as the
 * generic primary key through getPrimaryKey and setPrimaryKey. The owning organisation and the
 * operator are reference objects (OrgRefVO, UserRefVO) rather than key strings, and the change
 * date and time are plain strings.
 */
package gbu.vo.sm;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * 用户组 (table sm_usergroup).
 */
public class GroupVO extends AbstractValueObject {

	public String pk_group;	// 主键
	public String group_code;	// 组编码
	public String group_name;	// 组名称
	/**
	 * The owning organisation is an OrgRefVO reference, unlike UserVO, whose pk_org is a bare key
	 * string.
	 */
	public OrgRefVO pk_org;	// 所属机构
	public UserRefVO pk_operator;	// 操作员
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String memo;	// 备注

	/**
	 * Reads the same field as getPk_group, so both setters change the one key.
	 */
	public String getPrimaryKey() {
		return pk_group;
	}

	public void setPrimaryKey(String key) {
		this.pk_group = key;
	}

	public String getPk_group() {
		return pk_group;
	}

	public void setPk_group(String pk_group) {
		this.pk_group = pk_group;
	}

	public String getGroup_code() {
		return group_code;
	}

	public void setGroup_code(String group_code) {
		this.group_code = group_code;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public OrgRefVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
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
