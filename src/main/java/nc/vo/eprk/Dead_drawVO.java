/*
 * Holds one claim record for a deceased person's draw: the person, the death date, the applicant's
 * name, identity document and contact details, two status codes, three user stamps (entry,
 * declaration and review) each with a date and time string, the org, the archive record, the draw
 * type and four kinds of numbered custom slots. Every accessor reads or writes its public field
 * directly with no check or conversion, so code may use the field or the accessor and see the same
 * value. Beneficiary rows are kept as one child set. That set is also exposed through getChildren
 * and setChildren, and getParentTableName supplies the parent table, which together meet the
 * ParentValueObject contract. Dates and times stay as strings and are never parsed here.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.math.BigDecimal;
import java.util.Set;

import nc.vo.eprk.refvo.Custom_refdataRefVO;
import nc.vo.eprk.refvo.Identity_typeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * AbstractValueObject supplies the shared value-object base. ParentValueObject is met by the three
 * child-set methods near the end of the class.
 */
public class Dead_drawVO extends AbstractValueObject implements ParentValueObject
{

    /**
     * isPay is a String, not a Boolean, and comes back exactly as stored; null means it was never
     * set.
     */
    public String getIsPay() {
		return isPay;
	}

	public void setIsPay(String isPay) {
		this.isPay = isPay;
	}

	/**
	 * back_flag is also a free string; this class does not check which values are allowed.
	 */
	public String getBack_flag() {
		return back_flag;
	}

	public void setBack_flag(String backFlag) {
		back_flag = backFlag;
	}

	/**
	 * The custom slots come in four kinds: pk_define1 to 6 hold Custom_refdataRefVO references,
	 * char_define1 to 6 hold strings, num_define1 to 6 hold BigDecimal and date_define1 to 4 hold
	 * strings. Accessors for slots 1 to 3 come first and those for 4 to 6 follow, the same
	 * grouping the field declarations use.
	 */
	public Custom_refdataRefVO getPk_define1() {
		return pk_define1;
	}

	public void setPk_define1(Custom_refdataRefVO pkDefine1) {
		pk_define1 = pkDefine1;
	}

	public Custom_refdataRefVO getPk_define2() {
		return pk_define2;
	}

	public void setPk_define2(Custom_refdataRefVO pkDefine2) {
		pk_define2 = pkDefine2;
	}

	public Custom_refdataRefVO getPk_define3() {
		return pk_define3;
	}

	public void setPk_define3(Custom_refdataRefVO pkDefine3) {
		pk_define3 = pkDefine3;
	}

	public String getChar_define1() {
		return char_define1;
	}

	public void setChar_define1(String charDefine1) {
		char_define1 = charDefine1;
	}

	public String getChar_define2() {
		return char_define2;
	}

	public void setChar_define2(String charDefine2) {
		char_define2 = charDefine2;
	}

	public String getChar_define3() {
		return char_define3;
	}

	public void setChar_define3(String charDefine3) {
		char_define3 = charDefine3;
	}

	/**
	 * The stored BigDecimal instance is returned itself; because BigDecimal is immutable, sharing
	 * it cannot change this record.
	 */
	public BigDecimal getNum_define1() {
		return num_define1;
	}

	public void setNum_define1(BigDecimal numDefine1) {
		num_define1 = numDefine1;
	}

	public BigDecimal getNum_define2() {
		return num_define2;
	}

	public void setNum_define2(BigDecimal numDefine2) {
		num_define2 = numDefine2;
	}

	public BigDecimal getNum_define3() {
		return num_define3;
	}

	public void setNum_define3(BigDecimal numDefine3) {
		num_define3 = numDefine3;
	}

	/**
	 * Date slots are plain strings with no enforced format, so whatever the caller stores,
	 * including an empty string, comes back unchanged.
	 */
	public String getDate_define1() {
		return date_define1;
	}

	public void setDate_define1(String dateDefine1) {
		date_define1 = dateDefine1;
	}

	public String getDate_define2() {
		return date_define2;
	}

	public void setDate_define2(String dateDefine2) {
		date_define2 = dateDefine2;
	}

	public Custom_refdataRefVO getPk_define4() {
		return pk_define4;
	}

	public void setPk_define4(Custom_refdataRefVO pkDefine4) {
		pk_define4 = pkDefine4;
	}

	public Custom_refdataRefVO getPk_define5() {
		return pk_define5;
	}

	public void setPk_define5(Custom_refdataRefVO pkDefine5) {
		pk_define5 = pkDefine5;
	}

	public Custom_refdataRefVO getPk_define6() {
		return pk_define6;
	}

