/*
 * Manager screen for public-account contribution records, each attached to an Info_manageVO
 * collection task selected in the info table. The unit and account reference filters are set in
 * init, setFieldState and afterFieldChanger. Each of these filters is built on sub-units of the
 * client's organization whose billstatus is BACK. The account last chosen is kept in avo, so that
 * a later change of unit can clear an account that belongs elsewhere. Commit and report both check
 * the selected tasks' counts and totals, and saving checks the amount and rejects account code
 * 2001.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.clpc.BaseManagerUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.beans.UITextField;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;

import java.math.BigDecimal;
import java.util.HashMap;

import javax.swing.JOptionPane;

import nc.itf.eprk.CorpContr;
import nc.vo.eprk.AccounttypeVO;
import nc.vo.eprk.Corp_contrVO;
import nc.vo.eprk.CorporationVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.CorporationRefVO;

public class CorpContrUI extends BaseManagerUI {
	public CorpContr corpContr;
	/**
	 * Account loaded when pk_accounttype last changed, and null until then; afterFieldChanger
	 * compares its unit with a newly picked unit.
	 */
	AccounttypeVO avo = null;
	
	@Override
	public String[] getKeyFields() {
		return new String[] { "pk_org" };
	}
	
	@Override
	public void init() {
		super.init();
		//对参照过滤数据
		
		UIRefPane orgRef = (UIRefPane) getBillForm().getFormComponent("pk_org"); //返回表单元素组件
		String condtion ="select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '" + getClientENV().getPk_org() + "' and sub.billstatus = " + Billstatus.BACK.getShort() + "";
		String sql = 
			"select pk_org "+
				"from  sm_org  o where o.pk_org in  "+
		 		"(select CONNECT_BY_ROOT pk_org root_org  "+
		 			"from sm_org so  "+
					"where so.pk_org='" + getClientENV().getPk_org() + "' connect by prior so.pk_org= so.parent_pk) "+
				"and  o.pk_org!='0001' and o.org_level in (1,2)";	
		// Only units under the client's root organization whose billstatus is BACK can be picked.
		orgRef.getRefModel().addWherePart("pk_org in ("+condtion+")");
		
		UIRefPane accounttypeRef = (UIRefPane) getBillForm().getFormComponent("pk_accounttype"); //返回表单元素组件
		
		// Accounts get the same unit limit plus codes whose first character is 2; Oracle treats a
		// substr start of 0 as 1.
		accounttypeRef.getRefModel().addWherePart("pk_org in ("+condtion+") and substr(code,0,1) = 2  ");
		

	}
	
	@Override
	public Object newFormObject() {
		Corp_contrVO vo = new Corp_contrVO();
		// New records start in the INIT data status.
		vo.setDatastatus(Datastatus.INIT.getShort());
		//业务流程设置
		corpContr.getBusinessSet(getClientENV().getCurOrg().getPk());
		return vo;
	}
	
	public void onImport(){
		if(tempNodeMap == null){
			tempNodeMap = new HashMap<String,String>();
		}
		// Node id "6" is stored before the dialog opens, and the upload dialog is tied to the
		// current task through its pk_info_manage.
		tempNodeMap.put("id", "6");
		File_upUI fileupui = new File_upUI(getBusinesstype());
		fileupui.setPk_info_manage(getInfoBillObject().getPk_info_manage());
		ComponentUtil.showBillUI(this, "清单导入", fileupui, null, false, true);
		// Once the dialog returns, the list is queried again and the task header is reloaded, so
		// its recorded counts and totals include the imported rows.
		this.onQueryNoDialog();
		//导入后重新加载表头
		Info_manageVO vo = (Info_manageVO)infoManage.load(Info_manageVO.class,getInfoBillObject().getPk_info_manage());
		refreshInfoBillObject(vo);
	}
	
	@Override
	public boolean beforeCommit(){
		//判断申请人数不能为空校验
		int i = getInfoBillTable().getTable().getSelectedRowCount();
		// getOperCount receives the number of selected task rows; a non-empty message blocks the
		// commit and is shown, while an empty one goes on to isCompare.
		String str = corpContr.getOperCount(i);
		if(!str.equals("")){
			show_MSG_DLG(str);
			return false;
		}else{
			return isCompare();
		}
	}
	
	/**
	 * Applies the same gate as beforeCommit before reporting.
	 */
	public boolean beforeReport(){
		//判断申请人数不能为空校验
		int i = getInfoBillTable().getTable().getSelectedRowCount();
		String str = corpContr.getOperCount(i);
		if(!str.equals("")){
			show_MSG_DLG(str);
			return false;
		}else{
			return isCompare();
		}
	}
	
	/**
	 * Gathers messages across all selected tasks and shows them in one dialog; for example, a task
	 * applying for 3 with 2 recorded, a total of 100 and no recorded cash yields two lines.
	 */
	public boolean isCompare(){
		Object[] obj = getInfoBillTable().getSelectedObjects();
    	String error = "";
    	for(int i = 0;i<obj.length;i++){
    		Info_manageVO infovo = (Info_manageVO)obj[i];
    		// A zero applied count is reported instead of the count comparison, not as well as it.
    		if(infovo.getApply_persons().intValue() == 0){
    			error += "采集流水号: "+infovo.getSerial_no()+" 的[申请机构数]不能为0！\n";
    		}else if(!infovo.getApply_persons().equals(infovo.getRecord_persons())){
    			error += "采集流水号: "+infovo.getSerial_no()+" 的[申请机构数]与[已录入机构数]不一致！\n";
    		}
    		// Null recorded cash counts as zero, and compareTo ignores scale, so 100 and 100.00
    		// match.
    		if(infovo.getTotal_cash().compareTo(infovo.getRecord_cash()==null?BigDecimal.ZERO:infovo.getRecord_cash())!=0){
    			error += "采集流水号: "+infovo.getSerial_no()+" 的[缴费总额]与[已录入缴费总额]不一致！\n";
    		}
    	}
    	if(!error.equals("")){
    		show_MSG_DLG(error);
    		return false;
    	}else{
    		return true;
    	}
	}
	
	@Override
	public void afterFieldChanger(String fieldName) {
		if(fieldName.equals("pk_org")){
			String condtion = "";
            UIRefPane accounttypeRef = (UIRefPane) getBillForm().getFormComponent("pk_accounttype"); //返回表单元素组件
            // With a unit chosen, accounts are narrowed to that exact unit, excluding code 2001.
            if(getBillForm().getValue("pk_org")!= null){
	            condtion = "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"+ getClientENV().getPk_org() + "' and sub.billstatus = " + Billstatus.BACK.getShort() + "";
	    		String sql = 
	    			"select pk_org "+
	    				"from  sm_org  o where o.pk_org in  "+
	    		 		"(select CONNECT_BY_ROOT pk_org root_org  "+
	    		 			"from sm_org so  "+
	    					"where so.pk_org='" + getBillForm().getValue("pk_org") + "' connect by prior so.pk_org= so.parent_pk) "+
	    				"and  o.pk_org!='0001' and o.org_level in (1,2)";
	    		accounttypeRef.getRefModel().addWherePart("pk_org = '" +getBillForm().getValue("pk_org")+"' and substr(code,0,1) = 2 and code <> 2001");
	    		
	            //同时将之前该单位下所选择的账户内容置空
	    		String pk_org = ((OrgRefVO)getBillForm().getValue("pk_org")).getPk();
	    		// Clears the account only when the loaded account belongs to a different unit; if
	    		// no account has been loaded yet, the field is kept.
	    		if(avo !=null && !pk_org.equals(avo.getPk_org().getPk())){
	    			getBillForm().setValue("pk_accounttype", null);
	    		}
			}else{
				// With the unit cleared, accounts fall back to all eligible sub-units and the
				// account field is emptied.
				condtion = "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"+ getClientENV().getPk_org() + "' and sub.billstatus = " + Billstatus.BACK.getShort() + "";
				accounttypeRef.getRefModel().addWherePart("pk_org in ("+condtion+") and substr(code,0,1) = 2 and code <> 2001");
	    		getBillForm().setValue("pk_accounttype", null);
			}
		}
		if(fieldName.equals("pk_accounttype")){
			Object obj = getBillObject();
			if(getBillForm().getValue("pk_accounttype")!= null){
				String pk_info_manage = getInfoBillObject().getPk_info_manage();
	    		//获取当前账户主键以便做校验
	    		String pk_accounttype = ((AccounttypeRefVO)getBillForm().getValue("pk_accounttype")).getPk();
	    		// The account is loaded so that its unit can be copied to the form now and
	    		// compared on later unit changes.
	    		avo = (AccounttypeVO)corpContr.load(AccounttypeVO.class,pk_accounttype);
	    		//进行新增校验 (第一次录入)
	    		if(obj == null){
	    			if(!corpContr.notAccounttype(pk_info_manage,pk_accounttype)){
	    				show_MSG_DLG("同一个账户在同一个任务中不能存在多次缴费信息！ \n");
		    			getBillForm().setValue("pk_accounttype",null);
	    			}else{
	    				//其所属机构也得变
	    				getBillForm().setValue("pk_org", avo.getPk_org());
	    			}
	    		}else{
	    			//进行修改校验
		    		if(!pk_accounttype.equals(((Corp_contrVO)obj).getPk_accounttype().getPk())){
		    			if(!corpContr.notAccounttype(pk_info_manage,pk_accounttype)){
		    				show_MSG_DLG("同一个账户在同一个任务中不能存在多次缴费信息！ \n");
			    			getBillForm().setValue("pk_accounttype",null);
		    			}
		    		}
	    		}
	    	}
    	
		}

    }
	
	@Override
	public void validate() throws BusinessException {
		String error = "";
		//金额价格不能小于0
		  
        BigDecimal cash = (BigDecimal) getBillForm().getValue(
                "corp_contr");
        // A negative amount is cleared and noted, and all messages are thrown together as one
        // BusinessException.
        if (cash != null && cash.doubleValue() < 0) {
            error += "[金额]不能小于0！ \n";
            getBillForm().setValue("corp_contr",null);
        }
        //不允许缴费到未归属权益账户
		AccounttypeRefVO accRef = (AccounttypeRefVO) getBillForm().getValue("pk_accounttype");
		// A missing account yields a null code, so the 2001 check passes.
		String acc_code = accRef == null ? null : accRef.getCode();
		if("2001".equals(acc_code)){
			error += "未归属权益账户,不能直接缴费,请选择其他账户！\n";
		}
        if(!error.equals("")){
        	throw new BusinessException(error);
    	}
	}
	
	@Override
	public void setFieldState() {
		//设置卡片界面金额不能小于零
		
    	String condtion = "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"+ getClientENV().getPk_org() + "' and sub.billstatus = " + Billstatus.BACK.getShort() + "";
    	UITextField total_cash = (UITextField) getInfoBillForm().getFormComponent("total_cash");
        total_cash.setMinValue(BigDecimal.ZERO);	//设置最小值
        
    	UITextField corp_contr = (UITextField) getBillForm().getFormComponent("corp_contr");
        // Both amount fields reject values below zero at input.
        corp_contr.setMinValue(BigDecimal.ZERO);	//设置最小值
        
  		UIRefPane orgRef = (UIRefPane) getBillForm().getFormComponent("pk_org");
  		UIRefPane accounttypeRef =  (UIRefPane) getBillForm().getFormComponent("pk_accounttype");
       // Accounts are limited to the selected unit if there is one, and to the eligible sub-units
       // otherwise.
       if(orgRef.getRefPK() == null){
        	accounttypeRef.getRefModel().addWherePart("pk_org in ("+condtion+") and substr(code,0,1) = 2  ");
       }else{
            accounttypeRef.getRefModel().addWherePart("pk_org in ('"+getBillForm().getValue("pk_org")+"') and substr(code,0,1) = 2  ");
       	}
      if(getBillForm().getValue("pk_org") == null){
    	  getBillForm().setValue("pk_corporation.account_corp_no",null);
      }else{
    	  //根据单位(会计主体)带出相关的公司(参照不穿透)
    	  CorporationVO corpvo = corpContr.getAccount_corp(getBillForm().getValue("pk_org").toString());
    	  if(corpvo != null){
    		  CorporationRefVO corpRefvo = new CorporationRefVO();
    		  corpRefvo.setPk(corpvo.getPk_corporation());
    		  getBillForm().setValue("pk_corporation.account_corp_no",corpvo.getAccount_corp_no());
    		  getBillForm().setValue("pk_corporation",corpRefvo);
    	  }else{
    		  getBillForm().setValue("pk_corporation.account_corp_no","");
    		  getBillForm().setValue("pk_corporation",null);
    	  }
      }
	}
	
	@Override
	public boolean beforeInfoSave() {
		if (!super.beforeInfoSave())
			return false;
		
		return true;
	}
	
	@Override
	public boolean beforeSave() {
		if (!super.beforeSave())
			return false;
		BigDecimal corp_contr = (BigDecimal) getBillForm().getValue("corp_contr");
		// An empty amount is treated as zero, so it also goes to the confirmation below.
		if(corp_contr == null){
			corp_contr = BigDecimal.ZERO;
		}
		if(corp_contr.compareTo(BigDecimal.ZERO)<0){
			this.show_MSG_DLG("[缴费金额(元)]不能小于0!");
			return false;
		}
		if(corp_contr.compareTo(BigDecimal.ZERO)==0){
			// A zero amount saves only if the user answers Yes.
			if(this.show_YESNO_DLG("您是否确认[缴费金额(元)]为0!")!=JOptionPane.YES_OPTION){     
				return false;
			}
		}
		return true;
	}
	
	@Override
	public void onExport(){
		// Uses the same node id "6" as import.
		infoExport("公共账户缴费", "6", "CorpContr");
	}

	@Override
	public void onCommit() {
		// Any selected task with null recorded cash, or with cash whose integer part is zero (for
		// example 0.5), aborts before super.onCommit runs.
		for (int i = 0; i < getInfoBillTable().getSelectedObjects().length; i++) {
			Info_manageVO vo = (Info_manageVO) getInfoBillTable().getSelectedObjects()[i];
			if(vo.getRecord_cash() == null || vo.getRecord_cash().intValue() == 0){
				throw new BusinessException("已录入缴费总额不能为0！");
			}	
		}
		super.onCommit();
	}
}
