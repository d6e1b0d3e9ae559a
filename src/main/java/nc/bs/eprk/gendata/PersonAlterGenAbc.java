/*
 * Builds the per-person rows of a person-information change report for one business summary. It
 * reads the group org's custom field definitions for persons, writes their titles into the
 * caller's parameter map and adds one selected column per field. It then runs a single joined
 * query over change headers, change details and person data. The rows are folded into one map per
 * person, keyed by org and identity; each change-detail row overwrites the field it names and sets
 * flag to "true". getTempSql supplies the six reference subqueries, and each one carries its own
 * bind placeholder, so the bound arguments must follow the SQL text order.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @description 个人客户信息变更
 */
public class PersonAlterGenAbc extends BaseBusinessBO implements GenDataInterface{

	/**
	 * Returns a map with "paramMap" (the caller's map, now holding def_title1 onward) and
	 * "listData" (one map per person, in first-seen query order). Both queries run against the
	 * group org that getGroup_org returns for the client environment's org.
	 */
	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {

		// This value is bound to the custom-field query and to each of the six reference
		// subqueries, so field titles and reference names all come from the group level rather
		// than the client's own org.
		String pk_group_org = getGroup_org(getClientENV().getPk_org());
		
//		查询所有个人自定义档案
		StringBuffer customFieldSql = new StringBuffer();
		customFieldSql.append("select cf.field_name,");
		customFieldSql.append("       cf.custom_name");
		customFieldSql.append("  from eprk_custom_field cf");
		customFieldSql.append("  where cf.pk_businesstype = 'Person' and");
		customFieldSql.append("        cf.pk_org = ? order by cf.field_order");
		// The field_order sort fixes the numbering: the i-th row becomes def_title(i+1) and column
		// def_value(i+1), whatever its field_name says.
		List customFieldlist = getJdbcTemplate().queryForList(customFieldSql.toString(), new Object[] { pk_group_org });
		
		//用map保存个人变更信息,用组织+人员姓名+证件类型+证件号作为key值
		Map keyMap = new LinkedHashMap();
		// Holds the map of the person for the current row; each loop iteration reassigns it before
		// use.
		Map alterMap = null;
		
		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select pa.pk_org,");
		psnSql.append("       so.org_code,");
		psnSql.append("       so.org_name,");
		psnSql.append("       psn.name psn_name,");
		//根据身份证件号长度识别证件类型：1身份证2非身份证
		psnSql.append("       case length(psn.identity_no) when 15 then 1 when  18 then 1 else 2 end as   id_type,");
		psnSql.append("       psn.identity_no,");
		psnSql.append("       psn.plan_code psn_code,");
		psnSql.append("       pa.gender,");
		psnSql.append("       pa.birthday,");
		psnSql.append("       pa.address,");
		psnSql.append("       pa.postcode,");
		psnSql.append("       pa.telephone,");
		psnSql.append("       pa.email,");
		psnSql.append("       pa.employed_date,");
		psnSql.append("       pa.join_date,");
		psnSql.append("       pa.join_plan_date,");
		psnSql.append("       pa.last_wage_sum,");
		// Maps data_source '0' and '1' to the two labels; any other value yields null.
		psnSql.append("       decode(psn.data_source,'0','新增','1','转入') psn_type,");
		psnSql.append("       pb.alter_field,");
		psnSql.append("       pb.alter_sub,");
		// This fixed list ends without a trailing comma, so every custom column appended below
		// begins with its own comma.
		psnSql.append("       corp.account_corp_no2 corp_no");

		// This is the same object as basinfoMap, not a copy, so the titles written here reach the
		// caller and come back under "paramMap".
		Map basemap = basinfoMap;
		for (int i = 0; i < customFieldlist.size(); i++) {
			Map tempMap = (Map) customFieldlist.get(i);
			String fieldName = (String) tempMap.get("field_name");
			
			// The title and the value alias share the position index, so def_titleN always labels
			// def_valueN in the output.
			basemap.put("def_title"+(i+1), (String) tempMap.get("custom_name"));

			/**
			 * 字段名   属性类型中文说明表_
			 * PK_DEFINE1            自定义项1 
			 * PK_DEFINE2            自定义项2                        
			 * PK_DEFINE3            自定义项3                        
			 * PK_DEFINE4            自定义项4                        
			 * PK_DEFINE5            自定义项5 
			 * PK_DEFINE6            自定义项6
			 */
			if ("pk_".equalsIgnoreCase(fieldName.substring(0, 3))) {
				// A "pk_" field is read from the ref join whose number is the field name's last
				// character, while the alias keeps the position. For example, PK_DEFINE3 listed
				// second appends "ref3.name def_value2". Field names must be at least three
				// characters long for the prefix check, and a last character outside 1 to 6
				// appends no column.
				if ("1".equals(fieldName.substring(fieldName.length() - 1))) {
					psnSql.append(",       ref1.name def_value" + (i + 1));
				} else if ("2".equals(fieldName.substring(fieldName.length() - 1))) {
					psnSql.append(",       ref2.name def_value" + (i + 1));
				} else if ("3".equals(fieldName.substring(fieldName.length() - 1))) {
					psnSql.append(",       ref3.name def_value" + (i + 1));
				} else if ("4".equals(fieldName.substring(fieldName.length() - 1))) {
					psnSql.append(",       ref4.name def_value" + (i + 1));
				} else if ("5".equals(fieldName.substring(fieldName.length() - 1))) {
					psnSql.append(",       ref5.name def_value" + (i + 1));
				} else if ("6".equals(fieldName.substring(fieldName.length() - 1))) {
					psnSql.append(",       ref6.name def_value" + (i + 1));
				}
			} else if (isColumnName(fieldName)) {
				// Only names that match the identifier pattern are placed into the SQL text as a
				// person column.
				psnSql.append(",       psn." + fieldName + " def_value" + (i + 1));
			} else {
				// A selected null keeps the alias present, so the def_value(i+1) key exists on
				// every row even when the field cannot be read.
				psnSql.append(",       null def_value" + (i + 1));
			}
		}
	//自定义默认为5个。如果自定义项没有5个。 添加一些假数据。
		if (customFieldlist.size() < 5) {
			
			// The titles are topped up to five. For example, with two fields def_title1 and
			// def_title2 come from the query, and def_title3 to def_title5 get the default labels.
			// With five or more fields nothing is added.
			int count = customFieldlist.size();
			if (count == 4) {
				basemap.put("def_title5", "自定义项5");
			} else if (count == 3) {
				basemap.put("def_title4", "自定义项4");
				basemap.put("def_title5", "自定义项5");
			} else if (count == 2) {
				basemap.put("def_title3", "自定义项3");
				basemap.put("def_title4", "自定义项4");
				basemap.put("def_title5", "自定义项5");
			} else if (count == 1) {
				basemap.put("def_title2", "自定义项2");
				basemap.put("def_title3", "自定义项3");
				basemap.put("def_title4", "自定义项4");
				basemap.put("def_title5", "自定义项5");
			} else if (count == 0) {
				basemap.put("def_title1", "自定义项1");
				basemap.put("def_title2", "自定义项2");
				basemap.put("def_title3", "自定义项3");
				basemap.put("def_title4", "自定义项4");
				basemap.put("def_title5", "自定义项5");
			} 

		}
		psnSql.append("  from eprk_info_manage info");
		psnSql.append("  left join eprk_personinfo_alter pa");
		psnSql.append("    on info.pk_info_manage = pa.pk_info_manage");
		psnSql.append("  left join eprk_personinfo_alter_b pb");
		psnSql.append("    on pa.pk_personinfo_alter = pb.pk_personinfo_alter");
		psnSql.append("  left join eprk_person psn ");
		psnSql.append("    on pa.pk_person = psn.pk_person");
		// The subqueries are joined as ref1 to ref6; each resolves one person define key to its
		// reference data row, whose name feeds the pk_ columns chosen above.
		psnSql.append("  left join (" + getTempSql(pk_group_org, "1") + ") ref1");
		psnSql.append("    on psn.pk_define1 = ref1.pk_custom_refdata");
		psnSql.append("  left join (" + getTempSql(pk_group_org, "2") + ") ref2");
		psnSql.append("    on psn.pk_define2 = ref2.pk_custom_refdata");
		psnSql.append("  left join (" + getTempSql(pk_group_org, "3") + ") ref3");
		psnSql.append("    on psn.pk_define3 = ref3.pk_custom_refdata");
		psnSql.append("  left join (" + getTempSql(pk_group_org, "4") + ") ref4");
		psnSql.append("    on psn.pk_define4 = ref4.pk_custom_refdata");
		psnSql.append("  left join (" + getTempSql(pk_group_org, "5") + ") ref5");
		psnSql.append("    on psn.pk_define5 = ref5.pk_custom_refdata");
		psnSql.append("  left join (" + getTempSql(pk_group_org, "6") + ") ref6");
		psnSql.append("    on psn.pk_define6 = ref6.pk_custom_refdata");
		psnSql.append("  left join sm_org so ");
		psnSql.append("    on pa.pk_org = so.pk_org");
		psnSql.append("  left join eprk_identity_type idt");
		psnSql.append("    on psn.pk_identity_type = idt.pk_identity_type");
		psnSql.append("  left join eprk_corporation corp");
		psnSql.append("    on so.pk_org = corp.pk_org");
		// This is the last placeholder in the text, after the six inside the ref subqueries, so
		// the business summary key must be the final bound argument.
		psnSql.append("  where info.pk_business_sum = ?");
		// The sort order becomes the output order, because keyMap keeps persons in the order they
		// first appear.
		psnSql.append("  order by pk_org,psn_name,identity_name,identity_no");
	
		// The six group org arguments fill the placeholders of ref1 to ref6 in turn, and
		// pkBusinessSum fills the where clause.
		List personList = getJdbcTemplate().queryForList(psnSql.toString(), new Object[] { pk_group_org, pk_group_org,
				pk_group_org, pk_group_org, pk_group_org, pk_group_org, pkBusinessSum });
		for(int i = 0;i < personList.size();i++) {
			Map map =  (Map)personList.get(i);
			String pk_org = (String)map.get("pk_org");
			
			//pk_org为空说明没有关联的变更记录，跳过
			if(pk_org == null || "".equals(pk_org)) {
				// The change header is left-joined, so its pk_org is empty when no change record
				// matched that row.
				continue;
			}
			
			// The parts are joined with no separator; id_type is the 1 or 2 from the CASE column,
			// and a null part appends the text "null".
			StringBuffer key = new StringBuffer();
			key.append((String)map.get("pk_org"));
			key.append((String)map.get("org_code"));
			key.append((String)map.get("org_name"));
			key.append((String)map.get("psn_name"));
			key.append(map.get("id_type"));
			key.append((String)map.get("identity_no"));
			
//			组装数据，一个人属性只有一条记录
			if(keyMap.containsKey(key.toString())) {
				// Each change-detail row of a person repeats the person columns, so later rows
				// with the same key only apply their own change to the map already stored.
				alterMap = (Map)keyMap.get(key.toString());
				String alterField = (String)map.get("alter_field");
				
//				判断变更信息做相应的组装处理
				if("gender".equals(alterField)) {
					String alterSub = (String)map.get("alter_sub");
					alterMap.put("gender", alterSub);
					alterMap.put("flag", "true");
				} else if("birthday".equals(alterField)) {
					String alterSub = (String)map.get("alter_sub");
					alterMap.put("birthday", alterSub);
					alterMap.put("flag", "true");
				} else if("address".equals(alterField)) {
					String alterSub = (String)map.get("alter_sub");
					alterMap.put("address", alterSub);
					alterMap.put("flag", "true");
				} else if("postcode".equals(alterField)) {
					String alterSub = (String)map.get("alter_sub");
					alterMap.put("postcode", alterSub);
					alterMap.put("flag", "true");
				} else if("telephone".equals(alterField)) {
					String alterSub = (String)map.get("alter_sub");
					alterMap.put("telephone", alterSub);
					alterMap.put("flag", "true");
				} else if("email".equals(alterField)) {
					String alterSub = (String)map.get("alter_sub");
					alterMap.put("email", alterSub);
					alterMap.put("flag", "true");
				} else if("last_wage_sum".equals(alterField)) {
					String alterSub = (String)map.get("alter_sub");
					alterMap.put("last_wage_sum", alterSub);
					alterMap.put("flag", "true");
				} else if("employed_date".equals(alterField)) {
					String alterSub = (String)map.get("alter_sub");
					alterMap.put("employed_date", alterSub);
					alterMap.put("flag", "true");
				} else if("join_date".equals(alterField)) {
					String alterSub = (String)map.get("alter_sub");
					alterMap.put("join_date", alterSub);
					alterMap.put("flag", "true");
				} else if("join_plan_date".equals(alterField)) {
					String alterSub = (String)map.get("alter_sub");
					alterMap.put("join_plan_date", alterSub);
					alterMap.put("flag", "true");
				}  else if("memo".equals(alterField)) {
					String alterSub = (String)map.get("alter_sub");
					alterMap.put("memo", alterSub);
					alterMap.put("flag", "true");
				} else if("code".equals(alterField)) {
					String alterSub = (String)map.get("alter_sub");
					alterMap.put("code", alterSub);
					alterMap.put("flag", "true");
				} else if("def_value1".equals(alterField)) {
					// For custom fields the new value is read from the row's def_valueN column,
					// not from alter_sub, and null becomes an empty string.
					String alterSub = map.get("def_value1") != null ? map.get("def_value1").toString() : "";
					alterMap.put("def_value1", alterSub);
					alterMap.put("flag", "true");
				} else if("def_value2".equals(alterField)) {
					String alterSub = map.get("def_value2") != null ? map.get("def_value2").toString() : "";
					alterMap.put("def_value2", alterSub);
					alterMap.put("flag", "true");
				} else if("def_value3".equals(alterField)) {
					String alterSub = map.get("def_value3") != null ? map.get("def_value3").toString() : "";
					alterMap.put("def_value3", alterSub);
					alterMap.put("flag", "true");
				} else if("def_value4".equals(alterField)) {
					String alterSub = map.get("def_value4") != null ? map.get("def_value4").toString() : "";
					alterMap.put("def_value4", alterSub);
					alterMap.put("flag", "true");
				} else if("def_value5".equals(alterField)) {
					String alterSub = map.get("def_value5") != null ? map.get("def_value5").toString() : "";
					alterMap.put("def_value5", alterSub);
					alterMap.put("flag", "true");
				} else if("def_value6".equals(alterField)) {
					String alterSub = map.get("def_value6") != null ? map.get("def_value6").toString() : "";
					alterMap.put("def_value6", alterSub);
					alterMap.put("flag", "true");
				}
			} else {
				 //没有找到就加入变更个人map
				alterMap = new HashMap();
				// Stays "false" unless this row or a later row for the same person names a
				// recognised alter_field.
				alterMap.put("flag","false");
				alterMap.put("pk_org", (String)map.get("pk_org"));
				alterMap.put("org_code", (String)map.get("org_code"));
				alterMap.put("org_name", (String)map.get("org_name"));
				alterMap.put("psn_name", (String)map.get("psn_name"));
				alterMap.put("psn_code", (String)map.get("psn_code"));
				alterMap.put("id_type", map.get("id_type"));
				alterMap.put("identity_no", (String)map.get("identity_no"));
				// gender and last_wage_sum start as the BigDecimal read from the query, but a
				// matching change replaces them with the String from alter_sub.
				alterMap.put("gender", (BigDecimal)map.get("gender"));
				alterMap.put("birthday", (String)map.get("birthday"));
				alterMap.put("address", (String)map.get("address"));
				alterMap.put("postcode", (String)map.get("postcode"));
				alterMap.put("telephone", (String)map.get("telephone"));
				alterMap.put("email", (String)map.get("email"));
				alterMap.put("employed_date", (String)map.get("employed_date"));
				alterMap.put("join_date", (String)map.get("join_date"));
				alterMap.put("join_plan_date", (String)map.get("join_plan_date"));
				alterMap.put("last_wage_sum", (BigDecimal)map.get("last_wage_sum"));
				alterMap.put("psn_type", (String)map.get("psn_type"));
				alterMap.put("corp_no", (String)map.get("corp_no"));
				// Null custom values become empty strings, so each def_value key holds a String.
				alterMap.put("def_value1", map.get("def_value1") != null ? map.get("def_value1").toString() : "");
				alterMap.put("def_value2", map.get("def_value2") != null ? map.get("def_value2").toString() : "");
				alterMap.put("def_value3", map.get("def_value3") != null ? map.get("def_value3").toString() : "");
				alterMap.put("def_value4", map.get("def_value4") != null ? map.get("def_value4").toString() : "");
				alterMap.put("def_value5", map.get("def_value5") != null ? map.get("def_value5").toString() : "");
				alterMap.put("def_value6", map.get("def_value6") != null ? map.get("def_value6").toString() : "");
				//还要找到修改项和修改后具体内容
				String alterField = (String)map.get("alter_field");
				
				//判断变更信息做相应的组装处理
				if("gender".equals(alterField)) {
					String alterSub = (String)map.get("alter_sub");
					alterMap.put("gender", alterSub);
					alterMap.put("flag", "true");
				} else if("birthday".equals(alterField)) {
					String alterSub = (String)map.get("alter_sub");
					alterMap.put("birthday", alterSub);
					alterMap.put("flag", "true");
				} else if("address".equals(alterField)) {
					String alterSub = (String)map.get("alter_sub");
					alterMap.put("address", alterSub);
					alterMap.put("flag", "true");
				} else if("postcode".equals(alterField)) {
					String alterSub = (String)map.get("alter_sub");
					alterMap.put("postcode", alterSub);
					alterMap.put("flag", "true");
				} else if("telephone".equals(alterField)) {
					String alterSub = (String)map.get("alter_sub");
					alterMap.put("telephone", alterSub);
					alterMap.put("flag", "true");
				} else if("email".equals(alterField)) {
					String alterSub = (String)map.get("alter_sub");
					alterMap.put("email", alterSub);
					alterMap.put("flag", "true");
				} else if("last_wage_sum".equals(alterField)) {
					String alterSub = (String)map.get("alter_sub");
					alterMap.put("last_wage_sum", alterSub);
					alterMap.put("flag", "true");
				} else if("employed_date".equals(alterField)) {
					String alterSub = (String)map.get("alter_sub");
					alterMap.put("employed_date", alterSub);
					alterMap.put("flag", "true");
				} else if("join_date".equals(alterField)) {
					String alterSub = (String)map.get("alter_sub");
					alterMap.put("join_date", alterSub);
					alterMap.put("flag", "true");
				} else if("join_plan_date".equals(alterField)) {
					String alterSub = (String)map.get("alter_sub");
					alterMap.put("join_plan_date", alterSub);
					alterMap.put("flag", "true");
				}  else if("memo".equals(alterField)) {
					String alterSub = (String)map.get("alter_sub");
					alterMap.put("memo", alterSub);
					alterMap.put("flag", "true");
				} else if("code".equals(alterField)) {
					String alterSub = (String)map.get("alter_sub");
					alterMap.put("code", alterSub);
					alterMap.put("flag", "true");
				} 
				
				// The map is stored only after this first row's change is applied; in this
				// first-row chain a def_value alter field leaves the entry unchanged.
				keyMap.put(key.toString(), alterMap);
			}
			
		}
		
		// Collects the per-person maps in keyMap's insertion order.
		List retList = new ArrayList();
		// Every person is returned whatever the flag, in the SQL sort order.
		for(Iterator it = keyMap.keySet().iterator();it.hasNext();) {
			String key = (String)it.next();
			Map valueMap = (Map)keyMap.get(key);
			String flag = (String)valueMap.get("flag");
				retList.add(valueMap);
		}
		
		for(int i= 0;i <retList.size();i++) {
			Map map0 =  (Map)retList.get(i);
			// String concatenation turns a null org_name into the text "null" in front of the
			// suffix.
			String fileName = (String)map0.get("org_name") +"_个人客户信息表";
			map0.put("file_name", fileName);
		}
		Map returnMap = new HashMap();
		// basinfoMap now also carries the def_title entries written above.
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", retList);
		return returnMap;
	}
	
