/*
 * Builds the data for personal information change applications belonging to one business summary,
 * returning a parameter map of column titles and record lists split by organization. It reads the
 * group organization's "Person" custom fields and uses them both to name up to five title slots
 * and to extend a large join over alteration headers, alteration detail rows, persons and six
 * custom reference lookups. Each result row carries one altered field, so rows are merged into one
 * record per organization-and-person key, with later rows overwriting that field's value and
 * setting "flag" to "true". The merged records are partitioned by pk_org, numbered, and given a
 * file name per group.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

/**
 * 个人信息变更申请
 */
public class PersonAlterGenBoc extends BaseBusinessBO  implements GenDataInterface   {

	public Map createApplyData(String pkBusinessSum,Map basinfoMap) {
		// The group organization of the client's organization scopes both the custom-field query
		// and every reference subquery built by getTempSql.
		String pk_group_org = this.getGroup_org(this.getClientENV().getPk_org());
		//获取自定义字段信息
		StringBuffer customFieldSql = new StringBuffer();
		customFieldSql.append("select cf.field_name,");
		customFieldSql.append("       cf.custom_name");
		customFieldSql.append("  from eprk_custom_field cf");
		customFieldSql.append("  where cf.pk_businesstype = 'Person' and");
		customFieldSql.append("        cf.pk_org = ? order by cf.field_order");
		// Rows come back in field_order, and the list position decides the slot: the row at index
		// i feeds def_title(i+1) and the column alias def_value(i+1).
		List customFieldlist =  getJdbcTemplate().queryForList(customFieldSql.toString(), new Object[]{pk_group_org});
		//获取人员个数 拼接字符串为key
		Map keyMap = new LinkedHashMap();
		// Reused across loop iterations; it always points at the record of the row being
		// processed.
		Map alterMap = null;
		//获取记录列表
		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select pa.pk_org,");
		psnSql.append("       so.org_code,");
		psnSql.append("       so.org_name,");
		psnSql.append("       psn.name psn_name,");
		psnSql.append("      idt.identity_code id_type,");
		psnSql.append("       psn.identity_no,");
		psnSql.append("       psn.plan_code psn_code,");
		// Each of these scalar subqueries pulls the alter_sub of one named field from the same
		// alteration's detail rows, so every result row already carries all proposed values, not
		// only the one in its own pb row.
		psnSql.append("       (select eprk_personinfo_alter_b.alter_sub\n" +
				"          from eprk_personinfo_alter_b\n" +
				"         where eprk_personinfo_alter_b.pk_personinfo_alter =\n" +
				"               pa.pk_personinfo_alter\n" +
				"           and eprk_personinfo_alter_b.alter_field = 'gender')  gender,");
		psnSql.append("       (select eprk_personinfo_alter_b.alter_sub\n" +
				"          from eprk_personinfo_alter_b\n" +
				"         where eprk_personinfo_alter_b.pk_personinfo_alter =\n" +
				"               pa.pk_personinfo_alter\n" +
				"           and eprk_personinfo_alter_b.alter_field = 'birthday') birthday,\n");
		psnSql.append("       (select eprk_personinfo_alter_b.alter_sub\n" +
				"          from eprk_personinfo_alter_b\n" +
				"         where eprk_personinfo_alter_b.pk_personinfo_alter =\n" +
				"               pa.pk_personinfo_alter\n" +
				"           and eprk_personinfo_alter_b.alter_field = 'address') address,\n");
		psnSql.append("       (select eprk_personinfo_alter_b.alter_sub\n" +
				"          from eprk_personinfo_alter_b\n" +
				"         where eprk_personinfo_alter_b.pk_personinfo_alter =\n" +
				"               pa.pk_personinfo_alter\n" +
				"           and eprk_personinfo_alter_b.alter_field = 'postcode') postcode,\n");
		psnSql.append("       (select eprk_personinfo_alter_b.alter_sub\n" +
				"          from eprk_personinfo_alter_b\n" +
				"         where eprk_personinfo_alter_b.pk_personinfo_alter =\n" +
				"               pa.pk_personinfo_alter\n" +
				"           and eprk_personinfo_alter_b.alter_field = 'telephone') telephone,\n");
		psnSql.append("       (select eprk_personinfo_alter_b.alter_sub\n" +
				"          from eprk_personinfo_alter_b\n" +
				"         where eprk_personinfo_alter_b.pk_personinfo_alter =\n" +
				"               pa.pk_personinfo_alter\n" +
				"           and eprk_personinfo_alter_b.alter_field = 'email') email,\n");
		psnSql.append("       (select eprk_personinfo_alter_b.alter_sub\n" +
				"          from eprk_personinfo_alter_b\n" +
				"         where eprk_personinfo_alter_b.pk_personinfo_alter =\n" +
				"               pa.pk_personinfo_alter\n" +
				"           and eprk_personinfo_alter_b.alter_field = 'employed_date') employed_date,\n");
		psnSql.append("       (select eprk_personinfo_alter_b.alter_sub\n" +
				"          from eprk_personinfo_alter_b\n" +
				"         where eprk_personinfo_alter_b.pk_personinfo_alter =\n" +
				"               pa.pk_personinfo_alter\n" +
				"           and eprk_personinfo_alter_b.alter_field = 'join_date') join_date,\n");
		psnSql.append("       (select eprk_personinfo_alter_b.alter_sub\n" +
				"          from eprk_personinfo_alter_b\n" +
				"         where eprk_personinfo_alter_b.pk_personinfo_alter =\n" +
				"               pa.pk_personinfo_alter\n" +
				"           and eprk_personinfo_alter_b.alter_field = 'join_plan_date') join_plan_date,\n");
		psnSql.append("       (select eprk_personinfo_alter_b.alter_sub\n" +
				"          from eprk_personinfo_alter_b\n" +
				"         where eprk_personinfo_alter_b.pk_personinfo_alter =\n" +
				"               pa.pk_personinfo_alter\n" +
				"           and eprk_personinfo_alter_b.alter_field = 'last_wage_sum') last_wage_sum,\n");
		psnSql.append("       (select eprk_personinfo_alter_b.alter_sub\n" +
				"          from eprk_personinfo_alter_b\n" +
				"         where eprk_personinfo_alter_b.pk_personinfo_alter =\n" +
				"               pa.pk_personinfo_alter\n" +
				"           and eprk_personinfo_alter_b.alter_field = 'code') code,\n");
		// Oracle-style decode maps data_source '0' and '1' to labels and yields null for any other
		// value.
		psnSql.append("       decode(psn.data_source,'0','新增','1','转入') psn_type,");
		// Joined per detail row, so a person with three altered fields yields three result rows;
		// they are merged further down by key.
		psnSql.append("       pb.alter_field,");
		psnSql.append("       pb.alter_sub,");
		psnSql.append("       corp.account_corp_no corp_no");
		//  自定义项
		Map basemap = basinfoMap;
		// Appends one select column per custom field; this loop must run before the FROM clause is
		// appended, since it extends the select list.
		for (int i = 0; i < customFieldlist.size(); i++) {
			Map tempMap = (Map)customFieldlist.get(i);
			String fieldName = (String)tempMap.get("field_name");
			basemap.put("def_title"+(i+1), (String)tempMap.get("custom_name"));
			// The prefix check calls substring(0, 3), so each field_name is expected to be at
			// least three characters long; matching ignores case, so "PK_DEFINE2" counts.
			if("pk_".equalsIgnoreCase(fieldName.substring(0, 3))){
				//参照
				if("1".equals(fieldName.substring(fieldName.length()-1))){
					psnSql.append(",       ref1.name def_value"+(i+1));
				}else if("2".equals(fieldName.substring(fieldName.length()-1))){
					psnSql.append(",       ref2.name def_value"+(i+1));
				}else if("3".equals(fieldName.substring(fieldName.length()-1))){
					psnSql.append(",       ref3.name def_value"+(i+1));
				}else if("4".equals(fieldName.substring(fieldName.length()-1))){
					psnSql.append(",       ref4.name def_value"+(i+1));
				}else if("5".equals(fieldName.substring(fieldName.length()-1))){
					psnSql.append(",       ref5.name def_value"+(i+1));
				}else if("6".equals(fieldName.substring(fieldName.length()-1))){
					psnSql.append(",       ref6.name def_value"+(i+1));
				}
			}else{
				//普通定义项
				psnSql.append(",       psn."+fieldName+" def_value"+(i+1));
			}
		}
		// Fills the remaining title slots up to five with default labels; for example, two
		// configured fields keep def_title1 and def_title2 from the query and get defaults for 3,
		// 4 and 5. def_title6 is never defaulted.
		if (customFieldlist.size() <5) {
			int count = customFieldlist.size();
			if (count ==4) {
				basemap.put("def_title5", "自定义项5");
			}else if (count ==3) {
				basemap.put("def_title4", "自定义项4");
				basemap.put("def_title5", "自定义项5");
			}else if (count ==2) {
				basemap.put("def_title3", "自定义项3");
				basemap.put("def_title4", "自定义项4");
				basemap.put("def_title5", "自定义项5");
			}else if (count ==1) {
				basemap.put("def_title2", "自定义项2");
				basemap.put("def_title3", "自定义项3");
				basemap.put("def_title4", "自定义项4");
				basemap.put("def_title5", "自定义项5");
			}else if (count ==0) {
				basemap.put("def_title1", "自定义项1");
				basemap.put("def_title2", "自定义项2");
				basemap.put("def_title3", "自定义项3");
				basemap.put("def_title4", "自定义项4");
				basemap.put("def_title5", "自定义项5");
			}
		}
		//  自定义项
		psnSql.append("  from eprk_info_manage info");
		psnSql.append("  left join eprk_personinfo_alter pa");
		psnSql.append("    on info.pk_info_manage = pa.pk_info_manage");
		psnSql.append("  left join eprk_personinfo_alter_b pb");
		psnSql.append("    on pa.pk_personinfo_alter = pb.pk_personinfo_alter");
		psnSql.append("  left join eprk_person psn ");
		psnSql.append("    on pa.pk_person = psn.pk_person");
		//  参照类型 	 
		psnSql.append("  left join ("+this.getTempSql(pk_group_org, "1")+") ref1");
		psnSql.append("    on psn.pk_define1 = ref1.pk_custom_refdata");
		psnSql.append("  left join ("+this.getTempSql(pk_group_org, "2")+") ref2");
		psnSql.append("    on psn.pk_define2 = ref2.pk_custom_refdata");
		psnSql.append("  left join ("+this.getTempSql(pk_group_org, "3")+") ref3");
		psnSql.append("    on psn.pk_define3 = ref3.pk_custom_refdata");
		psnSql.append("  left join ("+this.getTempSql(pk_group_org, "4")+") ref4");
		psnSql.append("    on psn.pk_define4 = ref4.pk_custom_refdata");
		psnSql.append("  left join ("+this.getTempSql(pk_group_org, "5")+") ref5");
		psnSql.append("    on psn.pk_define5 = ref5.pk_custom_refdata");
		psnSql.append("  left join ("+this.getTempSql(pk_group_org, "6")+") ref6");
		psnSql.append("    on psn.pk_define6 = ref6.pk_custom_refdata");
		//  参照类型
		psnSql.append("  left join sm_org so ");
		psnSql.append("    on pa.pk_org = so.pk_org");
		psnSql.append("  left join eprk_identity_type idt");
		psnSql.append("    on psn.pk_identity_type = idt.pk_identity_type");
		psnSql.append("  left join eprk_corporation corp");
		psnSql.append("    on so.pk_org = corp.pk_org");		
		// The single bind parameter is the business summary primary key.
		psnSql.append("  where info.pk_business_sum = ?");
		psnSql.append("  order by pk_org,psn_name,identity_name,identity_no");
		List personList =  getJdbcTemplate().queryForList(psnSql.toString(), new Object[]{pkBusinessSum});
		for (int i = 0; i < personList.size(); i++) {
			Map map = (Map)personList.get(i);
			String pk_org = (String)map.get("pk_org");
			// Rows without an organization, such as info rows with no matching alteration, are
			// dropped.
			if(pk_org != null && !"".equals(pk_org)){
				// Concatenates pk_org, org_code, org_name, psn_name, id_type and identity_no with
				// no separator, e.g. "O1" + "001" + "HQ" + "Li" + "01" + "1234" gives
				// "O1001HQLi011234"; any null part is appended as the text "null".
				StringBuffer key = new StringBuffer();
				key.append((String)map.get("pk_org"));
				key.append((String)map.get("org_code"));
				key.append((String)map.get("org_name"));
				key.append((String)map.get("psn_name"));
				key.append(map.get("id_type"));
				key.append((String)map.get("identity_no"));
				// A key seen before means this row is another altered field of the same person, so
				// only that field is overwritten on the existing record.
				if(keyMap.containsKey(key.toString())){
					alterMap = (Map)keyMap.get(key.toString());
					//字段和字段值
					String alterField = (String)map.get("alter_field");
					// Each branch copies this row's alter_sub into the same-named key and marks
					// the record as changed; an alter_field matching none of the names leaves the
					// record untouched.
					if("code".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("code", alterSub);
						alterMap.put("flag", "true");
					}else if("gender".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						  alterMap.put("gender", alterSub);
						  alterMap.put("flag", "true");
					}else if("birthday".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("birthday", alterSub);
						alterMap.put("flag", "true");
					}else if("address".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("address", alterSub);
						alterMap.put("flag", "true");
					}else if("postcode".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("postcode", alterSub);
						alterMap.put("flag", "true");
					}else if("telephone".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("telephone", alterSub);
						alterMap.put("flag", "true");
					}else if("email".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("email", alterSub);
						alterMap.put("flag", "true");
					}else if("last_wage_sum".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("last_wage_sum", alterSub);
						alterMap.put("flag", "true");
					}else if("employed_date".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("employed_date", alterSub);
						alterMap.put("flag", "true");
					}else if("join_date".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("join_date", alterSub);
						alterMap.put("flag", "true");
					}else if("join_plan_date".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("join_plan_date", alterSub);
						alterMap.put("flag", "true");
					}else if("memo".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("memo", alterSub);
						alterMap.put("flag", "true");
					}else if("code".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("code", alterSub);
						alterMap.put("flag", "true");
					}else if("def_value1".equals(alterField)){	
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("def_value1", alterSub);
						alterMap.put("flag", "true");
					}else if("def_value2".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("def_value2", alterSub);
						alterMap.put("flag", "true");
					}else if("def_value3".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("def_value3", alterSub);
						alterMap.put("flag", "true");
					}else if("def_value4".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("def_value4", alterSub);
						alterMap.put("flag", "true");
					}else if("def_value5".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("def_value5", alterSub);
						alterMap.put("flag", "true");
					}else if("def_value6".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("def_value6", alterSub);
						alterMap.put("flag", "true");
					}
				}else{
					// First row for a key: a new record is built from the joined columns and the
					// subquery values, then this row's own altered field is applied.
					alterMap = new HashMap();
					// Starts as "false" and switches to "true" only when this or a later row's
					// alter_field matches a handled name.
					alterMap.put("flag", "false");
					alterMap.put("pk_org", (String)map.get("pk_org"));
					alterMap.put("org_code", (String)map.get("org_code"));
					alterMap.put("org_name", (String)map.get("org_name"));
					alterMap.put("psn_name", (String)map.get("psn_name"));
					alterMap.put("psn_code", (String)map.get("psn_code"));
					alterMap.put("id_type", map.get("id_type"));
					alterMap.put("identity_no", (String)map.get("identity_no"));
					alterMap.put("code", (String)map.get("code"));
					alterMap.put("gender", (String)map.get("gender"));
					alterMap.put("birthday", (String)map.get("birthday"));
					alterMap.put("address", (String)map.get("address"));
					alterMap.put("postcode", (String)map.get("postcode"));
					alterMap.put("telephone", (String)map.get("telephone"));
					alterMap.put("email", (String)map.get("email"));
					alterMap.put("employed_date", (String)map.get("employed_date"));
					alterMap.put("join_date", (String)map.get("join_date"));
					alterMap.put("join_plan_date", (String)map.get("join_plan_date"));
					alterMap.put("last_wage_sum", (String)map.get("last_wage_sum"));
					alterMap.put("psn_type", (String)map.get("psn_type"));
					alterMap.put("corp_no", (String)map.get("corp_no"));
					//增加自定义项
					alterMap.put("def_value1", map.get("def_value1")!=null?map.get("def_value1").toString():"");
					alterMap.put("def_value2", map.get("def_value2")!=null?map.get("def_value2").toString():"");
					alterMap.put("def_value3", map.get("def_value3")!=null?map.get("def_value3").toString():"");
					alterMap.put("def_value4", map.get("def_value4")!=null?map.get("def_value4").toString():"");
					alterMap.put("def_value5", map.get("def_value5")!=null?map.get("def_value5").toString():"");
					alterMap.put("def_value6", map.get("def_value6")!=null?map.get("def_value6").toString():"");
					//初始化
					//字段和字段值
					String alterField = (String)map.get("alter_field");
					if("code".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("code", alterSub);
						alterMap.put("flag", "true");
					}else if("gender".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("gender", alterSub);
						alterMap.put("flag", "true");
					}else if("birthday".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("birthday", alterSub);
						alterMap.put("flag", "true");
					}else if("address".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("address", alterSub);
						alterMap.put("flag", "true");
					}else if("postcode".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("postcode", alterSub);
						alterMap.put("flag", "true");
					}else if("telephone".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("telephone", alterSub);
						alterMap.put("flag", "true");
					}else if("email".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("email", alterSub);
						alterMap.put("flag", "true");
					}else if("last_wage_sum".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("last_wage_sum", alterSub);
						alterMap.put("flag", "true");
					}else if("employed_date".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("employed_date", alterSub);
						alterMap.put("flag", "true");
					}else if("join_date".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("join_date", alterSub);
						alterMap.put("flag", "true");
					}else if("join_plan_date".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("join_plan_date", alterSub);
						alterMap.put("flag", "true");
					}else if("memo".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("memo", alterSub);
						alterMap.put("flag", "true");
					}else if("code".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("code", alterSub);
						alterMap.put("flag", "true");
					}
					// The record is registered only here, after its initial values and first
					// alteration are set.
					keyMap.put(key.toString(), alterMap);
				}
			}
		}
		//取出数据
		List retList = new ArrayList();
		// Records keep the SQL sort order.
		Iterator it = keyMap.keySet().iterator();
		// Every merged record is returned whether its flag is "true" or "false".
		while(it.hasNext()){
			String key = (String)it.next();
			Map valueMap= (Map)keyMap.get(key);
			String flag = (String)valueMap.get("flag");
			retList.add(valueMap);
		}
		// Each returned list is read with get(0) below, so each must hold at least one record.
		List[] lists = GenApplyDataBO.partitionList(retList, "pk_org");
		//设置file_name
		for (int i = 0; i < lists.length; i++) {
			// Only the first record of each group carries file_name, built from that record's
			// org_name plus a fixed suffix.
			Map map0 = (Map)lists[i].get(0);
			String fileName = (String)map0.get("org_name")+"_个人客户信息表";
			map0.put("file_name", fileName);
			for (int j = 0; j < lists[i].size(); j++) {
    			Map m = (Map)lists[i].get(j);
    			// Numbering restarts at 1 within each group, so a group of three records gets
    			// count_index 1, 2 and 3 in list order.
    			m.put("count_index", Integer.valueOf(j+1));
    		}
		}
		// Callers receive the title map under "paramMap" and the array of grouped lists under
		// "listData".
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", lists);
		return returnMap;
		
	}
	
	/**
	 * Builds a subquery of the reference data rows whose reference is bound to the custom field
	 * named PK_DEFINE plus seq for the given group organization and the "Person" business type;
	 * the caller joins it on pk_custom_refdata and selects its name.
	 */
	private String getTempSql(String pk_group_org,String seq){
		StringBuffer sql = new StringBuffer();
		sql.append("  select a.*");
		sql.append("    from eprk_custom_refdata a");
		sql.append("    inner join eprk_custom_ref r");
		sql.append("      on a.pk_custom_ref = r.pk_custom_ref");
		sql.append("    inner join eprk_custom_field f");
		// The organization key is written into the SQL text rather than bound, so the same value
		// is inlined once per reference join.
		sql.append("      on f.pk_org = '"+pk_group_org+"' and");
		sql.append("         f.pk_businesstype = 'Person' and");
		// seq is appended to the fixed "PK_DEFINE" text, so seq "4" matches only a field named
		// PK_DEFINE4 exactly as stored.
		sql.append("         f.field_name = 'PK_DEFINE"+seq+"' and");
		sql.append("         f.pk_custom_ref = r.pk_custom_ref");
		return sql.toString();
	}

}
