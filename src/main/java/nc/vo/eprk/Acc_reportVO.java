/*
 * Carries one account-management report row as public fields with a getter and setter each: the
 * report's batch number, type, file path, owning org, statuses, operator and operation timestamp.
 * getPrimaryKey and setPrimaryKey read and write the same pk_acc_report field as getPk_acc_report
 * and setPk_acc_report, so either pair changes the key.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * 账管报表 (table eprk_acc_report); report_route is the path of the report file.
 */
public class Acc_reportVO extends AbstractValueObject {

	public String pk_acc_report;	// 主键
	public String report_no;	// 报表批号
	/**
	 * Boxed Short, so null stands for an unset type; the type codes are not defined in this class.
	 */
	public Short report_type;	// 报表类型
	public String report_route;	// 报表路径
	public OrgRefVO pk_org;	// 所属机构
	public Short billstatus;	// 单据状态
	public Short datastatus;	// 数据状态
	public UserRefVO pk_operator;	// 操作员
	/**
	 * Date and time are kept as two separate strings; nothing here checks their format or that
	 * both are set.
	 */
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String memo;	// 备注

	public String getPrimaryKey() {
		return pk_acc_report;
	}

	/**
	 * Assigns without any check, so passing null clears the key.
	 */
	public void setPrimaryKey(String key) {
		this.pk_acc_report = key;
	}

	public String getPk_acc_report() {
		return pk_acc_report;
	}

	public void setPk_acc_report(String pk_acc_report) {
		this.pk_acc_report = pk_acc_report;
	}

	public String getReport_no() {
		return report_no;
	}

	public void setReport_no(String report_no) {
		this.report_no = report_no;
	}

	public Short getReport_type() {
		return report_type;
	}

	public void setReport_type(Short report_type) {
		this.report_type = report_type;
	}

	public String getReport_route() {
		return report_route;
	}

	public void setReport_route(String report_route) {
		this.report_route = report_route;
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
