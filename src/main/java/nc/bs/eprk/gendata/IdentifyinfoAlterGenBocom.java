/*
 * Lists personal customer changes for a business sum and merges org names for companies that share
 * an accounting number within the current group. A first query finds, among orgs under the group
 * resolved from the client's org, every corporation whose account_corp_no occurs more than once,
 * and keeps one representative per number. A second query lists the alterations with unchanged
 * fields blanked. Rows whose account_corp_no has a representative take its name as org_name.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IdentifyinfoAlterGenBocom extends BaseBusinessBO implements GenDataInterface {

	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		Map<String, Map<String, String>> keyMap = new HashMap<String, Map<String,String>>();
		Map<String, String> alterMap = null;
		
		// The group org resolved from the client environment's pk_org is bound to one_level_org,
		// which limits the duplicate search to that group.
		String pk_group_org = getGroup_org(getClientENV().getPk_org());
		StringBuffer sameSql = new StringBuffer();
		sameSql.append("select ec.corp_no,ec.name,ec.pk_org,ec.account_corp_no,so.pk_org,so.org_level from eprk_corporation ec ");
		sameSql.append("       left join sm_org so on so.pk_org = ec.pk_org ");
		sameSql.append("       where ec.account_corp_no in(");
		sameSql.append("\t   select account_corp_no");
		sameSql.append("       from (select count(ec.account_corp_no) same_no, ec.account_corp_no");
		sameSql.append("       from eprk_corporation ec");
		sameSql.append("        where ec.pk_org in (select so.pk_org from sm_org so");
		sameSql.append("       where so.one_level_org = ?)");
		sameSql.append("       group by ec.account_corp_no) a");
		sameSql.append("       where a.same_no > 1) ");

		//查询集团下会计主体相同的公司，每个会计主体保留 org_level 最小的一条
		List<Map<String, Object>> sameList = this.getJdbcTemplate().queryForList(sameSql.toString(), new Object[]{pk_group_org});
		// Keyed by account_corp_no; the value is the whole row chosen for that number.
		Map<Object, Object> sameMap = new HashMap<>();
		for(int i = 0; i < sameList.size(); i++) {
			Map<String, Object> map = sameList.get(i);
			if(sameMap.containsKey(map.get("account_corp_no"))){
				Map<String, Object> m = (Map<String, Object>)
						sameMap.get(map.get("account_corp_no"));
				// org_level must be text that parses as an int. Only a strictly lower level
				// replaces the kept row, so for levels 3, 2, 2 in that order the first level-2 row
				// stays.
				if(Integer.parseInt(m.get("org_level").toString()) > 
				   Integer.parseInt(map.get("org_level").toString())) {
					sameMap.put(map.get("account_corp_no"), map);
				}
			}else{
				sameMap.put(map.get("account_corp_no"), map);
			}
		}
				
		StringBuffer sql = new StringBuffer();
		sql.append("select so.org_name,ec.corp_customer_no,ep.customer_no, ep.pk_corp_dept, ");
		sql.append("ec.account_corp_no");
		sql.append(", ");
		// Each old/new pair is blanked to '' when the two values are equal. In SQL a null on
		// either side makes the comparison not true, so both values come through.
		sql.append("case when t.name_sub=t.name_before then '' else t.name_sub end psn_name, ");
		sql.append("case when t.name_sub=t.name_before then '' else t.name_before end old_psn_name, ");
		sql.append("case when t.pk_identity_type=t.pk_identity_type_before then '' else eit.identity_code end id_type, ");
		sql.append("case when t.pk_identity_type=t.pk_identity_type_before then '' else t.pk_identity_type_before end old_id_type, ");
		sql.append("case when t.identity_no_sub=t.identity_no_before then '' else t.identity_no_sub end identity_no, ");
		sql.append("case when t.identity_no_sub=t.identity_no_before then '' else t.identity_no_before end old_identity_no from eprk_identifyinfo_alter t ");
		// Inner joins drop any alteration that lacks a person, info, business sum, org,
		// corporation or identity type row.
		sql.append("inner join eprk_person ep on ep.pk_person=t.pk_person ");
		sql.append("inner join eprk_info_manage eim on eim.pk_info_manage=t.pk_info_manage ");
		sql.append("inner join eprk_business_sum ebs on ebs.pk_business_sum=eim.pk_business_sum ");
		sql.append("inner join sm_org so on so.pk_org = t.pk_org ");
		sql.append("inner join eprk_corporation ec on ec.pk_org = t.pk_org ");
		sql.append("inner join eprk_identity_type eit on eit.pk_identity_type=t.pk_identity_type ");
		sql.append("where ebs.pk_business_sum=? ");

		// There is no order by, so the row order, and with it which row gets file_name, is
		// whatever the database returns.
		List<Map<String, Object>> personList = this.getJdbcTemplate().queryForList(sql.toString(), new Object[]{pkBusinessSum});
		
		for(int i = 0; i < personList.size(); i++) {
			Map<String, Object> map = personList.get(i);
			if(sameMap.containsKey(map.get("account_corp_no"))){
				Map<String, Object> m = (Map<String, Object>)sameMap.get(map.get("account_corp_no"));
					// The representative's ec.name overwrites the sm_org org_name selected for
					// this row.
					map.put("org_name", m.get("name"));
			}
		}
		
		// Only the first row, when there is one, carries file_name.
		if (!personList.isEmpty()) {
			Map<String, Object> map = personList.get(0);
			String fileName = "个人客户变更明细表";
			map.put("file_name", fileName);
		}
		
		Map<String, Object> returnMap = new HashMap<String, Object>();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", personList);
		
		return returnMap;
	}

}
