/*
 * Holds one pay-month record as a mutable value object: a string primary key, reference objects
 * for person, bank, organisation and users, bank account and applicant details,
 * operator/checker/grantor stamps, numbered custom slots, and three child collections. Data moves
 * in and out only by plain field access or getter/setter pairs; none of them validates, converts
 * or copies. The child collections are also exposed by position through getChildren, setChildren
 * and getChildrenClass, which share one fixed slot order: 0 belong_proportion, 1
 * beneficiary_infoset, 2 payMonthsDrawModeset. getPrimaryKey and setPrimaryKey read and write the
 * same pk_pay_month field as its own accessors.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.math.BigDecimal;
import java.util.Set;

import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.BankRefVO;
import nc.vo.eprk.refvo.Custom_refdataRefVO;
import nc.vo.eprk.refvo.Identity_typeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * Every field is public, so code may assign it directly or through its setter and reach the same
 * storage. The setters add no checks, so both routes behave alike and any value, including null,
 * is accepted.
 */
public class PayMonthsVO extends AbstractValueObject implements ParentValueObject {

	/**
	 * Only calls the parent constructor, so every field, the three child sets included, starts as
	 * null. A fresh object therefore returns an array of three nulls from getChildren, and a null
	 * primary key.
	 */
	public PayMonthsVO() {
		super();
	}
	/**
	 * Single storage for the record key. getPk_pay_month, getPrimaryKey, setPk_pay_month and
	 * setPrimaryKey all touch this one field, so a key set one way is seen the other way.
	 */
	public java.lang.String pk_pay_month;
	public java.lang.String serial_no;	
	/** 待遇领取人姓名{Eprk_person.pk_person} */
	public PersonRefVO pk_person;
	/** 处理方式{payvest_mode} */
	public java.lang.Short vest_mode;
	/** 处理比例 */
	public java.math.BigDecimal vest_percent;
	/** 支付类型{Eprk_paytype.pk_pay_type} */
	public java.lang.String draw_type;
	/** 领取方式{paymode} */
	public java.lang.String draw_mode;
	/** 领取频次{Eprk_drawfreq.pk_ps_org} */
	public java.lang.String draw_freq;
	/** 领取定额次数 */
	public java.lang.Integer fix_draw_num;
	/** 首次领取标志 */
	public java.lang.Short first_draw_flag;
	/** 首次领取金额 */
	public java.math.BigDecimal first_draw_sum;
	/** 每次领取金额 */
	public java.math.BigDecimal once_draw_sum;
	/** 领取渠道{pay_aver} */
	public java.lang.Short draw_avenue;
	/** 银行{bank} */
	public BankRefVO pk_bank;
	/** 他行账号 */
	public java.lang.String other_account_bank;
	/** 支行名称 */
	public java.lang.String branch_bank_name;
	/** 账户名 */
	public java.lang.String account_name;
	/** 账号 */
	public java.lang.String account_code;
	/** 省份{bank_city.pk_bank_city} */
	public java.lang.String province;
	/** 城市{bank_city.pk_bank_city} */
	public java.lang.String city;
	/** 终止日期 */
	public java.lang.String dead_date;
	/** 申请人姓名 */
	public java.lang.String proposer_name;
	/** 申请人证件类型{Id_type.pk_id_type} */
	public Identity_typeRefVO proposer_id_type;
	/** 申请人证件号码 */
	public java.lang.String proposer_id_no;
	/** 申请人通讯地址 */
	public java.lang.String proposer_address;
	/** 邮编 */
	public java.lang.String proposer_post;
	/** 申请人联系电话 */
	public java.lang.String proposer_phone;
	/** 数据状态flag */
	public java.lang.Short datastatus;
	/** 单据状态(审核态){billstatus} */
	public java.lang.Short billstatus;
	/** 操作人员 */
	public UserRefVO pk_operator;
	/** 操作时间 */
	public java.lang.String operate_date;
	/**
	 * Kept as a String apart from operate_date, so date and time are set and read separately and
	 * no format is checked here. Whatever text a caller stores is returned unchanged.
	 */
	public java.lang.String operate_time;
	/** 审核人员{sm_user.cuserid} */
	public UserRefVO pk_checker;
	/** 审核时间 */
	public java.lang.String check_date;
	/**
	 * Time half of the check stamp, stored apart from check_date as an unchecked String.
	 */
	public java.lang.String check_time;
	/** 领取人*/
	public UserRefVO pk_grantor;
	/** 领取时间 */
	public java.lang.String grant_date;
	/**
	 * Time half of the grant stamp, stored apart from grant_date as an unchecked String.
	 */
	public java.lang.String grant_time;
	/** 所属组织 */
	public OrgRefVO pk_org;
	/** 备注 */
	public java.lang.String memo;
	/** 单证号{Info_manage.pk_info_manage} */
	public Info_manageVO pk_info_manage;
	/** 是否已经生成养老金*/
	public String isPay;
	/** 经审批提取后，退休人员产生支付结算的日期*/
	public Short draw_month;
	/** 经审批提取后，退休人员产生支付结算的日期*/
	public Short draw_day;
	/** 归属比例子集*/
	public Set belong_proportion;
	/**
	 * Child slot 1. getChildrenClass(1) reports Beneficiary_paymonths_drawVO as its element class,
	 * but the raw Set type does not enforce that.
	 */
	public Set beneficiary_infoset;
	/**自定义项1  referclass:Custom_refdata*/
	public nc.vo.eprk.refvo.Custom_refdataRefVO pk_define1;
	/**自定义项2  referclass:Custom_refdata*/
	public nc.vo.eprk.refvo.Custom_refdataRefVO pk_define2;
	/**自定义项3  referclass:Custom_refdata*/
	public nc.vo.eprk.refvo.Custom_refdataRefVO pk_define3;
	/**字符自定义项1*/
	public String char_define1;
	/**字符自定义项2*/
	public String char_define2;
	/**字符自定义项3*/
	public String char_define3;
	/**数字自定义项1*/
	public java.math.BigDecimal num_define1;
	/**数字自定义项2*/
	public java.math.BigDecimal num_define2;
	/**数字自定义项3*/
	public java.math.BigDecimal num_define3;
	/**日期自定义项1*/
	public String date_define1;
	/**日期自定义项2*/
	public String date_define2;
	/**自定义项4  referclass:Custom_refdata*/
	public nc.vo.eprk.refvo.Custom_refdataRefVO pk_define4;
	/**自定义项5  referclass:Custom_refdata*/
	public nc.vo.eprk.refvo.Custom_refdataRefVO pk_define5;
	/**自定义项6  referclass:Custom_refdata*/
	public nc.vo.eprk.refvo.Custom_refdataRefVO pk_define6;
	/**字符自定义项4*/
	public String char_define4;
	/**字符自定义项5*/
	public String char_define5;
	/**字符自定义项6*/
	public String char_define6;
	/**数字自定义项4*/
	public java.math.BigDecimal num_define4;
	/**数字自定义项5*/
	public java.math.BigDecimal num_define5;
	/**数字自定义项6*/
	public java.math.BigDecimal num_define6;
	/**日期自定义项3*/
	public String date_define3;
	/**日期自定义项4*/
	public String date_define4;
	/**
	 * The fields from here to the end of the declarations have no inline description. Each is
	 * public and has a plain getter and setter further down. Dates among them are held as Strings,
	 * as elsewhere in the class.
	 */
	public String back_flag;
	public String retire_date;
	public String start_pay_date;
	/**
	 * Flags such as isReplacement, if_drop, if_stop and if_calculate_tax are boxed Shorts and stay
	 * null until set. Unboxing one into a primitive short while it is null throws
	 * NullPointerException, so callers comparing them must check for null first.
	 */
	public Short isReplacement;
	public String first_draw_date;
	/**
	 * Amounts are BigDecimal. BigDecimal.equals also compares scale, so 1.0 and 1.00 are not equal
	 * under equals but compare as 0 under compareTo. Code that tests amounts should use compareTo.
	 */
	public java.math.BigDecimal middle_offset;
	public java.math.BigDecimal once_offset_sum;
	public Short compensation_mode;
	/**
	 * Child slot 2. getChildrenClass(2) reports PayMonthsDrawModeVO as its element class. Here too
	 * the raw Set type checks nothing.
	 */
	public Set payMonthsDrawModeset;
	
