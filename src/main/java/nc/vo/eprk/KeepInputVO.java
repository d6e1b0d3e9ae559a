/*
 * Holds one record for a person, keyed by pk_keep, with person, organization and management
 * references, a notice attachment as raw bytes, data and bill status codes, and an applicant, a
 * reviewer and an approver, each paired with date and time strings. Alongside these sit a
 * belong_type string, four fixed account slots made of a code, a name and a rate, and custom
 * fields of four kinds numbered up to six. Every accessor reads or writes a single field with no
 * checks, conversion or copying, so nulls pass straight through. The fields are also public and
 * can be set directly, bypassing the accessors.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.Custom_refdataRefVO;
import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * Extends only AbstractValueObject and does not implement ParentValueObject, so it exposes no
 * child sets; every value it carries sits in a field of its own.
 */
public class KeepInputVO extends AbstractValueObject {

	/** 保密信息类主键 */
	public String pk_keep;

	/** 对应员工基本信息VO */
	public PersonRefVO pk_person;

	/** 保密措施规定 */
	public Short vest_mode;

	/** 保密期限 */
	public BigDecimal vest_prop;

	/** 保密级别 */
	public String contr_mode;

	/** 保密通知书附件 */
	public byte[] affix;

	/** 流水号 */
	public String serial_no;

	/** 数据状态 */
	public Short datastatus;

	/** 单据状态 */
	public Short billstatus;

	/** 申请人 */
	public UserRefVO pk_operator;

	/** 申请日期 */
	public String operate_date;

	/** 申请时间 */
	public String operate_time;

	/** 复核人 */
	public UserRefVO pk_checker;

	/** 复核日期 */
	public String check_date;

	/** 复核时 */
	public String check_time;

	/** 审批人 */
	public UserRefVO pk_grantor;

	/** 审批日期 */
	public String grant_date;

	/** 审批时间 */
	public String grant_time;

	/** 所属组织 */
	public OrgRefVO pk_org;

	/** 备注 */
	public String memo;

	/** 流水(管理信息) */
	public Info_manageVO pk_info_manage;

	/** 离职日期 */
	public java.lang.String leave_date;

	/**
	 * Stored and returned exactly as given; no code in this class relates it to the account slots
	 * that follow.
	 */
	public String belong_type;

	/**
	 * First of four account slots. Each slot is a code, a name and a belong_rate sharing the same
	 * digit, and all three are set independently, so nothing here keeps a slot complete or totals
	 * the rates across slots.
	 */
	public String account_code1;

	public String account_name1;

	/**
	 * Held as a String, not a number, so no arithmetic or range check happens here; a value such
	 * as "50" or "0.5" is kept exactly as passed.
	 */
	public String belong_rate1;

	public String account_code2;

	public String account_name2;

	public String belong_rate2;

	public String account_code3;

	public String account_name3;

	public String belong_rate3;

	/**
	 * Fourth and last slot. The slots are separate fields rather than a collection, so holding a
	 * fifth account needs new fields and accessors.
	 */
	public String account_code4;

	public String account_name4;

	public String belong_rate4;

	/**
	 * Custom fields come in four kinds: pk_define1-6 as reference objects, char_define1-6 as
	 * strings, num_define1-6 as BigDecimal and date_define1-4 as strings. They are declared in two
	 * groups, numbers 1-3 first (dates 1-2), then 4-6 (dates 3-4).
	 */
	public Custom_refdataRefVO pk_define1;

	public Custom_refdataRefVO pk_define2;

	public Custom_refdataRefVO pk_define3;

	public String char_define1;

	public String char_define2;

	public String char_define3;

	/**
	 * BigDecimal keeps exact decimal values; compare these with compareTo, because equals also
	 * compares scale, so 1.0 and 1.00 are not equal.
	 */
	public BigDecimal num_define1;

	public BigDecimal num_define2;

	public BigDecimal num_define3;

