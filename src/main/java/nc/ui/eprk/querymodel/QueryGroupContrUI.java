/*
 * Limits the organisation reference on the query panel to two kinds of organisation: the client's
 * current organisation and any organisation linked to the current user in eprk_user_group. It does
 * this after the base class has finished its own setup. It then registers a listener that reads
 * the organisation key chosen on that reference whenever its value changes.
 */
package nc.ui.eprk.querymodel;

import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.querymodel.QueryModelUI;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.ui.pub.beans.ValueChangedListener;

public class QueryGroupContrUI extends QueryModelUI {

	@Override
	public void postInit() {
		super.postInit();
		
		String pk_user = ClientENV.getInstance().getCurUser().getPk();
		String pk_org = ClientENV.getInstance().getCurOrg().getPk();
		UIRefPane orgRef = (UIRefPane) param_panel.findDependCom("pk_org");
		orgRef.getRefModel().addWherePart("( pk_org = '" + pk_org + "' or  pk_org in (select uservo.pk_org " +
				"from eprk_user_group uservo where uservo.pk_user = '"+pk_user+"'))", false);
		
		orgRef.addValueChangedListener(new ValueChangedListener() {
			
			@Override
			public void valueChanged(ValueChangedEvent event) {
				String pk_group = ((UIRefPane) param_panel.findDependCom("pk_org")).getRefPK();
			}
		});
	}
}
