/*
 * Holds one detail row of a person-information alteration: the changed item, its before and after
 * values as strings, the effective and operation dates, and a reference back to the parent
 * Personinfo_alterVO. getPrimaryKey and setPrimaryKey share the pk_personinfo_alter_b field with
 * its named accessors.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

/**
 * Setting the parent reference does not add this row to the parent's child set, so callers must
 * keep both sides of the link in step.
 */
public class Personinfo_alter_bVO extends AbstractValueObject{
	//个人信息明细表识主键
	public String pk_personinfo_alter_b=null;
	//个人信息情况表识主键
	public Personinfo_alterVO pk_personinfo_alter=null;
	//调整项目
	public String alter_item=null;
	//调整前
	public String alter_pre=null;
	//调整后
	public String alter_sub=null;
	//生效日期
	public String validate_date=null;
	//操作日期
	public String alter_date=null;
	//所 构造属性
	public String alter_field = null;


	public String getAlter_field() {
		return alter_field;
	}


	public void setAlter_field(String alter_field) {
		this.alter_field = alter_field;
	}
	/**
	 * Reads the same field as getPk_personinfo_alter_b, and is null until a key is assigned.
	 */
	public String getPrimaryKey() {
		return pk_personinfo_alter_b;
	}

	public void setPrimaryKey(String pkPersoninfoAlterB) {
		pk_personinfo_alter_b = pkPersoninfoAlterB;
	}


	public String getPk_personinfo_alter_b () {
		return pk_personinfo_alter_b ;
	}


	public void setPk_personinfo_alter_b (String pk_personinfo_alter_b ) {
		this.pk_personinfo_alter_b  = pk_personinfo_alter_b ;
	}


	/**
	 * Returns the parent object itself, not just its key, and may be null.
	 */
	public Personinfo_alterVO getPk_personinfo_alter () {
		return pk_personinfo_alter ;
	}


	public void setPk_personinfo_alter (Personinfo_alterVO pk_personinfo_alter ) {
		this.pk_personinfo_alter  = pk_personinfo_alter ;
	}


	public String getAlter_item () {
		return alter_item ;
	}


	public void setAlter_item (String alter_item ) {
		this.alter_item  = alter_item ;
	}


	public String getAlter_pre () {
		return alter_pre ;
	}


	public void setAlter_pre (String alter_pre ) {
		this.alter_pre  = alter_pre ;
	}


	public String getAlter_sub () {
		return alter_sub ;
	}


	public void setAlter_sub (String alter_sub ) {
		this.alter_sub  = alter_sub ;
	}


	public String getValidate_date () {
		return validate_date ;
	}


	public void setValidate_date (String validate_date ) {
		this.validate_date  = validate_date ;
	}


	public String getAlter_date () {
		return alter_date ;
	}


	public void setAlter_date (String alter_date ) {
		this.alter_date  = alter_date ;
	}
}
