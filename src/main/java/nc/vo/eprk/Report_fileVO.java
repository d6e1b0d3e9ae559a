/*
 * Holds one report file for a period. It carries the file name and path, optional content bytes in
 * memory, the period start and end strings, an org key, and the status and operator stamps. Fields
 * are public with plain accessors, and getPrimaryKey/setPrimaryKey alias pk_report_file.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * 报表文件 (table eprk_report_file) for a report period.
 */
public class Report_fileVO extends AbstractValueObject {

	public String pk_report_file;	// 主键
	public String report_name;	// 报表文件名
	public String report_path;	// 报表文件路径
	/**
	 * Held by reference: getReport_bytes hands out the same array setReport_bytes received, so
	 * changes on either side are shared. Null means no content is held, and an empty array is a
	 * distinct value.
	 */
	public byte[] report_bytes;	// 报表内容 (not stored)
	/**
	 * Period bounds are strings with no ordering check, so start can be later than end unless the
	 * caller prevents it. Comparing them as strings matches date order only for fixed-width
	 * formats.
	 */
	public String report_start;	// 报表起始期
	public String report_end;	// 报表截止期
	/**
	 * A plain key string for the org, as in Plan_contractVO.
	 */
	public String pk_org;	// 所属机构
	public Short billstatus;	// 单据状态
	public Short datastatus;	// 数据状态
	public UserRefVO pk_operator;	// 操作员
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String memo;	// 备注

	/**
	 * Returns pk_report_file, the same value as getPk_report_file.
	 */
	public String getPrimaryKey() {
		return pk_report_file;
	}

	public void setPrimaryKey(String key) {
		this.pk_report_file = key;
	}

	public String getPk_report_file() {
		return pk_report_file;
	}

	public void setPk_report_file(String pk_report_file) {
		this.pk_report_file = pk_report_file;
	}

	public String getReport_name() {
		return report_name;
	}

	public void setReport_name(String report_name) {
		this.report_name = report_name;
	}

	public String getReport_path() {
		return report_path;
	}

	public void setReport_path(String report_path) {
		this.report_path = report_path;
	}

	public byte[] getReport_bytes() {
		return report_bytes;
	}

	public void setReport_bytes(byte[] report_bytes) {
		this.report_bytes = report_bytes;
	}

	public String getReport_start() {
		return report_start;
	}

	public void setReport_start(String report_start) {
		this.report_start = report_start;
	}

	public String getReport_end() {
		return report_end;
	}

	public void setReport_end(String report_end) {
		this.report_end = report_end;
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
