/*
 * Tree detail screen whose one button action opens the operation log for the selected record,
 * offering a download button for attachments.
 */
package gbu.ui.foundation.base.clpc;

import gbu.ui.foundation.beans.BaseButton;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.util.ComponentUtil;

import javax.swing.tree.DefaultMutableTreeNode;

import nc.ui.eprk.InfoManageLogUI;
import nc.vo.eprk.Info_processVO;

public class InfoDetailLogUI extends InfoDetailUI {

	/**
	 * Codes other than OperateLog are ignored.
	 */
	public void onButtonClicked(ButtonObject bo) {
		if (bo.getCode().equals("OperateLog"))
			onOperateLog();
	}
	
	public void onOperateLog() {
		
		Info_processVO infoProcessVO = getRootVO();
		// 判断树列表中，是否有选中的项
		if ( this.tree.getLastSelectedPathComponent() != null
				&& !this.tree.getLastSelectedPathComponent().equals(treeRoot))
		{
			final DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
			
			infoProcessVO = (Info_processVO) node.getUserObject();
		}
		String pk_process = infoProcessVO.getPk_info_process();
		ButtonObject dowloadBtn = new BaseButton("下载附件", "下载附件", 0, "Download", " true ",
				false);
		InfoManageLogUI logUI = new InfoManageLogUI();
		logUI.setButtons(new ButtonObject[] { dowloadBtn });
		ComponentUtil.showBillUI(this, "业务明细", logUI, " pk_info_manage = '"+ pk_process + "'");
	}
	
}
