/*
 * Holds one bag record as a mutable value object: public fields with plain getter and setter pairs
 * and no other logic, so code that writes a field directly and code that calls the setter change
 * the same storage. The record's key is pk_business_bag, which getPrimaryKey and setPrimaryKey
 * also read and write. Attached files come in groups of a transient Blob, a byte array and a
 * filename, and some groups also have a file path. If the object is serialized, the bytes and
 * names are kept and the Blob handles are dropped. Email settings, submit and reply stamps,
 * trustee fields, totals and an untyped Set of related records travel with it.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.BusinesstypeSupRefVO;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;
import java.sql.Blob;
import java.util.Set;

import nc.vo.eprk.refvo.EmailRefVO;
import nc.vo.eprk.refvo.Identity_typeRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * Every field is public, so a setter is not the only way a value changes, and no accessor here
 * checks, copies or converts what it passes through.
 */
public class Business_bagVO extends AbstractValueObject {
	/**
	 * Keep this value fixed unless old serialized instances should stop loading; Java
	 * serialization rejects a stream whose stored id differs from the class's id.
	 */
	private static final long serialVersionUID = 3831014385791674832L;
	/**
	 * Same storage as the primary key, so setPk_business_bag and setPrimaryKey overwrite each
	 * other.
	 */
	public String pk_business_bag;
	/**
	 * Despite the pk_ prefix, this holds a reference object, not a key string; pk_operator,
	 * pk_businesstype, pk_send_email, pk_receive_email, pk_submit and pk_reply work the same way.
	 */
	public OrgRefVO pk_org;//经纪单位
	/**
	 * A nullable Short code; the meaning of each value is not defined in this class.
	 */
	public Short sum_process_status;//处理状态
	/**
	 * Transient, so a serialized copy arrives with this null and only sum_blobbytes and
	 * blob_filename carry the first file across.
	 */
	public transient Blob sum_blob;
	/**
	 * A path string that sits beside the Blob and byte fields; nothing here keeps it in step with
	 * them.
	 */
	public String blob_filepath;
	public byte[] sum_blobbytes;//申请单附件
	public String blob_filename;//申请单附件名
	/**
	 * Integer rather than int, so null means not set and callers that unbox it must check first.
	 */
	public Integer sum_count;//总笔数
	public String sum_serialno;//总包序列号
	public String processor;//经办人
	public String processor_phone;//经办人手机
	public Identity_typeRefVO processor_identitytype;//经办人证件类型
	public String apply_serialno;//申请编号
	public String contr_period;//委托期间
	public UserRefVO pk_operator;//操作员
	/**
	 * Date and time are kept as separate free-form strings; no format is enforced here.
	 */
	public String operate_date;//操作日期
	public String operate_time;//操作时间
	public String business_apply_no;//业务申请编号
	public BusinesstypeSupRefVO pk_businesstype;//业务类型
	/**
	 * First receipt group: transient Blob, its byte array and confirm_filename; the second group
	 * below follows the same pattern.
	 */
	public transient Blob confirm_blob;//回执文件
	public byte[] confirm_blobbytes;//回执文件字节流
	public String confirm_filename;
	public EmailRefVO pk_send_email;//发件箱
	public String email_sender;//发件人地址
	public String email_password;
	public String send_server;//发件服务器
	/**
	 * Held as a String, so callers must parse it before using it as a numeric port.
	 */
	public String email_srv_port;//发送服务器端口
	public EmailRefVO pk_receive_email;//收件箱
	/**
	 * A single string; how several addresses are separated is left to the code that reads it.
	 */
	public String receivers;//收件人地址
	public String subject;
	public String content;
	public Short email_status;//邮件发送状态
	public String processor_identity_no;//经办人证件编号
	/**
	 * Second receipt group, independent of the first; filling one does not touch the other.
	 */
	public transient Blob confirm_blob2;//回执2文件
	public byte[] confirm_blobbytes2;//回执2文件字节流
	public String confirm_filename2;
	public UserRefVO pk_submit;//上报人
	public String submit_date;//上报日期
	public String submit_time;//上报时间
	public UserRefVO pk_reply;//跟进人
	public String reply_date;//跟进日期
	public String reply_time;//跟进时间
	public Short reply_flag;//跟进标志
	/**
	 * Submit file group: transient Blob, byte array, display name and a path in submit_filepath.
	 */
	public transient Blob submit_blob;
	public byte[] submit_blobbytes;
	public String submit_blobname;
	public String submit_filepath;
	/**
	 * Second summary attachment group, separate from sum_blob and its fields, with its own name
	 * and path fields.
	 */
	public transient Blob sum_blob_2;
	public byte[] sum_blobbytes_2;
	public String blob_filename_2;
	public String blob_filepath_2;
	/**
	 * Extra attachment group whose transient Blob is declared two lines below, with a path in
	 * other_blob_filepath.
	 */
	public byte[] other_blobbytes;//附件
	public String other_blobname;//附件名
	public transient Blob other_blob;
	public String other_blob_filepath;
	public Short trustee_status;//委托状态
	public String trustee_busino;//委托业务编号
	public String trustee_missionid;//委托任务id
	/**
	 * Nullable Integer; nothing here relates it to sum_count or to the size of the related Set.
	 */
	public Integer apply_persons;//申请户数
	/**
	 * Exact decimal amount; compare with compareTo, not equals, because equals also compares
	 * scale, so 100.0 and 100.00 are unequal under equals but compareTo returns 0.
	 */
	public BigDecimal total_cash;//申请总金额
	