	/**
	 * Accepts only a letter or underscore followed by letters, digits or underscores, so "memo"
	 * passes while "a.b" or a null name fails and selects null instead.
	 */
	private boolean isColumnName(String name) {
		return name != null && name.matches("[A-Za-z_][A-Za-z0-9_]*");
	}

	/**
	 * Returns a subquery of all reference data rows that belong to the custom reference bound to
	 * the Person field PK_DEFINE<seq> of the org given by its one "?" placeholder; the
	 * pk_group_org argument itself is not used in the text.
	 */
	private String getTempSql(String pk_group_org,String seq) {
		
		StringBuffer sql = new StringBuffer();
		sql.append("  select a.*");
		sql.append("    from eprk_custom_refdata a");
		sql.append("    inner join eprk_custom_ref r");
		sql.append("      on a.pk_custom_ref = r.pk_custom_ref");
		sql.append("    inner join eprk_custom_field f");
		sql.append("      on f.pk_org = ? and");
		sql.append("         f.pk_businesstype = 'Person' and");
		// seq is concatenated into the literal, so callers pass only the digits 1 to 6 that match
		// the ref aliases.
		sql.append("         f.field_name = 'PK_DEFINE" + seq + "' and");
		sql.append("         f.pk_custom_ref = r.pk_custom_ref");
		return sql.toString();
	}

}
