/*
 * Holds one flow-chart file record whose graph XML sits in a JDBC Blob, alongside file name,
 * organisation and audit fields. Members are public fields with plain accessors and no logic.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import java.sql.Blob;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * 流程图文件 (table eprk_graph_file); the graph XML is in the BLOB column xml.
 */
public class Graph_fileVO extends AbstractValueObject {

	/**
	 * Read and written by both getPrimaryKey/setPrimaryKey and getPk_graph_file/setPk_graph_file.
	 */
	public String pk_graph_file;	// 主键
	/**
	 * Stored as given; nothing here ties the name to the Blob's content.
	 */
	public String file_name;	// 文件名
	/**
	 * Marked transient, so Java serialization skips it and a deserialized copy has xml null;
	 * getXml returns the Blob handle as stored, and reading its bytes goes through the
	 * java.sql.Blob API.
	 */
	public transient Blob xml;	// 流程图XML
	public String pk_org;	// 所属机构
	/**
	 * Boxed Shorts, null when unset rather than 0.
	 */
	public Short billstatus;	// 单据状态
	public Short datastatus;	// 数据状态
	public UserRefVO pk_operator;	// 操作员
	/**
	 * Separate date and time strings with no format check.
	 */
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String memo;	// 备注

	public String getPrimaryKey() {
		return pk_graph_file;
	}

	public void setPrimaryKey(String key) {
		this.pk_graph_file = key;
	}

	public String getPk_graph_file() {
		return pk_graph_file;
	}

	public void setPk_graph_file(String pk_graph_file) {
		this.pk_graph_file = pk_graph_file;
	}

	public String getFile_name() {
		return file_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public Blob getXml() {
		return xml;
	}

	public void setXml(Blob xml) {
		this.xml = xml;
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
