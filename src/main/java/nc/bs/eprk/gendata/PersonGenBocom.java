/*
 * Builds the data for personal registration approval forms of one business summary by running four
 * queries, on persons, plans, beneficiaries and assets, and merging their rows into one list.
 * Customer and plan rows get an extra column for each configured custom field, with the headings
 * written into the caller's parameter map as def_titleN. Fields that point at custom reference
 * data read their display name through six joined subqueries built by getTempSql. Customer rows
 * whose account corporation number is shared by several corporations take the name of the one with
 * the lowest org_level. The rows are then split by other_template_flag, and the first row of each
 * part gets a sheet title and the system date.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

import org.apache.commons.lang.StringUtils;

/**
 * 个人登记审批表单生成方法实现
 */
public class PersonGenBocom extends BaseBusinessBO implements GenDataInterface {

	/**
	 * Returns a map holding listData, the array of split row lists, and paramMap, which is
	 * basinfoMap itself after def_titleN keys have been added. pkBusinessSum is the only bind
	 * parameter of every data query, so only persons whose info record belongs to that summary
	 * appear.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		
		// The custom field config, the shared corporation search and the reference subqueries are
		// all filtered by this one group org key.
		String pk_group_org = this.getGroup_org(this.getClientENV().getPk_org());
		/**
		 * 先取出自定义字段配置（用于动态表头）
		 */
		StringBuffer customFieldSql = new StringBuffer();
		customFieldSql.append("select cf.field_name,");
		customFieldSql.append("       cf.custom_name");
		customFieldSql.append("       ,cf.custom_code");
		customFieldSql.append("  from eprk_custom_field cf");
		// Only active fields (field_status 0) of the Person type count. Their field_order fixes
		// the N in def_titleN and def_valueN, so reordering the config shifts which column lands
		// under which heading.
		customFieldSql.append("  where cf.field_status=0 and cf.pk_businesstype = 'Person' and");
		customFieldSql.append("        cf.pk_org = ? order by cf.field_order");
		List customFieldlist = this.getJdbcTemplate().queryForList(customFieldSql.toString(),
				new Object[] { pk_group_org });

		StringBuffer sameSql = new StringBuffer();
		// The inner query counts corporations per account_corp_no among orgs whose one_level_org
		// is the group and keeps numbers seen more than once. The outer query returns every
		// corporation with such a number, with no org filter, along with its org level.
		sameSql.append("select ec.corp_no,ec.name,ec.pk_org,ec.account_corp_no,so.pk_org,so.org_level from eprk_corporation ec ");
		sameSql.append("       left join sm_org so on so.pk_org = ec.pk_org ");
		sameSql.append("       where ec.account_corp_no in(");
		sameSql.append("	   select account_corp_no");
		sameSql.append("       from (select count(ec.account_corp_no) same_no, ec.account_corp_no");
		sameSql.append("       from eprk_corporation ec");
		sameSql.append("        where ec.pk_org in (select so.pk_org from sm_org so");
		sameSql.append("       where so.one_level_org = ?)");
		sameSql.append("       group by ec.account_corp_no) a");
		sameSql.append("       where a.same_no > 1) ");
		List sameList = this.getJdbcTemplate().queryForList(sameSql.toString(),
				new Object[] { pk_group_org });
		// Keyed by account_corp_no, this map holds one corporation row per shared number.
		Map sameMap = new HashMap();
		for (int i = 0; i < sameList.size(); i++) {
			Map map = (Map) sameList.get(i);
			if (sameMap.containsKey(map.get("account_corp_no"))) {
				Map m = (Map) sameMap.get(map.get("account_corp_no"));
				// Keeps the row with the smaller org_level. For example, rows at levels 3 and then
				// 2 leave the level-2 row, and a later level-3 row does not replace it. Both rows
				// need a present, numeric org_level, or parseInt throws.
				if(Integer.parseInt(m.get("org_level").toString()) >  Integer.parseInt(map.get("org_level").toString())) {
					sameMap.put(map.get("account_corp_no"), map);
				}
			} else {
				sameMap.put(map.get("account_corp_no"), map);
			}
		}
		
