/*
 * Loads corporate contribution rows for a business summary, each with its org, plan, account type
 * and org code. The rows are split with GenApplyDataBO.partitionList on pk_org, and the first row
 * of each resulting group is stamped with a file name. basinfoMap is only read for the apply
 * number, and the result carries only "listData", with no "paramMap".
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

public class CorpContrCsg extends BaseBusinessBO implements GenDataInterface{

	@SuppressWarnings({ "unchecked", "rawtypes"})
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		
		StringBuffer personSql = new StringBuffer();	
		personSql.append("select so1.org_name,                                               ") ;   
		personSql.append("       ec.org_code,                                                ") ;
		personSql.append("       pl.name,                                                    ") ;
		personSql.append("       pl.group_plan_code,                                         ") ;
		personSql.append("       ea.name acc_name,                                           ") ;
		personSql.append("       ecc.corp_contr,                                             ") ;
		personSql.append("       ecc.pk_org,                                             ") ;           
		// belong_date is always an empty string column.
		personSql.append("       '' belong_date                                         ") ;
		personSql.append(" from eprk_corp_contr ecc                                   ") ;
		// Inner joins drop any contribution whose org, plan, account type, info record or
		// eprk_corporation row is missing.
		personSql.append(" inner join sm_org so1 on so1.pk_org = ecc.pk_org            ") ;
		// The subquery reduces eprk_plan to one row per pk_org with max(), so the join cannot
		// multiply contribution rows. It is matched on the contributing org's one_level_org, not
		// on its own pk_org.
		personSql.append(" inner join (select pk_org, max(name) name, max(group_plan_code) group_plan_code from eprk_plan group by pk_org) pl on pl.pk_org =                                                 ") ;
		personSql.append("                            (select so.one_level_org                                       ") ;
		personSql.append("                               from sm_org so                                             ") ;
		personSql.append("                              where so.pk_org = ecc.pk_org)  ") ;
		personSql.append(" inner join eprk_accounttype ea on ea.pk_accounttype =                                         ") ;
		personSql.append("                                  ecc.pk_accounttype        ") ;
		personSql.append(" inner join eprk_info_manage info on info.pk_info_manage =                                       ") ;
		personSql.append("                                    ecc.pk_info_manage      ") ;
		personSql.append(" inner join eprk_corporation ec on ecc.pk_org = ec.pk_org    ") ;
		personSql.append(" where info.pk_business_sum = ?                             ") ;
		
		
		List personList = getJdbcTemplate().queryForList(personSql.toString(), new Object[] { pkBusinessSum });
		List[] list = GenApplyDataBO.partitionList(personList, "pk_org");
	
		for(int i=0;i<list.length;i++){
			List l = list[i];
			Map map0 = (Map)l.get(0);	
			// The name is the org name, a fixed label and business_apply_no from basinfoMap.
			// String concatenation writes "null" for a missing value.
			String fileName = (String)map0.get("org_name")+"_公共账户缴费_"+basinfoMap.get("business_apply_no");
			map0.put("file_name", fileName);
		}

		Map paramMap = new HashMap();
		paramMap.put("listData", list);		
        return paramMap;
	}
	
}
