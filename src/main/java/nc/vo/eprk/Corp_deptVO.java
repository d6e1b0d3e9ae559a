/*
 * Holds one company department record as public fields with plain getters and setters; it computes
 * and validates nothing. The key is pk_corp_dept, reachable through two accessor pairs.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * 企业部门 (table eprk_corp_dept).
 */
public class Corp_deptVO extends AbstractValueObject {

	/**
	 * getPrimaryKey/setPrimaryKey and getPk_corp_dept/setPk_corp_dept all read or write this one
	 * field, so a key set through either pair shows in the other.
	 */
	public String pk_corp_dept;	// 主键
	public String dept_code;	// 部门编号
	public String dept_name;	// 部门名称
	/**
	 * Organisation is kept as a plain key string, not a reference object.
	 */
	public String pk_org;	// 所属机构
	/**
	 * Boxed Shorts, so unset statuses stay null instead of defaulting to 0.
	 */
	public Short billstatus;	// 单据状态
	public Short datastatus;	// 数据状态
	/**
	 * Holds a UserRefVO object, not a key string.
	 */
	public UserRefVO pk_operator;	// 操作员
	/**
	 * Date and time are separate strings with no format check on set.
	 */
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String memo;	// 备注

	public String getPrimaryKey() {
		return pk_corp_dept;
	}

	public void setPrimaryKey(String key) {
		this.pk_corp_dept = key;
	}

	public String getPk_corp_dept() {
		return pk_corp_dept;
	}

	public void setPk_corp_dept(String pk_corp_dept) {
		this.pk_corp_dept = pk_corp_dept;
	}

	public String getDept_code() {
		return dept_code;
	}

	public void setDept_code(String dept_code) {
		this.dept_code = dept_code;
	}

	public String getDept_name() {
		return dept_name;
	}

	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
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
