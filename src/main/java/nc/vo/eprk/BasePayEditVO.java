/*
 * Holds one payment-request header together with three child row sets, and lets generic code walk
 * that parent and child structure through the ParentValueObject methods near the end of the class.
 * getChildren, setChildren and getChildrenClass share one index order. Index 0 is base_pay_edit_b
 * with BasePayEdit_bVO rows, index 1 is payMonthsDrawModesetPre, and index 2 is drawModeEditset,
 * and both of these hold PayMonthsDrawModeVO rows. getParentTableName reports the header table as
 * a constant. Besides the stored columns, the class carries instalment settings marked as
 * non-database fields and thirty numbered custom slots, all behind pass-through accessors.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ArraySet;
import gbu.vo.foundation.base.ParentValueObject;

import java.math.BigDecimal;
import java.util.Set;

import nc.vo.eprk.refvo.BankRefVO;
import nc.vo.eprk.refvo.Custom_refdataRefVO;
import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * Only payMonthsDrawModesetPre starts as an empty ArraySet. base_pay_edit_b and drawModeEditset
 * start null, so a freshly built object yields {null, empty set, null} from getChildren.
 */
public class BasePayEditVO extends AbstractValueObject implements ParentValueObject {
	/** 主键PK_BASE_PAY_EDIT */
	public String pk_base_pay_edit;
	/** 请款单号SERIAL_NO */
	public String serial_no;
	/** 请款人PK_PERSON */
	public PersonRefVO pk_person;
	/** 单位PK_ORG */
	public OrgRefVO pk_org;
	/** 支款类别DRAW_TYPE */
	public String draw_type;
	/** 请款银行PK_BANK */
	public BankRefVO pk_bank;
	/** 他行账号OTHER_ACCOUNT_BANK */
	public String other_account_bank;
	/** 开户行省份PROVINCE */
	public String province;
	/** 开户行城市CITY */
	public String city;
	/** 开户支行BRANCH_BANK_NAME */
	public String branch_bank_name;
	/** 账户名称ACCOUNT_NAME */
	public String account_name;
	/** 银行账号ACCOUNT_CODE */
	public String account_code;
	/** 预计支款日期DEAD_DATE */
	public String dead_date;
	/** 支款开始月份PAY_BEGIN_MONTH */
	public String pay_begin_month;
	/** 归属模式VEST_MODE */
	public Short vest_mode;
	/** 数据状态DATASTATUS */
	public Short datastatus;
	/** 制单状态BILLSTATUS */
	public Short billstatus;
	/** 制单人PK_OPERATOR */
	public UserRefVO pk_operator;
	/** 制单日期OPERATE_DATE */
	public String operate_date;
	/** 制单时刻OPERATE_TIME */
	public String operate_time;
	/** 审核人PK_CHECKER */
	public UserRefVO pk_checker;
	/** 审核日期CHECK_DATE */
	public String check_date;
	/** 审核时刻CHECK_TIME */
	public String check_time;
	/** 业务办理人PK_GRANTOR */
	public UserRefVO pk_grantor;
	/** 办结日期GRANT_DATE */
	public String grant_date;
	/** 办结时刻GRANT_TIME */
	public String grant_time;
	/** 录入信息ID PK_INFO_MANAGE */
	public Info_manageVO pk_info_manage;
	/** 字段子表BASE_PAY_EDIT_B */
	public Set base_pay_edit_b;
	/** 设定分期请款设定子表PayMonthsDrawModesetPre */
	public Set payMonthsDrawModesetPre = new ArraySet();
	/** 设定分期请款调整子表DrawModeEditset */
	private Set drawModeEditset ;
	/******* 非数据库字段 *******/
	public Short compensation_mode; // 补偿方式
	// 分期模式
	public String draw_mode;  //分期模式
	// 年模式传入字段
	public Short first_draw_flag; //是否先行垫付
	/**
	 * This field, first_draw_sum and once_draw_sum are BigDecimal and keep the caller's scale.
	 * Compare them with compareTo rather than equals.
	 */
	public BigDecimal once_offset_sum; //逐次冲抵金额
	public BigDecimal first_draw_sum; //先行垫付金额
	/**
	 * The type is a boxed Short, so an unset value is null. Check for null before unboxing it to a
	 * short, or a NullPointerException is thrown.
	 */
	public Short draw_avenue; 
	// 频率模式(系统维护)
	public String draw_freq; //频率
	/**
	 * The type is a boxed Integer, so unboxing it while it is unset throws NullPointerException.
	 * Check it for null before any arithmetic.
	 */
	public Integer fix_draw_num; //支款月数(固定期数时输入)
	public BigDecimal once_draw_sum; //支款金额(分期金额)(固定期数时输入)
	/**
	 * This flag and if_stop are boxed Shorts. Compare their values with equals, and treat null as
	 * a separate case.
	 */
	public Short if_drop; //是否断供(自动代开支款单)
	public Short if_stop; //是否暂停(自动代开支款单)
	/**
	 * This is a plain key string, not a reference object like pk_person, so nothing here ties it
	 * to a loaded record.
	 */
	public String pk_draw; //支款单主键
	
	/** 自定义档案 **/		
	public Custom_refdataRefVO pk_define1;
	public Custom_refdataRefVO pk_define2;
	public Custom_refdataRefVO pk_define3;
	
