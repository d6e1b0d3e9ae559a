/*
 * Holds one change-log entry (source bill type, file content with name and suffix, who made the
 * change and when, and the owning organization), each in a public field with plain accessors.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import java.sql.Blob;

import nc.vo.eprk.refvo.UserRefVO;

public class AlteratelogVO extends AbstractValueObject{
	
	public String pk_alteratelog;		//变更日志主键
	public String source_bill;			//原单据类型
	/**
	 * File data can sit here as a JDBC Blob or in bytes_context as raw bytes; the two are set
	 * separately and nothing keeps them in step.
	 */
	public Blob file_content;			//文件内容
	public String file_name;			//文件名称
	public String file_type;			//文件后缀
	public UserRefVO pk_alterator;			//变更人ID
	public String alterate_time;		//变更时间
	public String alterate_date;		//变更日期
	public String pk_org;				//所属组织
	public byte[] bytes_context;		//文件的Byte信息
	
	/**
	 * The supertype's primary key is pk_alteratelog.
	 */
	@Override
	public String getPrimaryKey() {
		return this.pk_alteratelog;
	}
	@Override
	public void setPrimaryKey(String pk_value) {
		this.pk_alteratelog = pk_value;
	}
	public String getPk_alteratelog() {
		return pk_alteratelog;
	}
	public void setPk_alteratelog(String pk_alteratelog) {
		this.pk_alteratelog = pk_alteratelog;
	}
	public String getSource_bill() {
		return source_bill;
	}
	public void setSource_bill(String source_bill) {
		this.source_bill = source_bill;
	}
	public Blob getFile_content() {
		return file_content;
	}
	public void setFile_content(Blob file_content) {
		this.file_content = file_content;
	}
	public String getFile_name() {
		return file_name;
	}
	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}
	public String getFile_type() {
		return file_type;
	}
	public void setFile_type(String file_type) {
		this.file_type = file_type;
	}
	/**
	 * These accessors override supertype methods, so shared base-class code can read and set the
	 * alterator and the change date and time through them.
	 */
	@Override
	public UserRefVO getPk_alterator() {
		return pk_alterator;
	}
	@Override
	public void setPk_alterator(UserRefVO pk_alterator) {
		this.pk_alterator = pk_alterator;
	}
	@Override
	public String getAlterate_time() {
		return alterate_time;
	}
	@Override
	public void setAlterate_time(String alterate_time) {
		this.alterate_time = alterate_time;
	}
	@Override
	public String getAlterate_date() {
		return alterate_date;
	}
	@Override
	public void setAlterate_date(String alterate_date) {
		this.alterate_date = alterate_date;
	}
	public String getPk_org() {
		return pk_org;
	}
	public void setPk_org(String pk_org) {
		this.pk_org = pk_org;
	}
	public byte[] getBytes_context() {
		return bytes_context;
	}
	/**
	 * Keeps the caller's array itself, so later changes to that array show through this VO.
	 */
	public void setBytes_context(byte[] bytes_context) {
		this.bytes_context = bytes_context;
	}
	
	
}
