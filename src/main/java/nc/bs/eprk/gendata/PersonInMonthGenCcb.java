/*
 * Builds the rows for the bank's person import templates from one or more business-summary keys:
 * it reads the group's custom field definitions for persons, builds a person query whose def_value
 * columns follow those definitions, then runs an asset-amount query and a beneficiary query bound
 * to the same keys. Rows from all three queries are appended into one list, split into partitions
 * by pk_org and other_template_flag, and the first row of each partition gets a file_name chosen
 * by its flag. The custom field titles are written into basinfoMap in place, while the returned
 * map carries only listData. splitKeys and placeholders must stay paired so that one key array
 * binds the IN list of every query.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

/**
 * 生成个人导入申报金额模板(建行)
 *
 */
public class PersonInMonthGenCcb extends BaseBusinessBO implements GenDataInterface {

	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		// The group org scopes both the custom field query and the six reference subqueries built
		// by getTempSql.
		String pk_group_org = getGroup_org(getClientENV().getPk_org());
		// For example "'A1','B2'" gives the keys A1 and B2 and the placeholder text "?,?", so each
		// key is bound rather than spliced into the SQL.
		Object[] sumKeys = splitKeys(pkBusinessSum);
		String sumPlaceholders = placeholders(sumKeys.length);
		StringBuffer customFieldSql = new StringBuffer();
		customFieldSql.append("select cf.field_name,");
		customFieldSql.append("       cf.custom_name");
		customFieldSql.append("  from eprk_custom_field cf");
		customFieldSql.append("  where cf.pk_businesstype = 'Person' and");
		customFieldSql.append("        cf.pk_org = ? order by cf.field_order");
		// Rows come back in field_order, and a field's position i in this list fixes both its
		// def_title(i+1) and its def_value(i+1) column.
		List customFieldlist = getJdbcTemplate().queryForList(customFieldSql.toString(), new Object[] { pk_group_org });
		// 查询结果
		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select p.init_org pk_org,");
		psnSql.append("       so.org_code,");
		psnSql.append("       so.org_name,");
		psnSql.append("       p.name psn_name,");
		// A null identity_no matches neither length, so it also falls to the else branch and
		// yields 2.
		psnSql.append("      case length(p.identity_no) when 15 then 1 when  18 then 1 else 2 end as   id_type,"); // 根据身份证号码的长度判断证件类型
		psnSql.append("       p.identity_no,");
		psnSql.append("       p.code,");
		psnSql.append("       p.gender,");
		psnSql.append("       p.plan_code psn_code,");
		psnSql.append("       p.birthday,");
		psnSql.append("       p.address,");
		psnSql.append("       p.postcode,");
		psnSql.append("       p.telephone,");
		psnSql.append("       p.email,");
		psnSql.append("       p.memo,");
		psnSql.append("       p.pk_corp_dept,");
		psnSql.append("       p.employed_date,");
		psnSql.append("       p.join_date,");
		psnSql.append("       p.retire_age,");
		psnSql.append("       p.join_plan_date,");
		psnSql.append("       p.last_wage_sum,");
		// Any data_source other than '0' or '1' gives a null psn_type.
		psnSql.append("       decode(data_source,'0','新增','1','转入') psn_type,");
		psnSql.append("       corp.account_corp_no corp_no");
		// basemap is the caller's own map, not a copy, so the def_title entries put below reach
		// the caller through the argument.
		Map basemap = basinfoMap;
		// 自定义字段个数 如果自定义个数字段小于5 在对应个数之后补齐
		for (int i = 0; i < customFieldlist.size(); i++) {
			Map tempMap = (Map) customFieldlist.get(i);
			String fieldName = (String) tempMap.get("field_name");
			basemap.put("def_title" + (i + 1), (String) tempMap.get("custom_name"));
			// A name starting with pk_ (any case) is a reference field: its last character picks
			// the refN join, e.g. PK_DEFINE3 at position 2 adds "ref3.name def_value2"; substring
			// needs a name of at least three characters.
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
				// A plain field is read straight from the eprk_person column of that name.
				psnSql.append(",       p." + fieldName + " def_value" + (i + 1));
			}
		}
		// Titles are padded up to def_title5 with generic labels, e.g. two fields leave def_title3
		// to def_title5 as 自定义项3 to 自定义项5; with five or more fields nothing is padded.
		if (customFieldlist.size() < 5) {
			int count = customFieldlist.size();
			if (count == 4) {
				basemap.put("def_title" + (5), "自定义项" + (5));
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

		// All six ref joins are added whatever the custom fields are, because the select list
		// above may name any of ref1 to ref6.
		psnSql.append("  from eprk_person p ");
		psnSql.append("  left join eprk_info_manage info");
		psnSql.append("    on info.pk_info_manage = p.pk_info_manage");
		psnSql.append("  left join sm_org so");
		psnSql.append("    on p.init_org = so.pk_org");
		psnSql.append("  left join eprk_identity_type idt");
		psnSql.append("    on p.pk_identity_type = idt.pk_identity_type");
		psnSql.append("  left join eprk_corporation corp");
		psnSql.append("    on so.pk_org = corp.pk_org");
		psnSql.append("  left join (" + this.getTempSql(pk_group_org, "1") + ") ref1");
		psnSql.append("    on p.pk_define1 = ref1.pk_custom_refdata");
		psnSql.append("  left join (" + this.getTempSql(pk_group_org, "2") + ") ref2");
		psnSql.append("    on p.pk_define2 = ref2.pk_custom_refdata");
		psnSql.append("  left join (" + this.getTempSql(pk_group_org, "3") + ") ref3");
		psnSql.append("    on p.pk_define3 = ref3.pk_custom_refdata");
		psnSql.append("  left join (" + this.getTempSql(pk_group_org, "4") + ") ref4");
		psnSql.append("    on p.pk_define4 = ref4.pk_custom_refdata");
		psnSql.append("  left join (" + this.getTempSql(pk_group_org, "5") + ") ref5");
		psnSql.append("    on p.pk_define5 = ref5.pk_custom_refdata");
		psnSql.append("  left join (" + this.getTempSql(pk_group_org, "6") + ") ref6");
		psnSql.append("    on p.pk_define6 = ref6.pk_custom_refdata");
		psnSql.append("  where info.pk_business_sum in (" + sumPlaceholders + ")");
		// 分组
		psnSql.append("  order by p.init_org,psn_name,identity_code,identity_no");
		// sumKeys binds positionally to the IN placeholders, the only ? marks in this statement;
		// the group org inside the ref subqueries is inlined as text.
		List personList = getJdbcTemplate().queryForList(psnSql.toString(), sumKeys);
		// 拼接人员资金数据
		StringBuffer sql = new StringBuffer();
		sql.append("select p.init_org pk_org,");
		// This literal flag marks these rows for the fund-import template; rows from the person
		// query have no such column, so their flag reads as null later.
		sql.append("       'ccb/personin_ccb' other_template_flag,");
		sql.append("       so.org_code,");
		sql.append("       so.org_name,");
		sql.append("       p.name psn_name,");
		sql.append("       idt.identity_code id_type,");
		sql.append("       p.identity_no,");
		sql.append("       p.plan_code custom_code,");
		sql.append("       decode(ass.sum,'','','0','','员工个人账户') account_name,"); // 空或者0不显示
		sql.append("       ass.sum amount");
		sql.append("  from eprk_assets ass ");
		sql.append("  left join eprk_person p  on p.pk_person = ass.pk_person");
		sql.append("  left join eprk_info_manage info on info.pk_info_manage = p.pk_info_manage");
		sql.append("  left join sm_org so on p.init_org = so.pk_org");
		sql.append("  left join eprk_identity_type idt on p.pk_identity_type = idt.pk_identity_type");
		sql.append("  left join eprk_accounttype acc on acc.pk_accounttype = ass.pk_accounttype");
		sql.append("  where info.pk_business_sum in (" + sumPlaceholders + ")");
		// 分组
		sql.append("  order by p.init_org,psn_name,identity_code,identity_no");
		List psnList = getJdbcTemplate().queryForList(sql.toString(), sumKeys);
		// Fund rows are appended after the person rows in one list, which is later split apart
		// again by flag.
		personList.addAll(psnList);
		// 查询受益人信息
		StringBuffer beneSql = new StringBuffer();
		beneSql.append("select so.pk_org,");
		beneSql.append("       'ccb/beneficiary_ccb' other_template_flag,");
		beneSql.append("       corp.account_corp_no corp_no,");
		beneSql.append("       so.org_code,");
		beneSql.append("       so.org_name,");
		beneSql.append("       p.name psn_name,");
		beneSql.append("       idt.identity_code id_type,");
		beneSql.append("       p.identity_no,");
		beneSql.append("       '1' bene_type,");
		beneSql.append("       bene.name bene_name,");
		// The stored fraction is scaled to a percentage, e.g. 0.25 becomes 25.
		beneSql.append("       bene.percent*100 percent,");
		beneSql.append("       id.identity_code idcode,");
		beneSql.append("       bene.identity_no id_no,");
		beneSql.append("       bene.relation,"); // 受益人关系
		beneSql.append("       bene.gender");  // 受益人性别
		beneSql.append("  from eprk_beneficiary bene");
		beneSql.append("  left join eprk_person p on bene.pk_person = p.pk_person");
		beneSql.append("  left join eprk_info_manage im on p.pk_info_manage = im.pk_info_manage");
		beneSql.append("  left join sm_org so on p.init_org = so.pk_org");
		beneSql.append("  left join eprk_corporation corp on so.pk_org = corp.pk_org");
		beneSql.append("  left join eprk_identity_type idt on p.pk_identity_type = idt.pk_identity_type");
		beneSql.append("  left join eprk_identity_type id on bene.pk_identity_type = id.pk_identity_type");
		beneSql.append("  where im.pk_business_sum in (" + sumPlaceholders + ")");
		// 分组
		beneSql.append("  order by pk_org,psn_name,idt.identity_code,identity_no");
		List beneList = getJdbcTemplate().queryForList(beneSql.toString(), sumKeys);
		// 拼接受益人数据
		personList.addAll(beneList);
		// One partition per org and flag value, each becoming one file. Only the first row of a
		// partition carries file_name.
		List[] lists = GenApplyDataBO.partListByTemplet(GenApplyDataBO.partitionList(personList, "pk_org"), "pk_org", "other_template_flag");
		for (int i = 0; i < lists.length; i++) {
			List list = lists[i];
			// Each partition is assumed non-empty, since its first row is read without a check.
			Map listmap0 = (Map) list.get(0);
			// A null flag means a row from the person query; a flag matching none of the branches
			// leaves the file name empty.
			String sec_temp_flag = (listmap0.get("other_template_flag") == null ? null : (String) listmap0.get("other_template_flag"));
			String fileName = "";
			if (sec_temp_flag == null) {
				fileName = (String) listmap0.get("org_name") + "_个人客户信息表";
			} else if ("ccb/personin_ccb".equals(sec_temp_flag)) {
				fileName = (String) listmap0.get("org_name") + "_个人资金导入信息表";
			} else if ("ccb/beneficiary_ccb".equals(sec_temp_flag)) {
				fileName = (String) listmap0.get("org_name") + "_受益人信息";
			}
			// Only the first row carries file_name, so the name describes the whole partition.
			listmap0.put("file_name", fileName);
		}
		Map returnMap = new HashMap();
		returnMap.put("listData", lists);
		return returnMap;
	}

	/**
	 * Splits a comma list of keys, trims each and strips one pair of surrounding single quotes;
	 * null gives a single null key, and since IN (null) matches nothing, the queries then return
	 * no rows.
	 */
	private static Object[] splitKeys(String keys) {
		if (keys == null) {
			return new Object[] { null };
		}
		String[] parts = keys.split(",");
		Object[] result = new Object[parts.length];
		for (int i = 0; i < parts.length; i++) {
			String key = parts[i].trim();
			// The length check keeps a lone "'" from being stripped to an invalid range, e.g. "
			// 'B2' " becomes B2 while "'" stays as is.
			if (key.length() >= 2 && key.startsWith("'") && key.endsWith("'")) {
				key = key.substring(1, key.length() - 1);
			}
			result[i] = key;
		}
		return result;
	}

	/**
	 * Builds count comma-joined question marks, e.g. 3 gives "?,?,?" and 0 gives an empty string.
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

	/**
	 * Returns the reference data rows of the custom reference bound to field PK_DEFINE{seq} for
	 * persons in the given group org; the org and seq are inlined as literals, and the field join
	 * limits rows to that reference.
	 */
	private String getTempSql(String pk_group_org, String seq) {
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
