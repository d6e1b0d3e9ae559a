/*
 * Keeps the system-wide list of buttons that need approval in sm_grant_button. Reads return the
 * rows sorted by code. A save wipes the whole table, writes one row per selected register entry
 * stamped with the current client org, and logs the change.
 */
package nc.bs.sm;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.SimpleBusinessBO;
import gbu.vo.sm.FuncRegisterVO;
import gbu.vo.sm.Grant_buttonVO;

import java.util.List;

import nc.itf.sm.Grant_button;

/**
 * 需要授权的按钮（sm_grant_button）。按钮集合对全系统有效（LoginBO.getGrantButtons 不分机构），
 * 保存时整体替换，pk_org 记录设置它的机构。
 */
public class Grant_buttonBO extends BaseBusinessBO implements Grant_button {

	public Grant_buttonVO[] findGrantedButton() {
		List list = getHibernateTemplate().find("from Grant_buttonVO vo order by vo.button_code");
		return (Grant_buttonVO[]) list.toArray(new Grant_buttonVO[0]);
	}

	/**
	 * @param saveButton 授权树的叶子节点（FuncRegisterVO），其功能编码即按钮编码
	 */
	public void save(List saveButton) {
		// Every row is removed regardless of org, so a save from any org replaces the list for all
		// of them; an empty list leaves no buttons needing approval.
		getJdbcTemplate().update("delete from sm_grant_button");
		for (int i = 0; i < saveButton.size(); i++) {
			FuncRegisterVO func = (FuncRegisterVO) saveButton.get(i);
			Grant_buttonVO vo = new Grant_buttonVO();
			// The function code is trimmed before storing, so padded register codes still match
			// the trimmed codes used by lookups.
			vo.setButton_code(func.getFunCode().trim());
			vo.setPk_org(getClientENV().getPk_org());
			getHibernateTemplate().save(vo);
		}
		new SimpleBusinessBO().log("按钮授权", "", "Grant_button", getClientENV().getCurUser().getPk(),
				getClientENV().getCurPk_grantor(), getWorkday());
	}
}
