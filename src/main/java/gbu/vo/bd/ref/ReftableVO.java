/*
 * Describes a reference table: its key, node name, physical table name, default where clause,
 * locate field count, corporation, and the RefcolumnVO array of its columns. The generic
 * primary-key accessors share m_pk_reftable with getPk_reftable and setPk_reftable.
 */
package gbu.vo.bd.ref;

import gbu.vo.foundation.ValueObject;

/**
 * 参照表
 */
public class ReftableVO extends ValueObject {
	/** 主键*/
	public String m_pk_reftable;	
	/** 节点名称*/
	public String m_refnodename;	
	/** 实体表名称*/
	public String m_tablename;	
	/** 查询条件*/
	public String m_wherepart;	
	/** 定位显示字段数*/
	public Integer m_defaultfieldcount;	
	/** 集团*/
	public String m_pk_corp;
	/** 表字段*/
	public RefcolumnVO[] columnVOs;

	public ReftableVO() {
		super();
	}

	public ReftableVO(String newPk_reftable) {
		super();
		m_pk_reftable = newPk_reftable;
	}

	/**
	 * Delegates to the superclass clone, and if that call throws, the exception is swallowed and
	 * null is returned. This override does nothing to columnVOs itself, so the copy's array is
	 * whatever the superclass clone leaves there.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (Exception e) {
		}
		return (ReftableVO) o;
	}

	public Integer getDefaultfieldcount() {
		return m_defaultfieldcount;
	}

	public java.lang.String getEntityName() {
		return "Reftable";
	}

	public String getPk_corp() {
		return m_pk_corp;
	}

	public String getPk_reftable() {
		return m_pk_reftable;
	}

	public String getPrimaryKey() {
		return m_pk_reftable;
	}

	public String getRefnodename() {
		return m_refnodename;
	}

	public String getTablename() {
		return m_tablename;
	}

	public String getWherepart() {
		return m_wherepart;
	}

	/**
	 * Returns the stored array itself, so editing its elements changes this table's columns.
	 */
	public RefcolumnVO[] getColumnVOs() {
		return columnVOs;
	}

	public void setColumnVOs(RefcolumnVO[] newColumnVOs) {
		columnVOs = newColumnVOs;
	}

	public void setDefaultfieldcount(Integer newDefaultfieldcount) {
		m_defaultfieldcount = newDefaultfieldcount;
	}

	public void setPk_corp(String newPk_corp) {
		m_pk_corp = newPk_corp;
	}

	public void setPk_reftable(String newPk_reftable) {
		m_pk_reftable = newPk_reftable;
	}

	public void setPrimaryKey(String newPk_reftable) {
		m_pk_reftable = newPk_reftable;
	}

	public void setRefnodename(String newRefnodename) {
		m_refnodename = newRefnodename;
	}

	public void setTablename(String newTablename) {
		m_tablename = newTablename;
	}

	public void setWherepart(String newWherepart) {
		m_wherepart = newWherepart;
	}

}
