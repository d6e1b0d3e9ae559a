/*
 * Carries one base pension payment bill as public fields with matching getters and setters, plus
 * three child collections reached through the ParentValueObject methods. getChildren, both
 * setChildren overloads and getChildrenClass share one fixed index order: 0 belong_proportion, 1
 * beneficiary_infoset, 2 pay_apply. Keep that order identical in all four places when adding or
 * moving a child table. getParentTableName reports eprk_draw, and the primary key methods read and
 * write pk_base_pay. Other accessors are plain field reads and writes with no checks, with dates
 * and times held as raw strings, and payMonthsDrawModeset sits outside the indexed children.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.math.BigDecimal;
import java.util.Set;

import nc.vo.eprk.refvo.BankRefVO;
import nc.vo.eprk.refvo.Custom_refdataRefVO;
import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.UserRefVO;

@SuppressWarnings("serial")
public class BasePayVO extends AbstractValueObject implements
		ParentValueObject {

	/**
	 * Also what getPrimaryKey and setPrimaryKey read and write, so the generic key and this field
	 * can never differ.
	 */
	public String pk_base_pay; // 基本养老工资支付主键

	public String serial_no; // 单据号

	/**
	 * Person as a reference object rather than a bare key string, like the other *RefVO fields
	 * here.
	 */
	public PersonRefVO pk_person; // 基本养老云账户姓名

	public OrgRefVO pk_org; // 业务单元

	public String draw_type; // 支付方式

	/**
	 * Bank as a BankRefVO reference; other_account_bank below is a separate plain-text field, and
	 * nothing in this class keeps the two in step.
	 */
	public BankRefVO pk_bank;

	public String other_account_bank; // 开户银行(非参照)

	public String province; // 开户所在省

	public String city; // 开户所在市

	public String branch_bank_name; // 开户所在支行名称

	public String account_name; // 支付账号名称

	public String account_code; // 账号

	/**
	 * Kept as a string with no parsing or format check in this class, as are all the date and time
	 * fields below.
	 */
	public String dead_date; // 终止日期

	public String pay_begin_month; // 开始月

	/**
	 * Wrapper Short, so an unset value is null rather than 0.
	 */
	public Short vest_mode;

	/**
	 * Both status codes are wrapper Shorts, so code that unboxes them must handle null on a new
	 * record.
	 */
	public Short datastatus; // 数据状态

	public Short billstatus; // 审批状态

	public UserRefVO pk_operator; // 录入人

	public String operate_date; // 录入日期

	public String operate_time; // 录入时间

	public UserRefVO pk_checker; // 审核人

	public String check_date; // 审核日期

	public String check_time; // 审核时间

	public UserRefVO pk_grantor; // 签字人

	public String grant_date; // 签字日期

	public String grant_time; // 签字时间

	/**
	 * Linked as a full Info_manageVO object, not through a *RefVO reference like the other links.
	 */
	public Info_manageVO pk_info_manage;

	/**
	 * Child table at index 0; getChildrenClass(0) gives Belong_proportionVO as its element type,
	 * though the raw Set itself does not enforce it.
	 */
	public Set belong_proportion; // 受益比例

	/**
	 * Child table at index 1; getChildrenClass(1) gives Beneficiary_payVO as its element type.
	 */
	public Set beneficiary_infoset;
	
    /**
     * Child table at index 2; getChildrenClass(2) gives PayApplyVO as its element type.
     */
    public Set pay_apply;//缴费申请子表
    
    
    /**
     * Custom slots run pk_define1 to 10, char_define1 to 10 and num_define1 to 10, plus
     * date_define1 to 8, with the dates held as strings.
     */
    public Custom_refdataRefVO pk_define1;	//自定义参照1
	
	public Custom_refdataRefVO pk_define2;	//自定义参照2
	
	public Custom_refdataRefVO pk_define3;	//自定义参照3
	
	public String char_define1;				//自定义文本1
	
	public String char_define2;			//自定义文本2
	
	public String char_define3;				//自定义文本3
	
	public BigDecimal num_define1;			//自定义数字1
	
	public BigDecimal num_define2;					//自定义数字2
	
	public BigDecimal num_define3;					//自定义数字3
	
	public String date_define1;				//自定义日期1
	
	public String date_define2;				//自定义日期2
	
	
	public Custom_refdataRefVO pk_define4;	//自定义参照4
	
	public Custom_refdataRefVO pk_define5;	//自定义参照5
	
	public Custom_refdataRefVO pk_define6;	//自定义参照6
	
	public String char_define4;				//自定义文本4
	
	public String char_define5;			//自定义文本5
	
	public String char_define6;
	
	public BigDecimal num_define4;			//自定义数字4
	
	public BigDecimal num_define5;					//自定义数字5
	
	public BigDecimal num_define6;					//自定义数字6
	
	public String date_define3;				//自定义日期3
	
	public String date_define4;				//自定义日期4
    /**
     * Slots 7 to 10 and dates 5 to 8 follow the same pattern as the labelled ones above, each with
     * a plain getter and setter further down.
     */
    public Custom_refdataRefVO pk_define7;
    public Custom_refdataRefVO pk_define8;
    public Custom_refdataRefVO pk_define9;
    public Custom_refdataRefVO pk_define10;
    public String char_define7;
    public String char_define8;
    public String char_define9;
    public String char_define10;
    public BigDecimal num_define7;
    public BigDecimal num_define8;
    public BigDecimal num_define9;
    public BigDecimal num_define10;
    public String date_define5;
    public String date_define6;
    public String date_define7;
    public String date_define8;        
    
    /**
     * Both flags are nullable Shorts, so null is a third state apart from any stored code.
     */
    public Short if_drop;//是否遣散
    public Short if_stop;//是否停止缴费
    
    /**
     * Not part of getChildren, setChildren or getChildrenClass, so code that walks children
     * through those methods never sees this set; it is reached only through its own getter and
     * setter.
     */
    public Set payMonthsDrawModeset;
	
	

	public Custom_refdataRefVO getPk_define1() {
		return pk_define1;
	}

	public void setPk_define1(Custom_refdataRefVO pk_define1) {
		this.pk_define1 = pk_define1;
	}

	public Custom_refdataRefVO getPk_define2() {
		return pk_define2;
	}

	public void setPk_define2(Custom_refdataRefVO pk_define2) {
		this.pk_define2 = pk_define2;
	}

	public Custom_refdataRefVO getPk_define3() {
		return pk_define3;
	}

	public void setPk_define3(Custom_refdataRefVO pk_define3) {
		this.pk_define3 = pk_define3;
	}

	public String getChar_define1() {
		return char_define1;
	}

	public void setChar_define1(String char_define1) {
		this.char_define1 = char_define1;
	}

	public String getChar_define2() {
		return char_define2;
	}

	public void setChar_define2(String char_define2) {
		this.char_define2 = char_define2;
	}

	public String getChar_define3() {
		return char_define3;
	}

	public void setChar_define3(String char_define3) {
		this.char_define3 = char_define3;
	}

	public BigDecimal getNum_define1() {
		return num_define1;
	}

	public void setNum_define1(BigDecimal num_define1) {
		this.num_define1 = num_define1;
	}

	public BigDecimal getNum_define2() {
		return num_define2;
	}

	public void setNum_define2(BigDecimal num_define2) {
		this.num_define2 = num_define2;
	}

	public BigDecimal getNum_define3() {
		return num_define3;
	}

	public void setNum_define3(BigDecimal num_define3) {
		this.num_define3 = num_define3;
	}

	public String getDate_define1() {
		return date_define1;
	}

	public void setDate_define1(String date_define1) {
		this.date_define1 = date_define1;
	}

	public String getDate_define2() {
		return date_define2;
	}

	public void setDate_define2(String date_define2) {
		this.date_define2 = date_define2;
	}

	public Custom_refdataRefVO getPk_define4() {
		return pk_define4;
	}

	public void setPk_define4(Custom_refdataRefVO pk_define4) {
		this.pk_define4 = pk_define4;
	}

	public Custom_refdataRefVO getPk_define5() {
		return pk_define5;
	}

	public void setPk_define5(Custom_refdataRefVO pk_define5) {
		this.pk_define5 = pk_define5;
	}

	public Custom_refdataRefVO getPk_define6() {
		return pk_define6;
	}

	public void setPk_define6(Custom_refdataRefVO pk_define6) {
		this.pk_define6 = pk_define6;
	}

	public String getChar_define4() {
		return char_define4;
	}

	public void setChar_define4(String char_define4) {
		this.char_define4 = char_define4;
	}

	public String getChar_define5() {
		return char_define5;
	}

	public void setChar_define5(String char_define5) {
		this.char_define5 = char_define5;
	}

	public String getChar_define6() {
		return char_define6;
	}

	public void setChar_define6(String char_define6) {
		this.char_define6 = char_define6;
	}

	public BigDecimal getNum_define4() {
		return num_define4;
	}

	public void setNum_define4(BigDecimal num_define4) {
		this.num_define4 = num_define4;
	}

	public BigDecimal getNum_define5() {
		return num_define5;
	}

	public void setNum_define5(BigDecimal num_define5) {
		this.num_define5 = num_define5;
	}

	public BigDecimal getNum_define6() {
		return num_define6;
	}

	public void setNum_define6(BigDecimal num_define6) {
		this.num_define6 = num_define6;
	}

	public String getDate_define3() {
		return date_define3;
	}

	public void setDate_define3(String date_define3) {
		this.date_define3 = date_define3;
	}

	public String getDate_define4() {
		return date_define4;
	}

	public void setDate_define4(String date_define4) {
		this.date_define4 = date_define4;
	}

	/**
	 * Returns the same field as getPk_base_pay, so a key set through either setter shows up in
	 * both getters.
	 */
	@Override
	public String getPrimaryKey() {

		return this.pk_base_pay;
	}

	@Override
	public void setPrimaryKey(String pk_base_pay) {
		this.pk_base_pay = pk_base_pay;

	}

	public String getPk_base_pay() {
		return pk_base_pay;
	}

	public void setPk_base_pay(String pk_base_pay) {
		this.pk_base_pay = pk_base_pay;
	}

	public String getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

	public PersonRefVO getPk_person() {
		return this.pk_person;
	}

	public void setPk_person(PersonRefVO pk_person) {
		this.pk_person = pk_person;
	}

	public String getDraw_type() {
		return draw_type;
	}

	public void setDraw_type(String draw_type) {
		this.draw_type = draw_type;
	}

	public String getBranch_bank_name() {
		return branch_bank_name;
	}

	public void setBranch_bank_name(String branch_bank_name) {
		this.branch_bank_name = branch_bank_name;
	}

	public String getAccount_name() {
		return account_name;
	}

	public void setAccount_name(String account_name) {
		this.account_name = account_name;
	}

	public String getAccount_code() {
		return account_code;
	}

	public void setAccount_code(String account_code) {
		this.account_code = account_code;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDead_date() {
		return dead_date;
	}

	public void setDead_date(String dead_date) {
		this.dead_date = dead_date;
	}

	public Short getDatastatus() {
		return datastatus;
	}

	public void setDatastatus(Short datastatus) {
		this.datastatus = datastatus;
	}

	public Short getBillstatus() {
		return billstatus;
	}

	public void setBillstatus(Short billstatus) {
		this.billstatus = billstatus;
	}

	public UserRefVO getPk_operator() {
		return this.pk_operator;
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
		return this.pk_checker;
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
		return this.pk_grantor;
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

	public OrgRefVO getPk_org() {
		return this.pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}

	public Info_manageVO getPk_info_manage() {
		return this.pk_info_manage;
	}

	public void setPk_info_manage(Info_manageVO pk_info_manage) {
		this.pk_info_manage = pk_info_manage;
	}

	public String getOther_account_bank() {
		return other_account_bank;
	}

	public void setOther_account_bank(String other_account_bank) {
		this.other_account_bank = other_account_bank;
	}

	public BankRefVO getPk_bank() {
		return this.pk_bank;
	}

	public void setPk_bank(BankRefVO pk_bank) {
		this.pk_bank = pk_bank;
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

	public Set getPay_apply() {
		return pay_apply;
	}

	public void setPay_apply(Set pay_apply) {
		this.pay_apply = pay_apply;
	}

	/**
	 * Fixed table name that does not follow from the class name; any change here must match the
	 * table the bill is stored in.
	 */
	public String getParentTableName() {
		return "eprk_draw";
	}

	/**
	 * Builds a new array on each call, but its slots hold the same Set objects as the fields.
	 * Adding to a returned set therefore changes this bill's children, and a slot is null while
	 * that child set is unset.
	 */
	public Set[] getChildren() {
		return new Set[] { belong_proportion, beneficiary_infoset,pay_apply };
	}

	/**
	 * Needs an array of at least three elements; a shorter one throws
	 * ArrayIndexOutOfBoundsException. A null entry leaves the current set in place, so this
	 * overload cannot clear a child; use setChildren(int, Set) with null for that.
	 */
	public void setChildren(Set[] children) {
		if (children[0] != null)
			belong_proportion = children[0];
		if (children[1] != null)
			beneficiary_infoset = children[1];
		if (children[2] != null)
			pay_apply = children[2];
	}

	// 按下标设置单个子表
	public void setChildren(int index, Set itemVOs) {
		// Unlike the array overload, a null itemVOs is stored and clears that child, and any index
		// other than 0, 1 or 2 is silently ignored.
		if (index == 0)
			belong_proportion = itemVOs;
		else if (index == 1)
			beneficiary_infoset = itemVOs;
		else if (index == 2)
			pay_apply = itemVOs;
	}

	/**
	 * Gives the element class for a child index in the same order as getChildren; for example,
	 * index 1, which is beneficiary_infoset, maps to Beneficiary_payVO.
	 */
	public Class getChildrenClass(int index) {

		if (index == 0)
			return nc.vo.eprk.Belong_proportionVO.class;
		else if (index == 1)
			return nc.vo.eprk.Beneficiary_payVO.class;
		else if (index == 2)
			return nc.vo.eprk.PayApplyVO.class;

		// Any index outside 0 to 2 yields null, so callers looping over children must stop at the
		// length of getChildren.
		return null;
	}

	public String getPay_begin_month() {
		return pay_begin_month;
	}

	public void setPay_begin_month(String pay_begin_month) {
		this.pay_begin_month = pay_begin_month;
	}

	public Short getVest_mode() {
		return vest_mode;
	}

	public void setVest_mode(Short vest_mode) {
		this.vest_mode = vest_mode;
	}

	public Custom_refdataRefVO getPk_define7() {
		return pk_define7;
	}

	public void setPk_define7(Custom_refdataRefVO pk_define7) {
		this.pk_define7 = pk_define7;
	}

	public Custom_refdataRefVO getPk_define8() {
		return pk_define8;
	}

	public void setPk_define8(Custom_refdataRefVO pk_define8) {
		this.pk_define8 = pk_define8;
	}

	public Custom_refdataRefVO getPk_define9() {
		return pk_define9;
	}

	public void setPk_define9(Custom_refdataRefVO pk_define9) {
		this.pk_define9 = pk_define9;
	}

	public Custom_refdataRefVO getPk_define10() {
		return pk_define10;
	}

	public void setPk_define10(Custom_refdataRefVO pk_define10) {
		this.pk_define10 = pk_define10;
	}

	public String getChar_define7() {
		return char_define7;
	}

	public void setChar_define7(String char_define7) {
		this.char_define7 = char_define7;
	}

	public String getChar_define8() {
		return char_define8;
	}

	public void setChar_define8(String char_define8) {
		this.char_define8 = char_define8;
	}

	public String getChar_define9() {
		return char_define9;
	}

	public void setChar_define9(String char_define9) {
		this.char_define9 = char_define9;
	}

	public String getChar_define10() {
		return char_define10;
	}

	public void setChar_define10(String char_define10) {
		this.char_define10 = char_define10;
	}

	public BigDecimal getNum_define7() {
		return num_define7;
	}

	public void setNum_define7(BigDecimal num_define7) {
		this.num_define7 = num_define7;
	}

	public BigDecimal getNum_define8() {
		return num_define8;
	}

	public void setNum_define8(BigDecimal num_define8) {
		this.num_define8 = num_define8;
	}

	public BigDecimal getNum_define9() {
		return num_define9;
	}

	public void setNum_define9(BigDecimal num_define9) {
		this.num_define9 = num_define9;
	}

	public BigDecimal getNum_define10() {
		return num_define10;
	}

	public void setNum_define10(BigDecimal num_define10) {
		this.num_define10 = num_define10;
	}

	public String getDate_define5() {
		return date_define5;
	}

	public void setDate_define5(String date_define5) {
		this.date_define5 = date_define5;
	}

	public String getDate_define6() {
		return date_define6;
	}

	public void setDate_define6(String date_define6) {
		this.date_define6 = date_define6;
	}

	public String getDate_define7() {
		return date_define7;
	}

	public void setDate_define7(String date_define7) {
		this.date_define7 = date_define7;
	}

	public String getDate_define8() {
		return date_define8;
	}

	public void setDate_define8(String date_define8) {
		this.date_define8 = date_define8;
	}

	public Short getIf_drop() {
		return if_drop;
	}

	public void setIf_drop(Short if_drop) {
		this.if_drop = if_drop;
	}

	public Short getIf_stop() {
		return if_stop;
	}

	public void setIf_stop(Short if_stop) {
		this.if_stop = if_stop;
	}

	public Set getPayMonthsDrawModeset() {
		return payMonthsDrawModeset;
	}

	public void setPayMonthsDrawModeset(Set payMonthsDrawModeset) {
		this.payMonthsDrawModeset = payMonthsDrawModeset;
	}
	
	
	

}
