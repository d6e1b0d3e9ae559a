/*
 * Lists the internal transfers of a batch, one row per transfer, with the person's name and
 * identity, the old and new org names, blank department columns and a plan name. Because every
 * join is an inner join, a transfer is dropped if any joined record is missing, including a plan
 * for the old org's one_level_org. The rows are grouped by pk_org, and the first row of each group
 * gets a file name and a row count. Only listData is returned.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

/**
 * 拼装生成数据
 * 
 * <br>
 * <b>功能：</b>内部调动数据生成<br>
 * 
 */
public class InnerMoveCsg extends BaseBusinessBO implements
		GenDataInterface {
	
	
	
    @Override
	public Map createApplyData(String pkBusinessSum,Map basinfoMap) {
    	StringBuffer personSql = new StringBuffer();
    	personSql.append("select ep.name,\n");
    	personSql.append("       it.identity_name,\n");
    	personSql.append("       ep.identity_no,\n");
    	personSql.append("       so1.org_name old_org,\n");
    	personSql.append("       '' old_dept,\n");
    	personSql.append("       so2.org_name new_org,\n");
    	personSql.append("       '' new_dept,\n");
    	personSql.append("       pl.name plan_name,\n");
    	personSql.append("       im.pk_org\n");
    	personSql.append("  from eprk_inner_move im\n");
    	personSql.append(" inner join eprk_person ep on im.pk_person = ep.pk_person\n");
    	personSql.append(" inner join eprk_identity_type it on ep.pk_identity_type =\n");
    	personSql.append("                                     it.pk_identity_type\n");
    	personSql.append(" inner join sm_org so1 on im.pk_old_org = so1.pk_org\n");
    	personSql.append(" inner join sm_org so2 on im.pk_new_org = so2.pk_org\n");
    	// max(name) collapses eprk_plan to one name per pk_org, so an org with several plans does
    	// not duplicate its transfers.
    	personSql.append(" inner join (select pk_org, max(name) name from eprk_plan group by pk_org) pl   on pl.pk_org = so1.one_level_org\n");
    	personSql.append(" inner join eprk_info_manage info on info.pk_info_manage =\n");
    	personSql.append("                                     im.pk_info_manage where info.pk_business_sum = ?                            ");
    	List personList = getJdbcTemplate().queryForList(personSql.toString(), new Object[] { pkBusinessSum });
    	
    	List[] lists = GenApplyDataBO.partitionList(personList, "pk_org");
    	
		for (int i = 0; i < lists.length; i++) {
			List l = lists[i];
			Map map0  = (Map) l.get(0);
			// Joins the first row's old org name, a fixed label and business_apply_no from
			// basinfoMap.
			String fileName = (String)map0.get("OLD_ORG")+"_人员内部调动_"+basinfoMap.get("business_apply_no");
			map0.put("file_name", fileName);
			// Counts rows, so a person with two transfers in one group is counted twice.
			int person_count = l.size();
			map0.put("person_count", person_count+"");
		}
    	
    	Map paramMap = new HashMap();
    	paramMap.put("listData", lists);
		return paramMap;
	}
}
