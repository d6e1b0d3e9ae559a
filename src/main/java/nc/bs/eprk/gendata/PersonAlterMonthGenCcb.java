/*
 * Builds monthly person-change declaration data. It reads the group's custom person fields, builds
 * one query joining change headers, change details, persons and six custom reference lookups, and
 * folds the detail rows into one map per person. The custom field titles are written into the
 * caller's basinfoMap, which is returned under paramMap with the folded rows under listData.
 * getTempSql supplies the reference subqueries, each holding one bind placeholder that must be
 * paired with a parameter in the same order. splitKeys turns the comma-separated business-sum keys
 * into bind values.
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
 * 月度人员信息异动变更业务交易类（建行格式）
 */
public class PersonAlterMonthGenCcb extends BaseBusinessBO implements GenDataInterface {
	/**
	 * 创建申报数据
	 * 
	 * @return Map--List中存的是Map类
	 */
	@SuppressWarnings({ "unchecked", "unused", "rawtypes" })
	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		// The group org is resolved from the client's org. It is used both for the custom-field
		// lookup and as the bind value of each of the six reference subqueries.
		String pk_group_org = getGroup_org(getClientENV().getPk_org());
		StringBuffer customFieldSql = new StringBuffer();
		customFieldSql.append("select cf.field_name,");
		customFieldSql.append("       cf.custom_name");
		customFieldSql.append("  from eprk_custom_field cf");
		customFieldSql.append("  where cf.pk_businesstype = 'Person' and");
		customFieldSql.append("        cf.pk_org = ? order by cf.field_order");
		// The order by field_order matters: the row at position i becomes def_title(i+1) and
		// def_value(i+1), so reordering fields shifts which title pairs with which column.
		List customFieldlist = getJdbcTemplate().queryForList(customFieldSql.toString(), new Object[] { pk_group_org });
		// Insertion order is kept so each person appears in the result at the position of their
		// first row from the ordered query.
		Map keyMap = new LinkedHashMap<String, Map>();
		Map alterMap = null;

		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select pa.pk_org,");
		psnSql.append("       so.org_code,");
		psnSql.append("       so.org_name,");
		psnSql.append("       psn.name psn_name,");
		// Identity numbers of length 15 or 18 give id_type 1, and any other length gives 2. A null
		// identity_no also gives 2, because its length is null and falls to else.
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
		// Only data_source '0' and '1' get a label; any other value yields null psn_type.
		psnSql.append("       decode(psn.data_source,'0','新增','1','转入') psn_type,");
		psnSql.append("       pb.alter_field,");
		psnSql.append("       pb.alter_sub,");
		psnSql.append("       corp.account_corp_no corp_no");
		// This holds the same reference as basinfoMap, so the titles written here change the
		// caller's map that is later returned as paramMap.
		Map basemap = basinfoMap;
		// Each custom field adds one def_valueN column. Names starting with "pk_" (any case) take
		// the display name from the refK join, where K is the name's last character; other names
		// read the person column directly. For example, a third field named PK_DEFINE2 adds
		// "ref2.name def_value3". A pk_ name ending in anything but 1 to 6 adds no column. A field
		// name shorter than 3 characters makes substring throw.
		for (int i = 0; i < customFieldlist.size(); i++) {
			Map tempMap = (Map) customFieldlist.get(i);
			String fieldName = (String) tempMap.get("field_name");
			basemap.put("def_title" + (i + 1), (String) tempMap.get("custom_name"));

			if ("pk_".equalsIgnoreCase(fieldName.substring(0, 3))) {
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
			} else {
				psnSql.append(",       psn." + fieldName + " def_value" + (i + 1));
			}
		}

