package gbu.ui.eprk;

import gbu.itf.eprk.Business_log;
import gbu.ui.foundation.base.BaseManagerUI;
import gbu.vo.eprk.Business_logVO;

public class Business_logUI extends BaseManagerUI {
	public Business_log business_log; // no initialiser: it would undo the wiring of the BaseBillUI constructor

	public Object newFormObject() {
		return new Business_logVO();
	}

	public String getBillDefName() {
		return "Business_log";
	}

	public void init() {
		if (getCustomWhere() != null) {
			super.init();
		}
	}

	public String getInitWhere() {
		String pk_org = getClientENV().getPk_org();
		// the top-level organization sees every record
		if (pk_org.equals("0001")) {
			return "1=1";
		} else {
			return "vo.pk_org='" + pk_org + "'";
		}
	}
}
