/*
 * A mutable value object that holds one basic pension drawing entry. It carries the person,
 * vesting, bank account, applicant contact data, operator, checker and grantor stamps, up to four
 * account code/name/percent groups, one beneficiary and numbered custom slots. Every field is
 * public and also has a plain getter and setter that assign or return the field with no checks or
 * conversion. The primary key lives in pk_base_pay. The one child collection, belong_proportion,
 * is also reachable as a one-element array through getChildren and setChildren.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;
import java.util.Set;

import nc.vo.eprk.refvo.BankRefVO;
import nc.vo.eprk.refvo.Custom_refdataRefVO;
import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * Silences the missing serialVersionUID warning. No id is declared, so if instances are serialized
 * Java computes one from the class shape, and adding, removing or retyping a field would make old
 * serialized forms unreadable.
 */
@SuppressWarnings("serial")
public class BasePayInputVO extends AbstractValueObject{
	 /**
     * 基本养老金领取信息主键
     */
	  public String pk_base_pay;
	/**
     * 序号
     */
	  public Long serial_no;
	/**
     * 人员
     */
	  public PersonRefVO pk_person;
	/**
     * 权益归属模式
     */
	  public String vest_mode;  
	/**
	* 归属比例
	*/
	  public BigDecimal vest_percent;
    /**
     * 支取类型
     */
	  public String draw_type;
	/**
     * 开户银行
     */
	  public BankRefVO pk_bank;
	/**
     * 其他银行账户
     */
	  public String other_account_bank;
	/**
     * 开户行名称
     */
	  public  String branch_bank_name;
	/**
     * 户名
     */
	  public  String account_name;
	/**
     * 账号
     */
	  public  String account_code;
	/**
     * 开户省
     */
	  public  String province;
	/**
     * 开户市
     */
	  public  String city;
	/**
     * 领取截止日期
     */
	  public  String dead_date;
	/**
     * 领取起始月
     */
	  public  String pay_begin_month;
	/**
     * 申请人姓名
     */
	  public  String proposer_name;
	/**
     * 申请人证件类型
     */
	  public  String proposer_id_type;
	/**
     * 申请人证号
     */
	  public  String proposer_id_no;
	/**
     * 申请人通讯地址
     */
	  public  String proposer_address;
	/**
     * 申请人邮编
     */
	  public  String proposer_post;
	/**
     * 申请人电话
     */
	  public  String proposer_phone;
	/**
     * 数据状态
     */
	  public Short datastatus;
	/**
     * 单据状态
     */
	  public Short billstatus;
	/**
     * 录入人
     */
	  public UserRefVO pk_operator;
	/**
     * 录入日期
     */
	  public String operate_date;
	/**
     * 录入时间
     */
	  public String operate_time;
	/**
     * 审核人
     */
	  public UserRefVO pk_checker;
	/**
     * 审核日期
     */
	  public String check_date;
	/**
     * 审核时间
     */
	  public String check_time;
	/**
     * 发放人
     */
	  public UserRefVO pk_grantor;
	/**
     * 发放日期
     */
	  public String grant_date;
	/**
     * 发放时间
     */
	  public String grant_time;
	/**
     * 金融机构
     */
	  public OrgRefVO pk_org;
	/**
     * 信息维护表
     */
	  public Info_manageVO pk_info_manage;
	/**
     * 归属比例
     */
	  public Set belong_proportion;
	/**
     * 险种代码
     */
	  public String plan_code;
	/**
     * 账户代码1
     */
	  public String acc_code1;
	/**
     * 账户名称
     */
	  public String acc_name1;
	/**
     * 归属比例1
     */
	  public String vest_percent1;
	/**
     * 账户代码2
     */
	  public String acc_code2;
	/**
     * 账户名称2
     */
	  public String acc_name2;
	/**
     * 归属比例2
     */
	  public String vest_percent2;
	/**
     * 账户代码3
     */
	  public String acc_code3;
	/**
     * 账户名称3
     */
	  public String acc_name3;
	/**
     * 归属比例3
     */
	  public String vest_percent3;
	/**
     * 账户代码4
     */
	  public String acc_code4;
	/**
     * 账户名称4
     */
	  public String acc_name4;
	/**
     * 归属比例4
     */
	  public String vest_percent4;
	/**
     * 受益人姓名1
     */
	  public String bene_name1;
	/**
     * 受益人性别1
     */
	  public String bene_gender1;
	/**
     * 受益人证件类型1
     */
	  public String bene_id_type1;
	/**
     * 受益人证号1
     */
	  public String bene_id_code1;
	/**
     * 受益人出生日期1
     */
	  public String bene_birthday1;
	/**
     * 与员工关系1
     */
	  public String bene_relation1;
	/**
     * 受益顺序1
     */
	  public String bene_order1;
	/**
     * 受益比例1
     */
	  public String bene_percent1;
	/**
     * 受益人支取渠道1
     */
	  public String bene_draw_avenue1;
	/**
     * 受益人开户银行1
     */
	  public String bene_acc_bank1;
	/**
     * 其他银行账户1
     */
	  public String bene_other_acc_bank1;
	/**
     * 受益人开户行名称1
     */
	  public String bene_branch_name1;
	/**
     * 受益人户名1
     */
	  public String bene_acc_name1;
	/**
     * 受益人账号1
     */
	  public String bene_acc_code1;
	/**
     * 受益人开户省1
     */
	  public String bene_province1;
	/**
     * 受益人开户市1
     */
	  public String bene_city1;
    /**
     * 自定义档案1
     */
	  public Custom_refdataRefVO pk_define1;
	/**
	 * 自定义档案2
	 */
	  public Custom_refdataRefVO pk_define2;
	/**
     * 自定义档案3
     */
	  public Custom_refdataRefVO pk_define3;
	/**
     * 自定义项1
     */
	  public String char_define1;
	/**
     * 自定义项2
     */
	  public String char_define2;
	/**
     * 自定义项3
     */
	  public String char_define3;
	/**
     * 自定义数值项1
     */
	  public BigDecimal num_define1;
	/**
     * 自定义数值项2
     */
	  public BigDecimal num_define2;
	/**
     * 自定义数值项3
     */
	  public BigDecimal num_define3;
	/**
     * 自定义日期项1
     */
	  public String date_define1;
	/**
     * 自定义日期项2
     */
	  public String date_define2;
	/**
     * 自定义日期项3
     */
	  public String date_define3;
	/**
     * 自定义日期项4
     */
	  public String date_define4;
	/**
     * 自定义档案4
     */
	  public Custom_refdataRefVO pk_define4;
	/**
     * 自定义档案5
     */
	  public Custom_refdataRefVO pk_define5;
	/**
     * 自定义档案6
     */
	  public Custom_refdataRefVO pk_define6;
	/**
     * 自定义项4
     */
	  public String char_define4;
	/**
     * 自定义项5
     */
	  public String char_define5;
	/**
     * 自定义项6
     */
	  public String char_define6;
	/**
     * 自定义数值项4
     */
	  public BigDecimal num_define4;
	/**
     * 自定义数值项5
     */
	  public BigDecimal num_define5;
	/**
     * 自定义数值项6
     */
	  public BigDecimal num_define6;
	
	
	 /**
	  * These sixteen custom slots (date_define5-8, pk_define7-10, char_define7-10, num_define7-10)
	  * follow the same pattern as the documented ones above. Date slots are Strings, archive slots
	  * are Custom_refdataRefVO references, text slots are Strings and numeric slots are
	  * BigDecimal. Each has its own getter and setter further down.
	  */
	 public String date_define5;
	 public String date_define6;
	 public String date_define7;
	 public String date_define8;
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
	
