/*
 * Query screen that limits the group reference to the user's scope, caps the start and end date
 * fields at six characters, and ties the information-department reference to the chosen group. The
 * department filter is set once in postInit from the initial group value and set again by a
 * listener on every group change, clearing the selected department each time.
 */
package nc.ui.eprk.querymodel;

import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.beans.UITextField;
import gbu.ui.foundation.querymodel.QueryModelUI;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.ui.pub.beans.ValueChangedListener;

public class QueryGroupBusinessUI extends QueryModelUI{
	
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

		UITextField startDate = (UITextField) param_panel.findDependCom("start_date");
		UITextField endDate = (UITextField) param_panel.findDependCom("end_date");
		startDate.setMaxLength(6);
		endDate.setMaxLength(6);
		
		//设置信息制单部门
		UIRefPane infoorgRef = (UIRefPane) param_panel.findDependCom("pk_info_org");
		String pk_group = ((UIRefPane) param_panel.findDependCom("pk_org")).getRefPK();
		// With no group, the filter 1=2 allows no department; ZZZZ widens the range to
		// sub-organisations of every group linked to the user; any other group limits it to its
		// own sub-organisations.
		if(pk_group == null){
			infoorgRef.getRefModel().addWherePart(" 1=2 ");
		}else if(!pk_group.trim().equals("ZZZZ")){
			infoorgRef.getRefModel().addWherePart(
				" (pk_org in (select sub.pk_org from eprk_v_suborg sub where sub.root_org = '" +
				quoteLiteral(pk_group)+"')) ", true);
		}else{
			String sql = " select uservo.pk_org from eprk_user_group uservo where uservo.pk_user = '" +
			quoteLiteral(pk_user) + "' ";
			infoorgRef.getRefModel().addWherePart(" pk_org in (select sub.pk_org from eprk_v_suborg sub where sub.root_org in ( " +
				sql+ ") )",true);
		}
		infoorgRef.setPK(null);
		
		//所属集团变化时联动信息制单部门的范围
		orgRef.addValueChangedListener(new ValueChangedListener()
		{
		 	public void valueChanged(ValueChangedEvent event) {
		 		String pk_group = ((UIRefPane)param_panel.findDependCom("pk_org")).getRefPK();
		 		UIRefPane infoorgRef = (UIRefPane)param_panel.findDependCom("pk_info_org");
		 		// A cleared group blocks the department list with 1=2 again, and both branches
		 		// reset the previously chosen department.
		 		if(pk_group!=null){
		 			//所属集团不为ZZZZ时，按该集团的下级部门限定
		 			if(!pk_group.trim().equals("ZZZZ")){
		 				infoorgRef.getRefModel().addWherePart(
		 					" (pk_org in (select sub.pk_org from eprk_v_suborg sub where sub.root_org = '" +
		 					quoteLiteral(pk_group)+"')) ", true);
		 			}else{
		 				String pk_user = ClientENV.getInstance().getCurUser().getPk();
		 				String sql = " select uservo.pk_org from eprk_user_group uservo where uservo.pk_user = '" +
		 				quoteLiteral(pk_user) + "' ";
		 				infoorgRef.getRefModel().addWherePart(" pk_org in (select sub.pk_org from eprk_v_suborg sub where sub.root_org in ( " +
		 					sql+ ") )",true);
		 			}
		 			infoorgRef.setPK(null);
		 		}else{
		 			infoorgRef.getRefModel().addWherePart(" 1=2 ");
		 			infoorgRef.setPK(null);
		 		}
		 	}
		 });
		
	}
}
