/*
 * Holds one draw input record as flat public fields, each with a matching getter and setter, on
 * top of AbstractValueObject. Most values are plain strings, BigDecimal or boxed numbers, or
 * reference objects of the imported *RefVO types, and every date and time is kept as a string. The
 * accessors do not validate, parse or convert anything. The primary-key methods and the
 * pk_ram_draw accessors share one field. The one child collection, belong_proportion, is passed in
 * and out through the array-based getChildren and setChildren pair, next to a fixed parent table
 * name.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;
import java.util.Set;

import nc.vo.eprk.refvo.BankRefVO;
import nc.vo.eprk.refvo.Custom_refdataRefVO;
import nc.vo.eprk.refvo.Identity_typeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * Because the fields are public, callers can read and write them directly, bypassing the
 * accessors. Nothing keeps related fields consistent with each other, such as the bank reference
 * and the free-text bank, or the four account groups.
 */
public class RamDrawInputVO extends AbstractValueObject
{
    /**
     * This is the only storage behind both getPrimaryKey/setPrimaryKey and
     * getPk_ram_draw/setPk_ram_draw. A value written through either pair is returned by the other.
     */
    public String pk_ram_draw;
    /**
     * Boxed Long, so it stays null until set; a caller that unboxes it to long before it is set
     * gets a NullPointerException.
     */
    public Long serial_no;
    /**
     * Despite the pk_ prefix, this holds a PersonRefVO reference object rather than a key string.
     * The same goes for pk_bank, the user fields, pk_org and the pk_defineN fields.
     */
    public PersonRefVO pk_person;
    public String vest_mode;                 //归属方式
    /**
     * Held as BigDecimal, while the four per-account shares further down are strings. The class
     * never converts between the two or checks that they agree.
     */
    public BigDecimal vest_percent;        //归属百分比

    public String draw_type;
    public String draw_mode;
    public String draw_freq;                 //领取频率
    /**
     * This field and the two draw-sum fields below are strings even though their comments describe
     * counts and amounts. They are stored exactly as given, and any parsing happens outside this
     * class.
     */
    public String fix_draw_num;             //分次领取
    public String first_draw_flag   ;   //首次领取是否包括缴费期
    public String first_draw_sum;         //首次领取领取数
    public String once_draw_sum;            //一次领取领取数字段
    /**
     * Boxed Short that stays null until set. Unboxing it to short on that path throws a
     * NullPointerException, so callers comparing codes should check for null first.
     */
    public Short draw_avenue;       // 领取途径
    /**
     * Both a bank reference and a free-text bank field exist. The class does not enforce that only
     * one is filled, or which one wins.
     */
    public BankRefVO pk_bank;
    public String other_account_bank;

    public String branch_bank_name;
    public String account_name;
    public String account_code;
    public String province;
    public String city;

    /**
     * Stored as a plain string with no format check. The same applies to every other date and time
     * field here.
     */
    public String dead_date;
    public String proposer_name;
    public Identity_typeRefVO proposer_id_type;
    public String proposer_id_no;
    public String proposer_address;
    public String proposer_post;
    public String proposer_phone;
    /**
     * Boxed status codes, null until set. The meaning of each code value is defined outside this
     * class.
     */
    public Short datastatus;
    public Short billstatus;
    /**
     * Operator, checker and grantor each come as a user reference plus separate date and time
     * strings. The three triples are set independently, and nothing requires them to be filled in
     * any order.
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
    public OrgRefVO pk_org;
    public String memo;
    public String manager_mode;
    /**
     * Holds a whole Info_manageVO object rather than a reference VO, so the getter hands back that
     * same object.
     */
    public Info_manageVO pk_info_manage;

    /**
     * Raw Set with no element type, so its contents are not checked at compile time. It is the
     * single child collection that getChildren and setChildren exchange.
     */
    public Set belong_proportion;
    public String draw_month;       //领取月份
    public String draw_day;         //领取日期

    //四组：会计科目编码、科目名称、本次份额
    public String acc_code1;
    public String acc_name1;
    /**
     * The share is a string here, unlike the BigDecimal vest_percent above, so no numeric scale or
     * range is enforced on it.
     */
    public String vest_percent1;

