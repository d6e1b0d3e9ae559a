/*
 * Holds one pay-order record: organization, summary key and application number, amount and payment
 * month, pay and download status codes, the operator with date and time, the trustee's name, phone
 * and mission id, a file name and path, and a separate confirmation step with its own date, time,
 * user and file. Files are referenced by name and path strings, not held as bytes or Blobs. Each
 * accessor reads or writes one field, and the generic primary key methods share pk_payorder.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.UserRefVO;

/**
 *
 *  entity 用于存放从数据库中查询的结果，作为查询后的返回值，以及更新操作的参数，数据传输对象。</strong></p>
 *
 **/
public class PayorderVO extends AbstractValueObject {
	/**
	 * If this object is serialized, this fixed value is written as the stream version instead of
	 * one computed from the class shape, so adding a field does not by itself make older streams
	 * unreadable.
	 */
	private static final long serialVersionUID = 2496137060157701139L;
	/**
	 * 订单主键
	 */
	public String pk_payorder;
	/**
	 * 业务单位主表数据ID
	 */
	public OrgRefVO pk_org;
	/**
	 * 汇总表主键
	 */
	public String pk_business_sum;
	/**
	 * 申请单号
	 */
	public String business_apply_no;
	/**
	 * 金额
	 */
	public BigDecimal cash;
	/**
	 * 缴费月
	 */
	public String cash_date;
	/**
	 * 缴费状态
	 */
	public Short pay_status;
	/**
	 * 经办人
	 */
	public UserRefVO pk_operator;
	/**
	 * 经办日期
	 */
	public String operate_date;
	/**
	 * 经办时间
	 */
	public String operate_time;
	/**
	 * 受托人
	 */
	public String trustee_operator;
	/**
	 * 受托人电话
	 */
	public String trustee_operator_phone;
	/**
	 * 文件名称
	 */
	public String filename;
	/**
	 * 文件路径
	 */
	public String filepath;
	/**
	 * 最终确定的交费日期  缴费明检确认日期
	 */
	public String affirm_date;
	/**
	 * 最终确定的交费时间  缴费明检确认时间
	 */
	public String affirm_time;
	/**
	 * 缴费明检确认人
	 */
	public UserRefVO affirm_operator;
	/**
	 * 缴费明检确认文件名称
	 */
	public String affirm_filename;
	/**
	 * 缴费明检确认文件路径
	 */
	public String affirm_filepath;
	/**
	 * 下载状态
	 */
	public Short download_status;
	
	public String trustee_missionid;
	
	
	

	public String getTrustee_missionid() {
		return trustee_missionid;
	}

	public void setTrustee_missionid(String trustee_missionid) {
		this.trustee_missionid = trustee_missionid;
	}

	/**
	 * Reads pk_payorder, the same field as getPk_payorder; setPrimaryKey at the end writes it as
	 * well.
	 */
	@Override
	public String getPrimaryKey() {
		return this.pk_payorder;
	}

	public String getPk_payorder() {
		return pk_payorder;
	}

	public void setPk_payorder(String pk_payorder) {
		this.pk_payorder = pk_payorder;
	}

	public OrgRefVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}
	
	
	

	/**
	 * The summary key is a plain String here, while Payment_orderVO links the full Business_sumVO
	 * object under the same name.
	 */
	public String getPk_business_sum() {
		return pk_business_sum;
	}

	public void setPk_business_sum(String pk_business_sum) {
		this.pk_business_sum = pk_business_sum;
	}

	public String getBusiness_apply_no() {
		return business_apply_no;
	}

	public void setBusiness_apply_no(String business_apply_no) {
		this.business_apply_no = business_apply_no;
	}

	public BigDecimal getCash() {
		return cash;
	}

	public void setCash(BigDecimal cash) {
		this.cash = cash;
	}

	public String getCash_date() {
		return cash_date;
	}

	public void setCash_date(String cash_date) {
		this.cash_date = cash_date;
	}

	/**
	 * Boxed Short that is null until set; unboxing a null status throws NullPointerException.
	 */
	public Short getPay_status() {
		return pay_status;
	}

	public void setPay_status(Short pay_status) {
		this.pay_status = pay_status;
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

	public String getTrustee_operator() {
		return trustee_operator;
	}

	public void setTrustee_operator(String trustee_operator) {
		this.trustee_operator = trustee_operator;
	}

	public String getTrustee_operator_phone() {
		return trustee_operator_phone;
	}

	public void setTrustee_operator_phone(String trustee_operator_phone) {
		this.trustee_operator_phone = trustee_operator_phone;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	/**
	 * filepath and filename describe the first file; affirm_filepath and affirm_filename belong to
	 * the confirmation step and are set independently.
	 */
	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	/**
	 * affirm_date and affirm_time are separate strings with no format check, like operate_date and
	 * operate_time.
	 */
	public String getAffirm_date() {
		return affirm_date;
	}

	public void setAffirm_date(String affirm_date) {
		this.affirm_date = affirm_date;
	}

	public String getAffirm_time() {
		return affirm_time;
	}

	public void setAffirm_time(String affirm_time) {
		this.affirm_time = affirm_time;
	}

	public UserRefVO getAffirm_operator() {
		return affirm_operator;
	}

	public void setAffirm_operator(UserRefVO affirm_operator) {
		this.affirm_operator = affirm_operator;
	}

	public String getAffirm_filename() {
		return affirm_filename;
	}

	public void setAffirm_filename(String affirm_filename) {
		this.affirm_filename = affirm_filename;
	}

	public String getAffirm_filepath() {
		return affirm_filepath;
	}

	public void setAffirm_filepath(String affirm_filepath) {
		this.affirm_filepath = affirm_filepath;
	}

	public Short getDownload_status() {
		return download_status;
	}

	public void setDownload_status(Short download_status) {
		this.download_status = download_status;
	}

	@Override
	public void setPrimaryKey(String pk) {
		this.pk_payorder=pk;
	}

}