	/**
	 * 获取主键字段
	 *
	 * @return 返回主键字段
	 */
	@Override
	public String getPrimaryKey() {
		// Returns the same field as getPk_base_pay. The @Override shows AbstractValueObject
		// declares this method, so code written against the base type reaches the key through this
		// name rather than the field name.
		return pk_base_pay;
	}
	
	/**
	 * 设置主键字段值
	 *
	 * @param key 主键字段值
	 */
	@Override
	public void setPrimaryKey(String key) {
		// Writes straight into pk_base_pay with no null or format check. A later setPk_base_pay
		// call, or a direct field write, replaces it the same way, since all three routes share
		// the one field.
		pk_base_pay=key;
		
	}
	/**
	 * Same result as getPrimaryKey. Both read pk_base_pay, so changing one accessor without the
	 * other would split the key into two views of the same field.
	 */
	public String getPk_base_pay() {
		return pk_base_pay;
	}
	public void setPk_base_pay(String pk_base_pay) {
		this.pk_base_pay = pk_base_pay;
	}
	public Long getSerial_no() {
		return serial_no;
	}
	public void setSerial_no(Long serial_no) {
		this.serial_no = serial_no;
	}
	public PersonRefVO getPk_person() {
		return pk_person;
	}
	public void setPk_person(PersonRefVO pk_person) {
		this.pk_person = pk_person;
	}
	/**
	 * vest_percent is held as a BigDecimal, while the numbered vest_percent1 to vest_percent4
	 * below are Strings. Code copying between them has to convert, and nothing here does that
	 * conversion.
	 */
	public BigDecimal getVest_percent() {
		return vest_percent;
	}
	public void setVest_percent(BigDecimal vest_percent) {
		this.vest_percent = vest_percent;
	}
	public String getDraw_type() {
		return draw_type;
	}
	public void setDraw_type(String draw_type) {
		this.draw_type = draw_type;
	}
	public String getVest_mode() {
		return vest_mode;
	}
	public void setVest_mode(String vest_mode) {
		this.vest_mode = vest_mode;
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
	public String getPay_begin_month() {
		return pay_begin_month;
	}
	public void setPay_begin_month(String pay_begin_month) {
		this.pay_begin_month = pay_begin_month;
	}
	public String getProposer_name() {
		return proposer_name;
	}
	public void setProposer_name(String proposer_name) {
		this.proposer_name = proposer_name;
	}
	public String getProposer_id_type() {
		return proposer_id_type;
	}
	public void setProposer_id_type(String proposer_id_type) {
		this.proposer_id_type = proposer_id_type;
	}
	public String getProposer_id_no() {
		return proposer_id_no;
	}
	public void setProposer_id_no(String proposer_id_no) {
		this.proposer_id_no = proposer_id_no;
	}
	public String getProposer_address() {
		return proposer_address;
	}
	public void setProposer_address(String proposer_address) {
		this.proposer_address = proposer_address;
	}
	public String getProposer_post() {
		return proposer_post;
	}
	public void setProposer_post(String proposer_post) {
		this.proposer_post = proposer_post;
	}
	public String getProposer_phone() {
		return proposer_phone;
	}
	public void setProposer_phone(String proposer_phone) {
		this.proposer_phone = proposer_phone;
	}
	/**
	 * datastatus and billstatus are boxed Short, so both can be null until set. Callers unboxing
	 * them to short would throw NullPointerException on a fresh object.
	 */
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
	/**
	 * Operator, checker and grantor are each stored as a UserRefVO reference. Each one pairs with
	 * its own date and time String fields, and the setters do not tie the three together.
	 */
	public UserRefVO getPk_operator() {
		return pk_operator;
	}
	public void setPk_operator(UserRefVO pk_operator) {
		this.pk_operator = pk_operator;
	}
	/**
	 * Dates and times throughout this class are plain Strings. No parsing or format check happens
	 * here, so any text, including an empty string, is accepted and returned unchanged.
	 */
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
	public OrgRefVO getPk_org() {
		return pk_org;
	}
	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}
	/**
	 * Holds an Info_manageVO object itself, not a key String, despite the pk_ prefix. The setter
	 * stores the reference given.
	 */
	public Info_manageVO getPk_info_manage() {
		return pk_info_manage;
	}
	public void setPk_info_manage(Info_manageVO pk_info_manage) {
		this.pk_info_manage = pk_info_manage;
	}
	public String getOther_account_bank() {
		return other_account_bank;
	}
	/**
	 * Unlike most setters here, the parameter has a different name from the field, so the
	 * assignment works without this. Renaming the parameter to other_account_bank would make the
	 * line assign the parameter to itself.
	 */
	public void setOther_account_bank(String otherAccountBank) {
		other_account_bank = otherAccountBank;
	}

