/*
 * Manager screen for Draw_bVO records with import and export-all actions. When no organization is
 * picked in the query card, the initial list is limited to sub-organizations under the client's
 * organization whose status is BACK.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.foundation.util.ExportAllAction;

import java.util.HashMap;

import nc.itf.eprk.DrawB;
import nc.vo.eprk.Draw_bVO;
import nc.vo.eprk.enumtype.Billstatus;

public class DrawBUI extends BaseManagerUI {

	String whereSql;
	public DrawB drawB;

	@Override
	public Object newFormObject() {
		return new Draw_bVO();
	}

	@Override
	public String getInitWhere() {
		UIRefPane pane = (UIRefPane) this.getQueryCardPanel().getFieldJComponent("vo.pk_org");
		// An organization chosen in the query card replaces the default filter, so null is
		// returned.
		if (pane.getRefPK() != null) {
			return null;
		}
		// The clause is built once and cached in whereSql, so later calls reuse the organization
		// read on the first call.
		if (whereSql == null) {
			whereSql = " exists (select sub.pk_org from OrgSub sub where sub.root_org =  '"
					+ this.getClientENV().getPk_org()
					+ "' and sub.billstatus =  "
					+ Billstatus.BACK.getShort() + "" + " and sub.pk_org = vo.pk_org.pk)";
		}

		return whereSql;
	}

	public void onImport() {
		if (tempNodeMap == null) {
			tempNodeMap = new HashMap<>();
		}
		// The import dialog is opened only after id is set to 23 in tempNodeMap.
		tempNodeMap.put("id", "23");
		File_upUI file_upUI = new File_upUI();
		ComponentUtil.showBillUI(this, "清单导入", file_upUI, null, false, true);
	}

	@Override
	public void init() {
		super.init();
		ExportAllAction.installExportAllAction(this);
	}
}
