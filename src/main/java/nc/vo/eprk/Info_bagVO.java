package nc.vo.eprk;

import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;
import java.sql.Blob;

import nc.vo.eprk.refvo.ContrTypeRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * 批次上传表
 */
public class Info_bagVO extends AbstractValueObject{
	/**
	 * Every field is public, and the accessors below only read or write it, so code may set a
	 * field directly and skip the setter. No accessor validates, copies or converts. pk_info_bag
	 * is the key that getPrimaryKey and setPrimaryKey work on.
	 */
	public String pk_info_bag; 	
	/**
	 * Status, count and flag fields use wrapper types, so each may be null. Unboxing a null into
	 * short, int or boolean throws NullPointerException, so check for null before comparing with
	 * == or using the value in a condition.
	 */
	public Short info_status; 	
	public Integer apply_persons; 	
	/**
	 * Amounts are BigDecimal. Compare them with compareTo, not equals, because equals also
	 * compares scale: 1.0 and 1.00 are equal under compareTo but not under equals.
	 */
	public BigDecimal total_cash; 	
	public BusinesstypeRefVO pk_businesstype;	 
	public Short billstatus; 	
	public Short datastatus; 	
	public OrgRefVO lastaudit_org; 
	public UserRefVO pk_lastaudit; 	
	/**
	 * Dates and times are kept as plain strings. Nothing here parses them or checks their format.
	 */
	public String lastaudit_date; 	
	public String lastaudit_time; 	
	public String reply_date; 	
	public String last_blob_name; 	
	/**
	 * The field is transient, so default Java serialization skips it and a copy made that way
	 * holds null here. blobbytes has no such mark and still carries its bytes.
	 */
	public transient Blob last_blob; 
	public byte[] blobbytes;  
	public Integer flow_blobcount; 	
	public String pk_business_sum; 
	public String serial_no; 	
	public Integer record_persons; 	
	public BigDecimal record_cash; 
	public BigDecimal pcacc_cash; 	
	public BigDecimal record_pcacc_cash; 
	public BigDecimal corpacc_cash; 	
	public BigDecimal record_corpacc_cash; 	
	/**
	 * yearmoth and yearmoth_start are plain strings. Nothing here checks their form or that one
	 * comes before the other.
	 */
	public String yearmoth; 	
	public Short back_status; 
	public UserRefVO pk_sumer; 	
	public String sum_date; 	
	public String sum_time; 
	public OrgRefVO sum_org; 
	/**
	 * Two accessor pairs, getIsSumed/setIsSumed and isSumed/setSumed, both read and write this one
	 * field. Because the type is the Boolean wrapper, JavaBeans introspection does not treat
	 * isSumed() as a getter; only getIsSumed() is found that way.
	 */
	public Boolean isSumed; 
	public String pk_parent_bag; 
	public Boolean checked; 
	public String yearmoth_start; 	
	public String filepath; 
	public String account_type; 
	public ContrTypeRefVO pk_contr_type; 
	public BigDecimal other_cash; 	
	public BigDecimal record_other_cash; 	
	  /** 
     * 获取-其他金额
     * @return BigDecimal 
     */
    public BigDecimal getOther_cash(){
		return this.other_cash;
	}
	 /**
     * 设置-其他金额
     * @param BigDecimal 
     */
    public void setOther_cash(BigDecimal other_cash){
	this.other_cash = other_cash;
}  
	 /** 
     * 其他金额入账
     * @return BigDecimal 
     */
    public BigDecimal getRecord_other_cash(){
		return this.record_other_cash;
	}
	 /**
     * 其他金额入账
     * @param BigDecimal 
     */
    public void setRecord_other_cash(BigDecimal record_other_cash){
	this.record_other_cash = record_other_cash;
    }
	
	public ContrTypeRefVO getPk_contr_type() {
		return pk_contr_type;
	}
	public void setPk_contr_type(ContrTypeRefVO pk_contr_type) {
		this.pk_contr_type = pk_contr_type;
	}

