/*
 * Builds the data set for a person-type business summary: it reads the group's person custom-field
 * definitions, turns each into a numbered title and a numbered value column, and runs one joined
 * query over the summary's person records. The custom-field query must run first, because its rows
 * decide both the titles written into the caller's map and the extra select columns. getTempSql
 * supplies the six reference-data subqueries, each holding one placeholder, so the group
 * organization is bound six times before the summary key. The result map carries the caller's
 * parameter map and the row list side by side.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements GenDataInterface on top of BaseBusinessBO, whose inherited helpers supply the client
 * environment, the group lookup and the JDBC template used below.
 */
public class PersonGenBoc extends BaseBusinessBO implements
		GenDataInterface {

	public PersonGenBoc() {
		super();
	}

	/**
	 * Returns a map whose paramMap entry is the same basinfoMap object passed in, now holding
	 * def_title1 to def_titleN, and whose listData entry is the list of person rows. basinfoMap
	 * must be non-null and modifiable, since titles are put into it.
	 */
	@SuppressWarnings("unchecked")
	public Map createApplyData(String pk_business_sum, Map basinfoMap) {

		// Custom fields and reference data are defined per group, so the client's organization is
		// mapped to its group before either query runs.
		String pk_group_org = getGroup_org(getClientENV().getPk_org());

		// 查询集团下人员的自定义字段
		StringBuffer customFieldSql = new StringBuffer();
		customFieldSql.append("select cf.field_name,");
		customFieldSql.append("       cf.custom_name");
		customFieldSql.append("  from eprk_custom_field cf");
		customFieldSql
				.append("  where cf.pk_businesstype = 'Person' and");
		customFieldSql.append("        cf.pk_org = ? order by cf.field_order");
		

		// Rows come back in field_order, and that order fixes the numbering: the i-th row becomes
		// def_title(i+1) and def_value(i+1).
		List customFieldlist = getJdbcTemplate().queryForList(
				customFieldSql.toString(),
				new Object[] { pk_group_org });

		StringBuffer personSql = new StringBuffer();
		// The row number is computed with the same sort keys as the final ORDER BY, so it follows
		// the final sort order.
		personSql.append("select row_number() over (order by so.org_code, psn.name, decode(idt.identity_code,1,'身份证','其他'), psn.identity_no, psn.pk_person) \"ROWNUM\",psn.pk_person, ");
		personSql.append("       psn.init_org pk_org,                                                                               ");
		personSql.append("       so.org_code,                                                                                       ");
		personSql.append("       so.org_name,                                                                                       ");
		personSql.append("       psn.name,                                                                                          ");
		personSql.append("       decode(idt.identity_code,1,'身份证','其他') identity_code,                                             ");
		personSql.append("       psn.identity_no,                                                                                   ");
		personSql.append("       psn.gender,                                                                                        ");
		personSql.append("       psn.code,                                                                                          ");
		personSql.append("       psn.birthday,                                                                                      ");
		personSql.append("       psn.pk_corp_dept,                                                                                  ");
		personSql.append("       psn.telephone,                                                                                     ");
		personSql.append("       le.level_code,                                                                                     ");
		personSql.append("       le.level_name,                                                                                     ");
		personSql.append("       psn.employed_date,                                                                                 ");
		personSql.append("       psn.last_wage_sum,                                                                                 ");
		personSql.append("       psn.retire_age,                                                                                    ");
		personSql.append("       psn.ajust_age,                                                                                     ");
		personSql.append("       psn.address,                                                                                       ");
		personSql.append("       psn.postcode,                                                                                      ");
		personSql.append("       psn.email,                                                                                         ");
		personSql.append("       psn.join_plan_date,                                                                                ");
		personSql.append("       psn.join_date,                                                                                     ");
		personSql.append("       psn.join_status,                                                                                   ");
		personSql.append("       psn.ajust_year,                                                                                    ");
		personSql.append("       psn.memo,                                                                                          ");
		personSql.append("       psn.person_type,                                                                                   ");
		personSql.append("       psn.employed_date,                                                                                 ");
		personSql.append("       psn.join_date,                                                                                     ");
		personSql.append("       psn.join_plan_date,                                                                                ");
		personSql.append("       psn.contr_status,                                                                                  ");
		personSql.append("       corp.corp_no corp_no,                                                                              ");
		personSql.append("       corp.account_corp_no,                                                                              ");
		personSql.append("       corp.name corp_name                                                                                ");

		// Example: fields pk_define2 named Region, then remark; i=0 stores def_title1=Region and,
		// since the name ends in 2, appends ref2.name def_value1; i=1 stores def_title2 and
		// appends psn.remark def_value2.
		for (int i = 0; i < customFieldlist.size(); i++) {
			Map tempMap = (Map) customFieldlist.get(i);
			String fieldName = (String) tempMap.get("field_name");

			basinfoMap.put("def_title" + (i + 1), (String) tempMap.get("custom_name"));

			// A null name, or one shorter than three characters, makes this check throw. A pk_
			// field holds a reference key, so its display name comes from the refN join picked by
			// its last character; a pk_ name ending in anything but 1 to 6 adds no column, so that
			// def_value number is absent from the rows.
			if ("pk_".equalsIgnoreCase(fieldName.substring(0, 3))) {
				if ("1".equals(fieldName.substring(fieldName.length() - 1))) {
					personSql.append(",       ref1.name def_value" + (i + 1));
				} else if ("2".equals(fieldName.substring(fieldName.length()-1))) {
					personSql.append(",       ref2.name def_value" + (i + 1));
				} else if ("3".equals(fieldName.substring(fieldName.length()-1))) {
					personSql.append(",       ref3.name def_value" + (i + 1));
				} else if ("4".equals(fieldName.substring(fieldName.length()-1))) {
					personSql.append(",       ref4.name def_value" + (i + 1));
				} else if ("5".equals(fieldName.substring(fieldName.length()-1))) {
					personSql.append(",       ref5.name def_value" + (i + 1));
				} else if ("6".equals(fieldName.substring(fieldName.length()-1))) {
					personSql.append(",       ref6.name def_value" + (i + 1));
				}
			} else {
				// Any other name is spliced straight into the SQL as a person column, so it must
				// name a real column of eprk_person or the query fails.
				personSql.append(",       psn." + fieldName + " def_value" + (i + 1));
			}
		}

		// Starting from eprk_info_manage with a left join means an info record without persons
		// still yields one row, with null person columns.
		personSql.append("     from eprk_info_manage info left join eprk_person psn on info.pk_info_manage=psn.pk_info_manage       ");
		personSql.append("     left join eprk_level le on psn.person_type=le.pk_level                                               ");
		personSql.append("     left join eprk_identity_type idt on psn.pk_identity_type=idt.pk_identity_type                        ");
		personSql.append("     left join sm_org so on so.pk_org = psn.init_org                                                      ");
		personSql.append("     left join eprk_corporation corp on psn.INIT_ORG = corp.pk_org                                        ");

		// These six joins are appended even when no custom field uses them, which keeps the
		// placeholders ahead of the WHERE clause fixed at six; the select list carries no
		// placeholder, so adding one there would shift every binding.
		personSql.append("  left join ("+getTempSql(pk_group_org, "1")+") ref1");
		personSql.append("    on psn.pk_define1 = ref1.pk_custom_refdata");
		personSql.append("  left join ("+getTempSql(pk_group_org, "2")+") ref2");
		personSql.append("    on psn.pk_define2 = ref2.pk_custom_refdata");
		personSql.append("  left join ("+getTempSql(pk_group_org, "3")+") ref3");
		personSql.append("    on psn.pk_define3 = ref3.pk_custom_refdata");
		personSql.append("  left join ("+getTempSql(pk_group_org, "4")+") ref4");
		personSql.append("    on psn.pk_define4 = ref4.pk_custom_refdata");
		personSql.append("  left join ("+getTempSql(pk_group_org, "5")+") ref5");
		personSql.append("    on psn.pk_define5 = ref5.pk_custom_refdata");
		personSql.append("  left join ("+getTempSql(pk_group_org, "6")+") ref6");
		personSql.append("    on psn.pk_define6 = ref6.pk_custom_refdata");
		
		personSql.append("     where info.pk_business_sum =? and  info.pk_businesstype='Person'                                     ");
		// The sort uses the select aliases, so identity_code sorts by the decoded label rather
		// than by the raw code.
		personSql.append("     order by org_code, name, identity_code, identity_no, pk_person                                       ");

		// 六个自定义参照子查询各绑定一次集团组织，最后绑定业务汇总主键
		List personList = getJdbcTemplate().queryForList(
				personSql.toString(),
				new Object[] { pk_group_org, pk_group_org, pk_group_org,
						pk_group_org, pk_group_org, pk_group_org,
						pk_business_sum });

		// The caller reads the titles from paramMap and the rows from listData; each row's custom
		// values sit under def_value1 upward.
		Map retrunMap = new HashMap();
		retrunMap.put("paramMap", basinfoMap);
		retrunMap.put("listData", personList);

		return retrunMap;
	}
	
	// 第 seq 个自定义参照字段的参照数据子查询，集团组织以参数绑定
	private String getTempSql(String pk_group_org, String seq) {

		// Returns every reference-data row whose reference is attached to the Person field named
		// PK_DEFINE plus seq in the bound organization; the caller joins its pk_custom_refdata to
		// psn.pk_define with the same seq. The field name is matched in upper case here, while
		// createApplyData checks the pk_ prefix case-insensitively.
		StringBuffer sql = new StringBuffer();
		sql.append("  select a.*");
		sql.append("    from eprk_custom_refdata a");
		sql.append("    inner join eprk_custom_ref r");
		sql.append("      on a.pk_custom_ref = r.pk_custom_ref");
		sql.append("    inner join eprk_custom_field f");
		// This placeholder stays unbound in the returned text; the caller binds the group
		// organization once for each subquery it embeds.
		sql.append("      on f.pk_org = ? and");
		sql.append("         f.pk_businesstype = 'Person' and");
		sql.append("         f.field_name = 'PK_DEFINE"+seq+"' and");
		sql.append("         f.pk_custom_ref = r.pk_custom_ref");
		
		return sql.toString();
	}
}