		/**
		 * 拼接数据的SQL
		 */
		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select p.init_org pk_org,");
		psnSql.append("       so.org_code,");
		psnSql.append("       so.org_name,");
		// org_name is selected twice. level_name keeps the org's own name, so the loop after the
		// query can still copy it once org_name has been replaced.
		psnSql.append("       so.org_name level_name,");
		psnSql.append("       p.plan_code,");
		psnSql.append("       ec.corp_customer_no,");
		psnSql.append("       ec.account_corp_no account_corp_no,");
		psnSql.append("       p.CONTR_STATUS CONTR_STATUS,");
		psnSql.append("       p.address address,");
		psnSql.append("       p.postcode postcode,");
		psnSql.append("       idt.identity_code id_type,");
		psnSql.append("       p.identity_no,");
		psnSql.append("       p.name psn_name,");
		psnSql.append("       p.code psn_code,");
		// decode maps gender codes 1 and 2 to the two labels and anything else to an empty string.
		// The date columns that follow have their hyphens stripped, leaving digits only.
		psnSql.append("       decode(p.gender," );
		psnSql.append("       '1',     ");
		psnSql.append("       '男',    " );   
		psnSql.append("       '2',     ");
		psnSql.append("       '女',     " ); 
		psnSql.append("       '') gender,     ");
		psnSql.append("       replace(p.birthday,'-','') birthday,");
		psnSql.append("       p.telephone telephone,");
		psnSql.append("       p.email email,");
		psnSql.append("       replace(p.employed_date,'-','') employed_date,");
		psnSql.append("       case when p.join_date is not null then replace(p.join_date, '-', '') else '' end join_date,");
		psnSql.append("       case when p.join_plan_date is not null then replace(p.join_plan_date, '-', '') else '' end join_plan_date,");
		psnSql.append("       p.pk_corp_dept pk_corp_dept ");
		// basemap is the same object as basinfoMap, so the def_titleN headings written here reach
		// the caller through paramMap.
		Map basemap = basinfoMap;
		
		// For field i (counted from 0), the heading goes into def_title(i+1). The column is
		// aliased by custom_code when that is not blank, otherwise by def_value(i+1). So a third
		// field with no code becomes def_value3 under def_title3.
		for (int i = 0; i < customFieldlist.size(); i++) {
			Map tempMap = (Map) customFieldlist.get(i);
			String fieldName = (String) tempMap.get("field_name");
			String customCode = (String) tempMap.get("custom_code");
			basemap.put("def_title" + (i + 1), (String) tempMap.get("custom_name"));
			if (!StringUtils.isBlank(customCode)) {// 如果自定义字段编码不为空,将数据以编码生成
				// Names starting with pk_, in any case, are reference keys, and the last character
				// picks which of ref1 to ref6 supplies the name; pk_define4, for example, reads
				// ref4.name. A pk_ name ending in anything other than 1 to 6 adds no column,
				// though its heading is still set. A name shorter than three characters makes
				// substring throw.
				if ("pk_".equalsIgnoreCase(fieldName.substring(0, 3))) { // 如果自定义PK字段类型
					if("1".equals(fieldName.substring(fieldName.length() - 1))){
						psnSql.append(",       ref1.name "+customCode);
					} else if("2".equals(fieldName.substring(fieldName.length() - 1))){
						psnSql.append(",       ref2.name "+customCode);
					} else if("3".equals(fieldName.substring(fieldName.length() - 1))){
						psnSql.append(",       ref3.name "+customCode);
					}else if("4".equals(fieldName.substring(fieldName.length() - 1))){
						psnSql.append(",       ref4.name "+customCode);
					}else if("5".equals(fieldName.substring(fieldName.length() - 1))){
						psnSql.append(",       ref5.name "+customCode);
					}else if("6".equals(fieldName.substring(fieldName.length() - 1))){
						psnSql.append(",       ref6.name "+customCode);
					}
				} else {
					// Plain fields are read straight from the person row. fieldName and customCode
					// are pasted into the SQL text unchanged, so they must be a valid column name
					// and alias.
					psnSql.append(",       p." + fieldName+" " + customCode);
				}
			} else {// 如果自定义字段编码为空,将数据以 def_value+字段序号 为别名生成
				if ("pk_".equalsIgnoreCase(fieldName.substring(0, 3))) { // 如果自定义PK字段类型
					if("1".equals(fieldName.substring(fieldName.length() - 1))){
						psnSql.append(",       ref1.name def_value" + (i + 1));
					} else if("2".equals(fieldName.substring(fieldName.length() - 1))){
						psnSql.append(",       ref2.name def_value" + (i + 1));
					} else if("3".equals(fieldName.substring(fieldName.length() - 1))){
						psnSql.append(",       ref3.name def_value" + (i + 1));
					}else if("4".equals(fieldName.substring(fieldName.length() - 1))){
						psnSql.append(",       ref4.name def_value" + (i + 1));
					}else if("5".equals(fieldName.substring(fieldName.length() - 1))){
						psnSql.append(",       ref5.name def_value" + (i + 1));
					}else if("6".equals(fieldName.substring(fieldName.length() - 1))){
						psnSql.append(",       ref6.name def_value" + (i + 1));
					}
				} else {
					psnSql.append(",       p." + fieldName+" def_value" + (i + 1));
				}

			}
		}

