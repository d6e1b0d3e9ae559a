/*
 * Holds one account confirmation record as public fields, all Strings except the Short
 * handle_status, each with a plain getter and setter.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

public class Acc_confirmVO extends AbstractValueObject{
	/**
	 * 自增，id
	 */
	public String pk_acc_confirm;
	/**
	 * 交易流水号
	 */
	public String eventseq;
	/**
	 * 业务类型
	 */
	public String busi_type;
	/**
	 * 返回结果
	 */
	public String back_result;
	/**
	 * 文件路径
	 */
	public String file_path ;
	/**
	 * 主键
	 */
	public String pk_business_sum;
	/**
	 * 时间
	 */
	public String confirm_date;
	/**
	 *  02-已交易
	 */
	public Short handle_status;
	/**
	 * 文件名称
	 */
	public String file_name;
	
	/**
	 *   组织pk
	 */
	public String pk_org;
	
	/**
	 * The supertype's primary key is pk_acc_confirm, so these two methods and the pk_acc_confirm
	 * accessors read and write one field.
	 */
	@Override
	public String getPrimaryKey() {
		return pk_acc_confirm;
	}

	@Override
	public void setPrimaryKey(String pk_value) {
		this.pk_acc_confirm = pk_value;
	}

	public String getPk_acc_confirm() {
		return pk_acc_confirm;
	}

	/**
	 * Setters assign the value given and validate nothing, so null clears a field.
	 */
	public void setPk_acc_confirm(String pk_acc_confirm) {
		this.pk_acc_confirm = pk_acc_confirm;
	}

	public String getEventseq() {
		return eventseq;
	}

	public void setEventseq(String eventseq) {
		this.eventseq = eventseq;
	}

	public String getBusi_type() {
		return busi_type;
	}

	public void setBusi_type(String busi_type) {
		this.busi_type = busi_type;
	}

	public String getBack_result() {
		return back_result;
	}

	public void setBack_result(String back_result) {
		this.back_result = back_result;
	}

	public String getFile_path() {
		return file_path;
	}

	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}

	public String getPk_business_sum() {
		return pk_business_sum;
	}

	public void setPk_business_sum(String pk_business_sum) {
		this.pk_business_sum = pk_business_sum;
	}

	/**
	 * The date is a plain String; nothing here checks or parses its format.
	 */
	public String getConfirm_date() {
		return confirm_date;
	}

	public void setConfirm_date(String confirm_date) {
		this.confirm_date = confirm_date;
	}

	/**
	 * A Short object, so an unset status is null, and a code written as 02 is stored as the number
	 * 2.
	 */
	public Short getHandle_status() {
		return handle_status;
	}

	public void setHandle_status(Short handle_status) {
		this.handle_status = handle_status;
	}

	public String getFile_name() {
		return file_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	/**
	 * pk_org is a plain String here, unlike the OrgRefVO that BalanceVO uses.
	 */
	public String getPk_org() {
		return pk_org;
	}

	public void setPk_org(String pk_org) {
		this.pk_org = pk_org;
	}
	
	
}
