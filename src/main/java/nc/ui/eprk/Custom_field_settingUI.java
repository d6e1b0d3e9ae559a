/*
 * Assignments of group-level custom fields to sub-orgs and business types are managed on this
 * screen. init and setFieldState limit the org reference to sub-orgs of the client org and the
 * custom-field reference to fields of the group org. When a business type is chosen, setFieldState
 * also narrows the custom-field reference to that type. Choosing a field copies its name onto the
 * form, and changing the business type clears the chosen field. For new records, validate rejects
 * a duplicate of the same org, type and field name.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.itf.eprk.Custom_field_setting;
import nc.vo.eprk.Custom_fieldVO;
import nc.vo.eprk.Custom_field_settingVO;
import nc.vo.eprk.enumtype.Field_status;

public class Custom_field_settingUI extends BaseManagerUI {

	private static final long serialVersionUID = 8860067913139806409L;
	
	/*
	 * 功能描述：自定义字段设置服务
	 * 
	 */
	public Custom_field_setting custom_field_setting;

	/*
	 * 功能描述：新建时vo赋初值
	 */
	@Override
	public Object newFormObject() {
		Custom_field_settingVO vo = new Custom_field_settingVO();
		// Only the status is preset, so the org and type must be picked by the user.
		vo.setField_status(Field_status.VALID.getShort());
		return vo;
	}

	/*
	 * 功能描述：UI 初始化事件
	 * 
	 */
	@Override
	public void init() {
		super.init();
		UIRefPane pk_org = (UIRefPane)getQueryCardPanel().getFieldJComponent("pk_org");
		UIRefPane pk_custom_field = (UIRefPane)getQueryCardPanel().getFieldJComponent("pk_custom_field");
		// The query panel's org choices come from the sub-org view rooted at the client org.
		// Custom-field choices use the same group_org value that Custom_fieldUI lists its
		// definitions under.
		pk_org.getRefModel().addWherePart("pk_org in (select ovo.pk_org from EPRK_V_SUBORG ovo where ovo.root_org =  '"+this.getClientENV().getPk_org()+"') ");
		pk_custom_field.getRefModel().addWherePart("pk_org='"+this.getClientENV().getValue("group_org")+"'");
	}

	/*
	 * 功能描述：初始化查询条件
	 * 
	 */
	@Override
	public String getInitWhere() {
		// The list is limited through OrgSub, not EPRK_V_SUBORG, and only three business types are
		// excluded here.
		return "vo.pk_org in (select sub.pk_org from OrgSub sub where sub.root_org =  '" + this.getClientENV().getPk_org() + "') and pk_businesstype != 'PersoninfoAlter' and pk_businesstype !='PersonIn' and pk_businesstype !='BasePayEdit' ";
	}

	/*
	 * 功能描述：需要根据需求重写卡片界面的字段状态设置
	 * 
	 */
	@Override
	public void setFieldState() {
		UIRefPane pk_org = (UIRefPane) this.getBillForm().getFormComponent("pk_org");
		pk_org.getRefModel().addWherePart("pk_org in (select ovo.pk_org from EPRK_V_SUBORG ovo where ovo.root_org =  '" + this.getClientENV().getPk_org() + "') ");

		UIRefPane pk_custom_field = (UIRefPane) this.getBillForm().getFormComponent("pk_custom_field");

		String ref = "pk_org='" + this.getClientENV().getValue("group_org") + "'";

		pk_custom_field.getRefModel().addWherePart(ref);

		AbstractRefDataVO refvo = (AbstractRefDataVO) this.getBillForm().getValue("pk_businesstype");
		if (refvo != null) {
			// The type condition is appended to the current where part. Example: "pk_org='G'"
			// becomes "pk_org='G' and pk_businesstype='T'".
			pk_custom_field.getRefModel().addWherePart(pk_custom_field.getRefModel().getAddWherePart() + " and pk_businesstype='" + refvo.getPk() + "'");
		}

	}

	/*
	 * 功能描述：卡片界面字段值改变时后续处理
	 * 
	 */
	@Override
	public void afterFieldChanger(String fieldName) {
		if ("pk_custom_field".equals(fieldName)) {
			AbstractRefDataVO refvo = (AbstractRefDataVO) this.getBillForm().getValue("pk_custom_field");
			if (refvo != null) {
				// The full field definition is loaded by its key just to copy field_name onto the
				// form. When the reference is cleared, the name is left as it was.
				Custom_fieldVO customField = (Custom_fieldVO) this.custom_field_setting.load(Custom_fieldVO.class, refvo.getPk());
				this.getBillForm().setValue("field_name", customField.getField_name());
			}
		} else if ("pk_businesstype".equals(fieldName)) {
			// The chosen field may belong to the previous type, so it is cleared. setFieldState
			// then offers only fields of the new type.
			this.getBillForm().setValue("pk_custom_field", null);
		}
	}

	/*
	 * 功能描述：客户端校验（1、自定义字段是否存在）
	 * 
	 * 
	 */
	@Override
	public void validate() throws BusinessException {
		super.validate();
		StringBuffer errMsg = new StringBuffer();
		// The duplicate check runs only for new records. The lookup key is the org pk, the type pk
		// and the field name.
		if (isCreatingNew()) {
			AbstractRefDataVO reforg = (AbstractRefDataVO) this.getBillForm().getValue("pk_org");
			AbstractRefDataVO reftype = (AbstractRefDataVO) this.getBillForm().getValue("pk_businesstype");
			String field_name = (String) this.getBillForm().getValue("field_name");
			Custom_field_settingVO vo = this.custom_field_setting.loadCustom_field_setting(reforg.getPk(), reftype.getPk(), field_name);

			if (vo != null) {
				// The message parts are separated with "\r".
				errMsg.append(reforg.getName() + " " + "\r" + "类型：【" + reftype.getName() + "】" + " " + "\r" + "字段：【" + field_name + "】" + " " + "已存在！");
			}
		}

		// An empty message means no duplicate was found, and validation passes.
		if (!errMsg.toString().equals("")) {
			throw new BusinessException(errMsg.toString());
		}
	}

	/*
	 * 功能描述：保存前检查，校验已在 validate 中完成，故默认返回true
	 * 
	 */
	@Override
	public boolean beforeSave() {
		return true;
	}
}
