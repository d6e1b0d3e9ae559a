/*
 * Bill screen for DrawVO headers with Draw_bVO body rows. Its initial list is limited to
 * organizations listed in OrgSub under the client's organization with status BACK. It opens the
 * same import dialog as DrawBUI.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseBillUI;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.vo.foundation.base.ArraySet;

import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JPanel;

import nc.itf.eprk.Draw;
import nc.vo.eprk.DrawVO;
import nc.vo.eprk.Draw_bVO;
import nc.vo.eprk.enumtype.Billstatus;

public class DrawUI extends BaseBillUI {

	public Draw draw;

	public Object newFormObject() {
		DrawVO vo = new DrawVO();
		ArraySet set = new ArraySet();
		return vo;
	}

	public Object newChildFormObject(Object key, int bodyCount) {
		return new Draw_bVO();
	}

	@Override
	protected JComponent createControl() {
		// The screen's control is a plain empty panel.
		return new JPanel();
	}

	/**
	 * Puts id 23 into tempNodeMap, creating the map first if it is null, then shows the File_upUI
	 * import dialog without blocking on its result.
	 */
	public void onImport() {
		if (tempNodeMap == null) {
			tempNodeMap = new HashMap<>();
		}
		tempNodeMap.put("id", "23");
		File_upUI file_upUI = new File_upUI();
		ComponentUtil.showBillUI(this, "清单导入", file_upUI, null, false, true);
	}
	
	@Override
	public String getInitWhere() {
		// Produces pk_org in (subquery); unlike DrawBUI, the subquery is rebuilt on every call and
		// is not skipped when an organization is chosen.
		StringBuffer buffer = new StringBuffer();
		buffer.append("pk_org in (");
		String sql = "select sub.pk_org from OrgSub sub where sub.root_org =  '"
				+ this.getClientENV().getPk_org()
				+ "' and sub.billstatus = "
				+ Billstatus.BACK.getShort();
		buffer.append(sql + ")");
		return buffer.toString();
	}

	@Override
	protected void refreshBillObject(Object object) {
	}
}
