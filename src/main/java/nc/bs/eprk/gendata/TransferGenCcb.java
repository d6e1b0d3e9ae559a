/*
 * Runs an inner-move query for one business summary that reads account_corp_no for the old and new
 * org. It passes the rows to partitionList keyed on "pk_org" and puts a file name only on the
 * first row of each returned group. The group array itself, not a flat list, goes under
 * "listData", with basinfoMap under "paramMap".
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

public class TransferGenCcb extends BaseBusinessBO implements GenDataInterface{
	
	@SuppressWarnings("unchecked")
	public Map createApplyData(String pkBusinessSum, Map basinfoMap){
		StringBuffer sql = new StringBuffer();
		sql.append("  select mv.pk_old_org pk_org,");
		sql.append("         so.org_code,");
		sql.append("         so.org_name,");
		sql.append("         psn.name psn_name,");
		sql.append("         case length(psn.identity_no) when 15 then 1 when  18 then 1 else 2 end as   id_type,");
		sql.append("         psn.identity_no,");
		sql.append("         corp.account_corp_no corp_no,");
		sql.append("         incorp.account_corp_no in_corp_no");
		sql.append("  from eprk_inner_move mv");
		sql.append("    left join eprk_info_manage info on info.pk_info_manage = mv.pk_info_manage");
		sql.append("    left join eprk_person psn on mv.pk_person = psn.pk_person");
		sql.append("    left join eprk_identity_type it on psn.pk_identity_type = it.pk_identity_type");
		sql.append("    left join sm_org so on mv.pk_old_org = so.pk_org");
		sql.append("    left join eprk_corporation corp on mv.pk_old_org = corp.pk_org");
		sql.append("    left join eprk_corporation incorp on mv.pk_new_org = incorp.pk_org");
		sql.append("  where info.pk_business_sum = ? ");
		List personList = this.getJdbcTemplate().queryForList(sql.toString(),new Object[]{pkBusinessSum});
		
		// The loop below reads index 0 of every group, so each group must hold at least one row.
		List[] lists = GenApplyDataBO.partitionList(personList, "pk_org");
		
		for(int i=0;i<lists.length;i++){//遍历归集清单的每条记录
			 Map map0 = (Map) lists[i].get(0);
	
			 // Only the group's first row gets file_name; the other rows in that group carry none.
			 String fileName = (String) map0.get("org_name")+"_集团内人员批量调出导入";
			 
			 map0.put("file_name", fileName);
		}
		
		
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", lists);
		return returnMap;
	}
}
