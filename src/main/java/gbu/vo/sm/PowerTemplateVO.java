/*
 * Holds one power template and its detail rows, and implements ParentValueObject so generic code
 * can find the parent table by name and the detail rows as an array of child sets. getChildren
 * puts the single detail set at index 0 and setChildren reads it back from there, so both must
 * change together if another set is added. The template belongs to an organisation through an
 * OrgRefVO reference, and the operator fields record the last change.
 */
package gbu.vo.sm;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.util.Set;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * 权限模板 (table sm_power_template) with its rows PowerTemplateBVO.
 */
public class PowerTemplateVO extends AbstractValueObject implements ParentValueObject {

	public String pk_power_template;	// 主键
	public String template_code;	// 模板编码
	public String template_name;	// 模板名称
	public OrgRefVO pk_org;	// 所属机构
	/**
	 * This is a raw Set of detail rows; its element type rests only on the field comment, so
	 * readers cast each element.
	 */
	public Set power_template_bset;	// 模板明细 PowerTemplateBVO
	public UserRefVO pk_operator;	// 操作员
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String memo;	// 备注

	public String getPrimaryKey() {
		return pk_power_template;
	}

	public void setPrimaryKey(String key) {
		this.pk_power_template = key;
	}

	public String getParentTableName() {
		// Returns a fixed table name to generic code working through ParentValueObject.
		return "sm_power_template";
	}

	/** Child sets in the order power_template_bset; setChildren reads the same order. */
	public Set[] getChildren() {
		return new Set[] { power_template_bset };
	}

	public void setChildren(Set[] children) {
		// Only index 0 is read: an empty array throws ArrayIndexOutOfBoundsException, and further
		// entries are dropped.
		this.power_template_bset = children[0];
	}

	public String getPk_power_template() {
		return pk_power_template;
	}

	public void setPk_power_template(String pk_power_template) {
		this.pk_power_template = pk_power_template;
	}

	public String getTemplate_code() {
		return template_code;
	}

	public void setTemplate_code(String template_code) {
		this.template_code = template_code;
	}

	public String getTemplate_name() {
		return template_name;
	}

	public void setTemplate_name(String template_name) {
		this.template_name = template_name;
	}

	public OrgRefVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}

	public Set getPower_template_bset() {
		return power_template_bset;
	}

	public void setPower_template_bset(Set power_template_bset) {
		this.power_template_bset = power_template_bset;
	}

	public UserRefVO getPk_operator() {
		return pk_operator;
	}

	public void setPk_operator(UserRefVO pk_operator) {
		this.pk_operator = pk_operator;
	}

	public String getOperate_date() {
		return operate_date;
	}

	public void setOperate_date(String operate_date) {
		this.operate_date = operate_date;
	}

	public String getOperate_time() {
		return operate_time;
	}

	public void setOperate_time(String operate_time) {
		this.operate_time = operate_time;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
