/*
 * Backs the keep return form, which sends kept persons back to their original plan, together with
 * its info-bill list. init builds two SQL fragments: condtion selects sub-orgs under the client's
 * root org whose billstatus is BACK, and condState admits persons in PLAN_KEEP status. These
 * fragments narrow the org and person reference lists. Picking a person loads it into fromvo,
 * copies its org into the form and runs a mutex check. Changing the org re-scopes the person list
 * and drops a person whose loaded org no longer matches. On the list side, rows are imported,
 * exported and checked for head counts before commit or report.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.clpc.BaseManagerUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.util.ComponentUtil;

import java.util.HashMap;

import nc.itf.eprk.KeepReturn;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.Keep_returnVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.refvo.PersonRefVO;

public class KeepReturnUI extends BaseManagerUI{
	public KeepReturn keepReturn;
	/**
	 * The last person loaded in afterFieldChanger, kept to decide whether a later org change still
	 * fits that person.
	 */
	PersonVO fromvo =  new PersonVO();
	/**
	 * SQL subquery text built in init and reused by every person-reference filter.
	 */
	String condtion = "";
	 String condState = "";
	 @Override
	 public String[] getKeyFields(){
			String[] fields = new String[2];
			fields[0] = "pk_person";
			fields[1] = "pk_org";
			return fields;
		}
	 @Override
	 public void init(){
		 super.init();
		 UIRefPane orgRef = (UIRefPane) getBillForm().getFormComponent(
					"pk_org");
		 // For client org O1 this becomes "select sub.pk_org from eprk_v_suborg sub where
		 // sub.root_org = 'O1' and sub.billstatus = " followed by the BACK code.
		 condtion += "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"
					+ getClientENV().getPk_org() + "' and sub.billstatus = "+Billstatus.BACK.getShort();
		 condState = "person_status in ( " + PersonStatus.PLAN_KEEP.getShort() +")";
		 orgRef.getRefModel().addWherePart(
					"pk_org in (" + condtion + ")");
		 UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent(
					"pk_person");
		 personRef.getRefModel().addWherePart(
					"pk_org in (" + condtion + ") and " + condState );
	 }
	@Override
	public Object newFormObject() {
		Keep_returnVO vo = new Keep_returnVO();
		vo.setPk_org(this.getClientENV().getPk_org());
		return vo;
	}

	/**
	 * 清单导入
	 */
	public void onImport() {
		// tempNodeMap is inherited and created on first use.
		if (tempNodeMap == null) {
			tempNodeMap = new HashMap<>();
		}
		// Same node id "14" that onExport passes to infoExport.
		tempNodeMap.put("id", "14");// 节点编号
		File_upUI fileupui = new File_upUI(getBusinesstype());
		fileupui.setPk_info_manage(getInfoBillObject().getPk_info_manage());
		ComponentUtil.showBillUI(this, "清单导入", fileupui, null, false, true);
		// After the dialog closes, the list is re-queried and the current info bill reloaded so
		// its counts reflect the imported rows.
		onQueryNoDialog();
		Info_manageVO vo = (Info_manageVO) infoManage.load(
				Info_manageVO.class, getInfoBillObject().getPk_info_manage());
		refreshInfoBillObject(vo);
	}


	@Override
	public void onExport() {
		infoExport("保留人员回原计划","14", "KeepReturn"); 
	}
	public boolean check(){
		// Each selected row needs apply_persons that is nonzero and equal to record_persons. For
		// example, 5 applied against 4 recorded adds a mismatch line, and all lines are shown in
		// one dialog.
		Object[] obj = getInfoBillTable().getSelectedObjects();
		String error = "";
		for (int i = 0; i < obj.length; i++) {
			Info_manageVO infovo = (Info_manageVO) obj[i];
			if (infovo.getApply_persons().intValue() == 0) {
				error += "采集流水号: "+ infovo.getSerial_no() + " 的 [申请人数] 不能为 0 ! \n";
			} else if (!infovo.getApply_persons().equals(infovo.getRecord_persons())) {
				error += "采集流水号: "+ infovo.getSerial_no() + " 的 [申请人数] 与 [已录入人数] 不一致 ! \n";
			}
		}
		if (!error.equals("")) {
			show_MSG_DLG(error);
			return false;
		}
		return true;
	}
	@Override
	public boolean beforeCommit() {
		int i = getInfoBillTable().getTable().getSelectedRowCount();
		// The service decides from the selected row count whether the operation is allowed, and
		// any non-empty message blocks it.
		String str = keepReturn.getOperCount(i);
		if (!str.equals("")) {
			this.show_MSG_DLG(str);
			return false;
		}
		return check();
	}
	public boolean beforeReport() {
		// Same gating as beforeCommit.
		int i = getInfoBillTable().getTable().getSelectedRowCount();
		String str = keepReturn.getOperCount(i);
		if (!str.equals("")) {
			this.show_MSG_DLG(str);
			return false;
		}
		return check();
	}
	@Override
	public void afterFieldChanger(String fieldName) {
		if(fieldName.equals("pk_person") && getBillForm().getValue("pk_person") != null){
			// The full person is loaded so its org can be copied into the form.
			String pk_person = ((PersonRefVO)getBillForm().getValue("pk_person")).getPk();
			fromvo = (PersonVO)keepReturn.load(PersonVO.class, pk_person );
			getBillForm().setValue("pk_org", fromvo.getPk_org()); 
			// A non-empty result from checkMutex is shown and the person selection is cleared.
			String error = keepReturn.checkMutex((PersonRefVO)getBillForm().getValue("pk_person"));
	    	if(!error.equals("") && error != null){
	    		this .show_MSG_DLG(error);
	    		getBillForm().setValue("pk_person", null);
	    		return ;
	    	}
		}
		if(fieldName.equals("pk_org")){
			UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent(
				"pk_person");
			// With an org chosen, persons are limited to that org. Without one, the list falls
			// back to the whole sub-org scope and the person is cleared.
			if(getBillForm().getValue("pk_org")!=null ){
			 personRef.getRefModel().addWherePart(
						"pk_org = '" + getBillForm().getValue("pk_org") + "' and " + condState );
			}else{
				 personRef.getRefModel().addWherePart(
							"pk_org in (" + condtion + ") and "+ condState );
				 getBillForm().setValue("pk_person", null);
			}
			 // If the loaded person's org differs from the selected org, the person is cleared.
			 // For example, if fromvo is in org A and the user picks B, pk_person becomes null.
			 if(fromvo.getPk_org()!=null && fromvo.getPk_org()!=null ){
				 String org_pre = fromvo.getPk_org().getPk();
				 String org_sub = "";
				 if(getBillForm().getValue("pk_org")!=null){
				 	 org_sub = getBillForm().getValue("pk_org").toString();
				 }
				 if(!org_pre.equals(org_sub)){
					 getBillForm().setValue("pk_person", null);
				 }
			 }
		}
	}
	@Override
	public void setFieldState() {
	    // When no org is set, the person reference is reset to the whole sub-org scope.
	    UIRefPane orgRef = (UIRefPane)getBillForm().getFormComponent( "pk_org");
		if(orgRef.getRefPK() ==null){
			UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent(
					"pk_person");
			 personRef.getRefModel().addWherePart(
						"pk_org in (" + condtion + ") and "+ condState );
		}
	}
	
}
