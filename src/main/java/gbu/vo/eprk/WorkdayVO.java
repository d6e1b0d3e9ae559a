/*
 * Holds an org's current working day as a date string, two status codes, and a reference to the
 * org.
 */
package gbu.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

/**
 * 当前工作日 (table eprk_workday) of an org and the state of its day-end run.
 */
public class WorkdayVO extends AbstractValueObject {

	public String pk_workday;	// 主键
	public String workday;	// 工作日
	/**
	 * Boxed, so an unset status stays null rather than reading as 0.
	 */
	public Short workday_status;	// 工作日状态
	public Short invest_status;	// 投资状态 Invest_status
	public OrgRefVO pk_org;	// 所属机构

	/**
	 * Returns the same field that the base class default derives from the class name (WorkdayVO ->
	 * pk_workday), but reads it without reflection.
	 */
	public String getPrimaryKey() {
		return pk_workday;
	}

	public void setPrimaryKey(String key) {
		this.pk_workday = key;
	}

	public String getPk_workday() {
		return pk_workday;
	}

	public void setPk_workday(String pk_workday) {
		this.pk_workday = pk_workday;
	}

	public String getWorkday() {
		return workday;
	}

	public void setWorkday(String workday) {
		this.workday = workday;
	}

	public Short getWorkday_status() {
		return workday_status;
	}

	public void setWorkday_status(Short workday_status) {
		this.workday_status = workday_status;
	}

	public Short getInvest_status() {
		return invest_status;
	}

	public void setInvest_status(Short invest_status) {
		this.invest_status = invest_status;
	}

	public OrgRefVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}
}
