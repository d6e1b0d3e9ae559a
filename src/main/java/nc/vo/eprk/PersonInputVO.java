/*
 * Carries one person's input record between layers as a mutable bean that does no computation:
 * every value sits in a public field and is mirrored by a getter and setter that read or assign it
 * unchanged. All fields are reference types and no constructor is declared, so a fresh instance
 * has every field null until a caller fills it. Callers can fill it through the setters or by
 * assigning the public fields directly, and both routes reach the same storage. getPrimaryKey and
 * setPrimaryKey are routed to pk_person. No call order is required, and no setter checks or
 * converts its argument.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;
import java.util.Set;

import nc.vo.eprk.refvo.CorpDeptRefVO;
import nc.vo.eprk.refvo.CorporationRefVO;
import nc.vo.eprk.refvo.Custom_refdataRefVO;
import nc.vo.eprk.refvo.Identity_typeRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * Declares no constructor, so each instance starts with nothing initialised and any reader must
 * allow for null. This includes the boxed Integer and Short fields, which throw
 * NullPointerException if unboxed to int or short while still unset.
 */
public class PersonInputVO extends AbstractValueObject {

	/**
	 * 人员
	 */
	public String pk_person;
	/**
	 * 序号
	 */
	public String serial_no;
	/**
	 * 所属企业
	 */
	public CorporationRefVO pk_corporation;
	/**
	 * 用工编号
	 */
	public String code;
	/**
	 * 姓名
	 */
	public String name;
	/**
	 * 性别
	 */
	public String gender;
	/**
	 * 证件类型
	 */
	public Identity_typeRefVO pk_identity_type;
	/**
	 * 证件号码
	 */
	public String identity_no;
	/**
	 * 出生日期
	 */
	public String birthday;
	/**
	 * 人员类型
	 */
	public String person_type;
	/**
	 * 所属部门
	 */
	public CorpDeptRefVO pk_corp_dept;
	/**
	 * 退休年龄
	 */
	public String retire_age;
	/**
	 * 最后缴费工资额
	 */
	public String last_wage_sum;
	/**
	 * 联系地址
	 */
	public String address;
	/**
	 * 邮政编码
	 */
	public String postcode;
	/**
	 * 电子邮件
	 */
	public String email;
	/**
	 * 电话号码
	 */
	public String telephone;
	/**
	 * 参加工作日期
	 */
	public String employed_date;
	/**
	 * 加入本单位日期
	 */
	public String join_date;
	/**
	 * 计划加入日期
	 */
	public String join_plan_date;
	/**
	 * 累计调整年龄
	 */
	public Integer ajust_age;
	/**
	 * 加入状态
	 */
	public Short join_status;
	/**
	 * 累计调整年度
	 */
	public Integer ajust_year;
	/**
	 * 缴费状态
	 */
	public Short contr_status;
	/**
	 * 退休计划编码
	 */
	public String plan_code;
	/**
	 * 证件附件
	 */
	public byte[] attach_file;
	/**
	 * 数据状态
	 */
	public Short datastatus;
	/**
	 * 单据状态
	 */
	public Short billstatus;
	/**
	 * 制单人
	 */
	public UserRefVO pk_operator;
	/**
	 * 制单日期
	 */
	public String operate_date;
	/**
	 * 制单时间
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
	 * 批准人
	 */
	public UserRefVO pk_grantor;
	/**
	 * 批准日期
	 */
	public String grant_date;
	/**
	 * 批准时间
	 */
	public String grant_time;
	/**
	 * 所属组织
	 */
	public OrgRefVO pk_org;
	/**
	 * 备注
	 */
	public String memo;
	/**
	 * Typed as Info_manageVO rather than as one of the ...RefVO types used by the other linked
	 * fields. The setter keeps the caller's instance itself, so later edits to that instance are
	 * seen through this record too.
	 */
	public Info_manageVO pk_info_manage;
	/**
	 * 人员状态
	 */
	public Short person_status;
	/**
	 * 账户状态
	 */
	public String account_status;
	/**
	 * 生效日期
	 */
	public String effect_date;
	/**
	 * 信息来源
	 */
	public Integer data_source;
	/**
	 * 人员缴费表
	 */
	public Set person_contrset;
	/**
	 * 受益人信息表
	 */
	public Set person_beneficiaryset;
	/**
	 * 缴存比例调整表
	 */
	public Set person_fundset;
	
