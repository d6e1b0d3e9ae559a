/*
 * Manager view for notice history records; each new form starts empty.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;

import nc.vo.eprk.Notice_historyVO;

public class NoticeHistoryUI extends BaseManagerUI{

	@Override
	public Object newFormObject() {
		return new Notice_historyVO();
	}

	
}
