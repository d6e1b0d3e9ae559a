/*
 * Maintains freeze and thaw records for employees' contracts within the collection-package
 * workflow. init limits the org and person references to sub-orgs of the user's org, and
 * setFieldState narrows the person reference by contract status once rows exist. Picking a person
 * loads their PersonVO into fromvo, which later field changes read to clear a mismatched org and
 * to derive after_status. Commit and report both first ask the service about the selected row
 * count, then check each selected package's applicant counts.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.clpc.BaseManagerUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.vo.foundation.BusinessException;

import java.util.HashMap;

import javax.swing.JComboBox;

import org.apache.commons.lang.StringEscapeUtils;

import nc.itf.eprk.FreezeThaw;
import nc.vo.eprk.Freeze_thawVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.ContrStatus;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.refvo.PersonRefVO;

/**
 * 员工冻结解冻
 */
public class FreezeThawUI extends BaseManagerUI {

	public FreezeThaw freezeThaw;
	/**
	 * Person last picked in the form; it starts empty, so its getters may return null before any
	 * pick.
	 */
	PersonVO fromvo = new PersonVO();
	/**
	 * Sub-org subquery built in init and reused by setFieldState as the pk_org IN list.
	 */
	String condtion = "";
	/**
	 * Limits the person reference to EFFECT and PLAN_KEEP persons.
	 */
	String personStatus = "";
	@Override
	public String[] getKeyFields() {
		return new String[] { "pk_person","pk_org"};
	}
	@Override
	public void init() {
		super.init();
		UIRefPane orgRef = (UIRefPane) getBillForm().getFormComponent(
				"pk_org");
		// The client org key is escaped through quoteValue before it is joined into the SQL text.
		condtion += "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"
				+ quoteValue(getClientENV().getPk_org())
				+ "' and sub.billstatus = "+Billstatus.BACK.getShort();
		orgRef.getRefModel().addWherePart("pk_org in (" + condtion + ")");

		UIRefPane personRef=(UIRefPane)getBillForm().getFormComponent("pk_person");
		personStatus=" person_status in ('"+PersonStatus.EFFECT.getShort()+"','"+PersonStatus.PLAN_KEEP.getShort()+"') ";
		personRef.getRefModel().addWherePart("pk_org in (" + condtion + ") and "+personStatus);
	}
	
	@Override
	public Object newFormObject() {
		Freeze_thawVO vo = new Freeze_thawVO();
		vo.setPk_org(getClientENV().getPk_org());
		return vo;
	}

	// 导入清单
	public void onImport() {
		// Template id "15" is put into tempNodeMap for the import dialog. After the dialog
		// returns, the list is queried again and the package reloaded so the pending and imported
		// counts are current.
		if (tempNodeMap == null) {
			tempNodeMap = new HashMap();
		}
		// 导入id
		tempNodeMap.put("id", "15");
		File_upUI fileupui = new File_upUI(getBusinesstype());
		fileupui.setPk_info_manage(getInfoBillObject().getPk_info_manage());
		ComponentUtil.showBillUI(FreezeThawUI.this, "清单导入", fileupui, null,
			false, true);
		onQueryNoDialog();

		// 更新主表中待导入数，已导入数
		Info_manageVO vo = (Info_manageVO) infoManage.load(Info_manageVO.class,
				getInfoBillObject().getPk_info_manage());
		refreshInfoBillObject(vo);
	}

	// 导出模板
	@Override
	public void onExport() {
		// Uses the same template id "15" as onImport.
		infoExport("员工续期冻结、解冻", "15", "FreezeThaw");
	}
	
