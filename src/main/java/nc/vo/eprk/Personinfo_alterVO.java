/*
 * Holds one person-information alteration record as a plain value object. It carries scalar fields
 * and reference objects for the person, company, department, job level, users and organization,
 * plus operator, checker and grantor entries with their date and time strings. Detail rows live in
 * one raw Set: getChildren wraps it in a one-element array and setChildren unwraps index 0, so the
 * parent-child contract always deals in exactly one child collection. The primary-key accessors
 * and the pk_personinfo_alter accessors share one field. Dates and times are kept as strings, and
 * nothing here parses or validates them.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.math.BigDecimal;
import java.sql.Blob;
import java.util.Set;

import nc.vo.eprk.refvo.CorpDeptRefVO;
import nc.vo.eprk.refvo.CorporationRefVO;
import nc.vo.eprk.refvo.Custom_refdataRefVO;
import nc.vo.eprk.refvo.LevelRefVO;
import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * Every field is public and starts as null, so callers may bypass the accessors, and an unset
 * field cannot be told apart from one cleared to null. The custom slots come in four groups: ten
 * reference slots, ten character slots, ten numeric slots and eight date slots. Their declarations
 * are interleaved in batches, so a slot's position in the class does not follow its number.
 */
public class Personinfo_alterVO extends AbstractValueObject implements ParentValueObject{
	//表识主键
	public String pk_personinfo_alter=null;
	//后台序列号
	public String serial_no=null;
	//人员公司
	public CorporationRefVO pk_corporation=null;
	//人员信息
	public PersonRefVO pk_person=null;
	//员工编号
	public String code=null;
	//出生日期
	public String birthday=null;
	//入职日期
	public String employed_date=null;
	//合同开始日期
	public String join_date=null;
	//职务
	public LevelRefVO person_type=null;
	//入职部门
	public CorpDeptRefVO pk_corp_dept=null;
	//任职状态
	public Short join_status=null;
	//合同预计到期日期
	public String join_plan_date=null;
	//上月工资总额
	public BigDecimal last_wage_sum=null;
	//制定日期
	public Integer ajust_year=null;
	//规定退休年龄
	public Integer retire_age=null;
	//弹性年龄
	public Integer ajust_age=null;
	//通信地址
	public String address=null;
	//邮政编码
	public String postcode=null;
	//电子邮件
	public String email=null;
	//联系电话
	public String telephone=null;
	//附件
	public transient Blob attach_file=null;
	//数据状态
	public Short datastatus=null;
	//单据状态
	public Short billstatus=null;
	//操作人
	public UserRefVO pk_operator=null;
	//入库日期
	public String operate_date=null;
	//入库时间
	public String operate_time=null;
	//审核人
	public UserRefVO pk_checker=null;
	//审核日期
	public String check_date=null;
	//审核时间
	public String check_time=null;
	//发放人
	public UserRefVO pk_grantor=null;
	//发放日期
	public String grant_date=null;
	//发行时间
	public String grant_time=null;
	//所属的组织
	public OrgRefVO pk_org=null;
	//备注
	public String memo=null;
	//入福管理
	public Info_manageVO pk_info_manage=null;
	//其它信息更改单 数组
	public Set personinfo_alter_bset=null;
	//性别
	public Short gender=null;
	//用户自定义档案1
	public Custom_refdataRefVO pk_define1=null;
	//用户自定义档案2
	public Custom_refdataRefVO pk_define2=null;
	//用户自定义档案3
	public Custom_refdataRefVO pk_define3=null;
	//字符型自定义项1
	public String char_define1=null;
	//字符型自定义项2
	public String char_define2=null;
	//字符型自定义项3
	public String char_define3=null;
	//数值型自定义项1
	public BigDecimal num_define1=null;
	//数值型自定义项2
	public BigDecimal num_define2=null;
	//数值型自定义项3
	public BigDecimal num_define3=null;
	//日期型定义型1
	public String date_define1=null;
	//日期型自定义项2
	public String date_define2=null;
	//用户自定义档案4
	public Custom_refdataRefVO pk_define4=null;
	//用户自定义档案5
	public Custom_refdataRefVO pk_define5=null;
	//用户自定义档案6
	public Custom_refdataRefVO pk_define6=null;
	//字符型自定义项4
	public String char_define4=null;
	//字符型自定义项5
	public String char_define5=null;
	//字符型自定义项6
	public String char_define6=null;
	//数值型自定义项4
	public BigDecimal num_define4=null;
	//数值型自定义项5
	public BigDecimal num_define5=null;
	//数值型自定义项6
	public BigDecimal num_define6=null;
	//日期型自定义项3
	public String date_define3=null;
	//日期型自定义项4
	public String date_define4=null;
	//用户自定义档案7
	public Custom_refdataRefVO pk_define7=null;
	//用户自定义档案8
	public Custom_refdataRefVO pk_define8=null;
	//用户自定义档案9
	public Custom_refdataRefVO pk_define9=null;
	//用户自定义档案10
	public Custom_refdataRefVO pk_define10=null;
	//字符型自定义项7
	public String char_define7=null;
	//字符型自定义项8
	public String char_define8=null;
	//字符型自定义项9
	public String char_define9=null;
	//字符型自定义项10
	public String char_define10=null;
	//数值型自定义项7
	public BigDecimal num_define7=null;
	//数值型自定义项8
	public BigDecimal num_define8=null;
	//数值型自定义项9
	public BigDecimal num_define9=null;
	//数值型自定义项10
	public BigDecimal num_define10=null;
	//日期型自定义项5
	public String date_define5=null;
	//日期型自定义项6
	public String date_define6=null;
	//日期型自定义项7
	public String date_define7=null;
	//日期型自定义项8
	public String date_define8=null;
	/**
	 * Reads the same field as getPk_personinfo_alter, so generic code can fetch the key without
	 * knowing the field name. It returns null until a key is assigned.
	 */
	public String getPrimaryKey() {
		return pk_personinfo_alter;
	}

