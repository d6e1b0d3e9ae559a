/*
 * Describes one column of a reference table: its field name and display name, UFBoolean flags for
 * the hidden, fuzzy-search, mnemonic-code, key, list-display and locate-display roles, and the
 * order for list and locate display. The owning table is linked through m_pk_reftable. The generic
 * key accessors read and write the same m_pk_refcolumn field as the specific ones, so either pair
 * can be used.
 */
package gbu.vo.bd.ref;

import gbu.vo.foundation.ValueObject;
import gbu.vo.foundation.lang.UFBoolean;

/**
 * 参照表字段
 */
public class RefcolumnVO extends ValueObject {
	/** 表字段主键*/
	public String m_pk_refcolumn;	
	/** 字段名称*/
	public String m_fieldname;	
	/** 字段显示名称*/
	public String m_fieldshowname;	
	/** 隐藏字段*/
	public UFBoolean m_ishiddenfield;	
	/** 模糊查询字段*/
	public UFBoolean m_isblurfield;
	/** 助记码字段*/
	public UFBoolean m_ismnecode;
	/** 主键字段*/
	public UFBoolean m_ispkfield;	
	/** 列表显示字段*/
	public UFBoolean m_iscolumnshow;
	/** 显示位置顺序*/
	public Integer m_columnshowindex;
	/** 定位显示字段*/
	public UFBoolean m_islocateshow;
	/** 显示位置顺序*/
	public Integer m_locateshowindex;
	/** 对应表主键*/
	public String m_pk_reftable;	
	/** 字段数据类型*/
	public Integer m_datatype;	

	public RefcolumnVO() {
		super();
	}

	/**
	 * Sets only the column key; every other field stays null until it is set.
	 */
	public RefcolumnVO(String newPk_refcolumn) {
		super();
		m_pk_refcolumn = newPk_refcolumn;
	}

	/**
	 * Delegates to the superclass clone and only casts the result. If that call throws, the
	 * exception is dropped and null is returned, so callers get null rather than an exception.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (Exception e) {
		}
		return (RefcolumnVO) o;
	}

	/**
	 * The display-order indexes are Integer objects, so they are null until set and must be
	 * checked before unboxing.
	 */
	public Integer getColumnshowindex() {
		return m_columnshowindex;
	}
	/**
	 * @return the datatype
	 */
	public Integer getDatatype() {
		return m_datatype;
	}

	public java.lang.String getEntityName() {
		return "Refcolumn";
	}

	public String getFieldname() {
		return m_fieldname;
	}

	public String getFieldshowname() {
		return m_fieldshowname;
	}

	public UFBoolean getIsblurfield() {
		return m_isblurfield;
	}

	public UFBoolean getIscolumnshow() {
		return m_iscolumnshow;
	}

	public UFBoolean getIshiddenfield() {
		return m_ishiddenfield;
	}

	public UFBoolean getIslocateshow() {
		return m_islocateshow;
	}
	/**
	 * @return ismnecode
	 */
	public UFBoolean getIsmnecode() {
		return m_ismnecode;
	}
	/**
	 * @return ispkfield
	 */
	public UFBoolean getIspkfield() {
		return m_ispkfield;
	}

	public Integer getLocateshowindex() {
		return m_locateshowindex;
	}

	public String getPk_refcolumn() {
		return m_pk_refcolumn;
	}

	public String getPk_reftable() {
		return m_pk_reftable;
	}

	/**
	 * Returns the same field as getPk_refcolumn. setPrimaryKey below writes that field too, so the
	 * two pairs never disagree.
	 */
	public String getPrimaryKey() {
		return m_pk_refcolumn;
	}

	public void setColumnshowindex(Integer newColumnshowindex) {
		m_columnshowindex = newColumnshowindex;
	}
	/**
	 * @param newDatatype the datatype to set
	 */
	public void setDatatype(Integer newDatatype) {
		m_datatype = newDatatype;
	}

	public void setFieldname(String newFieldname) {
		m_fieldname = newFieldname;
	}

	public void setFieldshowname(String newFieldshowname) {
		m_fieldshowname = newFieldshowname;
	}

	public void setIsblurfield(UFBoolean newIsblurfield) {
		m_isblurfield = newIsblurfield;
	}

	public void setIscolumnshow(UFBoolean newIscolumnshow) {
		m_iscolumnshow = newIscolumnshow;
	}

	public void setIshiddenfield(UFBoolean newIshiddenfield) {
		m_ishiddenfield = newIshiddenfield;
	}

	public void setIslocateshow(UFBoolean newIslocateshow) {
		m_islocateshow = newIslocateshow;
	}
	/**
	 * @param newIsmnecode 设置 ismnecode。
	 */
	public void setIsmnecode(UFBoolean newIsmnecode) {
		m_ismnecode = newIsmnecode;
	}
	/**
	 * @param newIspkfield 设置 ispkfield。
	 */
	public void setIspkfield(UFBoolean newIspkfield) {
		m_ispkfield = newIspkfield;
	}

	public void setLocateshowindex(Integer newLocateshowindex) {
		m_locateshowindex = newLocateshowindex;
	}

	public void setPk_refcolumn(String newPk_refcolumn) {
		m_pk_refcolumn = newPk_refcolumn;
	}

	public void setPk_reftable(String newPk_reftable) {
		m_pk_reftable = newPk_reftable;
	}

	public void setPrimaryKey(String newPk_refcolumn) {
		m_pk_refcolumn = newPk_refcolumn;
	}
	/**
	 * Uses the display name as the string form. It yields null when m_fieldshowname is unset.
	 */
	public String toString(){
		return this.getFieldshowname();
	}
}