    public String acc_code2;
    public String acc_name2;
    public String vest_percent2;

    public String acc_code3;
    public String acc_name3;
    public String vest_percent3;

    public String acc_code4;
    public String acc_name4;
    public String vest_percent4;

    //自定义档案和自定义项
    public Custom_refdataRefVO pk_define1;
    /**
     * The user-defined slots are uneven: six reference slots, six text slots and six numeric
     * slots, but only four date slots (date_define1 to date_define4).
     */
    public Custom_refdataRefVO pk_define2;
    public Custom_refdataRefVO pk_define3;
    public String char_define1;
    public String char_define2;
    public String char_define3;
    public BigDecimal num_define1;
    public BigDecimal num_define2;
    public BigDecimal num_define3;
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
     * Each custom-slot accessor from here on reads or writes exactly one field with no conversion.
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
     * Reads pk_ram_draw, the same field that getPk_ram_draw returns.
     */
    @Override
    public String getPrimaryKey()
    {
        return pk_ram_draw;
    }

    /**
     * Overwrites pk_ram_draw without any check, so passing null clears the key for both accessor
     * pairs.
     */
    @Override
    public void setPrimaryKey(String newValue)
    {
        pk_ram_draw = newValue;
    }

    public String getPk_ram_draw()
    {
        return pk_ram_draw;
    }

    public void setPk_ram_draw(String newValue)
    {
        pk_ram_draw = newValue;
    }

    /**
     * Returns the boxed value as stored, which is null when never set.
     */
    public Long getSerial_no(){
        return serial_no;
    }

    public void setSerial_no(Long serial_no){
       this.serial_no = serial_no;
    }

    public PersonRefVO getPk_person()
    {
        return pk_person;
    }

    public void setPk_person(PersonRefVO pk_person)
    {
        this.pk_person = pk_person;
    }

    /**
     * Returns the stored BigDecimal reference itself, not a copy.
     */
    public BigDecimal getVest_percent() {
        return vest_percent;
    }

    public void setVest_percent(BigDecimal vest_percent) {
        this.vest_percent = vest_percent;
    }

    public String getDraw_type()
    {
        return draw_type;
    }

    public void setDraw_type(String newValue)
    {
        draw_type = newValue;
    }

    public String getDraw_mode()
    {
        return draw_mode;
    }

    public void setDraw_mode(String newValue)
    {
        draw_mode = newValue;
    }

    public String getDraw_freq()
    {
        return draw_freq;
    }

    public void setDraw_freq(String newValue)
    {
        draw_freq = newValue;
    }

    public String getVest_mode()
    {
        return vest_mode;
    }

    public void setVest_mode(String newValue)
    {
        vest_mode = newValue;
    }

    public String getFirst_draw_flag()
    {
        return first_draw_flag;
    }

    public void setFirst_draw_flag(String newValue)
    {
        first_draw_flag = newValue;
    }

    /**
     * Returns null when no route code has been set.
     */
    public Short getDraw_avenue()
    {
        return draw_avenue;
    }

    public void setDraw_avenue(Short newValue)
    {
        draw_avenue = newValue;
    }

    public String getBranch_bank_name()
    {
        return branch_bank_name;
    }

    public void setBranch_bank_name(String newValue)
    {
        branch_bank_name = newValue;
    }

    public String getAccount_name()
    {
        return account_name;
    }

    public void setAccount_name(String newValue)
    {
        account_name = newValue;
    }

    public String getAccount_code()
    {
        return account_code;
    }

    public void setAccount_code(String newValue)
    {
        account_code = newValue;
    }

    public String getProvince()
    {
        return province;
    }

    public void setProvince(String newValue)
    {
        province = newValue;
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String newValue)
    {
        city = newValue;
    }

    public String getDead_date()
    {
        return dead_date;
    }

    public void setDead_date(String newValue)
    {
        dead_date = newValue;
    }

    public String getProposer_name()
    {
        return proposer_name;
    }

