/*
 * Carries one person record as a flat value object: scalar, reference and amount fields with plain
 * getters and setters, plus three child sets that are also exposed as one array. person_contrset,
 * person_beneficiaryset and person_fundset sit at indexes 0, 1 and 2, and getChildrenClass names a
 * class for each of those indexes. The array is built lazily on the first getChildren call and
 * cached privately, so later writes to a child set must go through a setter or setChildren to keep
 * the field and its array slot the same reference.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.math.BigDecimal;
import java.util.Set;

import nc.vo.eprk.refvo.CorpDeptRefVO;
import nc.vo.eprk.refvo.CorporationRefVO;
import nc.vo.eprk.refvo.Custom_refdataRefVO;
import nc.vo.eprk.refvo.Identity_typeRefVO;
import nc.vo.eprk.refvo.LevelRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * Every field is public, so callers can skip the accessors. That changes nothing for the scalar
 * fields. For the three child sets, a direct field write made after the children array is built is
 * not copied into that array, so the setters are the path to use.
 */
public class PersonVO extends AbstractValueObject implements ParentValueObject {

	/**
	 * This field backs both getPrimaryKey and getPk_person, so a value written through either key
	 * setter is returned by both getters.
	 */
	public String pk_person;
	public String serial_no;
	/**
	 * Fields typed as RefVO classes hold reference objects, not bare key strings. Their accessors
	 * store and return the objects unchanged.
	 */
	public CorporationRefVO pk_corporation;
	public String code;
	public String name;
	/**
	 * Wrapper types such as Short, Integer and BigDecimal let each numeric field stay null when no
	 * value was set. Callers must null-check before unboxing or doing arithmetic.
	 */
	public Short gender;
	public Identity_typeRefVO pk_identity_type;
	public String identity_no;
	/**
	 * Dates and times in this class, such as this one and the operate, check and grant date and
	 * time pairs below, are plain strings. Nothing here parses them or checks their format.
	 */
	public String birthday;
	public LevelRefVO person_type;
	public CorpDeptRefVO pk_corp_dept;
	public Integer retire_age;
	public BigDecimal last_wage_sum;
	public String address;
	public String postcode;
	public String email;
	public String telephone;
	public String employed_date;
	public String join_date;
	public String join_plan_date;
	public Integer ajust_age;
	public Short join_status;
	public Integer ajust_year;
	public Short contr_status;
	public String plan_code;
	public byte[] attach_file;
	public Short datastatus;
	public Short billstatus;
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
	 * Unlike the other link fields, this one holds a full Info_manageVO object rather than a
	 * RefVO.
	 */
	public Info_manageVO pk_info_manage;
	public Short person_status;
	/**
	 * This status is a String, unlike the Short-coded status fields around it, so the two kinds
	 * cannot be compared as the same type.
	 */
	public String account_status;

	public String effect_date;

	/**
	 * Configurable extra slots, declared in interleaved groups. The reference, character and
	 * numeric kinds each have ten slots, numbered 1 to 10. The date kind has eight, numbered 1 to
	 * 8.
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
	public BigDecimal num_define4;
	public BigDecimal num_define5;
	public BigDecimal num_define6;
	public String date_define3;
	public String date_define4;
	public Custom_refdataRefVO pk_define7;
	public Custom_refdataRefVO pk_define8;
	public Custom_refdataRefVO pk_define9;
	public Custom_refdataRefVO pk_define10;
	public String char_define7;
	public String char_define8;
	public String char_define9;
	public String char_define10;
	public BigDecimal num_define7;
	public BigDecimal num_define8;
	public BigDecimal num_define9;
	public BigDecimal num_define10;
	public String date_define5;
	public String date_define6;
	public String date_define7;
	public String date_define8;

	/**
	 * These are raw Set types, so element types are not checked here. getChildrenClass names a
	 * class for each of the three child indexes.
	 */
	public Set person_contrset;
	public Set person_beneficiaryset;
	public Set person_fundset;
	
