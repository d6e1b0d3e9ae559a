package gbu.vo.foundation.query;

import java.io.Serializable;

/**
 * Initial state of one row of the query dialog: the field it is for, its default value or
 * reference result, whether the user may change it, and the editors for field and value.
 */
public class InitConditionVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tableCode;
	private String tableName;
	private String fieldCode;
	private String fieldName;
	private int dataType;
	private String defaultValue;
	private RefResultVO defaultRefResult;
	private boolean isEditable = true;
	private transient Object fieldRefEditor;
	private transient Object valueRefEditor;

	public String getTableCode() {
		return tableCode;
	}

	public void setTableCode(String tableCode) {
		this.tableCode = tableCode;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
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

	/** Data type as in IQueryConstants. */
	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public RefResultVO getDefaultRefResult() {
		return defaultRefResult;
	}

	public void setDefaultRefResult(RefResultVO defaultRefResult) {
		this.defaultRefResult = defaultRefResult;
	}

	public boolean getIsEditable() {
		return isEditable;
	}

	public void setIsEditable(boolean isEditable) {
		this.isEditable = isEditable;
	}

	public Object getFieldRefEditor() {
		return fieldRefEditor;
	}

	public void setFieldRefEditor(Object fieldRefEditor) {
		this.fieldRefEditor = fieldRefEditor;
	}

	/** Editor of the value: a UIRefPane, UITextField, UIComboBox or check box. */
	public Object getValueRefEditor() {
		return valueRefEditor;
	}

	public void setValueRefEditor(Object valueRefEditor) {
		this.valueRefEditor = valueRefEditor;
	}
}
