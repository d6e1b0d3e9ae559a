/*
 * Records a control policy for one custom field, scoped by an organisation (OrgRefVO) and a
 * business type, and points at the field definition through a CustomFieldRefVO. It carries its own
 * status, default value, regex and formula, plus when to check, the check expression, the message
 * and the level. Each field has plain accessors, and the key accessors share
 * pk_custom_field_setting.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.BusinesstypeInfoRefVO;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.CustomFieldRefVO;

/**
 * 字段控制策略
 */
public class Custom_field_settingVO extends AbstractValueObject {
	/**
	 * When instances are Java-serialized, this value is compared with the one recorded in the
	 * stream. Changing it makes earlier serialized forms fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 3162459676808960572L;
	//主键
	public String pk_custom_field_setting;
	//自定义字段，参照到自定义字段说明
	public CustomFieldRefVO pk_custom_field;
	//组织：参照财务组织
	public OrgRefVO pk_org;
	//业务类型
	public BusinesstypeInfoRefVO pk_businesstype;
	
	//状态: 0- 关闭(退出按钮对应右建的禁用组件)，1-开启(进入按钮对应右建启用组件)，2-隐藏（对应右建的隐藏组件）
	public Short field_status;
	//字段默认值
	public String default_value;
	//正则表达式
	public String regulation;
	//影响默认值
	public String affect_default_value_field;

	//校验公式
	public String validate_ognl;
	//字段名称
	public String field_name;
	//在何时做校验(oncheck/onsave)
	public String checkwhen;
	//校验语言 1.nc.md.pub.expr
	public String checkexpression;
	//校验提示信息
	public String checkmessage;
	//错误级别[Error|Warning] 默认Error
	public String checklevel;
	
	public String serial_no;
	 
	public String getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

	public String getField_name() {
		return field_name;
	}

	public void setField_name(String field_name) {
		this.field_name = field_name;
	}

	/**
	 * Reads pk_custom_field_setting, the same field as getPk_custom_field_setting, so both report
	 * the same key.
	 */
	@Override
	public String getPrimaryKey() {
		return this.pk_custom_field_setting;
	}

	@Override
	public void setPrimaryKey(String pk) {
		this.pk_custom_field_setting = pk;
	}
	
	public String getPk_custom_field_setting() {
		return pk_custom_field_setting;
	}

	public void setPk_custom_field_setting(String pk_custom_field_setting) {
		this.pk_custom_field_setting = pk_custom_field_setting;
	}

	public CustomFieldRefVO getPk_custom_field() {
		return pk_custom_field;
	}

	public void setPk_custom_field(CustomFieldRefVO pk_custom_field) {
		this.pk_custom_field = pk_custom_field;
	}

	/**
	 * Custom_fieldVO keeps pk_org as a bare String, but here the organisation is an OrgRefVO,
	 * returned by reference rather than copied.
	 */
	public OrgRefVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}

	public BusinesstypeInfoRefVO getPk_businesstype() {
		return pk_businesstype;
	}

	public void setPk_businesstype(BusinesstypeInfoRefVO pk_businesstype) {
		this.pk_businesstype = pk_businesstype;
	}

	public Short getField_status() {
		return field_status;
	}

	public void setField_status(Short field_status) {
		this.field_status = field_status;
	}

	public String getDefault_value() {
		return default_value;
	}

	public void setDefault_value(String default_value) {
		this.default_value = default_value;
	}

	public String getRegulation() {
		return regulation;
	}

	public void setRegulation(String regulation) {
		this.regulation = regulation;
	}

	/**
	 * A free-form String. The field comment names oncheck and onsave, but any text is stored and
	 * returned.
	 */
	public String getCheckwhen() {
		return checkwhen;
	}

	public void setCheckwhen(String checkwhen) {
		this.checkwhen = checkwhen;
	}

	public String getCheckexpression() {
		return checkexpression;
	}

	public void setCheckexpression(String checkexpression) {
		this.checkexpression = checkexpression;
	}

	public String getCheckmessage() {
		return checkmessage;
	}

	public void setCheckmessage(String checkmessage) {
		this.checkmessage = checkmessage;
	}

	/**
	 * The Error default named in the field comment is not applied here. An unset level reads back
	 * as null, so callers must supply the default themselves.
	 */
	public String getChecklevel() {
		return checklevel;
	}

	public void setChecklevel(String checklevel) {
		this.checklevel = checklevel;
	}
    
	public String getAffect_default_value_field() {
		return affect_default_value_field;
	}

	public void setAffect_default_value_field(String affect_default_value_field) {
		this.affect_default_value_field = affect_default_value_field;
	}

	public String getValidate_ognl() {
		return validate_ognl;
	}

	public void setValidate_ognl(String validate_ognl) {
		this.validate_ognl = validate_ognl;
	}

}
