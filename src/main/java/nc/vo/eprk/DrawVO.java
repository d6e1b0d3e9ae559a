/*
 * Holds the header row of a draw application as a mutable bean whose public fields each have a
 * plain getter and setter that copy the reference in or out without checks. Alongside the payee's
 * bank details and the applicant's contact data, it records three sign-off steps: operator,
 * checker and grantor. Each step has a user reference plus its own date and time strings. Dates
 * and times are free text, so any format or null passes, and the status, mode and frequency codes
 * are boxed Short values that may be null. getPrimaryKey and setPrimaryKey work on pk_draw, the
 * same field as getPk_draw and setPk_draw.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.UserRefVO;

public class DrawVO extends AbstractValueObject {

	public String pk_draw;
    /*领款申请单主表ID*/
	public String serial_no;
    /*流水号*/
	public PersonRefVO pk_person;
    /*人员*/
	public Short vest_mode;
    /*归属方式*/
	public java.math.BigDecimal vest_percent;
    /*归属比例*/
	public String draw_type;
     /*领取类型*/
	public Short draw_mode;     /*领取方式*/
	/**
	 * draw_mode and draw_freq are Short codes here, while DrawModeVO keeps fields of the same
	 * names as String. Moving a value across needs a conversion such as Short.valueOf, which
	 * throws NumberFormatException on text that is not a number or lies outside -32768 to 32767.
	 */
	public Short draw_freq;     /*领取频率*/
	/**
	 * fix_draw_num and first_draw_flag are boxed Short values. Comparing two Short objects with ==
	 * tests identity, which matches reliably only for the values -128 to 127 that Short.valueOf
	 * caches, so compare them with equals and check for null before unboxing.
	 */
	public Short fix_draw_num;
    /*约定领取期数*/
	public Short first_draw_flag;
    /*首次领款标识*/
	public java.math.BigDecimal first_draw_sum;
    /*首次领款金额*/
	public java.math.BigDecimal once_draw_sum;
    /*领款合计金额*/
	public Short draw_avenue;
    /*领取途径*/
	public String other_account_bank;
    /*账户开户行*/
	public String branch_bank_name;
    /*银行名称*/
	public String account_name;
    /*账户户名*/
	public String account_code;
    /*账号*/
	public String province;
    /*账户所属省份*/
	public String city;
    /*账户所属地市*/
	public String dead_date;
    /*死亡时间*/
	public String proposer_name;
    /*申请人姓名*/
	public String proposer_id_type;
    /*申请人证件类型*/
	public String proposer_id_no;
    /*申请人证件号*/
	public String proposer_address;
    /*申请人户籍地址*/
	public String proposer_post;
    /*申请人邮编*/
	public String proposer_phone;
    /*申请人联系电话*/
	public Short datastatus;
    /*状态*/
	public Short billstatus;
    /*单据状态*/
	public UserRefVO pk_operator;
    /*操作员*/
	public String operate_date;
    /*操作日期*/
	public String operate_time;
    /*操作时间*/
	public UserRefVO pk_checker;
    /*复核员*/
	public String check_date;
    /*复核日期*/
	public String check_time;
    /*复核时间*/
	public UserRefVO pk_grantor;
    /*审核员*/
	public String grant_date;
    /*审核日期*/
	public String grant_time;
    /*审核时间*/
	public String pk_org;
    /*本企业id*/
	public String memo;
    /*备注*/
	public Info_manageVO pk_info_manage;
	/**
	 * A plain text key, unlike pk_person and the user fields, which hold reference objects.
	 */
	public String pk_bank;
	/**
	 * Kept as String, not boolean; getIsPay returns the stored text unchanged, so callers compare
	 * the text themselves and must allow for null.
	 */
	public String isPay;
	public String getIsPay() {
		return isPay;
	}

	public void setIsPay(String isPay) {
		this.isPay = isPay;
	}

	public String getPrimaryKey() {
	        return this.pk_draw;
	    }

	    @Override
	    public void setPrimaryKey(String strPK) {
	        this.pk_draw = strPK;
	    }

	    public String getPk_draw() {
	        return this.pk_draw;
	    }
	    public void setPk_draw(String pk_draw) {
	        this. pk_draw = pk_draw;
	    }

	    public String getSerial_no() {
	        return this.serial_no;
	    }
	    public void setSerial_no(String serial_no) {
	        this. serial_no = serial_no;
	    }

	    public PersonRefVO getPk_person() {
	        return this.pk_person;
	    }
	    public void setPk_person(PersonRefVO pk_person) {
	        this. pk_person = pk_person;
	    }

	    public Short getVest_mode() {
	        return this.vest_mode;
	    }
	    public void setVest_mode(Short vest_mode) {
	        this. vest_mode = vest_mode;
	    }

	    public java.math.BigDecimal getVest_percent() {
	        return this.vest_percent;
	    }
	    public void setVest_percent(java.math.BigDecimal vest_percent) {
	        this. vest_percent = vest_percent;
	    }

	    public String getDraw_type() {
	        return this.draw_type;
	    }
	    public void setDraw_type(String draw_type) {
	        this. draw_type = draw_type;
	    }

	    public Short getDraw_mode() {
	        return this.draw_mode;
	    }
	    public void setDraw_mode(Short draw_mode) {
	        this. draw_mode = draw_mode;
	    }

	    public Short getDraw_freq() {
	        return this.draw_freq;
	    }
	    public void setDraw_freq(Short draw_freq) {
	        this. draw_freq = draw_freq;
	    }

	    public Short getFix_draw_num() {
	        return this.fix_draw_num;
	    }
	    public void setFix_draw_num(Short fix_draw_num) {
	        this. fix_draw_num = fix_draw_num;
	    }

	    public Short getFirst_draw_flag() {
	        return this.first_draw_flag;
	    }
	    public void setFirst_draw_flag(Short first_draw_flag) {
	        this. first_draw_flag = first_draw_flag;
	    }

	    public java.math.BigDecimal getFirst_draw_sum() {
	        return this.first_draw_sum;
	    }
	    public void setFirst_draw_sum(java.math.BigDecimal first_draw_sum) {
	        this. first_draw_sum = first_draw_sum;
	    }

	    public java.math.BigDecimal getOnce_draw_sum() {
	        return this.once_draw_sum;
	    }
	    public void setOnce_draw_sum(java.math.BigDecimal once_draw_sum) {
	        this. once_draw_sum = once_draw_sum;
	    }

	    public Short getDraw_avenue() {
	        return this.draw_avenue;
	    }
	    public void setDraw_avenue(Short draw_avenue) {
	        this. draw_avenue = draw_avenue;
	    }

	    /**
	     * other_account_bank, branch_bank_name, account_name, account_code, province and city
	     * describe the payee account. Each is set on its own, and this class does not tie them to
	     * pk_bank.
	     */
	    public String getOther_account_bank() {
	        return this.other_account_bank;
	    }
	    public void setOther_account_bank(String other_account_bank) {
	        this. other_account_bank = other_account_bank;
	    }

	    public String getBranch_bank_name() {
	        return this.branch_bank_name;
	    }
	    public void setBranch_bank_name(String branch_bank_name) {
	        this. branch_bank_name = branch_bank_name;
	    }

	    public String getAccount_name() {
	        return this.account_name;
	    }
	    public void setAccount_name(String account_name) {
	        this. account_name = account_name;
	    }

	    public String getAccount_code() {
	        return this.account_code;
	    }
	    public void setAccount_code(String account_code) {
	        this. account_code = account_code;
	    }

	    public String getProvince() {
	        return this.province;
	    }
	    public void setProvince(String province) {
	        this. province = province;
	    }

	    public String getCity() {
	        return this.city;
	    }
	    public void setCity(String city) {
	        this. city = city;
	    }

	    public String getDead_date() {
	        return this.dead_date;
	    }
	    public void setDead_date(String dead_date) {
	        this. dead_date = dead_date;
	    }

	    /**
	     * The proposer_ fields are kept apart from pk_person, and this class never fills one from
	     * the other.
	     */
	    public String getProposer_name() {
	        return this.proposer_name;
	    }
	    public void setProposer_name(String proposer_name) {
	        this. proposer_name = proposer_name;
	    }

	    public String getProposer_id_type() {
	        return this.proposer_id_type;
	    }
	    public void setProposer_id_type(String proposer_id_type) {
	        this. proposer_id_type = proposer_id_type;
	    }

	    public String getProposer_id_no() {
	        return this.proposer_id_no;
	    }
	    public void setProposer_id_no(String proposer_id_no) {
	        this. proposer_id_no = proposer_id_no;
	    }

	    public String getProposer_address() {
	        return this.proposer_address;
	    }
	    public void setProposer_address(String proposer_address) {
	        this. proposer_address = proposer_address;
	    }

	    public String getProposer_post() {
	        return this.proposer_post;
	    }
	    public void setProposer_post(String proposer_post) {
	        this. proposer_post = proposer_post;
	    }

	    public String getProposer_phone() {
	        return this.proposer_phone;
	    }
	    public void setProposer_phone(String proposer_phone) {
	        this. proposer_phone = proposer_phone;
	    }

	    /**
	     * datastatus and billstatus are two separate boxed Short codes; setting one leaves the
	     * other unchanged.
	     */
	    public Short getDatastatus() {
	        return this.datastatus;
	    }
	    public void setDatastatus(Short datastatus) {
	        this. datastatus = datastatus;
	    }

	    public Short getBillstatus() {
	        return this.billstatus;
	    }
	    public void setBillstatus(Short billstatus) {
	        this. billstatus = billstatus;
	    }

	    public UserRefVO getPk_operator() {
	        return this.pk_operator;
	    }
	    public void setPk_operator(UserRefVO pk_operator) {
	        this. pk_operator = pk_operator;
	    }

	    public String getOperate_date() {
	        return this.operate_date;
	    }
	    public void setOperate_date(String operate_date) {
	        this. operate_date = operate_date;
	    }

	    public String getOperate_time() {
	        return this.operate_time;
	    }
	    public void setOperate_time(String operate_time) {
	        this. operate_time = operate_time;
	    }

	    /**
	     * Each sign-off step keeps its user, date and time in three separate fields. Setting the
	     * checker alone leaves check_date and check_time as they were, so a caller recording a
	     * step sets all three.
	     */
	    public UserRefVO getPk_checker() {
	        return this.pk_checker;
	    }
	    public void setPk_checker(UserRefVO pk_checker) {
	        this. pk_checker = pk_checker;
	    }

	    public String getCheck_date() {
	        return this.check_date;
	    }
	    public void setCheck_date(String check_date) {
	        this. check_date = check_date;
	    }

	    public String getCheck_time() {
	        return this.check_time;
	    }
	    public void setCheck_time(String check_time) {
	        this. check_time = check_time;
	    }

	    public UserRefVO getPk_grantor() {
	        return this.pk_grantor;
	    }
	    public void setPk_grantor(UserRefVO pk_grantor) {
	        this. pk_grantor = pk_grantor;
	    }

	    public String getGrant_date() {
	        return this.grant_date;
	    }
	    public void setGrant_date(String grant_date) {
	        this. grant_date = grant_date;
	    }

	    public String getGrant_time() {
	        return this.grant_time;
	    }
	    public void setGrant_time(String grant_time) {
	        this. grant_time = grant_time;
	    }

	    /**
	     * Here pk_org is a String key, while Draw_bVO, Draw_sumVO and EncashorderVO hold their
	     * pk_org as an OrgRefVO object.
	     */
	    public String getPk_org() {
	        return this.pk_org;
	    }
	    public void setPk_org(String pk_org) {
	        this. pk_org = pk_org;
	    }

	    public String getMemo() {
	        return memo;
	    }

	    public void setMemo(String memo) {
	        this.memo = memo;
	    }
	    
	    /**
	     * Returns the stored Info_manageVO instance itself, and the setter keeps the caller's
	     * object, so changes to it show through here.
	     */
	    public Info_manageVO getPk_info_manage() {
	        return this.pk_info_manage;
	    }
	    public void setPk_info_manage(Info_manageVO pk_info_manage) {
	        this. pk_info_manage = pk_info_manage;
	    }
	    public String getPk_bank() {
	        return this.pk_bank;
	    }
	    public void setPk_bank(String pk_bank) {
	        this. pk_bank = pk_bank;
	    }
}