	/**
	 * Builds one message per bad package, for zero applicants or applicants differing from
	 * recorded persons (for example 5 against 3). All messages are shown together, and any message
	 * makes it return false.
	 */
	public boolean check(){
		Object[] obj = getInfoBillTable().getSelectedObjects();
		String error = "";
		for (int i = 0; i < obj.length; i++) {
			Info_manageVO infovo = (Info_manageVO) obj[i];
			if (infovo.getApply_persons().intValue() == 0) {
				error += "采集流水号："+infovo.getSerial_no() + "的[申请人数]不能为0！\n";
			}else if (!infovo.getApply_persons().equals(infovo.getRecord_persons())) {
				error += "采集流水号："+infovo.getSerial_no() + "的[申请人数]与[已录入人数]不一致！\n";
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
		//校验所选记录数
		int i=getInfoBillTable().getTable().getSelectedRowCount();
		// A non-empty string from getOperCount is treated as a rejection: it is shown, and commit
		// stops before check runs.
		String str = freezeThaw.getOperCount(i);
		if(!str.equals("")){
			show_MSG_DLG(str);
			return false;
		}
		return check(); 
	}

	public boolean beforeReport() {
		//校验所选记录数
		int i=getInfoBillTable().getTable().getSelectedRowCount();
		// Same row-count and package checks as beforeCommit, applied before reporting.
		String str = freezeThaw.getOperCount(i);
		if(!str.equals("")){
			show_MSG_DLG(str);
			return false;
		}
		return check(); 
	}
	@Override
	public void validate() throws BusinessException {

	}
	
	@Override
	public void afterFieldChanger(String fieldName){
		// Copies the picked person's org and contract status into the form, then runs the
		// mutual-exclusion check; a non-empty message clears pk_person again.
		if(fieldName.equals("pk_person") && getBillForm().getValue("pk_person")!=null){
			String pk_person = ((PersonRefVO)getBillForm().getValue("pk_person")).getPk();
			fromvo = (PersonVO)freezeThaw.load(PersonVO.class, pk_person);
			getBillForm().setValue("pk_org", fromvo.getPk_org());
			// 设置合同状态
			JComboBox box=(JComboBox)getBillForm().getFormComponent("cont_status");
			box.setSelectedItem(fromvo.getContr_status());
			//检测员工互斥条件
			String error = freezeThaw.checkMutex((PersonRefVO)getBillForm().getValue("pk_person"));
			if(!error.equals("")&&error!=null){
				show_MSG_DLG(error);
				getBillForm().setValue("pk_person",null);
				return;
			}
		}
		// Switching to an org other than the picked person's clears pk_person; a cleared org
		// compares as "" and also clears it.
		if(fieldName.equals("pk_org") && fromvo.getPk_org()!=null && fromvo.getPk_org()!=null ){
			String org_pre = fromvo.getPk_org().getPk();
			String org_sub = "";
			if(getBillForm().getValue("pk_org")!=null)
			org_sub = getBillForm().getValue("pk_org").toString();
			if(!org_pre.equals(org_sub)){
				getBillForm().setValue("pk_person", null);
			}
		}
		if(fieldName.equals("cont_status") && getBillForm().getValue("pk_person")!=null){
			//冻结
			if(fromvo.getContr_status().intValue()==ContrStatus.NORMAL.getShort().intValue()){
				getBillForm().setValue("after_status", ContrStatus.PAUSE.getShort());
			}else{
				getBillForm().setValue("after_status", ContrStatus.NORMAL.getShort());
			}
		}
	}
	
	//设置编辑项
	@Override
	public void setFieldState(){
		// Once rows exist, the person reference is limited to the first row's person's contract
		// status, so every row in a batch shares one status; with no rows the filter is 1 = 1.
		// With no org chosen the sub-org subquery applies, otherwise only the selected org.
		boolean hasInput = getBillTable().getModel().getRows().size() > 0 ;
		String contrStatus="";
		if(!hasInput){
			contrStatus=" 1 = 1 ";//初始化可以选取正常、暂停、停保的员工
		}else{
			Freeze_thawVO vo=(Freeze_thawVO)getBillTable().getModel().getRow(0);
			contrStatus=" contr_status = '"+quoteValue(vo.getPk_person().getContr_status())+"'";
		}
		UIRefPane orgRef=(UIRefPane)getBillForm().getFormComponent("pk_org");
		if(orgRef.getRefPK()==null){
			UIRefPane personRef= (UIRefPane)getBillForm().getFormComponent("pk_person");
			String where="pk_org in ("+condtion+") and "+personStatus+" and "+contrStatus;
			personRef.getRefModel().addWherePart(where);
		}else{
			UIRefPane personRef= (UIRefPane)getBillForm().getFormComponent("pk_person");
			String where="pk_org in ('"+quoteValue(getBillForm().getValue("pk_org"))+"') and "+personStatus+" and "+contrStatus;
			personRef.getRefModel().addWherePart(where);
		}
	}
	
	/**
	 * Copies the first row's statuses into the form and locks both fields, so later rows keep the
	 * same transition.
	 */
	public void afterAdd() {
		boolean hasInput = getBillTable().getModel().getRows().size() > 0 ;
		if(hasInput){
			Freeze_thawVO vo=(Freeze_thawVO)getBillTable().getModel().getRow(0);
			getBillForm().setValue("cont_status", vo.getCont_status());
			getBillForm().setValue("after_status", vo.getAfter_status());
			String[] formField = {"cont_status","after_status"};
			eidtableField(formField, false);
		}
	}
	
	public void eidtableField(String[] formField, boolean flag) {
		for (int i = 0; i < formField.length; i++) {
			getBillForm().setFieldEditable(formField[i], flag);
		}
	}

	/**
	 * Escapes single quotes for SQL literals; String.valueOf turns null into the text "null".
	 */
	private static String quoteValue(Object value) {
		return StringEscapeUtils.escapeSql(String.valueOf(value));
	}
}