	/**
	 * Writes the same field as setPk_personinfo_alter, so a key set here is seen at once through
	 * either getter. Passing null clears the key.
	 */
	public void setPrimaryKey(String pkPersoninfoAlter) {
		pk_personinfo_alter = pkPersoninfoAlter;
	}


	public String getPk_personinfo_alter () {
		return pk_personinfo_alter ;
	}


	/**
	 * Equivalent to setPrimaryKey, and either one may be used.
	 */
	public void setPk_personinfo_alter (String pk_personinfo_alter ) {
		this.pk_personinfo_alter  = pk_personinfo_alter ;
	}

	public String getSerial_no () {
		return serial_no ;
	}


	public void setSerial_no (String serial_no ) {
		this.serial_no  = serial_no ;
	}


	/**
	 * Holds a reference object rather than a bare key string, so callers reach the company's own
	 * data through it. It may be null.
	 */
	public CorporationRefVO getPk_corporation () {
		return pk_corporation ;
	}


	public void setPk_corporation (CorporationRefVO pk_corporation ) {
		this.pk_corporation  = pk_corporation ;
	}


	public PersonRefVO getPk_person () {
		return pk_person ;
	}


	public void setPk_person (PersonRefVO pk_person ) {
		this.pk_person  = pk_person ;
	}


	public String getCode () {
		return code ;
	}


	public void setCode (String code ) {
		this.code  = code ;
	}


	public String getBirthday () {
		return birthday ;
	}


	public void setBirthday (String birthday ) {
		this.birthday  = birthday ;
	}


	public String getEmployed_date () {
		return employed_date ;
	}


	public void setEmployed_date (String employed_date ) {
		this.employed_date  = employed_date ;
	}


	public String getJoin_date () {
		return join_date ;
	}


	public void setJoin_date (String join_date ) {
		this.join_date  = join_date ;
	}


	public LevelRefVO getPerson_type () {
		return person_type ;
	}


	public void setPerson_type (LevelRefVO person_type ) {
		this.person_type  = person_type ;
	}


	public CorpDeptRefVO getPk_corp_dept () {
		return pk_corp_dept ;
	}