	public BankRefVO getPk_bank() {
		return pk_bank;
	}

	/**
	 * Same pattern as above: the assignment relies on pkBank differing from the field name
	 * pk_bank.
	 */
	public void setPk_bank(BankRefVO pkBank) {
		pk_bank = pkBank;
	}

	/**
	 * Returns the raw, untyped Set reference itself. Mutating the returned set mutates the one
	 * this object holds, because Java assignment and return pass the reference.
	 */
	public Set getBelong_proportion() {
		return belong_proportion;
	}

	/**
	 * Stores the caller's set by reference. A null argument clears the child collection, which
	 * getChildren then reports as a one-element array holding null.
	 */
	public void setBelong_proportion(Set belongProportion) {
		this.belong_proportion = belongProportion;
	}

	/**
	 * Exposes the single child collection as an array so it can be handled together with any other
	 * array of child sets. The length is fixed at one.
	 */
	public Set[] getChildren() {
		// A new array is built on each call. Replacing an element of the returned array does not
		// change belong_proportion, but changing the Set inside it does.
		return new Set[]{belong_proportion};
	}

	/**
	 * Returns a fixed table name regardless of field values. This object's own state never changes
	 * it.
	 */
	public String getParentTableName() {
		return "eprk_draw";
	}

	/**
	 * Accepts the array shape that getChildren produces. Example: setChildren(new Set[]{a, b})
	 * keeps a and ignores b; setChildren(new Set[0]) or setChildren(null) sets belong_proportion
	 * to null; setChildren(new Set[]{null}) leaves the previous set in place.
	 */
	public void setChildren(Set[] set) {
		// The null test comes first so set.length is never read on a null array. A length of zero
		// takes the same clearing branch.
		if (set == null || set.length <= 0){
			// Only the missing or empty array clears the field. A null first element does not
			// reach this line.
			this.belong_proportion = null;
		}else{
			// A null first element is skipped, so the previous belong_proportion survives. This
			// differs from setBelong_proportion(null), which does clear it. Elements after index
			// zero are never read.
			if(set[0] != null)
				this.belong_proportion = set[0];
		}
		
	}

