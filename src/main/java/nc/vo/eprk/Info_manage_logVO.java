package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.sql.Blob;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * 业务信息处理表
 */
public class Info_manage_logVO extends AbstractValueObject{
	/**
	 * pk_info_manage_log is the key used by getPrimaryKey and setPrimaryKey. pk_info_manage and
	 * pk_info_process hold whole objects, while pk_info is a plain String. Nothing here keeps
	 * these three in step.
	 */
	public String pk_info_manage_log; 	
	public OrgRefVO operate_org; 	
	public UserRefVO pk_operator;  	
	public String operate_date; 	
	public String operate_time; 	
	/**
	 * The field is typed as Info_manageVO, not String. Its key is read through getPrimaryKey on
	 * the held object, which may be null.
	 */
	public Info_manageVO pk_info_manage; 	
	public String process_business; 	
	public String process_opinion; 	
	public byte[] blob_bytes; 	
	/**
	 * The field is transient, so default Java serialization leaves it null in the copy. blob_bytes
	 * is not transient and carries the content.
	 */
	public transient Blob process_blob; 	
	public String blob_filename; 
	public String filepath; 
	/**
	 * serial_no is a Long here, while the batch and business records hold serial_no as a String.
	 * Moving a value between them needs explicit parsing or formatting, and a null Long must be
	 * handled first.
	 */
	public Long serial_no;		
	public Info_processVO pk_info_process;
	public String pk_info;
	
	// 实体主键

	@Override
	public String getPrimaryKey() {
		 return pk_info_manage_log;
	}
	@Override
	public void setPrimaryKey(String key) {
	  pk_info_manage_log=key;
		
	}
	
	
	/**
	 * @return the pk_info_process
	 */
	public Info_processVO getPk_info_process() {
		return pk_info_process;
	}
	/**
	 * @param pk_info_process the pk_info_process to set
	 */
	public void setPk_info_process(Info_processVO pk_info_process) {
		this.pk_info_process = pk_info_process;
	}
	/** 
     * 业务流水主键
     * @return String 
     */
    public String getPk_info_manage_log(){
		return this.pk_info_manage_log;
	}
	 /**
     * 业务流水主键
     * @param String 
     */
    public void setPk_info_manage_log(String pk_info_manage_log){
	this.pk_info_manage_log = pk_info_manage_log;
}  
	 /** 
     * 经办组织
     * @return OrgRefVO 
     */
    public OrgRefVO getOperate_org(){
		return this.operate_org;
	}
	 /**
     * 经办组织
     * @param OrgRefVO 
     */
    public void setOperate_org(OrgRefVO operate_org){
	this.operate_org = operate_org;
}  
	 /** 
     * 经办人
     * @return UserRefVO 
     */
    public UserRefVO getPk_operator(){
		return this.pk_operator;
	}
	 /**
     * 经办人
     * @param UserRefVO 
     */
    public void setPk_operator(UserRefVO pk_operator){
	this.pk_operator = pk_operator;
}    
	 /** 
     * 经办日期
     * @return String 
     */
    public String getOperate_date(){
		return this.operate_date;
	}
	 /**
     * 经办日期
     * @param String 
     */
    public void setOperate_date(String operate_date){
	this.operate_date = operate_date;
}  
	 /** 
     * 经办时间
     * @return String 
     */
    public String getOperate_time(){
		return this.operate_time;
	}
	 /**
     * 经办时间
     * @param String 
     */
    public void setOperate_time(String operate_time){
	this.operate_time = operate_time;
}  
	 /** 
     * 对应业务信息
     * @return Info_manageVO 
     */
    public Info_manageVO getPk_info_manage(){
		return this.pk_info_manage;
	}
	 /**
     * 对应业务信息
     * @param Info_manageVO 
     */
    public void setPk_info_manage(Info_manageVO pk_info_manage){
	this.pk_info_manage = pk_info_manage;
}  
	 /** 
     * 处理业务
     * @return String 
     */
    public String getProcess_business(){
		return this.process_business;
	}
	 /**
     * 处理业务
     * @param String 
     */
    public void setProcess_business(String process_business){
	this.process_business = process_business;
}  
	 /** 
     * 审批意见
     * @return String 
     */
    public String getProcess_opinion(){
		return this.process_opinion;
	}
	 /**
     * 审批意见
     * @param String 
     */
    public void setProcess_opinion(String process_opinion){
	this.process_opinion = process_opinion;
}  
	 /** 
     * 电子签章
     * @return Blob 
     */
    public Blob getProcess_blob(){
		return this.process_blob;
	}
	 /**
     * 电子签章
     * @param Blob 
     */
    public void setProcess_blob(Blob process_blob){
	this.process_blob = process_blob;
}  
    /**
	 * @return the blob_bytes
	 */
	public byte[] getBlob_bytes() {
		// Returns the stored array itself, not a copy.
		return blob_bytes;
	}
	/**
	 * @param blob_bytes the blob_bytes to set
	 */
	public void setBlob_bytes(byte[] blob_bytes) {
		this.blob_bytes = blob_bytes;
	}
	/** 
     * blob文件名称
     * @return String 
     */
    public String getBlob_filename(){
		return this.blob_filename;
	}
	 /**
     * blob文件名称
     * @param String 
     */
    public void setBlob_filename(String blob_filename){
	this.blob_filename = blob_filename;
}  
	 /** 
     * 流水号
     * @return Long 
     */
    public Long getSerial_no(){
		return this.serial_no;
	}
	 /**
     * 流水号
     * @param Long 
     */
    public void setSerial_no(Long serial_no){
	this.serial_no = serial_no;
}    
    public String getPk_info(){
		return this.pk_info;
	}
    public void setPk_info(String pk_info){
	this.pk_info = pk_info;
}
    public String getFilepath() {
		return filepath;
	}
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
}