    public void setProposer_name(String newValue)
    {
        proposer_name = newValue;
    }

    public Identity_typeRefVO getProposer_id_type()
    {
        return proposer_id_type;
    }

    public void setProposer_id_type(Identity_typeRefVO newValue)
    {
        proposer_id_type = newValue;
    }

    public String getProposer_id_no()
    {
        return proposer_id_no;
    }

    public void setProposer_id_no(String newValue)
    {
        proposer_id_no = newValue;
    }

    public String getProposer_address()
    {
        return proposer_address;
    }

    public void setProposer_address(String newValue)
    {
        proposer_address = newValue;
    }

    public String getProposer_post()
    {
        return proposer_post;
    }

    public void setProposer_post(String newValue)
    {
        proposer_post = newValue;
    }

    public String getProposer_phone()
    {
        return proposer_phone;
    }

    public void setProposer_phone(String newValue)
    {
        proposer_phone = newValue;
    }

    /**
     * Returns null until a status code has been stored.
     */
    public Short getDatastatus()
    {
        return datastatus;
    }

    public void setDatastatus(Short newValue)
    {
        datastatus = newValue;
    }

    public Short getBillstatus()
    {
        return billstatus;
    }

    public void setBillstatus(Short newValue)
    {
        billstatus = newValue;
    }

    public UserRefVO getPk_operator()
    {
        return pk_operator;
    }

    public void setPk_operator(UserRefVO newValue)
    {
        pk_operator = newValue;
    }

    public String getOperate_date()
    {
        return operate_date;
    }

    public void setOperate_date(String newValue)
    {
        operate_date = newValue;
    }

    public String getOperate_time()
    {
        return operate_time;
    }

    public void setOperate_time(String newValue)
    {
        operate_time = newValue;
    }

    public UserRefVO getPk_checker()
    {
        return pk_checker;
    }

    public void setPk_checker(UserRefVO newValue)
    {
        pk_checker = newValue;
    }

    public String getCheck_date()
    {
        return check_date;
    }

    public void setCheck_date(String newValue)
    {
        check_date = newValue;
    }

    public String getCheck_time()
    {
        return check_time;
    }

    public void setCheck_time(String newValue)
    {
        check_time = newValue;
    }

    public UserRefVO getPk_grantor()
    {
        return pk_grantor;
    }

    public void setPk_grantor(UserRefVO newValue)
    {
        pk_grantor = newValue;
    }

    public String getGrant_date()
    {
        return grant_date;
    }

    public void setGrant_date(String newValue)
    {
        grant_date = newValue;
    }

    public String getGrant_time()
    {
        return grant_time;
    }

    public void setGrant_time(String newValue)
    {
        grant_time = newValue;
    }

    public OrgRefVO getPk_org()
    {
        return pk_org;
    }

    public void setPk_org(OrgRefVO newValue)
    {
        pk_org = newValue;
    }

    public String getMemo()
    {
        return memo;
    }

    public void setMemo(String newValue)
    {
        memo = newValue;
    }
    public String getManager_mode() {
        return manager_mode;
    }

    public void setManager_mode(String manager_mode) {
        this.manager_mode = manager_mode;
    }
    /**
     * Returns the stored Info_manageVO object itself, so changes the caller makes to it show up in
     * this record.
     */
    public Info_manageVO getPk_info_manage(){
        return pk_info_manage;
    }
    public void setPk_info_manage(Info_manageVO pk_info_manage){
        this.pk_info_manage=pk_info_manage;
    }


    public String getOther_account_bank()
    {
        return other_account_bank;
    }

    public void setOther_account_bank(String newValue)
    {
        other_account_bank = newValue;
    }

    public BankRefVO getPk_bank()
    {
        return pk_bank;
    }

    public void setPk_bank(BankRefVO newValue)
    {
        pk_bank = newValue;
    }

    /**
     * Returns the stored Set itself, so adding to or removing from it changes this record's
     * children directly.
     */
    public Set getBelong_proportion()
    {
        return belong_proportion;
    }

    public void setBelong_proportion(Set newValue)
    {
        belong_proportion = newValue;
    }

