/*
 * Builds ccb-template apply data for a business sum from three queries: person details with
 * configurable custom columns, per-person asset amounts, and beneficiaries. The custom columns and
 * their titles come from the Person custom fields of the group org, which is derived from the
 * client's org. The titles are written into the caller's basinfoMap. All rows are merged into one
 * list and split by GenApplyDataBO, and the first row of each resulting list gets a file name.
 * getTempSql supplies the reference subqueries joined into the person query.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

public class PersonInGenCcb extends BaseBusinessBO implements GenDataInterface {

	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {

		// Custom fields are configured per group org, so this key filters both the field list and
		// every reference subquery below.
		String pk_group_org = getGroup_org(getClientENV().getPk_org());
		StringBuffer customFieldSql = new StringBuffer();
		customFieldSql.append("select cf.field_name,");
		customFieldSql.append("       cf.custom_name");
		customFieldSql.append("  from eprk_custom_field cf");
		customFieldSql
				.append("  where cf.pk_businesstype = 'Person' and");
		customFieldSql.append("        cf.pk_org = ? order by cf.field_order");
		// Fields come back in field_order, and position i decides the suffix: field i gets
		// def_title(i+1) and def_value(i+1).
		List customFieldlist = getJdbcTemplate().queryForList(
				customFieldSql.toString(), new Object[] { pk_group_org });

		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select p.init_org pk_org,");
		psnSql.append("       so.org_code,");
		psnSql.append("       so.org_name,");
		psnSql.append("       p.name psn_name,");
		// Identity numbers of 15 or 18 characters give 1; any other length, or a null number,
		// gives 2. The identity type table is not consulted here.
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
		// data_source 0 gives 新增 and 1 gives 转入; any other value yields null.
		psnSql.append("       decode(data_source,'0','新增','1','转入') psn_type,");
		psnSql.append("       corp.account_corp_no corp_no");

		// basemap is the same object as basinfoMap, so every title set below lands in the caller's
		// map.
		Map basemap = basinfoMap;

		for (int i = 0; i < customFieldlist.size(); i++) {
			Map tempMap = (Map) customFieldlist.get(i);
			String fieldName = (String) tempMap.get("field_name");

			basemap.put("def_title" + (i + 1),
					(String) tempMap.get("custom_name"));
			// Names starting with pk_, in any letter case, are reference keys, and their last
			// character picks the ref join that supplies the display name. For example, PK_DEFINE3
			// as the second field becomes ref3.name def_value2. A pk_ name ending in anything but
			// 1 to 6 appends nothing, so that def_value is absent from the rows.
			if ("pk_".equalsIgnoreCase(fieldName.substring(0, 3))) {
				if ("1".equals(fieldName.substring(fieldName.length() - 1))) {
					psnSql.append(",       ref1.name def_value" + (i + 1));
				} else if ("2"
						.equals(fieldName.substring(fieldName.length() - 1))) {
					psnSql.append(",       ref2.name def_value" + (i + 1));
				} else if ("3"
						.equals(fieldName.substring(fieldName.length() - 1))) {
					psnSql.append(",       ref3.name def_value" + (i + 1));
				} else if ("4"
						.equals(fieldName.substring(fieldName.length() - 1))) {
					psnSql.append(",       ref4.name def_value" + (i + 1));
				} else if ("5"
						.equals(fieldName.substring(fieldName.length() - 1))) {
					psnSql.append(",       ref5.name def_value" + (i + 1));
				} else if ("6"
						.equals(fieldName.substring(fieldName.length() - 1))) {
					psnSql.append(",       ref6.name def_value" + (i + 1));
				}
			} else {
				// Other fields are plain person columns, spliced in by name; for example, memo at
				// position 1 becomes p.memo def_value1.
				psnSql.append(",       p." + fieldName + " def_value" + (i + 1));
			}
		}

		// Pads the titles up to five with default labels. For example, two fields fill def_title1
		// and def_title2 from custom_name, and def_title3 to def_title5 get 自定义项3 to 自定义项5. Five
		// or more fields get no padding.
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
		// Each subquery carries one group org placeholder. The custom columns add none, so the
		// bind list below stays at seven values whatever the field count.
		psnSql.append("  left join ("+getTempSql(pk_group_org, "1")+") ref1");
		psnSql.append("    on p.pk_define1 = ref1.pk_custom_refdata");
		psnSql.append("  left join ("+getTempSql(pk_group_org, "2")+") ref2");
		psnSql.append("    on p.pk_define2 = ref2.pk_custom_refdata");
		psnSql.append("  left join ("+getTempSql(pk_group_org, "3")+") ref3");
		psnSql.append("    on p.pk_define3 = ref3.pk_custom_refdata");
		psnSql.append("  left join ("+getTempSql(pk_group_org, "4")+") ref4");
		psnSql.append("    on p.pk_define4 = ref4.pk_custom_refdata");
		psnSql.append("  left join ("+getTempSql(pk_group_org, "5")+") ref5");
		psnSql.append("    on p.pk_define5 = ref5.pk_custom_refdata");
		psnSql.append("  left join ("+getTempSql(pk_group_org, "6")+") ref6");
		psnSql.append("    on p.pk_define6 = ref6.pk_custom_refdata");
		psnSql.append("  where info.pk_business_sum = ?");
		psnSql.append("  order by p.init_org,psn_name,identity_code,identity_no");

		// one group org parameter per custom reference subquery, then the business sum
		List personList = getJdbcTemplate().queryForList(psnSql.toString(),
				new Object[] { pk_group_org, pk_group_org, pk_group_org,
						pk_group_org, pk_group_org, pk_group_org, pkBusinessSum });

		
		// 账户信息
		StringBuffer sql = new StringBuffer();
		// Asset rows carry other_template_flag so they can be told apart from person rows, which
		// have no such column.
		sql.append("select p.init_org pk_org,");
		sql.append("       'ccb/personin_ccb' other_template_flag,");
		sql.append("       so.org_code,");
		sql.append("       so.org_name,");
		sql.append("       p.name psn_name,");
		sql.append("       idt.identity_code id_type,");
		sql.append("       p.identity_no,");
		sql.append("       p.plan_code custom_code,");
		sql.append("       decode(ass.sum,'','','0','','员工个人账户') account_name,");
		sql.append("       ass.sum amount");
		sql.append("  from eprk_assets ass ");
		sql.append("  left join eprk_person p  on p.pk_person = ass.pk_person");
		sql.append("  left join eprk_info_manage info on info.pk_info_manage = p.pk_info_manage");
		sql.append("  left join sm_org so on p.init_org = so.pk_org");
		sql.append("  left join eprk_identity_type idt on p.pk_identity_type = idt.pk_identity_type");
		sql.append("  left join eprk_accounttype acc on acc.pk_accounttype = ass.pk_accounttype");
		sql.append("  where info.pk_business_sum = ?");
		sql.append("  order by p.init_org,psn_name,identity_code,identity_no");
		List psnList = getJdbcTemplate().queryForList(sql.toString(),new Object[] { pkBusinessSum });

		// The three result sets share one list and differ by the keys they hold; person rows lack
		// other_template_flag altogether.
		personList.addAll(psnList);
		
		// 受益人信息
		StringBuffer beneSql =new StringBuffer();
		beneSql.append("select so.pk_org,");
		beneSql.append("       'ccb/beneficiary_ccb' other_template_flag,");
		beneSql.append("       corp.account_corp_no corp_no,");
		beneSql.append("       so.org_code,");
		beneSql.append("       so.org_name,");
		beneSql.append("       p.name psn_name,");
		beneSql.append("       idt.identity_code id_type,");
		//第几受益人“1”为第一受益人,“2”为第二受益人
		beneSql.append("       p.identity_no,");
		// Every beneficiary row is marked as first beneficiary, however many a person has.
		beneSql.append("       '1' bene_type,");
		beneSql.append("       bene.name bene_name,");
		// The stored percent is scaled by 100, so 0.25 is output as 25.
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

		List beneList = getJdbcTemplate().queryForList(beneSql.toString(),new Object[] { pkBusinessSum });
		personList.addAll(beneList);
		
		
		List[] lists = GenApplyDataBO.partitionList(personList, "pk_org");

		List[] retLists = GenApplyDataBO.partListByTemplet(lists, "pk_org","other_template_flag");
		
		for (int i = 0; i < retLists.length; i++) {
			List list = retLists[i];
			// Only the first row of each list is read and given file_name, so the org name and
			// flag for the whole file come from that row. get(0) throws on an empty list.
			Map listmap0 = (Map) list.get(0);
			String sec_temp_flag = listmap0.get("other_template_flag") == null ? null
					: (String) listmap0.get("other_template_flag");
			String fileName = "";
			// Person rows have no flag, so they get the customer info sheet name. A flag other
			// than the two known values leaves the name empty.
			if (sec_temp_flag == null) {
				fileName = (String) listmap0.get("org_name") + "_个人客户信息表";
			} else if ("ccb/personin_ccb".equals(sec_temp_flag)) {
				fileName = (String) listmap0.get("org_name") + "_个人资金导入信息表";
			} else if ("ccb/beneficiary_ccb".equals(sec_temp_flag)) {
				fileName = (String) listmap0.get("org_name") + "_受益人信息";
			}

			listmap0.put("file_name", fileName);
		}

		Map returnMap = new HashMap();
		returnMap.put("listData", retLists);
		return returnMap;		

	}
	
	/**
	 * Returns SQL text, not results: the custom reference data rows whose reference is bound to
	 * the Person field PK_DEFINE<seq> of the group org. The group org stays a ? placeholder that
	 * the caller must bind, while seq is spliced directly into the text.
	 */
	private String getTempSql(String pk_group_org,String seq){
		StringBuffer sql = new StringBuffer();
		sql
		.append("  select a.*");
		sql
		.append("    from eprk_custom_refdata a");
		sql
		.append("    inner join eprk_custom_ref r");
		sql
		.append("      on a.pk_custom_ref = r.pk_custom_ref");
		sql
		.append("    inner join eprk_custom_field f");
		sql
		.append("      on f.pk_org = ? and");
		sql
		.append("         f.pk_businesstype = 'Person' and");
		sql
		.append("         f.field_name = 'PK_DEFINE"+seq+"' and");
		sql
		.append("         f.pk_custom_ref = r.pk_custom_ref");
		
		return sql.toString();
	}
}
