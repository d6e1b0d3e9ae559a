/*
 * Holds one business-information record as a mutable bean: public fields for keys, statuses,
 * people, organisations, dates, amounts and an attached file, each with a getter and setter that
 * simply read or write the field, with no checks or conversion. The record key is a String in
 * pk_info_manage, reached both by the getPrimaryKey/setPrimaryKey overrides of AbstractValueObject
 * and by the named pk accessors, so a change through one path shows through the other. People,
 * organisations, business type and staff type are held as reference value objects rather than bare
 * key strings. Info_manage_logVO holds a whole instance of this class, and Info_bagVO carries most
 * of the same fields under the same names. No method calls another or depends on earlier calls, so
 * accessors can be used in any order.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;
import java.sql.Blob;

import nc.vo.eprk.refvo.ContrTypeRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * 业务信息
 */
public class Info_manageVO extends AbstractValueObject{
	/**
	 * Fields are public, so code can set them directly and skip the setters; because every setter
	 * here is a bare assignment, both routes leave the object in the same state.
	 */
	public String pk_info_manage; 	
	/**
	 * Status fields are Short wrappers that start as null; unboxing one to a primitive short
	 * before it has been set throws NullPointerException.
	 */
	public Short info_status; 	
	public Integer apply_persons; 	
	/**
	 * Amounts use BigDecimal so cash values avoid binary floating-point rounding; nothing in this
	 * class ties total_cash to the pcacc, corpacc and other parts, so any sum has to be kept by
	 * the caller.
	 */
	public BigDecimal total_cash; 	
	/**
	 * Holds the referenced business-type object itself, so changes made to that object are seen
	 * through this record too.
	 */
	public BusinesstypeRefVO pk_businesstype; 	
	public String draw_type; 	
	public String in_plan_code; 
	public Short billstatus; 	
	public Short datastatus; 	
	public UserRefVO pk_operator; 	
	/**
	 * Dates and times are plain Strings with no format enforced here, so sorting or comparing them
	 * depends on whoever fills them in.
	 */
	public String operate_date; 	
	public String operate_time; 	
	public OrgRefVO operate_org; 	
	public OrgRefVO process_org; 	
	public UserRefVO pk_processor; 	
	/**
	 * The current processor fields are separate from process_org and pk_processor; no code here
	 * copies one pair into the other, so callers must update each one they rely on.
	 */
	public OrgRefVO curr_process_org; 	
	public UserRefVO pk_curr_processor; 	
	public String process_date; 	
	public String process_time; 	
	public OrgRefVO lastaudit_org; 	
	public UserRefVO pk_lastaudit; 	
	public String lastaudit_date; 	
	public String lastaudit_time; 	
	public String reply_date; 	
	public String last_blob_name; 	
	/**
	 * Marked transient, so Java serialization skips this Blob and a deserialized copy has
	 * last_blob null; blobbytes below is not transient and carries the content if the caller fills
	 * it.
	 */
	public transient Blob last_blob;  	
	/**
	 * The array is stored and handed back as the same reference, so editing its bytes after a set
	 * or get also changes this record.
	 */
	public byte[] blobbytes;  	
	public String filepath; 	
	public String account_type; 	
	public ContrTypeRefVO pk_contr_type; 	
	public Integer flow_blobcount; 	
	public String process_opinion; 	
	public String pk_business_sum; 	
	public String serial_no; 	
	public Integer record_persons; 	
	public BigDecimal record_cash; 	
	public BigDecimal pcacc_cash; 	
	public BigDecimal record_pcacc_cash; 	
	public BigDecimal corpacc_cash; 	
	public BigDecimal record_corpacc_cash; 	
	public Short movesend_status; 	
	public String yearmoth; 	
	public Short back_status; 	
	public String yearmoth_start; 	
	/**
	 * A boxed Boolean, so besides true and false it can be null, meaning never set; two accessor
	 * pairs below read and write this one field.
	 */
	public Boolean isSumed; 	
	public String pk_parent_bag; 	
	public Boolean checked; 
	public BigDecimal other_cash; 	
	public BigDecimal record_other_cash; 
	public String getAccount_type() {
		return account_type;
	}
	public void setAccount_type(String account_type) {
		this.account_type = account_type;
	}
	public String getFilepath() {
		return filepath;
	}
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
	/**
	 * getIsSumed/setIsSumed and isSumed/setSumed are two names for the same field, so code bound
	 * to either naming sees one shared value.
	 */
	public Boolean getIsSumed() {
		return isSumed;
	}
	public void setIsSumed(Boolean isSumed) {
		this.isSumed = isSumed;
	}
	/**
	 * Returns the wrapper, not a primitive boolean, so using the result directly as an if
	 * condition throws NullPointerException while the field is still null.
	 */
	public Boolean isSumed() {
		return isSumed;
	}
	public void setSumed(Boolean isSumed) {
		this.isSumed = isSumed;
	}
	public String getPk_parent_bag() {
	return pk_parent_bag;
	}
	public void setPk_parent_bag(String pk_parent_bag) {
		this.pk_parent_bag = pk_parent_bag;
	}
	public Boolean getChecked() {
		return checked;
	}
	public void setChecked(Boolean checked) {
		this.checked = checked;
	}
	public String getYearmoth_start() {
		return this.yearmoth_start;
	}
	public void setYearmoth_start(String yearmoth_start) {
		this.yearmoth_start = yearmoth_start;
	}
	// 实体主键