	public String leave_date;
	public Short if_drop;
	public Short if_stop;
	public String belong_type;
	/**
	 * Unlike the String codes around it, this is held as a reference object, so readers get the
	 * whole AccounttypeRefVO and not just its key.
	 */
	public AccounttypeRefVO offset_code;
	public java.math.BigDecimal compensation_pay_sum;
	/**
	 * Stored as Strings, while draw_month and draw_day are Shorts. Nothing in this class converts
	 * or keeps the two pairs in step.
	 */
	public String pay_month;
	public String pay_day;
	public Short if_calculate_tax;
	
	
	/**
	 * Returns the stored Set itself. Adding to or removing from the result changes this object's
	 * child collection directly.
	 */
	public Set getPayMonthsDrawModeset() {
		return payMonthsDrawModeset;
	}
	public void setPayMonthsDrawModeset(Set payMonthsDrawModeset) {
		this.payMonthsDrawModeset = payMonthsDrawModeset;
	}
	public Set getBelong_proportion() {
		return belong_proportion;
	}
	public void setBelong_proportion(Set belong_proportion) {
		this.belong_proportion = belong_proportion;
	}
	public Set getBeneficiary_infoset() {
		return beneficiary_infoset;
	}
	public void setBeneficiary_infoset(Set beneficiary_infoset) {
		this.beneficiary_infoset = beneficiary_infoset;
	}
	public String getRetire_date() {
		return retire_date;
	}
	public void setRetire_date(String retire_date) {
		this.retire_date = retire_date;
	}
	public String getStart_pay_date() {
		return start_pay_date;
	}
	public void setStart_pay_date(String start_pay_date) {
		this.start_pay_date = start_pay_date;
	}
	public Short getIsReplacement() {
		return isReplacement;
	}
	public void setIsReplacement(Short isReplacement) {
		this.isReplacement = isReplacement;
	}
	public String getFirst_draw_date() {
		return first_draw_date;
	}
	public void setFirst_draw_date(String first_draw_date) {
		this.first_draw_date = first_draw_date;
	}
	public java.math.BigDecimal getMiddle_offset() {
		return middle_offset;
	}
	public void setMiddle_offset(java.math.BigDecimal middle_offset) {
		this.middle_offset = middle_offset;
	}
	public Short getCompensation_mode() {
		return compensation_mode;
	}
	public void setCompensation_mode(Short compensation_mode) {
		this.compensation_mode = compensation_mode;
	}
	/**
	 * Reads the same field as getPrimaryKey, so the two always return the same value.
	 */
	public java.lang.String getPk_pay_month() {
		return pk_pay_month;
	}
	public void setPk_pay_month(java.lang.String pk_pay_month) {
		this.pk_pay_month = pk_pay_month;
	}
	public String getBack_flag() {
		return back_flag;
	}
	public void setBack_flag(String back_flag) {
		this.back_flag = back_flag;
	}
	/**
	 * 自定义项1  referclass:Custom_refdata
	 */
	public nc.vo.eprk.refvo.Custom_refdataRefVO getPk_define1 () {
		return pk_define1;
	}	
	/**
	 * 自定义项1  referclass:Custom_refdata
	 */
	public void setPk_define1 (nc.vo.eprk.refvo.Custom_refdataRefVO pk_define1) {
		this.pk_define1 = pk_define1;
	}
	/**
	 * 自定义项2  referclass:Custom_refdata
	 */
	public nc.vo.eprk.refvo.Custom_refdataRefVO getPk_define2 () {
		return pk_define2;
	}	
	/**
	 * 自定义项2  referclass:Custom_refdata
	 */
	public void setPk_define2 (nc.vo.eprk.refvo.Custom_refdataRefVO pk_define2) {
		this.pk_define2 = pk_define2;
	}
	/**
	 * 自定义项3  referclass:Custom_refdata
	 */
	public nc.vo.eprk.refvo.Custom_refdataRefVO getPk_define3 () {
		return pk_define3;
	}	
	/**
	 * 自定义项3  referclass:Custom_refdata
	 */
	public void setPk_define3 (nc.vo.eprk.refvo.Custom_refdataRefVO pk_define3) {
		this.pk_define3 = pk_define3;
	}
	/**
	 * 字符自定义项1
	 */
	public String getChar_define1 () {
		return char_define1;
	}	
	/**
	 * 字符自定义项1
	 */
	public void setChar_define1 (String char_define1) {
		this.char_define1 = char_define1;
	}
	/**
	 * 字符自定义项2
	 */
	public String getChar_define2 () {
		return char_define2;
	}	
	/**
	 * 字符自定义项2
	 */
	public void setChar_define2 (String char_define2) {
		this.char_define2 = char_define2;
	}
	/**
	 * 字符自定义项3
	 */
	public String getChar_define3 () {
		return char_define3;
	}	
	/**
	 * 字符自定义项3
	 */
	public void setChar_define3 (String char_define3) {
		this.char_define3 = char_define3;
	}
	/**
	 * 数字自定义项1
	 */
	public java.math.BigDecimal getNum_define1 () {
		return num_define1;
	}	
	/**
	 * 数字自定义项1
	 */
	public void setNum_define1 (java.math.BigDecimal num_define1) {
		this.num_define1 = num_define1;
	}
	/**
	 * 数字自定义项2
	 */
	public java.math.BigDecimal getNum_define2 () {
		return num_define2;
	}	
	/**
	 * 数字自定义项2
	 */
	public void setNum_define2 (java.math.BigDecimal num_define2) {
		this.num_define2 = num_define2;
	}
	/**
	 * 数字自定义项3
	 */
	public java.math.BigDecimal getNum_define3 () {
		return num_define3;
	}	
	/**
	 * 数字自定义项3
	 */
	public void setNum_define3 (java.math.BigDecimal num_define3) {
		this.num_define3 = num_define3;
	}
	/**
	 * 日期自定义项1
	 */
	public String getDate_define1 () {
		return date_define1;
	}	
	/**
	 * 日期自定义项1
	 */
	public void setDate_define1 (String date_define1) {
		this.date_define1 = date_define1;
	}
	/**
	 * 日期自定义项2
	 */
	public String getDate_define2 () {
		return date_define2;
	}	
	/**
	 * 日期自定义项2
	 */
	public void setDate_define2 (String date_define2) {
		this.date_define2 = date_define2;
	}
	/**
	 * 自定义项4  referclass:Custom_refdata
	 */
	public nc.vo.eprk.refvo.Custom_refdataRefVO getPk_define4 () {
		return pk_define4;
	}	
	/**
	 * 自定义项4  referclass:Custom_refdata
	 */
	public void setPk_define4 (nc.vo.eprk.refvo.Custom_refdataRefVO pk_define4) {
		this.pk_define4 = pk_define4;
	}
	/**
	 * 自定义项5  referclass:Custom_refdata
	 */
	public nc.vo.eprk.refvo.Custom_refdataRefVO getPk_define5 () {
		return pk_define5;
	}	
	/**
	 * 自定义项5  referclass:Custom_refdata
	 */
	public void setPk_define5 (nc.vo.eprk.refvo.Custom_refdataRefVO pk_define5) {
		this.pk_define5 = pk_define5;
	}
	/**
	 * 自定义项6  referclass:Custom_refdata
	 */
	public nc.vo.eprk.refvo.Custom_refdataRefVO getPk_define6 () {
		return pk_define6;
	}	
	/**
	 * 自定义项6  referclass:Custom_refdata
	 */
	public void setPk_define6 (nc.vo.eprk.refvo.Custom_refdataRefVO pk_define6) {
		this.pk_define6 = pk_define6;
	}
	/**
	 * 字符自定义项4
	 */
	public String getChar_define4 () {
		return char_define4;
	}	
	/**
	 * 字符自定义项4
	 */
	public void setChar_define4 (String char_define4) {
		this.char_define4 = char_define4;
	}
	/**
	 * 字符自定义项5
	 */
	public String getChar_define5 () {
		return char_define5;
	}	
	/**
	 * 字符自定义项5
	 */
	public void setChar_define5 (String char_define5) {
		this.char_define5 = char_define5;
	}
	/**
	 * 字符自定义项6
	 */
	public String getChar_define6 () {
		return char_define6;
	}	
	/**
	 * 字符自定义项6
	 */
	public void setChar_define6 (String char_define6) {
		this.char_define6 = char_define6;
	}
	/**
	 * 数字自定义项4
	 */
	public java.math.BigDecimal getNum_define4 () {
		return num_define4;
	}	
	/**
	 * 数字自定义项4
	 */
	public void setNum_define4 (java.math.BigDecimal num_define4) {
		this.num_define4 = num_define4;
	}
	/**
	 * 数字自定义项5
	 */
	public java.math.BigDecimal getNum_define5 () {
		return num_define5;
	}	
	/**
	 * 数字自定义项5
	 */
	public void setNum_define5 (java.math.BigDecimal num_define5) {
		this.num_define5 = num_define5;
	}
	/**
	 * 数字自定义项6
	 */
	public java.math.BigDecimal getNum_define6 () {
		return num_define6;
	}	
	/**
	 * 数字自定义项6
	 */
	public void setNum_define6 (java.math.BigDecimal num_define6) {
		this.num_define6 = num_define6;
	}
	/**
	 * 日期自定义项3
	 */
	public String getDate_define3 () {
		return date_define3;
	}	
	/**
	 * 日期自定义项3
	 */
	public void setDate_define3 (String date_define3) {
		this.date_define3 = date_define3;
	}
	/**
	 * 日期自定义项4
	 */
	public String getDate_define4 () {
		return date_define4;
	}	
	/**
	 * 日期自定义项4
	 */
	public void setDate_define4 (String date_define4) {
		this.date_define4 = date_define4;
	}
	/**
	 * 领取月份
	 */
	public Short getDraw_month() {
		return draw_month;
	}