	/**
	 * The custom slots come in four kinds: reference objects (pk_defineN), free text
	 * (char_defineN), numbers (num_defineN) and date strings (date_defineN). They are filled in
	 * three groups, and none of them is interpreted by this class.
	 */
	public String char_define1;	
	public String char_define2;
	public String char_define3;
	
	/**
	 * Numeric slots keep whatever scale they are given, and no rounding is applied here.
	 */
	public BigDecimal num_define1;
	public BigDecimal num_define2;
	public BigDecimal num_define3;

	/**
	 * Date slots are plain strings, and no format is enforced on them.
	 */
	public String date_define1;
	public String date_define2;
	
	/**
	 * The second group carries reference, text and number slots four to six, with date slots three
	 * and four.
	 */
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
	 * The third group carries slots seven to ten, with date slots five to eight. Its accessors
	 * appear further down, after the primary-key methods.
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
	 * This returns the stored reference object directly, or null if the slot was never set. No
	 * lookup is done.
	 */
	public Custom_refdataRefVO getPk_define1() {
		return pk_define1;
	}

	/**
	 * The given object is stored by reference, so later changes to it are visible through this
	 * header.
	 */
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

	/**
	 * Text slots accept any string, including empty or null.
	 */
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

	/**
	 * This returns the stored BigDecimal as is; no default of zero is substituted for null.
	 */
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

	/**
	 * Each date slot is independent, and setting date_define1 leaves date_define2 unchanged.
	 */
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
	 * This reads the same field as getPk_base_pay_edit, so the two accessors always agree.
	 */
	@Override
	public String getPrimaryKey() {
		return pk_base_pay_edit;
	}