	public void setPk_corp_dept (CorpDeptRefVO pk_corp_dept ) {
		this.pk_corp_dept  = pk_corp_dept ;
	}


	/**
	 * Boxed Short, so null means unset. Unboxing a null result into a short throws
	 * NullPointerException, so check for null before doing arithmetic or a switch on it.
	 */
	public Short getJoin_status () {
		return join_status ;
	}


	public void setJoin_status (Short join_status ) {
		this.join_status  = join_status ;
	}


	public String getJoin_plan_date () {
		return join_plan_date ;
	}


	public void setJoin_plan_date (String join_plan_date ) {
		this.join_plan_date  = join_plan_date ;
	}


	/**
	 * The BigDecimal is stored exactly as given, with no scale, rounding or sign check. For
	 * example, 1234.5 and 1234.50 stay distinct values with different scales.
	 */
	public BigDecimal getLast_wage_sum () {
		return last_wage_sum ;
	}


	public void setLast_wage_sum (BigDecimal last_wage_sum ) {
		this.last_wage_sum  = last_wage_sum ;
	}


	/**
	 * Boxed Integer, with null meaning unset, just like retire_age and ajust_age below. No range
	 * is enforced, so a negative or zero age is accepted unchanged.
	 */
	public Integer getAjust_year () {
		return ajust_year ;
	}


	public void setAjust_year (Integer ajust_year ) {
		this.ajust_year  = ajust_year ;
	}


	public Integer getRetire_age () {
		return retire_age ;
	}


	public void setRetire_age (Integer retire_age ) {
		this.retire_age  = retire_age ;
	}


	public Integer getAjust_age () {
		return ajust_age ;
	}


	public void setAjust_age (Integer ajust_age ) {
		this.ajust_age  = ajust_age ;
	}


	public String getAddress () {
		return address ;
	}


	public void setAddress (String address ) {
		this.address  = address ;
	}


	public String getPostcode () {
		return postcode ;
	}


	public void setPostcode (String postcode ) {
		this.postcode  = postcode ;
	}


	public String getEmail () {
		return email ;
	}


	public void setEmail (String email ) {
		this.email  = email ;
	}


	public String getTelephone () {
		return telephone ;
	}


	public void setTelephone (String telephone ) {
		this.telephone  = telephone ;
	}




	/**
	 * Boxed Short status code, stored as given with no check against any allowed set. A null
	 * result means no status has been assigned.
	 */
	public Short getDatastatus () {
		return datastatus ;
	}


	public void setDatastatus (Short datastatus ) {
		this.datastatus  = datastatus ;
	}


	/**
	 * Separate from datastatus, and neither setter touches the other, so the two statuses are kept
	 * in step only by callers.
	 */
	public Short getBillstatus () {
		return billstatus ;
	}


	public void setBillstatus (Short billstatus ) {
		this.billstatus  = billstatus ;
	}


	public UserRefVO getPk_operator () {
		return pk_operator ;
	}


	public void setPk_operator (UserRefVO pk_operator ) {
		this.pk_operator  = pk_operator ;
	}


	/**
	 * The date and time of the operator entry are stored in two independent strings, and nothing
	 * here combines or cross-checks them.
	 */
	public String getOperate_date () {
		return operate_date ;
	}


	public void setOperate_date (String operate_date ) {
		this.operate_date  = operate_date ;
	}


	public String getOperate_time () {
		return operate_time ;
	}


	public void setOperate_time (String operate_time ) {
		this.operate_time  = operate_time ;
	}


	/**
	 * The checker, check_date and check_time are three independent fields, so setting one does not
	 * fill or clear the others.
	 */
	public UserRefVO getPk_checker () {
		return pk_checker ;
	}


	public void setPk_checker (UserRefVO pk_checker ) {
		this.pk_checker  = pk_checker ;
	}


	public String getCheck_date () {
		return check_date ;
	}


	public void setCheck_date (String check_date ) {
		this.check_date  = check_date ;
	}


	public String getCheck_time () {
		return check_time ;
	}


