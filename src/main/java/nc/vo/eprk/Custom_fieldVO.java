/*
 * Describes one custom field definition. It holds the owning table and field name, the data type
 * code, length and decimal limits, sort order, status and reference type, plus default value,
 * regex and formula rules and options for export and query display. Each field is public and has a
 * getter and setter that read or write it directly, and getPrimaryKey/setPrimaryKey share
 * pk_custom_field with getPk_custom_field/setPk_custom_field. The class only stores these settings
 * and applies none of them itself.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.BusinesstypeInfoRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.Custom_refRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * 自定义字段说明
 */
public class Custom_fieldVO extends AbstractValueObject {

	// 自定义字段主键
	public String pk_custom_field;
	// 表名
	public String table_name;
	// 字段名称
	public String field_name;
	// 所属组织：资金组织
	public String pk_org;
	// 自定义类型 0-字符串1-整数2-小数3-参照4-参照（多选）5-日期6-布尔
	public Short field_type;

	// 自定义名称，切换语种时显示语种字段值
	public String custom_name;
	/**
	 * 单据状态
	 */
	public Short billstatus;
	/**
	 * 数据状态：0不可用，1可用
	 */
	public Short datastatus;
	/**
	 * 操作人
	 */
	public UserRefVO pk_operator;
	/**
	 * 操作日期
	 */
	public String operate_date;
	/**
	 * 操作时间
	 */
	public String operate_time;

	// 业务单据类型
	public BusinesstypeInfoRefVO pk_businesstype;

	// 是否可以为空 0：1
	public Short allownull;

	// 字符串长度
	public Integer maxlength;

	// 小数位
	public Integer maxdigit;
	// 特殊规则校验，比如强制日期要填写
	public String special_rule;

	// 排序值 越小排的越靠前
	public Integer field_order;

	// 参照类型
	public Custom_refRefVO pk_custom_ref;

	// 0- 关闭(退出按钮对应右建的禁用组件)，1-开启(进入按钮对应右建启用组件)，2-隐藏（对应右建的隐藏组件）
	public Short field_status;

	// 是否是数据库级别的字段
	public Boolean autogen;

	// 个性参照需要的东西
	public Boolean inpersonref;
	// 个性参照需要的东西
	public String custom_code;
	// 默认值
	public String custom_default_value;
	// 正则表达式
	public String custom_regulation;
	// 影响默认值的字段
	public String affect_default_value_field;

	// 公式校验语言
	public String validate_ognl;

	// 是否在查询区域显示
	public Boolean is_show_in_query;

	// 自定义别名
	public String custom_alias_name;

	// 导出长度
	public String out_field_length;

	// 是否控制导出选项
	public Boolean is_control_outfile;

	// 导出是否为空时，显示的值
	public String control_value;

	// 导出显示值时参照的字段
	public String control_value_field;

	/**
	 * The export length is a String, not an Integer like maxlength. A caller that needs a number
	 * must parse it and handle null or non-numeric text.
	 */
	public String getOut_field_length() {
		return out_field_length;
	}

	public void setOut_field_length(String out_field_length) {
		this.out_field_length = out_field_length;
	}

	/**
	 * Returns a boxed Boolean that may be null. Using the result directly in an if condition
	 * unboxes it and throws NullPointerException when it is unset.
	 */
	public Boolean getIs_control_outfile() {
		return is_control_outfile;
	}

	public void setIs_control_outfile(Boolean is_control_outfile) {
		this.is_control_outfile = is_control_outfile;
	}

	public String getControl_value() {
		return control_value;
	}

	public void setControl_value(String control_value) {
		this.control_value = control_value;
	}

	/**
	 * control_value_field names the field whose value is shown on export, and control_value is the
	 * text used when the exported value is empty. The two are set independently.
	 */
	public String getControl_value_field() {
		return control_value_field;
	}

	public void setControl_value_field(String control_value_field) {
		this.control_value_field = control_value_field;
	}

	public String getCustom_alias_name() {
		return custom_alias_name;
	}

	public void setCustom_alias_name(String custom_alias_name) {
		this.custom_alias_name = custom_alias_name;
	}

	public Boolean getIs_show_in_query() {
		return is_show_in_query;
	}

	public void setIs_show_in_query(Boolean is_show_in_query) {
		this.is_show_in_query = is_show_in_query;
	}

	/**
	 * Reads pk_custom_field, the same field as getPk_custom_field, so both always report the same
	 * key.
	 */
	@Override
	public String getPrimaryKey() {
		return this.pk_custom_field;
	}

	@Override
	public void setPrimaryKey(String pk) {
		this.pk_custom_field = pk;
	}