	public Integer data_source;
	/**
	 * Cache of the three child sets in index order: person_contrset, person_beneficiaryset,
	 * person_fundset. It stays null until the first getChildren call. After that, the three set
	 * setters and both setChildren forms also write into it.
	 */
	private Set[] childrens;
	public Short disable_reason;
	
	public String disable_date;
	public OrgRefVO init_org;
	
	public String out_code;
	
	public String customer_no;
	
	
	public String getCustomer_no() {
		return customer_no;
	}

	public void setCustomer_no(String customer_no) {
		this.customer_no = customer_no;
	}

	public String getOut_code() {
		return out_code;
	}

	public void setOut_code(String out_code) {
		this.out_code = out_code;
	}

	public Short getDisable_reason() {
		return disable_reason;
	}

	public void setDisable_reason(Short disable_reason) {
		this.disable_reason = disable_reason;
	}

	public OrgRefVO getInit_org() {
		return init_org;
	}

	public void setInit_org(OrgRefVO init_org) {
		this.init_org = init_org;
	}

	public String getDisable_date() {
		return disable_date;
	}

	public void setDisable_date(String disable_date) {
		this.disable_date = disable_date;
	}

	public Integer getData_source() {
		return data_source;
	}

	public void setData_source(Integer data_source) {
		this.data_source = data_source;
	}

	/**
	 * Returns pk_person as it is, so it is null on a fresh object until a key is set.
	 */
	@Override
	public String getPrimaryKey() {
		return pk_person;
	}

	/**
	 * Writes pk_person directly, with the same effect as setPk_person.
	 */
	@Override
	public void setPrimaryKey(String key) {
		pk_person = key;
	}

	public String getPk_person() {
		return pk_person;
	}

	public void setPk_person(String pk_person) {
		this.pk_person = pk_person;
	}

	public String getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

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

	public Short getGender() {
		return gender;
	}

