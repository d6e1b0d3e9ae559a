/*
 * Carries the input for one draw application as a flat mutable value object: key and serial
 * number, the person concerned and a death or missing date, the applicant's name, identity
 * document and contact details, the organization, and one beneficiary's identity, payout method
 * and bank account in fields ending in 1. Six slots each of reference, string and BigDecimal
 * custom values plus four string date slots follow. Every field is public and mirrored by a getter
 * and setter that read or write it directly with no validation, so the field and its accessors
 * always agree.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.Custom_refdataRefVO;
import nc.vo.eprk.refvo.Identity_typeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

/**
 *领款申请单$TAB$TITLE
 */
public class Dead_drawInputVO extends AbstractValueObject {
    /** 
    * 领款申请单主键$TAB$TITLE
    */
    public String pk_dead_draw;
    /** 
    * 序号
    */
    public Long serial_no;
    /** 
    * 本人
    */
    public PersonRefVO pk_person;
    /** 
    * 去世日期/失踪日期
    */
    public String dead_date;
    /** 
    * 申请人
    */
    public String proposer_name;
    /** 
    * 证件类型
    */
    public Identity_typeRefVO proposer_id_type;
    /** 
    * 证件号码
    */
    public String proposer_id_no;
    /** 
    * 通讯地址
    */
    public String proposer_address;
    /** 
    * 邮编
    */
    public String proposer_post;
    /** 
    * 电话
    */
    public String proposer_phone;
    /** 
    * 公司名称
    */
    public OrgRefVO pk_org;
    /** 
    * 姓名
    */
    public String bene_name1;
    /** 
    * 性别
    */
    public String bene_gender1;
    /** 
    * 证件类型
    */
    public String bene_id_type1;
    /** 
    * 证件号码
    */
    public String bene_id_code1;
    /** 
    * 出生日期
    */
    public String bene_birthday1;
    /** 
    * 与被保人关系
    */
    public String bene_relation1;
    /** 
    * 顺序
    */
    public String bene_order1;
    /** 
    * 百分比
    */
    public String bene_percent1;
    /** 
    * 受益金给付方式
    */
    public String bene_draw_avenue1;
    /** 
    * 银行
    */
    public String bene_acc_bank1;
    /**
     * Has no label; it sits next to bene_acc_bank1 and, like it, is a plain string, reached
     * through getBene_other_acc_bank1 and setBene_other_acc_bank1 further down.
     */
    public String bene_other_acc_bank1;
    /** 
    * 分行名称
    */
    public String bene_branch_name1;
    /** 
    * 户名
    */
    public String bene_acc_name1;
    /** 
    * 账号
    */
    public String bene_acc_code1;
    /** 
    * 省市
    */
    public String bene_province1;
    /** 
    * 城市
    */
    public String bene_city1;
    /** 
    * 子表行号
    */
    public Integer bene_line_num;
    /** 
    * 自定义数据类型1
    */
    public Custom_refdataRefVO pk_define1;
    /** 
    * 自定义数据类型2
    */
    public Custom_refdataRefVO pk_define2;
    /** 
    * 自定义数据类型3
    */
    public Custom_refdataRefVO pk_define3;
    /** 
    * 字符1
    */
    public String char_define1;
    /** 
    * 字符2
    */
    public String char_define2;
    /** 
    * 字符3
    */
    public String char_define3;
    /** 
    * 数字1
    */
    public java.math.BigDecimal num_define1;
    /** 
    * 数字2
    */
    public java.math.BigDecimal num_define2;
    /** 
    * 数字3
    */
    public java.math.BigDecimal num_define3;
    /** 
    * 日期1
    */
    public String date_define1;
    /** 
    * 日期2
    */
    public String date_define2;
    /** 
    * 自定义数据类型4
    */
    public Custom_refdataRefVO pk_define4;
    /** 
    * 自定义数据类型5
    */
    public Custom_refdataRefVO pk_define5;
    /** 
    * 自定义数据类型6
    */
    public Custom_refdataRefVO pk_define6;
    /** 
    * 字符4
    */
    public String char_define4;
    /** 
    * 字符5
    */
    public String char_define5;
    /** 
    * 字符6
    */
    public String char_define6;
    /** 
    * 数字4
    */
    public java.math.BigDecimal num_define4;
    /** 
    * 数字5
    */
    public java.math.BigDecimal num_define5;
    /** 
    * 数字6
    */
    public java.math.BigDecimal num_define6;
    /** 
    * 日期3
    */
    public String date_define3;
    /** 
    * 日期4
    */
    public String date_define4;

