/*
 * Handles person activation and deregistration records that belong to an information-collection
 * package. The organisation and person references are filtered to the client's sub-organisations
 * and to four person statuses. `afterFieldChanger` validates each person or requested status
 * change as it is entered. `beforeSave` repeats the status check against a freshly loaded person.
 * `check`, run before commit, verifies the head counts of the selected packages, and import/export
 * go through node id "59".
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.clpc.BaseManagerUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.vo.eprk.refvo.OrgRefVO;

import java.util.HashMap;
import java.util.List;

import nc.itf.eprk.PersonActivate;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.Person_activateVO;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.enumtype.PersonStatusAltered;
import nc.vo.eprk.refvo.PersonRefVO;

import org.apache.commons.lang.StringUtils;

public class PersonActivateUI extends BaseManagerUI {

	/**
	 * Proxy used for `checkMutex`, `queryByInfoManager` and `load` below.
	 */
	public PersonActivate personActivate;
	
	/**
	 * Computed when the instance is constructed, so it uses the client organisation current at
	 * that time.
	 */
	String orgCondition = "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '" + getClientENV().getPk_org() + "'";
	/**
	 * These are the same four statuses that `afterFieldChanger` accepts for a chosen person.
	 */
	String condState = " person_status in ( " + 
			PersonStatus.EFFECT.getShort() + "," + 
			PersonStatus.CANCEL.getShort() + "," + 
			PersonStatus.OUT.getShort() + "," + 
			PersonStatus.RETIR_DRAW_OVER.getShort() + " ) ";
	
	@Override
	public Object newFormObject() {
		Person_activateVO vo = new Person_activateVO();
		vo.setPk_org(getClientENV().getPk_org());
		return vo;
	}

	@Override
	public void init() {
		super.init();
		
		// 組織參照過濾 組織權限
		UIRefPane orgRef = (UIRefPane) getBillForm().getFormComponent("pk_org");
		orgRef.getRefModel().addWherePart("pk_org in (" + orgCondition + ")");
		//参保人员参照过滤
		UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent("pk_person");
		// Persons are limited both to the client's sub-organisations and to the statuses in
		// `condState`.
		personRef.getRefModel().addWherePart("pk_org in (" + orgCondition + ")  and " + condState);
	}
	
	@Override
	public void setFieldState() {
		
		OrgRefVO orgRef = (OrgRefVO) getBillForm().getValue("pk_org");
		UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent("pk_person");
		// With no organisation chosen, the person reference falls back to the whole
		// sub-organisation set; otherwise it is narrowed to exactly the chosen `pk_org`.
		if(orgRef == null){
			String orgCompSql = "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '" + getClientENV().getPk_org() + "'";
			personRef.getRefModel().addWherePart("pk_org in (" + orgCompSql + ") and " + condState);
		}else{
			personRef.getRefModel().addWherePart("pk_org = '"+orgRef.getPk()+"' and " + condState);
		} 
	}
	
	@Override
	public boolean beforeCommit() {
		//审核时校验
		return check();
	}
	/**
	 * 审核检查
	 * @return
	 */
	public boolean check(){
		// Every selected package is checked and the errors are collected into one dialog; an empty
		// selection passes. For example, 5 applied and 4 recorded reports a mismatch, while 0
		// applied reports the zero error instead.
		Object [] obj = getInfoBillTable().getSelectedObjects();
		String error = "";
		for (int i = 0; i < obj.length; i++) {
			Info_manageVO infovo = (Info_manageVO)obj[i];
			if(infovo.getApply_persons() == 0){
				error += "采集流水号："+infovo.getSerial_no()+"的[申请人数]不能为0！\n" ;
			}else
			if(!infovo.getApply_persons().equals(infovo.getRecord_persons())){
				error += "采集流水号："+infovo.getSerial_no()+"的[申请人数]与[已录入人数]不一致！\n" ;
			}
		}
		if(!error.equals("")){
			show_Err_DLG(error);
			return false;
		}
		return true;
	}
	
	@Override
	public void afterFieldChanger(String fieldName) {
		Info_manageVO fromObject = (Info_manageVO) getInfoBillForm().getFormObject();
		// Changing the organisation re-applies the person filter for the new value.
		if("pk_org".equals(fieldName)){
			UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent("pk_person");
			setFieldState();
		}
		if("pk_person".equals(fieldName)){
			PersonRefVO person = (PersonRefVO) getBillForm().getValue("pk_person");
			//校验人员状态
			if(person != null){
				// A person outside the four allowed statuses is rejected, and both `pk_person` and
				// `person_status` are cleared.
				if (!person.getPerson_status().equals(PersonStatus.EFFECT.getShort()) && 
						!person.getPerson_status().equals(PersonStatus.CANCEL.getShort()) && 
						!person.getPerson_status().equals(PersonStatus.OUT.getShort()) && 
						!person.getPerson_status().equals(PersonStatus.RETIR_DRAW_OVER.getShort())) {
					getBillForm().setValue("pk_person", null);
					getBillForm().setValue("person_status", null);
					show_Err_DLG("当前人员状态不是生效和已注销状态，不能进行激活/注销业务操作！");
					return;
				}

				// Any non-empty text from `checkMutex` is shown and the person is cleared, so no
				// status or organisation is copied.
				String error = personActivate.checkMutex(person);
				if(!error.equals("") &&  error != null){

					show_MSG_DLG(error);
					getBillForm().setValue("pk_person", null);
					getBillForm().setValue("person_status", null);
					return;
				}
				// On acceptance the form takes the person's status and organisation.
				getBillForm().setValue("person_status", person.getPerson_status());
				getBillForm().setValue("pk_org", person.getPk_org());
			}
		}
		
		//校验人员状态，避免保存时才校验的麻烦
		if("person_status_alter".equals(fieldName)){
			Short person_status_alter = (Short) getBillForm().getValue("person_status_alter");
			PersonRefVO person = (PersonRefVO) getBillForm().getValue("pk_person");
			if(person != null && person_status_alter != null){
				// Each of the four current status codes allows only one `person_status_alter`
				// value; any other value shows an error and clears the field.
				short temp = person.getPerson_status();
				if(temp == 0 && person_status_alter.shortValue() != 1){
					show_Err_DLG("当前人员状态是生效状态，只能进行注销业务操作！");
					getBillForm().setValue("person_status_alter", null);
					return;
				}
				else if(temp == 11 && person_status_alter.shortValue() != 0){
					show_Err_DLG("当前人员状态是已注销状态，只能进行激活业务操作！");
					getBillForm().setValue("person_status_alter", null);
					return;
				}
				else if(temp == 4 && person_status_alter.shortValue() != 0){
					show_Err_DLG("当前人员状态是转出状态，只能进行激活业务操作！");
					getBillForm().setValue("person_status_alter", null);
					return;
				}
				else if(temp == 8 && person_status_alter.shortValue() != 0){
					show_Err_DLG("当前人员状态是领取终止状态，只能进行激活业务操作！");
					getBillForm().setValue("person_status_alter", null);
					return;
				}
				
				// Only for a package that already has a key: the new alter value must equal that
				// of the first existing record, so one package never mixes the two operations.
				if(fromObject != null && StringUtils.isNotBlank(fromObject.getPk_info_manage())){
					List<Person_activateVO> personActivates = personActivate.queryByInfoManager(fromObject);
					if(personActivates != null && !personActivates.isEmpty() && !personActivates.get(0).getPerson_status_alter().equals(person_status_alter)){
						getBillForm().setValue("person_status_alter", null);
						show_Err_DLG("同一信息采集包中只能全部为激活或全部为注销！");
					}
				}
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	public void onImport() {
		  // Sets node id "59" in `tempNodeMap`, then opens the import UI bound to the current
		  // package. Afterwards it requeries and reloads the package so its counts refresh.
		  if (tempNodeMap == null) {
           tempNodeMap = new HashMap();
       }
		tempNodeMap.put("id","59");
      File_upUI fileupui=new File_upUI(this.getBusinesstype());
      fileupui.setPk_info_manage(this.getInfoBillObject().getPk_info_manage());
      ComponentUtil.showBillUI(this, "清单导入", fileupui, null, false, true);
      onQueryNoDialog();
      Info_manageVO vo=(Info_manageVO)infoManage.load(Info_manageVO.class, this.getInfoBillObject().getPk_info_manage());
      refreshInfoBillObject(vo);
   }
	
	 public void onExport() {
		    this.infoExport("人员激活,注销","59", "PersonActivate");
	 }
	 
	 @Override
		public boolean beforeSave() {		
			if (!super.beforeSave()) {
				return false;
			}
			// The form is committed before its values are read, so the checks see the edited
			// person and status.
			getBillForm().commit();		
			
			Info_manageVO fromObject = (Info_manageVO) getInfoBillForm().getFormObject();
			PersonRefVO person = (PersonRefVO) getBillForm().getValue("pk_person");
			Short person_status_alter = (Short) getBillForm().getValue("person_status_alter");
			
			// The person is loaded again by key, so the check uses the stored status rather than
			// the reference snapshot.
			PersonVO  personVO = (PersonVO) personActivate.load(PersonVO.class, person.getPrimaryKey());
			
			// Each subtraction test is an equality check; for example, a stored effective status
			// combined with an activation request is rejected.
			if (personVO.getPerson_status() - PersonStatus.EFFECT.getShort() == 0 && 
						person_status_alter - PersonStatusAltered.ACTIVATED.getShort() == 0) {
				show_Err_DLG("该人员状态为生效状态,只能进行注销业务操作!");
				return false;
			}
			if (personVO.getPerson_status() - PersonStatus.CANCEL.getShort() == 0 && 
						person_status_alter - PersonStatusAltered.LOGOUT.getShort() == 0) {
				show_Err_DLG("该人员状态为终止状态,只能进行激活业务操作!");
				return false;
			}
			if (personVO.getPerson_status() - PersonStatus.OUT.getShort() == 0 && 
					person_status_alter - PersonStatusAltered.LOGOUT.getShort() == 0) {
				show_Err_DLG("该人员状态为终止状态,只能进行激活业务操作!");
				return false;
			}
			if (personVO.getPerson_status() - PersonStatus.RETIR_DRAW_OVER.getShort() == 0 && 
					person_status_alter - PersonStatusAltered.LOGOUT.getShort() == 0) {
				show_Err_DLG("该人员状态为终止状态,只能进行激活业务操作!");
				return false;
			}
			
			return true;
		}
	
}
