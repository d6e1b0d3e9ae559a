/*
 * Holds the editable draw settings for a payee: mode and frequency codes, draw month and day,
 * per-draw, maximum and first-time amounts, counts, limits for children, a share rate and the
 * offset org and account. The account type appears in three independent forms: a reference, a raw
 * set and a string. Every accessor reads or writes one field with no check or derivation, so
 * related fields have to be kept consistent by the caller. Although it has a child set, this class
 * does not implement ParentValueObject and provides no getChildren.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;
import java.util.Set;

import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

public class DrawModeEditVO extends AbstractValueObject
{
	/**
	 * source accepts any AbstractValueObject. Nothing in this class inspects it; it is stored and
	 * returned as given.
	 */
	public AbstractValueObject source;
	
	
	public AbstractValueObject getSource() {
		return source;
	}

	public void setSource(AbstractValueObject source) {
		this.source = source;
	}

	public BigDecimal getFirst_offset_sum() {
		return first_offset_sum;
	}

	public void setFirst_offset_sum(BigDecimal firstOffsetSum) {
		first_offset_sum = firstOffsetSum;
	}

	/**
	 * offsetCode (a String) and offset_code (an AccounttypeRefVO) are separate fields.
	 * getOffsetCode reads the string and getOffset_code reads the reference, and setting one
	 * leaves the other unchanged.
	 */
	public String getOffsetCode() {
		return offsetCode;
	}

	public void setOffsetCode(String offsetCode) {
		this.offsetCode = offsetCode;
	}

	/**
	 * The raw Set is returned itself, not copied, so changes made through it alter this object.
	 */
	public Set getChildAccountType() {
		return childAccountType;
	}

	public void setChildAccountType(Set childAccountType) {
		this.childAccountType = childAccountType;
	}

	/**
	 * pk_accounttypes is a plain string held apart from pk_accounttype and childAccountType; no
	 * code here derives any of the three from another.
	 */
	public String getPk_accounttypes() {
		return pk_accounttypes;
	}

	public void setPk_accounttypes(String pkAccounttypes) {
		pk_accounttypes = pkAccounttypes;
	}

    /**
     * getPrimaryKey and getPk_draw_mode_edit share pk_draw_mode_edit, so either setter changes the
     * key both getters see.
     */
    public String getPrimaryKey() {
        return pk_draw_mode_edit;
    }

    public void setPrimaryKey(String key) {
    	pk_draw_mode_edit=key;
    }

    public String getPk_draw() {
		return pk_draw;
	}

	public void setPk_draw(String pk_draw) {
		this.pk_draw = pk_draw;
	}

	/**
	 * 主键
	 */
	public String pk_draw_mode_edit;
	
	/**
	 * pk_base_pay_edit is a plain key string whose accessors appear at the end of the class.
	 */
	public String pk_base_pay_edit;

	/**
	 * 领款人
	 */
	public PersonRefVO pk_person;

	/**
	 * 领取方式
	 */
	public String draw_mode;//参照自定义档案

	/**
	 * pk_draw holds a key string, not a reference object, and is set only through setPk_draw or
	 * directly.
	 */
	public String pk_draw;

	/**
	 * 周期
	 */
	public String draw_freq;//参照自定义档案

	/**
	 * 领取月份
	 */
	public Short draw_month;

	/**
	 * 每月指定领取日
	 */
	public Short draw_day;

	/**
	 * 单次可领取额度
	 */
	public BigDecimal once_draw_sum;

	/**
	 * 最高可领月份
	 */
	public BigDecimal max_draw_sum;

	/**
	 * 最高可领次数
	 */
	public Integer max_draw_num;

	/**
	 * 归集单位
	 */
	public OrgRefVO offset_corp_no;

	/**
	 * 归集账号
	 */
	public AccounttypeRefVO offset_code;

	/**
	 * 单次归集额度
	 */
	public BigDecimal once_offset_sum;

	/**
	 * 账户类别
	 */
	public AccounttypeRefVO pk_accounttype;

	/**
	 * The raw Set gives no element type, so callers must agree on what it holds.
	 */
	public Set childAccountType;
	
	public String pk_accounttypes;
	
	/**
	 * 机构编号
	 */
	public String code;
	

	/**
	 * 首次归集项款金额
	 */
	public BigDecimal first_draw_sum;
	
	/**
	 * 机构编号
	 */
	public String offsetCode;
	

	/**
	 * 首次归集项款金额
	 */
	public BigDecimal first_offset_sum;
	

	/**
	 * 子女最高可领次数
	 */
	public Integer max_sub_num;

	/**
	 * 子女最高可领月份
	 */
	public BigDecimal max_sub_sum;


	/**
	 * 首次归集标志
	 */
	public Short first_draw_flag;

	/**
	 * 定期额领取次数
	 */
	public Integer fix_draw_num;

	/**
	 * 份额系数
	 */
	public BigDecimal belong_rate;


	/**
	 *获取属性值 主键
	 *@param 主键
	 */
	public String getPk_draw_mode_edit() 
	{
		return pk_draw_mode_edit;
	}

	/**
	 * This setter writes the same field as setPrimaryKey.
	 */
	public void setPk_draw_mode_edit(String pk_draw_mode) 
	{
		this.pk_draw_mode_edit = pk_draw_mode;
	}

	/**
	 *获取属性值 领款人
	 *@param 领款人
	 */
	public PersonRefVO getPk_person() 
	{
		return pk_person;
	}

	public void setPk_person(PersonRefVO pk_person) 
	{
		this.pk_person = pk_person;
	}

	/**
	 *获取属性值 领取方式
	 *@param 领取方式
	 */
	public String getDraw_mode() 
	{
		return draw_mode;
	}

	public void setDraw_mode(String draw_mode) 
	{
		this.draw_mode = draw_mode;
	}

	/**
	 *获取属性值 周期
	 *@param 周期
	 */
	public String getDraw_freq() 
	{
		return draw_freq;
	}

	public void setDraw_freq(String draw_freq) 
	{
		this.draw_freq = draw_freq;
	}

	/**
	 *获取属性值 领取月份
	 *@param 领取月份
	 */
	public Short getDraw_month() 
	{
		// draw_month and draw_day are boxed Short values with no range check, so a value such as 0
		// or 13 is stored as given and null means unset.
		return draw_month;
	}

	public void setDraw_month(Short draw_month) 
	{
		this.draw_month = draw_month;
	}

	/**
	 *获取属性值 每月指定领取日
	 *@param 每月指定领取日
	 */
	public Short getDraw_day() 
	{
		return draw_day;
	}

	public void setDraw_day(Short draw_day) 
	{
		this.draw_day = draw_day;
	}

	/**
	 *获取属性值 单次可领取额度
	 *@param 单次可领取额度
	 */
	public BigDecimal getOnce_draw_sum() 
	{
		return once_draw_sum;
	}

	public void setOnce_draw_sum(BigDecimal once_draw_sum) 
	{
		this.once_draw_sum = once_draw_sum;
	}

	/**
	 *获取属性值 最高可领月份
	 *@param 最高可领月份
	 */
	public BigDecimal getMax_draw_sum() 
	{
		// max_draw_sum is a BigDecimal and max_draw_num an Integer. The two limits are independent
		// fields, and neither is checked against the other.
		return max_draw_sum;
	}

	public void setMax_draw_sum(BigDecimal max_draw_sum) 
	{
		this.max_draw_sum = max_draw_sum;
	}

	/**
	 *获取属性值 最高可领次数
	 *@param 最高可领次数
	 */
	public Integer getMax_draw_num() 
	{
		return max_draw_num;
	}

	public void setMax_draw_num(Integer max_draw_num) 
	{
		this.max_draw_num = max_draw_num;
	}

	/**
	 *获取属性值 归集单位
	 *@param 归集单位
	 */
	public OrgRefVO getOffset_corp_no() 
	{
		return offset_corp_no;
	}

	public void setOffset_corp_no(OrgRefVO offset_corp_no) 
	{
		this.offset_corp_no = offset_corp_no;
	}

	/**
	 *获取属性值 归集账号
	 *@param 归集账号
	 */
	public AccounttypeRefVO getOffset_code() 
	{
		return offset_code;
	}

	public void setOffset_code(AccounttypeRefVO offset_code) 
	{
		this.offset_code = offset_code;
	}

	/**
	 *获取属性值 单次归集额度
	 *@param 单次归集额度
	 */
	public BigDecimal getOnce_offset_sum() 
	{
		return once_offset_sum;
	}

	public void setOnce_offset_sum(BigDecimal once_offset_sum) 
	{
		this.once_offset_sum = once_offset_sum;
	}

	/**
	 *获取属性值 账户类别
	 *@param 账户类别
	 */
	public AccounttypeRefVO getPk_accounttype() 
	{
		return pk_accounttype;
	}

	public void setPk_accounttype(AccounttypeRefVO pk_accounttype) 
	{
		this.pk_accounttype = pk_accounttype;
	}

	/**
	 *获取属性值 机构编号
	 *@param 机构编号
	 */
	public String getCode() 
	{
		return code;
	}

	public void setCode(String code) 
	{
		this.code = code;
	}

	/**
	 *获取属性值 首次归集项款金额
	 *@param 首次归集项款金额
	 */
	public BigDecimal getFirst_draw_sum() 
	{
		// first_draw_sum and first_offset_sum are separate fields with separate accessors; setting
		// one does not touch the other.
		return first_draw_sum;
	}

	public void setFirst_draw_sum(BigDecimal first_draw_sum) 
	{
		this.first_draw_sum = first_draw_sum;
	}



	/**
	 *获取属性值 子女最高可领次数
	 *@param 子女最高可领次数
	 */
	public Integer getMax_sub_num() 
	{
		return max_sub_num;
	}

	public void setMax_sub_num(Integer max_sub_num) 
	{
		this.max_sub_num = max_sub_num;
	}

	/**
	 *获取属性值 子女最高可领月份
	 *@param 子女最高可领月份
	 */
	public BigDecimal getMax_sub_sum() 
	{
		return max_sub_sum;
	}

	public void setMax_sub_sum(BigDecimal max_sub_sum) 
	{
		this.max_sub_sum = max_sub_sum;
	}

	/**
	 *获取属性值 首次归集标志
	 *@param 首次归集标志
	 */
	public Short getFirst_draw_flag() 
	{
		// The flag is a boxed Short, so null stays distinct from 0, and unboxing null throws
		// NullPointerException.
		return first_draw_flag;
	}

	public void setFirst_draw_flag(Short first_draw_flag) 
	{
		this.first_draw_flag = first_draw_flag;
	}

	/**
	 *获取属性值 定期额领取次数
	 *@param 定期额领取次数
	 */
	public Integer getFix_draw_num() 
	{
		return fix_draw_num;
	}

	public void setFix_draw_num(Integer fix_draw_num) 
	{
		this.fix_draw_num = fix_draw_num;
	}

	/**
	 *获取属性值 份额系数
	 *@param 份额系数
	 */
	public BigDecimal getBelong_rate() 
	{
		// belong_rate is stored as any BigDecimal with no bounds, so negative or large values are
		// kept as given.
		return belong_rate;
	}

	public void setBelong_rate(BigDecimal belong_rate) 
	{
		this.belong_rate = belong_rate;
	}

	public String getPk_base_pay_edit() {
		return pk_base_pay_edit;
	}

	public void setPk_base_pay_edit(String pk_base_pay_edit) {
		this.pk_base_pay_edit = pk_base_pay_edit;
	}



}
