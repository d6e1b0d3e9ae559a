/*
 * Holds one payment record as a flat data object that only stores values: references to person,
 * account type, plan, organization and company, operator, grantor and checker users with date and
 * time strings, BigDecimal amounts, Short status codes and a bank of user-defined slots. Every
 * field is public and also has a plain getter and setter, so direct writes and setter calls change
 * the same value. The primary key is pk_contr_list; compared with Contr_listVO this class adds
 * four fields and lacks cash_before and cash_tax.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.CorporationRefVO;
import nc.vo.eprk.refvo.Custom_refdataRefVO;
import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.PlanRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
* 缴费记录-公积金统计类VO对象
*/
public class Contr_listCMBVO extends AbstractValueObject {
	/**
	 * Held as a reference object rather than a raw key string; it starts null and nothing here
	 * requires it to be set.
	 */
	public PersonRefVO pk_person;
	public  AccounttypeRefVO pk_accounttype;


	/**
	 * A free-form String; this class checks no format, so sorting or comparing periods depends on
	 * every writer using the same layout.
	 */
	public String period;//期间
	/**
	 * BigDecimal keeps scale, so equals treats 100.0 and 100.00 as different while compareTo
	 * returns 0 for them; compare amounts with compareTo.
	 */
	public BigDecimal cash;
	 /**
	  * Declared apart from the other numeric slots but read and written like them through
	  * getNum_define4 and setNum_define4.
	  */
	 public BigDecimal num_define4;
	public  UserRefVO pk_operator;
	/**
	 * Date and time are kept as two separate strings with no parsing, so a caller that needs a
	 * single moment must join and parse them itself.
	 */
	public String operate_date;
	public String operate_time;
	
	public  UserRefVO pk_grantor;//制单人
	public String grant_date;//制单日期
	public String grant_time;//制单时间
	
	public  OrgRefVO pk_org;//公司
	public   String memo;//备注

	public  PlanRefVO pk_plan;//缴费类型
	
	public String pk_contr_list;
	
	public String serial_no;
	
	/**
	 * Status codes are boxed Short values and may be null; unboxing a null one into a primitive
	 * short throws NullPointerException.
	 */
	public Short contr_type;
	
	public Short datastatus;
	
	public Short billstatus;


	
	public UserRefVO pk_checker;
	
	public String check_date;
	
	public String check_time;
	
	/**
	 * Holds a whole Info_manageVO rather than a RefVO type like pk_person or pk_plan, and the
	 * setter stores the caller's instance itself.
	 */
	public Info_manageVO pk_info_manage;
	
	public String contr_effect_date;
	/**
	 * User-defined slots: six reference slots, six character slots, nine numeric slots and four
	 * date strings, each a plain stored value with no rule tying it to the others.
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
	public String date_define1;
	public String date_define2;
	
	public Custom_refdataRefVO pk_define4;
    public Custom_refdataRefVO pk_define5;
    public Custom_refdataRefVO pk_define6;
	public String char_define4;
	public String char_define5;
	public String char_define6;
	
	
	public BigDecimal num_define5;
	public BigDecimal num_define6;

	public String date_define3;
	public String date_define4;
	
	public String contr_course;
	public BigDecimal num_define7;
	public BigDecimal num_define8;
	public BigDecimal num_define9;
	
	public String operateType;
	 
	/**
	 * The four fields from here on, acc_code, pk_corporation, pk_accounttype_org and corp_contr,
	 * are the ones this class has beyond Contr_listVO.
	 */
	public String acc_code;
	public CorporationRefVO pk_corporation;//所属公司
	/**
	 * A separate field of the same type as pk_accounttype; setting one leaves the other unchanged.
	 */
	public AccounttypeRefVO pk_accounttype_org;//账户类别
	 public BigDecimal corp_contr ;//单位应交金额
	
	
	
	
	
	/**
	 * Each getter returns the stored object itself, not a copy, and each setter stores its
	 * argument as given, null included.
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
	 * The key lives in pk_contr_list, so these methods and getPk_contr_list and setPk_contr_list
	 * share one value; setting the key through either pair replaces what the other returns.
	 */
	@Override
	public String getPrimaryKey() {
		return pk_contr_list;
	}
	
	@Override
	public void setPrimaryKey(String key) {
		this.pk_contr_list = key; 
	}
	
	/**
	 * No uniqueness or format is checked here for the serial number.
	 */
	public String getSerial_no() {
		return serial_no;
	}
	
	public void setSerial_no(String value) {
		this.serial_no = value;
	}	
	
	public String getPeriod() {
		return period;
	}
	
	public void setPeriod(String value) {
		this.period = value;
	}	
	
	public PlanRefVO getPk_plan() {
		return pk_plan;
	}
	public void setPk_plan(PlanRefVO value) {
		this.pk_plan = value;
	}	
	
