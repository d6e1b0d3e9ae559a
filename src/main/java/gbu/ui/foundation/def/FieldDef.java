/*
 * Describes how one data field is shown and edited: its name, data type, component kind,
 * parameter, label, tooltip, length limits, null and edit flags and an optional reference model.
 * getMaxLength2 derives a display length from maxLength and digit, using getAllLength for
 * BigDecimal fields, and caches the result in intNum. Every constructor sets intNum to -1 so that
 * the first call computes it.
 */
package gbu.ui.foundation.def;

import gbu.ui.bd.ref.AbstractRefModel;

public class FieldDef {
	public static final String FieldDef_parameter = "FieldDef_parameter";
	String field;
	String datatype;
	String component;
	String parameter;
	String label;
	String tooltip;
	int maxLength;
	int digit;
	boolean allowNull = true;
	boolean editable = true;
	private AbstractRefModel refModel;
	/**
	 * Cached result of getMaxLength2; -1 means it has not been computed yet.
	 */
	int intNum;
	
	public FieldDef(){
		intNum = -1;
	}
	
	public FieldDef(String field,String datatype,String component,String parameter,String label,String tooltip){
		this.datatype=datatype;
		this.field=field;
		this.component=component;
		this.parameter=parameter;
		this.label=label;
		this.tooltip=tooltip;
		intNum=-1;
	}
	
	public FieldDef(String field,String datatype,String component,String parameter,String label,String tooltip,int maxLength,int digit,boolean allowNull,boolean editable){
		this.datatype=datatype;
		this.field=field;
		this.component=component;
		this.parameter=parameter;
		this.label=label;
		this.tooltip=tooltip;
		this.maxLength=maxLength;
		this.digit=digit;
		this.allowNull=allowNull;
		this.editable=editable;
		intNum=-1;
	}

	public boolean isAllowNull() {
		return allowNull;
	}

	public String getComponent() {
		return component;
	}

	public int getDigit() {
		return digit;
	}

	public boolean isEditable() {
		return editable;
	}

	public String getTooltip() {
		return tooltip;
	}

	public String getLabel() {
		return label;
	}
	/**
	 * Computed once: after intNum is set, later calls to setMaxLength, setDigit or setDatatype do
	 * not change the returned value. datatype must be non-null at the first call. Example:
	 * BigDecimal with maxLength 10 and digit 2 gives getAllLength(8, 2) = 14, while any other type
	 * with maxLength 10 returns 10.
	 */
	public int getMaxLength2(){
		if(intNum==-1){
			if(datatype.equals("BigDecimal")){
				intNum=getAllLength(maxLength-digit,digit);
			}else{
				intNum=maxLength;
			}
		}
		return intNum;
	}
	/**
	 * intNum counts integer digits. Above three digits, one separator is added for each group of
	 * three after the first, so 4 to 6 digits add 1 and 7 to 9 add 2. Example: intNum 8 and digit
	 * 2 give 2 separators and 2+2+2+8 = 14; intNum 6 gives exactly 1 separator because 6%3 is 0.
	 * With three digits or fewer no separator is counted, so 3 and 2 give 7.
	 */
	public static int getAllLength(int intNum,int digit){
		if(intNum>3){
			int separators=((intNum%3)==0)?((intNum/3)-1):(intNum/3);
			return separators+2+digit+intNum;
		
		}else{
			return 2+intNum+digit;
		}
		
	}
	public int getMaxLength() {
		return maxLength;
	}

	public String getParameter(){
		return parameter;
	}
	public String getField() {
		return field;
	}
	public String getDatatype() {
		return datatype;
	}
	public void setField(String field) {
		this.field = field;
	}
	public void setParameter(String parameter) {
		this.parameter = parameter;
	}
	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}
	public void setEditable(boolean editable) {
		this.editable = editable;
	}
	public void setDigit(int digit) {
		this.digit = digit;
	}
	public void setComponent(String component) {
		this.component = component;
	}
	public void setAllowNull(boolean allowNull) {
		this.allowNull = allowNull;
	}
	public void setDatatype(String type){
		this.datatype = type;
	}
	public AbstractRefModel getRefModel() {
		return refModel;
	}
	public void setRefModel(AbstractRefModel refModel) {
		this.refModel = refModel;
	}
	
}
