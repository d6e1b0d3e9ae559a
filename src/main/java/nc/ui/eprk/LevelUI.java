/*
 * Form controller for level records. New records start with the client's current organisation as
 * owner, with NORMAL bill status and INIT data status. The list query is limited to the group
 * organisation that the Level service resolves for that organisation.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.vo.eprk.refvo.OrgRefVO;

import nc.itf.eprk.Level;
import nc.vo.eprk.LevelVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;

public class LevelUI extends BaseManagerUI{
	
	public Level level;
	
	@Override
	public Object newFormObject() {
		LevelVO vo = new LevelVO();
		OrgRefVO orgRefVO = new OrgRefVO();
		// 用当前组织初始化所属组织
		orgRefVO.setPk(this.getClientENV().curOrg.getPk());
		orgRefVO.setCode(this.getClientENV().curOrg.getCode());
		orgRefVO.setName(this.getClientENV().curOrg.getName());
		vo.setPk_org(orgRefVO);
		vo.setBillstatus(Billstatus.NORMAL.getShort());
		vo.setDatastatus(Datastatus.INIT.getShort());
		return vo;
	}
	   
	 /**
	  * Needs level to be set before it is called; the result has the form pk_org = '<group org of
	  * current org>'.
	  */
	 public String getInitWhere(){
		   
	     StringBuffer initSql = new StringBuffer();
	     initSql.append("pk_org = '");
	     initSql.append(level.getGroup_org(this.getClientENV().curOrg.getPk()));
	     initSql.append("'");


	     return initSql.toString();
	     
	 }
}
