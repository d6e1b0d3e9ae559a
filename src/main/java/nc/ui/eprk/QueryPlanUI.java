/*
 * Restricts a plan query screen's trust_code and pk_plan pickers, and its initial list filter, to
 * organizations mapped to the current user in eprk_user_group. The business proxy is found by
 * reflection on the public field "plan".
 */
package nc.ui.eprk;

import gbu.itf.foundation.BaseBusiness;
import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.beans.UIRefPane;

import nc.itf.eprk.Plan;

public class QueryPlanUI extends PlanUI {

    public Plan plan;
    
    public transient SimpleBusiness simpleBusiness;
    
    @Override
    public void init() {
        super.init();
        String pk_user = getClientENV().getCurUser().getPk();
        UIRefPane orgRef = (UIRefPane) getQueryCardPanel().getFieldJComponent("trust_code");
        orgRef.getRefModel().addWherePart(" pk_org in (select uservo.pk_org from eprk_user_group uservo where uservo.pk_user = '"+pk_user+"')");
        
        UIRefPane planRef = (UIRefPane) getQueryCardPanel().getFieldJComponent("pk_plan");
        planRef.getRefModel().addWherePart(" pk_org in (select uservo.pk_org from eprk_user_group uservo where uservo.pk_user = '"+pk_user+"')");
    }
    
    @Override
    public String getInitWhere() {
        super.getInitWhere();
        String pk_org = getClientENV().getPk_org(); 
        String pk_user = getClientENV().getCurUser().getPk();
        plan.getGroup_org(pk_org);
        // Only records whose pk_org is one of the user's group organizations are listed at first.
        return " vo.pk_org in (select uservo.pk_org from UserGroupVO uservo where uservo.pk_user = '" + pk_user + "') ";
    }

    @Override
    public BaseBusiness getBusinessProxy() {
        String businessName = "plan";
        try {
            // Class.getField sees only public fields, so "plan" must stay public. Any lookup
            // failure is rethrown wrapped in a RuntimeException.
            return (BaseBusiness) this.getClass().getField(businessName).get(this);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

    }

}
