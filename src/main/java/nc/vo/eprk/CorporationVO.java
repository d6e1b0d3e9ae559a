/*
 * Carries one enterprise record (customer or supplier) between layers as a plain value object:
 * each field is public and has a getter and setter that read or write it directly, with no
 * validation, conversion or copying. The primary key lives in pk_corporation, which both
 * getPrimaryKey/setPrimaryKey and getPk_corporation/setPk_corporation use, so either pair sees the
 * other's writes. Linked records (industry, users, custom reference data) are held as reference
 * VOs. Dates and times are held as Strings. Coded statuses are boxed Short values, where null
 * means not set and is distinct from 0.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.Custom_refdataRefVO;
import nc.vo.eprk.refvo.IndustryRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * 企业信息，存储所有机构（客户、供应商）信息
 */
public class CorporationVO extends AbstractValueObject {
    //企业主键 关联标识1
    public String pk_corporation;
    //对应客商档案编码  关联标识3
    public String serial_no;
    //原十位/编码 关联标识4
    public String corp_no;
    //住所实名 关联标识5
    public String name;
    //组织机构编码 关联标识6
    public String org_code;
    //注册号/统一社会信用代码 关联标识7
    public String corp_reg_code;
    //产业分类信息0203，行业（工商）信息 关联标识8
    public IndustryRefVO pk_industry;
    //所属行业  关联标识9
    public String industry_category;
    //企业性质 关联标识10
    public String corp_property;
    //法人/代表人 关联标识11
    public String legal_person;
    //联系人 关联标识12
    public String linkman;
    // 联系人手机号 关联标识13
    public String mobile;
    // 住所/联系人电话 关联标识14
    public String phone;
    // 地址 关联标识15
    public String address;
    //邮编 关联标识16
    public String postcode;
    // 电子邮箱 关联标识17
    public String email;
    //传真 关联标识18
    public String fax;
    //合作结束状态0-1  关联标识19
    //是否停止合作，0-否；1是。对应“合作结束状态”字段
    public Short contr_status;
    // 是否计划退出系统：1、是；0、否 关联标识20
    public Short quit_plan;
    //银行账号 关联标识21
    public String account_corp_no;
    /**
     * 数据状态：0不可用，1可用
     */
    public Short datastatus;
    /**
     * 单据状态
     */
    public Short billstatus;
    /**
     * 操作人
     */
    public UserRefVO pk_operator;
    /**
     * 操作日期
     */
    public String operate_date;
    /**
     * 操作时间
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
     * 生效人
     */
    public UserRefVO pk_grantor;
    /**
     * 生效日期
     */
    public String grant_date;
    /**
     * 生效时间
     */
    public String grant_time;

    // 所属财务组织：所属财务核算主体
    public String pk_org;

    /**
     * 本单据存在多版信息管理数据备注信息,非必输
     */
    public String memo;
    /**
     * 存在多版本信息管理控制字段
     */
    public String pk_info_manage;
    public String business_apply_no;
    /**
     * 操作方法是否成功
     */
    public String issuccess;

    /**
     * 建账模式 0独立建账1合并ic2合并nc 关联标识 23
     */
    public Short build_acc_model;
    //业务类型 0205   关联标识24
    public Custom_refdataRefVO pk_define1;
    //企业类型 0601       关联标识25
    public Custom_refdataRefVO pk_define2;
    //开户协议类型  0602  关联标识26
    public Custom_refdataRefVO pk_define3;

    //ic开户协议号 关联标识27
    public String char_define1;
    // ic确认管理户的开户协议号 关联标识28
    public String char_define2;
    //储蓄户的开户协议号 关联标识29
    public String char_define3;
    //纳税识别号 关联标识30
    public BigDecimal num_define1;
    //开户人编号 关联标识31
    public BigDecimal num_define2;
    //协议生效日期 关联标识32
    public BigDecimal num_define3;

    //质押到期日 关联标识33
    public String date_define1;
    //货押到期日 关联标识34
    public String date_define2;
    //是否质押  0003  关联标识35
    public Custom_refdataRefVO pk_define4;
    //货押质押状态  0002  关联标识36
    public Custom_refdataRefVO pk_define5;
    //货押入库状态 0001  关联标识 37
    public Custom_refdataRefVO pk_define6;