    /**
    * 获取自定义数据类型1属性值
    * 
    * @return
    */
	public Custom_refdataRefVO getPk_define1() {
		// Returns a Custom_refdataRefVO object, not a key string, or null while unset; pk_define1
		// through pk_define6 all follow this pattern.
		return pk_define1;
	}

    /**
    * 设置自定义数据类型1属性值
    * 
    */
	public void setPk_define1(Custom_refdataRefVO pk_define1) {
		// Stores the reference as given, with no null or type check, so later reads return this
		// same object.
		this.pk_define1 = pk_define1;
	}	

    /**
    * 获取自定义数据类型2属性值
    * 
    * @return
    */
	public Custom_refdataRefVO getPk_define2() {
		return pk_define2;
	}

    /**
    * 设置自定义数据类型2属性值
    * 
    */
	public void setPk_define2(Custom_refdataRefVO pk_define2) {
		this.pk_define2 = pk_define2;
	}	

    /**
    * 获取自定义数据类型3属性值
    * 
    * @return
    */
	public Custom_refdataRefVO getPk_define3() {
		return pk_define3;
	}

    /**
    * 设置自定义数据类型3属性值
    * 
    */
	public void setPk_define3(Custom_refdataRefVO pk_define3) {
		this.pk_define3 = pk_define3;
	}	

    /**
    * 获取字符1属性值
    * 
    * @return
    */
	public String getChar_define1() {
		// Free-form string slot; no length or content limit is applied here.
		return char_define1;
	}

    /**
    * 设置字符1属性值
    * 
    */
	public void setChar_define1(String char_define1) {
		this.char_define1 = char_define1;
	}	

    /**
    * 获取字符2属性值
    * 
    * @return
    */
	public String getChar_define2() {
		return char_define2;
	}

    /**
    * 设置字符2属性值
    * 
    */
	public void setChar_define2(String char_define2) {
		this.char_define2 = char_define2;
	}	

    /**
    * 获取字符3属性值
    * 
    * @return
    */
	public String getChar_define3() {
		return char_define3;
	}

    /**
    * 设置字符3属性值
    * 
    */
	public void setChar_define3(String char_define3) {
		this.char_define3 = char_define3;
	}	

    /**
    * 获取数字1属性值
    * 
    * @return
    */
	public java.math.BigDecimal getNum_define1() {
		// Returns the stored BigDecimal reference; since BigDecimal is immutable the caller cannot
		// alter this field's value through it, only replace it with the setter.
		return num_define1;
	}

    /**
    * 设置数字1属性值
    * 
    */
	public void setNum_define1(java.math.BigDecimal num_define1) {
		this.num_define1 = num_define1;
	}	

    /**
    * 获取数字2属性值
    * 
    * @return
    */
	public java.math.BigDecimal getNum_define2() {
		return num_define2;
	}

    /**
    * 设置数字2属性值
    * 
    */
	public void setNum_define2(java.math.BigDecimal num_define2) {
		this.num_define2 = num_define2;
	}	

    /**
    * 获取数字3属性值
    * 
    * @return
    */
	public java.math.BigDecimal getNum_define3() {
		return num_define3;
	}

    /**
    * 设置数字3属性值
    * 
    */
	public void setNum_define3(java.math.BigDecimal num_define3) {
		this.num_define3 = num_define3;
	}	