	/**
	 * This overwrites the header key without checks. Child rows keep whatever parent object they
	 * were given, because nothing here updates them.
	 */
	@Override
	public void setPrimaryKey(String key) {
		this.pk_base_pay_edit = key;
	}

	
	/**
	 * 属性pk_base_pay_edit的Getter方法.属性名：主键PK_BASE_PAY_EDIT
	 *
	 * @return java.lang.String
	 */
	public String getPk_base_pay_edit() {
		return pk_base_pay_edit;
	}

	
	/**
	 * 属性pk_base_pay_edit的Setter方法.属性名：主键PK_BASE_PAY_EDIT
	 *
	 * @param newPk_base_pay_edit java.lang.String
	 */
	public void setPk_base_pay_edit(String newPk_base_pay_edit ) {
	 	this.pk_base_pay_edit = newPk_base_pay_edit;
	}

	
	/**
	 * 属性serial_no的Getter方法.属性名：请款单号SERIAL_NO
	 *
	 * @return java.lang.String
	 */
	public String getSerial_no() {
		return serial_no;
	}

	
	/**
	 * 属性serial_no的Setter方法.属性名：请款单号SERIAL_NO
	 *
	 * @param newSerial_no java.lang.String
	 */
	public void setSerial_no(String newSerial_no ) {
	 	this.serial_no = newSerial_no;
	}

	
	/**
	 * 属性pk_person的Getter方法.属性名：请款人PK_PERSON
	 *
	 * @return nc.vo.eprk.refvo.PersonRefVO
	 */
	public PersonRefVO getPk_person() {
		// This returns the requester as a reference object, not a key string, or null if none was
		// set.
		return pk_person;
	}

	
	/**
	 * 属性pk_person的Setter方法.属性名：请款人PK_PERSON
	 *
	 * @param newPk_person nc.vo.eprk.refvo.PersonRefVO
	 */
	public void setPk_person(PersonRefVO newPk_person ) {
	 	this.pk_person = newPk_person;
	}

	
	/**
	 * 属性draw_type的Getter方法.属性名：支款类别DRAW_TYPE
	 *
	 * @return java.lang.String
	 */
	public String getDraw_type() {
		// The draw category is a String, unlike vest_mode and the status fields, which are Short
		// codes.
		return draw_type;
	}

	
	/**
	 * 属性draw_type的Setter方法.属性名：支款类别DRAW_TYPE
	 *
	 * @param newDraw_type java.lang.String
	 */
	public void setDraw_type(String newDraw_type ) {
	 	this.draw_type = newDraw_type;
	}

	

	
	/**
	 * 属性branch_bank_name的Getter方法.属性名：开户支行BRANCH_BANK_NAME
	 *
	 * @return java.lang.String
	 */
	public String getBranch_bank_name() {
		// The branch, account name and account code are stored separately, and nothing here checks
		// that they belong to one account.
		return branch_bank_name;
	}

	
	/**
	 * 属性branch_bank_name的Setter方法.属性名：开户支行BRANCH_BANK_NAME
	 *
	 * @param newBranch_bank_name java.lang.String
	 */
	public void setBranch_bank_name(String newBranch_bank_name ) {
	 	this.branch_bank_name = newBranch_bank_name;
	}

	
	/**
	 * 属性account_name的Getter方法.属性名：账户名称ACCOUNT_NAME
	 *
	 * @return java.lang.String
	 */
	public String getAccount_name() {
		return account_name;
	}

	
	/**
	 * 属性account_name的Setter方法.属性名：账户名称ACCOUNT_NAME
	 *
	 * @param newAccount_name java.lang.String
	 */
	public void setAccount_name(String newAccount_name ) {
	 	this.account_name = newAccount_name;
	}

	
	/**
	 * 属性account_code的Getter方法.属性名：银行账号ACCOUNT_CODE
	 *
	 * @return java.lang.String
	 */
	public String getAccount_code() {
		return account_code;
	}

	
	/**
	 * 属性account_code的Setter方法.属性名：银行账号ACCOUNT_CODE
	 *
	 * @param newAccount_code java.lang.String
	 */
	public void setAccount_code(String newAccount_code ) {
	 	this.account_code = newAccount_code;
	}

	
	/**
	 * 属性province的Getter方法.属性名：开户行省份PROVINCE
	 *
	 * @return java.lang.String
	 */
	public String getProvince() {
		return province;
	}

	
	/**
	 * 属性province的Setter方法.属性名：开户行省份PROVINCE
	 *
	 * @param newProvince java.lang.String
	 */
	public void setProvince(String newProvince ) {
	 	this.province = newProvince;
	}

	
	/**
	 * 属性city的Getter方法.属性名：开户行城市CITY
	 *
	 * @return java.lang.String
	 */
	public String getCity() {
		return city;
	}

	
	/**
	 * 属性city的Setter方法.属性名：开户行城市CITY
	 *
	 * @param newCity java.lang.String
	 */
	public void setCity(String newCity ) {
	 	this.city = newCity;
	}

	
	/**
	 * 属性dead_date的Getter方法.属性名：预计支款日期DEAD_DATE
	 *
	 * @return java.lang.String
	 */
	public String getDead_date() {
		// The expected date is a free-form string. Comparing dates relies on every writer using
		// one format.
		return dead_date;
	}

	
	/**
	 * 属性dead_date的Setter方法.属性名：预计支款日期DEAD_DATE
	 *
	 * @param newDead_date java.lang.String
	 */
	public void setDead_date(String newDead_date ) {
	 	this.dead_date = newDead_date;
	}

	
	/**
	 * 属性datastatus的Getter方法.属性名：数据状态DATASTATUS
	 *
	 * @return Short
	 */
	public Short getDatastatus() {
		// The status codes are boxed Shorts and may be null. Compare them with equals.
		return datastatus;
	}

	
	/**
	 * 属性datastatus的Setter方法.属性名：数据状态DATASTATUS
	 *
	 * @param newDatastatus Short
	 */
	public void setDatastatus(Short newDatastatus ) {
	 	this.datastatus = newDatastatus;
	}

	
	/**
	 * 属性billstatus的Getter方法.属性名：制单状态BILLSTATUS
	 *
	 * @return Short
	 */
	public Short getBillstatus() {
		// billstatus is independent of datastatus, and setting one never changes the other.
		return billstatus;
	}

	
	/**
	 * 属性billstatus的Setter方法.属性名：制单状态BILLSTATUS
	 *
	 * @param newBillstatus Short
	 */
	public void setBillstatus(Short newBillstatus ) {
	 	this.billstatus = newBillstatus;
	}

	
	/**
	 * 属性pk_operator的Getter方法.属性名：制单人PK_OPERATOR
	 *
	 * @return nc.vo.eprk.refvo.UserRefVO
	 */
	public UserRefVO getPk_operator() {
		// The operator, checker and grantor are each held as a reference object. Each has its own
		// date and time strings.
		return pk_operator;
	}

	
	/**
	 * 属性pk_operator的Setter方法.属性名：制单人PK_OPERATOR
	 *
	 * @param newPk_operator nc.vo.eprk.refvo.UserRefVO
	 */
	public void setPk_operator(UserRefVO newPk_operator ) {
	 	this.pk_operator = newPk_operator;
	}

	
	/**
	 * 属性operate_date的Getter方法.属性名：制单日期OPERATE_DATE
	 *
	 * @return java.lang.String
	 */
	public String getOperate_date() {
		// The operate date and operate time are separate fields. Both must be set to describe one
		// moment.
		return operate_date;
	}

	
	/**
	 * 属性operate_date的Setter方法.属性名：制单日期OPERATE_DATE
	 *
	 * @param newOperate_date java.lang.String
	 */
	public void setOperate_date(String newOperate_date ) {
	 	this.operate_date = newOperate_date;
	}

	
	/**
	 * 属性operate_time的Getter方法.属性名：制单时刻OPERATE_TIME
	 *
	 * @return java.lang.String
	 */
	public String getOperate_time() {
		return operate_time;
	}

	
	/**
	 * 属性operate_time的Setter方法.属性名：制单时刻OPERATE_TIME
	 *
	 * @param newOperate_time java.lang.String
	 */
	public void setOperate_time(String newOperate_time ) {
	 	this.operate_time = newOperate_time;
	}

	
	/**
	 * 属性pk_checker的Getter方法.属性名：审核人PK_CHECKER
	 *
	 * @return nc.vo.eprk.refvo.UserRefVO
	 */
	public UserRefVO getPk_checker() {
		return pk_checker;
	}

	
	/**
	 * 属性pk_checker的Setter方法.属性名：审核人PK_CHECKER
	 *
	 * @param newPk_checker nc.vo.eprk.refvo.UserRefVO
	 */
	public void setPk_checker(UserRefVO newPk_checker ) {
	 	this.pk_checker = newPk_checker;
	}

	
	/**
	 * 属性check_date的Getter方法.属性名：审核日期CHECK_DATE
	 *
	 * @return java.lang.String
	 */
	public String getCheck_date() {
		// Same pattern for the check step: setting check_date does not touch check_time.
		return check_date;
	}

	
	/**
	 * 属性check_date的Setter方法.属性名：审核日期CHECK_DATE
	 *
	 * @param newCheck_date java.lang.String
	 */
	public void setCheck_date(String newCheck_date ) {
	 	this.check_date = newCheck_date;
	}

	
	/**
	 * 属性check_time的Getter方法.属性名：审核时刻CHECK_TIME
	 *
	 * @return java.lang.String
	 */
	public String getCheck_time() {
		return check_time;
	}

	
	/**
	 * 属性check_time的Setter方法.属性名：审核时刻CHECK_TIME
	 *
	 * @param newCheck_time java.lang.String
	 */
	public void setCheck_time(String newCheck_time ) {
	 	this.check_time = newCheck_time;
	}

	
	/**
	 * 属性pk_grantor的Getter方法.属性名：业务办理人PK_GRANTOR
	 *
	 * @return nc.vo.eprk.refvo.UserRefVO
	 */
	public UserRefVO getPk_grantor() {
		return pk_grantor;
	}

	
	/**
	 * 属性pk_grantor的Setter方法.属性名：业务办理人PK_GRANTOR
	 *
	 * @param newPk_grantor nc.vo.eprk.refvo.UserRefVO
	 */
	public void setPk_grantor(UserRefVO newPk_grantor ) {
	 	this.pk_grantor = newPk_grantor;
	}

	
	/**
	 * 属性grant_date的Getter方法.属性名：办结日期GRANT_DATE
	 *
	 * @return java.lang.String
	 */
	public String getGrant_date() {
		// Same pattern for the completion step: grant_date and grant_time are kept apart.
		return grant_date;
	}

	
	/**
	 * 属性grant_date的Setter方法.属性名：办结日期GRANT_DATE
	 *
	 * @param newGrant_date java.lang.String
	 */
	public void setGrant_date(String newGrant_date ) {
	 	this.grant_date = newGrant_date;
	}

	
	/**
	 * 属性grant_time的Getter方法.属性名：办结时刻GRANT_TIME
	 *
	 * @return java.lang.String
	 */
	public String getGrant_time() {
		return grant_time;
	}

	
	/**
	 * 属性grant_time的Setter方法.属性名：办结时刻GRANT_TIME
	 *
	 * @param newGrant_time java.lang.String
	 */
	public void setGrant_time(String newGrant_time ) {
	 	this.grant_time = newGrant_time;
	}

	
	/**
	 * 属性pk_org的Getter方法.属性名：单位PK_ORG
	 *
	 * @return gbu.vo.eprk.refvo.OrgRefVO
	 */
	public OrgRefVO getPk_org() {
		// This returns the organisation reference object directly, not a copy.
		return pk_org;
	}

	
	/**
	 * 属性pk_org的Setter方法.属性名：单位PK_ORG
	 *
	 * @param newPk_org gbu.vo.eprk.refvo.OrgRefVO
	 */
	public void setPk_org(OrgRefVO newPk_org ) {
	 	this.pk_org = newPk_org;
	}

	
	/**
	 * 属性pk_info_manage的Getter方法.属性名：录入信息ID PK_INFO_MANAGE
	 *
	 * @return nc.vo.eprk.Info_manageVO
	 */
	public Info_manageVO getPk_info_manage() {
		// This returns the linked info record object directly, or null if none is linked.
		return pk_info_manage;
	}

	
	/**
	 * 属性pk_info_manage的Setter方法.属性名：录入信息ID PK_INFO_MANAGE
	 *
	 * @param newPk_info_manage nc.vo.eprk.Info_manageVO
	 */
	public void setPk_info_manage(Info_manageVO newPk_info_manage ) {
	 	this.pk_info_manage = newPk_info_manage;
	}

		
	/**
	 * 属性other_account_bank的Getter方法.属性名：他行账号OTHER_ACCOUNT_BANK
	 *
	 * @return java.lang.String
	 */
	public String getOther_account_bank() {
		// This value is stored apart from pk_bank, and setting one does not clear or update the
		// other.
		return other_account_bank;
	}

	
	/**
	 * 属性other_account_bank的Setter方法.属性名：他行账号OTHER_ACCOUNT_BANK
	 *
	 * @param newOther_account_bank java.lang.String
	 */
	public void setOther_account_bank(String newOther_account_bank ) {
	 	this.other_account_bank = newOther_account_bank;
	}

	
	/**
	 * 属性pk_bank的Getter方法.属性名：请款银行PK_BANK
	 *
	 * @return nc.vo.eprk.refvo.BankRefVO
	 */
	public BankRefVO getPk_bank() {
		// The bank is a reference object. The province, city, branch and account text fields are
		// not derived from it.
		return pk_bank;
	}

	
	/**
	 * 属性pk_bank的Setter方法.属性名：请款银行PK_BANK
	 *
	 * @param newPk_bank nc.vo.eprk.refvo.BankRefVO
	 */
	public void setPk_bank(BankRefVO newPk_bank ) {
	 	this.pk_bank = newPk_bank;
	}

	
	/**
	 * 获取字段子表BASE_PAY_EDIT_B的Get方法.字段子表BASE_PAY_EDIT_B:
	 *
	 * @return java.util.Set
	 */
	public Set getBase_pay_edit_b() {
		// This returns the live set, so rows added to it are seen by getChildren without calling a
		// setter. It is null until assigned.
		return base_pay_edit_b;
	}

