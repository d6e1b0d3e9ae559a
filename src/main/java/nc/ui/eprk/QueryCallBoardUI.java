/*
 * Narrows the organization pickers of a notice query screen to organizations linked to the current
 * user, and builds the list's starting filter from them. It also lets the user fill the first
 * child tab with organizations chosen in a dialog. init narrows the "vo.pk_org" group picker, then
 * narrows the "pk_org" picker to sub-organizations of the chosen group. A listener repeats that
 * second step each time the group changes. getInitWhere reads both pickers to choose one of three
 * filters. onAddline on tab 0 replaces every child row with rows built by createNotice_bList.
 */
package nc.ui.eprk;

import gbu.itf.foundation.BaseBusiness;
import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.sm.OrgVO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import nc.itf.eprk.Notice;
import nc.ui.eprk.dialog.AddMultiOrgDialog;
import nc.vo.eprk.NoticeVO;
import nc.vo.eprk.Notice_bVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Checktype;

public class QueryCallBoardUI extends CallBoardUI {

    /**
     * Returned as the business proxy, and also used by onAddline to query candidate organizations.
     */
    public Notice notice;
    
    /**
     * Filled on first use by getSimpleBusiness and reused after that.
     */
    private SimpleBusiness simpleBusiness;

    @Override
    public BaseBusiness getBusinessProxy() {
        return notice;
    }

    @Override
    public String getBillDefName() {
        return "QueryCallBoard";
    }

    @Override
    public void init() {
        super.init();
        String pk_user = getClientENV().getCurUser().getPk();
        String pk_org = getClientENV().getPk_org() ;
        UIRefPane orgRef = (UIRefPane) getQueryCardPanel().getFieldJComponent("vo.pk_org");
        // The group picker offers the login organization plus every organization mapped to the
        // current user in eprk_user_group.
        orgRef.getRefModel().addWherePart("pk_org ='"+pk_org+"' or pk_org in (select uservo.pk_org from eprk_user_group uservo where uservo.pk_user = '"+pk_user+"')");
        
        UIRefPane infoorgRef = (UIRefPane) getQueryCardPanel().getFieldJComponent("pk_org");
        String pk_group = ((UIRefPane) getQueryCardPanel().getFieldJComponent("vo.pk_org")).getRefPK();
        // When no group is chosen yet, the client value "group_org" is used and written back into
        // the picker, so the filter below and getInitWhere both see it.
        if(pk_group == null) orgRef.setPK(pk_group = (String) getClientENV().getValue("group_org")); // the query starts on the user's group
        // For ZZZZ, the info-org picker allows sub-organizations of any root organization the user
        // belongs to. For any other group, it allows only sub-organizations of that group.
        if(pk_group.trim().equals("ZZZZ")){
            String sql = " select uservo.pk_org from eprk_user_group uservo where uservo.pk_user = '"+pk_user+"' ";
            infoorgRef.getRefModel().addWherePart(" pk_org in (select sub.pk_org from eprk_v_suborg sub where sub.root_org in ( "+sql+") )",true);
        }else{
            infoorgRef.getRefModel().addWherePart( " (pk_org in (select sub.pk_org from eprk_v_suborg sub where sub.root_org = '"+pk_group+"')) " , true) ;
        }
        // Clears the earlier selection, which may no longer fall inside the new filter.
        infoorgRef.setPK(null);
        
        // Repeats the narrowing from init on each group change, so the info-org choices always
        // follow the selected group.
        orgRef.addValueChangedListener(new ValueChangedListener() {
            @Override
            public void valueChanged(ValueChangedEvent paramValueChangedEvent) {
                String pk_group = ((UIRefPane) getQueryCardPanel().getFieldJComponent("vo.pk_org")).getRefPK();
                UIRefPane infoorgRef = (UIRefPane) getQueryCardPanel().getFieldJComponent("pk_org");
                if(pk_group!= null){
                    
                    if(pk_group.trim().equals("ZZZZ")){
                        String pk_user = ClientENV.getInstance().getCurUser().getPk();
                        String sql = " select uservo.pk_org from eprk_user_group uservo where uservo.pk_user = '"+pk_user+"' ";
                        infoorgRef.getRefModel().addWherePart(" pk_org in (select sub.pk_org from eprk_v_suborg sub where sub.root_org in ( "+sql+") )",true);
                    }else{
                        infoorgRef.getRefModel().addWherePart( " (pk_org in (select sub.pk_org from eprk_v_suborg sub where sub.root_org = '"+pk_group+"')) " , true) ;
                    }
                    infoorgRef.setPK(null);
                    
                }else{
                    // With no group selected, " 1=2 " matches no rows, so the info-org picker
                    // offers nothing.
                    infoorgRef.getRefModel().addWherePart(" 1=2 ");
                    infoorgRef.setPK(null);
                }
            }
        }) ;
    }

