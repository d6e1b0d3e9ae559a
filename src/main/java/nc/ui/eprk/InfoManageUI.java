/*
 * Manager screen for Info_manageVO records; each new form object is stamped with the current
 * organisation.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;

import nc.itf.eprk.InfoManage;
import nc.vo.eprk.Info_manageVO;

public class InfoManageUI extends BaseManagerUI {
	public InfoManage infoManage;
	
	public Object newFormObject() {
		Info_manageVO vo = new Info_manageVO();
		vo.setOperate_org(getClientENV().getCurOrg());
		return vo;
	}
}
