/*
 * Manager screen for corporate department records. The init method restricts the unit reference to
 * sub-units of the client's organization whose billstatus is BACK. The default list query in
 * getInitWhere limits records to the OrgSub sub-units of that organization, without the status
 * condition.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.beans.UIRefPane;

import nc.itf.eprk.CorpDept;
import nc.vo.eprk.Corp_deptVO;
import nc.vo.eprk.enumtype.Billstatus;

public class CorpDeptUI extends BaseManagerUI {
	public CorpDept corpDept;
	
	@Override
	public Object newFormObject() {
		return new Corp_deptVO();
	}
	
	@Override
	public void init() {
		super.init();
		String condtion = "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"+ getClientENV().getPk_org() + "' and sub.billstatus = " + Billstatus.BACK.getShort() + "";    		
		UIRefPane orgRef = (UIRefPane) getBillForm().getFormComponent("pk_org");
		//对参照过滤数据
		orgRef.getRefModel().addWherePart("pk_org in ("+condtion+")");
	}

	
	@Override
	public String getInitWhere() {
		return " vo.pk_org in (select sub.pk_org from OrgSub sub where sub.root_org =  '"+ getClientENV().getPk_org() + "') ";
	}
}