	/**
	 * 领取月份
	 */
	public void setDraw_month(Short draw_month) {
		this.draw_month = draw_month;
	}
	/**
	 * 领取日
	 */
	public Short getDraw_day() {
		return draw_day;
	}

	/**
	 * 领取日
	 */
	public void setDraw_day(Short draw_day) {
		this.draw_day = draw_day;
	}
	/**
	 * Gives the key to generic code that works through the base value-object type. It returns
	 * pk_pay_month as is, null on a fresh object.
	 */
	@Override
	public String getPrimaryKey() {
		return pk_pay_month;
	}

	/**
	 * Overwrites pk_pay_month with no check, so passing null clears the key.
	 */
	@Override
	public void setPrimaryKey(String primaryKey) {
		pk_pay_month = primaryKey;
	}

	public java.lang.String getSerial_no () {
		return serial_no;
	}   
	
	public void setSerial_no (java.lang.String serial_no) {
		this.serial_no=serial_no;
	}
	
	public PersonRefVO getPk_person () {
		return pk_person;
	}   
	
	public void setPk_person (PersonRefVO pk_person) {
		this.pk_person=pk_person;
	}
	
	public java.lang.Short getVest_mode () {
		return vest_mode;
	}   
	
	public void setVest_mode (java.lang.Short vest_mode) {
		this.vest_mode=vest_mode;
	}
	
