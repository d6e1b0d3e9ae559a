/*
 * Records a data input entry with up to two files. Each file is held both as a JDBC Blob and as a
 * byte array, together with its original name. The entry also carries the target table, the plan,
 * corporation and operator references, the operation date and time as strings, the organisation, a
 * status and a memo. Every field is public and has a plain accessor pair, and no setter checks its
 * value.
 */
package gbu.vo.eprk;

import nc.vo.eprk.refvo.CorporationRefVO;
import gbu.vo.eprk.refvo.PlanRefVO;
import gbu.vo.eprk.refvo.UserRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.sql.Blob;

public class DatainputVO extends AbstractValueObject {
	public String pk_datainput;
	/**
	 * 文件内容
 	 */
	public transient Blob files ;

	/**
	 * Both Blob fields are transient, so Java serialization skips them, while the byte array
	 * fields are serialized. The byte arrays are therefore the copy of a file that survives such a
	 * transfer.
	 */
	public transient Blob files2 ;
	/**
	 * 文件
	 */
	public byte[] filebyte ;

	/**
	 * Together with files2 and filename2 this forms the second file slot. Nothing in this class
	 * keeps the Blob copy and the byte array copy in step.
	 */
	public byte[] filebyte2 ;
	/**
	 * 原文件名
	 */
	public String filename;

	public String filename2;

	/**
	 * 数据表名
	 */
	public String tablename;

	/**
	 * 计划
	 */
	public PlanRefVO pk_plan;

	/**
	 * 公司
	 */
	public CorporationRefVO pk_corporation;

	/**
	 * 操作人员
	 */
	public UserRefVO pk_operator;


	/**
	 * 操作日期
	 */
	public String operate_date;

	/**
	 * 操作时间
	 */
	public String operate_time;

	/**
	 * 所属单位
	 */
	public String pk_org;

	/**
	 * 单据状态标志
	 */
	public Short billstatus;

	/**
	 * 备注
	 */
	public String memo;

	/**
	 * The key is pk_datainput, the same field that getPk_datainput and setPk_datainput use.
	 */
	@Override
	public String getPrimaryKey() {
		return pk_datainput;
	}

	@Override
	public void setPrimaryKey(String key) {
		pk_datainput = key;
	}

	public String getPk_datainput() {
		return pk_datainput;
	}

	public void setPk_datainput(String pk_datainput) {
		this.pk_datainput = pk_datainput;
	}

	public Blob getFiles() {
		return files;
	}

	public void setFiles(Blob files) {
		this.files = files;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getTablename() {
		return tablename;
	}

	public void setTablename(String tablename) {
		this.tablename = tablename;
	}

	public PlanRefVO getPk_plan() {
		return pk_plan;
	}

	public void setPk_plan(PlanRefVO pk_plan) {
		this.pk_plan = pk_plan;
	}

	public CorporationRefVO getPk_corporation() {
		return pk_corporation;
	}

	public void setPk_corporation(CorporationRefVO pk_corporation) {
		this.pk_corporation = pk_corporation;
	}

	public UserRefVO getPk_operator() {
		return pk_operator;
	}

	public void setPk_operator(UserRefVO pk_operator) {
		this.pk_operator = pk_operator;
	}

	/**
	 * Date and time are kept as separate strings, so no format is enforced here.
	 */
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

	public String getMemo() {
		return memo;
	}

	public byte[] getFilebyte() {
		return filebyte;
	}

	public byte[] getFilebyte2() {
		return filebyte2;
	}

	public Blob getFiles2() {
		return files2;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setFilebyte(byte[] filebyte) {
		this.filebyte = filebyte;
	}


	public void setFilebyte2(byte[] filebyte2) {
		this.filebyte2 = filebyte2;
	}


	public void setFiles2(Blob files2) {
		this.files2 = files2;
	}

	public String getFilename2() {
		return filename2;
	}

	public void setFilename2(String filename2) {
		this.filename2 = filename2;
	}
}
