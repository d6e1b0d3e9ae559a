/*
 * Maintains business-type records; new ones belong to the login organization, and the base manager
 * gets the fixed bill definition name "Tradetype".
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;

import nc.itf.eprk.Tradetype;
import nc.vo.eprk.TradetypeVO;

/**
 * 业务类型 
  */
public class TradetypeUI extends BaseManagerUI{
	public Tradetype tradetype;

	public Object newFormObject() {
		TradetypeVO tradetypeVO = new TradetypeVO();
		tradetypeVO.setPk_org(getClientENV().getPk_org());
		return tradetypeVO;
	}
	
	public String getBillDefName(){
		return "Tradetype";
	}

	public void init() {
		super.init();
		
	}	
}
