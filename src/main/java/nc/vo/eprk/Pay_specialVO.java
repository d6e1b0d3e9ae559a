/*
 * Holds one record with a string primary key, three parallel user/date/time groups for operator,
 * checker and grantor, an organization, amounts, several referenced objects and a bank of generic
 * define slots. Every member is a plain accessor with no validation, defaults or derived values,
 * and every field is public, so code can write a field directly without passing through its
 * setter. The primary key overrides inherited from AbstractValueObject read and write
 * pk_pay_special, the same field as getPk_pay_special and setPk_pay_special.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.Custom_refdataRefVO;
import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.PlanRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * Adds no constructor, so each field starts as null until a setter or a direct write fills it.
 */
public class Pay_specialVO extends AbstractValueObject {

	/**
	 * The only string key of the record; the other fields whose names begin with pk_ hold whole
	 * objects rather than key strings.
	 */
	public String pk_pay_special;
	public String serial_no;
	/**
	 * Both status fields are boxed Short values, so they can be null and unboxing them into a
	 * short throws NullPointerException on an unset record.
	 */
	public Short datastatus;
	public Short billstatus;
	/**
	 * Operator, checker and grantor each pair a user reference with a separate date string and
	 * time string, and nothing here keeps the three members of a group set together.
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
	/**
	 * Holds a full Info_manageVO object, not a key string, even though its name starts with pk_.
	 */
	public Info_manageVO pk_info_manage;
	public Short contr_type;
	/**
	 * Amounts use BigDecimal, and no method here checks or computes any relation between cash,
	 * cash_before and cash_tax.
	 */
	public BigDecimal cash;
	public AccounttypeRefVO pk_accounttype;
	public PersonRefVO pk_person;
	public PlanRefVO pk_plan;
	public String period;
	/**
	 * Generic slots in four kinds, reference, text, number and date; the first group has three of
	 * each kind except dates, which have two.
	 */
	public Custom_refdataRefVO pk_define1;
	public Custom_refdataRefVO pk_define2;
	public Custom_refdataRefVO pk_define3;
	public String char_define1;
	public String char_define2;
	public String char_define3;
	public BigDecimal num_define1;
	public BigDecimal num_define2;
	public BigDecimal num_define3;
	/**
	 * Dates are kept as plain strings, so this class neither checks their format nor compares them
	 * as dates.
	 */
	public String date_define1;
	public String date_define2;
	/**
	 * Second slot group with the same pattern, numbered 4 to 6 for reference, text and number
	 * slots and 3 to 4 for dates, giving 22 define fields in total.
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
	 * Declared after the define slots, with accessors near the end of the class, so the field
	 * order and the accessor order do not match.
	 */
	public BigDecimal cash_before;
	public BigDecimal cash_tax;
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
	public OrgRefVO getPk_org() {
		return pk_org;
	}
	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}
	
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}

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
	 * Returns the same field as getPk_pay_special, so generic code that works through the base
	 * class sees the record's own key.
	 */
	@Override
	public String getPrimaryKey() {
		return this.pk_pay_special;
	}
	/**
	 * Overwrites pk_pay_special directly, so a value passed here replaces any key set earlier
	 * through setPk_pay_special or a direct field write, and the reverse also holds.
	 */
	@Override
	public void setPrimaryKey(String key) {
		this.pk_pay_special=key;
	}
	public String getPk_pay_special() {
		return pk_pay_special;
	}
	public void setPk_pay_special(String pk_pay_special) {
		this.pk_pay_special = pk_pay_special;
	}
	public String getSerial_no() {
		return serial_no;
	}
	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}
	/**
	 * Returns the boxed value as stored, so callers must handle null before comparing it to a
	 * number.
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
	public Info_manageVO getPk_info_manage() {
		return pk_info_manage;
	}
	public void setPk_info_manage(Info_manageVO pk_info_manage) {
		this.pk_info_manage = pk_info_manage;
	}
	/**
	 * Returned as a boxed Short with no range check, so any short value or null can be stored.
	 */
	public Short getContr_type() {
		return contr_type;
	}
	public void setContr_type(Short contr_type) {
		this.contr_type = contr_type;
	}
	public BigDecimal getCash() {
		return cash;
	}
	public void setCash(BigDecimal cash) {
		this.cash = cash;
	}
	public AccounttypeRefVO getPk_accounttype() {
		return pk_accounttype;
	}
	public void setPk_accounttype(AccounttypeRefVO pk_accounttype) {
		this.pk_accounttype = pk_accounttype;
	}
	public PersonRefVO getPk_person() {
		return pk_person;
	}
	public void setPk_person(PersonRefVO pk_person) {
		this.pk_person = pk_person;
	}
	public PlanRefVO getPk_plan() {
		return pk_plan;
	}
	public void setPk_plan(PlanRefVO pk_plan) {
		this.pk_plan = pk_plan;
	}
	public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	public BigDecimal getCash_before() {
		return cash_before;
	}
	public void setCash_before(BigDecimal cash_before) {
		this.cash_before = cash_before;
	}
	public BigDecimal getCash_tax() {
		return cash_tax;
	}
	public void setCash_tax(BigDecimal cash_tax) {
		this.cash_tax = cash_tax;
	}
	
}
