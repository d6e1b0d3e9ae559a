/*
 * Holds one settlement record as a flat value object. Every column is a public field with a plain
 * getter and setter, and the primary key is exposed a second time through the getPrimaryKey and
 * setPrimaryKey overrides. No accessor validates, converts or copies anything, so a getter returns
 * exactly what was stored, including null. Writing a public field directly skips the setters, and
 * the result is the same because the setters add no logic.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * pk_org and pk_operator are typed as reference value objects, while pk_business_sum and the other
 * links are plain Strings. A link held here is therefore an object or a key string, depending on
 * the field.
 */
public class Balance_contrVO extends AbstractValueObject {

	/** 序列化标识  */
	private static final long serialVersionUID = 3941469854196524654L;
	/** 主键PK_balance_contr */
	public String pk_balance_contr;
	/** 单位PK_org */
	public OrgRefVO pk_org;
	/** 业务汇总PK_business_sum */
	public String pk_business_sum;
	/** 业务申请号CODE */
	public String business_apply_no;
	/** 结算类型BALANCE_TYPE */
	public Short balance_type;
	/** 结算资金BALANCE_CASH */
	public BigDecimal balance_cash;
	/** 结算单处理状态BALANCE_STATUS */
	public Short balance_status;
	/** 处理类型PROCESS_TYPE */
	public Short process_type;
	/** 经办人PK_operator */
	public UserRefVO pk_operator;
	/** 处理日期OPERATE_DATE */
	public String operate_date;
	/** 处理时刻OPERATE_TIME */
	public String operate_time;
	/** 委托经办人TRUSTEE_OPERATOR */
	public String trustee_operator;
	/** 经办人电话TRUSTEE_OPERATOR_PHONE */
	public String trustee_operator_phone;
	/** 委托授权书文件名FILENAME */
	public String filename;
	/** 委托授权书存储路径FILEPATH */
	public String filepath;
	/** 处理文件名PROCESS_FILENAME */
	public String process_filename;
	/** 处理文件存储路径PROCESS_FILEPATH */
	public String process_filepath;
	/** 审批任务ID */
	public String trustee_missionid;

	
	/**
	 * 属性trustee_missionid的Getter方法.属性名：审批任务ID
	 *
	 * @return java.lang.String
	 */
	public String getTrustee_missionid() {
		// This returns the stored task ID as is. The field has no initializer, so the value is
		// null until a setter or a direct field write supplies one.
		return trustee_missionid;
	}

	
	/**
	 * 属性trustee_missionid的Setter方法.属性名：审批任务ID
	 *
	 * @param newTrustee_missionid java.lang.String
	 */
	public void setTrustee_missionid(String newTrustee_missionid ) {
	 	// No format or length check is made, so an empty or null ID is stored unchanged.
	 	this.trustee_missionid = newTrustee_missionid;
	}


	/**
	 * getPrimaryKey and getPk_balance_contr read the same field, so a key set through either
	 * setter is seen by both getters. For example, setPrimaryKey("A") makes getPk_balance_contr()
	 * return "A".
	 */
	@Override
	public String getPrimaryKey() {
		return pk_balance_contr;
	}

