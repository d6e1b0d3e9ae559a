/*
 * Holds one detail row of an identity-information change. It stores which item changed, its before
 * and after values as strings, an effective date and a change date, plus a reference back to the
 * owning Identifyinfo_alterVO object. getPrimaryKey and setPrimaryKey read and write
 * pk_identifyinfo_alter_b, the same field as its named accessors, and every method is a plain get
 * or set.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

public class Identifyinfo_alter_bVO extends AbstractValueObject
{

	/**
	 * Constructor
	 */
	public Identifyinfo_alter_bVO()
	{
		super();
	}	
	public String pk_identifyinfo_alter_b;/**主键**/
	/**
	 * Holds the parent object itself rather than its key string. Setting it does not add this row
	 * to the parent's identifyinfo_alter_bset, so both sides must be linked separately.
	 */
	public Identifyinfo_alterVO pk_identifyinfo_alter;/**父主键**/
	public String alter_item;/**变更项**/
	/**
	 * Before and after values are kept only as free text, so a changed identity type or number is
	 * recorded here as a string, whatever its type on the parent.
	 */
	public String alter_pre;/**变更前**/
	public String alter_sub;/**变更后**/
	/**
	 * Both dates are strings, with no format check and no rule tying the effective date to the
	 * change date.
	 */
	public String validate_date;/**生效日期**/
	public String alter_date;/**变更日期**/
	/**
	 * 取得表主键
	 * */
	public String getPrimaryKey() {
	// Returns the same field that getPk_identifyinfo_alter_b reads, so either accessor sees a key
	// set through the other's setter.
	return this.pk_identifyinfo_alter_b;
	}

	public void setPrimaryKey(String pk_identifyinfo_alter_b) {
	 	this.pk_identifyinfo_alter_b = pk_identifyinfo_alter_b;
	}

	/**
	 * 属性pk_identifyinfo_alter_b的Getter方法.属性名：主键
	 */
	public String getPk_identifyinfo_alter_b () {
		return pk_identifyinfo_alter_b;
	}

	/**
	 * 属性pk_identifyinfo_alter_b的Setter方法.属性名：主键
	 */
	public void setPk_identifyinfo_alter_b (String newPk_identifyinfo_alter_b ) {
	 	this.pk_identifyinfo_alter_b = newPk_identifyinfo_alter_b;
	}


	/**
	 * 属性pk_identifyinfo_alter的Getter方法.属性名：父主键
	 */
	public Identifyinfo_alterVO getPk_identifyinfo_alter () {
		return pk_identifyinfo_alter;
	}

	/**
	 * 属性pk_identifyinfo_alter的Setter方法.属性名：父主键
	 */
	public void setPk_identifyinfo_alter (Identifyinfo_alterVO newPk_identifyinfo_alter ) {
	 	this.pk_identifyinfo_alter = newPk_identifyinfo_alter;
	}


	/**
	 * 属性alter_item的Getter方法.属性名：变更项
	 */
	public String getAlter_item () {
		return alter_item;
	}

	/**
	 * 属性alter_item的Setter方法.属性名：变更项
	 */
	public void setAlter_item (String newAlter_item ) {
	 	this.alter_item = newAlter_item;
	}


	/**
	 * 属性alter_pre的Getter方法.属性名：变更前
	 */
	public String getAlter_pre () {
		return alter_pre;
	}

	/**
	 * 属性alter_pre的Setter方法.属性名：变更前
	 */
	public void setAlter_pre (String newAlter_pre ) {
	 	this.alter_pre = newAlter_pre;
	}


	/**
	 * 属性alter_sub的Getter方法.属性名：变更后
	 */
	public String getAlter_sub () {
		return alter_sub;
	}

	/**
	 * 属性alter_sub的Setter方法.属性名：变更后
	 */
	public void setAlter_sub (String newAlter_sub ) {
	 	this.alter_sub = newAlter_sub;
	}


	/**
	 * 属性validate_date的Getter方法.属性名：生效日期
	 */
	public String getValidate_date () {
		return validate_date;
	}

	/**
	 * 属性validate_date的Setter方法.属性名：生效日期
	 */
	public void setValidate_date (String newValidate_date ) {
	 	this.validate_date = newValidate_date;
	}


	/**
	 * 属性alter_date的Getter方法.属性名：变更日期
	 */
	public String getAlter_date () {
		return alter_date;
	}

	/**
	 * 属性alter_date的Setter方法.属性名：变更日期
	 */
	public void setAlter_date (String newAlter_date ) {
	 	this.alter_date = newAlter_date;
	}
}