		// This pads the titles up to five with default labels. For example, with 2 configured
		// fields def_title3, def_title4 and def_title5 are filled. With 5 or more fields nothing
		// is padded, and def_title6 is never defaulted.
		if (customFieldlist.size() < 5) {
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

		// Bind values are positional. The six reference subqueries each carry one '?', so one org
		// value is added right after each join is appended, and the business-sum keys come last to
		// match the IN list.
		List<Object> params = new ArrayList<Object>();
		psnSql.append("  from eprk_info_manage info");
		psnSql.append("  left join eprk_personinfo_alter pa");
		psnSql.append("    on info.pk_info_manage = pa.pk_info_manage");
		psnSql.append("  left join eprk_personinfo_alter_b pb");
		psnSql.append("    on pa.pk_personinfo_alter = pb.pk_personinfo_alter");
		psnSql.append("  left join eprk_person psn ");
		psnSql.append("    on pa.pk_person = psn.pk_person");
		psnSql.append("  left join (" + getTempSql(pk_group_org, "1") + ") ref1");
		psnSql.append("    on psn.pk_define1 = ref1.pk_custom_refdata");
		params.add(pk_group_org);
		psnSql.append("  left join (" + getTempSql(pk_group_org, "2") + ") ref2");
		psnSql.append("    on psn.pk_define2 = ref2.pk_custom_refdata");
		params.add(pk_group_org);
		psnSql.append("  left join (" + getTempSql(pk_group_org, "3") + ") ref3");
		psnSql.append("    on psn.pk_define3 = ref3.pk_custom_refdata");
		params.add(pk_group_org);
		psnSql.append("  left join (" + getTempSql(pk_group_org, "4") + ") ref4");
		psnSql.append("    on psn.pk_define4 = ref4.pk_custom_refdata");
		params.add(pk_group_org);
		psnSql.append("  left join (" + getTempSql(pk_group_org, "5") + ") ref5");
		psnSql.append("    on psn.pk_define5 = ref5.pk_custom_refdata");
		params.add(pk_group_org);
		psnSql.append("  left join (" + getTempSql(pk_group_org, "6") + ") ref6");
		psnSql.append("    on psn.pk_define6 = ref6.pk_custom_refdata");
		params.add(pk_group_org);
		psnSql.append("  left join sm_org so ");
		psnSql.append("    on pa.pk_org = so.pk_org");
		psnSql.append("  left join eprk_identity_type idt");
		psnSql.append("    on psn.pk_identity_type = idt.pk_identity_type");
		psnSql.append("  left join eprk_corporation corp");
		psnSql.append("    on so.pk_org = corp.pk_org");
		// The keys become individual '?' placeholders rather than being pasted into the SQL. With
		// no keys the clause becomes "in (null)", which matches no rows, so listData comes back
		// empty.
		List<String> sumKeys = splitKeys(pkBusinessSum);
		StringBuffer placeholders = new StringBuffer();
		for (int i = 0; i < sumKeys.size(); i++) {
			if (i > 0) {
				placeholders.append(",");
			}
			placeholders.append("?");
			params.add(sumKeys.get(i));
		}
		if (sumKeys.isEmpty()) {
			placeholders.append("null");
		}
		psnSql.append("  where info.pk_business_sum in (" + placeholders + ")");
		psnSql.append("  order by pk_org,psn_name,identity_name,identity_no");
		// There is one row per change detail, so a person with three changed fields produces three
		// rows that share the same header columns.
		List personList = getJdbcTemplate().queryForList(psnSql.toString(), params.toArray());

		for (int i = 0; i < personList.size(); i++) {
			Map map = (Map) personList.get(i);
			// Rows with no change header joined have a null pk_org and are skipped, so only
			// persons with change records reach the output.
			String pk_org = (String) map.get("pk_org");
			if (pk_org == null || "".equals(pk_org))
				continue;
			// The merge key concatenates org and person identity values with no separator; all
			// rows with the same values fold into one map.
			StringBuffer key = new StringBuffer();
			key.append((String) map.get("pk_org"));
			key.append((String) map.get("org_code"));
			key.append((String) map.get("org_name"));
			key.append((String) map.get("psn_name"));
			key.append(map.get("id_type"));
			key.append((String) map.get("identity_no"));
			// For a repeated person, only the changed field named by this row's alter_field is
			// overwritten, and flag is set to "true". The base values stay as set from the first
			// row.
			if (keyMap.containsKey(key.toString())) {
				alterMap = (Map) keyMap.get(key.toString());
				String alterField = (String) map.get("alter_field");
				if ("gender".equals(alterField)) {
					// 变更性别
					String alterSub = (String) map.get("alter_sub");
					// Base gender and last_wage_sum are BigDecimal from the query, but a change
					// stores the alter_sub text, so these keys may hold either type.
					alterMap.put("gender", alterSub);
					alterMap.put("flag", "true");
				} else if ("birthday".equals(alterField)) {
					// 变更出生日期
					String alterSub = (String) map.get("alter_sub");
					alterMap.put("birthday", alterSub);
					alterMap.put("flag", "true");
				} else if ("address".equals(alterField)) {
					// 变更通信地址
					String alterSub = (String) map.get("alter_sub");
					alterMap.put("address", alterSub);
					alterMap.put("flag", "true");
				} else if ("postcode".equals(alterField)) {
					// 变更邮政编码
					String alterSub = (String) map.get("alter_sub");
					alterMap.put("postcode", alterSub);
					alterMap.put("flag", "true");
				} else if ("telephone".equals(alterField)) {
					// 变更联系电话
					String alterSub = (String) map.get("alter_sub");
					alterMap.put("telephone", alterSub);
					alterMap.put("flag", "true");
				} else if ("email".equals(alterField)) {
					// 变更电子邮箱
					String alterSub = (String) map.get("alter_sub");
					alterMap.put("email", alterSub);
					alterMap.put("flag", "true");
				} else if ("last_wage_sum".equals(alterField)) {
					// 变更上年平均工资
					String alterSub = (String) map.get("alter_sub");
					alterMap.put("last_wage_sum", alterSub);
					alterMap.put("flag", "true");
				} else if ("employed_date".equals(alterField)) {
					// 变更任职时间
					String alterSub = (String) map.get("alter_sub");
					alterMap.put("employed_date", alterSub);
					alterMap.put("flag", "true");
				} else if ("join_date".equals(alterField)) {
					// 变更入会日期
					String alterSub = (String) map.get("alter_sub");
					alterMap.put("join_date", alterSub);
					alterMap.put("flag", "true");
				} else if ("join_plan_date".equals(alterField)) {
					// 变更加入计划日期
					String alterSub = (String) map.get("alter_sub");
					alterMap.put("join_plan_date", alterSub);
					alterMap.put("flag", "true");
				} else if ("memo".equals(alterField)) {
					// 变更说明
					String alterSub = (String) map.get("alter_sub");
					alterMap.put("memo", alterSub);
					alterMap.put("flag", "true");
				} else if ("code".equals(alterField)) {
					// 变更帐号
					String alterSub = (String) map.get("alter_sub");
					alterMap.put("code", alterSub);
					alterMap.put("flag", "true");
				} else if ("def_value1".equals(alterField)) {
					// 变更自定义项1
					String alterSub = map.get("def_value1") != null ? map.get("def_value1").toString() : "";
					alterMap.put("def_value1", alterSub);
					alterMap.put("flag", "true");
				} else if ("def_value2".equals(alterField)) {
					// 变更自定义项2
					String alterSub = map.get("def_value2") != null ? map.get("def_value2").toString() : "";
					alterMap.put("def_value2", alterSub);
					alterMap.put("flag", "true");
				} else if ("def_value3".equals(alterField)) {
					// 变更自定义项3
					String alterSub = map.get("def_value3") != null ? map.get("def_value3").toString() : "";
					alterMap.put("def_value3", alterSub);
					alterMap.put("flag", "true");
				} else if ("def_value4".equals(alterField)) {
					// 变更自定义项4
					String alterSub = map.get("def_value4") != null ? map.get("def_value4").toString() : "";
					alterMap.put("def_value4", alterSub);
					alterMap.put("flag", "true");
				} else if ("def_value5".equals(alterField)) {
					// 变更自定义项5
					String alterSub = map.get("def_value5") != null ? map.get("def_value5").toString() : "";
					alterMap.put("def_value5", alterSub);
					alterMap.put("flag", "true");
				} else if ("def_value6".equals(alterField)) {
					// 变更自定义项6
					String alterSub = map.get("def_value6") != null ? map.get("def_value6").toString() : "";
					alterMap.put("def_value6", alterSub);
					alterMap.put("flag", "true");
				}
			} else {
				// For a first-seen person, every output column is copied from the row, and flag
				// starts as "false". It turns "true" only if this or a later row names a
				// recognised alter_field.
				alterMap = new HashMap();
				alterMap.put("flag", "false");
				alterMap.put("pk_org", (String) map.get("pk_org"));
				alterMap.put("org_code", (String) map.get("org_code"));
				alterMap.put("org_name", (String) map.get("org_name"));
				alterMap.put("psn_name", (String) map.get("psn_name"));
				alterMap.put("psn_code", (String) map.get("psn_code"));

				alterMap.put("id_type", map.get("id_type"));
				alterMap.put("identity_no", (String) map.get("identity_no"));
				alterMap.put("gender", (BigDecimal) map.get("gender"));
				alterMap.put("birthday", (String) map.get("birthday"));
				alterMap.put("address", (String) map.get("address"));
				alterMap.put("postcode", (String) map.get("postcode"));
				alterMap.put("telephone", (String) map.get("telephone"));
				alterMap.put("email", (String) map.get("email"));
				alterMap.put("employed_date", (String) map.get("employed_date"));
				alterMap.put("join_date", (String) map.get("join_date"));
				alterMap.put("join_plan_date", (String) map.get("join_plan_date"));
				alterMap.put("last_wage_sum", (BigDecimal) map.get("last_wage_sum"));
				alterMap.put("psn_type", (String) map.get("psn_type"));
				alterMap.put("corp_no", (String) map.get("corp_no"));

				// Custom values are stringified here, with null becoming "", so later code can
				// treat them as text.
				alterMap.put("def_value1", map.get("def_value1") != null ? map.get("def_value1").toString() : "");
				alterMap.put("def_value2", map.get("def_value2") != null ? map.get("def_value2").toString() : "");
				alterMap.put("def_value3", map.get("def_value3") != null ? map.get("def_value3").toString() : "");
				alterMap.put("def_value4", map.get("def_value4") != null ? map.get("def_value4").toString() : "");
				alterMap.put("def_value5", map.get("def_value5") != null ? map.get("def_value5").toString() : "");
				alterMap.put("def_value6", map.get("def_value6") != null ? map.get("def_value6").toString() : "");

				String alterField = (String) map.get("alter_field");
				if ("gender".equals(alterField)) {
					// 变更性别
					String alterSub = (String) map.get("alter_sub");
					alterMap.put("gender", alterSub);
					alterMap.put("flag", "true");
				} else if ("birthday".equals(alterField)) {
					// 变更出生日期
					String alterSub = (String) map.get("alter_sub");
					alterMap.put("birthday", alterSub);
					alterMap.put("flag", "true");
				} else if ("address".equals(alterField)) {
					// 变更通信地址
					String alterSub = (String) map.get("alter_sub");
					alterMap.put("address", alterSub);
					alterMap.put("flag", "true");
				} else if ("postcode".equals(alterField)) {
					// 变更邮政编码
					String alterSub = (String) map.get("alter_sub");
					alterMap.put("postcode", alterSub);
					alterMap.put("flag", "true");
				} else if ("telephone".equals(alterField)) {
					// 变更联系电话
					String alterSub = (String) map.get("alter_sub");
					alterMap.put("telephone", alterSub);
					alterMap.put("flag", "true");
				} else if ("email".equals(alterField)) {
					// 变更电子邮箱
					String alterSub = (String) map.get("alter_sub");
					alterMap.put("email", alterSub);
					alterMap.put("flag", "true");
				} else if ("last_wage_sum".equals(alterField)) {
					// 变更上年平均工资
					String alterSub = (String) map.get("alter_sub");
					alterMap.put("last_wage_sum", alterSub);
					alterMap.put("flag", "true");
				} else if ("employed_date".equals(alterField)) {
					// 变更任职时间
					String alterSub = (String) map.get("alter_sub");
					alterMap.put("employed_date", alterSub);
					alterMap.put("flag", "true");
				} else if ("join_date".equals(alterField)) {
					// 变更入会日期
					String alterSub = (String) map.get("alter_sub");
					alterMap.put("join_date", alterSub);
					alterMap.put("flag", "true");
				} else if ("join_plan_date".equals(alterField)) {
					// 变更加入计划日期
					String alterSub = (String) map.get("alter_sub");
					alterMap.put("join_plan_date", alterSub);
					alterMap.put("flag", "true");
				} else if ("memo".equals(alterField)) {
					// 变更说明
					String alterSub = (String) map.get("alter_sub");
					alterMap.put("memo", alterSub);
					alterMap.put("flag", "true");
				} else if ("code".equals(alterField)) {
					// 变更帐号
					String alterSub = (String) map.get("alter_sub");
					alterMap.put("code", alterSub);
					alterMap.put("flag", "true");
				} else if (alterField != null && alterField.matches("def_value[1-6]")) {
					// 变更自定义项（值已在上方取自本行）
					alterMap.put("flag", "true");
				}
				keyMap.put(key.toString(), alterMap);
			}
		}

		// 返回明细list
		List retList = new ArrayList();
		// The list keeps the SQL ordering.
		Iterator it = keyMap.keySet().iterator();
		// Every merged person is returned whatever its flag. Callers can use flag "false" to tell
		// persons whose rows named no recognised change.
		while (it.hasNext()) {
			String key = (String) it.next();
			Map valueMap = (Map) keyMap.get(key);
			String flag = (String) valueMap.get("flag");
			retList.add(valueMap);
		}

		// The returned map has two entries: paramMap holds the caller's basinfoMap with the
		// def_title entries added, and listData holds one map per person.
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", retList);
		return returnMap;
	}

