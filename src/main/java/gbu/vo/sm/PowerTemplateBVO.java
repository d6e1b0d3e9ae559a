/*
 * Value object for one child row of a power template, stored in table sm_power_template_b and
 * linked to its parent PowerTemplateVO. The parent-key and primary-key methods return field names
 * as strings, so the framework can find those fields by name.
 */
package gbu.vo.sm;

import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ChildrenValueObject;
import gbu.vo.foundation.base.ParentValueObject;

public class PowerTemplateBVO extends AbstractValueObject implements
		ChildrenValueObject {

	public String pk_power_template_b;
	/**
	 * Holds the parent object itself, not its key string, and getParentValueObject returns it as
	 * is.
	 */
	public PowerTemplateVO pk_power_template;
	public Short template_type;

	/**
	 * Must match the parent field's declared name exactly; renaming that field without this string
	 * breaks the link to the parent.
	 */
	public String getParentPKFieldName() {
		return "pk_power_template";
	}

	public String getPKFieldName() {
		return "pk_power_template_b";
	}

	public ParentValueObject getParentValueObject() {
		return pk_power_template;
	}

	public String getChildrenTableName() {
		return "sm_power_template_b";
	}

	@Override
	public String getPrimaryKey() {
		return pk_power_template_b;
	}

	@Override
	public void setPrimaryKey(String pk) {
		this.pk_power_template_b = pk;
	}

	public String getPk_power_template_b() {
		return pk_power_template_b;
	}

	public void setPk_power_template_b(String pk_power_template_b) {
		this.pk_power_template_b = pk_power_template_b;
	}

	public PowerTemplateVO getPk_power_template() {
		return pk_power_template;
	}

	public void setPk_power_template(PowerTemplateVO pk_power_template) {
		this.pk_power_template = pk_power_template;
	}

	public Short getTemplate_type() {
		return template_type;
	}

	public void setTemplate_type(Short template_type) {
		this.template_type = template_type;
	}

}