	public void setPk_define6(Custom_refdataRefVO pkDefine6) {
		pk_define6 = pkDefine6;
	}

	public String getChar_define4() {
		return char_define4;
	}

	public void setChar_define4(String charDefine4) {
		char_define4 = charDefine4;
	}

	public String getChar_define5() {
		return char_define5;
	}

	public void setChar_define5(String charDefine5) {
		char_define5 = charDefine5;
	}

	public String getChar_define6() {
		return char_define6;
	}

	public void setChar_define6(String charDefine6) {
		char_define6 = charDefine6;
	}

	public BigDecimal getNum_define4() {
		return num_define4;
	}

	public void setNum_define4(BigDecimal numDefine4) {
		num_define4 = numDefine4;
	}

	public BigDecimal getNum_define5() {
		return num_define5;
	}

	public void setNum_define5(BigDecimal numDefine5) {
		num_define5 = numDefine5;
	}

	public BigDecimal getNum_define6() {
		return num_define6;
	}

	public void setNum_define6(BigDecimal numDefine6) {
		num_define6 = numDefine6;
	}

	public String getDate_define3() {
		return date_define3;
	}

	public void setDate_define3(String dateDefine3) {
		date_define3 = dateDefine3;
	}

	public String getDate_define4() {
		return date_define4;
	}

	public void setDate_define4(String dateDefine4) {
		date_define4 = dateDefine4;
	}

	/**
	 * getPrimaryKey and getPk_dead_draw read the same field, so a key set through setPrimaryKey is
	 * visible through getPk_dead_draw and the reverse.
	 */
	public String getPrimaryKey() {
        return pk_dead_draw;
    }

    /**
     * The key is not checked, so passing null simply clears it.
     */
    public void setPrimaryKey(String key) {
    	pk_dead_draw=key;
    }

	/**
	 * 主键
	 */
	public String pk_dead_draw;

	/**
	 * 流水号
	 */
	public String serial_no;

	/**
	 * 人员
	 */
	public PersonRefVO pk_person;

	/**
	 * 死亡日期
	 */
	public String dead_date;

	/**
	 * 申领人姓名
	 */
	public String proposer_name;

	/**
	 * 申领人证件类别
	 */
	public Identity_typeRefVO proposer_id_type;

	/**
	 * 申领人证件号码
	 */
	public String proposer_id_no;

	/**
	 * 申领人地址
	 */
	public String proposer_address;

	/**
	 * 申领人邮编
	 */
	public String proposer_post;

	/**
	 * 申领人电话
	 */
	public String proposer_phone;

	/**
	 * 数据状态
	 */
	public Short datastatus;

	/**
	 * 处理状态
	 */
	public Short billstatus;

	/**
	 * 录入人
	 */
	public UserRefVO pk_operator;

	/**
	 * 录入日期
	 */
	public String operate_date;

	/**
	 * 录入时间
	 */
	public String operate_time;

	/**
	 * 申报人
	 */
	public UserRefVO pk_checker;

	/**
	 * 申报日期
	 */
	public String check_date;

	/**
	 * 申报时间
	 */
	public String check_time;

	/**
	 * 复核人
	 */
	public UserRefVO pk_grantor;

	/**
	 * 复核日期
	 */
	public String grant_date;

	/**
	 * 复核时间
	 */
	public String grant_time;

	/**
	 * 部门
	 */
	public OrgRefVO pk_org;

	/**
	 * 备注
	 */
	public String memo;

	/**
	 * 档案汇总
	 */
	public Info_manageVO pk_info_manage;

	/**
	 * 领取方式
	 */
	public String draw_type;

	/**
	 * 自定义项1
	 */
	public Custom_refdataRefVO pk_define1;

	/**
	 * 自定义项2
	 */
	public Custom_refdataRefVO pk_define2;

	/**
	 * 自定义项3
	 */
	public Custom_refdataRefVO pk_define3;

	/**
	 * 字符自定义1
	 */
	public String char_define1;

	/**
	 * 字符自定义2
	 */
	public String char_define2;

	/**
	 * 字符自定义3
	 */
	public String char_define3;

	/**
	 * 数字自定义1
	 */
	public BigDecimal num_define1;

	/**
	 * 数字自定义2
	 */
	public BigDecimal num_define2;

	/**
	 * 数字自定义3
	 */
	public BigDecimal num_define3;

	/**
	 * 日期自定义1
	 */
	public String date_define1;

	/**
	 * 日期自定义2
	 */
	public String date_define2;

	/**
	 * 自定义项4
	 */
	public Custom_refdataRefVO pk_define4;

	/**
	 * 自定义项5
	 */
	public Custom_refdataRefVO pk_define5;