	// 获取自定义项参照信息
	private String getTempSql(String pk_group_org, String seq) {
		// The subquery returns all reference data rows whose reference is linked to the custom
		// field PK_DEFINE<seq> of type Person. The org filter is a '?' placeholder, not the
		// pk_group_org value, so the caller must bind the org once for each subquery it embeds.
		StringBuffer sql = new StringBuffer();
		sql.append("  select a.*");
		sql.append("    from eprk_custom_refdata a");
		sql.append("    inner join eprk_custom_ref r");
		sql.append("      on a.pk_custom_ref = r.pk_custom_ref");
		sql.append("    inner join eprk_custom_field f");
		sql.append("      on f.pk_org = ? and");
		sql.append("         f.pk_businesstype = 'Person' and");
		sql.append("         f.field_name = 'PK_DEFINE" + seq + "' and");
		sql.append("         f.pk_custom_ref = r.pk_custom_ref");
		return sql.toString();
	}

	// 拆分逗号分隔的主键列表
	private static List<String> splitKeys(String keys) {
		// A null input yields an empty list. Each comma-separated part is trimmed, surrounding
		// single quotes are removed and doubled quotes are collapsed, and empty parts are dropped.
		// For example, "'a', 'b''c',," gives [a, b'c].
		List<String> result = new ArrayList<String>();
		if (keys == null) {
			return result;
		}
		for (String part : keys.split(",")) {
			String value = part.trim();
			if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
				value = value.substring(1, value.length() - 1).replace("''", "'");
			}
			if (value.length() > 0) {
				result.add(value);
			}
		}
		return result;
	}
}
