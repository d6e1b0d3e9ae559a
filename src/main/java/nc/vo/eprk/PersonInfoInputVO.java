/*
 * Holds one person record as a mutable value object built on the AbstractValueObject base type. It
 * keeps plain fields for identity, contact, dates and status, and reference objects for
 * organisation, identity type, level, department and users. It also keeps thirteen numbered pairs
 * of acc_code and corp_contr values. Every field is public and also has a getter and a setter that
 * read or write it directly, with no checks or conversions. The key that the base type sees
 * through getPrimaryKey and setPrimaryKey is the pk_personinfo field, so key access through either
 * route reads and writes the same value.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.CorpDeptRefVO;
import nc.vo.eprk.refvo.Identity_typeRefVO;
import nc.vo.eprk.refvo.LevelRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * Because the fields are public, callers can bypass the accessors entirely, so any validation
 * later added to a setter would not cover direct field writes.
 */
public class PersonInfoInputVO extends AbstractValueObject {
	/**
	 * Backs both the generic primary-key accessors and the named pk_personinfo accessors, so
	 * renaming or splitting it changes what the base type treats as this record's key.
	 */
	public String pk_personinfo;
	public String serial_no;
	/**
	 * Holds a reference object rather than a key string, unlike pk_personinfo; pk_identity_type,
	 * person_type, pk_corp_dept and the user fields follow the same pattern.
	 */
	public OrgRefVO pk_org;
	public String name;
    public Identity_typeRefVO pk_identity_type;
	public String identity_no;
	/**
	 * Dates here and below are kept as plain strings, and nothing in this class parses or checks
	 * their format, so any ordering or comparison depends on the form callers store.
	 */
	public String join_plan_date;
	public String p_joinplan_way;
	public String birthday;
	public String gender;
	public String address;
	public String postcode;
    public LevelRefVO person_type;
	public String telephone;
	public String join_bank_date;
	public String employed_date;
	public String join_date;
	public String join_status;
	public String contr_status;

    public CorpDeptRefVO pk_corp_dept;
	/**
	 * The thirteen acc_code and corp_contr fields are linked only by their shared suffix number.
	 * No code here ties a code to an amount, requires both to be set, or limits the count to
	 * thirteen, so adding a fourteenth pair means a new field pair plus four accessors.
	 */
	public String acc_code1;
	/**
	 * Amounts use BigDecimal, so scale and precision are whatever the caller supplies, and the
	 * setters store the given instance unchanged.
	 */
	public BigDecimal corp_contr1;
	public String acc_code2;
	public BigDecimal corp_contr2;
	public String acc_code3;
	public BigDecimal corp_contr3;
	public String acc_code4;
	public BigDecimal corp_contr4;
	public String acc_code5;
	public BigDecimal corp_contr5;
	public String acc_code6;
	public BigDecimal corp_contr6;
	public String acc_code7;
	public BigDecimal corp_contr7;
	public String acc_code8;
	public BigDecimal corp_contr8;
	public String acc_code9;
	public BigDecimal corp_contr9;
	public String acc_code10;
	public BigDecimal corp_contr10;
	public String acc_code11;
	public BigDecimal corp_contr11;
	public String acc_code12;
	public BigDecimal corp_contr12;
	public String acc_code13;
	public BigDecimal corp_contr13;
	/**
	 * Status values are boxed Short, so an unset status is null rather than zero, and unboxing one
	 * without a check throws NullPointerException.
	 */
	public Short datastatus;
	public Short billstatus;
    /**
     * Operator, checker and grantor each pair a user reference with separate date and time
     * strings, and nothing here keeps the three parts consistent with each other.
     */
    public UserRefVO pk_operator;
	public String operate_date;
	public String operate_time;
    public UserRefVO pk_checker;
	public String check_date;
	public String check_time;
    public UserRefVO pk_grantor;
	public String grant_date;
	public String grant_time;
	public String memo;
    /**
     * Despite the pk_ prefix, this field holds a whole Info_manageVO object rather than a key
     * string, so its getter hands back that object itself.
     */
    public Info_manageVO pk_info_manage;

