/*
 * Builds the export data for person information changes in one business summary. It reads the
 * group's Person custom-field setup and turns it into extra def_valueN query columns and
 * def_titleN captions. It then runs one joined query over the changes and their detail rows, and
 * folds the rows for each person into one map. Each map starts from the stored values and then
 * takes each changed field's new value. The maps are grouped by pk_org through GenApplyDataBO and
 * returned together with the caption-filled basinfoMap.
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

import nc.bs.eprk.GenApplyDataBO;

//人员信息表
public class PersonAlterGenCcb extends BaseBusinessBO implements GenDataInterface {
	/**
	 * Returns a map in which paramMap is the same basinfoMap object, now holding the def_titleN
	 * captions, and listData is the array of lists from GenApplyDataBO.partitionList. The caption
	 * keys are written straight into the caller's map.
	 */
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		// The group org comes from the client environment's org. It drives both the custom-field
		// query and every refN subquery, so captions and reference names always come from the
		// group-level setup.
		String pk_group_org = getGroup_org(getClientENV().getPk_org());// 获取集团
		StringBuffer customFieldSql = new StringBuffer();
		customFieldSql.append("select cf.field_name,"); // 字段信息
		customFieldSql.append("       cf.custom_name");
		customFieldSql.append("  from eprk_custom_field cf");
		customFieldSql.append("  where cf.pk_businesstype = 'Person' and");
		customFieldSql.append("        cf.pk_org = ? order by cf.field_order");
		// Rows arrive ordered by field_order, and position i in this list fixes N = i + 1 in
		// def_valueN and def_titleN. Reordering fields therefore shifts which column each caption
		// labels.
		List customFieldlist = getJdbcTemplate().queryForList(customFieldSql.toString(), new Object[] { pk_group_org });
		// LinkedHashMap keeps person keys in first-seen order, which is the SQL order. A plain
		// HashMap would lose that order in the output.
		Map keyMap = new LinkedHashMap();// 按人员键保存变更数据
		Map tempMap = null;
		Map alterMap = null; // 个人信息变更表
		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select pa.pk_org,");// 组织
		psnSql.append("       so.org_code,");// 组织编码
		psnSql.append("       so.org_name,");// 组织名
		psnSql.append("       psn.name psn_name,");// 姓名
		// For example, an 18- or 15-character number gives 1. Any other length gives 2, and so
		// does a null number, because no WHEN branch matches it.
		psnSql.append("       case length(psn.identity_no) when 15 then 1 when  18 then 1 else 2 end as   id_type,"); // 证件类型
		psnSql.append("       psn.identity_no,"); // 证件号码
		psnSql.append("       psn.plan_code psn_code,");// 参保证件
		psnSql.append("       pa.gender,"); // 性别
		psnSql.append("       pa.birthday,"); // 出生日期
		psnSql.append("       pa.address,"); // 联系地址
		psnSql.append("       pa.postcode,"); // 邮编
		psnSql.append("       pa.telephone,"); // 联系电话
		psnSql.append("       pa.email,"); // 电子邮件
		psnSql.append("       pa.employed_date,"); // 参加本单位工作时间
		psnSql.append("       pa.join_date,"); // 开始缴费时间
		psnSql.append("       pa.join_plan_date,"); // 开始享受待遇时间
		psnSql.append("       pa.last_wage_sum,"); // 个人年工资总额
		psnSql.append("       decode(psn.data_source,'0','新增','1','转入') psn_type,");// 人员转入接收标识
		psnSql.append("       pb.alter_field,"); // 字段信息
		psnSql.append("       pb.alter_sub,"); // 变更后信息
		psnSql.append("       corp.account_corp_no corp_no");// 单位账号
		// basemap is the same object as basinfoMap, not a copy, so every put below is visible to
		// the caller and ends up in paramMap.
		Map basemap = basinfoMap;
		// 自定义字段
		for (int i = 0; i < customFieldlist.size(); i++) {
			tempMap = (Map) customFieldlist.get(i);
			String fieldName = (String) tempMap.get("field_name");
			basemap.put("def_title" + (i + 1), (String) tempMap.get("custom_name"));
			// A field whose name starts with pk_ (in any case) is a reference field. It takes the
			// name column of the refN subquery picked by the name's last character. For example,
			// pk_define3 as the second field (i = 1) appends "ref3.name def_value2".
			if ("pk_".equalsIgnoreCase(fieldName.substring(0, 3))) { // 参照类型
				if ("1".equals(fieldName.substring(fieldName.length() - 1)))
					psnSql.append(",       ref1.name def_value" + (i + 1)); // 人员参照1
				else if ("2".equals(fieldName.substring(fieldName.length() - 1)))
					psnSql.append(",       ref2.name def_value" + (i + 1)); // 人员参照2
				else if ("3".equals(fieldName.substring(fieldName.length() - 1)))
					psnSql.append(",       ref3.name def_value" + (i + 1)); // 人员参照3
				else if ("4".equals(fieldName.substring(fieldName.length() - 1)))
					psnSql.append(",       ref4.name def_value" + (i + 1)); // 人员参照4
				else if ("5".equals(fieldName.substring(fieldName.length() - 1)))
					psnSql.append(",       ref5.name def_value" + (i + 1)); // 人员参照5
				else if ("6".equals(fieldName.substring(fieldName.length() - 1)))
					psnSql.append(",       ref6.name def_value" + (i + 1)); // 人员参照6
			} else {
				// Any other field name is pasted into the SQL as it stands, so it must be a real
				// column of eprk_person.
				psnSql.append(",       psn." + fieldName + " def_value" + (i + 1));
			}
		}
		// Pads the captions up to def_title5 with placeholder labels. With 2 fields, for example,
		// def_title1 and def_title2 come from custom_name and this block adds def_title3 to
		// def_title5. With 5 or more fields nothing is added.
		if (customFieldlist.size() < 5) {
			// 如果自定义字段个数小于5个 填充其他选项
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

		// eprk_info_manage drives the query and the rest are left joins. An info row with no
		// change record therefore still returns a row, with pa.pk_org null, and the loop below
		// drops it.
		psnSql.append("  from eprk_info_manage info");
		psnSql.append("  left join eprk_personinfo_alter pa");
		psnSql.append("    on info.pk_info_manage = pa.pk_info_manage");
		psnSql.append("  left join eprk_personinfo_alter_b pb");
		psnSql.append("    on pa.pk_personinfo_alter = pb.pk_personinfo_alter");
		psnSql.append("  left join eprk_person psn ");
		psnSql.append("    on pa.pk_person = psn.pk_person");
		// Each refN is the getTempSql subquery for PK_DEFINEN, joined on psn.pk_defineN. A
		// reference name appears only when the person's define value is refdata of the reference
		// configured for that field.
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
		// 加上单位信息表
		psnSql.append("  left join eprk_corporation corp");
		// corp_no is looked up through the row's org, so every person of one org carries the same
		// unit account.
		psnSql.append("    on so.pk_org = corp.pk_org");

		// 查询条件

		psnSql.append("  where info.pk_business_sum = ?");
		// The ORDER BY only decides output order. Rows of one person are merged by key below, not
		// because they sit next to each other.
		psnSql.append("  order by pk_org,psn_name,identity_name,identity_no");
		// The query yields one row per detail row of eprk_personinfo_alter_b. A person with three
		// changed fields therefore comes back as three rows with the same key columns.
		List personList = getJdbcTemplate().queryForList(psnSql.toString(), new Object[] { pkBusinessSum });
		for (int i = 0; i < personList.size(); i++) {
			Map map = (Map) personList.get(i);
			String pk_org = (String) map.get("pk_org");
			if (pk_org == null || "".equals(pk_org))
				continue;
			// The key joins the six values with no separator. A null String part appends as
			// "null", and id_type (1 or 2 from the SQL) appends as its string form.
			StringBuffer key = new StringBuffer();
			key.append((String) map.get("pk_org"));
			key.append((String) map.get("org_code"));
			key.append((String) map.get("org_name"));
			key.append((String) map.get("psn_name"));
			key.append(map.get("id_type"));
			key.append((String) map.get("identity_no"));
			// The key was seen before, so the base values are already stored and only this row's
			// change is applied.
			if (keyMap.containsKey(key.toString())) {
				// 获取存储在map中的数据
				alterMap = (Map) keyMap.get(key.toString());
				// 获取变更后值
				String alterField = (String) map.get("alter_field");// 变更字段
				// alter_field must match one of these names exactly. An unknown or null name
				// leaves the map and its flag as they are. Each match stores alter_sub as a
				// String, replacing a BigDecimal such as gender or last_wage_sum.
				if ("gender".equals(alterField)) {
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put("gender", alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				} else if ("birthday".equals(alterField)) {
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put("birthday", alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				} else if ("address".equals(alterField)) {
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put("address", alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				} else if ("postcode".equals(alterField)) {
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put("postcode", alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				} else if ("telephone".equals(alterField)) {
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put("telephone", alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				} else if ("email".equals(alterField)) {
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put("email", alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				} else if ("last_wage_sum".equals(alterField)) {
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put("last_wage_sum", alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				} else if ("employed_date".equals(alterField)) {
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put("employed_date", alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				} else if ("join_date".equals(alterField)) {
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put("join_date", alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				} else if ("join_plan_date".equals(alterField)) {
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put("join_plan_date", alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				} else if ("memo".equals(alterField)) {
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put("memo", alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				} else if ("code".equals(alterField)) {
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put("code", alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				} else if ("def_value1".equals(alterField)) {
					// Here, def_valueN takes alter_sub, as the other fields do.
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put("def_value1", alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				} else if ("def_value2".equals(alterField)) {
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put("def_value2", alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				} else if ("def_value3".equals(alterField)) {
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put("def_value3", alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				} else if ("def_value4".equals(alterField)) {
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put("def_value4", alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				} else if ("def_value5".equals(alterField)) {
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put("def_value5", alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				} else if ("def_value6".equals(alterField)) {
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put("def_value6", alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				}
			} else {
				// 新增的数据
				// 新建map 存储数据
				alterMap = new HashMap();
				// flag stays "false" unless some row of this person changes a recognised field.
				alterMap.put("flag", "false");
				alterMap.put("pk_org", (String) map.get("pk_org"));// 组织
				alterMap.put("org_code", (String) map.get("org_code"));// 组织代码
				alterMap.put("org_name", (String) map.get("org_name"));// 组织名称
				alterMap.put("psn_name", (String) map.get("psn_name"));// 个人姓名
				alterMap.put("psn_code", (String) map.get("psn_code"));// 个人编码
				alterMap.put("id_type", map.get("id_type"));// 证件类型
				alterMap.put("identity_no", (String) map.get("identity_no"));// 证件号码
				// These casts expect the driver to return gender and last_wage_sum as BigDecimal.
				// Any other type throws ClassCastException.
				alterMap.put("gender", (BigDecimal) map.get("gender"));// 性别
				alterMap.put("birthday", (String) map.get("birthday"));// 出生时间
				alterMap.put("address", (String) map.get("address"));// 联系地址
				alterMap.put("postcode", (String) map.get("postcode"));// 邮政编码
				alterMap.put("telephone", (String) map.get("telephone"));// 住宅电话
				alterMap.put("email", (String) map.get("email"));// 电子邮件
				alterMap.put("employed_date", (String) map.get("employed_date"));// 参加工作时间
				alterMap.put("join_date", (String) map.get("join_date"));// 参加日期
				alterMap.put("join_plan_date", (String) map.get("join_plan_date"));// 参加计划日期
				alterMap.put("last_wage_sum", (BigDecimal) map.get("last_wage_sum"));// 最近年度的工资总额
				alterMap.put("psn_type", (String) map.get("psn_type"));// 人员类型
				alterMap.put("corp_no", (String) map.get("corp_no"));// 单位账号
				// 自定义字段
				alterMap.put("def_value1", map.get("def_value1") != null ? map.get("def_value1").toString() : "");// 人员管理自定义字段1
				alterMap.put("def_value2", map.get("def_value2") != null ? map.get("def_value2").toString() : "");// 人员管理自定义字段2
				alterMap.put("def_value3", map.get("def_value3") != null ? map.get("def_value3").toString() : "");// 人员管理自定义字段3
				alterMap.put("def_value4", map.get("def_value4") != null ? map.get("def_value4").toString() : "");// 人员管理自定义字段4
				alterMap.put("def_value5", map.get("def_value5") != null ? map.get("def_value5").toString() : "");// 人员管理自定义字段5
				alterMap.put("def_value6", map.get("def_value6") != null ? map.get("def_value6").toString() : "");// 人员管理自定义字段6

				// This handles the first row's change the same way as later rows, except that
				// def_value1 to def_value6 are matched by pattern. A person with no detail rows
				// has a null alter_field and keeps flag "false".
				String alterField = (String) map.get("alter_field");// 变更字段
				// 变更字段
				if ("gender".equals(alterField)) {
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put("gender", alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				} else if ("birthday".equals(alterField)) {
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put("birthday", alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				} else if ("address".equals(alterField)) {
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put("address", alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				} else if ("postcode".equals(alterField)) {
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put("postcode", alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				} else if ("telephone".equals(alterField)) {
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put("telephone", alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				} else if ("email".equals(alterField)) {
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put("email", alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				} else if ("last_wage_sum".equals(alterField)) {
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put("last_wage_sum", alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				} else if ("employed_date".equals(alterField)) {
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put("employed_date", alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				} else if ("join_date".equals(alterField)) {
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put("join_date", alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				} else if ("join_plan_date".equals(alterField)) {
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put("join_plan_date", alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				} else if ("memo".equals(alterField)) {
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put("memo", alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				} else if ("code".equals(alterField)) {
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put("code", alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				} else if (alterField != null && alterField.matches("def_value[1-6]")) {
					String alterSub = (String) map.get("alter_sub");// 变更后值
					alterMap.put(alterField, alterSub);
					// 变更标识flag为true
					alterMap.put("flag", "true");
				}
				// The map is stored only after the first row's change is applied, so later rows
				// for this key find it already updated.
				keyMap.put(key.toString(), alterMap);

			}
		}
		// 将所有数据放入新的list中
		List retList = new ArrayList();
		// Output order follows the SQL ordering. Every person is added, whether flag is "true" or
		// "false".
		Iterator it = keyMap.keySet().iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			Map valueMap = (Map) keyMap.get(key);
			String flag = (String) valueMap.get("flag");
			retList.add(valueMap);
		}
		// Rows are grouped by pk_org through GenApplyDataBO.partitionList. The loop below reads
		// index 0 of each list, so each returned list must hold at least one row.
		List[] lists = GenApplyDataBO.partitionList(retList, "pk_org");
		for (int i = 0; i < lists.length; i++) {
			Map map0 = (Map) lists[i].get(0);
			// Only the first map of each group carries file_name. For example, org_name "A" gives
			// "A_个人客户信息表", and a null org_name gives the prefix "null".
			String fileName = (String) map0.get("org_name") + "_" + "个人客户信息表";
			map0.put("file_name", fileName);
		}
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", lists);

		return returnMap;

	}

	// 参照临时表
	private String getTempSql(String pk_group_org, String seq) {
		// Returns a subquery of the refdata rows that belong to the reference set on custom field
		// PK_DEFINE<seq> of the group org's Person type. For example, seq "4" matches field_name
		// 'PK_DEFINE4' exactly and in upper case. pk_group_org is inlined as a literal rather than
		// bound.
		StringBuffer sql = new StringBuffer();
		sql.append("  select a.*");
		sql.append("    from eprk_custom_refdata a");
		sql.append("    inner join eprk_custom_ref r");
		sql.append("      on a.pk_custom_ref = r.pk_custom_ref");
		sql.append("    inner join eprk_custom_field f");
		sql.append("      on f.pk_org = '" + pk_group_org + "' and");
		sql.append("         f.pk_businesstype = 'Person' and");
		sql.append("         f.field_name = 'PK_DEFINE" + seq + "' and");
		sql.append("         f.pk_custom_ref = r.pk_custom_ref");
		return sql.toString();
	}
}
