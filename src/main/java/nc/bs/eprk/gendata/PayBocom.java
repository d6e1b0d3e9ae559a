/*
 * Builds the renewal-contribution application data for one business summary. A single query totals
 * each person's contribution-list cash per plan and organisation. Cash for account type codes
 * starting with 2 goes into org_contr, and cash for codes starting with 3 goes into person_contr.
 * The rows are passed to GenApplyDataBO.partitionList on pk_org, and the first row of each
 * resulting list is tagged with a file name. The caller gets basinfoMap unchanged under paramMap
 * and the lists under listData.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

public class PayBocom extends BaseBusinessBO implements
		GenDataInterface {

	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		StringBuffer sql=new StringBuffer();
		sql.append("select c.pk_person,c.plan_code,c.org_name,sum(c.org_contr) org_contr,sum(person_contr) person_contr,c.pk_org  from ");
		sql.append(" (select p.pk_person,                                                             ");		
		sql.append("        p.plan_code,                                                              ");		
		sql.append("        so.org_name,so.pk_org,                                                    ");		
		sql.append("        ea.code,                                                                  ");		
		sql.append("        (case when ea.code like '2%' then ecl.cash else 0 end) org_contr,         ");		
		sql.append("        (case when ea.code like '3%' then ecl.cash else 0 end) person_contr       ");		
		sql.append("   from eprk_contr_list ecl                                                       ");		
		sql.append("   left join eprk_info_manage info                                                ");		
		sql.append("     on info.pk_info_manage = ecl.pk_info_manage                                  ");		
		sql.append("   left join eprk_person p                                                        ");		
		sql.append("     on p.pk_person = ecl.pk_person                                               ");		
		sql.append("   left join sm_org so                                                            ");		
		sql.append("     on so.pk_org = ecl.pk_org                                                      ");		
		sql.append("   left join eprk_accounttype ea                                                  ");		
		sql.append("     on ea.pk_accounttype = ecl.pk_accounttype                                    ");		
		// Only lines whose info record belongs to this summary and has business type ContrList are
		// counted. Because the filter is in WHERE, lines with no matching info row are dropped
		// despite the left join.
		sql.append("  where info.pk_business_sum = ? and info.pk_businesstype='ContrList') c                          ");		
		sql.append("  group by c.pk_person,c.plan_code,c.org_name,c.pk_org                            ");		
		
		List personList = getJdbcTemplate().queryForList(sql.toString(),new Object[]{pkBusinessSum});
		
		List[] lists = GenApplyDataBO.partitionList(personList,"pk_org");
		
		for(int i=0;i<lists.length;i++){
			// get(0) needs every partition to hold at least one row. The file name is stored only
			// on that first row, so readers must take it from there.
			Map map0 = (Map)lists[i].get(0);
			String fileName = (String)map0.get("org_name")+"_续期缴费申请明细";
			map0.put("file_name", fileName);
		}
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", lists);
		return returnMap;

	}
	

}