	public java.math.BigDecimal getVest_percent () {
		return vest_percent;
	}   
	
	public void setVest_percent (java.math.BigDecimal vest_percent) {
		this.vest_percent=vest_percent;
	}
	
	public java.lang.String getDraw_type () {
		return draw_type;
	}   
	
	public void setDraw_type (java.lang.String draw_type) {
		this.draw_type=draw_type;
	}
	
	public java.lang.String getDraw_mode () {
		return draw_mode;
	}   
	
	public void setDraw_mode (java.lang.String draw_mode) {
		this.draw_mode=draw_mode;
	}
	
	public java.lang.String getDraw_freq () {
		return draw_freq;
	}   
	
	public void setDraw_freq (java.lang.String draw_freq) {
		this.draw_freq=draw_freq;
	}
	
	public java.lang.Integer getFix_draw_num () {
		return fix_draw_num;
	}   
	
	public void setFix_draw_num (java.lang.Integer fix_draw_num) {
		this.fix_draw_num=fix_draw_num;
	}
	
	public java.lang.Short getFirst_draw_flag () {
		return first_draw_flag;
	}   
	
	public void setFirst_draw_flag (java.lang.Short first_draw_flag) {
		this.first_draw_flag=first_draw_flag;
	}
	
	public java.math.BigDecimal getFirst_draw_sum () {
		return first_draw_sum;
	}   
	
