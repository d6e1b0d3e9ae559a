/*
 * Describes one content entry of a reference item: a name, the table and column it reads, flags
 * for digits and column names, and how it is referenced (a type, a class path and a where clause).
 * Every field is private with a plain getter and setter, except the reference-kind numbers, which
 * are public.
 */
package gbu.vo.bd.ref;

public class ContentVO {
	private String contentName = null;

	private boolean isDigit = true;

	private boolean isColName = true;

	private String tableName = null;

	private String colName = null;

	private String trueValue = null;

	private boolean FromRef = false;

	/**
	 * Starts at 0, which is the same value as NO_REF and REF_TABLE below.
	 */
	private int refType = 0;

	/**
	 * These codes are instance fields, not static, so each object carries its own copy and reading
	 * them needs an instance. NO_REF, BD_REF and USER_REF run from 0 to 2, and REF_TABLE and
	 * REF_TREE from 0 to 1.
	 */
	public int NO_REF = 0;

	public int BD_REF = 1;

	public int USER_REF = 2;

	public int REF_TABLE = 0;

	public int REF_TREE = 1;

	private String refClassPath = null;

	private String refWhereSql = null;

	private boolean TableRef = true;

	private boolean ReturnCode = true;
	
	/**
	 * Stores the name through setEntityName, so getEntityName returns it; every other field keeps
	 * its default.
	 */
	public ContentVO(String sName) {
		super();
		setEntityName(sName);
	}
	public String getColName() {
		return colName;
	}
	public boolean getColNameFlag() {
		return isColName;
	}
	public boolean getDigitFlag() {
		return isDigit;
	}
	public String getEntityName() {
		return contentName;
	}
	public String getRefClassPath() {
		return refClassPath;
	}
	public int getRefType() {
		return refType;
	}
	public String getRefWhereSql() {
		return refWhereSql;
	}
	public String getTableName() {
		return tableName;
	}
	public String getTrueValue() {
		return trueValue;
	}
	public boolean isFromRef() {
		return FromRef;
	}
	public boolean isReturnCode() {
		return ReturnCode;
	}
	public boolean isTableRef() {
		return TableRef;
	}
	public void setColName(String colName) {
		this.colName = colName;
	}
	public void setColNameFlag(boolean b) {
		this.isColName = b;
	}
	public void setDigitFlag(boolean b) {
		this.isDigit = b;
	}

	public void setEntityName(String coname) {
		this.contentName = coname;
	}
	public void setFromRef(boolean newFromRef) {
		FromRef = newFromRef;
	}
	public void setRefClassPath(String newRefClassPath) {
		refClassPath = newRefClassPath;
	}
	public void setRefType(int newRefType) {
		refType = newRefType;
	}
	public void setRefWhereSql(String newRefWhereSql) {
		refWhereSql = newRefWhereSql;
	}
	public void setReturnCode(boolean newReturnCode) {
		ReturnCode = newReturnCode;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public void setTableRef(boolean newTableRef) {
		TableRef = newTableRef;
	}
	public void setTrueValue(String trueValue) {
		this.trueValue = trueValue;
	}

}