	public void setCheck_time (String check_time ) {
		this.check_time  = check_time ;
	}


	/**
	 * The grantor fields follow the same pattern as the operator and checker fields: a user
	 * reference plus separate date and time strings.
	 */
	public UserRefVO getPk_grantor () {
		return pk_grantor ;
	}


	public void setPk_grantor (UserRefVO pk_grantor ) {
		this.pk_grantor  = pk_grantor ;
	}


	public String getGrant_date () {
		return grant_date ;
	}


	public void setGrant_date (String grant_date ) {
		this.grant_date  = grant_date ;
	}


	public String getGrant_time () {
		return grant_time ;
	}


	public void setGrant_time (String grant_time ) {
		this.grant_time  = grant_time ;
	}


	public OrgRefVO getPk_org () {
		return pk_org ;
	}


	public void setPk_org (OrgRefVO pk_org ) {
		this.pk_org  = pk_org ;
	}


	public String getMemo () {
		return memo ;
	}


	public void setMemo (String memo ) {
		this.memo  = memo ;
	}


	/**
	 * Returns the referenced Info_manageVO object itself, and may be null.
	 */
	public Info_manageVO getPk_info_manage () {
		return pk_info_manage ;
	}


	public void setPk_info_manage (Info_manageVO pk_info_manage ) {
		this.pk_info_manage  = pk_info_manage ;
	}


	/**
	 * Returns the stored raw Set reference itself, so changes the caller makes to it change this
	 * record's detail rows. It may be null, and its element type is not enforced here.
	 */
	public Set getPersoninfo_alter_bset () {
		return personinfo_alter_bset ;
	}


	/**
	 * Stores the given set as-is. getChildren reads this same field, so replacing it here also
	 * changes what the parent-child contract reports.
	 */
	public void setPersoninfo_alter_bset (Set personinfo_alter_bset ) {
		this.personinfo_alter_bset  = personinfo_alter_bset ;
	}


	/**
	 * Builds a new one-element array on each call. A fresh object yields an array of length 1
	 * holding null, not an empty array, so callers must null-check element 0.
	 */
	public Set[] getChildren() {
		return new Set[] { personinfo_alter_bset };
	}

	/**
	 * Returns a fixed table name that does not depend on any field of the instance.
	 */
	public String getParentTableName() {
		return "eprk_personinfo_alter";
	}

	/**
	 * Reads only index 0 and ignores the rest. A null or zero-length array clears the child set.
	 * For example, new Set[0] leaves personinfo_alter_bset null, while new Set[]{a, b} keeps a and
	 * drops b. setChildren(getChildren()) leaves the field unchanged.
	 */
	public void setChildren(Set[] children) {
		if (children != null && children.length > 0)
			this.personinfo_alter_bset = children[0];
		else
			this.personinfo_alter_bset = null;
	}


	/**
	 * The field is declared transient, so default Java serialization skips it, and a deserialized
	 * copy returns null here.
	 */
	public Blob getAttach_file() {
		return attach_file;
	}


	/**
	 * The parameter name differs from the field, so the plain assignment needs no this prefix.
	 */
	public void setAttach_file(Blob attachFile) {
		attach_file = attachFile;
	}


	/**
	 * Boxed Short, with null meaning unset. No check limits which codes may be stored.
	 */
	public Short getGender() {
		return gender;
	}


	public void setGender(Short gender) {
		this.gender = gender;
	}


	/**
	 * Each of the ten reference slots holds a Custom_refdataRefVO and is read and written
	 * independently. Nothing here ties one slot's value to another's.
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


	/**
	 * The ten character slots store any string, including null or empty, without trimming or
	 * length checks.
	 */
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


	/**
	 * The ten numeric slots store BigDecimal values as given, with no scale or rounding applied.
	 */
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


	/**
	 * The eight date slots are plain strings. A malformed date is stored without complaint, and
	 * any parsing is left to callers.
	 */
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


	public String getDate_define8() {
		return date_define8;
	}


	public void setDate_define8(String date_define8) {
		this.date_define8 = date_define8;
	}
}