	public void setFirst_draw_sum (java.math.BigDecimal first_draw_sum) {
		this.first_draw_sum=first_draw_sum;
	}
	
	public java.math.BigDecimal getOnce_draw_sum () {
		return once_draw_sum;
	}   
	
	public void setOnce_draw_sum (java.math.BigDecimal once_draw_sum) {
		this.once_draw_sum=once_draw_sum;
	}
	
	public java.lang.Short getDraw_avenue () {
		return draw_avenue;
	}   
	
	public void setDraw_avenue (java.lang.Short draw_avenue) {
		this.draw_avenue=draw_avenue;
	}
	
	
	
	public java.lang.String getBranch_bank_name () {
		return branch_bank_name;
	}   
	
	public void setBranch_bank_name (java.lang.String branch_bank_name) {
		this.branch_bank_name=branch_bank_name;
	}
	
	public java.lang.String getAccount_name () {
		return account_name;
	}   
	
	public void setAccount_name (java.lang.String account_name) {
		this.account_name=account_name;
	}
	
	public java.lang.String getAccount_code () {
		return account_code;
	}   
	
	public void setAccount_code (java.lang.String account_code) {
		this.account_code=account_code;
	}
	
	public java.lang.String getProvince () {
		return province;
	}   
	
	public void setProvince (java.lang.String province) {
		this.province=province;
	}
	