		psnSql.append("  from eprk_person p ");
		psnSql.append("  left join eprk_info_manage info on info.pk_info_manage = p.pk_info_manage");
		psnSql.append("  left join sm_org so on p.init_org = so.pk_org");
		psnSql.append("  left join eprk_corporation ec on so.pk_org=ec.pk_org");
		psnSql.append("  left join eprk_identity_type idt on p.pk_identity_type = idt.pk_identity_type");
		// Each refN subquery keeps the reference rows tied to custom field PK_DEFINEN. The left
		// join matches them by pk_custom_refdata to the person's pk_defineN, so refN.name is null
		// when the person has no value.
		psnSql.append("  left join ("+getTempSql(pk_group_org,"1")+") ref1");
		psnSql.append("    on p.pk_define1 = ref1.pk_custom_refdata");
		psnSql.append("  left join ("+getTempSql(pk_group_org,"2")+") ref2");
		psnSql.append("    on p.pk_define2 = ref2.pk_custom_refdata");
		psnSql.append("  left join ("+getTempSql(pk_group_org,"3")+") ref3");
		psnSql.append("    on p.pk_define3 = ref3.pk_custom_refdata");
		psnSql.append("  left join ("+getTempSql(pk_group_org,"4")+") ref4");
		psnSql.append("    on p.pk_define4 = ref4.pk_custom_refdata");
		psnSql.append("  left join ("+getTempSql(pk_group_org,"5")+") ref5");
		psnSql.append("    on p.pk_define5 = ref5.pk_custom_refdata");
		psnSql.append("  left join ("+getTempSql(pk_group_org,"6")+") ref6");
		psnSql.append("    on p.pk_define6 = ref6.pk_custom_refdata");
		// identity_code comes from the identity type join, so persons of one org are ordered by ID
		// type and then by ID number.
		psnSql.append("  where info.pk_business_sum = ?");
		psnSql.append("  order by p.init_org,identity_code,identity_no");

		List personList = this.getJdbcTemplate().queryForList(psnSql.toString(), new Object[] { pkBusinessSum });
		// When a person's corporation number is shared, org_name becomes the name of the
		// corporation kept in sameMap, and pk_corp_dept takes the original org name held in
		// level_name. All other rows keep their own values.
		for (int i = 0; i < personList.size(); i++) {
			Map personMap = (Map) personList.get(i);
			if (sameMap.containsKey(personMap.get("account_corp_no"))) {
				Map map = (Map) sameMap.get(personMap.get("account_corp_no"));
				personMap.put("org_name", map.get("name"));
				personMap.put("pk_corp_dept", personMap.get("level_name"));
			}
		}
		
