/*
 * Holds one keep record and its single child collection of belong-proportion rows as a mutable
 * value object whose public fields are read and written by plain getters and setters. As a
 * ParentValueObject, getChildren wraps belong_proportion in a one-element array, setChildren reads
 * slot 0 back, and getParentTableName returns a fixed table name. The key in pk_keep is shared by
 * getPrimaryKey/setPrimaryKey and getPk_keep/setPk_keep. Numbered custom slots (pk_define,
 * char_define, num_define, date_define) carry extra values with no rules of their own here.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.math.BigDecimal;
import java.util.Set;

import nc.vo.eprk.refvo.Custom_refdataRefVO;
import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.UserRefVO;

@SuppressWarnings("serial")
public class KeepVO extends AbstractValueObject implements ParentValueObject{
	public String  pk_keep;
	public PersonRefVO pk_person;
	/**
	 * This is a boxed Short, so it is null until set; nothing in this class ties it to vest_prop
	 * below.
	 */
	public Short vest_mode;
	/**
	 * BigDecimal keeps the scale it was given, so equals treats 0.5 and 0.50 as different while
	 * compareTo treats them as equal.
	 */
	public BigDecimal vest_prop;//构成比例
	public String contr_mode;
	/**
	 * getAffix and setAffix pass the array reference itself, so writing into the returned array
	 * changes this record's bytes.
	 */
	public byte[] affix;
	public String serial_no;
	/**
	 * These are boxed Shorts that stay null until set; compare them with equals rather than ==.
	 */
	public  Short datastatus;
	public  Short billstatus;
	public UserRefVO pk_operator;
	public String operate_date;
    public String operate_time;
    public UserRefVO pk_checker;
    public String check_date;
    public String check_time;
    /**
     * The grantor follows the same pattern as the operator and checker: a user reference plus
     * separate date and time strings, each set on its own.
     */
    public UserRefVO pk_grantor;
    public String grant_date;
    public String grant_time;
    public OrgRefVO pk_org;
    public String memo;
    /**
     * This holds a whole Info_manageVO object rather than a lightweight reference object like the
     * other links.
     */
    public Info_manageVO pk_info_manage;
    /**
     * This is a raw Set, so its element type is not checked at compile time; it is the only
     * collection exposed through getChildren and replaced through setChildren.
     */
    public Set belong_proportion;
    public String leave_date;
    public String belong_type;
    /**
     * Custom reference slots; they, and the char, num and date slots that follow, are stored as
     * given with no validation or defaults.
     */
    public Custom_refdataRefVO pk_define1;
    public Custom_refdataRefVO pk_define2;
    public Custom_refdataRefVO pk_define3;
    public String char_define1;
    public String char_define2;
    public String char_define3;
    /**
     * Custom numeric slots; as BigDecimal they keep their scale, so compare values with compareTo
     * rather than equals.
     */
    public BigDecimal num_define1;
    public BigDecimal num_define2;
    public BigDecimal num_define3;
    /**
     * Custom date slots are plain strings; no format or ordering is checked here.
     */
    public String date_define1;
    public String date_define2;
    
    /**
     * This second block continues the numbering of the first (4 to 6 for pk, char and num; 3 and 4
     * for date) and follows the same rules.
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
	 * Returns the same field as getPk_keep, so a key written by setPrimaryKey or setPk_keep is
	 * seen by both getters.
	 */
	@Override
	public String getPrimaryKey() {
		return pk_keep;
	}
	@Override
	public void setPrimaryKey(String pk_keep) {
		this.pk_keep = pk_keep;
	}
	public String getPk_keep() {
		return pk_keep;
	}
	public void setPk_keep(String pk_keep) {
		this.pk_keep = pk_keep;
	}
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
	public BigDecimal getVest_prop() {
		return vest_prop;
	}
	public void setVest_prop(BigDecimal vest_prop) {
		this.vest_prop = vest_prop;
	}
	public String getContr_mode() {
		return contr_mode;
	}
	public void setContr_mode(String contr_mode) {
		this.contr_mode = contr_mode;
	}
	public byte[] getAffix() {
		return affix;
	}
	public void setAffix(byte[] affix) {
		this.affix = affix;
	}
	public String getSerial_no() {
		return serial_no;
	}
	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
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
	// The string key is ignored; pk_org is left unchanged.
	public void setPk_org(String pk_org) {
		this.pk_org = this.pk_org;
	}

	public Set getBelong_proportion() {
		return belong_proportion;
	}
	public void setBelong_proportion(Set belong_proportion) {
		this.belong_proportion = belong_proportion;
	}
	
	/**
	 * A new one-element array is built on each call, so replacing its slot does not change
	 * belong_proportion; an unset set still yields an array of length 1 holding null.
	 */
	public Set[] getChildren() {
		return new Set[] {belong_proportion};
	}
	
	/**
	 * Returns the same constant for every instance, whatever the record's state.
	 */
	public String getParentTableName() {
		return "eprk_keep";
	}
	public String getLeave_date() {
		return leave_date;
	}
	public void setLeave_date(String leave_date) {
		this.leave_date = leave_date;
	}
	
	
	/**
	 * A null array clears belong_proportion. Otherwise only slot 0 is read: extra slots are
	 * ignored, and an empty array throws ArrayIndexOutOfBoundsException. For example, passing
	 * another KeepVO's getChildren() shares that record's set reference rather than copying its
	 * contents.
	 */
	public void setChildren(Set[] children) {
		if(children != null){
			this.belong_proportion = children[0];
		}else{
			this.belong_proportion = null;
		}
	}

	public String getBelong_type() {
		return belong_type;
	}
	public void setBelong_type(String belong_type) {
		this.belong_type = belong_type;
	}
	
}