	/**
	 * Flat fields for a single beneficiary, with only suffix 1, kept next to the
	 * person_beneficiaryset collection. Birthday, sequence and percent are all raw text, so
	 * comparing sequences needs parsing first: as Strings, "10" sorts before "9".
	 */
	public String             beneName1            ;
	public String             beneGender1          ;
	public String             beneIdType1          ;
	public String             beneIdNo1            ;
	public String             beneBirthday1        ;
	public String             beneRelation1        ;
	public String             beneSequence1        ;
	public String             benePercent1         ;
	/**
	 * Six numbered slots, each a type, name and amount triple, all text. The slots are separate
	 * members rather than an array, so code handling them must name each one, for example inSum1
	 * through inSum6. Using an amount as a number needs parsing, such as new
	 * BigDecimal("1200.50"). A null amount throws NullPointerException there, and an empty one
	 * throws NumberFormatException.
	 */
	public String             inAccType1       ;
	public String             inAccName1       ;
	public String             inSum1           ;
	
	public String             inAccType2       ;
	public String             inAccName2       ;
	public String             inSum2           ;
	
	public String             inAccType3       ;
	public String             inAccName3       ;
	public String             inSum3           ;
	
	public String             inAccType4       ;
	public String             inAccName4       ;
	public String             inSum4           ;
	
	public String             inAccType5       ;
	public String             inAccName5       ;
	public String             inSum5           ;
	
	public String             inAccType6       ;
	public String             inAccName6       ;
	public String             inSum6           ;
	
    /**
     * Five numbered slots of code, name and percent, all text. Adding percents with + concatenates
     * instead of summing, so "40" + "60" yields "4060" rather than 100. Parse each value before
     * computing any total or checking a range.
     */
    public String             investCode1 ;
    public String             investName1 ;
    public String             investPercent1;
    public String             investCode2 ;
    public String             investName2 ;
    public String             investPercent2;
    public String             investCode3 ;
    public String             investName3 ;
    public String             investPercent3;
    public String             investCode4 ;
    public String             investName4 ;
    public String             investPercent4;
    public String             investCode5 ;
    public String             investName5 ;
    public String             investPercent5;
    
    /**
     * Generic extension fields spread over three blocks: ten Custom_refdataRefVO references, ten
     * text values, ten BigDecimal values and eight text dates. Block one holds numbers 1 to 3
     * (dates 1 and 2), block two holds 4 to 6 (dates 3 and 4), and block three holds 7 to 10
     * (dates 5 to 8).
     */
    public Custom_refdataRefVO pk_define1      ;
	public Custom_refdataRefVO pk_define2      ;
	public Custom_refdataRefVO pk_define3      ;
	public String              char_define1    ;
	public String              char_define2    ;
	public String              char_define3    ;
	/**
	 * BigDecimal equality is scale-sensitive: new BigDecimal("1.0").equals(new BigDecimal("1.00"))
	 * is false while compareTo returns 0. Compare these numeric extension values with compareTo
	 * when only the amount matters.
	 */
	public BigDecimal          num_define1     ;
	public BigDecimal          num_define2     ;
	public BigDecimal          num_define3     ;
	/**
	 * Dates here are strings with no enforced format, so String ordering matches date ordering
	 * only for fixed-width text. For example, "2020-9-1" compares greater than "2020-10-1" because
	 * '9' follows '1' at the sixth character.
	 */
	public String              date_define1    ;
	public String              date_define2    ;
	
	public Custom_refdataRefVO pk_define4      ;
	public Custom_refdataRefVO pk_define5      ;
	public Custom_refdataRefVO pk_define6      ;
	public String              char_define4    ;
	public String              char_define5    ;
	public String              char_define6    ;
	public BigDecimal          num_define4     ;
	public BigDecimal          num_define5     ;
	public BigDecimal          num_define6     ;
	public String              date_define3    ;
	public String              date_define4    ;
	
