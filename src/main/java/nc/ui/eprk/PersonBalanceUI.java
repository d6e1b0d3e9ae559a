/*
 * Lists and creates person balance records, and provides a list import after which the list is
 * requeried.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.util.ComponentUtil;

import java.util.HashMap;

import nc.itf.eprk.PersonBalance;
import nc.vo.eprk.Person_balanceVO;

public class PersonBalanceUI extends BaseManagerUI {
	 public PersonBalance personBalance;

	@Override
	public Object newFormObject() {
		return new Person_balanceVO();
	}
	
	/** 个人余额是各账户的余额（eprk_balance 中也有短溢缴余额的行，它们没有账户）。 */
	@Override
	public String getInitWhere() {
		// Restricts the initial list to rows that have an account type.
		return "pk_accounttype is not null";
	}

	public void onImport() {
		 if (tempNodeMap == null) {
          tempNodeMap = new HashMap();
      }
		// Sets node id "24" in `tempNodeMap` before the import UI is opened.
		tempNodeMap.put("id","24");
     File_upUI file_upUI=new File_upUI();
     ComponentUtil.showBillUI(this, "清单导入", file_upUI, null, false, true);
     onQuery();
  }
	
}