	/**
	 * 设置字段子表BASE_PAY_EDIT_B
	 * @param base_pay_edit_b java.util.Set
	 */
	public void setBase_pay_edit_b(Set base_pay_edit_b) {
		// This has the same effect as setChildren(0, set). Both write base_pay_edit_b and store
		// null as given.
		this.base_pay_edit_b = base_pay_edit_b;
	}

	/**
	 * The name is a constant, so every instance reports the same table whatever its state.
	 */
	public String getParentTableName() {
		return "eprk_base_pay_edit";
	}

	/**
	 * Each call builds a new three-element array in the fixed index order. Entries may be null,
	 * and the sets inside are the live fields, not copies.
	 */
	public Set[] getChildren() {
		// Replacing an element of the returned array does not change this object, but adding to
		// one of the sets does.
		return new Set[] { base_pay_edit_b, payMonthsDrawModesetPre,drawModeEditset};
	}

	/**
	 * The array must have at least three elements, and only indexes 0 to 2 are read. A shorter
	 * array throws ArrayIndexOutOfBoundsException, and a null array throws NullPointerException.
	 */
	public void setChildren(Set[] children) {
		// A null entry is skipped, so the current set for that slot is kept. For example, {rows,
		// null, null} replaces only base_pay_edit_b. This overload therefore cannot clear a child
		// set.
		if(children[0] != null) {
			this.base_pay_edit_b = children[0];
		}
		if(children[1] != null) {
			this.payMonthsDrawModesetPre = children[1];
		}
		if(children[2] != null) {
			this.drawModeEditset = children[2];
		}
		
	}

