/*
 * Holds one mail account's settings: address, display name, type, server, port and login password
 * with its confirmation. Every member is a public field with a plain getter and setter; no
 * connection is made and no value is checked here.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * 邮箱 (table eprk_email): mail account used to send or receive business data.
 */
public class EmailVO extends AbstractValueObject {

	/**
	 * Shared by getPrimaryKey/setPrimaryKey and getPk_email/setPk_email, so both pairs see the
	 * same key.
	 */
	public String pk_email;	// 主键
	public String address;	// 邮箱地址
	public String name;	// 名称
	/**
	 * Boxed Short code, null when unset; this class defines no mapping of codes to mailbox kinds.
	 */
	public Short email_type;	// 邮箱类型
	public String server;	// 服务器
	/**
	 * Kept as a string, so no numeric parse or 0 to 65535 range check happens when it is set.
	 */
	public String email_port;	// 端口
	/**
	 * password and repassword are two independent fields; this class never compares them, so they
	 * can hold different values.
	 */
	public String password;	// 密码
	public String repassword;	// 确认密码
	public String pk_org;	// 所属机构
	/**
	 * Boxed Shorts, so unset statuses stay null rather than 0.
	 */
	public Short billstatus;	// 单据状态
	public Short datastatus;	// 数据状态
	public UserRefVO pk_operator;	// 操作员
	/**
	 * Separate date and time strings, with no format enforced here.
	 */
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String memo;	// 备注

	public String getPrimaryKey() {
		return pk_email;
	}

	public void setPrimaryKey(String key) {
		this.pk_email = key;
	}

	public String getPk_email() {
		return pk_email;
	}

	public void setPk_email(String pk_email) {
		this.pk_email = pk_email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Short getEmail_type() {
		return email_type;
	}

	public void setEmail_type(Short email_type) {
		this.email_type = email_type;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getEmail_port() {
		return email_port;
	}

	public void setEmail_port(String email_port) {
		this.email_port = email_port;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRepassword() {
		return repassword;
	}

	public void setRepassword(String repassword) {
		this.repassword = repassword;
	}

	public String getPk_org() {
		return pk_org;
	}

	public void setPk_org(String pk_org) {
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
