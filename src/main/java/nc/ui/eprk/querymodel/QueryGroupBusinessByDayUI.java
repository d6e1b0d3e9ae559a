/*
 * Query screen that limits the group reference to the current organisation and to organisations
 * linked to the current user through eprk_user_group.
 */
package nc.ui.eprk.querymodel;

import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.querymodel.QueryModelUI;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.ui.pub.beans.ValueChangedListener;

public class QueryGroupBusinessByDayUI extends QueryModelUI{
	
	/**
	 * Doubles single quotes, e.g. a'b becomes a''b, so values fit inside quoted SQL literals; null
	 * passes through.
	 */
	private static String quoteLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}
	
	@Override
	public void postInit() {
		super.postInit();
		//设置所属集团参照的可选范围
		String pk_user = ClientENV.getInstance().getCurUser().getPk();
		String pk_org = ClientENV.getInstance().getCurOrg().getPk();
		UIRefPane orgRef = (UIRefPane) param_panel.findDependCom("pk_org");
		orgRef.getRefModel().addWherePart("( pk_org = '"+quoteLiteral(pk_org)+"' or " +
				" pk_org in (select uservo.pk_org from eprk_user_group uservo where uservo.pk_user = '"+quoteLiteral(pk_user)+"'))", false);
		
		//所属集团变化时读取其值
		orgRef.addValueChangedListener(new ValueChangedListener()
		{
		 	public void valueChanged(ValueChangedEvent event) {
		 		((UIRefPane)param_panel.findDependCom("pk_org")).getRefPK();
		 	}
		 });
		
	}
}
