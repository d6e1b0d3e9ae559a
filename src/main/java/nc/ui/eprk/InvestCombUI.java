/*
 * Manages Invest_combVO records for the current org on a single-form screen, filters the list by
 * the group org, and asks for confirmation before passing selected rows to the deleteAll process.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.vo.eprk.refvo.OrgRefVO;

import nc.itf.eprk.InvestComb;
import nc.vo.eprk.Invest_combVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.refvo.PlanRefVO;

import javax.swing.JOptionPane;

public class InvestCombUI extends BaseManagerUI {
	public InvestComb investComb;
	PersonVO fromvo = new PersonVO();
	String condtion = "";
	@Override
	public Object newFormObject() {
		Invest_combVO vo = new Invest_combVO();
		OrgRefVO orgRefVO = new OrgRefVO();
		orgRefVO.setPk(getClientENV().curOrg.getPk());
		orgRefVO.setCode(getClientENV().curOrg.getCode());
		orgRefVO.setName(getClientENV().curOrg.getName());
		// New records are tied to the current org with the status values NORMAL and INIT.
		vo.setPk_org(orgRefVO);
		new PlanRefVO();
		vo.setBillstatus(Billstatus.NORMAL.getShort());
		vo.setDatastatus(Datastatus.INIT.getShort());
		
		return vo;
	}
	@Override
	public void init() {
		super.init();
		// Builds the sub-org subquery only once per instance, since appendCondtionCorp appends to
		// condtion.
		if (condtion == null || condtion.equals("")){
		appendCondtionCorp();}
	}
	

		
	@Override
	public String getInitWhere() {
		String group_org = (String)getClientENV().getValue("group_org");
		StringBuffer initSql = new StringBuffer();
		initSql.append("pk_org = '"+group_org+"'");
		return initSql.toString();

	}
	

	
	
	private void appendCondtionCorp(){
	        // Builds a subquery of sub-orgs under the logged-in org whose billstatus is BACK.
	        condtion += "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '" + getClientENV().getPk_org()
              + "' and sub.billstatus = " + Billstatus.BACK.getShort();
	}
	   
	@Override
	public void onDelete() {
		Object[] vos = getBillTable().getSelectedObjects();
		if(vos.length == 0)
			return;
		// The prompt includes the count only when more than one row is selected.
		int ret = show_YESNO_DLG(vos.length == 1 ? "是否确认删除" : "是否确认删除" + vos.length + "条记录");
		if(ret == JOptionPane.YES_OPTION)
			process("deleteAll", new Object[]{vos});
		// The list is reloaded whether or not the delete was confirmed.
		onQuery();
	}
	
}
