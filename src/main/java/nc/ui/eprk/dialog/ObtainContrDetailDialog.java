/*
 * Reuses the multi-organisation picker over the organisations loadOrgs returns, renaming its
 * confirm button 下一步 as the first of two steps.
 */
package nc.ui.eprk.dialog;

import gbu.ui.foundation.mxgraph.editor.GraphUtils;

import java.awt.Dimension;

import nc.ui.eprk.ContrListUI;

/**
 * 获取缴费明细第一步：勾选要获取缴费计算明细的机构（登录机构及其下已确认机构）。
 * 模态，点“下一步”后 isExe() 为真，getSelectedOrgs() 为勾选的机构（OrgVO）。
 */
public class ObtainContrDetailDialog extends AddMultiOrgDialog {

	public ObtainContrDetailDialog(ContrListUI ui) {
		super(ui, "获取缴费明细", GraphUtils.getInstance().getGraphAdaptor().loadOrgs());
		btnOK.setText("下一步");
		setSize(new Dimension(440, 400));
	}
}