	/**
	 * Account groups 1 to 4 each hold a code, a name and a vest_percentN String in separate
	 * fields. The name is the only group member named accNameN in the setter parameters; the
	 * vest_percent setters use the field name and this.
	 */
	public String getAcc_code1() {
		return acc_code1;
	}

	public void setAcc_code1(String accCode1) {
		acc_code1 = accCode1;
	}

	public String getAcc_name1() {
		return acc_name1;
	}

	public void setAcc_name1(String accName1) {
		acc_name1 = accName1;
	}

	

	public String getAcc_code2() {
		return acc_code2;
	}

	public void setAcc_code2(String accCode2) {
		acc_code2 = accCode2;
	}

	public String getAcc_name2() {
		return acc_name2;
	}

	public void setAcc_name2(String accName2) {
		acc_name2 = accName2;
	}
	
	public String getAcc_code3() {
		return acc_code3;
	}

	public void setAcc_code3(String accCode3) {
		acc_code3 = accCode3;
	}

	public String getAcc_name3() {
		return acc_name3;
	}

	public void setAcc_name3(String accName3) {
		acc_name3 = accName3;
	}
	
	public String getAcc_code4() {
		return acc_code4;
	}

	public void setAcc_code4(String accCode4) {
		acc_code4 = accCode4;
	}

	public String getAcc_name4() {
		return acc_name4;
	}

	public void setAcc_name4(String accName4) {
		acc_name4 = accName4;
	}

	/**
	 * Held as a String, unlike the BigDecimal vest_percent. No numeric check is made, so any text
	 * is stored as given.
	 */
	public String getVest_percent1() {
		return vest_percent1;
	}

	public void setVest_percent1(String vest_percent1) {
		this.vest_percent1 = vest_percent1;
	}

	public String getVest_percent2() {
		return vest_percent2;
	}