    /**
    * 获取日期1属性值
    * 
    * @return
    */
	public String getDate_define1() {
		// Dates are kept as plain strings in whatever form the setter was given; comparing two of
		// them as strings only orders them correctly if both share one zero-padded, year-first
		// layout.
		return date_define1;
	}

    /**
    * 设置日期1属性值
    * 
    */
	public void setDate_define1(String date_define1) {
		this.date_define1 = date_define1;
	}	

    /**
    * 获取日期2属性值
    * 
    * @return
    */
	public String getDate_define2() {
		return date_define2;
	}

    /**
    * 设置日期2属性值
    * 
    */
	public void setDate_define2(String date_define2) {
		this.date_define2 = date_define2;
	}	

    /**
    * 获取自定义数据类型4属性值
    * 
    * @return
    */
	public Custom_refdataRefVO getPk_define4() {
		// Slots 4 to 6 repeat the pattern of slots 1 to 3 with the same types for reference,
		// string, number and date values.
		return pk_define4;
	}

    /**
    * 设置自定义数据类型4属性值
    * 
    */
	public void setPk_define4(Custom_refdataRefVO pk_define4) {
		this.pk_define4 = pk_define4;
	}	

    /**
    * 获取自定义数据类型5属性值
    * 
    * @return
    */
	public Custom_refdataRefVO getPk_define5() {
		return pk_define5;
	}

    /**
    * 设置自定义数据类型5属性值
    * 
    */
	public void setPk_define5(Custom_refdataRefVO pk_define5) {
		this.pk_define5 = pk_define5;
	}	

    /**
    * 获取自定义数据类型6属性值
    * 
    * @return
    */
	public Custom_refdataRefVO getPk_define6() {
		return pk_define6;
	}

    /**
    * 设置自定义数据类型6属性值
    * 
    */
	public void setPk_define6(Custom_refdataRefVO pk_define6) {
		this.pk_define6 = pk_define6;
	}	

    /**
    * 获取字符4属性值
    * 
    * @return
    */
	public String getChar_define4() {
		return char_define4;
	}

    /**
    * 设置字符4属性值
    * 
    */
	public void setChar_define4(String char_define4) {
		this.char_define4 = char_define4;
	}	

    /**
    * 获取字符5属性值
    * 
    * @return
    */
	public String getChar_define5() {
		return char_define5;
	}

    /**
    * 设置字符5属性值
    * 
    */
	public void setChar_define5(String char_define5) {
		this.char_define5 = char_define5;
	}	

    /**
    * 获取字符6属性值
    * 
    * @return
    */
	public String getChar_define6() {
		return char_define6;
	}

    /**
    * 设置字符6属性值
    * 
    */
	public void setChar_define6(String char_define6) {
		this.char_define6 = char_define6;
	}	

    /**
    * 获取数字4属性值
    * 
    * @return
    */
	public java.math.BigDecimal getNum_define4() {
		return num_define4;
	}

    /**
    * 设置数字4属性值
    * 
    */
	public void setNum_define4(java.math.BigDecimal num_define4) {
		this.num_define4 = num_define4;
	}	

    /**
    * 获取数字5属性值
    * 
    * @return
    */
	public java.math.BigDecimal getNum_define5() {
		return num_define5;
	}

    /**
    * 设置数字5属性值
    * 
    */
	public void setNum_define5(java.math.BigDecimal num_define5) {
		this.num_define5 = num_define5;
	}	

    /**
    * 获取数字6属性值
    * 
    * @return
    */
	public java.math.BigDecimal getNum_define6() {
		// Sixth BigDecimal slot, boxed like the others, so null means unset rather than zero.
		return num_define6;
	}

    /**
    * 设置数字6属性值
    * 
    */
	public void setNum_define6(java.math.BigDecimal num_define6) {
		this.num_define6 = num_define6;
	}	

    /**
    * 获取日期3属性值
    * 
    * @return
    */
	public String getDate_define3() {
		return date_define3;
	}

