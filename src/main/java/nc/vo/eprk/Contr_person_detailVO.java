/*
 * Holds one person's contribution line within a parent contribution detail: the period, plan,
 * person and account type, the amounts, status codes, and operator, checker and grantor stamps,
 * plus eight numeric and four text user-defined slots, each paired with a label field. Through the
 * ChildrenValueObject overrides it supplies its table name, its key column and its parent key
 * column, and the parent itself sits in pk_contr_detail as a full object rather than a key string.
 * getPrimaryKey, setPrimaryKey and the pk_contr_person_detail accessors all read and write the
 * same field. Every field is public, so the accessors are one route among two and do no checks.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ChildrenValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.Info_manageRefVO;
import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.PlanRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * Child value object whose parent is a Contr_detailVO. Nothing here sets a default, so every field
 * stays null until a setter or direct assignment fills it.
 */
@SuppressWarnings("serial")
public class Contr_person_detailVO extends AbstractValueObject implements ChildrenValueObject {

	//缴费清单
	public  String pk_contr_list;
	//主键
	public  String pk_contr_person_detail;
	//序号
	public  String serial_no;
	//缴费期间
	public  String period;
	//方案
	public  PlanRefVO pk_plan;
	
	/**
	 * Unlike the parent link, this reference to the contribution list is kept as a bare key
	 * string.
	 */
	public  String getPk_contr_list() {
		return pk_contr_list;
	}

	/**
	 * Stores the given key as is; null or an empty string is accepted.
	 */
	public  void setPk_contr_list(String pk_contr_list) {
		this.pk_contr_list = pk_contr_list;
	}

	//人员
	public  PersonRefVO pk_person;
	//account
	public  AccounttypeRefVO pk_accounttype;
	//缴费金额
	public  BigDecimal cash;
	//缴费汇总前金额
	public  BigDecimal cash_before;
	//个人自付公积金
	public  BigDecimal cash_tax;
	//汇总状态
	public  Short sumstatus;
	//notes
	public  Info_manageRefVO pk_info_manage;
	//数据状态
	public  Short datastatus;
	//单据状态
	public  Short billstatus;
	//operator
	public  UserRefVO pk_operator;
	//操作日期
	public  String operate_date;
	//操作时间
	public  String operate_time;
	//审核人
	public  UserRefVO pk_checker;
	//审核日期
	public  String check_date;
	//审核时间
	public  String check_time;
	//授权人
	public  UserRefVO pk_grantor;
	//授权日期
	public  String grant_date;
	//授权时间
	public  String grant_time;
	//组织
	public  String pk_org;
	
	/**
	 * 备注
	 */
	public  String memo;

	
	//父表
	public  Contr_detailVO pk_contr_detail;
	
	/**
	 * Paired with getCash_before further down. The setter and getter for this amount sit apart,
	 * but they use the same field.
	 */
	public  void setCash_before(BigDecimal cash_before) {
		this.cash_before = cash_before;
	}

	/**
	 * Paired with getCash_tax further down; the value is stored without scale or sign checks.
	 */
	public  void setCash_tax(BigDecimal cash_tax) {
		this.cash_tax = cash_tax;
	}

	/**
	 * Returns the same field as getPk_contr_person_detail, so the generic key and the named key
	 * can never differ.
	 */
	@Override
	public  String getPrimaryKey() {
		return this.pk_contr_person_detail;
	}
	/**
	 * Writing the key here also changes what getPk_contr_person_detail returns, since both use one
	 * field.
	 */
	@Override
	public  void setPrimaryKey(String key) {
		this.pk_contr_person_detail = key;
	}
	

	/**
	 * Same value as getPrimaryKey.
	 */
	public  String getPk_contr_person_detail() {
		return pk_contr_person_detail;
	}

	/**
	 * Same effect as setPrimaryKey.
	 */
	public  void setPk_contr_person_detail(String pk_contr_person_detail) {
		this.pk_contr_person_detail = pk_contr_person_detail;
	}

	public  String getSerial_no() {
		return serial_no;
	}

	public  void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

	public  String getPeriod() {
		return period;
	}

	public  void setPeriod(String period) {
		this.period = period;
	}

	/**
	 * Holds the plan reference object itself, not a key; null when no plan is set.
	 */
	public  PlanRefVO getPk_plan() {
		return pk_plan;
	}

	public  void setPk_plan(PlanRefVO pk_plan) {
		this.pk_plan = pk_plan;
	}