    @Override
    public String getInitWhere() {

        String pk_user = getClientENV().getCurUser().getPk();
        String pk_org = getClientENV().getPk_org() ;
        String pk_group = ((UIRefPane) getQueryCardPanel().getFieldJComponent("vo.pk_org")).getRefPK();
        String infoorg_org = ((UIRefPane) getQueryCardPanel().getFieldJComponent("pk_org")).getRefPK();
        // ZZZZ with an info organization chosen gives " 1=1 ", which adds no restriction here.
        if(pk_group!=null && pk_group.toString().trim().equals("ZZZZ") && infoorg_org!=null && !infoorg_org.toString().equals("")){
            return " 1=1 ";
        }else if(pk_group!=null && (pk_group==null || !pk_group.toString().trim().equals("ZZZZ"))){
            return " pk_org ='"+pk_org+"' or pk_org in (select sub.pk_org from OrgSub sub where sub.root_org = '"+pk_group+"')";
        }else{
            // Reached when the group is null, or is ZZZZ with no info organization chosen. It
            // allows sub-organizations of the login organization or of any group organization of
            // the user.
            String sql = "select  uservo.pk_org from UserGroupVO uservo where uservo.pk_user = '" + pk_user + "'";
            return " pk_org in ( select sub.pk_org from OrgSub sub where sub.root_org ='"+pk_org +"' or sub.root_org in (  " + sql
                    + " ))";
        }

    }

    @Override
    public SimpleBusiness getSimpleBusiness() {
        // The remote object is looked up once and cached in the field.
        if (simpleBusiness == null) {
            simpleBusiness = (SimpleBusiness) RemoteObjectUtil.getRemoteObjec("simpleBusiness",SimpleBusiness.class);
        }
        return simpleBusiness;
    }
    
    @Override
    public void onAddline() {
        int i = getBillForm().getTab().getSelectedIndex();
        // Only tab 0 is handled here; every other tab falls back to the inherited add-line.
        switch (i) {
        case 0:
            // Candidates are organizations whose one_level_org is one of the user's group
            // organizations and whose billstatus is BACK, ordered by org_code.
            List orgList = notice.query(" from OrgVO vo where vo.one_level_org in  (select uservo.pk_org from UserGroupVO uservo where uservo.pk_user = '" + getClientENV().getCurUser().getPk() + "')" +" and billstatus = "+Billstatus.BACK.getShort() + "   order by vo.org_code");
            List oldlist = getBillForm().getChildBillTables()[0].getModel().getRows();
            // Collects the PKs already on tab 0 so the dialog opens with them pre-selected.
            Set oldpk_orgSet = new HashSet();
            Iterator iterator = oldlist.iterator();
            while (iterator.hasNext()) {
                Notice_bVO bvo = (Notice_bVO) iterator.next();
                oldpk_orgSet.add(bvo.getPk_org().getPk());
            }
            
            AddMultiOrgDialog obtainDialog = new AddMultiOrgDialog(this, (OrgVO[]) orgList.toArray(new OrgVO[0]));
            obtainDialog.setSelected(oldpk_orgSet);
            ComponentUtil.center(obtainDialog);
            obtainDialog.setVisible(true);
            // Runs only when the dialog is confirmed. Both the VO's child set and the table are
            // cleared and then refilled from the same list, so they stay in step. The final
            // selection replaces the old rows, and organizations the user unchecked are dropped.
            if (obtainDialog.isExe()) {
                NoticeVO vo = (NoticeVO) getBillForm().getFormObject();
                vo.getNotice_bset().clear();
                getBillForm().getChildBillTables()[0].clear();
                List selectList = obtainDialog.getSelectedOrgs();
                List noticeblist = createNotice_bList(vo, selectList);
                vo.getNotice_bset().addAll(noticeblist);
                getBillForm().getChildBillTables()[0].addAll(noticeblist);
            }
            break;
        default:
            super.onAddline();
            break;
        }
    }
    /**
     * Builds one child row per organization through newChildFormObject(vo, 0). Each row carries an
     * OrgRefVO copied from the OrgVO's pk, code and name, with check type NOCHECKED. An empty list
     * gives an empty result.
     */
    private List createNotice_bList(NoticeVO vo, List orgList) {

        List noticeblist = new ArrayList();
        Iterator iterator = orgList.iterator();
        while (iterator.hasNext()) {
            OrgVO orgvo = (OrgVO) iterator.next();
            Notice_bVO bvo = (Notice_bVO) newChildFormObject(vo, 0);
            OrgRefVO orgRefVO = new OrgRefVO();
            orgRefVO.setPk(orgvo.getPk_org());
            orgRefVO.setCode(orgvo.getOrg_code());
            orgRefVO.setName(orgvo.getOrg_name());
            bvo.setPk_org(orgRefVO);
            bvo.setCheck_type(Checktype.NOCHECKED.getShort());
            noticeblist.add(bvo);

        }
        return noticeblist;
    }

}