    /**
    * 设置日期3属性值
    * 
    */
	public void setDate_define3(String date_define3) {
		// Keeps the raw string; no parsing happens, so an invalid date is stored as is.
		this.date_define3 = date_define3;
	}	

    /**
    * 获取日期4属性值
    * 
    * @return
    */
	public String getDate_define4() {
		return date_define4;
	}

    /**
    * 设置日期4属性值
    * 
    */
	public void setDate_define4(String date_define4) {
		this.date_define4 = date_define4;
	}	

    /**
    * 获取领款申请单主键$TAB$TITLE属性值
    * 
    * @return
    */
    public String getPrimaryKey() {
        // Reads the same pk_dead_draw field as getPk_dead_draw, so the generic key accessor and
        // the named one never disagree.
        return pk_dead_draw;
    }

    /**
    * 设置领款申请单主键$TAB$TITLE属性值
    * 
    */
    public void setPrimaryKey(String pk_dead_draw) {
        // Overwrites pk_dead_draw, which also changes what getPk_dead_draw returns.
        this.pk_dead_draw = pk_dead_draw;
    }

    /**
    * 获取领款申请单主键$TAB$TITLE属性值
    * 
    * @return
    */
	public String getPk_dead_draw() {
		return pk_dead_draw;
	}

    /**
    * 设置领款申请单主键$TAB$TITLE属性值
    * 
    */
	public void setPk_dead_draw(String pk_dead_draw) {
		this.pk_dead_draw = pk_dead_draw;
	}	

    /**
    * 获取序号属性值
    * 
    * @return
    */
	public Long getSerial_no() {
		// Returns a boxed Long that stays null until set; auto-unboxing it into a long before
		// checking would throw NullPointerException.
		return serial_no;
	}

    /**
    * 设置序号属性值
    * 
    */
	public void setSerial_no(Long serial_no) {
		// Accepts null, which clears the serial number.
		this.serial_no = serial_no;
	}	

    /**
    * 获取本人属性值
    * 
    * @return
    */
	public PersonRefVO getPk_person() {
		// Returns the whole PersonRefVO object for the person concerned, not just its key, or null
		// if none was set.
		return pk_person;
	}

    /**
    * 设置本人属性值
    * 
    */
	public void setPk_person(PersonRefVO pk_person) {
		this.pk_person = pk_person;
	}	

    /**
    * 获取去世日期/失踪日期属性值
    * 
    * @return
    */
	public String getDead_date() {
		return dead_date;
	}

    /**
    * 设置去世日期/失踪日期属性值
    * 
    */
	public void setDead_date(String dead_date) {
		this.dead_date = dead_date;
	}	

    /**
    * 获取申请人属性值
    * 
    * @return
    */
	public String getProposer_name() {
		return proposer_name;
	}

    /**
    * 设置申请人属性值
    * 
    */
	public void setProposer_name(String proposer_name) {
		this.proposer_name = proposer_name;
	}	

    /**
    * 获取证件类型属性值
    * 
    * @return
    */
	public Identity_typeRefVO getProposer_id_type() {
		// The applicant's document type is an Identity_typeRefVO object, while the beneficiary's
		// type in bene_id_type1 is a plain string, so one cannot be assigned to the other without
		// conversion.
		return proposer_id_type;
	}

    /**
    * 设置证件类型属性值
    * 
    */
	public void setProposer_id_type(Identity_typeRefVO proposer_id_type) {
		this.proposer_id_type = proposer_id_type;
	}	

    /**
    * 获取证件号码属性值
    * 
    * @return
    */
	public String getProposer_id_no() {
		// The identity number is a string, so letters and leading zeros survive as entered.
		return proposer_id_no;
	}

    /**
    * 设置证件号码属性值
    * 
    */
	public void setProposer_id_no(String proposer_id_no) {
		this.proposer_id_no = proposer_id_no;
	}	

