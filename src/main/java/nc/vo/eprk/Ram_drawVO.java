/*
 * Holds one record as a flat set of public fields, each with a plain getter and setter that store
 * and return the value unchanged, with no checks or conversions. The field pk_ram_draw is
 * reachable through two pairs, getPrimaryKey/setPrimaryKey and getPk_ram_draw/setPk_ram_draw, so a
 * write through either pair is seen by both. The Set in belong_proportion is likewise shared
 * between its own accessors and getChildren/setChildren, which wrap it in a one-element array.
 * getParentTableName returns a fixed table name. Nothing here enforces an order of calls, but a
 * setChildren call whose first entry is null leaves any set stored earlier in place.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.math.BigDecimal;
import java.util.Set;

import nc.vo.eprk.refvo.BankRefVO;
import nc.vo.eprk.refvo.Custom_refdataRefVO;
import nc.vo.eprk.refvo.Identity_typeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * The parent side of this object is carried by getChildren, setChildren and getParentTableName
 * near the end of the class; all other members are field accessors.
 */
public class Ram_drawVO extends AbstractValueObject implements ParentValueObject {
	
    /**
     * @return the manager_mode
     */
    public String getManager_mode() {
        // Returns the manager_mode field declared further down; these accessors sit above the
        // field declarations, which Java allows because member order inside a class does not
        // matter.
        return manager_mode;
    }

    /**
     * @param manager_mode the manager_mode to set
     */
    public void setManager_mode(String manager_mode) {
        this.manager_mode = manager_mode;
    }

	/**
	 * Backing field for both the primary-key accessors and getPk_ram_draw/setPk_ram_draw, so the
	 * two pairs always agree on one value.
	 */
	public String pk_ram_draw;
	public String serial_no;
	/**
	 * The reference fields hold whole objects of the imported RefVO types rather than key strings,
	 * so reading a key means going through the referenced object, which may itself be null.
	 */
	public PersonRefVO pk_person;
	/**
	 * Boxed Short fields start as null; unboxing one into a short, for example in an arithmetic
	 * expression or a switch, throws NullPointerException until a value has been set.
	 */
	public Short vest_mode;
	/**
	 * BigDecimal equality depends on scale: new BigDecimal("1.0").equals(new BigDecimal("1.00"))
	 * is false, while compareTo returns 0, so amounts and percentages should be compared with
	 * compareTo.
	 */
	public BigDecimal vest_percent;
	public String draw_type;
	public String draw_mode;
	public String draw_freq;
	public BigDecimal fix_draw_num;
	public Short first_draw_flag;
	public BigDecimal first_draw_sum;
	public BigDecimal once_draw_sum;
	public Short draw_avenue;
	public BankRefVO pk_bank;
	public String other_account_bank;
	public String branch_bank_name;
	public String account_name;
	public String account_code;
	public String province;
	public String city;
	/**
	 * Date and time values are kept as plain Strings; nothing in this class parses them or checks
	 * their format, so any text is accepted and returned as given.
	 */
	public String dead_date;
	public String proposer_name;
	public Identity_typeRefVO proposer_id_type;
	public String proposer_id_no;
	public String proposer_address;
	public String proposer_post;
	public String proposer_phone;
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
	 * Unlike the RefVO fields, this holds a full Info_manageVO object.
	 */
	public Info_manageVO pk_info_manage;
	/**
	 * Raw Set with no element type, so elements come back as Object and callers must cast; this is
	 * the only collection returned by getChildren.
	 */
	public Set belong_proportion;
	/**
	 * Integers with no range check: setDraw_day(31) or setDraw_month(13) is stored exactly as
	 * passed.
	 */
	public Integer draw_month;
	public Integer draw_day;
	public String manager_mode;
	/**
	 * The custom slots come in two groups that together make six reference slots (pk_define1 to
	 * 6), six text slots (char_define1 to 6), six numeric slots (num_define1 to 6) and four String
	 * date slots (date_define1 to 4).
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
	/**
	 * back_flag and isPay are free Strings; no set of allowed values is defined or checked here.
	 */
	public String back_flag;
	public String isPay;
	
	
	
