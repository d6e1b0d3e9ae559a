/*
 * Manages contribution lines of the KEEPCONTR contract type on a master/detail screen, with
 * collection tasks as info headers and per-person lines in a bill form. init limits the
 * organization, person and account-type references with a subquery of sub-organizations under the
 * client's root organization; that subquery is kept in condtion and reused by setFieldState and
 * afterFieldChanger. check compares applied persons and totals with recorded ones before commit or
 * report. validate rejects negative amounts and repeated account types within a task through the
 * KeepContr service, and beforeSave asks for confirmation on zero amounts or paused persons.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.clpc.BaseManagerUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.beans.UITextField;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.vo.foundation.BusinessException;

import java.math.BigDecimal;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import nc.itf.eprk.KeepContr;
import nc.vo.eprk.Contr_listVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.ContrStatus;
import nc.vo.eprk.enumtype.Contrtype_status;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

@SuppressWarnings("all")
public class KeepContrUI extends BaseManagerUI {
	
	public KeepContr keepContr;
    
	@Override
	public String[] getKeyFields(){
		return new String[]{"pk_person","pk_org"};
	}
	
	/**
	 * Person last picked in afterFieldChanger; when pk_org changes, its organization is compared
	 * with the new one to decide whether the picked person must be cleared.
	 */
	PersonVO fromvo = new PersonVO();
	/**
	 * Sub-organization subquery text, built in init and embedded in later reference filters.
	 */
	String condtion = "";
	
    @Override
    public Object newFormObject() {
    	// New lines start with NORMAL bill status, INIT data status and the KEEPCONTR contract
    	// type.
    	Contr_listVO vo = new Contr_listVO();
    	vo.setBillstatus(Billstatus.NORMAL.getShort());
    	vo.setDatastatus(Datastatus.INIT.getShort());
    	vo.setContr_type(Contrtype_status.KEEPCONTR.getShort());
        return vo;
    }

    @Override
    public void init() {
        // The parent init runs first so that the form components looked up below already exist.
        super.init();
        
        // 设置参照条件
        condtion += "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"+getClientENV().getPk_org()+"' and sub.billstatus = "+Billstatus.BACK.getShort();
        
        // Sub-organizations are those whose root is the client's organization and whose billstatus
        // is BACK.
        UIRefPane orgRef = (UIRefPane) this.getBillForm().getFormComponent("pk_org");
        orgRef.getRefModel().addWherePart("pk_org in ("+condtion+")");
        
        UIRefPane personRef = (UIRefPane) this.getBillForm().getFormComponent("pk_person");
        // Persons are further limited to PLAN_KEEP status.
        personRef.getRefModel().addWherePart("pk_org in ("+condtion+") and person_status = '"+PersonStatus.PLAN_KEEP.getShortCode()+"' ");
        
        UIRefPane accountRef = (UIRefPane) this.getBillForm().getFormComponent("pk_accounttype");
        accountRef.getRefModel().addWherePart("pk_org in ("+condtion+") and substr(code,0,1) = 4 ");
        
        ((JLabel) getInfoBillForm().getLabelcomponent().get("total_cash")).setText("个人缴费总额");
    }
    
    /**
	 * 清单导入
	 */
	public void onImport(){
		// Creates tempNodeMap lazily, then sets the node id before the upload page opens.
		if(tempNodeMap==null){
			tempNodeMap = new HashMap();
        }
        tempNodeMap.put("id", "17");
        //弹出文件上传页面,让用户选择文件
        
        File_upUI fileUpUI = new File_upUI(getBusinesstype());
        // The upload page is tied to the current task so that imported rows attach to it.
        fileUpUI.setPk_info_manage(getInfoBillObject().getPk_info_manage());
        
        ComponentUtil.showBillUI(this,"清单导入",fileUpUI,null,false,true);

        //刷新信息头数据
        this.onQueryNoDialog();
        // Reloads the task header after the import so that its recorded counts and totals show the
        // imported rows.
        Info_manageVO vo = (Info_manageVO) this.infoManage.load(Info_manageVO.class, getInfoBillObject().getPk_info_manage());
        this.refreshInfoBillObject(vo);		
	}
	
	@Override
	public void setFieldState() {
    	// Sets a floor of zero on the header total and on the line amount. The account-type
    	// reference is then narrowed to the chosen organization, or to the whole subquery when
    	// none is chosen, in which case the person filter is also reapplied.
    	UITextField total_cash = (UITextField) getInfoBillForm().getFormComponent("total_cash");
    	total_cash.setMinValue(BigDecimal.ZERO);
    	
    	UITextField cash = (UITextField) getBillForm().getFormComponent("cash");
    	cash.setMinValue(BigDecimal.ZERO);
    	
    	String currOrg = null;
    	if(getBillForm().getValue("pk_org")!=null){
    		currOrg = getBillForm().getValue("pk_org").toString();					
    	}else{
    		UIRefPane personRef = (UIRefPane) this.getBillForm().getFormComponent("pk_person");
    		personRef.getRefModel().addWherePart("pk_org in ("+condtion+") and person_status = '"+PersonStatus.PLAN_KEEP.getShortCode()+"' ");
    	}

    	UIRefPane accRef = (UIRefPane) this.getBillForm().getFormComponent("pk_accounttype");
    	accRef.getRefModel().addWherePart(currOrg != null ? "pk_org ='"+currOrg+"' and substr(code,0,1) = 4" : "pk_org in ("+condtion+") and substr(code,0,1) = 4 ");

    }
	
	/**
	 * 在发起之前调用方法
	 */
	@Override
	public boolean beforeCommit(){
		
		// The service judges the selected row count; any non-empty message blocks the commit and
		// is shown before check runs.
		int i =this.getInfoBillTable().getTable().getSelectedRowCount();
		String str=keepContr.getOperCount(i);
		if(!str.equals("")){
			show_MSG_DLG(str);
			return false;
		}
		
		return check();
	}
	/**
	 * 在统计之前调用方法
	 */
	public boolean beforeReport(){
		
		// Same gate as beforeCommit, applied before reporting.
		int i =this.getInfoBillTable().getTable().getSelectedRowCount();
		String str=keepContr.getOperCount(i);
		if(!str.equals("")){
			show_MSG_DLG(str);
			return false;
		}
		
		return check();
	}
	
	/**
	 * 校验数据
	 * @return
	 */
	public boolean check(){
		// Gathers problems for all selected tasks and shows them in one dialog. Recorded values
		// that are null count as zero. Applied persons must be set, non-zero and equal to recorded
		// persons, and a null header total skips the cash check. For example, 5 applied and 4
		// recorded adds a mismatch line.
		StringBuffer errMsg = new StringBuffer();
		
		Object[] obj = this.getInfoBillTable().getSelectedObjects();
		for(int i = 0;i<obj.length;i++){
			Info_manageVO infoManageVO = (Info_manageVO) obj[i];
			
			Integer recordPersons = infoManageVO.getRecord_persons();
			BigDecimal recordTotalCash = infoManageVO.getRecord_cash();
			
			if(recordPersons==null){
				recordPersons = new Integer(0);
			}
			if (recordTotalCash == null) {
				recordTotalCash = BigDecimal.ZERO;
			}
			
			if (infoManageVO.getApply_persons() == null || infoManageVO.getApply_persons().intValue() == 0) {
				errMsg.append("采集流水号: " + infoManageVO.getSerial_no() + " 的[申请人数]不能为0！\n");
			} else {					
				if (!infoManageVO.getApply_persons().equals(recordPersons)) {
					errMsg.append("采集流水号为:");
					errMsg.append(infoManageVO.getSerial_no()).append(" 的[申请人数]与[已录入人数]不一致！\n");
				}
			}

			// compareTo ignores scale, so 100.0 and 100.00 count as equal, where equals would
			// treat them as different.
			if (infoManageVO.getTotal_cash() != null && infoManageVO.getTotal_cash().compareTo(recordTotalCash) != 0) {
				errMsg.append("采集流水号为:");
				errMsg.append(infoManageVO.getSerial_no()).append(" 的[个人缴费总额]和[已录入个人缴费总额]不一致！\n");
			}
		}
		if (errMsg != null && !"".equals(errMsg.toString())) {
			this.show_MSG_DLG(errMsg.toString());
			return false;
		}
		return true;
	}

	@Override
	public void validate() throws BusinessException {
		// A null amount throws at once. Other problems collect in errMsg and are thrown together,
		// and each offending field is cleared.
		StringBuffer errMsg = new StringBuffer();
		
		String pk_info_manage = getInfoBillObject().getPk_info_manage();
		Contr_listVO vo = (Contr_listVO)getBillForm().getFormObject();
		BigDecimal cash = vo.getCash();
		String pk_person = vo.getPk_person().getPk();
		
		String acc_code = ((AccounttypeRefVO)getBillForm().getValue("pk_accounttype")).getCode();
		if (cash == null) {
			throw new BusinessException("[缴费金额]不能为空！\n");
		}
		if (cash.compareTo(BigDecimal.ZERO) == -1) {
			errMsg.append("[缴费金额]不能小于0！\n");
			getBillForm().setValue("cash", null);
		}
		
		// A new line always gets the duplicate account check. An edited line is checked only when
		// its account type changed, so it cannot clash with its own stored record.
		Object obj = getBillObject();
		if(obj == null){
			if(!keepContr.notAccounttype(pk_person, pk_info_manage,acc_code)){
				errMsg.append("同一个账户在同一个任务中不能存在多次缴费信息！ \n");
				getBillForm().setValue("pk_accounttype", null);
			}
		}else{
			if(!acc_code.equals(((Contr_listVO)obj).getPk_accounttype().getCode())){
				if(!keepContr.notAccounttype(pk_person, pk_info_manage,acc_code)){
					errMsg.append("同一个账户在同一个任务中不能存在多次缴费信息！\n");
					getBillForm().setValue("pk_accounttype", null);
				}
			}else{
				if(((Contr_listVO)obj).getCash().compareTo((BigDecimal)getBillForm().getValue("cash"))==0){
				}
			}
		}
		if(!"".equals(errMsg.toString())){
			throw new BusinessException(errMsg.toString());
		}
	}

	@Override
	public boolean beforeSave() {
		// Refuses negative amounts. A zero amount needs a YES answer, and a positive amount for a
		// person whose contribution status is PAUSE also needs a YES answer.
		super.beforeSave();
		//判断缴费金额(元)是否大于0
		BigDecimal corp_contr = (BigDecimal)getBillForm().getValue("cash");
		if(corp_contr.compareTo(BigDecimal.ZERO)<0){
			show_MSG_DLG("[缴费金额(元)]不能小于0!");
			return false;
		}else if(corp_contr.compareTo(BigDecimal.ZERO)==0){
			int ret3 = show_YESNO_DLG("您是否确认[缴费金额(元)]为0!");
			if(ret3==JOptionPane.YES_OPTION){
				return true;
			}else{
				return false;
			}
		}else{
			// 续期缴费状态为冻结时需确认是否缴费
			PersonRefVO pvo = (PersonRefVO)getBillForm().getValue("pk_person");
			if(pvo!=null &&ContrStatus.PAUSE.getShort().equals(pvo.getContr_status())){
				int ret = show_YESNO_DLG("该账户续期缴费状态为冻结状态，请确认是否进行缴费！");
				if(ret!=JOptionPane.YES_OPTION){
					return false;
				}
			}

			return true;
		}
	}

	/**
	 * 当某个字段发生改变触发的操作覆盖父类的afterFieldChanger(String fieldName)方法
	 * 
	 * @param fieldName
	 */
	@Override
	public void afterFieldChanger(String fieldName) {
		// When a person is picked, the person is loaded, the organization is filled in if empty,
		// and checkMutex is run; a non-empty result clears the person and stops further handling.
		if (fieldName.equals("pk_person") && getBillForm().getValue("pk_person") != null) {
			String pk_person = ((PersonRefVO) getBillForm().getValue("pk_person")).getPk();
			fromvo = (PersonVO) keepContr.load(PersonVO.class, pk_person);
			// 如果选择了人员同时设置相应组织
			if (getBillForm().getValue("pk_org") == null) {
				getBillForm().setValue("pk_org", fromvo.getPk_org());
			}
			//判断该员工是否被申报在其它任务中
			String error = keepContr.checkMutex((PersonRefVO) getBillForm().getValue("pk_person"));
			if (error != null && !error.equals("")) {
				show_MSG_DLG(error);
				this.getBillForm().setValue("pk_person", null);
				return;
			}
		}

		// When the organization changes, the person filter is reapplied, and clearing the
		// organization also clears the person.
		if (fieldName.equals("pk_org")) {
			UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent("pk_person");
			if (getBillForm().getValue("pk_org") != null) {
				personRef.getRefModel().addWherePart("pk_org = '" + getBillForm().getValue("pk_org") + "' and person_status in ( "+PersonStatus.PLAN_KEEP.getShort()+")");
			} else {
				personRef.getRefModel().addWherePart("pk_org in (" + condtion + ") and person_status in ( "+PersonStatus.PLAN_KEEP.getShort()+")");
				this.getBillForm().setValue("pk_person", null);
			}
			// A person loaded from organization A is cleared when the organization becomes B, or
			// when it is emptied, which makes org_sub "".
			if (fromvo.getPk_org() != null) {
				String org_pre = fromvo.getPk_org().getPk();
				String org_sub = "";
				if (getBillForm().getValue("pk_org") != null) {
					org_sub = getBillForm().getValue("pk_org").toString();
				}
				if (!org_pre.equals(org_sub)) {
					getBillForm().setValue("pk_person", null);
				}
			}
		}
	}
	
	@Override
	public boolean beforeInfoSave() {
		// Defers entirely to the parent check and adds nothing.
		if(!super.beforeInfoSave()){
			return false;
		}
		
		return true;
	}
	
	@Override
   public void onExport(){
      // Exports the task headers with a title, the same node id used by import, and the KeepContr
      // name.
      this.infoExport("保留账户缴费","17","KeepContr");
		
	}

}
