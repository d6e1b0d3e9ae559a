/*
 * Holds one payment-order record as a parent value object: money totals, accounting month, status
 * codes, the operator, checker and grantor sign-offs, several attached documents and a set of
 * detail rows. Each attached document is kept as a group of a transient Blob, a byte array and a
 * file name, so when the object is serialized the Blob is skipped and only the bytes and name
 * carry the document. The ParentValueObject methods near the end expose the detail set as child
 * slot 0, report Payment_order_bVO as that slot's class and give eprk_payment_order as the parent
 * table. Every getter and setter named after a field only reads or writes that field, with no
 * checks, conversions or derived values.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.sql.Blob;
import java.util.Set;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * <p>
 * <strong>本类功能描述： 实体
 * 用于存放从数据库中查询的结果，作为查询后的返回值，以及更新操作的参数，数据传输对象。</strong>
 * </p>
 */
public class Payment_orderVO extends AbstractValueObject implements
		ParentValueObject {

	/**
	 * 单据主键
	 * 
	 */
	public String pk_payment_order;
	/**
	 * 业务主表
	 */
	public Business_sumVO pk_business_sum;
	/**
	 * 个人金额
	 */
	public java.math.BigDecimal person_total_cash;
	/**
	 * 单位金额
	 */
	public java.math.BigDecimal org_total_cash;
	/**
	 * 核对合计金额
	 */
	public java.math.BigDecimal total_cash;
	/**
	 * 账务处理月度
	 */
	public java.lang.String year_month;

	/**
	 * 实时数据(缴费成功,个人名册)
	 */
	public transient Blob receive_blob;
	/**
	 * 实时数据(缴费成功,个人名册) 字节
	 */
	public byte[]  receive_blobbytes;
	/**
	 * 实时数据(缴费成功,个人名册) 原文件名
	 */
	public String receive_blob_filename;

	/**
	 * 缴款通知书 字节
	 */
	public byte[]  payment_notification_blob_blobbytes;
	/**
	 * 缴款通知书
	 */
	public transient Blob payment_notifi_blob;
	/**
	 * 缴款通知书
	 */
	public java.lang.String payment_notifi_blob_filename;
	
	/**
	 * 代征对账单 字节
	 */
	public byte[]  bill_collector_blobbytes;

	/**
	 * 代征对账单
	 */
	public transient Blob bill_collector_blob;
	/**
	 * 代征对账单
	 */
	public java.lang.String bill_collector_blob_filename;
	/**
	 * 缴费状态
	 */
	public java.lang.Short payment_status;
	/**
	 * 缴费单状态
	 */
	public java.lang.Short payment_type;
	
	/**
	 * 缴费回单pdf 字节
	 */
	public byte[]  payable_blobbytes;
	/**
	 * 缴费回单pdf
	 */
	public transient Blob payable_blob;
	/**
	 * 缴费回单pdf
	 */
	public java.lang.String payable_blob_filename;
	
	/**
	 * 报批备案redisFile 字节
	 */
	public byte[]  pay_notification_blobbytes;
	/**
	 * 报批备案redisFile
	 */
	public transient Blob pay_notification_blob;
	/**
	 * 报批备案redisFile
	 */
	public java.lang.String pay_notification_blob_filename;
	
	/**
	 * 经办人
	 */
	public UserRefVO pk_operator;
	/**
	 * 经办日期
	 */
	public java.lang.String operate_date;
	/**
	 * 经办时间
	 */
	public java.lang.String operate_time;

	/**
	 * 复核人
	 */
	public UserRefVO pk_checker;
	/**
	 * 复核日期
	 */
	public java.lang.String check_date;
	/**
	 * 复核时间
	 */
	public java.lang.String check_time;

	/**
	 * 授权人
	 */
	public UserRefVO pk_grantor;
	/**
	 * 授权日期
	 */
	public java.lang.String grant_date;
	/**
	 * 授权时间
	 */
	public java.lang.String grant_time;

	/**
	 * 数据状态
	 */
	public java.lang.Short datastatus;
	/**
	 * 单据状态
	 */
	public java.lang.Short billstatus;

	/**
	 * 个人基数合计
	 */
	public java.math.BigDecimal pay_person_cash;
	/**
	 * 单位基数合计
	 */
	public java.math.BigDecimal pay_org_cash;

	/**
	 * 基数合计
	 */
	public java.math.BigDecimal pay_cash;
	/**
	 * 机构/业务单位信息
	 * */
	public OrgRefVO pk_org;

	/** 发送工商，接受处理结果1.成功2.失败 **/
	public java.lang.Short process_result;
	/** 自己账号信息 **/
	public java.lang.String bill_account_code;
	/** 代征通知书是否回传 **/
	public java.lang.String charges_collectable;
	/** 委托代征 备注信息 **/
	public java.lang.String memo;
	/**
	 * 上下划扣文件压缩文件
	 */
	public transient Blob up_down_blob;
	/**
	 * 上下划扣文件压缩文件
	 */
	public java.lang.String up_down_blob_filename;
	/**
	 * 上下划扣文件压缩文件
	 */
	public byte[] up_down_blobbytes;
	/**
	 * 完成代征确认Blob文件
	 */
	public transient Blob payment_blob_confrim;
	/**
	 * 完成代征确认Blob文件
	 */
	public java.lang.String payment_blob_confrim_filename;
	/**
	 * 完成代征确认Blob文件
	 */
	public byte[] payment_blob_confrim_blobbytes;
	/**
	 * 是否生成回单
	 */
	public java.lang.Short isCreateBillCollector;
	/**
	 * 实缴年月
	 */
	public java.lang.String reality_date;
	/**
	 * 实缴金额
	 */
	public java.math.BigDecimal reality_cash;
	/**
	 * 缴费年月日期
	 */
	public java.lang.String payment_date;
	/**
	 * 缴费金额
	 */
	public java.math.BigDecimal payment_cash;
	/**
	 * 缴款详细表
	 */
	public java.util.Set paymentOrderChild;
	/**
	 * 上传代征
	 */
	public transient Blob up_bill_collector;
	/**
	 * File name for the up_bill_collector Blob above; the byte array on the next line holds the
	 * same document's content, which is what survives serialization since the Blob is transient.
	 */
	public java.lang.String up_bill_collector_filename;
	public byte[] up_bill_collector_blobbytes;
	

	/**
	 * 下载保险断开通知书
	 * 
	 */
	public byte[]  pay_notifi_blobbytes;
	
	/**
	 * Blob for the disconnection notice whose bytes and name are pay_notifi_blobbytes and
	 * pay_notifi_blob_filename; only this member is spelled pay_notifin_, so a search on the
	 * pay_notifi_ prefix finds two of the three.
	 */
	public transient Blob pay_notifin_blob;

	public java.lang.String pay_notifi_blob_filename;
	
	/**
	 * 下载保险恢复通知书
	 * 
	 */
	public byte[]  back_notifi_blobbytes;
	
	/**
	 * Blob for the restoration notice, paired with back_notifi_blobbytes and
	 * back_notifi_blob_filename despite the back_notifin_ spelling.
	 */
	public transient Blob back_notifin_blob;

	public java.lang.String back_notifi_blob_filename;

	/**
	 *   上传上下划扣Zip文件 下划交易文件
	 */
	public java.lang.String up_down_blob_filepath;
    
	
	
	
	
        /**
         * The accessors come in Blob, file name and byte array groups per document; setting one
         * member of a group leaves the other two untouched, so code that replaces a document has
         * to update all three itself.
         */
        public Blob getUp_bill_collector() {
		return up_bill_collector;
	}

	public void setUp_bill_collector(Blob up_bill_collector) {
		this.up_bill_collector = up_bill_collector;
	}

	public String getUp_bill_collector_filename() {
		return up_bill_collector_filename;
	}

	public void setUp_bill_collector_filename(String up_bill_collector_filename) {
		this.up_bill_collector_filename = up_bill_collector_filename;
	}

	/**
	 * Returns the stored array itself, so writing into the returned array changes this object's
	 * content as well; the same holds for every byte array getter here.
	 */
	public byte[] getUp_bill_collector_blobbytes() {
		return up_bill_collector_blobbytes;
	}

	public void setUp_bill_collector_blobbytes(byte[] up_bill_collector_blobbytes) {
		this.up_bill_collector_blobbytes = up_bill_collector_blobbytes;
	}

	public byte[] getPay_notifi_blobbytes() {
		return pay_notifi_blobbytes;
	}

	public void setPay_notifi_blobbytes(byte[] pay_notifi_blobbytes) {
		this.pay_notifi_blobbytes = pay_notifi_blobbytes;
	}

	public Blob getPay_notifin_blob() {
		return pay_notifin_blob;
	}

	public void setPay_notifin_blob(Blob pay_notifin_blob) {
		this.pay_notifin_blob = pay_notifin_blob;
	}

	public String getPay_notifi_blob_filename() {
		return pay_notifi_blob_filename;
	}

	public void setPay_notifi_blob_filename(String pay_notifi_blob_filename) {
		this.pay_notifi_blob_filename = pay_notifi_blob_filename;
	}

	public byte[] getBack_notifi_blobbytes() {
		return back_notifi_blobbytes;
	}

	public void setBack_notifi_blobbytes(byte[] back_notifi_blobbytes) {
		this.back_notifi_blobbytes = back_notifi_blobbytes;
	}

	public Blob getBack_notifin_blob() {
		return back_notifin_blob;
	}

	public void setBack_notifin_blob(Blob back_notifin_blob) {
		this.back_notifin_blob = back_notifin_blob;
	}

	public String getBack_notifi_blob_filename() {
		return back_notifi_blob_filename;
	}

	public void setBack_notifi_blob_filename(String back_notifi_blob_filename) {
		this.back_notifi_blob_filename = back_notifi_blob_filename;
	}

	/**
	 * A path string kept apart from up_down_blob and its bytes; setting it neither loads nor
	 * clears the Blob or the byte array.
	 */
	public String getUp_down_blob_filepath() {
		return up_down_blob_filepath;
	}

	public void setUp_down_blob_filepath(String up_down_blob_filepath) {
		this.up_down_blob_filepath = up_down_blob_filepath;
	}

	/**
	 * Boxed Short that stays null until set; unboxing a null value into a short throws
	 * NullPointerException.
	 */
	public java.lang.Short getIsCreateBillCollector() {
		return isCreateBillCollector;
	}

	public void setIsCreateBillCollector(java.lang.Short isCreateBillCollector) {
		this.isCreateBillCollector = isCreateBillCollector;
	}

	public java.lang.String getReality_date() {
		return reality_date;
	}

	public void setReality_date(java.lang.String reality_date) {
		this.reality_date = reality_date;
	}

	/**
	 * reality_cash and payment_cash are separate fields; nothing in this class compares them or
	 * copies one into the other.
	 */
	public java.math.BigDecimal getReality_cash() {
		return reality_cash;
	}

	public void setReality_cash(java.math.BigDecimal reality_cash) {
		this.reality_cash = reality_cash;
	}

	public java.lang.String getPayment_date() {
		return payment_date;
	}

	public void setPayment_date(java.lang.String payment_date) {
		this.payment_date = payment_date;
	}

	public java.math.BigDecimal getPayment_cash() {
		return payment_cash;
	}

	public void setPayment_cash(java.math.BigDecimal payment_cash) {
		this.payment_cash = payment_cash;
	}

	/**
	 * Confirmation document group: this Blob, its file name and its bytes are each set through
	 * separate calls.
	 */
	public Blob getPayment_blob_confrim() {
		return payment_blob_confrim;
	}

	public void setPayment_blob_confrim(Blob payment_blob_confrim) {
		this.payment_blob_confrim = payment_blob_confrim;
	}

	public String getPayment_blob_confrim_filename() {
		return payment_blob_confrim_filename;
	}

	public void setPayment_blob_confrim_filename(
			String payment_blob_confrim_filename) {
		this.payment_blob_confrim_filename = payment_blob_confrim_filename;
	}

	public byte[] getPayment_blob_confrim_blobbytes() {
		return payment_blob_confrim_blobbytes;
	}

	public void setPayment_blob_confrim_blobbytes(
			byte[] payment_blob_confrim_blobbytes) {
		this.payment_blob_confrim_blobbytes = payment_blob_confrim_blobbytes;
	}

	public Blob getUp_down_blob() {
		return up_down_blob;
	}

	public void setUp_down_blob(Blob up_down_blob) {
		this.up_down_blob = up_down_blob;
	}

	public java.lang.String getUp_down_blob_filename() {
		return up_down_blob_filename;
	}

	public void setUp_down_blob_filename(String up_down_blob_filename) {
		this.up_down_blob_filename = up_down_blob_filename;
	}

	public byte[] getUp_down_blobbytes() {
		return up_down_blobbytes;
	}

	public void setUp_down_blobbytes(byte[] up_down_blobbytes) {
		this.up_down_blobbytes = up_down_blobbytes;
	}

	public java.lang.String getMemo() {
		return memo;
	}

	public void setMemo(java.lang.String memo) {
		this.memo = memo;
	}

	public java.lang.String getCharges_collectable() {
		return charges_collectable;
	}

	public void setCharges_collectable(java.lang.String charges_collectable) {
		this.charges_collectable = charges_collectable;
	}

	public java.lang.String getBill_account_code() {
		return bill_account_code;
	}

	public void setBill_account_code(java.lang.String bill_account_code) {
		this.bill_account_code = bill_account_code;
	}

	/**
	 * Returns the boxed result code as stored; a record that was never given a result holds null,
	 * so compare with equals rather than unboxing.
	 */
	public java.lang.Short getProcess_result() {
		return process_result;
	}

	public void setProcess_result(java.lang.Short process_result) {
		this.process_result = process_result;
	}

	public OrgRefVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}

	/**
	 * 实时缴款数据表ID
	 */
	@Override
	public String getPrimaryKey() {
		// getPrimaryKey and setPrimaryKey read and write the same pk_payment_order field as the
		// named getter and setter below, so the generic key and the named key cannot differ.
		return this.pk_payment_order;
	}

	@Override
	public void setPrimaryKey(String pk_payment_order) {
		this.pk_payment_order = pk_payment_order;
	}

	public String getPk_payment_order() {
		return pk_payment_order;
	}

	public void setPk_payment_order(String pk_payment_order) {
		this.pk_payment_order = pk_payment_order;
	}

	/**
	 * 本模块的业务主键 ： 业务主表
	 */
	public Business_sumVO getPk_business_sum() {
		// Returns the whole linked Business_sumVO object, not a key string; PayorderVO keeps a
		// field of the same name as a plain String.
		return this.pk_business_sum;
	}

	public void setPk_business_sum(Business_sumVO pk_business_sum) {
		this.pk_business_sum = pk_business_sum;
	}

	/**
	 * 数据库字段名称 ： person_total_cash 字段描述：个人金额 返回字段person_total_cash值
	 */
	public java.math.BigDecimal getPerson_total_cash() {
		return this.person_total_cash;
	}

	public void setPerson_total_cash(java.math.BigDecimal person_total_cash) {
		this.person_total_cash = person_total_cash;
	}

	/**
	 * 数据库字段名称 ： org_total_cash 字段描述：单位金额 返回字段org_total_cash值
	 */
	public java.math.BigDecimal getOrg_total_cash() {
		return this.org_total_cash;
	}

	public void setOrg_total_cash(java.math.BigDecimal org_total_cash) {
		this.org_total_cash = org_total_cash;
	}

	/**
	 * 数据库字段名称 ： total_cash 字段描述：核对合计金额 返回字段total_cash值
	 */
	public java.math.BigDecimal getTotal_cash() {
		// total_cash is stored as set; nothing here sums person_total_cash and org_total_cash into
		// it, so code that changes either amount has to update the total itself if they should
		// agree.
		return this.total_cash;
	}

	public void setTotal_cash(java.math.BigDecimal total_cash) {
		this.total_cash = total_cash;
	}

	/**
	 * 数据库字段名称： year_month 字段描述：账务处理月度 返回字段year_month值
	 */
	public java.lang.String getYear_month() {
		return this.year_month;
	}

	public void setYear_month(java.lang.String year_month) {
		this.year_month = year_month;
	}

	public java.lang.String getReceive_blob_filename() {
		return receive_blob_filename;
	}

	public void setReceive_blob_filename(java.lang.String receive_blob_filename) {
		this.receive_blob_filename = receive_blob_filename;
	}

	public java.lang.String getPayment_notifi_blob_filename() {
		return payment_notifi_blob_filename;
	}

	public void setPayment_notifi_blob_filename(
			java.lang.String payment_notifi_blob_filename) {
		this.payment_notifi_blob_filename = payment_notifi_blob_filename;
	}

	public java.lang.String getBill_collector_blob_filename() {
		return bill_collector_blob_filename;
	}

	public void setBill_collector_blob_filename(
			java.lang.String bill_collector_blob_filename) {
		this.bill_collector_blob_filename = bill_collector_blob_filename;
	}

	public java.lang.Short getPayment_status() {
		return payment_status;
	}

	public void setPayment_status(java.lang.Short payment_status) {
		this.payment_status = payment_status;
	}

	public java.lang.Short getPayment_type() {
		return payment_type;
	}

	public void setPayment_type(java.lang.Short payment_type) {
		this.payment_type = payment_type;
	}

    
	public java.lang.String getPayable_blob_filename() {
		return payable_blob_filename;
	}

	public void setPayable_blob_filename(java.lang.String payable_blob_filename) {
		this.payable_blob_filename = payable_blob_filename;
	}

	public Blob getReceive_blob() {
		return receive_blob;
	}

	public void setReceive_blob(Blob receive_blob) {
		this.receive_blob = receive_blob;
	}

	public byte[] getReceive_blobbytes() {
		return receive_blobbytes;
	}

	public void setReceive_blobbytes(byte[] receive_blobbytes) {
		this.receive_blobbytes = receive_blobbytes;
	}

	/**
	 * Bytes for the document whose Blob is payment_notifi_blob and whose name is
	 * payment_notifi_blob_filename, even though this field carries the longer
	 * payment_notification_ prefix.
	 */
	public byte[] getPayment_notification_blob_blobbytes() {
		return payment_notification_blob_blobbytes;
	}

	public void setPayment_notification_blob_blobbytes(
			byte[] payment_notification_blob_blobbytes) {
		this.payment_notification_blob_blobbytes = payment_notification_blob_blobbytes;
	}

	public Blob getPayment_notifi_blob() {
		return payment_notifi_blob;
	}

	public void setPayment_notifi_blob(Blob payment_notifi_blob) {
		this.payment_notifi_blob = payment_notifi_blob;
	}

	public byte[] getBill_collector_blobbytes() {
		return bill_collector_blobbytes;
	}

	public void setBill_collector_blobbytes(byte[] bill_collector_blobbytes) {
		this.bill_collector_blobbytes = bill_collector_blobbytes;
	}

	public Blob getBill_collector_blob() {
		return bill_collector_blob;
	}

	public void setBill_collector_blob(Blob bill_collector_blob) {
		this.bill_collector_blob = bill_collector_blob;
	}

	public byte[] getPayable_blobbytes() {
		return payable_blobbytes;
	}

	public void setPayable_blobbytes(byte[] payable_blobbytes) {
		this.payable_blobbytes = payable_blobbytes;
	}

	public Blob getPayable_blob() {
		return payable_blob;
	}

	public void setPayable_blob(Blob payable_blob) {
		this.payable_blob = payable_blob;
	}

	public byte[] getPay_notification_blobbytes() {
		return pay_notification_blobbytes;
	}

	public void setPay_notification_blobbytes(byte[] pay_notification_blobbytes) {
		this.pay_notification_blobbytes = pay_notification_blobbytes;
	}

	public Blob getPay_notification_blob() {
		return pay_notification_blob;
	}

	public void setPay_notification_blob(Blob pay_notification_blob) {
		this.pay_notification_blob = pay_notification_blob;
	}

	public java.lang.String getPay_notification_blob_filename() {
		return pay_notification_blob_filename;
	}

	public void setPay_notification_blob_filename(
			java.lang.String pay_notification_blob_filename) {
		this.pay_notification_blob_filename = pay_notification_blob_filename;
	}

	/**
	 * Operator, checker and grantor each keep a user reference plus separate date and time
	 * strings; no format is checked, and setting one step does not touch the others.
	 */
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

	public UserRefVO getPk_checker() {
		return pk_checker;
	}

	public void setPk_checker(UserRefVO pk_checker) {
		this.pk_checker = pk_checker;
	}

	public String getCheck_date() {
		return check_date;
	}

	public void setCheck_date(String check_date) {
		this.check_date = check_date;
	}

	public String getCheck_time() {
		return check_time;
	}

	public void setCheck_time(String check_time) {
		this.check_time = check_time;
	}

	public UserRefVO getPk_grantor() {
		return pk_grantor;
	}

	public void setPk_grantor(UserRefVO pk_grantor) {
		this.pk_grantor = pk_grantor;
	}

	public String getGrant_date() {
		return grant_date;
	}

	public void setGrant_date(String grant_date) {
		this.grant_date = grant_date;
	}

	public String getGrant_time() {
		return grant_time;
	}

	public void setGrant_time(String grant_time) {
		this.grant_time = grant_time;
	}

	/**
	 * datastatus and billstatus are independent codes; setting one does not change the other or
	 * payment_status.
	 */
	public java.lang.Short getDatastatus() {
		return datastatus;
	}

	public void setDatastatus(java.lang.Short datastatus) {
		this.datastatus = datastatus;
	}

	public java.lang.Short getBillstatus() {
		return billstatus;
	}

	public void setBillstatus(java.lang.Short billstatus) {
		this.billstatus = billstatus;
	}

	public java.math.BigDecimal getPay_person_cash() {
		return pay_person_cash;
	}

	public void setPay_person_cash(java.math.BigDecimal pay_person_cash) {
		this.pay_person_cash = pay_person_cash;
	}

	public java.math.BigDecimal getPay_org_cash() {
		return pay_org_cash;
	}

	public void setPay_org_cash(java.math.BigDecimal pay_org_cash) {
		this.pay_org_cash = pay_org_cash;
	}

	/**
	 * The base total is stored as given, not computed from pay_person_cash and pay_org_cash.
	 */
	public java.math.BigDecimal getPay_cash() {
		return pay_cash;
	}

	public void setPay_cash(java.math.BigDecimal pay_cash) {
		this.pay_cash = pay_cash;
	}

	@Override
	public Set[] getChildren() {
		// Builds a new one-element array on each call; its single element is the current detail
		// set and is null when no set has been attached.
		return new java.util.Set[] { this.paymentOrderChild };
	}

	/**
	 * Raw Set with no element type; getChildrenClass reports Payment_order_bVO for this slot, but
	 * nothing here checks what is put into the set.
	 */
	public java.util.Set getPaymentOrderChild() {
		return paymentOrderChild;
	}

	public void setPaymentOrderChild(java.util.Set paymentOrderChild) {
		this.paymentOrderChild = paymentOrderChild;
	}

	@Override
	public String getParentTableName() {
		// The parent table name is a fixed literal and does not depend on any field value.
		return "eprk_payment_order";
	}

	/**
	 * 设置实时（人员名册 缴费成功 ）
	 */
	@Override
	public void setChildren(Set[] children) {
		// Reads only element 0, so the array must be non-null with at least one element or the
		// access throws; a null element is ignored and keeps the current detail set, so clearing
		// it takes setChildren(0, null) or setPaymentOrderChild(null).
		if (children[0] != null)
			this.paymentOrderChild = children[0];

	}

	@Override
	public void setChildren(int index, Set child) {
		// Only index 0 is stored, and unlike the array form this accepts null; any other index is
		// silently ignored.
		if (index == 0)
			this.paymentOrderChild = child;

	}

	/**
	 * 配置实时（人员名册 缴费成功 ）
	 */
	@Override
	public Class getChildrenClass(int subType) {
		// Slot 0 maps to Payment_order_bVO; every other subType yields null, which callers need to
		// check before using the class.
		if (subType == 0)
			return Payment_order_bVO.class;
		return null;
	}

	/**
	 * yearmoth_start and yearmoth are fields apart from year_month; writing any one of them leaves
	 * the others unchanged.
	 */
	public java.lang.String yearmoth_start;

	public java.lang.String getYearmoth_start() {
		return yearmoth_start;
	}

	public void setYearmoth_start(java.lang.String yearmoth_start) {
		this.yearmoth_start = yearmoth_start;
	}
	public java.lang.String yearmoth;

	public java.lang.String getYearmoth() {
		return yearmoth;
	}

	public void setYearmoth(java.lang.String yearmoth) {
		this.yearmoth = yearmoth;
	}
}