	public PersonRefVO getPk_person() {
		return pk_person;
	}
	public void setPk_person(PersonRefVO value) {
		this.pk_person = value;
	}	
	
	public AccounttypeRefVO getPk_accounttype() {
		return pk_accounttype;
	}
	public void setPk_accounttype(AccounttypeRefVO value) {
		this.pk_accounttype = value;
	}	
	
	public BigDecimal getCash() {
		return cash;
	}
	
	public void setCash(BigDecimal value) {
		this.cash = value;
	}	
	
	/**
	 * Returns the boxed value, which is null until set.
	 */
	public Short getContr_type() {
		return contr_type;
	}
	
	public void setContr_type(Short value) {
		this.contr_type = value;
	}	
	
	public Short getDatastatus() {
		return datastatus;
	}
	
	public void setDatastatus(Short value) {
		this.datastatus = value;
	}	
	
	public Short getBillstatus() {
		return billstatus;
	}
	
	public void setBillstatus(Short value) {
		this.billstatus = value;
	}	
	
	public UserRefVO getPk_operator() {
		return pk_operator;
	}
	public void setPk_operator(UserRefVO value) {
		this.pk_operator = value;
	}	
	
	public String getOperate_date() {
		return operate_date;
	}
	
	public void setOperate_date(String value) {
		this.operate_date = value;
	}	
	
	public String getOperate_time() {
		return operate_time;
	}
	
	public void setOperate_time(String value) {
		this.operate_time = value;
	}	
	
	public UserRefVO getPk_checker() {
		return pk_checker;
	}
	public void setPk_checker(UserRefVO value) {
		this.pk_checker = value;
	}	
	
	public String getCheck_date() {
		return check_date;
	}
	
	public void setCheck_date(String value) {
		this.check_date = value;
	}	
	
	public String getCheck_time() {
		return check_time;
	}
	
	public void setCheck_time(String value) {
		this.check_time = value;
	}	
	
	/**
	 * Grantor user, date and time are three independent fields; setting the user does not fill in
	 * the date or time.
	 */
	public UserRefVO getPk_grantor() {
        return pk_grantor;
    }
	public void setPk_grantor(UserRefVO value) {
	    this.pk_grantor = value;
	}   
	
	public String getGrant_date() {
		return grant_date;
	}
	
	public void setGrant_date(String value) {
		this.grant_date = value;
	}	
	
	public String getGrant_time() {
		return grant_time;
	}
	
	public void setGrant_time(String value) {
		this.grant_time = value;
	}	
	
	public OrgRefVO getPk_org() {
		return pk_org;
	}
	public void setPk_org(OrgRefVO value) {
		this.pk_org = value;
	}	
	
	public String getMemo() {
		return memo;
	}
	
	public void setMemo(String value) {
		this.memo = value;
	}	
	/**
	 * Same field as getPrimaryKey and setPrimaryKey above.
	 */
	public String getPk_contr_list() {
		return pk_contr_list;
	}

	public void setPk_contr_list(String pk_contr_list) {
		this.pk_contr_list = pk_contr_list;
	}

	public Info_manageVO getPk_info_manage() {
		return pk_info_manage;
	}

	/**
	 * Stores the given Info_manageVO instance directly, so this record and the caller then share
	 * one instance.
	 */
	public void setPk_info_manage(Info_manageVO pk_info_manage) {
		this.pk_info_manage = pk_info_manage;
	}

	public String getContr_effect_date() {
		return contr_effect_date;
	}

	public void setContr_effect_date(String contr_effect_date) {
		this.contr_effect_date = contr_effect_date;
	}

	public String getContr_course() {
		return contr_course;
	}

	public void setContr_course(String contr_course) {
		this.contr_course = contr_course;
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

	/**
	 * A free String; no fixed set of values is enforced here.
	 */
	public String getOperateType() {
		return operateType;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public BigDecimal getNum_define9() {
		return num_define9;
	}

	public void setNum_define9(BigDecimal num_define9) {
		this.num_define9 = num_define9;
	}

	/**
	 * acc_code is stored as given; no format is checked.
	 */
	public String getAcc_code() {
		return acc_code;
	}

	public void setAcc_code(String acc_code) {
		this.acc_code = acc_code;
	}

	public CorporationRefVO getPk_corporation() {
		return pk_corporation;
	}

	public void setPk_corporation(CorporationRefVO pk_corporation) {
		this.pk_corporation = pk_corporation;
	}

	public AccounttypeRefVO getPk_accounttype_org() {
		return pk_accounttype_org;
	}

	public void setPk_accounttype_org(AccounttypeRefVO pk_accounttype_org) {
		this.pk_accounttype_org = pk_accounttype_org;
	}

	/**
	 * Stored independently of cash; nothing here computes one from the other.
	 */
	public BigDecimal getCorp_contr() {
		return corp_contr;
	}

	public void setCorp_contr(BigDecimal corp_contr) {
		this.corp_contr = corp_contr;
	}

	
}
