/*
 * Query screen for persons. After the base setup it limits the pk_org reference to the current
 * organisation and the user's linked organisations. It then filters the pk_info_org reference by
 * the chosen group, both at startup and after each change. Each query saves the panel's condition
 * map in conditions.
 */
package nc.ui.eprk.querymodel;

import gbu.itf.foundation.querymodel.QueryDataPicker;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.querymodel.QueryModelUI;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.ui.pub.beans.ValueChangedListener;

import java.util.Map;
import java.util.regex.Pattern;

public class QueryPersonUI extends QueryModelUI {
	/**
	 * Matches six digits as year then month, with a non-zero first year digit; for example 202412
	 * matches, while 202413 and 099901 do not.
	 */
	public static Pattern YEARMONTH_PERIOD = Pattern.compile("^([1-9]{1}\\d{3})((0([1-9]{1}))|(1[0|1|2]))$");
	QueryDataPicker queryDataPicker = (QueryDataPicker) RemoteObjectUtil.getRemoteObjec("queryDataPicker",
			QueryDataPicker.class);
	private Map conditions;

	@Override
	public void onQuery() {
		super.onQuery();
		// Captured after the base query has run; this is the only place conditions is written.
		conditions = getContitionMap();
	}

	@Override
	public void postInit() {
		super.postInit();
		String pk_user = ClientENV.getInstance().getCurUser().getPk();
		String pk_org = ClientENV.getInstance().getCurOrg().getPk();
		UIRefPane orgRef = (UIRefPane) param_panel.findDependCom("pk_org");
		orgRef.getRefModel().addWherePart("( pk_org = '" + pk_org + "' or  pk_org in (select uservo.pk_org "
				+ "from eprk_user_group uservo where uservo.pk_user = '" + pk_user + "'))", false);

		UIRefPane infoorgRef = (UIRefPane) param_panel.findDependCom("pk_info_org");
		String pk_group = ((UIRefPane) param_panel.findDependCom("pk_org")).getRefPK();
		// Null yields 1=2, so the info-org list is empty. ZZZZ widens it to the sub-organisations
		// of every organisation linked to the user, and any other key to that group's own
		// sub-organisations.
		if (pk_group == null) {
			infoorgRef.getRefModel().addWherePart(" 1=2 ");
		} else if (!pk_group.trim().equals("ZZZZ")) {
			infoorgRef.getRefModel().addWherePart(" (pk_org in (select sub.pk_org from eprk_v_suborg sub where sub.root_org = '"
					+ pk_group + "')) ", true);
		} else {
			String sql = " select uservo.pk_org from eprk_user_group uservo where uservo.pk_user = '" + pk_user + "' ";
			infoorgRef.getRefModel().addWherePart(
					" pk_org in (select sub.pk_org from eprk_v_suborg sub where sub.root_org in ( " + sql + ") )", true);
		}
		// Clears any previous info-org choice so that it cannot fall outside the new filter.
		infoorgRef.setPK(null);

		orgRef.addValueChangedListener(new ValueChangedListener() {

			
			public void valueChanged(ValueChangedEvent event) {
				String pk_group = ((UIRefPane) param_panel.findDependCom("pk_org")).getRefPK();
				UIRefPane infoorgRef = (UIRefPane) param_panel.findDependCom("pk_info_org");
				// Same three-way choice as at startup, rerun on each change; the user key is read
				// again from ClientENV.
				if (pk_group != null) {
					if (!pk_group.trim().equals("ZZZZ")) {
						infoorgRef.getRefModel()
								.addWherePart(
										" (pk_org in (select sub.pk_org from eprk_v_suborg sub where sub.root_org = '" + pk_group
												+ "')) ", true);
					} else {
						String pk_user = ClientENV.getInstance().getCurUser().getPk();
						String sql = " select uservo.pk_org from eprk_user_group uservo where uservo.pk_user = '" + pk_user + "' ";
						infoorgRef.getRefModel().addWherePart(
								" pk_org in (select sub.pk_org from eprk_v_suborg sub where sub.root_org in ( " + sql + ") )",
								true);
					}
					infoorgRef.setPK(null);
				} else {
					infoorgRef.getRefModel().addWherePart(" 1=2 ");
					infoorgRef.setPK(null);
				}
			}
		});
	}
}