	public void setGender(Short gender) {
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

	public LevelRefVO getPerson_type() {
		return person_type;
	}

	public void setPerson_type(LevelRefVO person_type) {
		this.person_type = person_type;
	}

	public CorpDeptRefVO getPk_corp_dept() {
		return pk_corp_dept;
	}

	public void setPk_corp_dept(CorpDeptRefVO pk_corp_dept) {
		this.pk_corp_dept = pk_corp_dept;
	}

	public Integer getRetire_age() {
		return retire_age;
	}

	public void setRetire_age(Integer retire_age) {
		this.retire_age = retire_age;
	}

	public BigDecimal getLast_wage_sum() {
		return last_wage_sum;
	}

	public void setLast_wage_sum(BigDecimal last_wage_sum) {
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

	public Integer getAjust_age() {
		return ajust_age;
	}

	public void setAjust_age(Integer ajust_age) {
		this.ajust_age = ajust_age;
	}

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

	public Info_manageVO getPk_info_manage() {
		return pk_info_manage;
	}

	public void setPk_info_manage(Info_manageVO pk_info_manage) {
		this.pk_info_manage = pk_info_manage;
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

	public Set getPerson_contrset() {
		return person_contrset;
	}

	/**
	 * Keeps the field and the cached array in step. If getChildren has already built the array,
	 * slot 0 is replaced too. If not, the next getChildren call reads this field, so the value
	 * reaches the array either way.
	 */
	public void setPerson_contrset(Set person_contrset) {
		this.person_contrset = person_contrset;
		if (childrens != null) childrens[0] = person_contrset;
	}

	public Set getPerson_beneficiaryset() {
		return person_beneficiaryset;
	}

	/**
	 * Same pattern for slot 1, guarded by the same null check on the array.
	 */
	public void setPerson_beneficiaryset(Set person_beneficiaryset) {
		this.person_beneficiaryset = person_beneficiaryset;
		if (childrens != null) childrens[1] = person_beneficiaryset;
	}

	public Set getPerson_fundset() {
		return person_fundset;
	}

	/**
	 * Same pattern for slot 2. A null argument clears both the field and, once the array exists,
	 * its slot.
	 */
	public void setPerson_fundset(Set person_fundset) {
		this.person_fundset = person_fundset;
		if (childrens != null) childrens[2] = person_fundset;
	}

	/**
	 * Builds the children array on first call from whatever the three set fields hold at that
	 * moment, and returns that same cached array every time after. Calling setPerson_contrset,
	 * setPerson_beneficiaryset, setPerson_fundset or setChildren later updates both the field and
	 * this array. If a set field was null at the first call, its slot stays null until a setter
	 * or setChildren fills it.
	 */
	public Set[] getChildren() {
		// Only whether the array exists is checked, never its contents, so a slot holding null
		// does not cause a rebuild.
		if (childrens == null) {
			childrens = new Set[] { person_contrset, person_beneficiaryset,
					person_fundset };
		}

		return childrens;
	}

	/**
	 * Returns a fixed string that depends on no instance state, so every PersonVO gives the same
	 * table name.
	 */
	public String getParentTableName() {
		return "eprk_person";
	}

	/**
	 * Merges rather than replaces: a null entry leaves that child set as it was, so this form
	 * cannot clear a set. For example, new Set[]{a, null, c} replaces sets 0 and 2 and keeps set
	 * 1. The argument needs at least three entries. A two-element array writes slots 0 and 1, then
	 * throws ArrayIndexOutOfBoundsException at set[2]. A null argument throws NullPointerException
	 * at set[0]. Entries past index 2 are ignored.
	 */
	public void setChildren(Set[] set) {
		getChildren();
		if (set[0] != null) {
			person_contrset = set[0];
			// This writes into the cached array, which getChildren builds above if it was not
			// built yet. The field and the array slot are both
			// updated so that the two stay the same reference.
			childrens[0] = person_contrset;
		}
		// Slots 1 and 2 store the argument element itself. That is the same reference just put
		// into the field, so the result matches the slot 0 branch.
		if (set[1] != null) {
			person_beneficiaryset = set[1];
			childrens[1] = set[1];
		}

		if (set[2] != null) {
			person_fundset = set[2];
			childrens[2] = set[2];
		}
	}

	/**
	 * Unlike the array form, this passes null through, so setChildren(1, null) clears
	 * person_beneficiaryset and slot 1. An index outside 0 to 2 changes no set but still builds
	 * the cache through getChildren.
	 */
	public void setChildren(int i, Set set) {
		getChildren();
		if (i == 0) {
			person_contrset = set;
			// getChildren has built the array above before this runs, like the array form
			// does.
			childrens[0] = person_contrset;
		} else if (i == 1) {
			person_beneficiaryset = set;
			childrens[1] = set;
		} else if (i == 2) {
			person_fundset = set;
			childrens[2] = set;
		}
	}

	/**
	 * Matches the order of the children array: index 0 (person_contrset) gives AssetsVO, index 1
	 * (person_beneficiaryset) gives BeneficiaryVO, and index 2 (person_fundset) gives InvestVO.
	 */
	public Class getChildrenClass(int i) {
		if (i == 0) {
			return AssetsVO.class;
		} else if (i == 1) {
			return BeneficiaryVO.class;
		} else if (i == 2) {
			return InvestVO.class;
		}
		// Any other index, negatives included, yields null rather than throwing, so callers that
		// loop over indexes must null-check the result.
		return null;
	}

	/**
	 * Returns the stored array itself, not a copy, so a caller that changes the bytes changes this
	 * object's attachment.
	 */
	public byte[] getAttach_file() {
		return attach_file;
	}

	/**
	 * Stores the caller's array reference as given, so later changes the caller makes to that
	 * array show up here.
	 */
	public void setAttach_file(byte[] attach_file) {
		this.attach_file = attach_file;
	}

	/**
	 * The define accessors from here down are plain pass-through getters and setters with no
	 * validation. Each pair reads or writes only its own field.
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

	/**
	 * Like the other dates in this class, the date define slots hold strings exactly as given,
	 * with no parsing.
	 */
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
	 * This is the last date slot. The date kind stops at eight, while the reference, character and
	 * numeric kinds run to ten.
	 */
	public String getDate_define8() {
		return date_define8;
	}

	public void setDate_define8(String date_define8) {
		this.date_define8 = date_define8;
	}

}