	public void setVest_percent2(String vest_percent2) {
		this.vest_percent2 = vest_percent2;
	}

	public String getVest_percent3() {
		return vest_percent3;
	}

	public void setVest_percent3(String vest_percent3) {
		this.vest_percent3 = vest_percent3;
	}

	public String getVest_percent4() {
		return vest_percent4;
	}

	public void setVest_percent4(String vest_percent4) {
		this.vest_percent4 = vest_percent4;
	}

	public String getPlan_code() {
		return plan_code;
	}

	public void setPlan_code(String plan_code) {
		this.plan_code = plan_code;
	}

	/**
	 * Only one beneficiary slot, suffixed 1, exists in this class. Its personal, order, percentage
	 * and bank fields are all Strings set independently.
	 */
	public String getBene_name1() {
		return bene_name1;
	}

	public void setBene_name1(String beneName1) {
		bene_name1 = beneName1;
	}

	public String getBene_gender1() {
		return bene_gender1;
	}

	public void setBene_gender1(String beneGender1) {
		bene_gender1 = beneGender1;
	}

	public String getBene_id_type1() {
		return bene_id_type1;
	}

	public void setBene_id_type1(String beneIdType1) {
		bene_id_type1 = beneIdType1;
	}

	public String getBene_id_code1() {
		return bene_id_code1;
	}

	public void setBene_id_code1(String beneIdCode1) {
		bene_id_code1 = beneIdCode1;
	}

	public String getBene_birthday1() {
		return bene_birthday1;
	}

	public void setBene_birthday1(String beneBirthday1) {
		bene_birthday1 = beneBirthday1;
	}

	public String getBene_relation1() {
		return bene_relation1;
	}

	public void setBene_relation1(String beneRelation1) {
		bene_relation1 = beneRelation1;
	}

	public String getBene_order1() {
		return bene_order1;
	}

	public void setBene_order1(String beneOrder1) {
		bene_order1 = beneOrder1;
	}

	public String getBene_percent1() {
		return bene_percent1;
	}

	/**
	 * Stored as text like the other beneficiary fields. No range or sum check against other
	 * percentages happens here.
	 */
	public void setBene_percent1(String benePercent1) {
		bene_percent1 = benePercent1;
	}

	public String getBene_draw_avenue1() {
		return bene_draw_avenue1;
	}

	public void setBene_draw_avenue1(String beneDrawAvenue1) {
		bene_draw_avenue1 = beneDrawAvenue1;
	}

	public String getBene_acc_bank1() {
		return bene_acc_bank1;
	}

	public void setBene_acc_bank1(String beneAccBank1) {
		bene_acc_bank1 = beneAccBank1;
	}

	public String getBene_other_acc_bank1() {
		return bene_other_acc_bank1;
	}

	public void setBene_other_acc_bank1(String beneOtherAccBank1) {
		bene_other_acc_bank1 = beneOtherAccBank1;
	}

	public String getBene_branch_name1() {
		return bene_branch_name1;
	}

	public void setBene_branch_name1(String beneBranchName1) {
		bene_branch_name1 = beneBranchName1;
	}

	public String getBene_acc_name1() {
		return bene_acc_name1;
	}

	public void setBene_acc_name1(String beneAccName1) {
		bene_acc_name1 = beneAccName1;
	}

	public String getBene_acc_code1() {
		return bene_acc_code1;
	}

	public void setBene_acc_code1(String beneAccCode1) {
		bene_acc_code1 = beneAccCode1;
	}

	public String getBene_province1() {
		return bene_province1;
	}

	public void setBene_province1(String beneProvince1) {
		bene_province1 = beneProvince1;
	}

	public String getBene_city1() {
		return bene_city1;
	}

	public void setBene_city1(String beneCity1) {
		bene_city1 = beneCity1;
	}

	/**
	 * Custom archive slots hold Custom_refdataRefVO references, while the char_, num_ and date_
	 * slots hold String, BigDecimal and String values. Each slot is independent, and nothing
	 * orders or links them.
	 */
	public Custom_refdataRefVO getPk_define1() {
		return pk_define1;
	}

