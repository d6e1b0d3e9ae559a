/*
 * Describes one item placed on a form: the bound field, the item type, a layout string, a
 * parameter and whether the item starts a new row. It also holds optional settings for a machine
 * code, a default value, a regulation, the fields a default value affects and a validation
 * expression. Items are built through constructors or setters and can be duplicated with
 * cloneFormItemDef.
 */
package gbu.ui.foundation.def;

public class FormItemDef {
	public static final String FormItem_parameter = "FormItem_parameter";
	String field;
	String formItemType;
	String layout;
	String parameter;
	boolean newRow;
	String fieldCode; //扩展编码，为机器识别标识，而"code"属性为人识别标识 ，如关联（Ref）的自定义名称则为代码
	String defaultValue; //设置默认值如果无代码则为值，有代码则为其北关联的值
	String regulation; //表达规则如参照查询条件，如：model::status::MV
	String affectDefaultValueField;//默认值改变影响的字段，用逗号分隔。
	String validateOGNL;//校验ognl表达式，没有通过校验将在上方提示出来。
	/**
	 * Leaves every string null and newRow false.
	 */
	public FormItemDef(){
		
	}
	
	/**
	 * The optional settings fieldCode, defaultValue, regulation, affectDefaultValueField and
	 * validateOGNL stay null.
	 */
	public FormItemDef(String field,String formItemType,String layout,String parameter,boolean newRow){
		this.field=field;
		this.formItemType=formItemType;
		this.layout=layout;
		this.parameter=parameter;
		this.newRow=newRow;
	}
	
	public FormItemDef(String field,String formItemType,String layout,String parameter,boolean newRow,
			String fieldCode,String defaultValue,String regulation,String affectDefaultValueField,String validateOGNL){
		this.field=field;
		this.formItemType=formItemType;
		this.layout=layout;
		this.parameter=parameter;
		this.newRow=newRow;
		this.fieldCode=fieldCode;
		this.defaultValue=defaultValue;
		this.regulation=regulation;
		this.affectDefaultValueField=affectDefaultValueField;
		this.validateOGNL=validateOGNL;
	}

	public String getLayout() {
		return layout;
	}
	public boolean isNewRow() {
		return newRow;
	}
	public String getFormItemType() {
		return formItemType;
	}
	public String getParameter() {
		return parameter;
	}
	public String getField() {
		return field;
	}
	public void setLayout(String layout) {
		this.layout = layout;
	}
	public void setNewRow(boolean newRow) {
		this.newRow = newRow;
	}
	public void setFormItemType(String formItemType) {
		this.formItemType = formItemType;
	}
	public void setParameter(String parameter) {
		this.parameter = parameter;
	}
	public void setField(String field) {
		this.field = field;
	}
	/**
	 * Copies only field, formItemType, layout, newRow, parameter and fieldCode into a new
	 * instance, each string as a new String object. defaultValue, regulation,
	 * affectDefaultValueField and validateOGNL are left null in the copy. Each of the five copied
	 * strings must be non-null, because copying a null one throws NullPointerException.
	 */
	public FormItemDef cloneFormItemDef(){
		FormItemDef tmp=new FormItemDef();
		tmp.field= new String(this.field);
		tmp.formItemType= new String(this.formItemType);
		tmp.layout= new String(this.layout);
		tmp.newRow=this.newRow;
		tmp.parameter= new String(this.parameter);
		tmp.fieldCode = new String(this.fieldCode);
		return tmp;
	}

	public String getFieldCode() {
		return fieldCode;
	}

	public void setFieldCode(String fieldCode) {
		this.fieldCode = fieldCode;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getRegulation() {
		return regulation;
	}

	public void setRegulation(String regulation) {
		this.regulation = regulation;
	}

	public String getAffectDefaultValueField() {
		return affectDefaultValueField;
	}

	public void setAffectDefaultValueField(String affectDefaultValueField) {
		this.affectDefaultValueField = affectDefaultValueField;
	}

	public String getValidateOGNL() {
		return validateOGNL;
	}

	public void setValidateOGNL(String validateOGNL) {
		this.validateOGNL = validateOGNL;
	}
}