	/**
	 * Dates are plain strings with no parsing, so their format is whatever the caller supplies;
	 * comparing them as strings follows date order only when every value shares one zero-padded,
	 * year-first format.
	 */
	public String date_define1;

	public String date_define2;

	public Custom_refdataRefVO pk_define4;

	public Custom_refdataRefVO pk_define5;

	public Custom_refdataRefVO pk_define6;

	public String char_define4;

	public String char_define5;

	public String char_define6;

	public BigDecimal num_define4;

	public BigDecimal num_define5;

	public BigDecimal num_define6;

	public String date_define3;

	public String date_define4;

	/**
	 * 返回属性pk_keep的值
	 * 
	 * @return the 保密信息类主键
	 */
	@Override
	public java.lang.String getPrimaryKey() {
		// getPrimaryKey and getPk_keep read the same field, so setPrimaryKey and setPk_keep
		// overwrite each other.
		return this.pk_keep;
	}

	/**
	 * 设置属性pk_keep的值
	 * 
	 * @param pk_keep
	 *            the to set
	 */
	@Override
	public void setPrimaryKey(java.lang.String pk_keep) {
		this.pk_keep = pk_keep;
	}

	/**
	 * 获取属性：主键(保密信息类主键),<br>
	 * <p>
	 * 对应字段中文名：保密信息类主键
	 * </p>
	 * 
	 */
	public java.lang.String getPk_keep() {
		return this.pk_keep;
	}

	/**
	 * 设置属性：主键(保密信息类主键),<br>
	 * <p>
	 * 对应字段中文名：保密信息类主键
	 * </p>
	 * 
	 */
	public void setPk_keep(java.lang.String pk_keep) {
		this.pk_keep = pk_keep;
	}

	/**
	 * 获取属性：人员,<br>
	 * <p>
	 * 对应字段中文名：对应员工基本信息VO
	 * </p>
	 * 
	 */
	public PersonRefVO getPk_person() {
		return this.pk_person;
	}

	/**
	 * 设置属性：人员,<br>
	 * <p>
	 * 对应字段中文名：对应员工基本信息VO
	 * </p>
	 * 
	 */
	public void setPk_person(PersonRefVO pk_person) {
		this.pk_person = pk_person;
	}

	/**
	 * 获取属性：措施规定,<br>
	 * <p>
	 * 对应字段中文名：保密措施规定
	 * </p>
	 * 
	 */
	public Short getVest_mode() {
		// Returned as a Short wrapper that is null until set; unboxing it into a short then throws
		// NullPointerException, and the same holds for datastatus and billstatus.
		return this.vest_mode;
	}

	/**
	 * 设置属性：措施规定,<br>
	 * <p>
	 * 对应字段中文名：保密措施规定
	 * </p>
	 * 
	 */
	public void setVest_mode(Short vest_mode) {
		this.vest_mode = vest_mode;
	}

	/**
	 * 获取属性：保密期限,<br>
	 * <p>
	 * 对应字段中文名：保密期限
	 * </p>
	 * 
	 */
	public BigDecimal getVest_prop() {
		// Typed as BigDecimal, so any scale the caller gives is kept as is, and null is returned
		// if nothing was set.
		return this.vest_prop;
	}

	/**
	 * 设置属性：保密期限,<br>
	 * <p>
	 * 对应字段中文名：保密期限
	 * </p>
	 * 
	 */
	public void setVest_prop(BigDecimal vest_prop) {
		this.vest_prop = vest_prop;
	}

	/**
	 * 获取属性：保密级别,<br>
	 * <p>
	 * 对应字段中文名：保密级别
	 * </p>
	 * 
	 */
	public java.lang.String getContr_mode() {
		return this.contr_mode;
	}

	/**
	 * 设置属性：保密级别,<br>
	 * <p>
	 * 对应字段中文名：保密级别
	 * </p>
	 * 
	 */
	public void setContr_mode(java.lang.String contr_mode) {
		this.contr_mode = contr_mode;
	}