    //信用证/付款承诺 关联标识38
    public String char_define4;
    //保证金(是/否)或比例-1 关联标识39
    public String char_define5;
    //担保企业或担保责任-1 关联标识40
    public String char_define6;

    //是否对我方融资 0607 关联标识41
    public BigDecimal num_define4;
    //融资方向 0608 关联标识42
    public BigDecimal num_define5;
    //支持经销业务 0609 关联标识43
    public BigDecimal num_define6;
    //融资到期日-0607 关联标识44
    public String date_define3;
    //融资到期日-0608 关联标识45
    public String date_define4;

    //户名 关联标识46
    public String account_name;
    // 账号 关联标识47
    public String account_code;
    // 开户银行账号  关联标识48
    public String bank_name;
    //开户行行号 关联标识49
    public String account_corp_no2;
    //注册资金 关联标识50
    public BigDecimal num_define7;
    // 平均季度货值/超级19 关联标识51
    public BigDecimal num_define8;
    // 注册日期/超级20 关联标识52
    public BigDecimal num_define9;
    // 平均月货值/超级26 关联标识53
    public BigDecimal num_define10;

    //受托支付申请单据号  关联标识54
    public String trustee_missionid;

    //客户编号 关联标识55
    public String corp_customer_no;
    //当前企业外部编码 56
    public String corp_out_code;

    /**
     * Returns the stored BigDecimal reference as is. It is null until a setter or a direct field
     * write supplies a value, so arithmetic on the result needs a null check first. BigDecimal is
     * immutable, so sharing the reference cannot alter this record.
     */
    public BigDecimal getNum_define7() {
        return num_define7;
    }

    public String getTrustee_missionid() {
        return trustee_missionid;
    }

    public void setTrustee_missionid(String trustee_missionid) {
        this.trustee_missionid = trustee_missionid;
    }

    /**
     * Stores the value without touching its scale or range. For example, 100.00 stays 100.00, and
     * only compareTo, not equals, treats it as equal to 100.
     */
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

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    /**
     * Kept apart from account_corp_no, which is read by getAccount_corp_no. Setting one leaves the
     * other untouched, so callers that need both must set both.
     */
    public String getAccount_corp_no2() {
        return account_corp_no2;
    }

    public void setAccount_corp_no2(String account_corp_no2) {
        this.account_corp_no2 = account_corp_no2;
    }

    public String getAccount_code() {
        return account_code;
    }