	/**
	 * Unlike the array form, this stores null as given, so setChildren(1, null) clears
	 * payMonthsDrawModesetPre even though that set starts non-null. An index other than 0 to 2
	 * changes nothing and raises no error.
	 */
	public void setChildren(int index, Set objs) {
		if(index == 0) {
			this.base_pay_edit_b = objs ;
		}else if(index == 1){
			this.payMonthsDrawModesetPre = objs;
		}else if(index == 2){
			this.drawModeEditset = objs;
		}
		
	}

	/**
	 * Indexes 1 and 2 both map to PayMonthsDrawModeVO, so the element type alone cannot tell the
	 * two instalment sets apart.
	 */
	public Class getChildrenClass(int index) {
		if(index == 0) {
			return BasePayEdit_bVO.class;
		}else if(index == 1 || index == 2){
			return PayMonthsDrawModeVO.class;
		}
		// Any index outside 0 to 2 reaches this line, so callers must handle a null class.
		return null;
	}

	
	/**
	 * 属性pay_begin_month的Getter方法.属性名：支款开始月份PAY_BEGIN_MONTH
	 *
	 * @return java.lang.String
	 */
	public String getPay_begin_month() {
		// The start month is a free-form string, and no month format is checked.
		return pay_begin_month;
	}

	
	/**
	 * 属性pay_begin_month的Setter方法.属性名：支款开始月份PAY_BEGIN_MONTH
	 *
	 * @param newPay_begin_month java.lang.String
	 */
	public void setPay_begin_month(String newPay_begin_month ) {
	 	this.pay_begin_month = newPay_begin_month;
	}

	
	/**
	 * 属性vest_mode的Getter方法.属性名：归属模式VEST_MODE
	 *
	 * @return Short
	 */
	public Short getVest_mode() {
		// This is a boxed Short code, so it may be null and should be compared with equals.
		return vest_mode;
	}

	
	/**
	 * 属性vest_mode的Setter方法.属性名：归属模式VEST_MODE
	 *
	 * @param newVest_mode Short
	 */
	public void setVest_mode(Short newVest_mode ) {
	 	this.vest_mode = newVest_mode;
	}

	
	/**
	 * 属性pk_define7的Getter方法.属性名：自定义档案pk_define7
	 *
	 * @return nc.vo.eprk.refvo.Custom_refdataRefVO
	 */
	public Custom_refdataRefVO getPk_define7() {
		// The getters for slots seven to ten behave like the earlier ones: they return the field
		// directly, or null when unset.
		return pk_define7;
	}

	
	/**
	 * 属性pk_define7的Setter方法.属性名：自定义档案pk_define7
	 *
	 * @param newPk_define7 nc.vo.eprk.refvo.Custom_refdataRefVO
	 */
	public void setPk_define7(Custom_refdataRefVO newPk_define7 ) {
	 	this.pk_define7 = newPk_define7;
	}

	
	/**
	 * 属性pk_define8的Getter方法.属性名：自定义档案pk_define8
	 *
	 * @return nc.vo.eprk.refvo.Custom_refdataRefVO
	 */
	public Custom_refdataRefVO getPk_define8() {
		return pk_define8;
	}

	
	/**
	 * 属性pk_define8的Setter方法.属性名：自定义档案pk_define8
	 *
	 * @param newPk_define8 nc.vo.eprk.refvo.Custom_refdataRefVO
	 */
	public void setPk_define8(Custom_refdataRefVO newPk_define8 ) {
	 	this.pk_define8 = newPk_define8;
	}

	
	/**
	 * 属性pk_define9的Getter方法.属性名：自定义档案pk_define9
	 *
	 * @return nc.vo.eprk.refvo.Custom_refdataRefVO
	 */
	public Custom_refdataRefVO getPk_define9() {
		return pk_define9;
	}

	
	/**
	 * 属性pk_define9的Setter方法.属性名：自定义档案pk_define9
	 *
	 * @param newPk_define9 nc.vo.eprk.refvo.Custom_refdataRefVO
	 */
	public void setPk_define9(Custom_refdataRefVO newPk_define9 ) {
	 	this.pk_define9 = newPk_define9;
	}

	
	/**
	 * 属性pk_define10的Getter方法.属性名：自定义档案pk_define10
	 *
	 * @return nc.vo.eprk.refvo.Custom_refdataRefVO
	 */
	public Custom_refdataRefVO getPk_define10() {
		return pk_define10;
	}

	
	/**
	 * 属性pk_define10的Setter方法.属性名：自定义档案pk_define10
	 *
	 * @param newPk_define10 nc.vo.eprk.refvo.Custom_refdataRefVO
	 */
	public void setPk_define10(Custom_refdataRefVO newPk_define10 ) {
	 	this.pk_define10 = newPk_define10;
	}

	
	/**
	 * 属性char_define7的Getter方法.属性名：字符字段char_define7
	 *
	 * @return java.lang.String
	 */
	public String getChar_define7() {
		return char_define7;
	}

	
	/**
	 * 属性char_define7的Setter方法.属性名：字符字段char_define7
	 *
	 * @param newChar_define7 java.lang.String
	 */
	public void setChar_define7(String newChar_define7 ) {
	 	this.char_define7 = newChar_define7;
	}

	
	/**
	 * 属性char_define8的Getter方法.属性名：字符字段char_define8
	 *
	 * @return java.lang.String
	 */
	public String getChar_define8() {
		return char_define8;
	}

	
	/**
	 * 属性char_define8的Setter方法.属性名：字符字段char_define8
	 *
	 * @param newChar_define8 java.lang.String
	 */
	public void setChar_define8(String newChar_define8 ) {
	 	this.char_define8 = newChar_define8;
	}

	
	/**
	 * 属性char_define9的Getter方法.属性名：字符字段char_define9
	 *
	 * @return java.lang.String
	 */
	public String getChar_define9() {
		return char_define9;
	}

	
	/**
	 * 属性char_define9的Setter方法.属性名：字符字段char_define9
	 *
	 * @param newChar_define9 java.lang.String
	 */
	public void setChar_define9(String newChar_define9 ) {
	 	this.char_define9 = newChar_define9;
	}

	
	/**
	 * 属性char_define10的Getter方法.属性名：字符字段char_define10
	 *
	 * @return java.lang.String
	 */
	public String getChar_define10() {
		return char_define10;
	}

	
	/**
	 * 属性char_define10的Setter方法.属性名：字符字段char_define10
	 *
	 * @param newChar_define10 java.lang.String
	 */
	public void setChar_define10(String newChar_define10 ) {
	 	this.char_define10 = newChar_define10;
	}

	
	/**
	 * 属性num_define7的Getter方法.属性名：数值字段num_define7
	 *
	 * @return java.math.BigDecimal
	 */
	public BigDecimal getNum_define7() {
		return num_define7;
	}

	
	/**
	 * 属性num_define7的Setter方法.属性名：数值字段num_define7
	 *
	 * @param num_define7 java.math.BigDecimal
	 */
	public void setNum_define7(BigDecimal num_define7 ) {
	 	// The value is stored with the caller's scale, and null is accepted.
	 	this.num_define7 = num_define7;
	}

	
	/**
	 * 属性num_define8的Getter方法.属性名：数值字段num_define8
	 *
	 * @return java.math.BigDecimal
	 */
	public BigDecimal getNum_define8() {
		return num_define8;
	}

	
	/**
	 * 属性num_define8的Setter方法.属性名：数值字段num_define8
	 *
	 * @param newNum_define8 java.math.BigDecimal
	 */
	public void setNum_define8(BigDecimal newNum_define8 ) {
	 	this.num_define8 = newNum_define8;
	}

	
	/**
	 * 属性num_define9的Getter方法.属性名：数值字段num_define9
	 *
	 * @return java.math.BigDecimal
	 */
	public BigDecimal getNum_define9() {
		return num_define9;
	}

	
	/**
	 * 属性num_define9的Setter方法.属性名：数值字段num_define9
	 *
	 * @param num_define9 java.math.BigDecimal
	 */
	public void setNum_define9(BigDecimal num_define9 ) {
	 	this.num_define9 = num_define9;
	}

	
	/**
	 * 属性num_define10的Getter方法.属性名：数值字段num_define10
	 *
	 * @return java.math.BigDecimal
	 */
	public BigDecimal getNum_define10() {
		return num_define10;
	}

	
	/**
	 * 属性num_define10的Setter方法.属性名：数值字段num_define10
	 *
	 * @param num_define10 java.math.BigDecimal
	 */
	public void setNum_define10(BigDecimal num_define10 ) {
	 	this.num_define10 = num_define10;
	}

	
	/**
	 * 属性date_define5的Getter方法.属性名：日期字段date_define5
	 *
	 * @return java.lang.String
	 */
	public String getDate_define5() {
		return date_define5;
	}

	
	/**
	 * 属性date_define5的Setter方法.属性名：日期字段date_define5
	 *
	 * @param newDate_define5 java.lang.String
	 */
	public void setDate_define5(String newDate_define5 ) {
	 	this.date_define5 = newDate_define5;
	}

	
	/**
	 * 属性date_define6的Getter方法.属性名：日期字段date_define6
	 *
	 * @return java.lang.String
	 */
	public String getDate_define6() {
		return date_define6;
	}

	
	/**
	 * 属性date_define6的Setter方法.属性名：日期字段date_define6
	 *
	 * @param newDate_define6 java.lang.String
	 */
	public void setDate_define6(String newDate_define6 ) {
	 	this.date_define6 = newDate_define6;
	}

	
	/**
	 * 属性date_define7的Getter方法.属性名：日期字段date_define7
	 *
	 * @return java.lang.String
	 */
	public String getDate_define7() {
		return date_define7;
	}

	
	/**
	 * 属性date_define7的Setter方法.属性名：日期字段date_define7
	 *
	 * @param newDate_define7 java.lang.String
	 */
	public void setDate_define7(String newDate_define7 ) {
	 	this.date_define7 = newDate_define7;
	}

	
	/**
	 * 属性date_define8的Getter方法.属性名：日期字段date_define8
	 *
	 * @return java.lang.String
	 */
	public String getDate_define8() {
		return date_define8;
	}

	
	/**
	 * 属性date_define8的Setter方法.属性名：日期字段date_define8
	 *
	 * @param newDate_define8 java.lang.String
	 */
	public void setDate_define8(String newDate_define8 ) {
	 	this.date_define8 = newDate_define8;
	}

