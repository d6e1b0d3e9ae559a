/*
 * Holds one row of contribution-list data: a person, an organization and an account set, six
 * personal and six corporate account-type references, an amount field for each of the same numeric
 * suffixes, and custom header and body fields. Every field is public and also has a plain getter
 * and setter that store or return the same reference with no checks or copying, so any of them may
 * be null. The framework reaches the row through getPrimaryKey and setPrimaryKey, which both act
 * on pk_contr_list.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.Custom_refdataRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

public class ContrListTempVO extends AbstractValueObject {

	// 主键
	public String pk_contr_list;
	
	// 外键
	// 人员主键
	public PersonRefVO pk_person;
	// 对私账户类型
	public AccounttypeRefVO pk_accounttype_300;
	/**
	 * Personal account-type slots use suffixes 300 to 305, and each suffix matches a per_cash_
	 * amount field. Adding a slot means adding the reference, its amount and the accessors for
	 * both.
	 */
	public AccounttypeRefVO pk_accounttype_301;
	public AccounttypeRefVO pk_accounttype_302;
	public AccounttypeRefVO pk_accounttype_303;
	public AccounttypeRefVO pk_accounttype_304;
	public AccounttypeRefVO pk_accounttype_305;
	// 对公账户类型
	public AccounttypeRefVO pk_accounttype_org_200;
	/**
	 * Corporate account-type slots use suffixes 200 to 205, matching the corp_cash_ amount with
	 * the same suffix; for example, pk_accounttype_org_203 goes with corp_cash_203.
	 */
	public AccounttypeRefVO pk_accounttype_org_201;
	public AccounttypeRefVO pk_accounttype_org_202;
	public AccounttypeRefVO pk_accounttype_org_203;
	public AccounttypeRefVO pk_accounttype_org_204;
	public AccounttypeRefVO pk_accounttype_org_205;
	// 账户归属帐套
	public Info_manageVO pk_info_manage;
	// 组织
	public OrgRefVO pk_org;
	
	// 供款金额	对公
	public java.math.BigDecimal corp_cash_200;
	// 供款金额	对私
	public java.math.BigDecimal per_cash_300;
	
	// 供款金额	对公 
	public java.math.BigDecimal corp_cash_201;
	/**
	 * Amounts are BigDecimal so money keeps exact decimal values. An unset amount is null rather
	 * than zero, so callers summing them must guard against null.
	 */
	public java.math.BigDecimal corp_cash_202;
	public java.math.BigDecimal corp_cash_203;
	public java.math.BigDecimal corp_cash_204;
	public java.math.BigDecimal corp_cash_205;
	
	// 供款金额	对私 
	public java.math.BigDecimal per_cash_301;
	/**
	 * Personal amounts 301 to 305 continue per_cash_300, which is declared apart from them, beside
	 * corp_cash_200.
	 */
	public java.math.BigDecimal per_cash_302;
	public java.math.BigDecimal per_cash_303;
	public java.math.BigDecimal per_cash_304;
	public java.math.BigDecimal per_cash_305;
	
	//表头自定义项(参照)
	public Custom_refdataRefVO pk_define1;
	/**
	 * Header slots for references, strings and numbers are numbered 1 to 3 and body slots 4 to 6,
	 * so the number alone tells which part of the record these custom fields belong to.
	 */
	public Custom_refdataRefVO pk_define2;
	public Custom_refdataRefVO pk_define3;
	
	//表头自定义项(字符串)
	public String char_define1;
	/**
	 * Free-text header slots; no length or content check is made here.
	 */
	public String char_define2;
	public String char_define3;
	
	//表头自定义项(数值)
	public java.math.BigDecimal num_define1;
	/**
	 * Numeric header slots are BigDecimal like the amounts and are null when unset.
	 */
	public java.math.BigDecimal num_define2;
	public java.math.BigDecimal num_define3;
	
	//表头自定义项(日期)
	public String date_define1;
	/**
	 * Date slots break the numbering pattern: the header has only date_define1 and date_define2,
	 * and the body continues at date_define3 and date_define4, not 4 to 6. Dates are kept as
	 * strings with no parsing.
	 */
	public String date_define2;
	
	//表体自定义项(参照)
	public Custom_refdataRefVO pk_define4;
	/**
	 * Body reference slots use the same Custom_refdataRefVO type as the header ones.
	 */
	public Custom_refdataRefVO pk_define5;
	public Custom_refdataRefVO pk_define6;
	
	//表体自定义项(字符串)
	public String char_define4;
	/**
	 * Body string slots 4 to 6 mirror header slots 1 to 3 in type.
	 */
	public String char_define5;
	public String char_define6;
	
	//表体自定义项(数值)
	public java.math.BigDecimal num_define4;
	public java.math.BigDecimal num_define5;
	public java.math.BigDecimal num_define6;
	
	//表体自定义项(日期)
	public String date_define3;
	public String date_define4;
	
	/**
	 * This is the same field that getPrimaryKey returns and setPrimaryKey writes, so either setter
	 * changes the row's key.
	 */
	public String getPk_contr_list() {
		return pk_contr_list;
	}
	public void setPk_contr_list(String pk_contr_list) {
		this.pk_contr_list = pk_contr_list;
	}
	/**
	 * The person is a reference object, not a bare key string, and the getter returns the stored
	 * instance itself, not a copy.
	 */
	public PersonRefVO getPk_person() {
		return pk_person;
	}
	public void setPk_person(PersonRefVO pk_person) {
		this.pk_person = pk_person;
	}
	/**
	 * Unlike the other references here, the account set is held as a full Info_manageVO rather
	 * than a RefVO type.
	 */
	public Info_manageVO getPk_info_manage() {
		return pk_info_manage;
	}
	public void setPk_info_manage(Info_manageVO pk_info_manage) {
		this.pk_info_manage = pk_info_manage;
	}
	/**
	 * The organization reference comes from the gbu refvo package, while the other references come
	 * from nc.vo.eprk.refvo.
	 */
	public OrgRefVO getPk_org() {
		return pk_org;
	}
	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}
	/**
	 * Accessors for personal account types 300 to 305 all follow one pattern: a plain read or
	 * write with no validation, and null is allowed.
	 */
	public AccounttypeRefVO getPk_accounttype_300() {
		return pk_accounttype_300;
	}
	public void setPk_accounttype_300(AccounttypeRefVO pk_accounttype_300) {
		this.pk_accounttype_300 = pk_accounttype_300;
	}
	public AccounttypeRefVO getPk_accounttype_301() {
		return pk_accounttype_301;
	}
	public void setPk_accounttype_301(AccounttypeRefVO pk_accounttype_301) {
		this.pk_accounttype_301 = pk_accounttype_301;
	}
	public AccounttypeRefVO getPk_accounttype_302() {
		return pk_accounttype_302;
	}
	public void setPk_accounttype_302(AccounttypeRefVO pk_accounttype_302) {
		this.pk_accounttype_302 = pk_accounttype_302;
	}
	public AccounttypeRefVO getPk_accounttype_303() {
		return pk_accounttype_303;
	}
	public void setPk_accounttype_303(AccounttypeRefVO pk_accounttype_303) {
		this.pk_accounttype_303 = pk_accounttype_303;
	}
	public AccounttypeRefVO getPk_accounttype_304() {
		return pk_accounttype_304;
	}
	public void setPk_accounttype_304(AccounttypeRefVO pk_accounttype_304) {
		this.pk_accounttype_304 = pk_accounttype_304;
	}
	public AccounttypeRefVO getPk_accounttype_305() {
		return pk_accounttype_305;
	}
	public void setPk_accounttype_305(AccounttypeRefVO pk_accounttype_305) {
		this.pk_accounttype_305 = pk_accounttype_305;
	}
	
	/**
	 * Accessors for corporate account types 200 to 205 follow the same plain pattern.
	 */
	public AccounttypeRefVO getPk_accounttype_org_200() {
		return pk_accounttype_org_200;
	}
	public void setPk_accounttype_org_200(AccounttypeRefVO pk_accounttype_org_200) {
		this.pk_accounttype_org_200 = pk_accounttype_org_200;
	}
	public AccounttypeRefVO getPk_accounttype_org_201() {
		return pk_accounttype_org_201;
	}
	public void setPk_accounttype_org_201(AccounttypeRefVO pk_accounttype_org_201) {
		this.pk_accounttype_org_201 = pk_accounttype_org_201;
	}
	public AccounttypeRefVO getPk_accounttype_org_202() {
		return pk_accounttype_org_202;
	}
	public void setPk_accounttype_org_202(AccounttypeRefVO pk_accounttype_org_202) {
		this.pk_accounttype_org_202 = pk_accounttype_org_202;
	}
	public AccounttypeRefVO getPk_accounttype_org_203() {
		return pk_accounttype_org_203;
	}
	public void setPk_accounttype_org_203(AccounttypeRefVO pk_accounttype_org_203) {
		this.pk_accounttype_org_203 = pk_accounttype_org_203;
	}
	public AccounttypeRefVO getPk_accounttype_org_204() {
		return pk_accounttype_org_204;
	}
	public void setPk_accounttype_org_204(AccounttypeRefVO pk_accounttype_org_204) {
		this.pk_accounttype_org_204 = pk_accounttype_org_204;
	}
	public AccounttypeRefVO getPk_accounttype_org_205() {
		return pk_accounttype_org_205;
	}
	public void setPk_accounttype_org_205(AccounttypeRefVO pk_accounttype_org_205) {
		this.pk_accounttype_org_205 = pk_accounttype_org_205;
	}
	
    /**
     * Amount accessors pass BigDecimal references through unchanged and apply no rounding. A value
     * set as 10.50 comes back as 10.50 with its scale of 2.
     */
    public java.math.BigDecimal getCorp_cash_200() {
        return corp_cash_200;
    }
    public void setCorp_cash_200(java.math.BigDecimal corp_cash_200) {
        this.corp_cash_200 = corp_cash_200;
    }
    /**
     * The per_cash_300 accessors sit here beside those for corp_cash_200, while those for 301 to
     * 305 come after corp_cash_205.
     */
    public java.math.BigDecimal getPer_cash_300() {
        return per_cash_300;
    }
    public void setPer_cash_300(java.math.BigDecimal per_cash_300) {
        this.per_cash_300 = per_cash_300;
    }
    public java.math.BigDecimal getCorp_cash_201() {
        return corp_cash_201;
    }
    public void setCorp_cash_201(java.math.BigDecimal corp_cash_201) {
        this.corp_cash_201 = corp_cash_201;
    }
    public java.math.BigDecimal getCorp_cash_202() {
        return corp_cash_202;
    }
    public void setCorp_cash_202(java.math.BigDecimal corp_cash_202) {
        this.corp_cash_202 = corp_cash_202;
    }
    public java.math.BigDecimal getCorp_cash_203() {
        return corp_cash_203;
    }
    public void setCorp_cash_203(java.math.BigDecimal corp_cash_203) {
        this.corp_cash_203 = corp_cash_203;
    }
    public java.math.BigDecimal getCorp_cash_204() {
        return corp_cash_204;
    }
    public void setCorp_cash_204(java.math.BigDecimal corp_cash_204) {
        this.corp_cash_204 = corp_cash_204;
    }
    public java.math.BigDecimal getCorp_cash_205() {
        return corp_cash_205;
    }
    public void setCorp_cash_205(java.math.BigDecimal corp_cash_205) {
        this.corp_cash_205 = corp_cash_205;
    }
    public java.math.BigDecimal getPer_cash_301() {
        return per_cash_301;
    }
    public void setPer_cash_301(java.math.BigDecimal per_cash_301) {
        this.per_cash_301 = per_cash_301;
    }
    public java.math.BigDecimal getPer_cash_302() {
        return per_cash_302;
    }
    public void setPer_cash_302(java.math.BigDecimal per_cash_302) {
        this.per_cash_302 = per_cash_302;
    }
    public java.math.BigDecimal getPer_cash_303() {
        return per_cash_303;
    }
    public void setPer_cash_303(java.math.BigDecimal per_cash_303) {
        this.per_cash_303 = per_cash_303;
    }
    public java.math.BigDecimal getPer_cash_304() {
        return per_cash_304;
    }
    public void setPer_cash_304(java.math.BigDecimal per_cash_304) {
        this.per_cash_304 = per_cash_304;
    }
    public java.math.BigDecimal getPer_cash_305() {
        return per_cash_305;
    }
    public void setPer_cash_305(java.math.BigDecimal per_cash_305) {
        this.per_cash_305 = per_cash_305;
    }
    /**
     * Custom-field accessors cover the header slots first, then the body slots from getPk_define4
     * on. Each is a direct read or write of its public field.
     */
    public Custom_refdataRefVO getPk_define1()
    {
        return pk_define1;
    }
    public void setPk_define1(Custom_refdataRefVO pk_define1)
    {
        this.pk_define1 = pk_define1;
    }
    public Custom_refdataRefVO getPk_define2()
    {
        return pk_define2;
    }
    public void setPk_define2(Custom_refdataRefVO pk_define2)
    {
        this.pk_define2 = pk_define2;
    }
    public Custom_refdataRefVO getPk_define3()
    {
        return pk_define3;
    }
    public void setPk_define3(Custom_refdataRefVO pk_define3)
    {
        this.pk_define3 = pk_define3;
    }
    public String getChar_define1()
    {
        return char_define1;
    }
    public void setChar_define1(String char_define1)
    {
        this.char_define1 = char_define1;
    }
    public String getChar_define2()
    {
        return char_define2;
    }
    public void setChar_define2(String char_define2)
    {
        this.char_define2 = char_define2;
    }
    public String getChar_define3()
    {
        return char_define3;
    }
    public void setChar_define3(String char_define3)
    {
        this.char_define3 = char_define3;
    }
    public java.math.BigDecimal getNum_define1()
    {
        return num_define1;
    }
    public void setNum_define1(java.math.BigDecimal num_define1)
    {
        this.num_define1 = num_define1;
    }
    public java.math.BigDecimal getNum_define2()
    {
        return num_define2;
    }
    public void setNum_define2(java.math.BigDecimal num_define2)
    {
        this.num_define2 = num_define2;
    }
    public java.math.BigDecimal getNum_define3()
    {
        return num_define3;
    }
    public void setNum_define3(java.math.BigDecimal num_define3)
    {
        this.num_define3 = num_define3;
    }
    /**
     * Header date accessors return the raw string as it was set; no format is enforced.
     */
    public String getDate_define1()
    {
        return date_define1;
    }
    public void setDate_define1(String date_define1)
    {
        this.date_define1 = date_define1;
    }
    public String getDate_define2()
    {
        return date_define2;
    }
    public void setDate_define2(String date_define2)
    {
        this.date_define2 = date_define2;
    }
    public Custom_refdataRefVO getPk_define4()
    {
        return pk_define4;
    }
    public void setPk_define4(Custom_refdataRefVO pk_define4)
    {
        this.pk_define4 = pk_define4;
    }
    public Custom_refdataRefVO getPk_define5()
    {
        return pk_define5;
    }
    public void setPk_define5(Custom_refdataRefVO pk_define5)
    {
        this.pk_define5 = pk_define5;
    }
    public Custom_refdataRefVO getPk_define6()
    {
        return pk_define6;
    }
    public void setPk_define6(Custom_refdataRefVO pk_define6)
    {
        this.pk_define6 = pk_define6;
    }
    public String getChar_define4()
    {
        return char_define4;
    }
    public void setChar_define4(String char_define4)
    {
        this.char_define4 = char_define4;
    }
    public String getChar_define5()
    {
        return char_define5;
    }
    public void setChar_define5(String char_define5)
    {
        this.char_define5 = char_define5;
    }
    public String getChar_define6()
    {
        return char_define6;
    }
    public void setChar_define6(String char_define6)
    {
        this.char_define6 = char_define6;
    }
    public java.math.BigDecimal getNum_define4()
    {
        return num_define4;
    }
    public void setNum_define4(java.math.BigDecimal num_define4)
    {
        this.num_define4 = num_define4;
    }
    public java.math.BigDecimal getNum_define5()
    {
        return num_define5;
    }
    public void setNum_define5(java.math.BigDecimal num_define5)
    {
        this.num_define5 = num_define5;
    }
    public java.math.BigDecimal getNum_define6()
    {
        return num_define6;
    }
    public void setNum_define6(java.math.BigDecimal num_define6)
    {
        this.num_define6 = num_define6;
    }
    /**
     * Body date accessors are numbered 3 and 4, following the field numbering described above.
     */
    public String getDate_define3()
    {
        return date_define3;
    }
    public void setDate_define3(String date_define3)
    {
        this.date_define3 = date_define3;
    }
    public String getDate_define4()
    {
        return date_define4;
    }
    public void setDate_define4(String date_define4)
    {
        this.date_define4 = date_define4;
    }
	/**
	 * Framework key hooks; both act on pk_contr_list, so a key set here is seen by
	 * getPk_contr_list, and the reverse.
	 */
	@Override
	public String getPrimaryKey() {
		return pk_contr_list;
	}

	@Override
	public void setPrimaryKey(String pk_contr_list) {
		this.pk_contr_list = pk_contr_list;
	}

    
}