	/**
	 * Returns the boxed value, which is null until setDraw_month is called.
	 */
	public Integer getDraw_month() {
		return draw_month;
	}

	public Integer getDraw_day() {
		return draw_day;
	}

	public String getBack_flag() {
        return back_flag;
    }

    public void setBack_flag(String back_flag) {
        this.back_flag = back_flag;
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
     * Returns the String stored by setIsPay, not a boolean, so callers must compare its text
     * themselves.
     */
    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public void setDraw_month(Integer draw_month) {
		this.draw_month = draw_month;
	}

	public void setDraw_day(Integer draw_day) {
		this.draw_day = draw_day;
	}

	/**
	 * Returns the same field as getPk_ram_draw; it is null on a freshly constructed object.
	 */
	@Override
	public String getPrimaryKey() {
		return pk_ram_draw;
	}
	/**
	 * Writes the same field as setPk_ram_draw, so the later of the two calls wins.
	 */
	@Override
	public void setPrimaryKey(String pk_ram_draw) {
		this.pk_ram_draw = pk_ram_draw;
		
	}
	
	
	
	/**
	 * Sets no fields itself, so every field, including the primary key and the child set, starts
	 * as null.
	 */
	public Ram_drawVO() {
		super();
	}

	public String getPk_ram_draw() {
		return pk_ram_draw;
	}

	public void setPk_ram_draw(String pk_ram_draw) {
		this.pk_ram_draw = pk_ram_draw;
	}

	public String getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

	/**
	 * The returned reference object is the stored one, so changes made to it are seen through this
	 * record too.
	 */
	public PersonRefVO getPk_person() {
		return pk_person;
	}

	public void setPk_person(PersonRefVO pk_person) {
		this.pk_person = pk_person;
	}

	public Short getVest_mode() {
		return vest_mode;
	}

	public void setVest_mode(Short vest_mode) {
		this.vest_mode = vest_mode;
	}

	public BigDecimal getVest_percent() {
		return vest_percent;
	}

	public void setVest_percent(BigDecimal vest_percent) {
		this.vest_percent = vest_percent;
	}

	public String getDraw_type() {
		return draw_type;
	}

	public void setDraw_type(String draw_type) {
		this.draw_type = draw_type;
	}

	public String getDraw_mode() {
		return draw_mode;
	}

	public void setDraw_mode(String draw_mode) {
		this.draw_mode = draw_mode;
	}

	public String getDraw_freq() {
		return draw_freq;
	}

	public void setDraw_freq(String draw_freq) {
		this.draw_freq = draw_freq;
	}

	public BigDecimal getFix_draw_num() {
		return fix_draw_num;
	}

	public void setFix_draw_num(BigDecimal fix_draw_num) {
		this.fix_draw_num = fix_draw_num;
	}

	public Short getFirst_draw_flag() {
		return first_draw_flag;
	}

	public void setFirst_draw_flag(Short first_draw_flag) {
		this.first_draw_flag = first_draw_flag;
	}

	public BigDecimal getFirst_draw_sum() {
		return first_draw_sum;
	}

	public void setFirst_draw_sum(BigDecimal first_draw_sum) {
		this.first_draw_sum = first_draw_sum;
	}

	public BigDecimal getOnce_draw_sum() {
		return once_draw_sum;
	}

	public void setOnce_draw_sum(BigDecimal once_draw_sum) {
		this.once_draw_sum = once_draw_sum;
	}

	public Short getDraw_avenue() {
		return draw_avenue;
	}

	public void setDraw_avenue(Short draw_avenue) {
		this.draw_avenue = draw_avenue;
	}

	public String getBranch_bank_name() {
		return branch_bank_name;
	}

	public void setBranch_bank_name(String branch_bank_name) {
		this.branch_bank_name = branch_bank_name;
	}

	public String getAccount_name() {
		return account_name;
	}

	public void setAccount_name(String account_name) {
		this.account_name = account_name;
	}

	public String getAccount_code() {
		return account_code;
	}

	public void setAccount_code(String account_code) {
		this.account_code = account_code;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDead_date() {
		return dead_date;
	}

	public void setDead_date(String dead_date) {
		this.dead_date = dead_date;
	}

	public String getProposer_name() {
		return proposer_name;
	}

	public void setProposer_name(String proposer_name) {
		this.proposer_name = proposer_name;
	}

	public Identity_typeRefVO getProposer_id_type() {
		return proposer_id_type;
	}

	public void setProposer_id_type(Identity_typeRefVO proposer_id_type) {
		this.proposer_id_type = proposer_id_type;
	}

	public String getProposer_id_no() {
		return proposer_id_no;
	}

	public void setProposer_id_no(String proposer_id_no) {
		this.proposer_id_no = proposer_id_no;
	}

	public String getProposer_address() {
		return proposer_address;
	}

	public void setProposer_address(String proposer_address) {
		this.proposer_address = proposer_address;
	}

	public String getProposer_post() {
		return proposer_post;
	}

	public void setProposer_post(String proposer_post) {
		this.proposer_post = proposer_post;
	}

	public String getProposer_phone() {
		return proposer_phone;
	}

	public void setProposer_phone(String proposer_phone) {
		this.proposer_phone = proposer_phone;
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

	/**
	 * Returns the stored Info_manageVO itself, not a copy.
	 */
	public Info_manageVO getPk_info_manage() {
		return pk_info_manage;
	}

	public void setPk_info_manage(Info_manageVO pk_info_manage) {
		this.pk_info_manage = pk_info_manage;
	}

	public String getOther_account_bank() {
		return other_account_bank;
	}

	public void setOther_account_bank(String other_account_bank) {
		this.other_account_bank = other_account_bank;
	}

	public BankRefVO getPk_bank() {
		return pk_bank;
	}

	public void setPk_bank(BankRefVO pk_bank) {
		this.pk_bank = pk_bank;
	}

	/**
	 * Returns the stored Set reference, so adding to or removing from it changes the set this
	 * object holds and that getChildren returns.
	 */
	public Set getBelong_proportion() {
		return belong_proportion;
	}

	/**
	 * Keeps the caller's Set as given, with no copy; later changes the caller makes to that set
	 * show up here, and passing null clears the child collection.
	 */
	public void setBelong_proportion(Set belong_proportion) {
		this.belong_proportion = belong_proportion;
	}



	/**
	 * Builds a new one-element array on each call, so replacing the array slot has no effect on
	 * this object, while changing the Set in the slot does; the slot is null when no child set is
	 * stored.
	 */
	@SuppressWarnings("unchecked")
	public Set[] getChildren() {
		return new Set[]{belong_proportion};
	}

	/**
	 * Always returns the literal "eprk_draw", whatever the field values are.
	 */
	public String getParentTableName() {
		return "eprk_draw";
	}

	/**
	 * Only index 0 is read; entries past it are ignored. Traces: a null array or new Set[0] sets
	 * the field to null; {null} keeps the current set; {a, b} stores a and drops b.
	 */
	@SuppressWarnings("unchecked")
	public void setChildren(Set[] it) {
		// an empty or missing array clears the child set; a null first entry leaves it unchanged
		if(it==null||it.length<=0){
			// A later getChildren then returns an array whose one slot is null.
			belong_proportion = null;
		}else {
			// A null first entry is taken as no change rather than as a request to clear, unlike
			// an empty array.
			if(it[0]!=null){
				// Stores the given set itself, so it ends up shared with the caller, the same as
				// with setBelong_proportion.
				belong_proportion = it[0];
			}
		}
	}
	
	

}