	// VO关联子表 
    public Set business_sumSet;
	
	
	public String getTrustee_busino() {
		return trustee_busino;
	}

	public void setTrustee_busino(String trustee_busino) {
		this.trustee_busino = trustee_busino;
	}

	public String getTrustee_missionid() {
		return trustee_missionid;
	}

	public void setTrustee_missionid(String trustee_missionid) {
		this.trustee_missionid = trustee_missionid;
	}

	public Short getTrustee_status() {
		return trustee_status;
	}

	public void setTrustee_status(Short trustee_status) {
		this.trustee_status = trustee_status;
	}

	public String getOther_blob_filepath() {
		return other_blob_filepath;
	}

	public void setOther_blob_filepath(String otherBlobFilepath) {
		other_blob_filepath = otherBlobFilepath;
	}

	public byte[] getOther_blobbytes() {
		return other_blobbytes;
	}

	public void setOther_blobbytes(byte[] otherBlobbytes) {
		other_blobbytes = otherBlobbytes;
	}

	public String getOther_blobname() {
		return other_blobname;
	}

	public void setOther_blobname(String otherBlobname) {
		other_blobname = otherBlobname;
	}

	public Blob getOther_blob() {
		return other_blob;
	}

	public void setOther_blob(Blob otherBlob) {
		other_blob = otherBlob;
	}

	public String getBlob_filepath() {
		return blob_filepath;
	}

	public void setBlob_filepath(String blob_filepath) {
		this.blob_filepath = blob_filepath;
	}

	public String getBlob_filepath_2() {
		return blob_filepath_2;
	}

	public void setBlob_filepath_2(String blob_filepath_2) {
		this.blob_filepath_2 = blob_filepath_2;
	}

	public Blob getSum_blob_2() {
		return sum_blob_2;
	}

	public void setSum_blob_2(Blob sum_blob_2) {
		this.sum_blob_2 = sum_blob_2;
	}

	public byte[] getSum_blobbytes_2() {
		return sum_blobbytes_2;
	}

	public void setSum_blobbytes_2(byte[] sum_blobbytes_2) {
		this.sum_blobbytes_2 = sum_blobbytes_2;
	}

	public String getBlob_filename_2() {
		return blob_filename_2;
	}

