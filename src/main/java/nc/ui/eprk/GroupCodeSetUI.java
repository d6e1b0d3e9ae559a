/*
 * Edits corporation group codes for the orgs linked to the current user, saving through the
 * Corporation service's groupCodeSetSave instead of the generic save.
 */
package nc.ui.eprk;

import gbu.itf.foundation.BaseBusiness;
import gbu.ui.foundation.base.BaseManagerUI;

import nc.itf.eprk.Corporation;
import nc.vo.eprk.CorporationVO;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * 集团编码设置
 */
public class GroupCodeSetUI extends BaseManagerUI{

	public Corporation corporation;
	
	@Override
	public Object newFormObject() {
		return new CorporationVO();
	}

	@Override
	public BaseBusiness getBusinessProxy() {
		return corporation;
	}
	
	@Override
	public String getInitWhere() {
		// Lists the corporations of the orgs the user is linked to (用户管理 → 关联 → 组织机构).
		return  "vo.pk_org in (select uservo.pk_org from UserGroupVO uservo where uservo.pk_user = '" + StringEscapeUtils.escapeSql(getClientENV().getCurUser().getPk()) + "') ";
	}

	@Override
	public Object save(Object o){
		return corporation.groupCodeSetSave((CorporationVO)o);
	}
}
