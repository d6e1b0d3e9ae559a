/*
 * Reminder panel whose entries are maps: the "MSG" value is shown in the list, and choosing an
 * entry opens the function named by "FUNCCODE" with the "FIRSTWHERE" condition. Once that screen
 * is open, its custom where condition is cleared according to its UI type.
 */
package nc.ui.sm;

import gbu.ui.foundation.base.BaseBillUI;
import gbu.ui.foundation.base.clpc.BaseManagerUI;
import gbu.ui.foundation.base.clpc.BaseMasterDetailUI;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.sm.desktop.CommonContext;
import gbu.ui.sm.desktop.DeskTop;

import java.util.Map;

import javax.swing.JPanel;

// 消息提醒功能
public class MessagePanel extends BaseRemindPanel {

	public MessagePanel() {
		super(new Short((short) -1));
	}

	protected Object getShowContext(Object userObject) {
		Map vo = (Map) userObject;
		String msg = (String) vo.get("MSG");
		String name = (String) vo.get("FUNCNAME");
		return msg;
	}

	protected void valueSelected(Object userObject) {
		Map vo = (Map) userObject;
		String code = (String) vo.get("FUNCCODE");
		String where = (String) vo.get("FIRSTWHERE");
		// A null registration for the code is treated as a lack of permission, and the screen is
		// not opened.
		if (CommonContext.getFuncRegisterVO(code) == null) {
			show_MSG_DLG(this, "当前用户没有操作权限!", "错误");
			return;
		}
		ComponentUtil.showBillUI(code, where);
		// The screen opened by showBillUI is taken to be the selected desktop tab, and its panel
		// is read from that tab's "ToftPanel" client property; a panel of none of the three listed
		// types is left unchanged.
		JPanel selectedpanel = (JPanel) DeskTop.getDesktop().getJtp()
				.getSelectedComponent();
		ToftPanel showUI = (ToftPanel) selectedpanel
				.getClientProperty("ToftPanel");
		if (showUI instanceof BaseManagerUI) {
			((BaseManagerUI) showUI).setCustomInfoWhere(null);
		} else if (showUI instanceof BaseMasterDetailUI) {
			((BaseMasterDetailUI) showUI).setCustomInfoWhere(null);
		} else if (showUI instanceof BaseBillUI) {
			((BaseBillUI) showUI).setCustomWhere(null);
		}
	}
}
