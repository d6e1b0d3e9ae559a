/*
 * Builds the data for transfer application files from internal-move records under one or more
 * business summaries. It reads the moved persons with the account numbers of their old and new
 * corporations. It then reads the corporation account numbers those persons contributed under
 * within a submit-time window taken from basinfoMap. A person whose contribution corporation
 * differs from the new corporation is marked for a second template, the rows are split by that
 * mark, each group's first row gets a file name, and the groups are returned with the caller's
 * map.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

public class TransferGenMonthCcb extends BaseBusinessBO implements GenDataInterface {

	@SuppressWarnings("unchecked")
	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		String startMonth = (String) basinfoMap.get("startMonth");
		String endMonth = (String) basinfoMap.get("endMonth");
		// pkBusinessSum may hold several comma-separated keys, each becoming one bind parameter;
		// e.g. "'A', 'B'" gives keys A and B and placeholders "?,?".
		String[] businessSumKeys = splitKeys(pkBusinessSum);
		String keyPlaceholders = placeholders(businessSumKeys.length);
		StringBuffer sql = new StringBuffer();
		
		sql.append("  select mv.pk_old_org pk_org,");
		sql.append("         so.org_code,so.org_code||'_'||so.org_name  orgname,");
		sql.append("         so.org_name,");
		sql.append("         psn.name psn_name,psn.pk_person ,");
		// id_type is 1 when identity_no has 15 or 18 characters and 2 otherwise, including a null
		// identity_no, which matches neither branch.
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
		// in_corp_no, the new org's corporation account number, is what the contribution check
		// below compares against.
		sql.append("    left join eprk_corporation incorp on mv.pk_new_org = incorp.pk_org");
		sql.append("  where info.pk_business_sum in ("+keyPlaceholders+") ");
		List personList = getJdbcTemplate().queryForList(sql.toString(), (Object[]) businessSumKeys);
		StringBuffer consql = new StringBuffer();
		consql.append("select distinct ec.account_corp_no, ecl.pk_person        ");
		consql.append("  from eprk_contr_list ecl                       ");
		consql.append("  left join eprk_info_manage eim                 ");
		consql.append("    on eim.pk_info_manage = ecl.pk_info_manage   ");
		consql.append("  left join eprk_business_sum ebs                ");
		consql.append("    on ebs.pk_business_sum = eim.pk_business_sum ");
		consql.append("  left join eprk_corporation ec                ");
		consql.append("    on ec.pk_org = ecl.pk_org ");
		// The same keys fill this subquery, so only persons moved under these business summaries
		// count, but their contributions may come from any business summary submitted in the
		// window.
		consql.append(" where ecl.pk_person in (select distinct ei.pk_person from eprk_inner_move  ei left join eprk_info_manage eim  on ei.pk_info_manage=eim.pk_info_manage where eim.pk_business_sum in ("+keyPlaceholders+"))                       ");
		consql.append("   and ebs.submit_time between  ?||' 00:00:00' and ?||' 24:00:00'                  "); 
		// Parameters follow placeholder order: all keys first, then startMonth and endMonth for
		// the two submit_time bounds; two keys give [k1, k2, startMonth, endMonth].
		Object[] conParams = new Object[businessSumKeys.length + 2];
		System.arraycopy(businessSumKeys, 0, conParams, 0, businessSumKeys.length);
		conParams[businessSumKeys.length] = startMonth;
		conParams[businessSumKeys.length + 1] = endMonth;
		List contrList = getJdbcTemplate().queryForList(consql.toString(), conParams);

		// 缴费后调入单位与缴费单位不一致的人员改用缴费后模板
		Iterator iterator = contrList.iterator();
		// Every contribution row is compared with every person row by pk_person, so one person can
		// match several contribution rows and one mismatch is enough to flag them.
		while (iterator.hasNext()) {
			Map pk_personMap = (Map) iterator.next();
			Iterator iterator2 = personList.iterator();
			while (iterator2.hasNext()) {
				Map person = (Map) iterator2.next();
				if(pk_personMap.get("pk_person").equals(person.get("pk_person"))){
					// Null-aware inequality: contribution corp A against in_corp_no B flags the
					// person, both null leaves them unflagged, and null on only one side flags
					// them.
					if(pk_personMap.get("account_corp_no") == null ? person.get("in_corp_no") != null : !pk_personMap.get("account_corp_no").equals(person.get("in_corp_no"))){
						person.put("other_template_flag",
								"ccb/transfer_ccb_after");
					}
				}
			}
		}
		List[] lists = GenApplyDataBO.partitionList(personList, "other_template_flag");
		for(int i = 0;i<lists.length;i++){
			List list = lists[i];
			// Only each group's first row carries file_name; the after-payment template value
			// picks the after-payment name, anything else the before-payment name.
			Map map0 = (Map) list.get(0);
			String sec_temp_flag = map0.get("other_template_flag") == null ? null:(String) map0.get("other_template_flag");
	        String fileName = "缴费前做的内部调动";
	        if("ccb/transfer_ccb_after".equals(sec_temp_flag)) fileName = "缴费后做的内部调动";
	        map0.put("file_name", fileName);
		}
		
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", lists);
		return returnMap;
	}

	/**
	 * A null input gives a one-element array holding null, so one placeholder is bound to null;
	 * each part is trimmed and one pair of enclosing single quotes removed, so "'X'" becomes X
	 * while a lone "'" stays.
	 */
	private static String[] splitKeys(String keys) {
		if (keys == null) {
			return new String[] { null };
		}
		String[] parts = keys.split(",");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			if (part.length() >= 2 && part.startsWith("'") && part.endsWith("'")) {
				part = part.substring(1, part.length() - 1);
			}
			parts[i] = part;
		}
		return parts;
	}

	/**
	 * Joins count question marks with commas: 3 gives "?,?,?", 0 an empty string.
	 */
	private static String placeholders(int count) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append("?");
		}
		return sb.toString();
	}

}