	public  PersonRefVO getPk_person() {
		return pk_person;
	}

	public  void setPk_person(PersonRefVO pk_person) {
		this.pk_person = pk_person;
	}

	public  AccounttypeRefVO getPk_accounttype() {
		return pk_accounttype;
	}

	public  void setPk_accounttype(AccounttypeRefVO pk_accounttype) {
		this.pk_accounttype = pk_accounttype;
	}

	/**
	 * BigDecimal keeps whatever scale the caller gives; no rounding or sign rule is applied here.
	 */
	public  BigDecimal getCash() {
		return cash;
	}

	public  void setCash(BigDecimal cash) {
		this.cash = cash;
	}

	/**
	 * Boxed Short, so an unset status is null rather than 0, and unboxing it into a short throws
	 * NullPointerException.
	 */
	public  Short getSumstatus() {
		return sumstatus;
	}

	public  void setSumstatus(Short sumstatus) {
		this.sumstatus = sumstatus;
	}

	public  Info_manageRefVO getPk_info_manage() {
		return pk_info_manage;
	}

	public  void setPk_info_manage(Info_manageRefVO pk_info_manage) {
		this.pk_info_manage = pk_info_manage;
	}

	/**
	 * Like the other status fields, this is a boxed Short that may be null.
	 */
	public  Short getDatastatus() {
		return datastatus;
	}

	public  void setDatastatus(Short datastatus) {
		this.datastatus = datastatus;
	}

	public  Short getBillstatus() {
		return billstatus;
	}

	public  void setBillstatus(Short billstatus) {
		this.billstatus = billstatus;
	}

	public  UserRefVO getPk_operator() {
		return pk_operator;
	}

	public  void setPk_operator(UserRefVO pk_operator) {
		this.pk_operator = pk_operator;
	}

	/**
	 * Dates and times are kept as plain strings, so no format is enforced by this class.
	 */
	public  String getOperate_date() {
		return operate_date;
	}

	public  void setOperate_date(String operate_date) {
		this.operate_date = operate_date;
	}

	public  String getOperate_time() {
		return operate_time;
	}

	public  void setOperate_time(String operate_time) {
		this.operate_time = operate_time;
	}

	public  UserRefVO getPk_checker() {
		return pk_checker;
	}

	public  void setPk_checker(UserRefVO pk_checker) {
		this.pk_checker = pk_checker;
	}

	public  String getCheck_date() {
		return check_date;
	}

	public  void setCheck_date(String check_date) {
		this.check_date = check_date;
	}

	public  String getCheck_time() {
		return check_time;
	}

	public  void setCheck_time(String check_time) {
		this.check_time = check_time;
	}

	public  UserRefVO getPk_grantor() {
		return pk_grantor;
	}

	public  void setPk_grantor(UserRefVO pk_grantor) {
		this.pk_grantor = pk_grantor;
	}

	public  String getGrant_date() {
		return grant_date;
	}

	public  void setGrant_date(String grant_date) {
		this.grant_date = grant_date;
	}

	public  String getGrant_time() {
		return grant_time;
	}

	public  void setGrant_time(String grant_time) {
		this.grant_time = grant_time;
	}

	public  String getPk_org() {
		return pk_org;
	}

	public  void setPk_org(String pk_org) {
		this.pk_org = pk_org;
	}

	public  String getMemo() {
		return memo;
	}

	public  void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * Returns the parent object. getParentValueObject returns the same reference, so both reflect
	 * the last value set here.
	 */
	public  Contr_detailVO getPk_contr_detail() {
		return pk_contr_detail;
	}

	/**
	 * Sets the parent that getParentValueObject returns; passing null detaches the child from its
	 * parent in this object.
	 */
	public  void setPk_contr_detail(Contr_detailVO pk_contr_detail) {
		this.pk_contr_detail = pk_contr_detail;
	}

	public  BigDecimal getCash_before() {
		return cash_before;
	}

	public  BigDecimal getCash_tax() {
		return cash_tax;
	}

	/**
	 * Names the table for this child record in the ChildrenValueObject contract.
	 */
	@Override
	public  String getChildrenTableName() {
		return "eprk_contr_person_detail";
	}

	/**
	 * Column name for the key that getPrimaryKey and setPrimaryKey read and write.
	 */
	@Override
	public  String getPKFieldName() {
		return "pk_contr_person_detail";
	}