	public void setBlob_filename_2(String blob_filename_2) {
		this.blob_filename_2 = blob_filename_2;
	}

	public String getSubmit_filepath() {
		return submit_filepath;
	}

	public void setSubmit_filepath(String submit_filepath) {
		this.submit_filepath = submit_filepath;
	}

	/**
	 * Reads isUpload, which is declared further down the class; Java allows a field to be used
	 * before its declaration line inside methods.
	 */
	public Short getIsUpload() {
		return isUpload;
	}

	public void setIsUpload(Short isUpload) {
		this.isUpload = isUpload;
	}

	public Short getEmail_status() {
		return email_status;
	}

	public void setEmail_status(Short email_status) {
		this.email_status = email_status;
	}

	public String getReceivers() {
		return receivers;
	}

	public void setReceivers(String receivers) {
		this.receivers = receivers;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Nullable Short flag that sits among the methods but behaves like every other public field.
	 */
	public Short isUpload;//是否上传通知书

	@Override
	public String getPrimaryKey() {

		// Returns the same field as getPk_business_bag, so a null here means the record has no key
		// yet.
		return this.pk_business_bag;
	}

	@Override
	public void setPrimaryKey(String key) {
		// Writes pk_business_bag directly, replacing any key set earlier through
		// setPk_business_bag.
		this.pk_business_bag = key;
		
	}

	public String getPk_business_bag() {
		return pk_business_bag;
	}

	public void setPk_business_bag(String pk_business_bag) {
		this.pk_business_bag = pk_business_bag;
	}

	public OrgRefVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}

	public Short getSum_process_status() {
		return sum_process_status;
	}

	public void setSum_process_status(Short sum_process_status) {
		this.sum_process_status = sum_process_status;
	}

	/**
	 * Returns the live Blob handle, which is null after deserialization because the field is
	 * transient.
	 */
	public Blob getSum_blob() {
		return sum_blob;
	}

	public void setSum_blob(Blob sum_blob) {
		this.sum_blob = sum_blob;
	}

	public String getBlob_filename() {
		return blob_filename;
	}

	public void setBlob_filename(String blob_filename) {
		this.blob_filename = blob_filename;
	}

	public Integer getSum_count() {
		return sum_count;
	}

	public void setSum_count(Integer sum_count) {
		this.sum_count = sum_count;
	}

	public String getSum_serialno() {
		return sum_serialno;
	}

	public void setSum_serialno(String sum_serialno) {
		this.sum_serialno = sum_serialno;
	}

	public String getProcessor() {
		return processor;
	}

	public void setProcessor(String processor) {
		this.processor = processor;
	}

	public String getProcessor_phone() {
		return processor_phone;
	}

	public void setProcessor_phone(String processor_phone) {
		this.processor_phone = processor_phone;
	}

	public Identity_typeRefVO getProcessor_identitytype() {
		return processor_identitytype;
	}

	public void setProcessor_identitytype(
			Identity_typeRefVO processor_identitytype) {
		this.processor_identitytype = processor_identitytype;
	}

	public String getApply_serialno() {
		return apply_serialno;
	}

	public void setApply_serialno(String apply_serialno) {
		this.apply_serialno = apply_serialno;
	}

	public String getContr_period() {
		return contr_period;
	}