	public String getPk_custom_field() {
		return pk_custom_field;
	}

	public void setPk_custom_field(String pk_custom_field) {
		this.pk_custom_field = pk_custom_field;
	}

	public String getTable_name() {
		return table_name;
	}

	public void setTable_name(String table_name) {
		this.table_name = table_name;
	}

	public String getField_name() {
		return field_name;
	}

	public void setField_name(String field_name) {
		this.field_name = field_name;
	}

	public String getPk_org() {
		return pk_org;
	}

	public void setPk_org(String pk_org) {
		this.pk_org = pk_org;
	}

	/**
	 * Per the field comment, codes run from 0 to 6, for example 3 for a reference and 4 for a
	 * multi-select reference. The setter accepts any Short.
	 */
	public Short getField_type() {
		return field_type;
	}

	public void setField_type(Short field_type) {
		this.field_type = field_type;
	}

	public Short getBillstatus() {
		return billstatus;
	}

	public void setBillstatus(Short billstatus) {
		this.billstatus = billstatus;
	}

	public Short getDatastatus() {
		return datastatus;
	}

	public void setDatastatus(Short datastatus) {
		this.datastatus = datastatus;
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

	public String getCustom_name() {
		return custom_name;
	}

	public void setCustom_name(String custom_name) {
		this.custom_name = custom_name;
	}

	/**
	 * A Short, not a Boolean like autogen or is_show_in_query. The field comment gives only the
	 * values 0 and 1, and null means unset.
	 */
	public Short getAllownull() {
		return allownull;
	}

	public void setAllownull(Short allownull) {
		this.allownull = allownull;
	}

	/**
	 * Integer limits for string length and decimal places. Null means no limit was stored, and
	 * neither limit is checked against field_type here.
	 */
	public Integer getMaxlength() {
		return maxlength;
	}

	public void setMaxlength(Integer maxlength) {
		this.maxlength = maxlength;
	}

	public Integer getMaxdigit() {
		return maxdigit;
	}

	public void setMaxdigit(Integer maxdigit) {
		this.maxdigit = maxdigit;
	}

	public String getSpecial_rule() {
		return special_rule;
	}

	public void setSpecial_rule(String special_rule) {
		this.special_rule = special_rule;
	}

	/**
	 * Per the field comment, smaller values sort first. The class does no sorting, and two
	 * definitions may hold the same value, so ties are settled by whatever sort the caller uses.
	 */
	public Integer getField_order() {
		return field_order;
	}

	public void setField_order(Integer field_order) {
		this.field_order = field_order;
	}

	public Custom_refRefVO getPk_custom_ref() {
		return pk_custom_ref;
	}

	public void setPk_custom_ref(Custom_refRefVO pk_custom_ref) {
		this.pk_custom_ref = pk_custom_ref;
	}

	/**
	 * The codes are 0 disabled, 1 enabled and 2 hidden. The field_status of Custom_field_settingVO
	 * uses the same codes in its comment.
	 */
	public Short getField_status() {
		return field_status;
	}

	public void setField_status(Short field_status) {
		this.field_status = field_status;
	}

	public BusinesstypeInfoRefVO getPk_businesstype() {
		return pk_businesstype;
	}

	public void setPk_businesstype(BusinesstypeInfoRefVO pk_businesstype) {
		this.pk_businesstype = pk_businesstype;
	}

	public Boolean getAutogen() {
		return autogen;
	}

	public void setAutogen(Boolean autogen) {
		this.autogen = autogen;
	}

	public Boolean getInpersonref() {
		return inpersonref;
	}

	public void setInpersonref(Boolean inpersonref) {
		this.inpersonref = inpersonref;
	}

	public String getCustom_code() {
		return custom_code;
	}

	public void setCustom_code(String custom_code) {
		this.custom_code = custom_code;
	}

	public String getCustom_default_value() {
		return custom_default_value;
	}

	public void setCustom_default_value(String custom_default_value) {
		this.custom_default_value = custom_default_value;
	}

	public String getCustom_regulation() {
		return custom_regulation;
	}

	public void setCustom_regulation(String custom_regulation) {
		this.custom_regulation = custom_regulation;
	}

	public String getAffect_default_value_field() {
		return affect_default_value_field;
	}

	public void setAffect_default_value_field(String affect_default_value_field) {
		this.affect_default_value_field = affect_default_value_field;
	}

	/**
	 * Returns the formula text as stored. Nothing in this class evaluates it, so a malformed
	 * expression is not reported here.
	 */
	public String getValidate_ognl() {
		return validate_ognl;
	}

	public void setValidate_ognl(String validate_ognl) {
		this.validate_ognl = validate_ognl;
	}

}