	/**
	 * This overwrites pk_balance_contr without checking whether a key was already present, so
	 * calling it on a loaded record replaces that record's identity.
	 */
	@Override
	public void setPrimaryKey(String key) {
		this.pk_balance_contr = key;
	}
	
	

	
	/**
	 * 属性pk_balance_contr的Getter方法.属性名：主键PK_balance_contr
	 *
	 * @return java.lang.String
	 */
	public String getPk_balance_contr() {
		return pk_balance_contr;
	}

	
	/**
	 * 属性pk_balance_contr的Setter方法.属性名：主键PK_balance_contr
	 *
	 * @param newPk_balance_contr java.lang.String
	 */
	public void setPk_balance_contr(String newPk_balance_contr ) {
	 	this.pk_balance_contr = newPk_balance_contr;
	}

	
	/**
	 * 属性pk_org的Getter方法.属性名：单位PK_org
	 *
	 * @return gbu.vo.eprk.refvo.OrgRefVO
	 */
	public OrgRefVO getPk_org() {
		// The reference object itself is returned, not a copy, so a change made through it is seen
		// by every holder of this record.
		return pk_org;
	}

	
	/**
	 * 属性pk_org的Setter方法.属性名：单位PK_org
	 *
	 * @param newPk_org gbu.vo.eprk.refvo.OrgRefVO
	 */
	public void setPk_org(OrgRefVO newPk_org ) {
	 	// The given object is stored by reference, and null is accepted.
	 	this.pk_org = newPk_org;
	}

	
	/**
	 * 属性pk_business_sum的Getter方法.属性名：业务汇总PK_business_sum
	 *
	 * @return java.lang.String
	 */
	public String getPk_business_sum() {
		return pk_business_sum;
	}

	
	/**
	 * 属性pk_business_sum的Setter方法.属性名：业务汇总PK_business_sum
	 *
	 * @param newPk_business_sum java.lang.String
	 */
	public void setPk_business_sum(String newPk_business_sum ) {
	 	this.pk_business_sum = newPk_business_sum;
	}

	
	/**
	 * 属性business_apply_no的Getter方法.属性名：业务申请号CODE
	 *
	 * @return java.lang.String
	 */
	public String getBusiness_apply_no() {
		return business_apply_no;
	}

	
	/**
	 * 属性business_apply_no的Setter方法.属性名：业务申请号CODE
	 *
	 * @param newBusiness_apply_no java.lang.String
	 */
	public void setBusiness_apply_no(String newBusiness_apply_no ) {
	 	this.business_apply_no = newBusiness_apply_no;
	}

	
	/**
	 * 属性balance_type的Getter方法.属性名：结算类型BALANCE_TYPE
	 *
	 * @return Short
	 */
	public Short getBalance_type() {
		// The type is a boxed Short, so an unset type reads as null rather than 0. Compare codes
		// with equals, not ==, because == on boxed values compares identity.
		return balance_type;
	}

	
	/**
	 * 属性balance_type的Setter方法.属性名：结算类型BALANCE_TYPE
	 *
	 * @param newBalance_type Short
	 */
	public void setBalance_type(Short newBalance_type ) {
	 	this.balance_type = newBalance_type;
	}

	
	/**
	 * 属性balance_cash的Getter方法.属性名：结算资金BALANCE_CASH
	 *
	 * @return java.math.BigDecimal
	 */
	public BigDecimal getBalance_cash() {
		// The amount keeps whatever scale the caller gave it. Compare amounts with compareTo,
		// because BigDecimal.equals treats 100.0 and 100.00 as different.
		return balance_cash;
	}

	
	/**
	 * 属性balance_cash的Setter方法.属性名：结算资金BALANCE_CASH
	 *
	 * @param newBalance_cash java.math.BigDecimal
	 */
	public void setBalance_cash(BigDecimal newBalance_cash ) {
	 	this.balance_cash = newBalance_cash;
	}

	
	/**
	 * 属性balance_status的Getter方法.属性名：结算单处理状态BALANCE_STATUS
	 *
	 * @return Short
	 */
	public Short getBalance_status() {
		// Same rules as balance_type: the value may be null, and codes should be compared with
		// equals.
		return balance_status;
	}

	
	/**
	 * 属性balance_status的Setter方法.属性名：结算单处理状态BALANCE_STATUS
	 *
	 * @param newBalance_status Short
	 */
	public void setBalance_status(Short newBalance_status ) {
	 	this.balance_status = newBalance_status;
	}

	
	/**
	 * 属性process_type的Getter方法.属性名：处理类型PROCESS_TYPE
	 *
	 * @return Short
	 */
	public Short getProcess_type() {
		// process_type is independent of balance_status, and setting one never changes the other.
		return process_type;
	}

	
	/**
	 * 属性process_type的Setter方法.属性名：处理类型PROCESS_TYPE
	 *
	 * @param newProcess_type Short
	 */
	public void setProcess_type(Short newProcess_type ) {
	 	this.process_type = newProcess_type;
	}

	
	/**
	 * 属性pk_operator的Getter方法.属性名：经办人PK_operator
	 *
	 * @return nc.vo.eprk.refvo.UserRefVO
	 */
	public UserRefVO getPk_operator() {
		return pk_operator;
	}

	
	/**
	 * 属性pk_operator的Setter方法.属性名：经办人PK_operator
	 *
	 * @param newPk_operator nc.vo.eprk.refvo.UserRefVO
	 */
	public void setPk_operator(UserRefVO newPk_operator ) {
	 	this.pk_operator = newPk_operator;
	}

	
	/**
	 * 属性operate_date的Getter方法.属性名：处理日期OPERATE_DATE
	 *
	 * @return java.lang.String
	 */
	public String getOperate_date() {
		// The date and time are separate strings with no layout imposed here. Sorting or comparing
		// them only works if every writer uses one consistent format.
		return operate_date;
	}

	
	/**
	 * 属性operate_date的Setter方法.属性名：处理日期OPERATE_DATE
	 *
	 * @param newOperate_date java.lang.String
	 */
	public void setOperate_date(String newOperate_date ) {
	 	this.operate_date = newOperate_date;
	}

	
	/**
	 * 属性operate_time的Getter方法.属性名：处理时刻OPERATE_TIME
	 *
	 * @return java.lang.String
	 */
	public String getOperate_time() {
		// Updating operate_date does not touch this field, so both must be set together to
		// describe one moment.
		return operate_time;
	}

	
	/**
	 * 属性operate_time的Setter方法.属性名：处理时刻OPERATE_TIME
	 *
	 * @param newOperate_time java.lang.String
	 */
	public void setOperate_time(String newOperate_time ) {
	 	this.operate_time = newOperate_time;
	}

	
	/**
	 * 属性trustee_operator的Getter方法.属性名：委托经办人TRUSTEE_OPERATOR
	 *
	 * @return java.lang.String
	 */
	public String getTrustee_operator() {
		return trustee_operator;
	}

	
	/**
	 * 属性trustee_operator的Setter方法.属性名：委托经办人TRUSTEE_OPERATOR
	 *
	 * @param newTrustee_operator java.lang.String
	 */
	public void setTrustee_operator(String newTrustee_operator ) {
	 	this.trustee_operator = newTrustee_operator;
	}

	
	/**
	 * 属性trustee_operator_phone的Getter方法.属性名：经办人电话TRUSTEE_OPERATOR_PHONE
	 *
	 * @return java.lang.String
	 */
	public String getTrustee_operator_phone() {
		return trustee_operator_phone;
	}

	
	/**
	 * 属性trustee_operator_phone的Setter方法.属性名：经办人电话TRUSTEE_OPERATOR_PHONE
	 *
	 * @param newTrustee_operator_phone java.lang.String
	 */
	public void setTrustee_operator_phone(String newTrustee_operator_phone ) {
	 	this.trustee_operator_phone = newTrustee_operator_phone;
	}

	
	/**
	 * 属性filename的Getter方法.属性名：委托授权书文件名FILENAME
	 *
	 * @return java.lang.String
	 */
	public String getFilename() {
		// The file name and its storage path live in two fields that nothing here keeps in step.
		// Setting one leaves the other as it was.
		return filename;
	}

	
	/**
	 * 属性filename的Setter方法.属性名：委托授权书文件名FILENAME
	 *
	 * @param newFilename java.lang.String
	 */
	public void setFilename(String newFilename ) {
	 	this.filename = newFilename;
	}

	
	/**
	 * 属性filepath的Getter方法.属性名：委托授权书存储路径FILEPATH
	 *
	 * @return java.lang.String
	 */
	public String getFilepath() {
		return filepath;
	}

	
	/**
	 * 属性filepath的Setter方法.属性名：委托授权书存储路径FILEPATH
	 *
	 * @param newFilepath java.lang.String
	 */
	public void setFilepath(String newFilepath ) {
	 	this.filepath = newFilepath;
	}

	
	/**
	 * 属性process_filename的Getter方法.属性名：处理文件名PROCESS_FILENAME
	 *
	 * @return java.lang.String
	 */
	public String getProcess_filename() {
		// The processing file uses the same name-and-path pair, kept apart from the authorisation
		// file's filename and filepath.
		return process_filename;
	}

	
	/**
	 * 属性process_filename的Setter方法.属性名：处理文件名PROCESS_FILENAME
	 *
	 * @param newProcess_filename java.lang.String
	 */
	public void setProcess_filename(String newProcess_filename ) {
	 	this.process_filename = newProcess_filename;
	}

	
	/**
	 * 属性process_filepath的Getter方法.属性名：处理文件存储路径PROCESS_FILEPATH
	 *
	 * @return java.lang.String
	 */
	public String getProcess_filepath() {
		// The path is stored as given, with no normalisation and no existence check.
		return process_filepath;
	}

	
	/**
	 * 属性process_filepath的Setter方法.属性名：处理文件存储路径PROCESS_FILEPATH
	 *
	 * @param newProcess_filepath java.lang.String
	 */
	public void setProcess_filepath(String newProcess_filepath ) {
	 	this.process_filepath = newProcess_filepath;
	}

}
