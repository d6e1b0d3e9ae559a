/*
 * Holds one batch confirmation record as a mutable value object with public fields and plain
 * accessors, keyed by pk_business_batchconfirm. It carries receipt and failure files in groups of
 * a transient Blob, a byte array and a filename, plus result codes and a memo. It keeps the whole
 * Business_sumVO object rather than its key. The business type is not stored but derived on each
 * read from that object, or from the first receipt filename when no object is set.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.sql.Blob;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * Unlike the two sibling classes, this declares no serialVersionUID, so if instances are
 * serialized the runtime derives the id from the class structure and any field change alters it.
 */
public class Business_batchconfirmVO extends AbstractValueObject {
	public String pk_business_batchconfirm;
	public OrgRefVO pk_org;//经济单位
	public UserRefVO pk_operator;//操作员
	public String operate_date;//操作日期
	public String operate_time;//操作时间
	/**
	 * Holds the full object, not a key string; getBusinesstype reads the business type through it,
	 * so setting this changes the derived type.
	 */
	public Business_sumVO pk_business_sum;//业务总单
	public transient Blob confirm_blob;
	public byte[] confirm_blobbytes;
	public String confirm_filename;
	public transient Blob confirm_blob2;
	public byte[] confirm_blobbytes2;
	public String confirm_filename2;
	/**
	 * Two separate result codes; the class does not keep them consistent with each other.
	 */
	public Short acct_process_result;//办理结果
	public Short process_result;//办理结果-新
	public String memo;
	/**
	 * Failure file group: transient Blob, its byte array and processfail_filename, so only the
	 * bytes and name survive serialization.
	 */
	public transient Blob processfail_blob;//回执文件
	public byte[] processfail_blobbytes;//回执文件字节流
	public String processfail_filename;
	/**
	 * The getter never reads this field and the setter never writes it, so its value stays
	 * whatever direct field access puts there.
	 */
	public String businesstype;//业务类型,
	public String interface_no;//接口编号
	/**
	 * A separate string with no link to pk_business_sum in this class; changing one does not
	 * update the other.
	 */
	public String pk_business_sum_readonly;

	public String getPk_business_sum_readonly() {
		return pk_business_sum_readonly;
	}

	public void setPk_business_sum_readonly(String pkBusinessSumReadonly) {
		pk_business_sum_readonly = pkBusinessSumReadonly;
	}

	public String getPk_business_batchconfirm() {
		return pk_business_batchconfirm;
	}

	public void setPk_business_batchconfirm(String pk_business_batchconfirm) {
		this.pk_business_batchconfirm = pk_business_batchconfirm;
	}

	public OrgRefVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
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

	public Business_sumVO getPk_business_sum() {
		return pk_business_sum;
	}

	public void setPk_business_sum(Business_sumVO pk_business_sum) {
		this.pk_business_sum = pk_business_sum;
	}

	public Blob getConfirm_blob() {
		return confirm_blob;
	}

	public void setConfirm_blob(Blob confirm_blob) {
		this.confirm_blob = confirm_blob;
	}

	public byte[] getConfirm_blobbytes() {
		return confirm_blobbytes;
	}

	public void setConfirm_blobbytes(byte[] confirm_blobbytes) {
		this.confirm_blobbytes = confirm_blobbytes;
	}

	public String getConfirm_filename() {
		return confirm_filename;
	}

	public void setConfirm_filename(String confirm_filename) {
		this.confirm_filename = confirm_filename;
	}

	public Blob getConfirm_blob2() {
		return confirm_blob2;
	}

	public void setConfirm_blob2(
			Blob confirm_blob2) {
		this.confirm_blob2 = confirm_blob2;
	}

	public byte[] getConfirm_blobbytes2() {
		return confirm_blobbytes2;
	}

	public void setConfirm_blobbytes2(byte[] confirm_blobbytes2) {
		this.confirm_blobbytes2 = confirm_blobbytes2;
	}

	public String getConfirm_filename2() {
		return confirm_filename2;
	}

	public void setConfirm_filename2(String confirm_filename2) {
		this.confirm_filename2 = confirm_filename2;
	}

	public Short getAcct_process_result() {
		return acct_process_result;
	}

	public void setAcct_process_result(Short acct_process_result) {
		this.acct_process_result = acct_process_result;
	}

	public Short getProcess_result() {
		return process_result;
	}

	public void setProcess_result(Short process_result) {
		this.process_result = process_result;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	@Override
	public String getPrimaryKey() {
		// Same storage as getPk_business_batchconfirm.
		return this.pk_business_batchconfirm;
	}

	@Override
	public void setPrimaryKey(String key) {
		this.pk_business_batchconfirm = key;
	}

	public Blob getProcessfail_blob() {
		return processfail_blob;
	}

	public void setProcessfail_blob(
			Blob processfail_blob) {
		this.processfail_blob = processfail_blob;
	}

	public byte[] getProcessfail_blobbytes() {
		return processfail_blobbytes;
	}

	public void setProcessfail_blobbytes(byte[] processfail_blobbytes) {
		this.processfail_blobbytes = processfail_blobbytes;
	}

	public String getProcessfail_filename() {
		return processfail_filename;
	}

	public void setProcessfail_filename(String processfail_filename) {
		this.processfail_filename = processfail_filename;
	}

	/**
	 * The first check wins only with no sum object and a filename starting with an uppercase J, so
	 * a null sum with confirm_filename "J001.xls" gives a fixed label, while "j001.xls" or
	 * "K001.xls" falls through to null; once a sum is set, the filename is ignored.
	 */
	public String getBusinesstype() {
		if(pk_business_sum==null&&confirm_filename!=null&&confirm_filename.startsWith("J")){
			return "\u7eed\u671f\u9886\u53d6";
		}
		if(pk_business_sum!=null){
			// Requires the sum to carry a business type reference; if getPk_businesstype returns
			// null, this line throws NullPointerException.
			return pk_business_sum.getPk_businesstype().getName();
		}
		// Reached when there is no sum object and the filename is null or does not start with J.
		return null;
	}

	// 业务类型由总单推导,不保存传入值
	public void setBusinesstype(String businesstype) {
	}

	public String getInterface_no() {
		return interface_no;
	}

	public void setInterface_no(String interface_no) {
		this.interface_no = interface_no;
	}

}