	public String getAccount_type() {
		return account_type;
	}
	public void setAccount_type(String account_type) {
		this.account_type = account_type;
	}
	public Boolean getIsSumed() {
		return isSumed;
	}
	public void setIsSumed(Boolean isSumed) {
		this.isSumed = isSumed;
	}
	public String getFilepath() {
		return filepath;
	}
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
	public String getYearmoth_start() {
		return this.yearmoth_start;
	}
	public void setYearmoth_start(String yearmoth_start) {
		this.yearmoth_start = yearmoth_start;
	}
	@Override
	public String getPrimaryKey() {
		 // Reads the same field as getPk_info_bag, so setPrimaryKey and setPk_info_bag overwrite
		 // each other's value.
		 return pk_info_bag;
	}
	@Override
	public void setPrimaryKey(String key) {
		pk_info_bag = key;		
	}
	/** 
     * 业务信息主键
     * @return String 
     */
    public String getPk_info_bag(){
		return this.pk_info_bag;
	}
	 /**
     * 业务信息主键
     * @param String 
     */
    public void setPk_info_bag(String pk_info_manage){
	// The parameter is named pk_info_manage, but the value is stored in pk_info_bag, the key
	// returned by getPrimaryKey.
	this.pk_info_bag = pk_info_manage;
} 
	 /** 
     * 业务信息状态
     * @return Short 
     */
    public Short getInfo_status(){
		return this.info_status;
	}
	 /**
     * 业务信息状态
     * @param Short 
     */
    public void setInfo_status(Short info_status){
	this.info_status = info_status;
}  
	 /** 
     * 申请人次
     * @return Integer 
     */
    public Integer getApply_persons(){
		return this.apply_persons;
	}
	 /**
     * 申请人次
     * @param Integer 
     */
    public void setApply_persons(Integer apply_persons){
	this.apply_persons = apply_persons;
}  
	 /** 
     * 总金额
     * @return decimal 
     */
    public BigDecimal getTotal_cash(){
		return this.total_cash;
	}
	 /**
     * 总金额
     * @param decimal 
     */
    public void setTotal_cash(BigDecimal total_cash){
	this.total_cash = total_cash;
}  
	 /** 
     * 业务类型
     * @return BusinesstypeRefVO 
     */
    public BusinesstypeRefVO getPk_businesstype(){
		return this.pk_businesstype;
	}
	 /**
     * 业务类型
     * @param BusinesstypeRefVO 
     */
    public void setPk_businesstype(BusinesstypeRefVO pk_businesstype){
	this.pk_businesstype = pk_businesstype;
}   
	 /** 
     * 单据状态
     * @return Short 
     */
    public Short getBillstatus(){
		return this.billstatus;
	}
	 /**
     * 单据状态
     * @param Short 
     */
    public void setBillstatus(Short billstatus){
	this.billstatus = billstatus;
}  
	 /** 
     * 数据状态
     * @return Short 
     */
    public Short getDatastatus(){
		return this.datastatus;
	}
	 /**
     * 数据状态
     * @param Short 
     */
    public void setDatastatus(Short datastatus){
	this.datastatus = datastatus;
}  
	 /** 
     * 最后一次审批组织
     * @return OrgRefVO 
     */
    public OrgRefVO getLastaudit_org(){
		return this.lastaudit_org;
	}
	 /**
     * 最后一次审批组织
     * @param OrgRefVO 
     */
    public void setLastaudit_org(OrgRefVO lastaudit_org){
	this.lastaudit_org = lastaudit_org;
}    
	 /** 
     * 最后一次审批人
     * @return UserRefVO 
     */
    public UserRefVO getPk_lastaudit(){
		return this.pk_lastaudit;
	}
	 /**
     * 最后一次审批人
     * @param UserRefVO 
     */
    public void setPk_lastaudit(UserRefVO pk_lastaudit){
	this.pk_lastaudit = pk_lastaudit;
}   
	 /** 
     * 最后一次审批日期
     * @return String 
     */
    public String getLastaudit_date(){
		return this.lastaudit_date;
	}
	 /**
     * 最后一次审批日期
     * @param String 
     */
    public void setLastaudit_date(String lastaudit_date){
	this.lastaudit_date = lastaudit_date;
}    
	 /** 
     * 最后一次审批时间 
     * @return String 
     */
    public String getLastaudit_time(){
		return this.lastaudit_time;
	}
	 /**
     * 最后一次审批时间 
     * @param String 
     */
    public void setLastaudit_time(String lastaudit_time){
	this.lastaudit_time = lastaudit_time;
}   
	 /** 
     * 全部批复日期
     * @return String 
     */
    public String getReply_date(){
		return this.reply_date;
	}
	 /**
     * 全部批复日期
     * @param String 
     */
    public void setReply_date(String reply_date){
	this.reply_date = reply_date;
}  
	 /** 
     * 上次blob名称
     * @return String 
     */
    public String getLast_blob_name(){
		return this.last_blob_name;
	}
	 /**
     * 上次blob名称
     * @param String 
     */
    public void setLast_blob_name(String last_blob_name){
	this.last_blob_name = last_blob_name;
}  
	 /** 
     * 上次处理blob
     * @return Blob 
     */
    public Blob getLast_blob(){
		return this.last_blob;
	}
	 /**
     * 上次处理blob
     * @param Blob 
     */
    public void setLast_blob(Blob last_blob){
	this.last_blob = last_blob;
}  
    /**
	 * @return the blobbytes
	 */
	public byte[] getBlobbytes() {
		// Returns the stored array itself, not a copy. Changing its elements changes this object's
		// bytes.
		return blobbytes;
	}
	/**
	 * @param blobbytes the blobbytes to set
	 */
	public void setBlobbytes(byte[] blobbytes) {
		// Keeps the caller's array reference, so later writes to that array show up here.
		this.blobbytes = blobbytes;
	}
	/** 
     * 及付款额度申请流水应签章数
     * @return int 
     */
    public Integer getFlow_blobcount(){
		return this.flow_blobcount;
	}
	 /**
     * 及付款额度申请流水应签章数
     * @param int 
     */
    public void setFlow_blobcount(Integer flow_blobcount){
	this.flow_blobcount = flow_blobcount;
}  
	 /** 
     * 计划汇总主键
     * @return String 
     */
    public String getPk_business_sum(){
		return this.pk_business_sum;
	}
	 /**
     * 计划汇总主键
     * @param String 
     */
    public void setPk_business_sum(String pk_business_sum){
	this.pk_business_sum = pk_business_sum;
}  
	 /** 
     * 业务流水号
     * @return String 
     */
    public String getSerial_no(){
		return this.serial_no;
	}
	 /**
     * 业务流水号
     * @param String 
     */
    public void setSerial_no(String serial_no){
	this.serial_no = serial_no;
}  
	 /** 
     * 入账人次
     * @return Integer 
     */
    public Integer getRecord_persons(){
		return this.record_persons;
	}
	 /**
     * 入账人次
     * @param Integer 
     */
    public void setRecord_persons(Integer record_persons){
	this.record_persons = record_persons;
}  
	 /** 
     * 入账总金额
     * @return decimal 
     */
    public BigDecimal getRecord_cash(){
		return this.record_cash;
	}
	 /**
     * 入账总金额
     * @param decimal 
     */
    public void setRecord_cash(BigDecimal record_cash){
	this.record_cash = record_cash;
}  
	 /** 
     * 备用金
     * @return BigDecimal 
     */
    public BigDecimal getPcacc_cash(){
		return this.pcacc_cash;
	}
	 /**
     * 备用金
     * @param BigDecimal 
     */
    public void setPcacc_cash(BigDecimal pcacc_cash){
	this.pcacc_cash = pcacc_cash;
}  
	 /** 
     * 备用金入账金额
     * @return BigDecimal 
     */
    public BigDecimal getRecord_pcacc_cash(){
		return this.record_pcacc_cash;
	}
	 /**
     * 备用金入账金额
     * @param BigDecimal 
     */
    public void setRecord_pcacc_cash(BigDecimal record_pcacc_cash){
	this.record_pcacc_cash = record_pcacc_cash;
    }  
	 /** 
     * 公务卡
     * @return BigDecimal 
     */
    public BigDecimal getCorpacc_cash(){
		return this.corpacc_cash;
    }
	 /**
     * 公务卡
     * @param BigDecimal 
     */
    public void setCorpacc_cash(BigDecimal corpacc_cash){
	this.corpacc_cash = corpacc_cash;
    }  
	 /** 
     * 公务卡入账金额
     * @return BigDecimal 
     */
    public BigDecimal getRecord_corpacc_cash(){
		return this.record_corpacc_cash;
	}
	 /**
     * 公务卡入账金额
     * @param BigDecimal 
     */
    public void setRecord_corpacc_cash(BigDecimal record_corpacc_cash){
	this.record_corpacc_cash = record_corpacc_cash;
} 
	 /** 
     * 业务期间
     * @return String 
     */
    public String getYearmoth(){
		return this.yearmoth;
	}
	 /**
     * 业务期间
     * @param String 
     */
    public void setYearmoth(String yearmoth){
	this.yearmoth = yearmoth;
}   
	 /** 
     * 退汇审核专用状态
     * @return Short 
     */
    public Short getBack_status(){
		return this.back_status;
	}
	 /**
     * 退汇审核专用状态
     * @param Short 
     */
    public void setBack_status(Short back_status){
	this.back_status = back_status;
}  
	 /** 
     * 汇总人
     * @return UserRefVO 
     */
    public UserRefVO getPk_sumer(){
		return this.pk_sumer;
	}
	 /**
     * 汇总人
     * @param UserRefVO 
     */
    public void setPk_sumer(UserRefVO pk_sumer){
	this.pk_sumer = pk_sumer;
}  
	 /** 
     * 汇总日期
     * @return String 
     */
    public String getSum_date(){
		return this.sum_date;
	}
	 /**
     * 汇总日期
     * @param String 
     */
    public void setSum_date(String sum_date){
	this.sum_date = sum_date;
}  
	 /** 
     * 汇总时间
     * @return String 
     */
    public String getSum_time(){
		return this.sum_time;
	}
	 /**
     * 汇总时间
     * @param String 
     */
    public void setSum_time(String sum_time){
	this.sum_time = sum_time;
}  
	 /** 
     * 汇总人组织
     * @return OrgRefVO 
     */
    public OrgRefVO getSum_org(){
		return this.sum_org;
	}
	 /**
     * 汇总人组织
     * @param OrgRefVO 
     */
    public void setSum_org(OrgRefVO sum_org){
	this.sum_org = sum_org;
}  
	 /** 
     * 是否已汇总
     * @return Boolean 
     */
    public Boolean isSumed(){
		// Returns the same field as getIsSumed and may return null, so guard before unboxing.
		return this.isSumed;
	}
	 /**
     * 是否已汇总
     * @param Boolean 
     */
    public void setSumed(Boolean isSumed){
	// Has the same effect as setIsSumed. Both write the one isSumed field.
	this.isSumed = isSumed;
}  
	 /** 
     * 汇总包
     * @return String 
     */
    public String getPk_parent_bag(){
		return this.pk_parent_bag;
	}
	 /**
     * 汇总包
     * @param String 
     */
    public void setPk_parent_bag(String pk_parent_bag){
	this.pk_parent_bag = pk_parent_bag;
}  
	 /** 
     * 是否选中
     * @return Boolean 
     */
    public Boolean getChecked(){
		return this.checked;
	}
	 /**
     * 是否选中
     * @param Boolean 
     */
    public void setChecked(Boolean checked){
	this.checked = checked;
}  
}
