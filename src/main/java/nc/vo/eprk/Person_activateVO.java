/*
 * Holds one person status change record as a plain value object: a key, the organisation and
 * person it applies to, a current and a changed status code, who operated, checked and granted it
 * with matching date and time strings, a link to an Info_manageVO, and six each of reference-key,
 * text, decimal and date extension slots. Every field is public and also has a getter and setter
 * that read or write it directly, so both routes touch the same state. The primary-key overrides
 * from AbstractValueObject share pk_person_activate with its own accessors, and pk_org can be set
 * from either an OrgRefVO or a raw key string.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * Because the fields are public, code can bypass the setters. Nothing here checks values, lengths
 * or enum ranges, so the limits in the field comments must be kept by callers or by storage.
 */
public class Person_activateVO extends AbstractValueObject {
	/**
	 * getPrimaryKey, setPrimaryKey, getPk_person_activate and setPk_person_activate all read or
	 * write this one field, so a value set through any of them is seen by the others.
	 */
	public String pk_person_activate;//pk_id:人员激活主键	primary,字符串,默认值:,手工
	public OrgRefVO pk_org;//管理机构:pk_org:管理机构	refitem,引用(管理机构),手工
	public PersonRefVO pk_person;//pk_person_id:人员主键	rel_refitem,外键,手工
	/**
	 * Status codes are stored as Short numbers with no mapping to names here, and null means
	 * unset.
	 */
	public Short person_status;//person_status:人员状态	enum,枚举(在职;待业;未入职;已退休;到龄离职),手工
	/**
	 * Kept apart from person_status, so both codes travel together; neither field is derived from
	 * or checked against the other.
	 */
	public Short person_status_alter;//person_status_alter:人员状态变更	enum,枚举(在职;待业;已退休;到龄离职),手工
	public String memo;//memo:备注	70,字符串,手工
	/**
	 * Another Short code with no mapping here; billstatus below works the same way.
	 */
	public Short datastatus;//datastatus:数据状态	enum,枚举(新增;修改),手工
	public Short billstatus;//billstatus:状态	enum,枚举(保存;提交;审核),手工
	/**
	 * Operator, checker and grantor each pair a UserRefVO with separate date and time strings. The
	 * three groups are independent, so setting one never fills another.
	 */
	public UserRefVO pk_operator;//操作人:pk_operator:操作人	userdefitem,引用(用户参照),手工
	/**
	 * Dates and times are plain Strings, so no format is parsed or enforced; any text or null can
	 * be stored.
	 */
	public String operate_date;//操作日期:operate_date:操作日期	date,日期,手工
	public String operate_time;//操作时间:operate_time:操作时间	20,字符串,手工
	public UserRefVO pk_checker;//审核人:pk_checker:审核人	userdefitem,引用(用户参照),手工
	public String check_date;//审核日期:check_date:审核日期	date,日期,手工
	public String check_time;//审核时间:check_time:审核时间	20,字符串,手工
	public UserRefVO pk_grantor;//生效人:pk_grantor:生效人	userdefitem,引用(用户参照),手工
	public String grant_date;//生效日期:grant_date:生效日期	date,日期,手工
	public String grant_time;//生效时间:grant_time:生效时间	20,字符串,手工
	/**
	 * Unlike the other links, this holds a whole Info_manageVO object rather than a ref type,
	 * stored as passed.
	 */
	public Info_manageVO pk_info_manage;//批次号:pk_info_manage:批次号	rel_refitem,外键,手工
	/**
	 * These six slots store only key text; nothing here looks the key up.
	 */
	public String pk_define1;//自定义档案字符串字段1:pk_define1:自定义档案字符串字段1	userdefrefitem,引用(用户定义档案),自定义
	public String pk_define2;//自定义档案字符串字段2:pk_define2:自定义档案字符串字段2	userdefrefitem,引用(用户定义档案),自定义
	public String pk_define3;//自定义档案字符串字段3:pk_define3:自定义档案字符串字段3	userdefrefitem,引用(用户定义档案),自定义
	public String pk_define4;//自定义档案字符串字段4:pk_define4:自定义档案字符串字段4	userdefrefitem,引用(用户定义档案),自定义
	public String pk_define5;//自定义档案字符串字段5:pk_define5:自定义档案字符串字段5	userdefrefitem,引用(用户定义档案),自定义
	public String pk_define6;//自定义档案字符串字段6:pk_define6:自定义档案字符串字段6	userdefrefitem,引用(用户定义档案),自定义
	/**
	 * Free text slots; the length in the comments is not enforced by the setters.
	 */
	public String char_define1;//自定义字符串字段1:char_define1:自定义字符串字段1	20,字符串,自定义
	public String char_define2;//自定义字符串字段2:char_define2:自定义字符串字段2	20,字符串,自定义
	public String char_define3;//自定义字符串字段3:char_define3:自定义字符串字段3	20,字符串,自定义
	public String char_define4;//自定义字符串字段4:char_define4:自定义字符串字段4	20,字符串,自定义
	public String char_define5;//自定义字符串字段5:char_define5:自定义字符串字段5	20,字符串,自定义
	public String char_define6;//自定义字符串字段6:char_define6:自定义字符串字段6	20,字符串,自定义
	/**
	 * BigDecimal keeps each value's scale exactly as given, and null stays null.
	 */
	public BigDecimal num_define1;//自定义小数字段1:num_define1:自定义小数字段1	20,小数,自定义
	public BigDecimal num_define2;//自定义小数字段2:num_define2:自定义小数字段2	20,小数,自定义
	public BigDecimal num_define3;//自定义小数字段3:num_define3:自定义小数字段3	20,小数,自定义
	public BigDecimal num_define4;//自定义小数字段4:num_define4:自定义小数字段4	20,小数,自定义
	public BigDecimal num_define5;//自定义小数字段5:num_define5:自定义小数字段5	20,小数,自定义
	public BigDecimal num_define6;//自定义小数字段6:num_define6:自定义小数字段6	20,小数,自定义
	/**
	 * Date slots are Strings like operate_date, with no parsing.
	 */
	public String date_define1;//自定义日期型字段1:date_define1:自定义日期型字段1	date,日期,自定义
	public String date_define2;//自定义日期型字段2:date_define2:自定义日期型字段2	date,日期,自定义
	public String date_define3;//自定义日期型字段3:date_define3:自定义日期型字段3	date,日期,自定义
	public String date_define4;//自定义日期型字段4:date_define4:自定义日期型字段4	date,日期,自定义
	public String date_define5;//自定义日期型字段5:date_define5:自定义日期型字段5	date,日期,自定义
	public String date_define6;//自定义日期型字段6:date_define6:自定义日期型字段6	date,日期,自定义
	
	
	/**
	 * Fulfils AbstractValueObject's key contract by returning pk_person_activate, which is null
	 * until a key is set.
	 */
	@Override
	public String getPrimaryKey() {
		return pk_person_activate;
	}
	/**
	 * Writes the same field as setPk_person_activate, so the later of the two calls wins.
	 */
	@Override
	public void setPrimaryKey(String key) {
		this.pk_person_activate=key;
	}
	public String getPk_person_activate() {
		return pk_person_activate;
	}
	public void setPk_person_activate(String pk_person_activate) {
		this.pk_person_activate = pk_person_activate;
	}
	public OrgRefVO getPk_org() {
		return pk_org;
	}
	/**
	 * Stores the given reference as is, while the String overload further down builds a new
	 * OrgRefVO instead. A bare null literal matches both overloads and does not compile, so cast
	 * it to pick one.
	 */
	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}
	public PersonRefVO getPk_person() {
		return pk_person;
	}
	public void setPk_person(PersonRefVO pk_person) {
		this.pk_person = pk_person;
	}
	/**
	 * Returns the boxed Short, so a caller unboxing it to short gets a NullPointerException while
	 * it is unset.
	 */
	public Short getPerson_status() {
		return person_status;
	}
	public void setPerson_status(Short person_status) {
		this.person_status = person_status;
	}
	public Short getPerson_status_alter() {
		return person_status_alter;
	}
	public void setPerson_status_alter(Short person_status_alter) {
		this.person_status_alter = person_status_alter;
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
	// the string key is wrapped in an OrgRefVO and replaces pk_org
	public void setPk_org(String orgKey) {
		// A new OrgRefVO is built on each call, so an OrgRefVO still held from the old value is
		// left unchanged. A null key is passed to the constructor unchecked.
		pk_org = new OrgRefVO(orgKey);
	}
	
	
	
}