	/**
	 * 获取属性：保密通知书附件,<br>
	 * <p>
	 * 对应字段中文名：保密通知书附件
	 * </p>
	 * 
	 */
	public byte[] getAffix() {
		// Returns the stored array itself, not a copy, so changes the caller makes to its bytes
		// show up in this object.
		return this.affix;
	}

	/**
	 * 设置属性：保密通知书附件,<br>
	 * <p>
	 * 对应字段中文名：保密通知书附件
	 * </p>
	 * 
	 */
	public void setAffix(byte[] affix) {
		// Keeps a reference to the caller's array, so later edits to that array change the
		// attachment held here; passing null clears it.
		this.affix = affix;
	}

	/**
	 * 获取属性：编码,<br>
	 * <p>
	 * 对应字段中文名：流水号
	 * </p>
	 * 
	 */
	public java.lang.String getSerial_no() {
		return this.serial_no;
	}

	/**
	 * 设置属性：编码,<br>
	 * <p>
	 * 对应字段中文名：流水号
	 * </p>
	 * 
	 */
	public void setSerial_no(java.lang.String serial_no) {
		this.serial_no = serial_no;
	}

	/**
	 * 获取属性：数据状态,<br>
	 * <p>
	 * 对应字段中文名：数据状态
	 * </p>
	 * 
	 */
	public Short getDatastatus() {
		return this.datastatus;
	}

	/**
	 * 设置属性：数据状态,<br>
	 * <p>
	 * 对应字段中文名：数据状态
	 * </p>
	 * 
	 */
	public void setDatastatus(Short datastatus) {
		this.datastatus = datastatus;
	}

	/**
	 * 获取属性：单据状态,<br>
	 * <p>
	 * 对应字段中文名：单据状态
	 * </p>
	 * 
	 */
	public Short getBillstatus() {
		return this.billstatus;
	}

	/**
	 * 设置属性：单据状态,<br>
	 * <p>
	 * 对应字段中文名：单据状态
	 * </p>
	 * 
	 */
	public void setBillstatus(Short billstatus) {
		this.billstatus = billstatus;
	}

	/**
	 * 获取属性：申请人,<br>
	 * <p>
	 * 对应字段中文名：申请人
	 * </p>
	 * 
	 */
	public UserRefVO getPk_operator() {
		return this.pk_operator;
	}

	/**
	 * 设置属性：申请人,<br>
	 * <p>
	 * 对应字段中文名：申请人
	 * </p>
	 * 
	 */
	public void setPk_operator(UserRefVO pk_operator) {
		// The applicant, reviewer and approver each have a user reference plus separate date and
		// time strings. Their setters are independent, so nothing here requires the three steps to
		// be filled in order, or a date to come with its time.
		this.pk_operator = pk_operator;
	}

	/**
	 * 获取属性：申请日期,<br>
	 * <p>
	 * 对应字段中文名：申请日期
	 * </p>
	 * 
	 */
	public java.lang.String getOperate_date() {
		return this.operate_date;
	}

	/**
	 * 设置属性：申请日期,<br>
	 * <p>
	 * 对应字段中文名：申请日期
	 * </p>
	 * 
	 */
	public void setOperate_date(java.lang.String operate_date) {
		this.operate_date = operate_date;
	}

	/**
	 * 获取属性：申请时间,<br>
	 * <p>
	 * 对应字段中文名：申请时间
	 * </p>
	 * 
	 */
	public java.lang.String getOperate_time() {
		return this.operate_time;
	}

	/**
	 * 设置属性：申请时间,<br>
	 * <p>
	 * 对应字段中文名：申请时间
	 * </p>
	 * 
	 */
	public void setOperate_time(java.lang.String operate_time) {
		this.operate_time = operate_time;
	}

