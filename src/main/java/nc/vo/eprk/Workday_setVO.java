/*
 * Holds one calendar day's setting: the date as a string and a status marking whether it is a work
 * day. It also carries the owning org, the record status and the operator stamps. Fields are
 * public with plain accessors, and getPrimaryKey and setPrimaryKey alias pk_workday_set.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * 工作日设置 (table eprk_workday_set): whether a calendar day is a work day.
 */
public class Workday_setVO extends AbstractValueObject {

	public String pk_workday_set;	// 主键
	/**
	 * The date is an unparsed string, so lookups by day must use exactly the format the stored
	 * values use. No check here ensures one row per day and org.
	 */
	public String workday;	// 日期
	/**
	 * A Short code, not a Boolean, so an unset value is null and callers must decide how to treat
	 * a day with no status.
	 */
	public Short day_status;	// 是否工作日
	public OrgRefVO pk_org;	// 所属机构
	public Short billstatus;	// 单据状态
	public Short datastatus;	// 数据状态
	public UserRefVO pk_operator;	// 操作员
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String memo;	// 备注

	/**
	 * Returns pk_workday_set, the same value as getPk_workday_set.
	 */
	public String getPrimaryKey() {
		return pk_workday_set;
	}

	public void setPrimaryKey(String key) {
		this.pk_workday_set = key;
	}

	public String getPk_workday_set() {
		return pk_workday_set;
	}

	public void setPk_workday_set(String pk_workday_set) {
		this.pk_workday_set = pk_workday_set;
	}

	public String getWorkday() {
		return workday;
	}

	public void setWorkday(String workday) {
		this.workday = workday;
	}

	public Short getDay_status() {
		return day_status;
	}

	public void setDay_status(Short day_status) {
		this.day_status = day_status;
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
