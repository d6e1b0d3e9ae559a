/*
 * Carries a flat row of plain strings plus a row number, with pk_pay as its primary key through
 * the inherited getPrimaryKey and setPrimaryKey overrides. Unlike Pay_specialVO, its person and
 * organization are key strings, not reference objects, and its fields have package access instead
 * of public.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

public class Pay_tempVO extends AbstractValueObject {

	String 	pk_pay;
	String 	pk_person;
	String 	name;
	String  pk_group;
	/**
	 * A boxed Integer, so it stays null until it is set.
	 */
	Integer data_row;
	String 	pk_org;
	
	public String getPk_pay() {
		return pk_pay;
	}
	public void setPk_pay(String pk_pay) {
		this.pk_pay = pk_pay;
	}
	public String getPk_person() {
		return pk_person;
	}
	public void setPk_person(String pk_person) {
		this.pk_person = pk_person;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPk_group() {
		return pk_group;
	}
	public void setPk_group(String pk_group) {
		this.pk_group = pk_group;
	}
	public Integer getData_row() {
		return data_row;
	}
	public void setData_row(Integer data_row) {
		this.data_row = data_row;
	}
	@Override
	public String getPrimaryKey() {
		// Reads the same field as getPk_pay, so both accessors always agree.
		return pk_pay;
	}
	@Override
	public void setPrimaryKey(String key) {
		this.pk_pay = key;
		
	}
	public String getPk_org() {
		return pk_org;
	}
	public void setPk_org(String pk_org) {
		this.pk_org = pk_org;
	}
	
	
}