		/**
		 * 企业年金计划信息
		 */
		StringBuffer psnSql_1 = new StringBuffer();
		psnSql_1.append("select p.init_org pk_org,");
		psnSql_1.append("       so.org_code,");
		psnSql_1.append("       p.out_code,");
		// This constant flag marks every plan row, so the split below separates plan rows from
		// customer rows, which select no flag column at all.
		psnSql_1.append("       'bocom/PersonPlan' other_template_flag,");
		psnSql_1.append("       so.org_name,");
		psnSql_1.append("       ec.account_corp_no account_corp_no,");
		psnSql_1.append("       p.CONTR_STATUS CONTR_STATUS,");
		psnSql_1.append("       p.name psn_name,");
		psnSql_1.append("       p.code psn_code,");
		psnSql_1.append("       ep.IS_GROUP_PLAN IS_GROUP_PLAN,");
		psnSql_1.append("       replace(p.employed_date,'-','') employed_date,");
		psnSql_1.append("       case when p.join_date is not null then replace(p.join_date, '-', '') else '' end join_date,");
		psnSql_1.append("       case when p.join_plan_date is not null then replace(p.join_plan_date, '-', '') else '' end join_plan_date");
		// Same custom column logic as the customer query. The def_titleN puts repeat the same
		// values because both loops walk the same list.
		for (int i = 0; i < customFieldlist.size(); i++) {
			Map tempMap = (Map) customFieldlist.get(i);
			String fieldName = (String) tempMap.get("field_name");
			String customCode = (String) tempMap.get("custom_code");
			basemap.put("def_title" + (i + 1), (String) tempMap.get("custom_name"));
			if (!StringUtils.isBlank(customCode)) {// 如果自定义字段编码不为空,将数据以编码生成
				if ("pk_".equalsIgnoreCase(fieldName.substring(0, 3))) { // 如果自定义PK字段类型
					if("1".equals(fieldName.substring(fieldName.length() - 1))){
						psnSql_1.append(",       ref1.name "+customCode);
					} else if("2".equals(fieldName.substring(fieldName.length() - 1))){
						psnSql_1.append(",       ref2.name "+customCode);
					} else if("3".equals(fieldName.substring(fieldName.length() - 1))){
						psnSql_1.append(",       ref3.name "+customCode);
					}else if("4".equals(fieldName.substring(fieldName.length() - 1))){
						psnSql_1.append(",       ref4.name "+customCode);
					}else if("5".equals(fieldName.substring(fieldName.length() - 1))){
						psnSql_1.append(",       ref5.name "+customCode);
					}else if("6".equals(fieldName.substring(fieldName.length() - 1))){
						psnSql_1.append(",       ref6.name "+customCode);
					}
				} else {
					psnSql_1.append(",       p." + fieldName+" " + customCode);
				}
			} else {// 如果自定义字段编码为空,将数据以 def_value+字段序号 为别名生成
				if ("pk_".equalsIgnoreCase(fieldName.substring(0, 3))) { // 如果自定义PK字段类型
					if("1".equals(fieldName.substring(fieldName.length() - 1))){
						psnSql_1.append(",       ref1.name def_value" + (i + 1));
					} else if("2".equals(fieldName.substring(fieldName.length() - 1))){
						psnSql_1.append(",       ref2.name def_value" + (i + 1));
					} else if("3".equals(fieldName.substring(fieldName.length() - 1))){
						psnSql_1.append(",       ref3.name def_value" + (i + 1));
					}else if("4".equals(fieldName.substring(fieldName.length() - 1))){
						psnSql_1.append(",       ref4.name def_value" + (i + 1));
					}else if("5".equals(fieldName.substring(fieldName.length() - 1))){
						psnSql_1.append(",       ref5.name def_value" + (i + 1));
					}else if("6".equals(fieldName.substring(fieldName.length() - 1))){
						psnSql_1.append(",       ref6.name def_value" + (i + 1));
					}
				} else {
					psnSql_1.append(",       p." + fieldName+" def_value" + (i + 1));
				}

			}
		}