	/**
	 * 自定义项6
	 */
	public Custom_refdataRefVO pk_define6;

	/**
	 * 字符自定义4
	 */
	public String char_define4;

	/**
	 * 字符自定义5
	 */
	public String char_define5;

	/**
	 * 字符自定义6
	 */
	public String char_define6;

	/**
	 * 数字自定义4
	 */
	public BigDecimal num_define4;

	/**
	 * 数字自定义5
	 */
	public BigDecimal num_define5;

	/**
	 * 数字自定义6
	 */
	public BigDecimal num_define6;

	/**
	 * 日期自定义3
	 */
	public String date_define3;

	/**
	 * 日期自定义4
	 */
	public String date_define4;
	 /**
	  * back_flag and isPay are declared apart from the documented fields and are reached through
	  * the accessors at the top of the class.
	  */
	 public String back_flag;
	 public String isPay;
	/** 受益人信息分页子表  */
	public Set beneficiary_infoset;

	/**
	 *获取属性值 主键
	 */
	public String getPk_dead_draw() 
	{
		return pk_dead_draw;
	}

	public void setPk_dead_draw(String pk_dead_draw) 
	{
		this.pk_dead_draw = pk_dead_draw;
	}

	/**
	 *获取属性值 流水号
	 *@param 流水号
	 */
	public String getSerial_no() 
	{
		return serial_no;
	}

	public void setSerial_no(String serial_no) 
	{
		this.serial_no = serial_no;
	}

	/**
	 *获取属性值 人员
	 *@param 人员
	 */
	public PersonRefVO getPk_person() 
	{
		// Apart from pk_dead_draw, the pk_ prefixed fields hold whole reference objects
		// (PersonRefVO, UserRefVO, OrgRefVO, Info_manageVO), not key strings.
		return pk_person;
	}

	public void setPk_person(PersonRefVO pk_person) 
	{
		this.pk_person = pk_person;
	}

	/**
	 *获取属性值 死亡日期
	 *@param 死亡日期
	 */
	public String getDead_date() 
	{
		return dead_date;
	}

	public void setDead_date(String dead_date) 
	{
		this.dead_date = dead_date;
	}

	/**
	 *获取属性值 申领人姓名
	 *@param 申领人姓名
	 */
	public String getProposer_name() 
	{
		return proposer_name;
	}

	public void setProposer_name(String proposer_name) 
	{
		this.proposer_name = proposer_name;
	}

	/**
	 *获取属性值 申领人证件类别
	 *@param 申领人证件类别
	 */
	public Identity_typeRefVO getProposer_id_type() 
	{
		return proposer_id_type;
	}

	public void setProposer_id_type(Identity_typeRefVO proposer_id_type) 
	{
		this.proposer_id_type = proposer_id_type;
	}

	/**
	 *获取属性值 申领人证件号码
	 *@param 申领人证件号码
	 */
	public String getProposer_id_no() 
	{
		return proposer_id_no;
	}

	public void setProposer_id_no(String proposer_id_no) 
	{
		this.proposer_id_no = proposer_id_no;
	}

	/**
	 *获取属性值 申领人地址
	 *@param 申领人地址
	 */
	public String getProposer_address() 
	{
		return proposer_address;
	}

	public void setProposer_address(String proposer_address) 
	{
		this.proposer_address = proposer_address;
	}

	/**
	 *获取属性值 申领人邮编
	 *@param 申领人邮编
	 */
	public String getProposer_post() 
	{
		return proposer_post;
	}

	public void setProposer_post(String proposer_post) 
	{
		this.proposer_post = proposer_post;
	}

	/**
	 *获取属性值 申领人电话
	 *@param 申领人电话
	 */
	public String getProposer_phone() 
	{
		return proposer_phone;
	}

	public void setProposer_phone(String proposer_phone) 
	{
		this.proposer_phone = proposer_phone;
	}

	/**
	 *获取属性值 数据状态
	 *@param 数据状态
	 */
	public Short getDatastatus() 
	{
		// datastatus and billstatus are boxed Short values, so null marks an unset status
		// separately from 0. Unboxing a null to short throws NullPointerException.
		return datastatus;
	}

	public void setDatastatus(Short datastatus) 
	{
		this.datastatus = datastatus;
	}

	/**
	 *获取属性值 处理状态
	 *@param 处理状态
	 */
	public Short getBillstatus() 
	{
		return billstatus;
	}

	public void setBillstatus(Short billstatus) 
	{
		this.billstatus = billstatus;
	}

	/**
	 *获取属性值 录入人
	 *@param 录入人
	 */
	public UserRefVO getPk_operator() 
	{
		// Each user stamp is split across a user field, a date string and a time string. Setting
		// the user does not fill the date or time, so callers must set all three.
		return pk_operator;
	}

