/*
 * Plan type reference value carrying the same four string fields as the business type reference,
 * VO name, key field, table name and organisation keys, with plain accessors.
 */
package gbu.vo.eprk.refvo;

import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * 计划类型
 */
public class BusinesstypeSupRefVO extends AbstractRefDataVO{
	
	/**
	 * Explicit serialisation version; changing it makes instances serialised under the old value
	 * fail to deserialise.
	 */
	private static final long serialVersionUID = 4279694155566397249L;
	public String vo_name;
	public String key_field;
	public String table_name;
	public String pk_orgs;
	
	public String getPk_orgs() {
		return pk_orgs;
	}

	public void setPk_orgs(String pk_orgs) {
		this.pk_orgs = pk_orgs;
	}

	public String getVo_name() {
		return vo_name;
	}

	public void setVo_name(String vo_name) {
		this.vo_name = vo_name;
	}

	public String getKey_field() {
		return key_field;
	}

	public void setKey_field(String key_field) {
		this.key_field = key_field;
	}
	
	
	public String getTable_name() {
		return table_name;
	}

	public void setTable_name(String table_name) {
		this.table_name = table_name;
	}
}
