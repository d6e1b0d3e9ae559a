/*
 * Drives the screen for internal staff transfers, where each task record (Info_manageVO) holds
 * Inner_moveVO detail rows naming a person, the unit they leave and the unit they join. init
 * builds a SQL subquery of eligible source units and a person-status filter, and attaches them to
 * the pk_org and pk_person reference pickers. afterFieldChanger, beforeEdit and beforeAdd then
 * keep the pk_new_org picker in step with the chosen source unit. Before commit, report and
 * answer, each selected task's applied headcount is checked against its recorded headcount. Delete
 * and discard prompts look for details already in ANSWERED state, and onCommit either takes the
 * inherited commit or asks innerMove to set person status directly.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.clpc.BaseManagerUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.ArraySet;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;

import nc.itf.eprk.InnerMove;
import nc.vo.eprk.Belong_proportionVO;
import nc.vo.eprk.Business_setVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.Inner_moveVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.Movestatus;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.refvo.PersonRefVO;

public class InnerMoveUI extends BaseManagerUI{
    /**
     * Service facade used for every server-side load, query and check on this screen; it must be
     * set before init or any field event runs.
     */
    public InnerMove innerMove;

    @Override
    public String[] getKeyFields() {
        // The pair (pk_org, pk_person) is what this screen reports as a detail row's key fields.
        return new String[]{"pk_org","pk_person"};
    }

    /**
     * Person picked last in pk_person, reloaded from the server; the pk_org branch of
     * afterFieldChanger compares its unit with the form's current pk_org.
     */
    PersonVO fromvo = new PersonVO();   //原单位人员

    /**
     * SQL subquery text, filled once by init, listing units under the client's own org; the pk_org
     * and pk_person pickers are reset to it whenever no source unit is chosen.
     */
    String condtion = "";
    String condState = "";

    @Override
    public Object newFormObject() {
        // A new detail starts in NORMAL bill and data state with move status RECORD, and gets an
        // empty proportion set so child rows can be added at once.
        Inner_moveVO vo = new Inner_moveVO();
        vo.setBillstatus(Billstatus.NORMAL.getShort());
        vo.setDatastatus(Datastatus.NORMAL.getShort());
        vo.setMovestatus(Movestatus.RECORD.getShort());
        Set belongProportionSet = new ArraySet();
        vo.setBelong_proportion(belongProportionSet);
        return vo;
    }

    public Object newChildFormObject(Object obj,int index){
        // Only child table 0, the belong-proportion rows, is supported; its row points back
        // through source_bill to the parent transfer's key, and any other index yields null.
        if (index == 0) {
            Belong_proportionVO belongProportionVO = new Belong_proportionVO();
            belongProportionVO.setSource_bill(((Inner_moveVO)obj).getPk_inner_move());
            return belongProportionVO;
        }
        return null;
    }

    public void onImport(){
        if(tempNodeMap==null)
            tempNodeMap = new HashMap();
        // The same node id "7" is passed to infoExport in onExport.
        tempNodeMap.put("id","7");
        File_upUI fileUpUI = new File_upUI(this.getBusinesstype());
        fileUpUI.setPk_info_manage(getInfoBillObject().getPk_info_manage());

        ComponentUtil.showBillUI(this,"清单导入",fileUpUI,null,false,true);
        // After the import window closes, the list is queried again and the task is reloaded by
        // key, so counters changed by the import show on the current task.
        onQueryNoDialog();
        Info_manageVO vo=(Info_manageVO)infoManage.load(Info_manageVO.class,getInfoBillObject().getPk_info_manage() );
        refreshInfoBillObject(vo);
    }

    @Override
    public void onExport(){
        infoExport("人员内部调动","7","InnerMove");
    }

    @Override
    public void init() {
        super.init();

        // The sub-org must be in BACK state and also have a corporation row in BACK, SUM or
        // UNEDITBACK state.
        condtion += "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '" + getClientENV().getPk_org()
                    + "' and sub.billstatus = " + Billstatus.BACK.getShort()
                    + " and exists (select 1 from eprk_corporation c where c.pk_org = sub.pk_org "
                    + " and (c.billstatus = " + Billstatus.BACK.getShort()
                    + " or c.billstatus = " + Billstatus.SUM.getShort()
                    + " or c.billstatus = " + Billstatus.UNEDITBACK.getShort() + ") ) ";

        // Only people whose person_status is EFFECT or PLAN_KEEP can be picked for a transfer.
        condState = "person_status in ('"+PersonStatus.EFFECT.getShort()+"','"+PersonStatus.PLAN_KEEP.getShort()+"')";

        UIRefPane orgRef = (UIRefPane) getBillForm().getFormComponent("pk_org");
        orgRef.getRefModel().addWherePart("pk_org in (" + condtion + ")");

        UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent("pk_person");
        personRef.getRefModel().addWherePart("pk_org in (" + condtion + ") and "+condState);

        UIRefPane newOrgRef = (UIRefPane) getBillForm().getFormComponent("pk_new_org");
        // Until a source unit is chosen, the destination picker gets a filter on pk_org equal to
        // an empty string literal; beforeAdd and the pk_org-cleared branch set the same filter.
        newOrgRef.getRefModel().addWherePart("pk_org =''");
    }
    @Override
    public boolean beforeCommit() {
        // The server turns the number of selected task rows into a message; any non-empty message
        // cancels the commit before the headcount checks run.
        int i = getInfoBillTable().getTable().getSelectedRowCount();
        String str = innerMove.getOperCount(i);
        if(!str.equals("") ){
            show_MSG_DLG(str);
            return false;
        }
        return checkResult();
    }

    public boolean beforeReport() {
        // Same gate as beforeCommit, applied before reporting.
        int i = getInfoBillTable().getTable().getSelectedRowCount();
        String str = innerMove.getOperCount(i);
        if(!str.equals("") ){
            show_MSG_DLG(str);
            return false;
        }
        return checkResult();
    }

    private boolean checkResult() {
        StringBuffer errMsg = new StringBuffer();
        Object[] obj = getInfoBillTable().getSelectedObjects();
        for(int i=0;i<obj.length;i++){
            Info_manageVO infoManageVO = (Info_manageVO) obj[i];
            Integer recordPersons = infoManageVO.getRecord_persons();
            // A task with no recorded count is compared as 0, so applying for 3 with nothing
            // recorded gives the mismatch error.
            if (recordPersons == null)
                recordPersons = new Integer(0);
            // A zero application is reported on its own and skips the mismatch test for that task.
            if (infoManageVO.getApply_persons().intValue() == 0) {
                errMsg.append("采集流水号: "+infoManageVO.getSerial_no()+" 的申请人数不能为 0！\n");
            } else if(!infoManageVO.getApply_persons().equals(recordPersons)){
                errMsg.append("采集流水号为:");
                errMsg.append(infoManageVO.getSerial_no());
                errMsg.append(" 的申请人数与已录入人数不一致！\n");
        }
        }
        // Server-side answer checks for all selected tasks are added after the per-task headcount
        // errors, so one dialog shows both kinds.
        errMsg.append(innerMove.checkAllvoAnswers(obj));
        if (errMsg != null && !"".equals(errMsg.toString())) {
            show_MSG_DLG(errMsg.toString());
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void validate() throws BusinessException {
        String apply_date = (String) getBillForm().getValue("apply_date");

        // The date checks run only when an application date is entered, and then they need a
        // selected person.
        if (apply_date != null) {
            PersonRefVO prv = (PersonRefVO) getBillForm().getValue("pk_person");

            String pk_person = prv.getPk();
            PersonVO p = (PersonVO) innerMove.load(PersonVO.class,pk_person);
            String effect_date = p.getEffect_date();
            // Earlier apply_date for this person, if the server returns one; with a null map or
            // key only the effect-date check applies.
            Map map = innerMove.getApply_date(pk_person);
            String his_apply_date = null;
            if(map!=null){
                 his_apply_date = (String)map.get("apply_date");
             }

            // Dates are compared as strings, which gives date order only when both use the same
            // zero-padded format; an equal date passes.
            if (his_apply_date!=null && apply_date.compareTo(his_apply_date)<0) {
                throw new BusinessException("转移申请日期 要大于等于 转入本单位日期!");
            }
            if(apply_date.compareTo(effect_date)<0){
                throw new BusinessException("转移申请日期 要大于等于 人员生效日期!");
            }
        }
    }
    @Override
    public void afterFieldChanger(String fieldName){
        // Choosing a person fills the source unit from the person's own record, so the unit always
        // matches where that person currently is.
        if (fieldName.equals("pk_person")) {
            if(getBillForm().getValue("pk_person")!=null){
                String pk_person = ((PersonRefVO)getBillForm().getValue("pk_person")).getPk();
                fromvo = (PersonVO) innerMove.load(PersonVO.class,pk_person);
                getBillForm().setValue("pk_org",fromvo.getPk_org());
                getBillForm().setValue("pk_org.name",fromvo.getPk_org().getName());
                // If the server reports a conflicting record for this person, the message is shown
                // and the person is cleared, and the rest of this method is skipped.
                String error = innerMove.checkMutex((PersonRefVO)getBillForm().getValue("pk_person"));
                if(error!=null && !error.equals("")){
                    show_MSG_DLG(error);
                    getBillForm().setValue("pk_person",null);
                    return;
                }
            }
            else{
                // Clearing the person does not clear the destination unit automatically, so both
                // its key and its name are cleared here.
                getBillForm().setValue("pk_new_org",null);//组织需单独置空
                getBillForm().setValue("pk_new_org.name",null);
            }
        }

        if (fieldName.equals("pk_org")) {
            UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent("pk_person");
            if(getBillForm().getValue("pk_org")!=null){
                // With a source unit chosen, the person picker is narrowed to that unit plus the
                // same status filter.
                personRef.getRefModel().addWherePart("pk_org = '" + getBillForm().getValue("pk_org")+ "' and "+condState);

                //联席单位不可以为原单位
                String pk_org = ((OrgRefVO) getBillForm().getValue("pk_org")).getPk();
                // Destination candidates are sub-orgs under the client's group_org in BACK, SUM or
                // UNEDITBACK state, other than the source unit, that also have a corporation row
                // in one of those states.
                String orgCondition = "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"
                                      + getClientENV().getValue("group_org") + "' and ( sub.billstatus = "
                                      + Billstatus.BACK.getShort() + " or sub.billstatus = " + Billstatus.SUM.getShort()
                                      + " or sub.billstatus = " + Billstatus.UNEDITBACK.getShort()
                                      + " )  and sub.pk_org<>'"+pk_org+"'"
                                      + " and exists (select 1 from eprk_corporation c where c.pk_org = sub.pk_org "
                                      + " and (c.billstatus = " + Billstatus.BACK.getShort()
                                      + " or c.billstatus = " + Billstatus.SUM.getShort()
                                      + " or c.billstatus = " + Billstatus.UNEDITBACK.getShort() + ") ) ";
                UIRefPane orgRef = (UIRefPane) getBillForm().getFormComponent("pk_new_org");
                orgRef.getRefModel().addWherePart("pk_org in (" + orgCondition + ")");
            }
            else{
                // Removing the source unit widens the person picker back to every eligible unit
                // and drops the chosen person.
                personRef.getRefModel().addWherePart("pk_org in (" + condtion + ") and "+condState);

                getBillForm().setValue("pk_person",null);
                //转入单位的wherePart
                UIRefPane orgRef = (UIRefPane) getBillForm().getFormComponent("pk_new_org");
                // With no source unit, the destination picker goes back to the filter that init
                // and beforeAdd use.
                orgRef.getRefModel().addWherePart("pk_org = ''");

            }

            //改变转走申请单位，人员置空
            if(fromvo.getPk_org()!=null){
                // If the source unit now differs from the unit of the last loaded person, that
                // person is cleared; the comparison is made against the string form of the current
                // pk_org value, or an empty string when none is set.
                String org_pre = fromvo.getPk_org().getPk();
                String org_sub = "";
                if (getBillForm().getValue("pk_org")!=null) {
                    org_sub = getBillForm().getValue("pk_org").toString();
                }
                if(!org_pre.equals(org_sub)){
                    getBillForm().setValue("pk_person",null);
                }
            }
        }
        if (fieldName.equals("pk_new_org")) {
            if(getBillForm().getValue("pk_org")!=null){
                String pk_org = ((OrgRefVO) getBillForm().getValue("pk_org")).getPk();
                innerMove.getGroup_org(pk_org);
                String orgCondition = "";
                // The destination filter is rebuilt as in the pk_org branch, still leaving out the
                // source unit.
                orgCondition = "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"
                               + getClientENV().getValue("group_org") + "' and ( sub.billstatus = "
                               + Billstatus.BACK.getShort() + " or sub.billstatus = " + Billstatus.SUM.getShort()
                               + " or sub.billstatus = " + Billstatus.UNEDITBACK.getShort()
                               + " )  and sub.pk_org<>'"+pk_org+"'"
                               + " and exists (select 1 from eprk_corporation c where c.pk_org = sub.pk_org "
                               + " and (c.billstatus = " + Billstatus.BACK.getShort()
                               + " or c.billstatus = " + Billstatus.SUM.getShort()
                               + " or c.billstatus = " + Billstatus.UNEDITBACK.getShort() + ") ) ";
                //转入单位参照过滤
                UIRefPane orgRef = (UIRefPane) getBillForm().getFormComponent("pk_new_org");
                orgRef.getRefModel().addWherePart("pk_org in (" + orgCondition + ")");
            }
        }
    }

    public void onToAnswer(){//回复
        Info_manageVO infovo = getInfoBillObject();
        // Same headcount rule as checkResult, applied only to the task now open; here a failure
        // throws instead of showing a dialog.
        Integer recordPersons = infovo.getRecord_persons();
        if (recordPersons == null)
            recordPersons = new Integer(0);
        StringBuffer errMsg = new StringBuffer();
        if (infovo.getApply_persons().intValue() == 0) {
            errMsg.append("申请人数不能为 0！\n");
        } else if(!infovo.getApply_persons().equals(recordPersons)){
            errMsg.append(" 申请人数与已录入人数不一致！\n");
        }
        if (errMsg.length()>0) {
            throw new BusinessException(errMsg.toString());
        }

        // The server runs toAnswer and returns the updated task, which replaces the one shown
        // before the list is queried again.
        infovo = (Info_manageVO)process("toAnswer",new Object[]{infovo});
        refreshInfoBillObject(infovo);
        onQueryNoDialog();
    }

    @Override
    public void  setFieldState(){
        // When no source unit is set, the person picker is reset to the full eligible-unit filter.
        OrgRefVO org = (OrgRefVO) getBillForm().getValue("pk_org");
        UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent("pk_person");
        if(org==null){
            personRef.getRefModel().addWherePart("pk_org in (" + condtion + ") and "+condState);
        }
    }

    public boolean beforeEdit() {
        // Expects pk_org to be filled, as it is on a saved detail, and sets the destination filter
        // to leave out that unit before editing starts.
        String pk_org = ((OrgRefVO) getBillForm().getValue("pk_org")).getPk();
        innerMove.getGroup_org(pk_org);
        String orgCondition = "";
        orgCondition = "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"
                       + getClientENV().getValue("group_org") + "' and ( sub.billstatus = "
                       + Billstatus.BACK.getShort() + " or sub.billstatus = " + Billstatus.SUM.getShort()
                       + " or sub.billstatus = " + Billstatus.UNEDITBACK.getShort()
                       + " )  and sub.pk_org<>'"+pk_org+"'"
                       + " and exists (select 1 from eprk_corporation c where c.pk_org = sub.pk_org "
                       + " and (c.billstatus = " + Billstatus.BACK.getShort()
                       + " or c.billstatus = " + Billstatus.SUM.getShort()
                       + " or c.billstatus = " + Billstatus.UNEDITBACK.getShort() + ") ) ";
        //转入单位参照过滤
        UIRefPane orgRef = (UIRefPane) getBillForm().getFormComponent("pk_new_org");
        orgRef.getRefModel().addWherePart("pk_org in (" + orgCondition + ") ");
        return true;
    }

    public boolean beforeAdd() {
        //转入单位参照 的wherePart
        UIRefPane orgRef = (UIRefPane) getBillForm().getFormComponent("pk_new_org");
        orgRef.getRefModel().addWherePart("pk_org = ''");
        return true;
    }

    /**
     * Inner-move details of the tasks last checked before discard or delete; set to null when the
     * user declines the prompt.
     */
    List inner_moves = null;
    /**
     * 作废前判断是否存在"同意接收"的调动明细记录
     */
    public boolean beforeInfoDiscard() {
        Object[] objs = getInfoBillTable().getSelectedObjects();
        // With no selected task the discard goes ahead without any check.
        if(objs.length>0){
            inner_moves = innerMove.getInnerMove(objs);
            // A prompt appears only when some detail under the selected tasks is ANSWERED;
            // otherwise the discard is allowed silently.
            if(checkInner_move(inner_moves)){
                if(show_YESNO_DLG("该任务下存在\"同意接收\"的人员内部调动记录，是否确认将该任务作废？")==JOptionPane.YES_OPTION){
                    return true;
                }else{
                    inner_moves = null;
                    return false;
                }
            }
        }
        return true;
    }

    public boolean beforeInfoDelete() {
        Object[] objs = getInfoBillTable().getSelectedObjects();
        // Same check as beforeInfoDiscard, but guarded by a null test on the selection instead of
        // a length test.
        if(objs!=null){
            inner_moves = innerMove.getInnerMove(objs);
            if (checkInner_move(inner_moves)) {
                if(show_YESNO_DLG("该任务下存在\"同意接收\"的人员内部调动记录，是否确认将该任务删除？")==JOptionPane.YES_OPTION){
                    return true;
                }else{
                    inner_moves = null;
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean beforeDelete(){
        // With one row, the delete needs a 0 to go on, for an ANSWERED row as for any other.
        // Several rows get a single prompt, worded by whether any is ANSWERED.
        // With no rows the delete is allowed.
        Object[]  obj = billTable.getSelectedObjects();
        if(obj.length==1){
            Inner_moveVO vo = (Inner_moveVO)obj[0];
            if(Movestatus.ANSWERED.getShort().intValue() == vo.getMovestatus().intValue()){
                if(show_YESNO_DLG("该记录为\"同意接收\"状态，是否确认将该记录删除？")!=JOptionPane.YES_OPTION){
                    return false;
                }
            }else{
                if(show_YESNO_DLG("是否确定删除")!=JOptionPane.YES_OPTION){
                    return false;
                }
            }

        }else if(obj.length>1){
            boolean exist = false;
            for(int i=0;i<obj.length;i++){
                // The scan stops at the first ANSWERED row, since one is enough to pick the
                // stronger wording.
                if(Movestatus.ANSWERED.getShort().intValue() == ((Inner_moveVO)obj[i]).getMovestatus().intValue()){
                    exist = true;
                    break;
                }
            }
            if(exist){
                if(show_YESNO_DLG("记录中有\"同意接收\"状态的记录，是否确认删除？")!=JOptionPane.YES_OPTION){
                    return false;
                }else{
                    return true;
                }
            }else{
                // The prompt includes the row count, so selecting 4 rows names 4 records.
                if(show_YESNO_DLG("是否确定删除所选" + obj.length + "条记录!")!=JOptionPane.YES_OPTION){
                    return false;
                }else{
                    return true;
                }
            }
        }
        return true;
    }
    @Override
    public void onDelete(){
        // In form view only the open record is deleted; in list view all selected rows go to the
        // server in one deleteAll call.
        if (currentView == "FORM") {
            delete(billObject);
            getBillTable().handleDeletedObject(billObject);
        } else {
            Object[] seletedObject = getBillTable().getSelectedObjects();
            process("deleteAll",new Object[]{seletedObject});
            getBillTable().handleDeleteAllObject(seletedObject);
        }
        // In either case the screen returns to the parent task and the button states are
        // refreshed.
        switchEditMainView(infoBillObject);
        changeButtonState();
    }

    /**
     * 检查明细记录中是否存在同意接收的记录
    */
    private boolean checkInner_move(List vos){
        // Returns true at the first ANSWERED detail; an empty list gives false.
        boolean flag = false;
        for (Iterator iterator = vos.iterator(); iterator.hasNext();) {
            Inner_moveVO vo = (Inner_moveVO) iterator.next();
            if(Movestatus.ANSWERED.getShort().intValue() == vo.getMovestatus().intValue()){
                flag = true;
                break;
            }
        }
        return flag;
    }

    public void onRefresh(){
       // Reloads the current task by building the query string from the task object's string form.
       List list = innerMove.query(" from Info_manageVO vo where vo.id='"+getInfoBillObject()+"' ");
       // If the task still exists it is redisplayed in card view; otherwise the screen returns to
       // the list and queries again.
       if(list.size()>0){
           Info_manageVO infovo = (Info_manageVO)list.get(0);
           refreshInfoBillObject(infovo);
           onInfoCard();
       }else{
           onInfoReturn();
           onInfoQuery();
       }
    }

    @Override
    public void onCommit(){
        beforeCommit();
        // The business settings for the client's org decide the commit route: only a non-null
        // setting with is_inner_move true takes the inherited commit.
        Business_setVO businessvo= innerMove.getBusinessSet(getClientENV().getPk_org());
        boolean flag = false;
        if(businessvo!=null && businessvo.getIs_inner_move()){
            flag= true;
        }
        if(flag){
            super.onCommit();
        }else{
            Object[] obj = getInfoBillTable().getSelectedObjects();
            // Otherwise the keys of the selected tasks are collected in selection order.
            String[] pk_infomanage = new String[obj.length];
            for(int i=0;i<obj.length;i++){
                Info_manageVO vo = (Info_manageVO)obj[i];
                pk_infomanage[i] = vo.getPk_info_manage();
            }
            // The server sets the person status for those tasks and returns the updated objects,
            // and each one replaces its row in the table.
            Object[] returnObject = innerMove.setInnerMovePsnStatus(pk_infomanage);
            for(int i=0;i<returnObject.length;i++){
               getInfoBillTable().updateTableObject(returnObject[i]);
            }
            // With exactly one returned task it also becomes the task shown in the form.
            if(returnObject.length==1)
                refreshInfoBillObject((Info_manageVO)returnObject[0]);
            getInfoBillTable().getTable().updateUI();
        }
    }
}