	public java.lang.String getCity () {
		return city;
	}   
	
	public void setCity (java.lang.String city) {
		this.city=city;
	}
	
	public java.lang.String getDead_date () {
		return dead_date;
	}   
	
	public void setDead_date (java.lang.String dead_date) {
		this.dead_date=dead_date;
	}
	
 
	public java.lang.String getProposer_name () {
		return proposer_name;
	}   
	
	public void setProposer_name (java.lang.String proposer_name) {
		this.proposer_name=proposer_name;
	}
	
	public Identity_typeRefVO getProposer_id_type () {
		return proposer_id_type;
	}   
	
	public void setProposer_id_type (Identity_typeRefVO proposer_id_type) {
		this.proposer_id_type=proposer_id_type;
	}
	
	public java.lang.String getProposer_id_no () {
		return proposer_id_no;
	}   
	
	public void setProposer_id_no (java.lang.String proposer_id_no) {
		this.proposer_id_no=proposer_id_no;
	}
	
	public java.lang.String getProposer_address () {
		return proposer_address;
	}   
	
	public void setProposer_address (java.lang.String proposer_address) {
		this.proposer_address=proposer_address;
	}
	
	public java.lang.String getProposer_post () {
		return proposer_post;
	}   
	
	public void setProposer_post (java.lang.String proposer_post) {
		this.proposer_post=proposer_post;
	}
	
