/*
 * Builds the organization and summary-level conditions for a welfare contract detail query, and
 * rejects a summary level above the current organization's level. repair loads the session
 * organization's OrgVO through the Hibernate template to get its level, and gets the group
 * organization from getGroup_org. It then replaces #orgcondition# and #orglevel# in the SQL.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.OrgVO;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 福利合同详细信息修改器
 *
 */
public class CorpContrInfoRepair extends BaseBusinessBO implements ParamRepair {

	@Override
	public String repair(String sql, Map condition) {
		String pk_org = SessionContext.getSessionContext().getClientenv().getPk_org();//默认管理机构
		OrgVO currorgvo = getHibernateTemplate().load(OrgVO.class, pk_org);
		Short defaultLevel = currorgvo.getOrg_level();
		String group_org = getGroup_org(pk_org);//集团PK
		String sum_level = (String) condition.get("sum_level");//汇总级次
		String param_pk_org = (String)condition.get("pk_org");//机构PK
		String contain_sub = (String) condition.get("isContainSub");//包含下级
		// Quotes are stripped before parsing. Example: session level 2 and sum_level "'1'" gives 1
		// < 2, so the BusinessException is thrown.
		if(StringUtils.isNotBlank(sum_level) && Short.valueOf(sum_level.trim().replace("'", ""))<defaultLevel){
			throw new BusinessException("汇总级次不能高于当前机构的级次！");
		}
		// Every quote inside param_pk_org is removed before the value is rewrapped in single
		// quotes; a blank value uses the session organization instead.
		String orgreplaced = (StringUtils.isBlank(param_pk_org))?"'"+pk_org+"'":"'"+param_pk_org.trim().replace("'", "")+"'";
		String orgcondition;
		// contain_sub must be present in the map, because equals is called on it. The subtree
		// branch also limits rows to organizations whose one_level_org is the session group.
		if(contain_sub.equals("'Y'")){
			orgcondition = "exists (select 1\n" + 
			           "                       from eprk_v_suborg suborg\n" + 
			           "                      where suborg.root_org = "+orgreplaced+"\n" +
			           "                        and suborg.pk_org = l.pk_org) "
					   +" and exists ( select 1 from sm_org t where t.pk_org = l.pk_org and t.one_level_org = '"+group_org+"' ) "
					   +" ";
		}else{
			orgcondition = " l.pk_org = "+orgreplaced;
		}
		sql = sql.replace("#orgcondition#", orgcondition);
		// A given sum_level is inserted exactly as passed; a blank one is replaced by the session
		// organization's numeric level.
		sql = sql.replace("#orglevel#", StringUtils.isBlank(sum_level)?defaultLevel.toString():sum_level);
		return sql;
	}

}
