/*
 * Holds one user row as public fields with getters and setters, and pk_user doubles as the generic
 * primary key through getPrimaryKey and setPrimaryKey. Besides identity and contact data, it
 * carries the login controls: the encoded password, the role, the admin flag, the validity dates,
 * the lock and logged-in flags and an optional IP restriction. The organisation is kept as a plain
 * key string, while the bank organisation, identity type and operator are reference objects. A new
 * instance starts unlocked because locked_tag is the only field with a default.
 */
package gbu.vo.sm;

import gbu.vo.eprk.refvo.BankOrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.Identity_typeRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * 用户 (table sm_user). Dates are "yyyy-MM-dd"; a user may log in from begin_date to end_date.
 */
public class UserVO extends AbstractValueObject {

	public String pk_user;	// 主键
	public String user_code;	// 用户编码
	public String user_name;	// 用户名称
	/**
	 * The value is stored as given, and nothing here encodes it, so whoever calls setPassword
	 * supplies the already encoded value.
	 */
	public String password;	// 密码(已编码)
	/**
	 * The role code is a boxed Short holding a User_role value, so it is null until set.
	 */
	public Short user_role;	// 用户角色 User_role
	public Boolean is_admin;	// 是否管理员
	/**
	 * The organisation is a bare key string, unlike pk_bank_org, which is a BankOrgRefVO
	 * reference.
	 */
	public String pk_org;	// 所属机构
	public BankOrgRefVO pk_bank_org;	// 所属银行机构
	/**
	 * Because the format is fixed-width year, month and day, plain string comparison orders these
	 * dates correctly; for example, a September date sorts before an October date of the same year
	 * because "09" < "10".
	 */
	public String begin_date;	// 生效日期
	public String end_date;	// 失效日期
	/**
	 * This is the only field with a default: a new user is unlocked (FALSE), while every other
	 * Boolean here starts null.
	 */
	public Boolean locked_tag = Boolean.FALSE;	// 锁定
	/**
	 * There is no default, so on a fresh instance getLogin_tag returns null, not FALSE.
	 */
	public Boolean login_tag;	// 已登录
	public Short gender;	// 性别
	public Identity_typeRefVO pk_identity_type;	// 证件类型
	public String identity_no;	// 证件号码
	public String tel_no;	// 电话
	public String email;	// 邮箱
	public String email_password;	// 邮箱密码
	public String email_srv_addr;	// 邮件服务器
	public String email_srv_port;	// 邮件端口
	public String address;	// 地址
	public String postcode;	// 邮编
	/**
	 * This switches the IP check on or off; ip_limit holds the allowed address text, and nothing
	 * here parses its format.
	 */
	public Boolean if_ip_limit;	// 是否限制IP
	public String ip_limit;	// 允许的IP
	public UserRefVO pk_operator;	// 操作员
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String memo;	// 备注

	/**
	 * Reads the same field as getPk_user, so either setter changes the one key.
	 */
	public String getPrimaryKey() {
		return pk_user;
	}

	public void setPrimaryKey(String key) {
		this.pk_user = key;
	}

	public String getPk_user() {
		return pk_user;
	}

	public void setPk_user(String pk_user) {
		this.pk_user = pk_user;
	}

	public String getUser_code() {
		return user_code;
	}

	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Short getUser_role() {
		return user_role;
	}

	public void setUser_role(Short user_role) {
		this.user_role = user_role;
	}

	public Boolean isIs_admin() {
		return is_admin;
	}

	public void setIs_admin(Boolean is_admin) {
		this.is_admin = is_admin;
	}

	public String getPk_org() {
		return pk_org;
	}

	public void setPk_org(String pk_org) {
		this.pk_org = pk_org;
	}

	public BankOrgRefVO getPk_bank_org() {
		return pk_bank_org;
	}

	public void setPk_bank_org(BankOrgRefVO pk_bank_org) {
		this.pk_bank_org = pk_bank_org;
	}

	public String getBegin_date() {
		return begin_date;
	}

	public void setBegin_date(String begin_date) {
		this.begin_date = begin_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public Boolean getLocked_tag() {
		return locked_tag;
	}

	/**
	 * Accepts null, which replaces the FALSE default.
	 */
	public void setLocked_tag(Boolean locked_tag) {
		this.locked_tag = locked_tag;
	}

	public Boolean getLogin_tag() {
		return login_tag;
	}

	public void setLogin_tag(Boolean login_tag) {
		this.login_tag = login_tag;
	}

	public Short getGender() {
		return gender;
	}

	public void setGender(Short gender) {
		this.gender = gender;
	}

	public Identity_typeRefVO getPk_identity_type() {
		return pk_identity_type;
	}

	public void setPk_identity_type(Identity_typeRefVO pk_identity_type) {
		this.pk_identity_type = pk_identity_type;
	}

	public String getIdentity_no() {
		return identity_no;
	}

	public void setIdentity_no(String identity_no) {
		this.identity_no = identity_no;
	}

	public String getTel_no() {
		return tel_no;
	}

	public void setTel_no(String tel_no) {
		this.tel_no = tel_no;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail_password() {
		return email_password;
	}

	public void setEmail_password(String email_password) {
		this.email_password = email_password;
	}

	public String getEmail_srv_addr() {
		return email_srv_addr;
	}

	public void setEmail_srv_addr(String email_srv_addr) {
		this.email_srv_addr = email_srv_addr;
	}

	public String getEmail_srv_port() {
		return email_srv_port;
	}

	public void setEmail_srv_port(String email_srv_port) {
		this.email_srv_port = email_srv_port;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public Boolean getIf_ip_limit() {
		return if_ip_limit;
	}

	public void setIf_ip_limit(Boolean if_ip_limit) {
		this.if_ip_limit = if_ip_limit;
	}

	public String getIp_limit() {
		return ip_limit;
	}

	public void setIp_limit(String ip_limit) {
		this.ip_limit = ip_limit;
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