	/**
	 * 获取属性：复核人,<br>
	 * <p>
	 * 对应字段中文名：复核人
	 * </p>
	 * 
	 */
	public UserRefVO getPk_checker() {
		return this.pk_checker;
	}

	/**
	 * 设置属性：复核人,<br>
	 * <p>
	 * 对应字段中文名：复核人
	 * </p>
	 * 
	 */
	public void setPk_checker(UserRefVO pk_checker) {
		this.pk_checker = pk_checker;
	}

	/**
	 * 获取属性：复核日期,<br>
	 * <p>
	 * 对应字段中文名：复核日期
	 * </p>
	 * 
	 */
	public java.lang.String getCheck_date() {
		return this.check_date;
	}

	/**
	 * 设置属性：复核日期,<br>
	 * <p>
	 * 对应字段中文名：复核日期
	 * </p>
	 * 
	 */
	public void setCheck_date(java.lang.String check_date) {
		this.check_date = check_date;
	}

	/**
	 * 获取属性：复核时,<br>
	 * <p>
	 * 对应字段中文名：复核时
	 * </p>
	 * 
	 */
	public java.lang.String getCheck_time() {
		return this.check_time;
	}

	/**
	 * 设置属性：复核时,<br>
	 * <p>
	 * 对应字段中文名：复核时
	 * </p>
	 * 
	 */
	public void setCheck_time(java.lang.String check_time) {
		this.check_time = check_time;
	}

	/**
	 * 获取属性：审批人,<br>
	 * <p>
	 * 对应字段中文名：审批人
	 * </p>
	 * 
	 */
	public UserRefVO getPk_grantor() {
		return this.pk_grantor;
	}

	/**
	 * 设置属性：审批人,<br>
	 * <p>
	 * 对应字段中文名：审批人
	 * </p>
	 * 
	 */
	public void setPk_grantor(UserRefVO pk_grantor) {
		this.pk_grantor = pk_grantor;
	}

	/**
	 * 获取属性：审批日期,<br>
	 * <p>
	 * 对应字段中文名：审批日期
	 * </p>
	 * 
	 */
	public java.lang.String getGrant_date() {
		return this.grant_date;
	}

	/**
	 * 设置属性：审批日期,<br>
	 * <p>
	 * 对应字段中文名：审批日期
	 * </p>
	 * 
	 */
	public void setGrant_date(java.lang.String grant_date) {
		this.grant_date = grant_date;
	}

	/**
	 * 获取属性：审批时间,<br>
	 * <p>
	 * 对应字段中文名：审批时间
	 * </p>
	 * 
	 */
	public java.lang.String getGrant_time() {
		return this.grant_time;
	}

	/**
	 * 设置属性：审批时间,<br>
	 * <p>
	 * 对应字段中文名：审批时间
	 * </p>
	 * 
	 */
	public void setGrant_time(java.lang.String grant_time) {
		this.grant_time = grant_time;
	}

	/**
	 * 获取属性：所属组织,<br>
	 * <p>
	 * 对应字段中文名：所属组织
	 * </p>
	 * 
	 */
	public OrgRefVO getPk_org() {
		return this.pk_org;
	}

