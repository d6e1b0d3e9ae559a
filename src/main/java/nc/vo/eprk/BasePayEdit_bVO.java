/*
 * Holds one change-log row under a payment-request header: the item and field changed, the value
 * before and after, and when the change was made and takes effect. BasePayEditVO reports this as
 * the row type for child index 0. The row points back to its header through pk_base_pay_edit,
 * which holds the header object itself rather than its key string.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

public class BasePayEdit_bVO extends AbstractValueObject {
	/** 主键PK_BASE_PAY_EDIT_B */
	public String pk_base_pay_edit_b;
	/** 请款表头ID(父类ID)PK_BASE_PAY_EDIT */
	public BasePayEditVO pk_base_pay_edit;
	/** 样例项ALTER_ITEM */
	public String alter_item;
	/** 原值ALTER_PRE */
	public String alter_pre;
	/** 调整后ALTER_SUB */
	public String alter_sub;
	/** 生效日期VALIDATE_DATE */
	public String validate_date;
	/** 调整日期ALTER_DATE */
	public String alter_date;
	/** 调整字段**/
	public String  alter_field;
	

	
	
	/**
	 * 属性alter_field的Getter方法.属性名：调整字段
	 *
	 * @return java.lang.String
	 */
	public String getAlter_field() {
		// The name is stored as given. Nothing here checks that it names a real field of the
		// header.
		return alter_field;
	}

	
	/**
	 * 属性alter_field的Setter方法.属性名：调整字段
	 *
	 * @param alter_field java.lang.String
	 */
	public void setAlter_field(String alter_field ) {
	 	this.alter_field = alter_field;
	}

	/**
	 * This reads pk_base_pay_edit_b, the row's own key, not the parent link held in
	 * pk_base_pay_edit.
	 */
	@Override
	public String getPrimaryKey() {
		return pk_base_pay_edit_b;
	}

	/**
	 * This writes the same field as setPk_base_pay_edit_b, so the two setters are interchangeable.
	 */
	@Override
	public void setPrimaryKey(String key) {
		pk_base_pay_edit_b = key;
	}

	
	/**
	 * 属性pk_base_pay_edit_b的Getter方法.属性名：主键PK_BASE_PAY_EDIT_B
	 *
	 * @return java.lang.String
	 */
	public String getPk_base_pay_edit_b() {
		return pk_base_pay_edit_b;
	}

	
	/**
	 * 属性pk_base_pay_edit_b的Setter方法.属性名：主键PK_BASE_PAY_EDIT_B
	 *
	 * @param newPk_base_pay_edit_b java.lang.String
	 */
	public void setPk_base_pay_edit_b(String newPk_base_pay_edit_b ) {
	 	this.pk_base_pay_edit_b = newPk_base_pay_edit_b;
	}

	
	/**
	 * 属性pk_base_pay_edit的Getter方法.属性名：请款表头ID(父类ID)PK_BASE_PAY_EDIT
	 *
	 * @return nc.vo.eprk.BasePayEditVO
	 */
	public BasePayEditVO getPk_base_pay_edit() {
		// This returns the parent object, so the row and its header can refer to each other.
		return pk_base_pay_edit;
	}

	
	/**
	 * 属性pk_base_pay_edit的Setter方法.属性名：请款表头ID(父类ID)PK_BASE_PAY_EDIT
	 *
	 * @param newPk_base_pay_edit nc.vo.eprk.BasePayEditVO
	 */
	public void setPk_base_pay_edit(BasePayEditVO newPk_base_pay_edit ) {
	 	// Only this side of the link is set. Nothing here adds the row to the parent's
	 	// base_pay_edit_b set.
	 	this.pk_base_pay_edit = newPk_base_pay_edit;
	}

	
	/**
	 * 属性alter_item的Getter方法.属性名：样例项ALTER_ITEM
	 *
	 * @return java.lang.String
	 */
	public String getAlter_item() {
		return alter_item;
	}

	
	/**
	 * 属性alter_item的Setter方法.属性名：样例项ALTER_ITEM
	 *
	 * @param newAlter_item java.lang.String
	 */
	public void setAlter_item(String newAlter_item ) {
	 	this.alter_item = newAlter_item;
	}

	
	/**
	 * 属性alter_pre的Getter方法.属性名：原值ALTER_PRE
	 *
	 * @return java.lang.String
	 */
	public String getAlter_pre() {
		// The before and after values are strings whatever the changed field's type, so numbers
		// and dates arrive as text.
		return alter_pre;
	}

	
	/**
	 * 属性alter_pre的Setter方法.属性名：原值ALTER_PRE
	 *
	 * @param newAlter_pre java.lang.String
	 */
	public void setAlter_pre(String newAlter_pre ) {
	 	this.alter_pre = newAlter_pre;
	}

	
	/**
	 * 属性alter_sub的Getter方法.属性名：调整后ALTER_SUB
	 *
	 * @return java.lang.String
	 */
	public String getAlter_sub() {
		return alter_sub;
	}

	
	/**
	 * 属性alter_sub的Setter方法.属性名：调整后ALTER_SUB
	 *
	 * @param newAlter_sub java.lang.String
	 */
	public void setAlter_sub(String newAlter_sub ) {
	 	this.alter_sub = newAlter_sub;
	}

	
	/**
	 * 属性validate_date的Getter方法.属性名：生效日期VALIDATE_DATE
	 *
	 * @return java.lang.String
	 */
	public String getValidate_date() {
		// The effective date and the change date are separate strings, and setting one never
		// alters the other.
		return validate_date;
	}

	
	/**
	 * 属性validate_date的Setter方法.属性名：生效日期VALIDATE_DATE
	 *
	 * @param newValidate_date java.lang.String
	 */
	public void setValidate_date(String newValidate_date ) {
	 	this.validate_date = newValidate_date;
	}

	
	/**
	 * 属性alter_date的Getter方法.属性名：调整日期ALTER_DATE
	 *
	 * @return java.lang.String
	 */
	public String getAlter_date() {
		return alter_date;
	}

	
	/**
	 * 属性alter_date的Setter方法.属性名：调整日期ALTER_DATE
	 *
	 * @param newAlter_date java.lang.String
	 */
	public void setAlter_date(String newAlter_date ) {
	 	this.alter_date = newAlter_date;
	}



}