	public java.lang.String getProposer_phone () {
		return proposer_phone;
	}   
	
	public void setProposer_phone (java.lang.String proposer_phone) {
		this.proposer_phone=proposer_phone;
	}
	
	public java.lang.Short getDatastatus () {
		return datastatus;
	}   
	
	public void setDatastatus (java.lang.Short datastatus) {
		this.datastatus=datastatus;
	}
	
	public java.lang.Short getBillstatus () {
		return billstatus;
	}   
	
	public void setBillstatus (java.lang.Short billstatus) {
		this.billstatus=billstatus;
	}
	
	public UserRefVO getPk_operator () {
		return pk_operator;
	}   
	
	public void setPk_operator (UserRefVO pk_operator) {
		this.pk_operator=pk_operator;
	}
	
	public java.lang.String getOperate_date () {
		return operate_date;
	}   
	
	public void setOperate_date (java.lang.String operate_date) {
		this.operate_date=operate_date;
	}
	
	public java.lang.String getOperate_time() {
		return operate_time;
	}

	public void setOperate_time(java.lang.String operate_time) {
		this.operate_time = operate_time;
	}

	public UserRefVO getPk_checker () {
		return pk_checker;
	}   
	
	public void setPk_checker (UserRefVO pk_checker) {
		this.pk_checker=pk_checker;
	}
	
	public java.lang.String getCheck_date () {
		return check_date;
	}   
	
	public void setCheck_date (java.lang.String check_date) {
		this.check_date=check_date;
	}
	
	public java.lang.String getCheck_time() {
		return check_time;
	}

	public void setCheck_time(java.lang.String check_time) {
		this.check_time = check_time;
	}

	public UserRefVO getPk_grantor () {
		return pk_grantor;
	}   
	
	public void setPk_grantor (UserRefVO pk_grantor) {
		this.pk_grantor=pk_grantor;
	}
	
	public java.lang.String getGrant_date () {
		return grant_date;
	}   
	
	public void setGrant_date (java.lang.String grant_date) {
		this.grant_date=grant_date;
	}
	
	public java.lang.String getGrant_time() {
		return grant_time;
	}

	public void setGrant_time(java.lang.String grant_time) {
		this.grant_time = grant_time;
	}

	public OrgRefVO getPk_org () {
		return pk_org;
	}   
	
	public void setPk_org (OrgRefVO pk_org) {
		this.pk_org=pk_org;
	}
	
	public java.lang.String getMemo () {
		return memo;
	}   
	
	public void setMemo (java.lang.String memo) {
		this.memo=memo;
	}
	
	public Info_manageVO getPk_info_manage () {
		return pk_info_manage;
	}   
	
	public void setPk_info_manage (Info_manageVO pk_info_manage) {
		this.pk_info_manage=pk_info_manage;
	}
	public String getOther_account_bank() {
		return other_account_bank;
	}
	public void setOther_account_bank(String other_account_bank) {
		this.other_account_bank = other_account_bank;
	}
	public BankRefVO getPk_bank() {
		return pk_bank;
	}
	public void setPk_bank(BankRefVO pk_bank) {
		this.pk_bank = pk_bank;
	}

	/**
	 * Returns a fixed literal that depends on no field, so every instance reports the same parent
	 * table name.
	 */
	public String getParentTableName() {
		
		return "eprk_draw";
	}
	public String getIsPay() {
		return isPay;
	}
	public void setIsPay(String isPay) {
		this.isPay = isPay;
	}
	/**
	 * 子集顺序：0 归属比例，1 受益人信息，2 领取方式
	 */
	public Set[] getChildren() {
		Set[] set = new Set[3];
		set[0] = belong_proportion;
		set[1] = beneficiary_infoset;
		set[2] = payMonthsDrawModeset;
		return set;
	}
	
