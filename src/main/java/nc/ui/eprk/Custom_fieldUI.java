/*
 * Custom field definitions are managed on this screen, and each definition's type controls which
 * length, decimal and reference settings apply. newFormObject seeds a record with the client org
 * and normal/valid statuses. For both the list query and the business-type reference, five
 * business types are filtered out. The field type drives two things: setFieldState decides which
 * of maxlength, maxdigit and pk_custom_ref can be edited, and afterFieldChanger resets their
 * values. validate enforces the per-type limits. beforeEdit and afterEdit swap the shared
 * noEditFields array that getKeyFields hands out. Delete and invalidate each ask the service first
 * and then ask the user to confirm.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.vo.foundation.BusinessException;

import nc.itf.eprk.Custom_field;
import nc.ui.eprk.dialog.FieldAllowNullDialog;
import nc.ui.eprk.dialog.FieldOrderSetDialog;
import nc.vo.eprk.Custom_fieldVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.Field_status;
import nc.vo.eprk.enumtype.Field_type;

import org.apache.commons.lang.StringUtils;

import javax.swing.JOptionPane;

public class Custom_fieldUI extends BaseManagerUI {

	/**
	 * 功能描述:自定义字段服务
	 */
	public Custom_field custom_field;

	/*
	 * 功能描述:新建时 vo 赋初值
	 * 
	 */
	@Override
	public Object newFormObject() {
		Custom_fieldVO vo = new Custom_fieldVO();
		// The org comes from getPk_org(), while getInitWhere filters the list on the "group_org"
		// environment value.
		vo.setPk_org(this.getClientENV().getPk_org());
		vo.setBillstatus(Billstatus.NORMAL.getShort());
		vo.setDatastatus(Datastatus.NORMAL.getShort());
		vo.setField_status(Field_status.VALID.getShort());
		return vo;
	}

	/*
	 * 功能描述: 获取初始化查询where条件
	 * 
	 * 
	 */
	@Override
	public String getInitWhere() {
		// The value is joined straight into the SQL text. The five excluded business types match
		// the filter on the business-type reference in setFieldState, so change both lists
		// together.
		return " pk_org = '" + this.getClientENV().getValue("group_org")
				+ "' and pk_businesstype != 'PersoninfoAlter' and pk_businesstype !='PersonIn' and pk_businesstype != 'IdentifyinfoAlter' and pk_businesstype !='BeneficiaryAlter' and pk_businesstype !='BasePayEdit'";
	}

	/*
	 * 功能描述: 根据不同需求进行卡片界面的字段进行状态设置
	 * 
	 *
	 */
	@Override
	public void setFieldState() {
		UIRefPane pk_businesstype = (UIRefPane) this.getBillForm().getFormComponent("pk_businesstype");
		// This limits the business-type reference to the same types the list query allows.
		pk_businesstype.getRefModel().addWherePart(" pk_businesstype != 'PersoninfoAlter' and pk_businesstype !='PersonIn' and pk_businesstype != 'IdentifyinfoAlter' and pk_businesstype !='BeneficiaryAlter' and pk_businesstype !='BasePayEdit'");
		// A new record has no field type yet, so Short.equals(null) is false and the last branch
		// locks all three fields.
		Short field_type = (Short) this.getBillForm().getValue("field_type");
		UIRefPane pk_custom_ref = (UIRefPane) this.getBillForm().getFormComponent("pk_custom_ref");
		// Reference choices are limited to the client's own org, and getPk_org is used here rather
		// than group_org.
		pk_custom_ref.getRefModel().addWherePart(" pk_org = '" + this.getClientENV().getPk_org() + "'");
		// Editability by type: REF unlocks only pk_custom_ref, DATE unlocks nothing, CHAR unlocks
		// maxlength, NUM unlocks maxlength and maxdigit, and anything else locks all three.
		if (Field_type.REF.getShort().equals(field_type)) {
			this.getBillForm().setFieldEditable("maxlength", false);
			this.getBillForm().setFieldEditable("maxdigit", false);
			this.getBillForm().setFieldEditable("pk_custom_ref", true);
		} else if (Field_type.DATE.getShort().equals(field_type)) {
			this.getBillForm().setFieldEditable("maxlength", false);
			this.getBillForm().setFieldEditable("maxdigit", false);
			this.getBillForm().setFieldEditable("pk_custom_ref", false);
		} else if (Field_type.CHAR.getShort().equals(field_type)) {
			this.getBillForm().setFieldEditable("maxlength", true);
			this.getBillForm().setFieldEditable("maxdigit", false);
			this.getBillForm().setFieldEditable("pk_custom_ref", false);
		} else if (Field_type.NUM.getShort().equals(field_type)) {
			this.getBillForm().setFieldEditable("maxlength", true);
			this.getBillForm().setFieldEditable("maxdigit", true);
			this.getBillForm().setFieldEditable("pk_custom_ref", false);
		} else {
			this.getBillForm().setFieldEditable("maxlength", false);
			this.getBillForm().setFieldEditable("maxdigit", false);
			this.getBillForm().setFieldEditable("pk_custom_ref", false);
		}
	}

	@Override
	public void afterFieldChanger(String fieldName) {
		super.afterFieldChanger(fieldName);
		// Values are reset only when the field type changes, so a user's own lengths survive edits
		// to other fields.
		if (fieldName.equals("field_type")) {
			Short field_type = (Short) this.getBillForm().getValue("field_type");
			if (Field_type.REF.getShort().equals(field_type)) {
				// REF clears both lengths but keeps any reference already chosen.
				this.getBillForm().setValue("maxlength", null);
				this.getBillForm().setValue("maxdigit", null);
			} else if (Field_type.DATE.getShort().equals(field_type)) {
				this.getBillForm().setValue("maxlength", null);
				this.getBillForm().setValue("maxdigit", null);
				this.getBillForm().setValue("pk_custom_ref", null);
			} else if (Field_type.CHAR.getShort().equals(field_type)) {
				// The CHAR default of 128 equals the upper bound that validate enforces.
				this.getBillForm().setValue("maxlength", new Integer(128));
				this.getBillForm().setValue("maxdigit", null);
				this.getBillForm().setValue("pk_custom_ref", null);
			} else if (Field_type.NUM.getShort().equals(field_type)) {
				// The NUM defaults of 14 and 4 are the validate maxima, and since 4 < 14 they also
				// pass the decimals-below-length check.
				this.getBillForm().setValue("maxlength", new Integer(14));
				this.getBillForm().setValue("maxdigit", new Integer(4));
				this.getBillForm().setValue("pk_custom_ref", null);
			} else {
				this.getBillForm().setValue("maxlength", null);
				this.getBillForm().setValue("maxdigit", null);
				this.getBillForm().setValue("pk_custom_ref", null);
			}
		}
	}

	@Override
	public void validate() throws BusinessException {
		// The base validation runs before the type-specific rules.
		super.validate();
		Custom_fieldVO fieldVO = (Custom_fieldVO) this.getBillForm().getFormObject();
		// A REF field needs a reference, and a CHAR field needs a maxlength of at most 128. DATE
		// has no extra rule.
		if (Field_type.REF.getShort().equals(fieldVO.getField_type())) {
			if (fieldVO.getPk_custom_ref() == null) {
				throw new BusinessException("当[字段类型]为参照时，请选择参照!");
			}
		} else if (Field_type.CHAR.getShort().equals(fieldVO.getField_type())) {
			if (fieldVO.getMaxlength() == null) {
				throw new BusinessException("当[字段类型]为字符时，[最大长度]不能为空!(最大长度不能超过128)");
			}
			if (fieldVO.getMaxlength().intValue() > 128) {
				throw new BusinessException("当[字段类型]为字符时，[最大长度]不能超过128!");
			}
		}
		// This is a separate if, not an else-if, so a NUM field must have both values, with
		// maxlength ≤ 14 and maxdigit ≤ 4.
		if (Field_type.NUM.getShort().equals(fieldVO.getField_type())) {
			if (fieldVO.getMaxlength() == null || fieldVO.getMaxdigit() == null) {
				throw new BusinessException("当[字段类型]为数值时，[最大长度]、[最大小数]不能为空！(最大长度不能超过14，最大小数位数不能超过4)");
			} else {
				if (fieldVO.getMaxlength().intValue() > 14 || fieldVO.getMaxdigit().intValue() > 4) {
					throw new BusinessException("当[字段类型]为数值时，最大长度不能超过14，最大小数位数不能超过4!");
				}
			}
		}
		// This reads the raw form values, not fieldVO, and the check below runs for any type that
		// has both values set.
		String maxlength = this.getBillForm().getValue("maxlength") == null ? "" : this.getBillForm().getValue("maxlength").toString();
		String maxdigit = this.getBillForm().getValue("maxdigit") == null ? "" : this.getBillForm().getValue("maxdigit").toString();
		if (!"".equals(maxlength) && !"".equals(maxdigit)) {
			int maxdigi = Integer.valueOf(maxdigit).intValue();
			int maxlen = Integer.valueOf(maxlength).intValue();
			// Example: length 2 and digits 2 fails because 2 >= 2, while length 3 and digits 2
			// passes. On failure maxdigit is reset to 4 before the exception, so the form shows 4
			// afterwards.
			if (maxdigi >= maxlen) {
				this.getBillForm().setValue("maxdigit", new Integer(4));
				throw new BusinessException("当[字段类型]为数值时，最大长度 > 最大小数位数!");
			}
		}
		// The check runs only for a non-blank code. The regex allows ASCII letters and underscores
		// only, and a leading underscore is rejected, so "ab_c" passes while "_ab" and "ab1" fail.
		if (!StringUtils.isBlank(fieldVO.getCustom_code()))
			if (fieldVO.getCustom_code().startsWith("_") || !fieldVO.getCustom_code().matches("^[_a-zA-Z]+$"))
				throw new BusinessException("[自定义code]只能是字母或者下划线且首位字符不能是下划线!");
	}

	/**
	 * Fields locked while editing. By default only the business type is locked, beforeEdit widens
	 * the list, and afterEdit restores it.
	 */
	String[] noEditFields = { "pk_businesstype" };

	/*
	 * 功能描述:返回编辑时不可修改的字段
	 * 
	 */
	@Override
	public String[] getKeyFields() {
		return noEditFields;
	}

	/*
	 * 功能描述: 自定义字段是否能被置为无效，服务端逻辑检查（1、判断当前字段使用是被使用 2、返回被使用的数量）
	 * 
	 */
	public boolean beforeInvalid() {
		Custom_fieldVO vo = (Custom_fieldVO) getBillObject();
		// 规则校验
		custom_field.ruleCheck(vo);
		// 字段使用量
		int refcount = custom_field.refrececount(vo);
		// The usage count only changes which prompt is shown; a used field can still be
		// invalidated once the user confirms.
		if (refcount > 0) {
			// The method returns true only when the user answers YES.
			if (this.show_YESNO_DLG("此自定义字段已被使用，是否置为无效？") != JOptionPane.YES_OPTION) {
				return false;
			}
		} else {
			if (this.show_YESNO_DLG("是否确定将该字段置为无效？") != JOptionPane.YES_OPTION) {
				return false;
			}

		}
		return true;
	}

	/*
	 * 功能描述: 对于使用过的自定义字段只能编辑字段名称
	 * 
	 */
	public boolean beforeEdit() {
		Custom_fieldVO vo = (Custom_fieldVO) this.getBillObject();
		// beforeDelete serves as a usage probe. If it throws, the field counts as in use and more
		// fields are locked, but the edit goes ahead either way.
		try {
			//自定义字段是否能被编辑，服务端逻辑检查
			custom_field.beforeDelete(vo);
		} catch (Exception e) {
			// custom_name is locked as well, while pk_businesstype stays locked as in the default
			// list.
			noEditFields = new String[] { "field_type", "field_order", "pk_businesstype", "pk_custom_ref", "custom_name" };
			return true;
		}
		return true;
	}

	/*
	 * 功能描述: 退出编辑态时，恢复默认的不可修改字段
	 * 
	 */
	public void afterEdit() {
		// Without this reset, the widened list from beforeEdit would still apply to the next
		// record edited.
		noEditFields = new String[] { "pk_businesstype" };
	}

	/*
	 * 功能描述: 删除自定义字段时，校验字段是否被使用，服务端逻辑检查
	 * 
	 */
	@Override
	public void onDelete() {
		Custom_fieldVO vo = (Custom_fieldVO) this.getBillObject();
		// This runs before the prompt, so if beforeDelete throws, no dialog is shown and delete is
		// never reached.
		custom_field.beforeDelete(vo);
		if (show_YESNO_DLG("是否确定删除该字段？") != JOptionPane.YES_OPTION) {
			return;
		}
		// After the delete, the table drops the object and the screen returns to the list.
		delete(this.billObject);
		this.getBillTable().handleDeletedObject(billObject);
		this.switchToListView();
	}

	/*
	 * 功能描述: 自定义字段是否必输按钮点击
	 * 
	 */
	public void onPersonFieldSet() {
		// The dialog gets the "Person" key. isExe() is read right after setVisible(true), and
		// success is reported only when it returns true.
		FieldAllowNullDialog obtainDialog = new FieldAllowNullDialog(this, "Person");
		ComponentUtil.center(obtainDialog);
		obtainDialog.setVisible(true);
		if (obtainDialog.isExe()) {
			this.show_MSG_DLG("设置成功!");
		}
	}

	/*
	 * 功能描述: 自定义字段排序按钮点击事件
	 * 
	 */
	public void onPersonFieldOrder() {
		// This follows the same pattern as onPersonFieldSet, but opens the ordering dialog.
		FieldOrderSetDialog obtainDialog = new FieldOrderSetDialog(this, "Person");
		ComponentUtil.center(obtainDialog);
		obtainDialog.setVisible(true);
		if (obtainDialog.isExe()) {
			this.show_MSG_DLG("设置成功!");
		}
	}
}
