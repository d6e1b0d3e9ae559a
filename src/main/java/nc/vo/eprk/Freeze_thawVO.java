/*
 * Holds one freeze/thaw record for a person as a flat value object. It stores a String key, the
 * person, the contract status before and after the change, a scanned attachment as bytes, and
 * maker, checker and grantor users with date and time strings. It also holds the managing
 * organisation, an Info_manageVO link, and user-defined slots: six reference, six text, six number
 * and four date. Every accessor is a plain get or set with no validation, and getPrimaryKey and
 * setPrimaryKey share pk_freeze_thaw with its named accessors. The one exception is a second
 * setPk_org that builds an OrgRefVO from a String.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.Custom_refdataRefVO;
import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.UserRefVO;

public class Freeze_thawVO extends gbu.vo.foundation.base.AbstractValueObject
{

	/**
	 * Constructor
	 */
	public Freeze_thawVO()
	{
		// Only runs the superclass constructor, so every field below starts as null, including the
		// status codes and the attachment array.
		super();
	}

	public String pk_freeze_thaw;/**主键**/
	public PersonRefVO pk_person;/**人员**/
	/**
	 * These two fields record a contract status transition. Both are boxed Short and start null,
	 * and no code in this class relates one value to the other.
	 */
	public Short cont_status;/**变更前合同状态**/
	public Short after_status;/**变更后合同状态**/
	/**
	 * The setter keeps the caller's array and the getter returns that same array. Later edits to
	 * it through either reference change what this object holds.
	 */
	public byte[] affix;/**扫描附件**/
	public String serial_no;/**编号**/
	/**
	 * Data status and approval status are separate boxed Short codes that this class never reads
	 * or checks, so their allowed values are fixed elsewhere.
	 */
	public Short datastatus;/**数据状态**/
	public Short billstatus;/**审批状态**/
	/**
	 * Each workflow role (maker, checker, grantor) pairs a UserRefVO with a separate date string
	 * and time string. Nothing here fills them or enforces that checking comes before granting.
	 */
	public UserRefVO pk_operator;/**制单人**/
	public String operate_date;/**制单日期**/
	public String operate_time;/**制单时间**/
	public UserRefVO pk_checker;/**审核人**/
	public String check_date;/**审核日期**/
	public String check_time;/**审核时间**/
	public UserRefVO pk_grantor;/**审批人**/
	public String grant_date;/**审批日期**/
	public String grant_time;/**审批时间**/
	/**
	 * Typed OrgRefVO from the gbu refvo package, unlike the other reference types, which come from
	 * nc.vo.eprk.refvo. It can be set either directly or from a String key through the overload at
	 * the end of the class.
	 */
	public OrgRefVO pk_org;/**管理单位**/
	public String memo;/**备注**/
	/**
	 * Holds a whole Info_manageVO object rather than a key string, so the getter returns that
	 * object as stored.
	 */
	public Info_manageVO pk_info_manage;/**信息管理**/
	/**
	 * Per their own comments, these are user-defined slots. The pk_define slots hold reference
	 * objects, char_define holds text, num_define holds BigDecimal values and date_define holds
	 * date strings, and no logic in this class uses any of them.
	 */
	public Custom_refdataRefVO pk_define1;/**自定义档案1**/
	public Custom_refdataRefVO pk_define2;/**自定义档案2**/
	public Custom_refdataRefVO pk_define3;/**自定义档案3**/
	public String char_define1;/**自定义1**/
	public String char_define2;/**自定义2**/
	public String char_define3;/**自定义3**/
	/**
	 * Written with the fully qualified java.math.BigDecimal even though BigDecimal is imported.
	 * Both spell the same type, so the getters declared with the short name match these fields.
	 */
	public java.math.BigDecimal num_define1;/**数字型1**/
	public java.math.BigDecimal num_define2;/**数字型2**/
	public java.math.BigDecimal num_define3;/**数字型3**/
	public String date_define1;/**日期型1**/
	public String date_define2;/**日期型2**/
	public Custom_refdataRefVO pk_define4;/**自定义档案4**/
	public Custom_refdataRefVO pk_define5;/**自定义档案5**/
	public Custom_refdataRefVO pk_define6;/**自定义档案6**/
	public String char_define4;/**自定义4**/
	public String char_define5;/**自定义5**/
	public String char_define6;/**自定义6**/
	public java.math.BigDecimal num_define4;/**数字型4**/
	public java.math.BigDecimal num_define5;/**数字型5**/
	public java.math.BigDecimal num_define6;/**数字型6**/
	public String date_define3;/**日期型3**/
	public String date_define4;/**日期型4**/
	/**
	 * The user-defined slot accessors come before the key accessors; member order in a Java class
	 * has no effect on behaviour.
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
	/**
	 * BigDecimal values are stored exactly as passed, with no scale or rounding applied, so 1.0
	 * and 1.00 remain distinct values here.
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
	 * 取得表主键
	 * */
	public String getPrimaryKey() {
	return this.pk_freeze_thaw;
	}

	public void setPrimaryKey(String pk_freeze_thaw) {
		this.pk_freeze_thaw = pk_freeze_thaw;
	}

	/**
	 * 属性pk_freeze_thaw的Getter方法.属性名：主键
	 */
	public String getPk_freeze_thaw () {
		return pk_freeze_thaw;
	}

	/**
	 * 属性pk_freeze_thaw的Setter方法.属性名：主键
	 */
	public void setPk_freeze_thaw (String newPk_freeze_thaw ) {
	 	this.pk_freeze_thaw = newPk_freeze_thaw;
	}


	/**
	 * 属性pk_person的Getter方法.属性名：人员
	 */
	public PersonRefVO getPk_person () {
		return pk_person;
	}

	/**
	 * 属性pk_person的Setter方法.属性名：人员
	 */
	public void setPk_person (PersonRefVO newPk_person ) {
	 	this.pk_person = newPk_person;
	}


	/**
	 * 属性cont_status的Getter方法.属性名：变更前合同状态
	 */
	public Short getCont_status () {
		return cont_status;
	}

	/**
	 * 属性cont_status的Setter方法.属性名：变更前合同状态
	 */
	public void setCont_status (Short newCont_status ) {
	 	this.cont_status = newCont_status;
	}


	/**
	 * 属性after_status的Getter方法.属性名：变更后合同状态
	 */
	public Short getAfter_status () {
		return after_status;
	}

	/**
	 * 属性after_status的Setter方法.属性名：变更后合同状态
	 */
	public void setAfter_status (Short newAfter_status ) {
	 	this.after_status = newAfter_status;
	}


	/**
	 * 属性affix的Getter方法.属性名：扫描附件
	 */
	public byte[] getAffix () {
		return affix;
	}

	/**
	 * 属性affix的Setter方法.属性名：扫描附件
	 */
	public void setAffix (byte[] newAffix ) {
	 	this.affix = newAffix;
	}


	/**
	 * 属性serial_no的Getter方法.属性名：编号
	 */
	public String getSerial_no () {
		return serial_no;
	}

	/**
	 * 属性serial_no的Setter方法.属性名：编号
	 */
	public void setSerial_no (String newSerial_no ) {
	 	this.serial_no = newSerial_no;
	}


	/**
	 * 属性datastatus的Getter方法.属性名：数据状态
	 */
	public Short getDatastatus () {
		return datastatus;
	}

	/**
	 * 属性datastatus的Setter方法.属性名：数据状态
	 */
	public void setDatastatus (Short newDatastatus ) {
	 	this.datastatus = newDatastatus;
	}


	/**
	 * 属性billstatus的Getter方法.属性名：审批状态
	 */
	public Short getBillstatus () {
		return billstatus;
	}

	/**
	 * 属性billstatus的Setter方法.属性名：审批状态
	 */
	public void setBillstatus (Short newBillstatus ) {
	 	this.billstatus = newBillstatus;
	}


	/**
	 * 属性pk_operator的Getter方法.属性名：制单人
	 */
	public UserRefVO getPk_operator () {
		return pk_operator;
	}

	/**
	 * 属性pk_operator的Setter方法.属性名：制单人
	 */
	public void setPk_operator (UserRefVO newPk_operator ) {
	 	this.pk_operator = newPk_operator;
	}


	/**
	 * 属性operate_date的Getter方法.属性名：制单日期
	 */
	public String getOperate_date () {
		return operate_date;
	}

	/**
	 * 属性operate_date的Setter方法.属性名：制单日期
	 */
	public void setOperate_date (String newOperate_date ) {
	 	this.operate_date = newOperate_date;
	}


	/**
	 * 属性operate_time的Getter方法.属性名：制单时间
	 */
	public String getOperate_time () {
		return operate_time;
	}

	/**
	 * 属性operate_time的Setter方法.属性名：制单时间
	 */
	public void setOperate_time (String newOperate_time ) {
	 	this.operate_time = newOperate_time;
	}


	/**
	 * 属性pk_checker的Getter方法.属性名：审核人
	 */
	public UserRefVO getPk_checker () {
		return pk_checker;
	}

	/**
	 * 属性pk_checker的Setter方法.属性名：审核人
	 */
	public void setPk_checker (UserRefVO newPk_checker ) {
	 	this.pk_checker = newPk_checker;
	}


	/**
	 * 属性check_date的Getter方法.属性名：审核日期
	 */
	public String getCheck_date () {
		return check_date;
	}

	/**
	 * 属性check_date的Setter方法.属性名：审核日期
	 */
	public void setCheck_date (String newCheck_date ) {
	 	this.check_date = newCheck_date;
	}


	/**
	 * 属性check_time的Getter方法.属性名：审核时间
	 */
	public String getCheck_time () {
		return check_time;
	}

	/**
	 * 属性check_time的Setter方法.属性名：审核时间
	 */
	public void setCheck_time (String newCheck_time ) {
	 	this.check_time = newCheck_time;
	}

	 
	/**
	 * 属性pk_grantor的Getter方法.属性名：审批人
	 */
	public UserRefVO getPk_grantor () {
		return pk_grantor;
	}

	/**
	 * 属性pk_grantor的Setter方法.属性名：审批人
	 */
	public void setPk_grantor (UserRefVO newPk_grantor ) {
	 	this.pk_grantor = newPk_grantor;
	}


	/**
	 * 属性grant_date的Getter方法.属性名：审批日期
	 */
	public String getGrant_date () {
		return grant_date;
	}

	/**
	 * 属性grant_date的Setter方法.属性名：审批日期
	 */
	public void setGrant_date (String newGrant_date ) {
	 	this.grant_date = newGrant_date;
	}


	/**
	 * 属性grant_time的Getter方法.属性名：审批时间
	 */
	public String getGrant_time () {
		return grant_time;
	}

	/**
	 * 属性grant_time的Setter方法.属性名：审批时间
	 */
	public void setGrant_time (String newGrant_time ) {
	 	this.grant_time = newGrant_time;
	}


	/**
	 * 属性pk_org的Getter方法.属性名：管理单位
	 */
	public OrgRefVO getPk_org () {
		// Returns whatever OrgRefVO was last stored, whether it came from the OrgRefVO setter or
		// was built by the String overload.
		return pk_org;
	}

	/**
	 * 属性pk_org的Setter方法.属性名：管理单位
	 */
	public void setPk_org (OrgRefVO newPk_org ) {
	 	this.pk_org = newPk_org;
	}


	/**
	 * 属性memo的Getter方法.属性名：备注
	 */
	public String getMemo () {
		return memo;
	}

	/**
	 * 属性memo的Setter方法.属性名：备注
	 */
	public void setMemo (String newMemo ) {
	 	this.memo = newMemo;
	}

	 
	/**
	 * 属性pk_info_manage的Getter方法.属性名：信息管理
	 */
	public Info_manageVO getPk_info_manage () {
		return pk_info_manage;
	}

	/**
	 * 属性pk_info_manage的Setter方法.属性名：信息管理
	 */
	public void setPk_info_manage (Info_manageVO newPk_info_manage ) {
	 	this.pk_info_manage = newPk_info_manage;
	}

	 
	/**
	 * Overload that wraps a String key in a new OrgRefVO on every call. After setPk_org("A"),
	 * getPk_org returns a wrapper object, not the string, and two calls with the same string give
	 * two distinct wrappers. A bare null argument does not compile because both overloads accept
	 * it, so cast null to String or OrgRefVO to pick one.
	 */
	public void setPk_org (String pk_org2) {
		this.pk_org = new OrgRefVO(pk_org2);
	}

}