	/**
	 * 设置属性：所属组织,<br>
	 * <p>
	 * 对应字段中文名：所属组织
	 * </p>
	 * 
	 */
	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}

	/**
	 * 获取属性：备注,<br>
	 * <p>
	 * 对应字段中文名：备注
	 * </p>
	 * 
	 */
	public java.lang.String getMemo() {
		return this.memo;
	}

	/**
	 * 设置属性：备注,<br>
	 * <p>
	 * 对应字段中文名：备注
	 * </p>
	 * 
	 */
	public void setMemo(java.lang.String memo) {
		this.memo = memo;
	}

	/**
	 * 获取属性：流水(管理信息),<br>
	 * <p>
	 * 对应字段中文名：流水(管理信息)
	 * </p>
	 * 
	 */
	public Info_manageVO getPk_info_manage() {
		// Typed as Info_manageVO rather than a RefVO type like pk_person and pk_org, so whatever
		// that object holds is carried along with this record.
		return this.pk_info_manage;
	}

	/**
	 * 设置属性：流水(管理信息),<br>
	 * <p>
	 * 对应字段中文名：流水(管理信息)
	 * </p>
	 * 
	 */
	public void setPk_info_manage(Info_manageVO pk_info_manage) {
		this.pk_info_manage = pk_info_manage;
	}

	/**
	 * @return 离职日期 leave_date
	 */
	public java.lang.String getLeave_date() {
		// The matching setter, setLeave_date, sits near the end of the class, after the custom
		// field accessors.
		return leave_date;
	}

	/**
	 * The account accessors cover code and name for slots 1 to 4 first, then the four belong_rate
	 * accessors; each one touches only its own field.
	 */
	public String getAccount_code1() {
		return this.account_code1;
	}

	public void setAccount_code1(String account_code1) {
		this.account_code1 = account_code1;
	}

	public String getAccount_name1() {
		return this.account_name1;
	}

	public void setAccount_name1(String account_name1) {
		this.account_name1 = account_name1;
	}

	public String getAccount_code2() {
		return this.account_code2;
	}

	public void setAccount_code2(String account_code2) {
		this.account_code2 = account_code2;
	}

	public String getAccount_name2() {
		return this.account_name2;
	}

	public void setAccount_name2(String account_name2) {
		this.account_name2 = account_name2;
	}

	public String getAccount_code3() {
		return this.account_code3;
	}

	public void setAccount_code3(String account_code3) {
		this.account_code3 = account_code3;
	}

	public String getAccount_name3() {
		return this.account_name3;
	}

	public void setAccount_name3(String account_name3) {
		this.account_name3 = account_name3;
	}

	public String getAccount_code4() {
		return this.account_code4;
	}

	public void setAccount_code4(String account_code4) {
		this.account_code4 = account_code4;
	}

	public String getAccount_name4() {
		return this.account_name4;
	}

	public void setAccount_name4(String account_name4) {
		this.account_name4 = account_name4;
	}

	/**
	 * Returns the rate string unchanged; a caller that needs a number must parse it and handle
	 * null or non-numeric text itself.
	 */
	public String getBelong_rate1() {
		return this.belong_rate1;
	}

	public void setBelong_rate1(String belong_rate1) {
		this.belong_rate1 = belong_rate1;
	}

	public String getBelong_rate2() {
		return this.belong_rate2;
	}

	public void setBelong_rate2(String belong_rate2) {
		this.belong_rate2 = belong_rate2;
	}

	public String getBelong_rate3() {
		return this.belong_rate3;
	}

	public void setBelong_rate3(String belong_rate3) {
		this.belong_rate3 = belong_rate3;
	}

	public String getBelong_rate4() {
		return this.belong_rate4;
	}

	public void setBelong_rate4(String belong_rate4) {
		this.belong_rate4 = belong_rate4;
	}

	/**
	 * Returns the stored reference object as is; null means no custom value was chosen for this
	 * slot.
	 */
	public Custom_refdataRefVO getPk_define1() {
		return this.pk_define1;
	}

	public void setPk_define1(Custom_refdataRefVO pk_define1) {
		this.pk_define1 = pk_define1;
	}

	public Custom_refdataRefVO getPk_define2() {
		return this.pk_define2;
	}

	public void setPk_define2(Custom_refdataRefVO pk_define2) {
		this.pk_define2 = pk_define2;
	}

	public Custom_refdataRefVO getPk_define3() {
		return this.pk_define3;
	}

	public void setPk_define3(Custom_refdataRefVO pk_define3) {
		this.pk_define3 = pk_define3;
	}

	public String getChar_define1() {
		return this.char_define1;
	}

	public void setChar_define1(String char_define1) {
		this.char_define1 = char_define1;
	}

	public String getChar_define2() {
		return this.char_define2;
	}

	public void setChar_define2(String char_define2) {
		this.char_define2 = char_define2;
	}

	public String getChar_define3() {
		return this.char_define3;
	}

	public void setChar_define3(String char_define3) {
		this.char_define3 = char_define3;
	}

	/**
	 * Returns the stored BigDecimal itself; BigDecimal is immutable, so the caller cannot change
	 * the value held here through it.
	 */
	public BigDecimal getNum_define1() {
		return this.num_define1;
	}

	public void setNum_define1(BigDecimal num_define1) {
		this.num_define1 = num_define1;
	}

	public BigDecimal getNum_define2() {
		return this.num_define2;
	}

	public void setNum_define2(BigDecimal num_define2) {
		this.num_define2 = num_define2;
	}

	public BigDecimal getNum_define3() {
		return this.num_define3;
	}

	public void setNum_define3(BigDecimal num_define3) {
		this.num_define3 = num_define3;
	}

	public String getDate_define1() {
		return this.date_define1;
	}

	public void setDate_define1(String date_define1) {
		this.date_define1 = date_define1;
	}

	public String getDate_define2() {
		return this.date_define2;
	}

	public void setDate_define2(String date_define2) {
		this.date_define2 = date_define2;
	}

	public Custom_refdataRefVO getPk_define4() {
		return this.pk_define4;
	}

	public void setPk_define4(Custom_refdataRefVO pk_define4) {
		this.pk_define4 = pk_define4;
	}

	public Custom_refdataRefVO getPk_define5() {
		return this.pk_define5;
	}

	public void setPk_define5(Custom_refdataRefVO pk_define5) {
		this.pk_define5 = pk_define5;
	}

	public Custom_refdataRefVO getPk_define6() {
		return this.pk_define6;
	}

	public void setPk_define6(Custom_refdataRefVO pk_define6) {
		this.pk_define6 = pk_define6;
	}

	/**
	 * Second group of custom string fields, handled the same way as char_define1-3.
	 */
	public String getChar_define4() {
		return this.char_define4;
	}

	public void setChar_define4(String char_define4) {
		this.char_define4 = char_define4;
	}

	public String getChar_define5() {
		return this.char_define5;
	}

	public void setChar_define5(String char_define5) {
		this.char_define5 = char_define5;
	}

	public String getChar_define6() {
		return this.char_define6;
	}

	public void setChar_define6(String char_define6) {
		this.char_define6 = char_define6;
	}

	public BigDecimal getNum_define4() {
		return this.num_define4;
	}

	public void setNum_define4(BigDecimal num_define4) {
		this.num_define4 = num_define4;
	}

	public BigDecimal getNum_define5() {
		return this.num_define5;
	}

	public void setNum_define5(BigDecimal num_define5) {
		this.num_define5 = num_define5;
	}

	public BigDecimal getNum_define6() {
		return this.num_define6;
	}

	public void setNum_define6(BigDecimal num_define6) {
		this.num_define6 = num_define6;
	}

	public String getDate_define3() {
		return this.date_define3;
	}

	public void setDate_define3(String date_define3) {
		this.date_define3 = date_define3;
	}

	public String getDate_define4() {
		return this.date_define4;
	}

	public void setDate_define4(String date_define4) {
		this.date_define4 = date_define4;
	}

	/**
	 * @param leave_date
	 *            要设置的 离职日期
	 */
	public void setLeave_date(java.lang.String leave_date) {
		// Stored as a string like every other date here; no check is made against operate_date or
		// any other date.
		this.leave_date = leave_date;
	}

	/**
	 * @return belong_type
	 */
	public String getBelong_type() {
		// Reading belong_type tells nothing about how many account slots are filled, because no
		// code links them.
		return belong_type;
	}

	/**
	 * @param belong_type
	 *            要设置的 belong_type
	 */
	public void setBelong_type(String belong_type) {
		this.belong_type = belong_type;
	}
}