    /**
     * Builds a new one-element array on every call. When belong_proportion is null, the result is
     * an array of length 1 holding null, not an empty array.
     */
    public Set[] getChildren()
    {
        return new Set[]{belong_proportion};
    }

    /**
     * Returns the same fixed table name on every call, whatever the record's contents.
     */
    public String getParentTableName()
    {
        return "eprk_draw";
    }

    /**
     * There are three cases. A null or empty array clears the children. A non-empty array whose
     * first element is null leaves the current children untouched. Otherwise the first element
     * replaces them, and any elements after index 0 are ignored.
     */
    public void setChildren(Set[] children)
    {
        // Both conditions must hold before index 0 is read, so a null or zero-length array never
        // causes an exception.
        if (children != null && children.length > 0)
        {
            // A null first element keeps the existing set. For example, setChildren(new
            // Set[]{null}) keeps the previous children, while setChildren(new Set[0]) sets them to
            // null.
            if (children[0] != null)
            {
                // Stores the caller's set by reference, so later changes to it through the caller
                // also change this record.
                belong_proportion = children[0];
            }
        } else
        {
            // Reached only for a null or zero-length array. Round trip: when belong_proportion is
            // null, getChildren gives {null}, and passing that back keeps it null through the
            // branch above.
            belong_proportion = null;
        }
    }

    /**
     * Account code and name accessors for groups 1 to 4 just read or write their field. Nothing
     * checks that a group's code and name are filled together.
     */
    public String getAcc_code1()
    {
        return acc_code1;
    }

    public void setAcc_code1(String newValue)
    {
        acc_code1 = newValue;
    }

    public String getAcc_name1()
    {
        return acc_name1;
    }

    public void setAcc_name1(String newValue)
    {
        acc_name1 = newValue;
    }

    public String getAcc_code2()
    {
        return acc_code2;
    }

    public void setAcc_code2(String newValue)
    {
        acc_code2 = newValue;
    }

    public String getAcc_name2()
    {
        return acc_name2;
    }

    public void setAcc_name2(String newValue)
    {
        acc_name2 = newValue;
    }

    public String getAcc_code3()
    {
        return acc_code3;
    }

    public void setAcc_code3(String newValue)
    {
        acc_code3 = newValue;
    }

    public String getAcc_name3()
    {
        return acc_name3;
    }

    public void setAcc_name3(String newValue)
    {
        acc_name3 = newValue;
    }

    public String getAcc_code4()
    {
        return acc_code4;
    }

    public void setAcc_code4(String newValue)
    {
        acc_code4 = newValue;
    }

    public String getAcc_name4()
    {
        return acc_name4;
    }

    public void setAcc_name4(String newValue)
    {
        acc_name4 = newValue;
    }

    /**
     * The per-group shares are read and written as strings with no parsing, so a value such as
     * "25" or "25%" is kept exactly as passed.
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

    /**
     * Stores and returns the instalment setting as text, with no numeric check.
     */
    public String getFix_draw_num() {
        return fix_draw_num;
    }

    public void setFix_draw_num(String fix_draw_num) {
        this.fix_draw_num = fix_draw_num;
    }

    /**
     * Kept as text, so an empty string and null remain different values.
     */
    public String getFirst_draw_sum() {
        return first_draw_sum;
    }

    public void setFirst_draw_sum(String first_draw_sum) {
        this.first_draw_sum = first_draw_sum;
    }

    public String getOnce_draw_sum() {
        return once_draw_sum;
    }

    public void setOnce_draw_sum(String once_draw_sum) {
        this.once_draw_sum = once_draw_sum;
    }

    /**
     * The month and day are plain strings with no range check. A value like "13" for the month or
     * "32" for the day would be stored unchanged.
     */
    public String getDraw_month() {
        return draw_month;
    }

    public void setDraw_month(String draw_month) {
        this.draw_month = draw_month;
    }

    public String getDraw_day() {
        return draw_day;
    }

    public void setDraw_day(String draw_day) {
        this.draw_day = draw_day;
    }
}