	/****** 非数据库字段 ********/
	
	
	
	/**
	 * 属性draw_freq的Getter方法.属性名：频率
	 *
	 * @return String
	 */
	public String getDraw_freq() {
		// The frequency is kept as a String code, not a number, so no range is checked.
		return draw_freq;
	}

	
	/**
	 * 属性draw_freq的Setter方法.属性名：频率
	 *
	 * @param draw_freq String
	 */
	public void setDraw_freq(String draw_freq ) {
	 	this.draw_freq = draw_freq;
	}

	
	/**
	 * 属性fix_draw_num的Getter方法.属性名：支款月数(固定期数时输入)
	 *
	 * @return Integer
	 */
	public Integer getFix_draw_num() {
		// This may be null. Check it before unboxing to an int.
		return fix_draw_num;
	}

	
	/**
	 * 属性fix_draw_num的Setter方法.属性名：支款月数(固定期数时输入)
	 *
	 * @param fix_draw_num Integer
	 */
	public void setFix_draw_num(Integer fix_draw_num ) {
	 	this.fix_draw_num = fix_draw_num;
	}

	
	/**
	 * 属性once_draw_sum的Getter方法.属性名：支款金额(分期金额)(固定期数时输入)
	 *
	 * @return java.math.BigDecimal
	 */
	public BigDecimal getOnce_draw_sum() {
		// The instalment amount keeps the caller's scale. Nothing here ties it to fix_draw_num.
		return once_draw_sum;
	}

	
	/**
	 * 属性once_draw_sum的Setter方法.属性名：支款金额(分期金额)(固定期数时输入)
	 *
	 * @param once_draw_sum java.math.BigDecimal
	 */
	public void setOnce_draw_sum(BigDecimal once_draw_sum ) {
	 	this.once_draw_sum = once_draw_sum;
	}

	
	/**
	 * 属性if_drop的Getter方法.属性名：是否断供(自动代开支款单)
	 *
	 * @return Short
	 */
	public Short getIf_drop() {
		// This may be null, which is distinct from any flag value.
		return if_drop;
	}

	
	/**
	 * 属性if_drop的Setter方法.属性名：是否断供(自动代开支款单)
	 *
	 * @param if_drop Short
	 */
	public void setIf_drop(Short if_drop ) {
	 	this.if_drop = if_drop;
	}

	
	/**
	 * 属性if_stop的Getter方法.属性名：是否暂停(自动代开支款单)
	 *
	 * @return Short
	 */
	public Short getIf_stop() {
		return if_stop;
	}

	
	/**
	 * 属性if_stop的Setter方法.属性名：是否暂停(自动代开支款单)
	 *
	 * @param if_stop Short
	 */
	public void setIf_stop(Short if_stop ) {
	 	this.if_stop = if_stop;
	}

	
	/**
	 * 属性pk_draw的Getter方法.属性名：支款单主键
	 *
	 * @return String
	 */
	public String getPk_draw() {
		// The key is stored as a bare string, with no reference object behind it.
		return pk_draw;
	}

	
	/**
	 * 属性pk_draw的Setter方法.属性名：支款单主键
	 *
	 * @param pk_draw String
	 */
	public void setPk_draw(String pk_draw ) {
	 	this.pk_draw = pk_draw;
	}

	
	/**
	 * 属性payMonthsDrawModesetPre的Getter方法.属性名：设定分期请款设定子表PayMonthsDrawModesetPre
	 *
	 * @return Set
	 */
	public Set getPayMonthsDrawModesetPre() {
		// On a new object this is the empty ArraySet from the initializer, but a setter or
		// setChildren(1, null) can make it null.
		return payMonthsDrawModesetPre;
	}

	
	/**
	 * 属性payMonthsDrawModesetPre的Setter方法.属性名：设定分期请款设定子表PayMonthsDrawModesetPre
	 *
	 * @param payMonthsDrawModesetPre Set
	 */
	public void setPayMonthsDrawModesetPre(Set payMonthsDrawModesetPre ) {
	 	// The given set replaces the current one by reference, so later changes to the caller's
	 	// set show up here.
	 	this.payMonthsDrawModesetPre = payMonthsDrawModesetPre;
	}

	
	/**
	 * 属性compensation_mode的Getter方法.属性名：补偿方式
	 *
	 * @return Short
	 */
	public Short getCompensation_mode() {
		// This is a boxed Short, so it is null until set. Compare it with equals.
		return compensation_mode;
	}

	
	/**
	 * 属性compensation_mode的Setter方法.属性名：补偿方式
	 *
	 * @param compensation_mode Short
	 */
	public void setCompensation_mode(Short compensation_mode ) {
	 	this.compensation_mode = compensation_mode;
	}


	
	/**
	 * 属性draw_mode的Getter方法.属性名：分期模式
	 *
	 * @return String
	 */
	public String getDraw_mode() {
		// The mode is a String code. Compare it with equals, never ==.
		return draw_mode;
	}


	
	/**
	 * 属性draw_mode的Setter方法.属性名：分期模式
	 *
	 * @param draw_mode String
	 */
	public void setDraw_mode(String draw_mode ) {
	 	this.draw_mode = draw_mode;
	}


	
	/**
	 * 属性first_draw_flag的Getter方法.属性名：是否先行垫付
	 *
	 * @return Short
	 */
	public Short getFirst_draw_flag() {
		// This flag may be null. Unboxing it unchecked throws NullPointerException.
		return first_draw_flag;
	}


	
	/**
	 * 属性first_draw_flag的Setter方法.属性名：是否先行垫付
	 *
	 * @param first_draw_flag Short
	 */
	public void setFirst_draw_flag(Short first_draw_flag ) {
	 	this.first_draw_flag = first_draw_flag;
	}


	
	/**
	 * 属性once_offset_sum的Getter方法.属性名：逐次冲抵金额
	 *
	 * @return java.math.BigDecimal
	 */
	public BigDecimal getOnce_offset_sum() {
		// The offset amount keeps the caller's scale. Compare it with compareTo.
		return once_offset_sum;
	}


	
	/**
	 * 属性once_offset_sum的Setter方法.属性名：逐次冲抵金额
	 *
	 * @param once_offset_sum java.math.BigDecimal
	 */
	public void setOnce_offset_sum(BigDecimal once_offset_sum ) {
	 	this.once_offset_sum = once_offset_sum;
	}


	
	/**
	 * 属性first_draw_sum的Getter方法.属性名：先行垫付金额
	 *
	 * @return java.math.BigDecimal
	 */
	public BigDecimal getFirst_draw_sum() {
		// Same rules as once_offset_sum: the value may be null, and scale is preserved.
		return first_draw_sum;
	}


	
	/**
	 * 属性first_draw_sum的Setter方法.属性名：先行垫付金额
	 *
	 * @param first_draw_sum java.math.BigDecimal
	 */
	public void setFirst_draw_sum(BigDecimal first_draw_sum ) {
	 	this.first_draw_sum = first_draw_sum;
	}


	
	/**
	 * 属性draw_avenue的Getter方法.属性名：内外部
	 *
	 * @return Short
	 */
	public Short getDraw_avenue() {
		// This is a boxed Short, so it may be null when unset.
		return draw_avenue;
	}


	
	/**
	 * 属性draw_avenue的Setter方法.属性名：内外部
	 *
	 * @param draw_avenue Short
	 */
	public void setDraw_avenue(Short draw_avenue ) {
	 	this.draw_avenue = draw_avenue;
	}


	
	/**
	 * 属性drawModeEditset的Getter方法.属性名：设定分期请款调整子表
	 *
	 * @return Set
	 */
	public Set getDrawModeEditset() {
		// Unlike its sibling sets, this field is private. Outside code reaches it through this
		// getter, setDrawModeEditset, getChildren, or setChildren with index 2.
		return drawModeEditset;
	}


	
	/**
	 * 属性drawModeEditset的Setter方法.属性名：设定分期请款调整子表
	 *
	 * @param drawModeEditset Set
	 */
	public void setDrawModeEditset(Set drawModeEditset ) {
	 	// This has the same effect as setChildren(2, set), null included.
	 	this.drawModeEditset = drawModeEditset;
	}
	
	
	
}
