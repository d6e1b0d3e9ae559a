/*
 * Describes one condition in a query: the logical connector, table, code, field, operator and
 * value, a type code, and flags for fixed, required and subordinate inclusion. It also carries a
 * default value and a reference filter, and only stores these values.
 */
package gbu.ui.foundation.def;

public class QueryItemDef {
	/**
	 * colLeft starts at 1 and colRight at 6 with either constructor.
	 */
	int  colLeft= 1;  
	String  colLogic;  
	String  colTable;  
	String  colCode; 
	String  colField; 
	String  colOpear;  
	String  colValue; 
	boolean colImmo;  
	boolean containSubTrue; //是否包含下级。对自定义参照有效
	int colRight= 6;  
	private int colType;//0非码值1码值2日期3时间4日期+时间5数值6非码值非大小写7非码值非左右模糊
	boolean ifMust;//false内部
	/**value\displayValue*/
	private String defaultValue;
	
	/**参照过滤条件，如：model::status::MV */
	private String refWhere;

	public QueryItemDef(){
		
	}
	
	/**
	 * Sets eight values; colTable, defaultValue and refWhere stay null, containSubTrue stays
	 * false, and colLeft and colRight keep their defaults. The argument order differs from the
	 * field order: colLogic comes first, and colType sits before colImmo and ifMust.
	 */
	public QueryItemDef(String colLogic,String colCode,String colField,String colOpear,String colValue,int colType,boolean colImmo,boolean ifMust){
		this.colCode=colCode;
		this.colLogic=colLogic;
		this.colField=colField;
		this.colOpear=colOpear;
		this.colValue=colValue;
		this.colType=colType;
		this.colImmo=colImmo;
		this.ifMust=ifMust;
	}
	public int getColType() {
		return colType;
	}

	public String getColField() {
		return colField;
	}

	public boolean getColImmo() {
		return colImmo;
	}

	public String getColLogic() {
		return colLogic;
	}

	public String getColOpear() {
		return colOpear;
	}
	public String getColTable() {
		return colTable;
	}
	public String getColValue() {
		return colValue;
	}
	public String getColCode() {
		return colCode;
	}
	public void setColField(String colField) {
		this.colField = colField;
	}
	public void setColLogic(String colLogic) {
		this.colLogic = colLogic;
	}
	public void setColOpear(String colOpear) {
		this.colOpear = colOpear;
	}
	public void setColTable(String colTable) {
		this.colTable = colTable;
	}
	public void setColValue(String colValue) {
		this.colValue = colValue;
	}
	public void setColCode(String colCode) {
		this.colCode = colCode;
	}
	public void setColImmo(boolean colImmo) {
		this.colImmo = colImmo;
	}
	public void setColType(int colType) {
		this.colType = colType;
	}
	
	public boolean isIfMust() {
		return ifMust;
	}

	public void setIfMust(boolean ifMust) {
		this.ifMust = ifMust;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getRefWhere() {
		return refWhere;
	}

	public void setRefWhere(String refWhere) {
		this.refWhere = refWhere;
	}

	public boolean isContainSubTrue() {
		return containSubTrue;
	}

	public void setContainSubTrue(boolean containSubTrue) {
		this.containSubTrue = containSubTrue;
	}

}