    public void setAccount_code(String account_code) {
        this.account_code = account_code;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getCorp_out_code() {
        return corp_out_code;
    }

    public void setCorp_out_code(String corp_out_code) {
        this.corp_out_code = corp_out_code;
    }

    /**
     * The outcome flag is a String, not a Boolean. This class never assigns it, so which strings
     * mean success is decided by whoever calls setIssuccess.
     */
    public String getIssuccess() {
        return issuccess;
    }

    public void setIssuccess(String issuccess) {
        this.issuccess = issuccess;
    }

    public String getBusiness_apply_no() {
        return business_apply_no;
    }

    public void setBusiness_apply_no(String business_apply_no) {
        this.business_apply_no = business_apply_no;
    }

    /**
     * Implements the base class's key accessor by reading pk_corporation directly. It returns
     * exactly what getPk_corporation returns, including null for a record not yet keyed.
     */
    @Override
    public String getPrimaryKey() {
        return this.pk_corporation;
    }

    /**
     * Writes the same pk_corporation field as setPk_corporation. Code working through
     * AbstractValueObject and code using the named setter therefore change one shared key, and the
     * last write wins.
     */
    @Override
    public void setPrimaryKey(String pk) {
        this.pk_corporation = pk;
    }

    public String getPk_corporation() {
        return pk_corporation;
    }

    public void setPk_corporation(String pk_corporation) {
        this.pk_corporation = pk_corporation;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getCorp_no() {
        return corp_no;
    }

    public void setCorp_no(String corp_no) {
        this.corp_no = corp_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrg_code() {
        return org_code;
    }

    public void setOrg_code(String org_code) {
        this.org_code = org_code;
    }

    public String getCorp_reg_code() {
        return corp_reg_code;
    }

    public void setCorp_reg_code(String corp_reg_code) {
        this.corp_reg_code = corp_reg_code;
    }

    /**
     * Returns the stored IndustryRefVO itself, not a copy, so changes made through the returned
     * reference also show up in this record.
     */
    public IndustryRefVO getPk_industry() {
        return pk_industry;
    }

    public void setPk_industry(IndustryRefVO pk_industry) {
        this.pk_industry = pk_industry;
    }

    public String getCorp_property() {
        return corp_property;
    }

    public void setCorp_property(String corp_property) {
        this.corp_property = corp_property;
    }

    public String getLegal_person() {
        return legal_person;
    }

    public void setLegal_person(String legal_person) {
        this.legal_person = legal_person;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    /**
     * Returns a boxed Short: null means no status was recorded, which is different from 0.
     * Assigning a null result to a short variable unboxes it and throws NullPointerException.
     */
    public Short getContr_status() {
        return contr_status;
    }

    /**
     * Accepts any Short. Nothing here limits it to the 0 and 1 codes in the field comment, so a
     * value such as 5 is stored and returned unchanged.
     */
    public void setContr_status(Short contr_status) {
        this.contr_status = contr_status;
    }

    public Short getQuit_plan() {
        return quit_plan;
    }

    /**
     * Like setContr_status, stores any Short without checking it against the 1 and 0 codes given
     * on the field.
     */
    public void setQuit_plan(Short quit_plan) {
        this.quit_plan = quit_plan;
    }

    public String getAccount_corp_no() {
        return account_corp_no;
    }

    public void setAccount_corp_no(String account_corp_no) {
        this.account_corp_no = account_corp_no;
    }

    public Short getDatastatus() {
        return datastatus;
    }

    /**
     * The field comment gives 0 for unusable and 1 for usable. This setter applies no rule, so any
     * filtering by availability happens in the code that reads the value.
     */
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
     * Operator, checker and grantor are each a separate UserRefVO with their own date and time
     * strings. The three groups are set independently, and nothing here keeps them in step.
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

    /**
     * Dates and times are plain Strings stored with no parsing or format check. Whatever format a
     * caller writes is returned unchanged to every reader.
     */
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
     * The financial organisation is kept as a bare key String, not as a reference VO like industry
     * and users, so no related data comes with it.
     */
    public String getPk_org() {
        return pk_org;
    }

    public void setPk_org(String pk_org) {
        this.pk_org = pk_org;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * Both this field and memo relate to multi-version management per their field comments.
     * Neither accessor reads, sets or clears the other.
     */
    public String getPk_info_manage() {
        return pk_info_manage;
    }

    public void setPk_info_manage(String pk_info_manage) {
        this.pk_info_manage = pk_info_manage;
    }

    public String getIndustry_category() {
        return industry_category;
    }

    public void setIndustry_category(String industry_category) {
        this.industry_category = industry_category;
    }

    /**
     * The six pk_define slots all share the Custom_refdataRefVO type. Which code list each slot
     * draws from is given only by the field comments, so the type alone cannot tell slots apart.
     */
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

    /**
     * The ten num_define slots are all BigDecimal, and their accessors return them as stored. Any
     * mapping between a slot and the business meaning in its field comment lives with the callers.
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
     * The date_define slots are Strings. Comparing two dates as text orders them correctly only
     * when both use the same zero-padded format, for example "2020-03-01" before "2020-11-01".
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

    /**
     * By their field comments, date_define3 and date_define4 pair with num_define4 and
     * num_define5. The class does not link them, so clearing one leaves its partner set.
     */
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
     * Separate from serial_no, corp_no and corp_out_code, which each hold another identifier for
     * the same enterprise. Setting one does not fill in the others.
     */
    public String getCorp_customer_no() {
        return corp_customer_no;
    }

    public void setCorp_customer_no(String corp_customer_no) {
        this.corp_customer_no = corp_customer_no;
    }

    /**
     * Returns one of the codes 0, 1 or 2 from the field comment only if a caller stored one. Null
     * means the model was never set.
     */
    public Short getBuild_acc_model() {
        return build_acc_model;
    }

    /**
     * Keeps any Short without a range check, so callers acting on the model must handle values
     * outside 0 to 2 themselves.
     */
    public void setBuild_acc_model(Short build_acc_model) {
        this.build_acc_model = build_acc_model;
    }
}