	/**
	 * Merge-style bulk write in the same slot order as getChildren. A null slot keeps the current
	 * collection rather than clearing it. For example, passing {a, null, c} replaces
	 * belong_proportion with a and payMonthsDrawModeset with c, and leaves beneficiary_infoset
	 * unchanged. The array must have at least three elements, or index 2 throws
	 * ArrayIndexOutOfBoundsException. A null array throws NullPointerException, and elements past
	 * index 2 are ignored.
	 */
	public void setChildren(Set[] set) {
		if (null!=set[0]) {
			this.belong_proportion = set[0];
		}
		if (null!=set[1]) {
			this.beneficiary_infoset = set[1];
		}
		if (null!=set[2]) {
			this.payMonthsDrawModeset = set[2];
		}
	}
	
	/**
	 * Single-slot write by index. Unlike the array form, it stores null as given, so
	 * setChildren(1, null) clears beneficiary_infoset. Indices other than 0, 1 or 2 match no
	 * branch and leave the object unchanged without an error.
	 */
	public void setChildren(int i,Set set) {
		if (i == 0) {
			this.belong_proportion = set;
		}
		else if (i == 1) {
			this.beneficiary_infoset = set;
		}
		else if (i == 2) {
			this.payMonthsDrawModeset = set;
		}
	}
	
	/**
	 * Maps a slot index to its expected element class in the same order as getChildren: 0
	 * Belong_proportionVO, 1 Beneficiary_paymonths_drawVO, 2 PayMonthsDrawModeVO. Any other index,
	 * negative or above 2, returns null, so callers looping over slots should stop at 2.
	 */
	public Class getChildrenClass(int i) {
		if (i == 0) {
			return Belong_proportionVO.class;
		}
		else if (i == 1) {
			return Beneficiary_paymonths_drawVO.class;
		}
		else if (i == 2) {
			return PayMonthsDrawModeVO.class;
		}
		return null;
	}
	/**
	 * Plain BigDecimal accessor. As with the other amounts, no scale or sign is enforced on set.
	 */
	public java.math.BigDecimal getOnce_offset_sum() {
		return once_offset_sum;
	}
	public void setOnce_offset_sum(java.math.BigDecimal once_offset_sum) {
		this.once_offset_sum = once_offset_sum;
	}
	public String getLeave_date() {
		return leave_date;
	}
	public void setLeave_date(String leave_date) {
		this.leave_date = leave_date;
	}
	/**
	 * Returns the boxed flag, null when unset. A null check is needed before unboxing.
	 */
	public Short getIf_drop() {
		return if_drop;
	}
	public void setIf_drop(Short if_drop) {
		this.if_drop = if_drop;
	}
	public String getBelong_type() {
		return belong_type;
	}
	public void setBelong_type(String belong_type) {
		this.belong_type = belong_type;
	}
	public AccounttypeRefVO getOffset_code() {
		return offset_code;
	}
	public void setOffset_code(AccounttypeRefVO offset_code) {
		this.offset_code = offset_code;
	}
	public Short getIf_stop() {
		return if_stop;
	}
	public void setIf_stop(Short if_stop) {
		this.if_stop = if_stop;
	}
	/**
	 * Returns the stored BigDecimal unchanged, null if never set.
	 */
	public java.math.BigDecimal getCompensation_pay_sum() {
		return compensation_pay_sum;
	}
	public void setCompensation_pay_sum(java.math.BigDecimal compensation_pay_sum) {
		this.compensation_pay_sum = compensation_pay_sum;
	}
	public String getPay_month() {
		return pay_month;
	}
	public void setPay_month(String pay_month) {
		this.pay_month = pay_month;
	}
	public String getPay_day() {
		return pay_day;
	}
	public void setPay_day(String pay_day) {
		this.pay_day = pay_day;
	}
	/**
	 * Boxed Short flag with the same null-unboxing caution as the other Short flags in this class.
	 */
	public Short getIf_calculate_tax() {
		return if_calculate_tax;
	}
	public void setIf_calculate_tax(Short if_calculate_tax) {
		this.if_calculate_tax = if_calculate_tax;
	}
}