	public Custom_refdataRefVO pk_define7      ;
	public Custom_refdataRefVO pk_define8      ;
	public Custom_refdataRefVO pk_define9      ;
	public Custom_refdataRefVO pk_define10     ;
	public String              char_define7    ;
	public String              char_define8    ;
	public String              char_define9    ;
	public String              char_define10   ;
	public BigDecimal          num_define7     ;
	public BigDecimal          num_define8     ;
	public BigDecimal          num_define9     ;
	public BigDecimal          num_define10    ;
	public String              date_define5    ;
	public String              date_define6    ;
	public String              date_define7    ;
	public String              date_define8    ;
	
	
	/**
	* 返回数据主键值
	*
	* @return String
	*/
	public String getPrimaryKey() {
		// Reads pk_person, the same field behind getPk_person, so the generic key view and the
		// person-specific accessor always agree.
		return this.pk_person;
	}

	/**
	* 设置数据主键值
	*
	* @param String key
	*/
	public void setPrimaryKey(String key) {
		// Overwrites pk_person without any check, so passing null clears the key and a later
		// getPrimaryKey or getPk_person returns null.
		this.pk_person = key;
	}

	public String getPk_person() {
		return pk_person;
	}

	/**
	 * Same effect as setPrimaryKey, because both assign pk_person. Either setter may be used, and
	 * the last call wins.
	 */
	public void setPk_person(String pkPersonIn) {
		pk_person = pkPersonIn;
	}

	public String getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

	/**
	 * Returns the stored reference object itself, not a copy, so changes a caller makes to it
	 * alter what this record holds.
	 */
	public CorporationRefVO getPk_corporation() {
		return pk_corporation;
	}

