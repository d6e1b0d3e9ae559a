package gbu.vo.foundation.query;

import gbu.vo.foundation.lang.UFBoolean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One condition entered in the query dialog: [logic] [(] field operator value [)]. getSQLStr
 * gives it as a where-clause fragment that starts with " and " or " or "; callers join the
 * fragments and drop the first logic word.
 */
public class ConditionVO implements Serializable, IQueryConstants {

	private static final long serialVersionUID = 1L;

	private String tableCode;
	private String tableName;
	private String fieldCode;
	private String fieldName;
	private String operaCode;
	private String operaName;
	private int dataType;
	private String value;
	private RefResultVO refResult;
	/** true = "and" (并且), false = "or" (或者). */
	private boolean logic = true;
	/** true = no opening bracket before this condition. */
	private boolean noLeft = true;
	/** true = no closing bracket after this condition. */
	private boolean noRight = true;
	private String comboType;
	/** The value is a system function / SQL expression, written without quotes. */
	private UFBoolean ifSysFunc;
	/** Order-by conditions: descending, and position in the order list. */
	private UFBoolean ifDesc;
	private Integer orderSequence;

	public ConditionVO() {
	}

	/** A condition on the field of a query template item. */
	public ConditionVO(QueryConditionVO item) {
		this.tableCode = item.getTableCode();
		this.tableName = item.getTableName();
		this.fieldCode = item.getFieldCode();
		this.fieldName = item.getFieldName();
		if (item.getDataType() != null)
			this.dataType = item.getDataType().intValue();
		this.comboType = item.getComboType();
	}

	/**
	 * The condition as SQL, e.g. " and (vo.name like '%王%'" for logic "and", an opening bracket
	 * and operator "like". Strings, dates, booleans and combo codes are quoted (quotes doubled),
	 * numbers and system functions are not; a reference uses the picked key; "in" takes a
	 * comma-separated list; "is null" / "is not null" take no value.
	 */
	public String getSQLStr() {
		StringBuffer sb = new StringBuffer();
		sb.append(logic ? " and " : " or ");
		if (!noLeft)
			sb.append("(");
		sb.append(fieldCode).append(" ");
		String op = operaCode == null ? "=" : operaCode.trim();
		sb.append(op);
		String lowerOp = op.toLowerCase();
		if (!lowerOp.startsWith("is")) {
			sb.append(" ").append(formatValue(lowerOp));
		}
		if (!noRight)
			sb.append(")");
		sb.append(" ");
		return sb.toString();
	}

	private String rawValue() {
		if (dataType == UFREF && refResult != null && refResult.getRefPK() != null)
			return refResult.getRefPK();
		return value == null ? "" : value;
	}

	private String formatValue(String lowerOp) {
		String v = rawValue();
		if (ifSysFunc != null && ifSysFunc.booleanValue())
			return v;
		boolean numeric = dataType == INTEGER || dataType == DECIMAL;
		if (lowerOp.equals("in") || lowerOp.equals("not in")) {
			String list = v.trim();
			if (list.startsWith("(") && list.endsWith(")"))
				list = list.substring(1, list.length() - 1);
			String[] items = list.split(",");
			StringBuffer sb = new StringBuffer("(");
			for (int i = 0; i < items.length; i++) {
				if (i > 0)
					sb.append(",");
				sb.append(numeric ? number(items[i].trim()) : quote(unquote(items[i].trim())));
			}
			return sb.append(")").toString();
		}
		if (lowerOp.equals("like") || lowerOp.equals("not like")) {
			return quote(v.indexOf('%') >= 0 ? v : "%" + v + "%");
		}
		if (numeric)
			return number(v.trim());
		if (dataType == BOOLEAN) {
			boolean b = v.equalsIgnoreCase("Y") || v.equalsIgnoreCase("true");
			return quote(b ? "Y" : "N");
		}
		return quote(v);
	}

	/** A quoted literal's text; any other text as is. */
	public static String unquote(String s) {
		if (s.length() >= 2 && s.startsWith("'") && s.endsWith("'"))
			return s.substring(1, s.length() - 1).replace("''", "'");
		return s;
	}

	private static String quote(String s) {
		return "'" + s.replace("'", "''") + "'";
	}

	/** A value that the query screens send as a quoted literal, as one SQL string literal whatever it holds. */
	public static String literal(String s) {
		return quote(unquote(s.trim()));
	}

	/** A numeric literal as is; any other text quoted. */
	public static String number(String s) {
		try {
			new BigDecimal(s);
			return s;
		} catch (NumberFormatException e) {
			return quote(s);
		}
	}

	/**
	 * The condition in words for the user, e.g. "并且 （姓名 包含 王）"; with multiTable the table
	 * name is put before the field name.
	 */
	public String getChStr(boolean multiTable) {
		StringBuffer sb = new StringBuffer();
		sb.append(logic ? " 并且 " : " 或者 ");
		if (!noLeft)
			sb.append("（");
		if (multiTable && tableName != null)
			sb.append(tableName).append(".");
		sb.append(fieldName).append(" ");
		sb.append(operaName == null ? operaCode : operaName).append(" ");
		if (dataType == UFREF && refResult != null && refResult.getRefName() != null)
			sb.append(refResult.getRefName());
		else if (value != null)
			sb.append(value);
		if (!noRight)
			sb.append("）");
		return sb.toString();
	}

	public String getTableCodeForMultiTable() {
		return tableCode;
	}

	public String getTableNameForMultiTable() {
		return tableName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableCode(String tableCode) {
		this.tableCode = tableCode;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setIfDesc(UFBoolean ifDesc) {
		this.ifDesc = ifDesc;
	}

	public void setOrderSequence(Integer orderSequence) {
		this.orderSequence = orderSequence;
	}

	public String getFieldCode() {
		return fieldCode;
	}

	public void setFieldCode(String fieldCode) {
		this.fieldCode = fieldCode;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getOperaCode() {
		return operaCode;
	}

	public void setOperaCode(String operaCode) {
		this.operaCode = operaCode;
	}

	public String getOperaName() {
		return operaName;
	}

	public void setOperaName(String operaName) {
		this.operaName = operaName;
	}

	/** Data type as in IQueryConstants. */
	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public RefResultVO getRefResult() {
		return refResult;
	}

	public void setRefResult(RefResultVO refResult) {
		this.refResult = refResult;
	}

	public boolean getLogic() {
		return logic;
	}

	public void setLogic(boolean logic) {
		this.logic = logic;
	}

	public boolean getNoLeft() {
		return noLeft;
	}

	public void setNoLeft(boolean noLeft) {
		this.noLeft = noLeft;
	}

	public boolean getNoRight() {
		return noRight;
	}

	public void setNoRight(boolean noRight) {
		this.noRight = noRight;
	}

	public void setComboType(String comboType) {
		this.comboType = comboType;
	}

	public UFBoolean getIfSysFunc() {
		return ifSysFunc;
	}

	public void setIfSysFunc(UFBoolean ifSysFunc) {
		this.ifSysFunc = ifSysFunc;
	}
}
