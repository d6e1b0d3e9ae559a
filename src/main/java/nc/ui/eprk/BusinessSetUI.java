/*
 * Edits business settings: the list shows only the settings of the group org that the service
 * returns for the client org, and saving is refused when the is_assets flag changes while the
 * service counts pending new-person entries for the org.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;

import nc.itf.eprk.BusinessSet;
import nc.vo.eprk.Business_setVO;

public class BusinessSetUI extends BaseManagerUI {
	public BusinessSet businessSet;
	
	public Object newFormObject() {
		return new Business_setVO();
	}
	public String getInitWhere() {
		String pk_org=getClientENV().getPk_org();
		return "vo.pk_org = '"+businessSet.getGroup_org(pk_org)+"'";
	}
	
	public void afterFieldChanger(String fieldName){
		if(fieldName.equals("is_apply_period"))	{
			boolean is_apply_period = (Boolean)getBillForm().getValue("is_apply_period");
			if(is_apply_period == false){
			}
		}
	}
	
	public boolean beforeSave(){
		Business_setVO vo = businessSet.getBusinessSet(getClientENV().getPk_org());		
		
		Boolean now_value = (Boolean)getBillForm().getValue("is_assets");
	    // With no stored setting the previous value counts as true, so saving false then counts as
	    // a change and triggers the count check.
	    Boolean old_value = vo==null?(new Boolean(true)):vo.getIs_assets();
	    
	    if(!now_value.equals(old_value)){
	    	
	    	int count = businessSet.getPersonInfo(vo==null?getClientENV().getPk_org():vo.getPk_org().getPk());
	    	
	    	if(count>0){
	    		show_Err_DLG("当前本机构或下属机构有"+count+"个录入状态的新增人员信息采集包，不能修改\" 新增人员时是否允许缴费\"！");
				return false;
	    	}	    	
	    }
		
		return true;
	}
}