		psnSql_1.append("  from eprk_person p ");
		psnSql_1.append("  left join eprk_info_manage info on info.pk_info_manage = p.pk_info_manage");
		psnSql_1.append("  left join sm_org so on p.init_org = so.pk_org");
		// eprk_plan is joined on the org alone, so an org with several plan rows yields one output
		// row per plan for each person.
		psnSql_1.append("  left join eprk_plan ep on ep.pk_org = so.pk_org");
		psnSql_1.append("  left join eprk_corporation ec on so.pk_org=ec.pk_org");
		psnSql_1.append("  left join eprk_identity_type idt on p.pk_identity_type = idt.pk_identity_type");
		psnSql_1.append("  left join ("+getTempSql(pk_group_org,"1")+") ref1");
		psnSql_1.append("    on p.pk_define1 = ref1.pk_custom_refdata");
		psnSql_1.append("  left join ("+getTempSql(pk_group_org,"2")+") ref2");
		psnSql_1.append("    on p.pk_define2 = ref2.pk_custom_refdata");
		psnSql_1.append("  left join ("+getTempSql(pk_group_org,"3")+") ref3");
		psnSql_1.append("    on p.pk_define3 = ref3.pk_custom_refdata");
		psnSql_1.append("  left join ("+getTempSql(pk_group_org,"4")+") ref4");
		psnSql_1.append("    on p.pk_define4 = ref4.pk_custom_refdata");
		psnSql_1.append("  left join ("+getTempSql(pk_group_org,"5")+") ref5");
		psnSql_1.append("    on p.pk_define5 = ref5.pk_custom_refdata");
		psnSql_1.append("  left join ("+getTempSql(pk_group_org,"6")+") ref6");
		psnSql_1.append("    on p.pk_define6 = ref6.pk_custom_refdata");
		psnSql_1.append("  where info.pk_business_sum = ?");
		psnSql_1.append("  order by p.init_org,identity_code,identity_no");

		List personList_1 = this.getJdbcTemplate().queryForList(psnSql_1.toString(), new Object[] { pkBusinessSum });
		// Plan rows are appended after the customer rows, so the sameMap override above never
		// touches them.
		personList.addAll(personList_1);
		
		/* 受益人信息
		 */
		StringBuffer beneSql = new StringBuffer();
		// Beneficiary rows, flagged bocom/BeneficiaryAlter, carry the person's name, ID and plan
		// code alongside the beneficiary's name, relation, share and ID. The corporation number
		// comes from the corporation of the person's org.
		beneSql.append("    select account_corp_no corp_no,bene.name bene_name,bene.RELATION RELATION, ep.pk_org, so.org_code, so.org_name,");
		beneSql.append("       'bocom/BeneficiaryAlter' other_template_flag, ep.name psn_name,");
		beneSql.append("       ep.identity_no, ep.plan_code, bene.percent percent,");
		beneSql.append("       id.identity_code id_type, bene.IDENTITY_NO id_no");
		beneSql.append("  from eprk_beneficiary bene");
		beneSql.append("  left join eprk_person ep on bene.pk_person = ep.pk_person");
		beneSql.append("  left join eprk_info_manage im on im.pk_info_manage = ep.pk_info_manage");
		beneSql.append("  left join sm_org so on ep.pk_org = so.pk_org");
		beneSql.append("  left join eprk_identity_type id on bene.pk_identity_type = id.pk_identity_type");
		beneSql.append("  left join eprk_corporation corp on ep.pk_org = corp.pk_org");
		beneSql.append("  where im.pk_business_sum = ?");
		List beneList = this.getJdbcTemplate().queryForList(beneSql.toString(), new Object[] { pkBusinessSum });
		