	public void setPk_corporation(CorporationRefVO pk_corporation) {
		this.pk_corporation = pk_corporation;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public Identity_typeRefVO getPk_identity_type() {
		return pk_identity_type;
	}

	public void setPk_identity_type(Identity_typeRefVO pk_identity_type) {
		this.pk_identity_type = pk_identity_type;
	}

	public String getIdentity_no() {
		return identity_no;
	}

	public void setIdentity_no(String identity_no) {
		this.identity_no = identity_no;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public CorpDeptRefVO getPk_corp_dept() {
		return pk_corp_dept;
	}

	public void setPk_corp_dept(CorpDeptRefVO pk_corp_dept) {
		this.pk_corp_dept = pk_corp_dept;
	}

	/**
	 * Held as text, so arithmetic needs parsing. Integer.parseInt("60") gives 60, while a null or
	 * blank value throws NumberFormatException.
	 */
	public String getRetire_age() {
		return retire_age;
	}

	public void setRetire_age(String retire_age) {
		this.retire_age = retire_age;
	}

	/**
	 * An amount held as text. Parsing it with BigDecimal rather than double keeps a value such as
	 * "0.10" at its exact decimal scale.
	 */
	public String getLast_wage_sum() {
		return last_wage_sum;
	}

	public void setLast_wage_sum(String last_wage_sum) {
		this.last_wage_sum = last_wage_sum;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	/**
	 * The date setters store whatever text is passed. Nothing here normalises separators or
	 * relates join_date, join_plan_date and employed_date to each other.
	 */
	public String getEmployed_date() {
		return employed_date;
	}

	public void setEmployed_date(String employed_date) {
		this.employed_date = employed_date;
	}

	public String getJoin_date() {
		return join_date;
	}

	public void setJoin_date(String join_date) {
		this.join_date = join_date;
	}

	public String getJoin_plan_date() {
		return join_plan_date;
	}

	public void setJoin_plan_date(String join_plan_date) {
		this.join_plan_date = join_plan_date;
	}

	/**
	 * Returns the boxed value, so writing int a = getAjust_age() throws NullPointerException while
	 * the field is still unset.
	 */
	public Integer getAjust_age() {
		return ajust_age;
	}

	public void setAjust_age(Integer ajust_age) {
		this.ajust_age = ajust_age;
	}

	/**
	 * Status codes are boxed Shorts. Comparing two of them with == compares references, and only
	 * values from -128 to 127 are guaranteed to be cached, so use equals or shortValue().
	 */
	public Short getJoin_status() {
		return join_status;
	}

	public void setJoin_status(Short join_status) {
		this.join_status = join_status;
	}

	public Integer getAjust_year() {
		return ajust_year;
	}

	public void setAjust_year(Integer ajust_year) {
		this.ajust_year = ajust_year;
	}

	public Short getContr_status() {
		return contr_status;
	}

	public void setContr_status(Short contr_status) {
		this.contr_status = contr_status;
	}

	public String getPlan_code() {
		return plan_code;
	}

	public void setPlan_code(String plan_code) {
		this.plan_code = plan_code;
	}

	/**
	 * Returns the held array itself, so writing into the returned bytes changes this record's
	 * attachment. The result is null until a setter or direct assignment supplies an array.
	 */
	public byte[] getAttach_file() {
		return attach_file;
	}

	/**
	 * Keeps the caller's array by reference. If the caller later reuses that buffer, the new bytes
	 * also show up here.
	 */
	public void setAttach_file(byte[] attachFile) {
		attach_file = attachFile;
	}

	public OrgRefVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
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

	/**
	 * Operator, checker and grantor each pair a UserRefVO with a separate date string and time
	 * string. The three parts are set independently, so a record can hold a user with no date, or
	 * a date with no user.
	 */
	public UserRefVO getPk_operator() {
		return pk_operator;
	}

	public void setPk_operator(UserRefVO pkOperator) {
		pk_operator = pkOperator;
	}

	public String getOperate_date() {
		return operate_date;
	}

	public void setOperate_date(String operateDate) {
		operate_date = operateDate;
	}

	public String getOperate_time() {
		return operate_time;
	}

	public void setOperate_time(String operateTime) {
		operate_time = operateTime;
	}

	public UserRefVO getPk_checker() {
		return pk_checker;
	}

	public void setPk_checker(UserRefVO pkChecker) {
		pk_checker = pkChecker;
	}

	public String getCheck_date() {
		return check_date;
	}

	public void setCheck_date(String checkDate) {
		check_date = checkDate;
	}

	public String getCheck_time() {
		return check_time;
	}

	public void setCheck_time(String checkTime) {
		check_time = checkTime;
	}

	public UserRefVO getPk_grantor() {
		return pk_grantor;
	}

	public void setPk_grantor(UserRefVO pkGrantor) {
		pk_grantor = pkGrantor;
	}

	public String getGrant_date() {
		return grant_date;
	}

	public void setGrant_date(String grantDate) {
		grant_date = grantDate;
	}

	public String getGrant_time() {
		return grant_time;
	}

	public void setGrant_time(String grantTime) {
		grant_time = grantTime;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}



	public Info_manageVO getPk_info_manage() {
		return pk_info_manage;
	}

	public void setPk_info_manage(Info_manageVO pkInfoManage) {
		pk_info_manage = pkInfoManage;
	}

	public Short getPerson_status() {
		return person_status;
	}

	public void setPerson_status(Short personStatus) {
		person_status = personStatus;
	}

	public String getAccount_status() {
		return account_status;
	}

	public void setAccount_status(String accountStatus) {
		account_status = accountStatus;
	}

	public String getEffect_date() {
		return effect_date;
	}

	public void setEffect_date(String effectDate) {
		effect_date = effectDate;
	}

	/**
	 * An Integer code with no range enforced: any value is accepted, including null and negatives.
	 */
	public Integer getData_source() {
		return data_source;
	}

	public void setData_source(Integer dataSource) {
		data_source = dataSource;
	}

	/**
	 * Raw Set with no element type, so elements come back as Object and need a cast. The cast
	 * fails with ClassCastException if something of a different type was put in.
	 */
	public Set getPerson_contrset() {
		return person_contrset;
	}

	/**
	 * Stores the caller's set itself, so adding to or removing from it afterwards changes this
	 * record's contents. Null is accepted and leaves the collection absent rather than empty.
	 */
	public void setPerson_contrset(Set personContrset) {
		person_contrset = personContrset;
	}

	/**
	 * This raw set and the flat beneficiary fields are independent: filling one does not populate
	 * the other.
	 */
	public Set getPerson_beneficiaryset() {
		return person_beneficiaryset;
	}

	public void setPerson_beneficiaryset(Set personBeneficiaryset) {
		person_beneficiaryset = personBeneficiaryset;
	}

	/**
	 * Uses the same raw-type and shared-reference handling as the other two sets, with the same
	 * casting and aliasing rules.
	 */
	public Set getPerson_fundset() {
		return person_fundset;
	}

	public void setPerson_fundset(Set personFundset) {
		person_fundset = personFundset;
	}

	public String getBeneName1() {
		return beneName1;
	}
	
	public void setBeneName1(String beneName1) {
		this.beneName1 = beneName1;
	}
	
	public String getBeneGender1() {
		return beneGender1;
	}
	
	public void setBeneGender1(String beneGender1) {
		this.beneGender1 = beneGender1;
	}
	
	public String getBeneIdType1() {
		return beneIdType1;
	}
	
	public void setBeneIdType1(String beneIdType1) {
		this.beneIdType1 = beneIdType1;
	}
	
	public String getBeneIdNo1() {
		return beneIdNo1;
	}
	
	public void setBeneIdNo1(String beneIdNo1) {
		this.beneIdNo1 = beneIdNo1;
	}
	
	public String getBeneBirthday1() {
		return beneBirthday1;
	}
	
	public void setBeneBirthday1(String beneBirthday1) {
		this.beneBirthday1 = beneBirthday1;
	}
	
	public String getBeneRelation1() {
		return beneRelation1;
	}
	
	public void setBeneRelation1(String beneRelation1) {
		this.beneRelation1 = beneRelation1;
	}
	
	public String getBeneSequence1() {
		return beneSequence1;
	}
	
	public void setBeneSequence1(String beneSequence1) {
		this.beneSequence1 = beneSequence1;
	}
	
	/**
	 * Percent is text, so "50.0" and "50" are different Strings and equals does not treat them as
	 * the same share.
	 */
	public String getBenePercent1() {
		return benePercent1;
	}
	
	public void setBenePercent1(String benePercent1) {
		this.benePercent1 = benePercent1;
	}
	
	public String getInAccType1() {
		return inAccType1;
	}
	public void setInAccType1(String inAccType1) {
		this.inAccType1 = inAccType1;
	}
	/**
	 * Only slots 1 and 2 of the amount accessors sit here. The inAccName1 and inAccName2 accessors
	 * and all slot 3 to 6 accessors appear further down, so find them by name when editing.
	 */
	public String getInSum1() {
		return inSum1;
	}
	public void setInSum1(String inSum1) {
		this.inSum1 = inSum1;
	}
	public String getInAccType2() {
		return inAccType2;
	}
	public void setInAccType2(String inAccType2) {
		this.inAccType2 = inAccType2;
	}
	public String getInSum2() {
		return inSum2;
	}
	public void setInSum2(String inSum2) {
		this.inSum2 = inSum2;
	}
	
	/**
	 * Percent accessors for slots 1 and 2 sit here. The code and name accessors for every slot
	 * come later, after the slot 3 to 5 percent pairs.
	 */
	public String getInvestPercent1() {
		return investPercent1;
	}

	public void setInvestPercent1(String investPercent1) {
		this.investPercent1 = investPercent1;
	}

	public String getInvestPercent2() {
		return investPercent2;
	}

	public void setInvestPercent2(String investPercent2) {
		this.investPercent2 = investPercent2;
	}

	/**
	 * Returns the stored reference, which is null until a setter or direct assignment supplies
	 * one.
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
	public String getInAccName1() {
		return inAccName1;
	}
	public void setInAccName1(String inAccName1) {
		this.inAccName1 = inAccName1;
	}
	public String getInAccName2() {
		return inAccName2;
	}
	public void setInAccName2(String inAccName2) {
		this.inAccName2 = inAccName2;
	}

	/**
	 * person_type is plain text, unlike the Short status codes, so callers compare it with equals
	 * rather than by numeric value.
	 */
	public String getPerson_type() {
		return person_type;
	}

	public void setPerson_type(String person_type) {
		this.person_type = person_type;
	}

	public String getInAccType3() {
		return inAccType3;
	}

	public void setInAccType3(String inAccType3) {
		this.inAccType3 = inAccType3;
	}

	public String getInAccName3() {
		return inAccName3;
	}

	public void setInAccName3(String inAccName3) {
		this.inAccName3 = inAccName3;
	}

	public String getInSum3() {
		return inSum3;
	}

	public void setInSum3(String inSum3) {
		this.inSum3 = inSum3;
	}

	public String getInAccType4() {
		return inAccType4;
	}

	public void setInAccType4(String inAccType4) {
		this.inAccType4 = inAccType4;
	}

	public String getInAccName4() {
		return inAccName4;
	}

	public void setInAccName4(String inAccName4) {
		this.inAccName4 = inAccName4;
	}

	public String getInSum4() {
		return inSum4;
	}

	public void setInSum4(String inSum4) {
		this.inSum4 = inSum4;
	}

	public String getInAccType5() {
		return inAccType5;
	}

	public void setInAccType5(String inAccType5) {
		this.inAccType5 = inAccType5;
	}

	public String getInAccName5() {
		return inAccName5;
	}

	public void setInAccName5(String inAccName5) {
		this.inAccName5 = inAccName5;
	}

	public String getInSum5() {
		return inSum5;
	}

	public void setInSum5(String inSum5) {
		this.inSum5 = inSum5;
	}

	public String getInAccType6() {
		return inAccType6;
	}

	public void setInAccType6(String inAccType6) {
		this.inAccType6 = inAccType6;
	}

	public String getInAccName6() {
		return inAccName6;
	}

	public void setInAccName6(String inAccName6) {
		this.inAccName6 = inAccName6;
	}

	/**
	 * Last of the six amount slots. A sum over slots 1 to 6 must skip or default any unset slot
	 * before parsing, since a null amount cannot be parsed.
	 */
	public String getInSum6() {
		return inSum6;
	}

	public void setInSum6(String inSum6) {
		this.inSum6 = inSum6;
	}

	public String getInvestPercent3() {
		return investPercent3;
	}

	public void setInvestPercent3(String investPercent3) {
		this.investPercent3 = investPercent3;
	}

	public String getInvestPercent4() {
		return investPercent4;
	}

	public void setInvestPercent4(String investPercent4) {
		this.investPercent4 = investPercent4;
	}

	public String getInvestPercent5() {
		return investPercent5;
	}

	public void setInvestPercent5(String investPercent5) {
		this.investPercent5 = investPercent5;
	}

	public String getInvestCode1() {
		return investCode1;
	}

	public void setInvestCode1(String investCode1) {
		this.investCode1 = investCode1;
	}

	public String getInvestName1() {
		return investName1;
	}

	public void setInvestName1(String investName1) {
		this.investName1 = investName1;
	}

	public String getInvestCode2() {
		return investCode2;
	}

	public void setInvestCode2(String investCode2) {
		this.investCode2 = investCode2;
	}

	public String getInvestName2() {
		return investName2;
	}

	public void setInvestName2(String investName2) {
		this.investName2 = investName2;
	}

	public String getInvestCode3() {
		return investCode3;
	}

	public void setInvestCode3(String investCode3) {
		this.investCode3 = investCode3;
	}

	public String getInvestName3() {
		return investName3;
	}

	public void setInvestName3(String investName3) {
		this.investName3 = investName3;
	}

	public String getInvestCode4() {
		return investCode4;
	}

	public void setInvestCode4(String investCode4) {
		this.investCode4 = investCode4;
	}

	public String getInvestName4() {
		return investName4;
	}

	public void setInvestName4(String investName4) {
		this.investName4 = investName4;
	}

	public String getInvestCode5() {
		return investCode5;
	}

	public void setInvestCode5(String investCode5) {
		this.investCode5 = investCode5;
	}

	public String getInvestName5() {
		return investName5;
	}

	public void setInvestName5(String investName5) {
		this.investName5 = investName5;
	}

	/**
	 * The accessors for extension slots 7 to 10 take parameters named like the fields and assign
	 * through this. The ones for slots 1 to 6 use camel-case parameter names and assign the field
	 * unqualified, with the same effect.
	 */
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

	/**
	 * date_define8 is the last extension date. There is no date_define9 or date_define10, so the
	 * date group stops two short of the other three kinds.
	 */
	public String getDate_define8() {
		return date_define8;
	}

	public void setDate_define8(String date_define8) {
		this.date_define8 = date_define8;
	}
}
