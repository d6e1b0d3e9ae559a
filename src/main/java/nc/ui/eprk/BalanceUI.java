/*
 * Screen for listing and importing balance rows. New forms start as empty BalanceVO objects, and
 * the list first shows only rows with a personal or unit amount. Import opens an upload dialog,
 * and Excel reading is passed to the injected Balance service.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.util.ComponentUtil;

import java.util.HashMap;

import nc.itf.eprk.Balance;
import nc.vo.eprk.BalanceVO;

public class BalanceUI extends BaseManagerUI {

	String whereSql;

	public Balance balance;

	@Override
	public Object newFormObject() {
		return new BalanceVO();
	}
	
	/** 短溢缴余额的行有个人、单位金额（eprk_balance 中也有个人账户余额的行，它们没有）。 */
	@Override
	public String getInitWhere() {
		return "per_amount is not null or corp_amount is not null";
	}

	public void onImport(){
		if (tempNodeMap == null) {
			tempNodeMap = new HashMap<String, String>();
		}
		// The map is created on first use, and node id 35 is passed to the upload dialog through
		// it.
		tempNodeMap.put("id", "35");
		File_upUI file_upUI=new File_upUI();
		ComponentUtil.showBillUI(this, "清单导入", file_upUI, null, false, true);
	}
	
	public void onReadExcel(){
		balance.readFileinfos();
	}
}
