/*
 * Stores a tree reference's setup (table, key and shown fields, father and child fields, coding
 * rule, end field) in plain fields; each getter returns what its setter stored, or null until it
 * is set. Only setFieldCode does more, emptying the inherited code index first, and
 * createRefDataVO hands out empty DefaultRefDataVO rows.
 */
package gbu.ui.bd.ref;

import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * Tree reference model held in setters (table, fields, father/child fields or a coding rule), as
 * UFRefManage creates it for a type-1 reference without a node name.
 */
public class DefaultRefTreeModel extends AbstractRefTreeModel {
	private String[] m_strFieldCode = null; //字段英文名称
	private String[] m_strFieldName = null;
	private String m_strPkFieldCode = null;
	private String m_strRefTitle = null;
	private String m_strTableName = null;
	private String m_strChildField = null;
	private String m_strFatherField = null;
	private String m_strCodingRule = null;
	private String m_strEndField = null;

	/**
	 * Plain reference row: pk, code and name only.
	 */
	public static class DefaultRefDataVO extends AbstractRefDataVO {
		private static final long serialVersionUID = 1L;
	}

	//构造子
	public DefaultRefTreeModel() {
	}

	/**
	 * Takes the node name through the base class's setRefNodeName; every other setting still
	 * starts null.
	 */
	public DefaultRefTreeModel(String refNodeName) {
		setRefNodeName(refNodeName);
	}

	/**
	 * A new row on each call, so no two rows share state.
	 */
	public AbstractRefDataVO createRefDataVO() {
		return new DefaultRefDataVO();
	}

	public String[] getFieldCode() {
		return m_strFieldCode;
	}

	public String[] getFieldName() {
		return m_strFieldName;
	}

	public String getPkFieldCode() {
		return m_strPkFieldCode;
	}

	public String getRefTitle() {
		return m_strRefTitle;
	}

	public String getTableName() {
		return m_strTableName;
	}

	public String getChildField() {
		return m_strChildField;
	}

	public String getFatherField() {
		return m_strFatherField;
	}

	public String getCodingRule() {
		return m_strCodingRule;
	}

	public String getEndField() {
		return m_strEndField;
	}

	public void setFieldCode(String[] newFieldCode) {
		// The base class's code index is emptied before the codes change, so no entry kept for the
		// old field codes survives the swap.
		this.getHtCodeIndex().clear();
		m_strFieldCode = newFieldCode;
	}

	public void setFieldName(String[] newFieldName) {
		m_strFieldName = newFieldName;
	}

	/**
	 * Name of the key column, stored as given, with null or empty accepted.
	 */
	public void setPkFieldCode(String strPkFieldCode) {
		m_strPkFieldCode = strPkFieldCode;
	}

	public void setRefTitle(String newRefTitle) {
		m_strRefTitle = newRefTitle;
	}

	public void setTableName(String newTableName) {
		m_strTableName = newTableName;
	}

	public void setChildField(String strChildField) {
		m_strChildField = strChildField;
	}

	public void setFatherField(String strFatherField) {
		m_strFatherField = strFatherField;
	}

	public void setCodingRule(String strCodingRule) {
		m_strCodingRule = strCodingRule;
	}

	public void setEndField(String strEndField) {
		m_strEndField = strEndField;
	}
}