	public void setContr_period(String contr_period) {
		this.contr_period = contr_period;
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

	/**
	 * Returns the stored array itself with no copy, so a caller that edits the bytes changes this
	 * object's attachment.
	 */
	public byte[] getSum_blobbytes() {
		return sum_blobbytes;
	}

	/**
	 * Stores the caller's array by reference; later changes to that array show up here.
	 */
	public void setSum_blobbytes(byte[] sum_blobbytes) {
		this.sum_blobbytes = sum_blobbytes;
	}

	public String getBusiness_apply_no() {
		return business_apply_no;
	}

	public void setBusiness_apply_no(String business_apply_no) {
		this.business_apply_no = business_apply_no;
	}

	public BusinesstypeSupRefVO getPk_businesstype() {
		return pk_businesstype;
	}

	public void setPk_businesstype(BusinesstypeSupRefVO pk_businesstype) {
		this.pk_businesstype = pk_businesstype;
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

	public EmailRefVO getPk_receive_email() {
		return pk_receive_email;
	}

	public void setPk_receive_email(EmailRefVO pk_receive_email) {
		this.pk_receive_email = pk_receive_email;
	}

	public String getProcessor_identity_no() {
		return processor_identity_no;
	}

	public void setProcessor_identity_no(String processor_identity_no) {
		this.processor_identity_no = processor_identity_no;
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

	public UserRefVO getPk_submit() {
		return pk_submit;
	}

	public void setPk_submit(UserRefVO pk_submit) {
		this.pk_submit = pk_submit;
	}

	public String getSubmit_date() {
		return submit_date;
	}

	public void setSubmit_date(String submit_date) {
		this.submit_date = submit_date;
	}

	public String getSubmit_time() {
		return submit_time;
	}

	public void setSubmit_time(String submit_time) {
		this.submit_time = submit_time;
	}

	public UserRefVO getPk_reply() {
		return pk_reply;
	}

	public void setPk_reply(UserRefVO pk_reply) {
		this.pk_reply = pk_reply;
	}

	public String getReply_date() {
		return reply_date;
	}

	public void setReply_date(String reply_date) {
		this.reply_date = reply_date;
	}

	public String getReply_time() {
		return reply_time;
	}

	public void setReply_time(String reply_time) {
		this.reply_time = reply_time;
	}

	public Short getReply_flag() {
		return reply_flag;
	}

	public void setReply_flag(Short reply_flag) {
		this.reply_flag = reply_flag;
	}

	public Blob getSubmit_blob() {
		return submit_blob;
	}

	public void setSubmit_blob(Blob submitBlob) {
		submit_blob = submitBlob;
	}

	public byte[] getSubmit_blobbytes() {
		return submit_blobbytes;
	}

	public void setSubmit_blobbytes(byte[] submitBlobbytes) {
		submit_blobbytes = submitBlobbytes;
	}

	public String getSubmit_blobname() {
		return submit_blobname;
	}

	public void setSubmit_blobname(String submitBlobname) {
		submit_blobname = submitBlobname;
	}

	public EmailRefVO getPk_send_email() {
		return pk_send_email;
	}

	public void setPk_send_email(EmailRefVO pkSendEmail) {
		pk_send_email = pkSendEmail;
	}

	public String getEmail_sender() {
		return email_sender;
	}

	public void setEmail_sender(String emailSender) {
		email_sender = emailSender;
	}

	public String getEmail_password() {
		return email_password;
	}

	public void setEmail_password(String emailPassword) {
		email_password = emailPassword;
	}

	public String getSend_server() {
		return send_server;
	}

	public void setSend_server(String sendServer) {
		send_server = sendServer;
	}

	public String getEmail_srv_port() {
		return email_srv_port;
	}

	public void setEmail_srv_port(String email_srv_port) {
		this.email_srv_port = email_srv_port;
	}

	public Integer getApply_persons() {
		return apply_persons;
	}

	public void setApply_persons(Integer apply_persons) {
		this.apply_persons = apply_persons;
	}

	public BigDecimal getTotal_cash() {
		return total_cash;
	}

	public void setTotal_cash(BigDecimal total_cash) {
		this.total_cash = total_cash;
	}

	/**
	 * Returns the stored raw Set itself, so elements are untyped and a caller must cast them;
	 * adding to or removing from it changes this object's related records.
	 */
	public Set getBusiness_sumSet() {
		return business_sumSet;
	}

	/**
	 * Keeps the caller's Set by reference, with no copy and no check on element type or null.
	 */
	public void setBusiness_sumSet(Set business_sumSet) {
		this.business_sumSet = business_sumSet;
	}
	
}
