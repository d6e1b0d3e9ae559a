/*
 * Maintains trade calculation settings. New records start with normal bill and data status in the
 * current organization. Before every add, edit, save and delete, checkLimits runs; it throws
 * unless OrgVO has a level-'1' row for the login organization.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.vo.eprk.enumtype.Datastatus;
import gbu.vo.foundation.BusinessException;

import java.util.List;

import nc.itf.eprk.TradeCaclSet;
import nc.vo.eprk.Trade_cacl_setVO;
import nc.vo.eprk.enumtype.Billstatus;

public class TradeCaclSetUI extends BaseManagerUI{
	public TradeCaclSet tradeCaclSet;
	
	public Object newFormObject() {
		Trade_cacl_setVO vo = new Trade_cacl_setVO();
		vo.setBillstatus(Billstatus.NORMAL.getShort());
		vo.setDatastatus(Datastatus.NORMAL.getShort());
		vo.setPk_org(getClientENV().getCurOrg());
		return vo;
	}
	public boolean beforeSave() {
		checkLimits();
		// The check runs first, so its exception stops the save before the base class is reached.
		return super.beforeSave();
	}
	public boolean beforeDelete() {
		checkLimits();
		return super.beforeDelete();
	}
	public void beforeAdd(){
		checkLimits();
	}
	public void beforeEdit(){
		checkLimits();
	}
	/**
	 * 仅一级机构允许操作
	 */
	private void checkLimits(){
		// An empty result means the login org is not first-level.
		List l = tradeCaclSet.query("from OrgVO so where so.org_level = '1' and so.pk_org = '"+getClientENV().getPk_org()+"'");
		if(l.size()==0){
			throw new BusinessException("该机构没有权限进行该操作！");
		}
	}
	/**
	 * 主集团下初始化
	 */
	public String getInitWhere(){
		// Records are listed for the group org stored in the client environment.
		String group = (String)getClientENV().getValue("group_org");
		String where = " pk_org =";
		where += ("'"+group+"' ");
		return where;
	}
	
}
