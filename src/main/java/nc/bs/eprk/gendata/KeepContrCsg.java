/*
 * Builds export data for the reserved-account contribution lines of a batch. Each line carries the
 * person's name and identity, the info record's period fields, the line's cash split into qsh or
 * gsh by account type, a total ze, the org name and a plan name. The lines are grouped by pk_org.
 * In each group, the first row receives the company total qy, the personal total gr, their sum as
 * cash, a count of distinct persons and a file name. Only listData is returned.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nc.bs.eprk.GenApplyDataBO;

/**
 * 拼装生成数据
 * 
 * <br>
 * <b>功能：</b>保留账户补缴数据生成<br>
 * 
 */
public class KeepContrCsg extends BaseBusinessBO implements
		GenDataInterface {
	
	
	
    @Override
	public Map createApplyData(String pkBusinessSum,Map basinfoMap) {
    	StringBuffer personSql = new StringBuffer();
    	personSql.append("select ep.name,                                                     ");
    	personSql.append("       contr.pk_org,                                            ");
    	personSql.append("       it.identity_name,                                            ");
    	personSql.append("       ep.identity_no,                                              ");
    	personSql.append("       info.yearmoth,");
    	personSql.append("       info.yearmoth_start,");
    	personSql.append("       0 qsy,                                                       ");
    	// The subquery gives the line's cash when the first character of its account type code is
    	// 3 (qsh), and null otherwise; the gsh subquery does the same for 4; qsy, qsq, gsy and gsq
    	// are constant zeros.
    	personSql.append("       (select sum(contr.cash)                                         ");
    	personSql.append("          from eprk_accounttype ea                                    "); 
    	personSql.append("         where ea.pk_accounttype = contr.pk_accounttype                 ");
    	personSql.append("           and substr(ea.code, 0, 1) = 3) qsh,                      ");
    	personSql.append("       0 qsq,                                                       ");
    	personSql.append("       0 gsy,                                                       ");
    	personSql.append("       (select sum(contr.cash)                                         ");
    	personSql.append("          from eprk_accounttype ea                                    ");
    	personSql.append("         where ea.pk_accounttype = contr.pk_accounttype                 ");
    	personSql.append("           and substr(ea.code, 0, 1) = 4) gsh,                      ");
    	personSql.append("       0 gsq,                                                       ");
    	personSql.append("       (select sum(contr.cash)                                         ");
    	personSql.append("          from eprk_accounttype ea                                    ");
    	// ze takes the cash under any account type, so a line whose code starts with another digit
    	// counts in ze but in neither qsh nor gsh.
    	personSql.append("         where ea.pk_accounttype = contr.pk_accounttype) ze, so1.org_name,  ");
    	personSql.append("		pl.name plan_name  from eprk_contr_list contr \n ");                                  
    	personSql.append(" inner join eprk_person ep on contr.pk_person = ep.pk_person  ");
    	personSql.append(" inner join sm_org so1 on so1.pk_org = contr.pk_org \n ");
    	// The plan is matched on the contribution org's one_level_org, and max(name) keeps one
    	// name per org so that several plans do not multiply the lines.
    	personSql.append("			 inner join (select pk_org, max(name) name from eprk_plan group by pk_org) pl on pl.pk_org =  ");
    	personSql.append("                                               (select so.one_level_org                                      ");
    	personSql.append("                                      from sm_org so                                            ");
    	personSql.append("                                     where so.pk_org = contr.pk_org)  ");
    	personSql.append(" inner join eprk_identity_type it on it.pk_identity_type =                                        ");
    	personSql.append("                                     ep.pk_identity_type      ");
    	personSql.append(" inner join eprk_info_manage info on contr.pk_info_manage =                                       ");
    	personSql.append("                                  info.pk_info_manage      ");
    	personSql.append(" where info.pk_business_sum =?                               ");
    	List personList = getJdbcTemplate().queryForList(personSql.toString(), new Object[] { pkBusinessSum });
    	
    	
    	// Groups by the contribution's pk_org, the same org that org_name comes from.
    	List[] lists = GenApplyDataBO.partitionList(personList, "pk_org");
    	
		for (int i = 0; i < lists.length; i++) {
			List l = lists[i];
			// Both totals start at zero, so a group with no qsh or gsh values reports "0" rather
			// than null.
			BigDecimal qy = new BigDecimal("0");
			BigDecimal gr = new BigDecimal("0");
			Iterator itr  = l.iterator();
			Set persons = new HashSet();
			while(itr.hasNext()){
				Map tempMap = (Map) itr.next();
				persons.add(tempMap.get("identity_name") + "|" + tempMap.get("identity_no"));
				// The cast requires the sums to come back as BigDecimal; for example, lines (qsh
				// 100, gsh null) and (qsh null, gsh 50) give qy 100, gr 50 and cash 150.
				BigDecimal qsh = tempMap.get("qsh")==null?new BigDecimal("0"):(BigDecimal)tempMap.get("qsh");
				BigDecimal gsh = tempMap.get("gsh")==null?new BigDecimal("0"):(BigDecimal)tempMap.get("gsh");
				qy = qy.add(qsh);
				gr = gr.add(gsh);
			}
			// The totals go only on the group's first row, the same row that receives file_name in
			// the next loop.
			Map map = (Map)l.get(0);
			map.put("qy", qy.toString());
			map.put("gr", gr.toString());
			map.put("cash", qy.add(gr).toString());
			// Counts distinct persons by identity type and number, not contribution lines.
			map.put("person_count", persons.size()+"");
		}
		
    	for (int i = 0; i < lists.length; i++) {
			List l = lists[i];
			Map map0  = (Map) l.get(0);
			// Joins the first row's org name, a fixed label and business_apply_no from basinfoMap.
			String fileName = (String)map0.get("ORG_NAME")+"_保留账户缴费_"+basinfoMap.get("business_apply_no");
			map0.put("file_name", fileName);
		}
		
    	
    	Map paramMap = new HashMap();
    	paramMap.put("listData", lists);
		return paramMap;
	}

}
