/*
 * Holds one record of amounts for a person within an organisation, under a payment category, as a
 * value object whose public fields each have pass-through accessors. Several amounts sit side by
 * side as BigDecimal fields, and nothing here computes one from another or checks their signs. The
 * audit trail repeats the pattern of operator, checker and grantor as user references with date
 * and time strings. Twenty-four generic slots, six each for keys, text, numbers and dates, carry
 * extra values. The only accessor that does more than assign is the String overload of setPk_org,
 * which wraps its argument in a new OrgRefVO.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * Unlike Person_outVO, it implements no parent interface and has no child set. Its primary-key
 * overrides map to pk_person_tax.
 */
public class Person_taxVO extends AbstractValueObject {

	/**
	 * Primary key. The key methods and getPk_person_tax/setPk_person_tax all act on this one
	 * field, so either pair sees the other's writes.
	 */
	public String pk_person_tax;
	public OrgRefVO pk_org;
	/**
	 * Person and organisation are held as reference objects; the getters return the stored
	 * instances themselves.
	 */
	public PersonRefVO pk_person;
	public AccounttypeRefVO pk_accounttype;//交款类别
	public String code;//交款类别编码
	/**
	 * Plain string, unlike pk_accounttype, which is a reference object, while code is a third
	 * separate field. Setting any of the three leaves the others as they were.
	 */
	public String pk_accounttypes;//交款明细类别
	/**
	 * cash_tax and the couple_contr_tax, fix_contr_tax and back_cash_tax amounts below are
	 * independent fields. None is a sum or difference of the others here, and each stays null
	 * until set.
	 */
	public BigDecimal cash_tax;
	public String memo;
	/**
	 * Boxed Short status codes, null until set, stored without any range check.
	 */
	public Short datastatus;
	public Short billstatus;
	/**
	 * Each of the three user references pairs with its own date and time strings, kept as unparsed
	 * text.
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
	/**
	 * Linked record held as a full Info_manageVO object rather than a key string.
	 */
	public Info_manageVO pk_info_manage;	
	
	 /**
	  * First of six key slots. Together with the char_define, num_define and date_define groups
	  * they make twenty-four free fields, none read or written by any other method here.
	  */
	 public String pk_define1;
	 public String pk_define2;
	 public String pk_define3;
	 public String pk_define4;
	 public String pk_define5;
	 public String pk_define6;
	 public String char_define1;
	 public String char_define2;
	 public String char_define3;
	 public String char_define4;
	 public String char_define5;
	 public String char_define6;
	 public BigDecimal num_define1;
	 public BigDecimal num_define2;
	 public BigDecimal num_define3;
	 public BigDecimal num_define4;
	 public BigDecimal num_define5;
	 public BigDecimal num_define6;
	 /**
	  * The date slots are strings, so nothing is parsed or validated when they are set.
	  */
	 public String date_define1;
	 public String date_define2;
	 public String date_define3;
     public String date_define4;
     public String date_define5;
	 public String date_define6;
     public BigDecimal couple_contr_tax;
     public BigDecimal fix_contr_tax;
     public BigDecimal back_cash_tax;//退款金额
     

		public BigDecimal getBack_cash_tax() {
		return back_cash_tax;
	}
	/**
	 * Stores the value as given, including null or a negative amount, with no check against
	 * cash_tax.
	 */
	public void setBack_cash_tax(BigDecimal back_cash_tax) {
		this.back_cash_tax = back_cash_tax;
	}

	@Override
     public String getPrimaryKey() {
         return pk_person_tax;
     }
      
     @Override
     public void setPrimaryKey(String key) {
         this.pk_person_tax = key;
     }
	
	

	public String getPk_person_tax() {
		return pk_person_tax;
	}

	public void setPk_person_tax(String pk_person_tax) {
		this.pk_person_tax = pk_person_tax;
	}

	public OrgRefVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}

	public PersonRefVO getPk_person() {
		return pk_person;
	}

	public void setPk_person(PersonRefVO pk_person) {
		this.pk_person = pk_person;
	}

	public AccounttypeRefVO getPk_accounttype() {
		return pk_accounttype;
	}

	public void setPk_accounttype(AccounttypeRefVO pk_accounttype) {
		this.pk_accounttype = pk_accounttype;
	}

	public BigDecimal getCash_tax() {
		return cash_tax;
	}

	public void setCash_tax(BigDecimal cash_tax) {
		this.cash_tax = cash_tax;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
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

	public Info_manageVO getPk_info_manage() {
		return pk_info_manage;
	}

	public void setPk_info_manage(Info_manageVO pk_info_manage) {
		this.pk_info_manage = pk_info_manage;
	}

	public String getPk_define1() {
		return pk_define1;
	}

	public void setPk_define1(String pk_define1) {
		this.pk_define1 = pk_define1;
	}

	public String getPk_define2() {
		return pk_define2;
	}

	public void setPk_define2(String pk_define2) {
		this.pk_define2 = pk_define2;
	}

	public String getPk_define3() {
		return pk_define3;
	}

	public void setPk_define3(String pk_define3) {
		this.pk_define3 = pk_define3;
	}

	public String getPk_define4() {
		return pk_define4;
	}

	public void setPk_define4(String pk_define4) {
		this.pk_define4 = pk_define4;
	}

	public String getPk_define5() {
		return pk_define5;
	}

	public void setPk_define5(String pk_define5) {
		this.pk_define5 = pk_define5;
	}

	public String getPk_define6() {
		return pk_define6;
	}

	public void setPk_define6(String pk_define6) {
		this.pk_define6 = pk_define6;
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

	/**
	 * Overload that builds a new OrgRefVO from the string on each call and replaces the current
	 * reference. Because both setPk_org overloads take a reference type, a call with a bare null
	 * literal is ambiguous and does not compile; it needs a cast to choose one. getPk_org still
	 * returns only the OrgRefVO form.
	 */
	public void setPk_org(String org) {
		this.pk_org = new OrgRefVO(org);
		
	}

	public String getCode() {
		return code;
	}

	/**
	 * Touches only code and not pk_accounttype, so changing the category reference does not
	 * refresh this string, or the reverse.
	 */
	public void setCode(String code) {
		this.code = code;
	}

	public String getPk_accounttypes() {
		return pk_accounttypes;
	}

	public void setPk_accounttypes(String pk_accounttypes) {
		this.pk_accounttypes = pk_accounttypes;
	}

	public BigDecimal getCouple_contr_tax() {
		return couple_contr_tax;
	}

	/**
	 * Stored independently of cash_tax and fix_contr_tax; no total is kept or updated when any of
	 * them changes.
	 */
	public void setCouple_contr_tax(BigDecimal couple_contr_tax) {
		this.couple_contr_tax = couple_contr_tax;
	}

	public BigDecimal getFix_contr_tax() {
		return fix_contr_tax;
	}

	public void setFix_contr_tax(BigDecimal fix_contr_tax) {
		this.fix_contr_tax = fix_contr_tax;
	}
}