	@Override
	public String getPrimaryKey() {
		 // The primary key is the pk_info_manage field itself, so getPrimaryKey and
		 // getPk_info_manage always return the same value.
		 return pk_info_manage;
	}
	@Override
	public void setPrimaryKey(String key) {
	  // Stores the key as given; a null or empty key is not rejected here.
	  pk_info_manage=key;
		
	}
	
	
	/** 
     * 业务信息主键
     * @return String 
     */
    public String getPk_info_manage(){
		return this.pk_info_manage;
	}
	 /**
     * 业务信息主键
     * @param String 
     */
    public void setPk_info_manage(String pk_info_manage){
	this.pk_info_manage = pk_info_manage;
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
     * 支付方式
     * @return String 
     */
    public String getDraw_type(){
		return this.draw_type;
	}
	 /**
     * 支付方式
     * @param String 
     */
    public void setDraw_type(String draw_type){
	this.draw_type = draw_type;
}  
	 /** 
     * 年初计划编码
     * @return String 
     */
    public String getIn_plan_code(){
		return this.in_plan_code;
	}
	 /**
     * 年初计划编码
     * @param String 
     */
    public void setIn_plan_code(String in_plan_code){
	this.in_plan_code = in_plan_code;
}  
	 /** 
     * 当前处理组织
     * @return OrgRefVO 
     */
    public OrgRefVO getCurr_process_org(){
		return this.curr_process_org;
	}
	 /**
     * 当前处理组织
     * @param OrgRefVO 
     */
    public void setCurr_process_org(OrgRefVO curr_process_org){
	this.curr_process_org = curr_process_org;
}  
	 /** 
     * 当前处理人
     * @return UserRefVO 
     */
    public UserRefVO getPk_curr_processor(){
	return this.pk_curr_processor;
}
	 /**
     * 当前处理人
     * @param UserRefVO 
     */
    public void setPk_curr_processor(UserRefVO pk_curr_processor){
	this.pk_curr_processor = pk_curr_processor;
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
     * 经办人组织
     * @return OrgRefVO 
     */
    public OrgRefVO getOperate_org(){
		return this.operate_org;
	}
	 /**
     * 经办人组织
     * @param OrgRefVO 
     */
    public void setOperate_org(OrgRefVO operate_org){
	this.operate_org = operate_org;
}  
	 /** 
     * 处理人组织
     * @return OrgRefVO 
     */
    public OrgRefVO getProcess_org(){
		return this.process_org;
	}
	 /**
     * 处理人组织
     * @param OrgRefVO 
     */
    public void setProcess_org(OrgRefVO process_org){
	this.process_org = process_org;
}  
	 /** 
     * 处理人
     * @return UserRefVO 
     */
    public UserRefVO getPk_processor(){
		return this.pk_processor;
	}
	 /**
     * 处理人
     * @param UserRefVO 
     */
    public void setPk_processor(UserRefVO pk_processor){
	this.pk_processor = pk_processor;
}  
	 /** 
     * 处理日期
     * @return String 
     */
    public String getProcess_date(){
		return this.process_date;
	}
	 /**
     * 处理日期
     * @param String 
     */
    public void setProcess_date(String process_date){
	this.process_date = process_date;
}  
	 /** 
     * 处理时间
     * @return String 
     */
    public String getProcess_time(){
		return this.process_time;
	}
	 /**
     * 处理时间
     * @param String 
     */
    public void setProcess_time(String process_time){
	this.process_time = process_time;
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
		// Returns the held array itself, not a copy, so callers share it with this record.
		return blobbytes;
	}
	/**
	 * @param blobbytes the blobbytes to set
	 */
	public void setBlobbytes(byte[] blobbytes) {
		this.blobbytes = blobbytes;
	}
	/** 
     * 及付款额度申请流水应签章数
     * @return int 
     */
    public Integer getFlow_blobcount(){
		// An Integer wrapper; null means no count has been set, and nothing here compares it with
		// the number of files actually attached.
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
     * 审批意见
     * @return String 
     */
    public String getProcess_opinion(){
		// Holds a single opinion text; writing a new one replaces the old, so keeping each step's
		// opinion needs separate records such as Info_manage_logVO.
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
		// Booked amounts are kept apart from the applied ones and never checked against them; for
		// example total_cash 100 and record_cash 80 are both stored exactly as given.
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
     * 华表传送状态
     * @return Short 
     */
    public Short getMovesend_status(){
		return this.movesend_status;
	}
	 /**
     * 华表传送状态
     * @param Short 
     */
    public void setMovesend_status(Short movesend_status){
	this.movesend_status = movesend_status;
}  
	 /** 
     * 业务期间
     * @return String 
     */
    public String getYearmoth(){
		// The business period is a free String; nothing here checks it against yearmoth_start or
		// orders the two.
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
     * 人员类型
     * @return ContrTypeRefVO 
     */
    public ContrTypeRefVO getPk_contr_type(){
	// Returns the staff-type reference object itself, so changes made through it reach this
	// record.
	return pk_contr_type;
}
	 /** 
     * 人员类型
     * @param ContrTypeRefVO 
     */
    public void setPk_contr_type(ContrTypeRefVO pk_contr_type){
		this.pk_contr_type = pk_contr_type;
	}
    
	 /** 
     * 其他金额
     * @return BigDecimal 
     */
    public BigDecimal getOther_cash(){
		return this.other_cash;
	}
	 /**
     * 其他金额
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
	// Overwrites the booked part of other_cash with the given value, null included, like every
	// other setter in this class.
	this.record_other_cash = record_other_cash;
}   
}
