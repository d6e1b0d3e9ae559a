/*
 * Produces a single organisation filter for #orgwhere#, choosing between an exact match, no limit
 * at all, or the org together with the orgs that name it as one_level_org or parent_pk.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;

import java.util.Map;

public class OrgWhereRepair implements ParamRepair {

	@SuppressWarnings("unchecked")
	@Override
	public String repair(String sql, Map condition) {
		String contain_sub=(String)condition.get("contain_sub");
		String pk_org=(String)condition.get("org");
		String orgwhere = "";
		// org and contain_sub must be non-null; an empty org is replaced by the quoted session
		// org, so every branch below sees a quoted value.
		if (pk_org.equals("")){
			pk_org=SessionContext.getSessionContext().getClientenv().getPk_org();
			pk_org="'"+pk_org+"'";
		}
		//不包含下级
		if (contain_sub.equals("'N'")){
			orgwhere += " t.pk_org = "+pk_org+" ";
		}else{
			//最高层组织不限制范围
			if(pk_org.trim().equals("'0001'")){
				orgwhere += " 1=1 ";
			}else{
				//本组织及其一级组织或上级为本组织的组织
				orgwhere += "  (t.pk_org in(select org.pk_org from sm_org org where org.one_level_org="+pk_org+"" +" or org.parent_pk="+pk_org+""+") or t.pk_org="+pk_org+")";			
			}		
		}
	
		sql = sql.replace("#orgwhere#", orgwhere);

		return sql;
		
	}

}