	/**
	 * The parent key column shares its name with the field that holds the parent object.
	 */
	@Override
	public  String getParentPKFieldName() {
		return "pk_contr_detail";
	}
	
	/**
	 * Compiles only because Contr_detailVO is a ParentValueObject. Returns null until
	 * setPk_contr_detail or direct assignment supplies a parent.
	 */
	public  ParentValueObject getParentValueObject(){
		return this.pk_contr_detail;
	}
	
	
	/**
	 * First of eight numeric user-defined slots. Each num_defineN has a matching num_define_nameN
	 * label field, and the two are set independently.
	 */
	public BigDecimal num_define1;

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
	 * The remaining numeric slots are declared after the accessors that use them, which Java
	 * allows for fields.
	 */
	public BigDecimal num_define2;

	public BigDecimal num_define3;

	public BigDecimal num_define4;

	public BigDecimal num_define5;

	public BigDecimal num_define6;

	public BigDecimal num_define7;

	public BigDecimal num_define8;

	/**
	 * Label paired with num_define1; no code here keeps a label and its value in step.
	 */
	public String num_define_name1;

	public String getNum_define_name1() {
		return num_define_name1;
	}

	public void setNum_define_name1(String num_define_name1) {
		this.num_define_name1 = num_define_name1;
	}

	public String getNum_define_name2() {
		return num_define_name2;
	}

	public void setNum_define_name2(String num_define_name2) {
		this.num_define_name2 = num_define_name2;
	}

	public String getNum_define_name3() {
		return num_define_name3;
	}

	public void setNum_define_name3(String num_define_name3) {
		this.num_define_name3 = num_define_name3;
	}

	public String getNum_define_name4() {
		return num_define_name4;
	}

	public void setNum_define_name4(String num_define_name4) {
		this.num_define_name4 = num_define_name4;
	}

	public String getNum_define_name5() {
		return num_define_name5;
	}

	public void setNum_define_name5(String num_define_name5) {
		this.num_define_name5 = num_define_name5;
	}

	public String getNum_define_name6() {
		return num_define_name6;
	}

	public void setNum_define_name6(String num_define_name6) {
		this.num_define_name6 = num_define_name6;
	}

	public String getNum_define_name7() {
		return num_define_name7;
	}

	public void setNum_define_name7(String num_define_name7) {
		this.num_define_name7 = num_define_name7;
	}

	public String getNum_define_name8() {
		return num_define_name8;
	}

	public void setNum_define_name8(String num_define_name8) {
		this.num_define_name8 = num_define_name8;
	}

	/**
	 * The remaining label fields, two through eight, follow the same pattern.
	 */
	public String num_define_name2;

	public String num_define_name3;

	public String num_define_name4;

	public String num_define_name5;

	public String num_define_name6;

	public String num_define_name7;

	public String num_define_name8;

	/**
	 * First of four text user-defined slots. Each string_defineN pairs with a string_define_nameN
	 * label field.
	 */
	public String string_define1;
	
	public String getString_define1() {
		return string_define1;
	}

	public void setString_define1(String string_define1) {
		this.string_define1 = string_define1;
	}

	public String getString_define2() {
		return string_define2;
	}

	public void setString_define2(String string_define2) {
		this.string_define2 = string_define2;
	}

	public String getString_define_name1() {
		return string_define_name1;
	}

	public void setString_define_name1(String string_define_name1) {
		this.string_define_name1 = string_define_name1;
	}

	public String getString_define_name2() {
		return string_define_name2;
	}

	public void setString_define_name2(String string_define_name2) {
		this.string_define_name2 = string_define_name2;
	}

	public String getString_define3() {
		return string_define3;
	}

	public void setString_define3(String string_define3) {
		this.string_define3 = string_define3;
	}

	public String getString_define4() {
		return string_define4;
	}

	public void setString_define4(String string_define4) {
		this.string_define4 = string_define4;
	}

	public String getString_define_name3() {
		return string_define_name3;
	}

	public void setString_define_name3(String string_define_name3) {
		this.string_define_name3 = string_define_name3;
	}

	public String getString_define_name4() {
		return string_define_name4;
	}

	public void setString_define_name4(String string_define_name4) {
		this.string_define_name4 = string_define_name4;
	}

	/**
	 * The other text slots and their labels are declared after their accessors.
	 */
	public String string_define2;

	public String string_define_name1;

	public String string_define_name2;

	public String string_define3;

	public String string_define4;

	public String string_define_name3;

	public String string_define_name4;
}
