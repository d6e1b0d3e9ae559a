/*
 * Lists the inner-move rows of several business summaries at once, then checks each moved person
 * against contribution records submitted between startMonth and endMonth. A person whose
 * contribution corporation number differs from the incoming corporation number is flagged for a
 * second template. Each row then gets a file name that tells flagged rows apart from the others.
 * The rows go back flat under "listData" with basinfoMap under "paramMap".
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TransferGenMonthAbc extends BaseBusinessBO implements GenDataInterface{

	
	
	@SuppressWarnings("unchecked")
	public Map createApplyData(String pkBusinessSum, Map basinfoMap){
		String startMonth =(String)basinfoMap.get("startMonth");
		String endMonth =(String)basinfoMap.get("endMonth");
		// pkBusinessSum may hold several comma-separated, optionally quoted keys; each one becomes
		// a separate bind value rather than SQL text.
		String[] businessSumKeys = splitKeys(pkBusinessSum);
		// One "?" per key, so the IN list and the bound array always have the same length.
		String inList = placeholders(businessSumKeys.length);
		StringBuffer sql = new StringBuffer();
		sql.append("  select mv.pk_old_org pk_org,");
		sql.append("         so.org_code,so.org_code||'_'||so.org_name  orgname,");
		sql.append("         so.org_name,");
		sql.append("         psn.name psn_name,psn.pk_person ,");
		sql.append("         case length(psn.identity_no) when 15 then 1 when  18 then 1 else 2 end as   id_type,");
		sql.append("         psn.identity_no,");
		sql.append("         corp.account_corp_no2 corp_no,");
		sql.append("         incorp.account_corp_no2 in_corp_no");
		sql.append("  from eprk_inner_move mv");
		sql.append("    left join eprk_info_manage info on info.pk_info_manage = mv.pk_info_manage");
		sql.append("    left join eprk_person psn on mv.pk_person = psn.pk_person");
		sql.append("    left join eprk_identity_type it on psn.pk_identity_type = it.pk_identity_type");
		sql.append("    left join sm_org so on mv.pk_old_org = so.pk_org");
		sql.append("    left join eprk_corporation corp on mv.pk_old_org = corp.pk_org");
		sql.append("    left join eprk_corporation incorp on mv.pk_new_org = incorp.pk_org");
		sql.append("  where info.pk_business_sum in ("+inList+") ");
		List personList = this.getJdbcTemplate().queryForList(sql.toString(), (Object[]) businessSumKeys);
		 
		StringBuffer consql = new StringBuffer();
		// Finds distinct (corporation number, person) pairs from contribution lists of the moved
		// persons whose summary was submitted within the month range.
		consql.append("select distinct ec.account_corp_no2, ecl.pk_person        ");
		consql.append("  from eprk_contr_list ecl                       ");
		consql.append("  left join eprk_info_manage eim                 ");
		consql.append("    on eim.pk_info_manage = ecl.pk_info_manage   ");
		consql.append("  left join eprk_business_sum ebs                ");
		consql.append("    on ebs.pk_business_sum = eim.pk_business_sum ");
		consql.append("  left join eprk_corporation ec                ");
		consql.append("    on ec.pk_org = ecl.pk_org ");
		consql.append(" where ecl.pk_person in (select distinct ei.pk_person from eprk_inner_move  ei left join eprk_info_manage eim "
				+ " on ei.pk_info_manage=eim.pk_info_manage where eim.pk_business_sum in ("+inList+"))                       ");
		// The bounds are compared as text, so startMonth and endMonth must share the stored
		// submit_time format. ' 24:00:00' sorts after any time of day on endMonth, so that whole
		// day is included.
		consql.append("   and ebs.submit_time between  ?||' 00:00:00' and ?||' 24:00:00'                  ");
		// The bind values follow placeholder order: all keys for the inner IN list first, then
		// startMonth and endMonth for BETWEEN.
		Object[] contrArgs = new Object[businessSumKeys.length + 2];
		System.arraycopy(businessSumKeys, 0, contrArgs, 0, businessSumKeys.length);
		contrArgs[businessSumKeys.length] = startMonth;
		contrArgs[businessSumKeys.length + 1] = endMonth;
		List contrList = this.getJdbcTemplate().queryForList(consql.toString(), contrArgs);
		Iterator iterator=contrList.iterator();
		while(iterator.hasNext()){
			Map pk_personMap=(Map)iterator.next();
			Iterator iterator2=personList.iterator();
			while(iterator2.hasNext()){
				Map person=(Map)iterator2.next();
				if(pk_personMap.get("pk_person").equals(person.get("pk_person"))){
					Object contrCorpNo = pk_personMap.get("account_corp_no2");
					// The comparison is null-aware. With a contribution number null and in_corp_no
					// "X", the row is flagged; with both null, or "A" against "A", it is not. A
					// person with several contribution rows is flagged if any one of them differs,
					// and the flag is never cleared.
					if(contrCorpNo == null ? person.get("in_corp_no") != null : !contrCorpNo.equals(person.get("in_corp_no"))){
						person.put("other_template_flag", "ccb/transfer_ccb_after");
					}
				}
				
			}
		}
		for(int i=0;i<personList.size();i++){//遍历归集清单的每条记录
			 Map map0 = (Map) personList.get(i);
			 String sec_temp_flag = map0.get("other_template_flag")==null?null:(String) map0.get("other_template_flag");
			 String fileName = "缴费前做的内部调动";
			 // Flagged rows become "缴费后做的内部调动"; all others keep "缴费前做的内部调动".
			 if("ccb/transfer_ccb_after".equals(sec_temp_flag)){
				 fileName = "缴费后做的内部调动";
			 }
			 
			 map0.put("file_name", fileName);
		}
		
		
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", personList);
		return returnMap;
	}

	/**
	 * Splits on commas, trims each part and strips one pair of surrounding single quotes while
	 * turning doubled quotes back into one. For example, "'a', 'b''c'" gives a and b'c. A null
	 * input gives an empty array.
	 */
	private static String[] splitKeys(String keys){
		String[] parts = keys == null ? new String[0] : keys.split(",");
		for (int i = 0; i < parts.length; i++) {
			String p = parts[i].trim();
			if (p.length() >= 2 && p.startsWith("'") && p.endsWith("'")) {
				p = p.substring(1, p.length() - 1).replace("''", "'");
			}
			parts[i] = p;
		}
		return parts;
	}

	/**
	 * For example, a count of 3 gives "?,?,?" and a count of 0 gives an empty string.
	 */
	private static String placeholders(int count){
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < count; i++) {
			sb.append(i == 0 ? "?" : ",?");
		}
		return sb.toString();
	}
}