		personList.addAll(beneList);
		
		
		// 缴费
 		StringBuffer assestSql = new StringBuffer();
 		// Per person, the company and personal amounts are picked out by account type codes 200
 		// and 300. max over the group gives one value of each kind, and a person with no row of
 		// one kind gets 0 for it.
 		assestSql.append(" select p.pk_person, max(p.plan_code) plan_code,max(so.org_name) org_name, ");
 		assestSql.append("	'bocom/Pay' other_template_flag,");
 		assestSql.append("	max((case when acc.code = '200' then ea.sum else 0 end)) org_contr,");
 		assestSql.append("	max((case when acc.code = '300' then ea.sum else 0 end)) person_contr");
 		assestSql.append(" from  eprk_assets ea");
 		assestSql.append(" left join eprk_person p on ea.pk_person = p.pk_person");
 		assestSql.append(" left join eprk_info_manage im on p.pk_info_manage = im.pk_info_manage");
 		assestSql.append(" left join sm_org so on p.pk_org = so.pk_org");
 		assestSql.append(" left join eprk_accounttype acc on ea.pk_accounttype = acc.pk_accounttype");
 		assestSql.append(" where im.pk_business_sum=?");
 		assestSql.append(" group by p.pk_person");
 		List assestList = this.getJdbcTemplate().queryForList(assestSql.toString(), new Object[] { pkBusinessSum });
 		
 		personList.addAll(assestList);
 		
 		
		
		// partListByTemplet receives the merged list and the other_template_flag key. The loop
		// below needs each returned list to be non-empty, since it reads the flag from the first
		// row only.
		List[] lists = GenApplyDataBO.partListByTemplet(new List[] { personList }, "", "other_template_flag");

		//设置标题
		for (int i = 0; i < lists.length; i++) {
			List list = lists[i];
			Map map0 = ((Map) list.get(0));
			String sec_temp_flag = (map0.get("other_template_flag") == null ? null
					: (String) map0.get("other_template_flag"));
			String fileName = "";
			// A null flag marks a customer row, since the customer query selects no
			// other_template_flag. A flag matching none of the three names leaves the title empty.
			if (sec_temp_flag == null) {
				fileName = "个人客户登记明细表";
			} else if ("bocom/PersonPlan".equals(sec_temp_flag)) {
				fileName = "个人计划登记明细表";
			}  else if ("bocom/BeneficiaryAlter".equals(sec_temp_flag)) {
				fileName = "个人受益人登记明细表";
			}  else if ("bocom/Pay".equals(sec_temp_flag)) {
				fileName = "个人缴费登记明细表";
			}
			// The title and date are written only onto the first row of each list.
			map0.put("file_name", fileName);
			map0.put("sys_date", getDate());
		}

		Map returnMap = new HashMap();
		returnMap.put("listData", lists);
		returnMap.put("paramMap", basinfoMap);
		return returnMap;

	}
	
	/**
	 * Returns the text of a subquery over all columns of eprk_custom_refdata whose reference is
	 * the one set for custom field PK_DEFINE<seq> of the Person type at the given org. With seq 2,
	 * for example, it matches field_name PK_DEFINE2. Inlining the org key as a literal leaves the
	 * business summary key as the main queries' only bind parameter.
	 */
	private String getTempSql(String pk_group_org,String seq) {
		StringBuffer sql = new StringBuffer();
		sql.append("  select a.*");
		sql.append("    from eprk_custom_refdata a");
		sql.append("    inner join eprk_custom_ref r");
		sql.append("      on a.pk_custom_ref = r.pk_custom_ref");
		sql.append("    inner join eprk_custom_field f");
		// 拼入SQL字面量前转义单引号
		sql.append("      on f.pk_org = '" + StringUtils.replace(pk_group_org, "'", "''") + "' and");
		sql.append("         f.pk_businesstype = 'Person' and");
		// seq is pasted into the quoted field name as it is, so the caller passes only the digits
		// 1 to 6.
		sql.append("         f.field_name = 'PK_DEFINE"+seq+"' and");
		sql.append("         f.pk_custom_ref = r.pk_custom_ref");
		return sql.toString();
	}

}