	public void setPk_define1(Custom_refdataRefVO pkDefine1) {
		pk_define1 = pkDefine1;
	}
	
	public Custom_refdataRefVO getPk_define2() {
		return pk_define2;
	}

	public void setPk_define2(Custom_refdataRefVO pkDefine2) {
		pk_define2 = pkDefine2;
	}

	public Custom_refdataRefVO getPk_define3() {
		return pk_define3;
	}

	public void setPk_define3(Custom_refdataRefVO pkDefine3) {
		pk_define3 = pkDefine3;
	}

	public String getChar_define1() {
		return char_define1;
	}

	public void setChar_define1(String charDefine1) {
		char_define1 = charDefine1;
	}

	public String getChar_define2() {
		return char_define2;
	}

	public void setChar_define2(String charDefine2) {
		char_define2 = charDefine2;
	}

	public String getChar_define3() {
		return char_define3;
	}

	public void setChar_define3(String charDefine3) {
		char_define3 = charDefine3;
	}

	public BigDecimal getNum_define1() {
		return num_define1;
	}

	public void setNum_define1(BigDecimal numDefine1) {
		num_define1 = numDefine1;
	}

	public BigDecimal getNum_define2() {
		return num_define2;
	}

	public void setNum_define2(BigDecimal numDefine2) {
		num_define2 = numDefine2;
	}

	public BigDecimal getNum_define3() {
		return num_define3;
	}

	public void setNum_define3(BigDecimal numDefine3) {
		num_define3 = numDefine3;
	}

	public String getDate_define1() {
		return date_define1;
	}

	public void setDate_define1(String dateDefine1) {
		date_define1 = dateDefine1;
	}

	public String getDate_define2() {
		return date_define2;
	}

	public void setDate_define2(String dateDefine2) {
		date_define2 = dateDefine2;
	}

	public Custom_refdataRefVO getPk_define4() {
		return pk_define4;
	}

	public void setPk_define4(Custom_refdataRefVO pkDefine4) {
		pk_define4 = pkDefine4;
	}
	public Custom_refdataRefVO getPk_define5() {
		return pk_define5;
	}

	public void setPk_define5(Custom_refdataRefVO pkDefine5) {
		pk_define5 = pkDefine5;
	}

	public Custom_refdataRefVO getPk_define6() {
		return pk_define6;
	}

	public void setPk_define6(Custom_refdataRefVO pkDefine6) {
		pk_define6 = pkDefine6;
	}

	public String getChar_define4() {
		return char_define4;
	}

	public void setChar_define4(String charDefine4) {
		char_define4 = charDefine4;
	}
	public String getChar_define5() {
		return char_define5;
	}

	public void setChar_define5(String charDefine5) {
		char_define5 = charDefine5;
	}

	public String getChar_define6() {
		return char_define6;
	}

	public void setChar_define6(String charDefine6) {
		char_define6 = charDefine6;
	}

	public BigDecimal getNum_define4() {
		return num_define4;
	}

	public void setNum_define4(BigDecimal numDefine4) {
		num_define4 = numDefine4;
	}

	public BigDecimal getNum_define5() {
		return num_define5;
	}

	public void setNum_define5(BigDecimal numDefine5) {
		num_define5 = numDefine5;
	}

	public BigDecimal getNum_define6() {
		return num_define6;
	}

	public void setNum_define6(BigDecimal numDefine6) {
		num_define6 = numDefine6;
	}

	public String getDate_define3() {
		return date_define3;
	}

	public void setDate_define3(String dateDefine3) {
		date_define3 = dateDefine3;
	}

	public String getDate_define4() {
		return date_define4;
	}

	public void setDate_define4(String dateDefine4) {
		date_define4 = dateDefine4;
	}

	/**
	 * From date_define5 on, the setters use this with a same-named parameter rather than the
	 * differently named parameter style used for slots 1 to 4.
	 */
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

	/**
	 * Last accessor. Like the others it stores the given BigDecimal reference, null included,
	 * without scaling or rounding.
	 */
	public void setNum_define10(BigDecimal num_define10) {
		this.num_define10 = num_define10;
	}
	
}
