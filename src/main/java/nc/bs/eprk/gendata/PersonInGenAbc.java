/*
 * Gathers three row sets for one business summary and returns them split into template-specific
 * lists: persons with configurable custom columns, their assets, and their beneficiaries. The
 * group organization of the client's org decides which custom fields apply. Their display names
 * are written into basinfoMap as def_title1, def_title2 and so on, and their values become
 * def_value columns of the person query. Asset and beneficiary rows carry an other_template_flag
 * while person rows do not, and the first row of each resulting list gets a file name chosen by
 * that flag and the business apply number.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

public class PersonInGenAbc extends BaseBusinessBO implements GenDataInterface {

	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		// 取得集团所属组织
		String pk_group_org = this.getGroup_org(this.getClientENV().getPk_org());
		StringBuffer customFieldSql = new StringBuffer();

		customFieldSql.append("select cf.field_name,");
		customFieldSql.append("       cf.custom_name");
		customFieldSql.append("  from eprk_custom_field cf");
		customFieldSql.append("  where cf.pk_businesstype = 'Person' and");
		customFieldSql.append("        cf.pk_org = ? order by cf.field_order");

		// field_order decides the numbering: the first configured field becomes def_title1 and
		// def_value1, the second def_title2 and def_value2, and so on.
		List customFieldlist = this.getJdbcTemplate().queryForList(customFieldSql.toString(), new Object[] { pk_group_org });
		StringBuffer psnSql = new StringBuffer();

		psnSql.append("select p.init_org pk_org,");
		psnSql.append("       so.org_code,");
		psnSql.append("       so.org_name,");
		psnSql.append("       p.name psn_name,");
		// An identity number of 15 or 18 characters gets id_type 1, and any other length,
		// including a null number, gets 2. The identity type table is not consulted for this
		// column.
		psnSql.append("      case length(p.identity_no) when 15 then 1 when  18 then 1 else 2 end as   id_type,");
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
		// data_source values '0' and '1' map to the two labels, and any other value gives null.
		psnSql.append("       decode(data_source,'0','新增','1','转入') psn_type,");
		psnSql.append("       corp.account_corp_no2 corp_no");
		// basemap is the caller's basinfoMap itself, so the titles written below reach the caller
		// even though the returned map does not carry them.
		Map basemap = basinfoMap;

		for (int i = 0; i < customFieldlist.size(); i++) {
			Map tempMap = (Map) customFieldlist.get(i);
			String fieldName = (String) tempMap.get("field_name");
			//输出模板的自定义项
			basemap.put("def_title" + (i + 1), (String) tempMap.get("custom_name"));
			// A field name shorter than three characters makes substring throw, and a null name
			// throws NullPointerException. Every configured field therefore needs a name of at
			// least three characters.
			if ("pk_".equalsIgnoreCase(fieldName.substring(0, 3))) {
				// For a reference field, the last character picks which of the six joined
				// reference subqueries supplies the name, while the def_value number follows the
				// loop position. PK_DEFINE3 configured as the first field gives ref3.name
				// def_value1. A last character outside 1 to 6 adds no column, but its title is
				// still set.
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
				// Any other field is read straight from the person row under its quoted,
				// upper-cased name.
				psnSql.append(",       p." + quoteColumn(fieldName) + " def_value" + (i + 1));
			}

		}
		// Titles are padded up to five: with two configured fields, def_title3 to def_title5 get
		// the default labels. With five or more fields nothing is added, and fields beyond the
		// fifth keep their own titles.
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
		psnSql.append("  from eprk_person p ");
		psnSql.append("  left join eprk_info_manage info");
		psnSql.append("    on info.pk_info_manage = p.pk_info_manage");
		psnSql.append("  left join sm_org so");
		psnSql.append("    on p.init_org = so.pk_org");
		psnSql.append("  left join eprk_identity_type idt");
		psnSql.append("    on p.pk_identity_type = idt.pk_identity_type");
		psnSql.append("  left join eprk_corporation corp");
		psnSql.append("    on so.pk_org = corp.pk_org");
		// Each reference subquery carries one ? for the group org, and all six come before the
		// summary key in the final text. That is why the argument array lists pk_group_org six
		// times and then pkBusinessSum, and adding or moving a placeholder needs the same change
		// there.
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
		psnSql.append("  where info.pk_business_sum = ?");
		// identity_code is used for ordering although it is not selected; it resolves through the
		// identity type join.
		psnSql.append("  order by p.init_org,psn_name,identity_code,identity_no");

		List personList = this.getJdbcTemplate().queryForList(psnSql.toString(), new Object[] { pk_group_org, pk_group_org, pk_group_org, pk_group_org, pk_group_org, pk_group_org, pkBusinessSum });

		StringBuffer sql = new StringBuffer();

		sql.append("select p.init_org pk_org,");
		sql.append("       'abc/personin_abc' other_template_flag,");
		sql.append("       so.org_code,");
		sql.append("       so.org_name,");
		sql.append("       p.name psn_name,");
		// id_type here is the identity type's code, unlike the length-based id_type of the person
		// rows.
		sql.append("       idt.identity_code id_type,");
		sql.append("       p.identity_no,");
		sql.append("       p.plan_code custom_code,");
		sql.append("       acc.name account_name,");
		sql.append("       ass.sum amount");
		sql.append("  from eprk_assets ass ");
		sql.append("  left join eprk_person p  on p.pk_person = ass.pk_person");
		sql.append("  left join eprk_info_manage info on info.pk_info_manage = p.pk_info_manage");
		sql.append("  left join sm_org so on p.init_org = so.pk_org");
		sql.append("  left join eprk_identity_type idt on p.pk_identity_type = idt.pk_identity_type");
		sql.append("  left join eprk_accounttype acc on acc.pk_accounttype = ass.pk_accounttype");

		sql.append("  where info.pk_business_sum = ?");
		sql.append("  order by p.init_org,psn_name,identity_code,identity_no");

		// One row per asset. These rows carry the funds-import template flag.
		List psnList = this.getJdbcTemplate().queryForList(sql.toString(), new Object[] { pkBusinessSum });
		personList.addAll(psnList);

		StringBuffer beneSql = new StringBuffer();

		beneSql.append("select so.pk_org,");
		beneSql.append("       'abc/beneficiary_abc' other_template_flag,");
		beneSql.append("       corp.account_corp_no2 corp_no,");
		beneSql.append("       so.org_code,");
		beneSql.append("       so.org_name,");
		beneSql.append("       p.name psn_name,");
		beneSql.append("       idt.identity_code id_type,");
		beneSql.append("       p.identity_no,");
		// bene_type is the constant '1' on every beneficiary row.
		beneSql.append("       '1' bene_type,");
		beneSql.append("       bene.name bene_name,");
		// The stored percent is scaled by 100, so 0.25 becomes 25.
		beneSql.append("       bene.percent*100 percent,");
		beneSql.append("       id.identity_code idcode,");
		beneSql.append("       bene.identity_no id_no,");
		beneSql.append("       bene.relation,");
		beneSql.append("       bene.gender");
		beneSql.append("  from eprk_beneficiary bene");
		beneSql.append("  left join eprk_person p on bene.pk_person = p.pk_person");
		beneSql.append("  left join eprk_info_manage im on p.pk_info_manage = im.pk_info_manage");
		beneSql.append("  left join sm_org so on p.init_org = so.pk_org");
		beneSql.append("  left join eprk_corporation corp on so.pk_org = corp.pk_org");
		beneSql.append("  left join eprk_identity_type idt on p.pk_identity_type = idt.pk_identity_type");
		beneSql.append("  left join eprk_identity_type id on bene.pk_identity_type = id.pk_identity_type");
		beneSql.append("  where im.pk_business_sum = ?");
		beneSql.append("  order by pk_org,psn_name,idt.identity_code,identity_no");

		List beneList = this.getJdbcTemplate().queryForList(beneSql.toString(), new Object[] { pkBusinessSum });

		personList.addAll(beneList);

		// Person, asset and beneficiary rows go through the same two GenApplyDataBO steps, with
		// other_template_flag as the key of the second step.
		List[] lists = GenApplyDataBO.partitionList(personList, "");

		List[] retLists = GenApplyDataBO.partListByTemplet(lists, "", "other_template_flag");

		for (int i = 0; i < retLists.length; i++) {
			List list = retLists[i];

			// Each list must be non-empty because its first row is read without a check. A null
			// flag marks person rows: apply number X gives 人员转入-X.
			Map map0 = (Map) list.get(0);
			String sec_temp_flag = map0.get("other_template_flag") == null ? null : (String) map0.get("other_template_flag");

			String fileName = "";
			if (sec_temp_flag == null) {
				fileName = "人员转入-" + basinfoMap.get("business_apply_no");
			} else if ("abc/personin_abc".equals(sec_temp_flag)) {
				fileName = "个人资金导入信息表_" + basinfoMap.get("business_apply_no");
			} else if ("abc/beneficiary_abc".equals(sec_temp_flag)) {
				fileName = "受益人信息-" + basinfoMap.get("business_apply_no");
			}
			map0.put("file_name", fileName);
		}

		Map returnMap = new HashMap();

		// No paramMap entry is set, so the custom titles reach the caller only through the changed
		// basinfoMap.
		returnMap.put("listData", retLists);
		return returnMap;
	}

	// Reference data rows for the custom field PK_DEFINE<seq> of the group org
	private String getTempSql(String pk_group_org, String seq) {
		// seq is placed into the field-name literal, so one of PK_DEFINE1 to PK_DEFINE6 is
		// matched, and the org is bound through the single ? placeholder. The inner joins keep
		// only reference rows whose pk_custom_ref belongs to that org's Person field of the same
		// name.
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

	// Column name of eprk_person as a quoted identifier
	private String quoteColumn(String fieldName) {
		// A name containing a double quote is rejected before quoting, so the result is always
		// exactly one quoted identifier.
		if (fieldName.indexOf('"') >= 0) {
			throw new IllegalArgumentException("Invalid field name: " + fieldName);
		}
		// A quoted identifier matches case exactly, so the name is upper-cased with Locale.ROOT to
		// keep the result independent of the default locale. For example, memo2 becomes "MEMO2".
		return "\"" + fieldName.toUpperCase(Locale.ROOT) + "\"";
	}

}