	public void setPk_operator(UserRefVO pk_operator) 
	{
		this.pk_operator = pk_operator;
	}

	/**
	 *获取属性值 录入日期
	 *@param 录入日期
	 */
	public String getOperate_date() 
	{
		return operate_date;
	}

	public void setOperate_date(String operate_date) 
	{
		this.operate_date = operate_date;
	}

	/**
	 *获取属性值 录入时间
	 *@param 录入时间
	 */
	public String getOperate_time() 
	{
		return operate_time;
	}

	public void setOperate_time(String operate_time) 
	{
		this.operate_time = operate_time;
	}

	/**
	 *获取属性值 申报人
	 *@param 申报人
	 */
	public UserRefVO getPk_checker() 
	{
		return pk_checker;
	}

	public void setPk_checker(UserRefVO pk_checker) 
	{
		this.pk_checker = pk_checker;
	}

	/**
	 *获取属性值 申报日期
	 *@param 申报日期
	 */
	public String getCheck_date() 
	{
		return check_date;
	}

	public void setCheck_date(String check_date) 
	{
		this.check_date = check_date;
	}

	/**
	 *获取属性值 申报时间
	 *@param 申报时间
	 */
	public String getCheck_time() 
	{
		return check_time;
	}

	public void setCheck_time(String check_time) 
	{
		this.check_time = check_time;
	}

	/**
	 *获取属性值 复核人
	 *@param 复核人
	 */
	public UserRefVO getPk_grantor() 
	{
		return pk_grantor;
	}

	public void setPk_grantor(UserRefVO pk_grantor) 
	{
		this.pk_grantor = pk_grantor;
	}

	/**
	 *获取属性值 复核日期
	 *@param 复核日期
	 */
	public String getGrant_date() 
	{
		return grant_date;
	}

	public void setGrant_date(String grant_date) 
	{
		this.grant_date = grant_date;
	}

	/**
	 *获取属性值 复核时间
	 *@param 复核时间
	 */
	public String getGrant_time() 
	{
		return grant_time;
	}

	public void setGrant_time(String grant_time) 
	{
		this.grant_time = grant_time;
	}

	/**
	 *获取属性值 部门
	 *@param 部门
	 */
	public OrgRefVO getPk_org() 
	{
		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) 
	{
		this.pk_org = pk_org;
	}

	/**
	 *获取属性值 备注
	 *@param 备注
	 */
	public String getMemo() 
	{
		return memo;
	}

	public void setMemo(String memo) 
	{
		this.memo = memo;
	}

	/**
	 *获取属性值 档案汇总
	 *@param 档案汇总
	 */
	public Info_manageVO getPk_info_manage() 
	{
		// Unlike the other references, this field holds a full Info_manageVO, not a ref VO.
		return pk_info_manage;
	}

	public void setPk_info_manage(Info_manageVO pk_info_manage) 
	{
		this.pk_info_manage = pk_info_manage;
	}

	/**
	 *获取属性值 分页信息
	 *@param 分页信息
	 */
	public Set getBeneficiary_infoset() 
	{
		// The raw Set does not enforce an element type. The getter returns the stored set itself,
		// so changes made through it also show through getChildren.
		return beneficiary_infoset;
	}

	public void setBeneficiary_infoset(Set beneficiary_infoset) 
	{
		this.beneficiary_infoset = beneficiary_infoset;
	}


	/**
	 *获取属性值、 数组型，含分页信息
	 */
    public Set[] getChildren() {
        // A new one-element array is built on every call, with the beneficiary set at index 0. The
        // array is never empty, but its element is null when no set has been assigned.
        return new Set[] { beneficiary_infoset };
    }

	/**
	 *获取属性值 父VO表名
	 */
 public String getParentTableName() {
        // Always returns the constant table name "eprk_draw", whatever the record holds.
        return  "eprk_draw" ;
    }


	/**
	 *设置数组型属性值
	 */
 public void setChildren(Set[] set) {

	 // Only the first element is kept and any others are dropped. For example, setChildren(new
	 // Set[]{a, b}) stores a, while null or new Set[0] stores null. After either of those,
	 // getChildren returns a one-element array holding null.
	 if(set != null && set.length > 0){
		 beneficiary_infoset = set[0];
	 }else{
		 beneficiary_infoset = null;
	 }

    }

 /**
  * draw_type is a free string; it is not checked against a list of draw modes.
  */
 public String getDraw_type() {
	return draw_type;
}
public void setDraw_type(String draw_type) {
	this.draw_type = draw_type;
}


}