    /**
    * 获取通讯地址属性值
    * 
    * @return
    */
	public String getProposer_address() {
		return proposer_address;
	}

    /**
    * 设置通讯地址属性值
    * 
    */
	public void setProposer_address(String proposer_address) {
		this.proposer_address = proposer_address;
	}	

    /**
    * 获取邮编属性值
    * 
    * @return
    */
	public String getProposer_post() {
		// The postcode is a string, keeping leading zeros that an integer field would drop.
		return proposer_post;
	}

    /**
    * 设置邮编属性值
    * 
    */
	public void setProposer_post(String proposer_post) {
		this.proposer_post = proposer_post;
	}	

    /**
    * 获取电话属性值
    * 
    * @return
    */
	public String getProposer_phone() {
		return proposer_phone;
	}

    /**
    * 设置电话属性值
    * 
    */
	public void setProposer_phone(String proposer_phone) {
		this.proposer_phone = proposer_phone;
	}	

    /**
    * 获取公司名称属性值
    * 
    * @return
    */
	public OrgRefVO getPk_org() {
		// Unlike the String pk_org of Custom_refVO, this pk_org is an OrgRefVO object, so copying
		// an organization between the two needs a conversion step.
		return pk_org;
	}

    /**
    * 设置公司名称属性值
    * 
    */
	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}	

    /**
    * 获取姓名属性值
    * 
    * @return
    */
	public String getBene_name1() {
		// First of the beneficiary fields with suffix 1; the class has one set of these fields, so
		// one instance holds one beneficiary.
		return bene_name1;
	}

    /**
    * 设置姓名属性值
    * 
    */
	public void setBene_name1(String bene_name1) {
		this.bene_name1 = bene_name1;
	}	

    /**
    * 获取性别属性值
    * 
    * @return
    */
	public String getBene_gender1() {
		// Gender is a free string, not a reference object like proposer_id_type, so no lookup
		// checks its value here.
		return bene_gender1;
	}

    /**
    * 设置性别属性值
    * 
    */
	public void setBene_gender1(String bene_gender1) {
		this.bene_gender1 = bene_gender1;
	}	

    /**
    * 获取证件号码属性值
    * 
    * @return
    */
	public String getBene_id_code1() {
		return bene_id_code1;
	}

    /**
    * 设置证件号码属性值
    * 
    */
	public void setBene_id_code1(String bene_id_code1) {
		this.bene_id_code1 = bene_id_code1;
	}	

    /**
    * 获取出生日期属性值
    * 
    * @return
    */
	public String getBene_birthday1() {
		// Birthday is another string date; no age or format is derived from it here.
		return bene_birthday1;
	}

    /**
    * 设置出生日期属性值
    * 
    */
	public void setBene_birthday1(String bene_birthday1) {
		this.bene_birthday1 = bene_birthday1;
	}	

    /**
    * 获取与被保人关系属性值
    * 
    * @return
    */
	public String getBene_relation1() {
		return bene_relation1;
	}

    /**
    * 设置与被保人关系属性值
    * 
    */
	public void setBene_relation1(String bene_relation1) {
		this.bene_relation1 = bene_relation1;
	}	

    /**
    * 获取顺序属性值
    * 
    * @return
    */
	public String getBene_order1() {
		// The order is a string, so sorting beneficiaries by it compares text: 10 sorts before 2
		// unless the values are parsed first.
		return bene_order1;
	}

    /**
    * 设置顺序属性值
    * 
    */
	public void setBene_order1(String bene_order1) {
		this.bene_order1 = bene_order1;
	}	

    /**
    * 获取百分比属性值
    * 
    * @return
    */
	public String getBene_percent1() {
		// The percentage is stored as text with no parsing or range check; summing shares needs a
		// conversion first, for example 60 and 40 parsed to BigDecimal add to 100.
		return bene_percent1;
	}

    /**
    * 设置百分比属性值
    * 
    */
	public void setBene_percent1(String bene_percent1) {
		this.bene_percent1 = bene_percent1;
	}	

    /**
    * 获取受益金给付方式属性值
    * 
    * @return
    */
	public String getBene_draw_avenue1() {
		// Stores the payout method as a string with no check against any list of allowed methods.
		return bene_draw_avenue1;
	}

    /**
    * 设置受益金给付方式属性值
    * 
    */
	public void setBene_draw_avenue1(String bene_draw_avenue1) {
		this.bene_draw_avenue1 = bene_draw_avenue1;
	}	

    /**
    * 获取银行属性值
    * 
    * @return
    */
	public String getBene_acc_bank1() {
		return bene_acc_bank1;
	}

    /**
    * 设置银行属性值
    * 
    */
	public void setBene_acc_bank1(String bene_acc_bank1) {
		// Stores the bank as given; it does not touch bene_other_acc_bank1, so the two fields can
		// hold different values at once.
		this.bene_acc_bank1 = bene_acc_bank1;
	}	

    /**
    * 获取分行名称属性值
    * 
    * @return
    */
	public String getBene_branch_name1() {
		return bene_branch_name1;
	}

    /**
    * 设置分行名称属性值
    * 
    */
	public void setBene_branch_name1(String bene_branch_name1) {
		this.bene_branch_name1 = bene_branch_name1;
	}	

    /**
    * 获取户名属性值
    * 
    * @return
    */
	public String getBene_acc_name1() {
		return bene_acc_name1;
	}

    /**
    * 设置户名属性值
    * 
    */
	public void setBene_acc_name1(String bene_acc_name1) {
		this.bene_acc_name1 = bene_acc_name1;
	}	

    /**
    * 获取账号属性值
    * 
    * @return
    */
	public String getBene_acc_code1() {
		// The account number is a string, which keeps leading zeros and long digit runs that a
		// numeric type would lose or overflow.
		return bene_acc_code1;
	}

    /**
    * 设置账号属性值
    * 
    */
	public void setBene_acc_code1(String bene_acc_code1) {
		this.bene_acc_code1 = bene_acc_code1;
	}	

    /**
    * 获取省市属性值
    * 
    * @return
    */
	public String getBene_province1() {
		return bene_province1;
	}

    /**
    * 设置省市属性值
    * 
    */
	public void setBene_province1(String bene_province1) {
		// Province and city are independent strings; setting one never checks it against the
		// other.
		this.bene_province1 = bene_province1;
	}	

    /**
    * 获取城市属性值
    * 
    * @return
    */
	public String getBene_city1() {
		return bene_city1;
	}

    /**
    * 设置城市属性值
    * 
    */
	public void setBene_city1(String bene_city1) {
		this.bene_city1 = bene_city1;
	}	

	/**
	 * Accessor pair for the unlabelled bene_other_acc_bank1 field, placed apart from the
	 * bene_acc_bank1 accessors but behaving the same way.
	 */
	public String getBene_other_acc_bank1() {
		return bene_other_acc_bank1;
	}

	public void setBene_other_acc_bank1(String bene_other_acc_bank1) {
		this.bene_other_acc_bank1 = bene_other_acc_bank1;
	}	

    /**
    * 获取子表行号属性值
    * 
    * @return
    */
	public Integer getBene_line_num() {
		// Row number of the beneficiary line, boxed so null means unset; it is an Integer while
		// serial_no is a Long.
		return bene_line_num;
	}

    /**
    * 设置子表行号属性值
    * 
    */
	public void setBene_line_num(Integer bene_line_num) {
		// Stores the row number as given; nothing here keeps it in step with the single set of
		// beneficiary fields.
		this.bene_line_num = bene_line_num;
	}

	public String getBene_id_type1() {
		// The bene_id_type1 accessors come last in the class but read and write the field declared
		// among the other beneficiary fields.
		return bene_id_type1;
	}

	public void setBene_id_type1(String bene_id_type1) {
		this.bene_id_type1 = bene_id_type1;
	}	
}