    @Override
    public String getPrimaryKey() {
        return pk_personinfo;
    }

    @Override
    public void setPrimaryKey(String key) {
        this.pk_personinfo=key;
    }

    public String getPk_personinfo() {
        return pk_personinfo;
    }

    /**
     * Both this setter and setPrimaryKey assign pk_personinfo, so whichever of them is called last
     * decides the key.
     */
    public void setPk_personinfo(String pk_personinfo) {
        this.pk_personinfo = pk_personinfo;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public OrgRefVO getPk_org() {
        return pk_org;
    }

    public void setPk_org(OrgRefVO pk_org) {
        this.pk_org = pk_org;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getJoin_plan_date() {
        return join_plan_date;
    }

    public void setJoin_plan_date(String join_plan_date) {
        this.join_plan_date = join_plan_date;
    }

    public String getP_joinplan_way() {
        return p_joinplan_way;
    }

    public void setP_joinplan_way(String p_joinplan_way) {
        this.p_joinplan_way = p_joinplan_way;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public LevelRefVO getPerson_type() {
        return person_type;
    }

    /**
     * The field is typed as LevelRefVO, and these accessors do no conversion, so callers must
     * supply that type directly.
     */
    public void setPerson_type(LevelRefVO person_type) {
        this.person_type = person_type;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getJoin_bank_date() {
        return join_bank_date;
    }

    public void setJoin_bank_date(String join_bank_date) {
        this.join_bank_date = join_bank_date;
    }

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

    public String getJoin_status() {
        return join_status;
    }

    public void setJoin_status(String join_status) {
        this.join_status = join_status;
    }

    public String getContr_status() {
        return contr_status;
    }

    public void setContr_status(String contr_status) {
        this.contr_status = contr_status;
    }

    public CorpDeptRefVO getPk_corp_dept() {
        return pk_corp_dept;
    }

    public void setPk_corp_dept(CorpDeptRefVO pk_corp_dept) {
        this.pk_corp_dept = pk_corp_dept;
    }

    public String getAcc_code1() {
        return acc_code1;
    }

    public void setAcc_code1(String acc_code1) {
        this.acc_code1 = acc_code1;
    }

    /**
     * Returns the stored BigDecimal instance, and since BigDecimal is immutable, callers cannot
     * change the amount held here through it.
     */
    public BigDecimal getCorp_contr1() {
        return corp_contr1;
    }

    public void setCorp_contr1(BigDecimal corp_contr1) {
        this.corp_contr1 = corp_contr1;
    }

    public String getAcc_code2() {
        return acc_code2;
    }

    public void setAcc_code2(String acc_code2) {
        this.acc_code2 = acc_code2;
    }

    public BigDecimal getCorp_contr2() {
        return corp_contr2;
    }

    public void setCorp_contr2(BigDecimal corp_contr2) {
        this.corp_contr2 = corp_contr2;
    }

    public String getAcc_code3() {
        return acc_code3;
    }

    public void setAcc_code3(String acc_code3) {
        this.acc_code3 = acc_code3;
    }

    public BigDecimal getCorp_contr3() {
        return corp_contr3;
    }

    public void setCorp_contr3(BigDecimal corp_contr3) {
        this.corp_contr3 = corp_contr3;
    }

    public String getAcc_code4() {
        return acc_code4;
    }

    public void setAcc_code4(String acc_code4) {
        this.acc_code4 = acc_code4;
    }

    public BigDecimal getCorp_contr4() {
        return corp_contr4;
    }

    public void setCorp_contr4(BigDecimal corp_contr4) {
        this.corp_contr4 = corp_contr4;
    }

    public String getAcc_code5() {
        return acc_code5;
    }

    public void setAcc_code5(String acc_code5) {
        this.acc_code5 = acc_code5;
    }

    public BigDecimal getCorp_contr5() {
        return corp_contr5;
    }

    public void setCorp_contr5(BigDecimal corp_contr5) {
        this.corp_contr5 = corp_contr5;
    }

    public String getAcc_code6() {
        return acc_code6;
    }

    public void setAcc_code6(String acc_code6) {
        this.acc_code6 = acc_code6;
    }

    public BigDecimal getCorp_contr6() {
        return corp_contr6;
    }

    public void setCorp_contr6(BigDecimal corp_contr6) {
        this.corp_contr6 = corp_contr6;
    }

    public String getAcc_code7() {
        return acc_code7;
    }

    public void setAcc_code7(String acc_code7) {
        this.acc_code7 = acc_code7;
    }

    public BigDecimal getCorp_contr7() {
        return corp_contr7;
    }

    public void setCorp_contr7(BigDecimal corp_contr7) {
        this.corp_contr7 = corp_contr7;
    }

    public String getAcc_code8() {
        return acc_code8;
    }

    public void setAcc_code8(String acc_code8) {
        this.acc_code8 = acc_code8;
    }

    public BigDecimal getCorp_contr8() {
        return corp_contr8;
    }

    public void setCorp_contr8(BigDecimal corp_contr8) {
        this.corp_contr8 = corp_contr8;
    }

    public String getAcc_code9() {
        return acc_code9;
    }

    public void setAcc_code9(String acc_code9) {
        this.acc_code9 = acc_code9;
    }

    public BigDecimal getCorp_contr9() {
        return corp_contr9;
    }

    public void setCorp_contr9(BigDecimal corp_contr9) {
        this.corp_contr9 = corp_contr9;
    }

    public String getAcc_code10() {
        return acc_code10;
    }

    public void setAcc_code10(String acc_code10) {
        this.acc_code10 = acc_code10;
    }

    public BigDecimal getCorp_contr10() {
        return corp_contr10;
    }

    public void setCorp_contr10(BigDecimal corp_contr10) {
        this.corp_contr10 = corp_contr10;
    }

    public String getAcc_code11() {
        return acc_code11;
    }

    public void setAcc_code11(String acc_code11) {
        this.acc_code11 = acc_code11;
    }

    public BigDecimal getCorp_contr11() {
        return corp_contr11;
    }

    public void setCorp_contr11(BigDecimal corp_contr11) {
        this.corp_contr11 = corp_contr11;
    }

    public String getAcc_code12() {
        return acc_code12;
    }

    public void setAcc_code12(String acc_code12) {
        this.acc_code12 = acc_code12;
    }

    public BigDecimal getCorp_contr12() {
        return corp_contr12;
    }

    public void setCorp_contr12(BigDecimal corp_contr12) {
        this.corp_contr12 = corp_contr12;
    }

    public String getAcc_code13() {
        return acc_code13;
    }

    public void setAcc_code13(String acc_code13) {
        this.acc_code13 = acc_code13;
    }

    /**
     * The thirteenth and last numbered amount. No accessor iterates over the pairs, so code that
     * needs all of them must call each getter by name.
     */
    public BigDecimal getCorp_contr13() {
        return corp_contr13;
    }

    public void setCorp_contr13(BigDecimal corp_contr13) {
        this.corp_contr13 = corp_contr13;
    }

    /**
     * Returns the boxed value, which is null when no status has been set.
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
     * Returns the stored user reference itself, so changes a caller makes through it are seen by
     * this record.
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

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Info_manageVO getPk_info_manage() {
        return pk_info_manage;
    }

    /**
     * Stores the given object by reference, so a later change to that object shows through this
     * record as well.
     */
    public void setPk_info_manage(Info_manageVO pk_info_manage) {
        this.pk_info_manage = pk_info_manage;
    }
}
