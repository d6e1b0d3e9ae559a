/*
 * Builds the data for the person submission files. createApplyData sends "Person" requests to
 * queryDataPerson and every other business type to queryDataPersonIn. Each branch first reads the
 * group's custom-field setup. It adds those fields as extra columns to a person query and writes
 * their titles into basinfoMap. The rows come back split into lists through GenApplyDataBO. The
 * transfer-in branch also appends asset payment rows, splits once more on other_template_flag, and
 * both return basinfoMap under "paramMap" and the list array under "listData".
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;
import nc.vo.eprk.Business_setVO;

import org.apache.commons.lang.StringUtils;

/**
 * 工行人员生成提交数据
 */
public class PersonGenIcbc extends BaseBusinessBO implements GenDataInterface {

	/**
	 * 人员提交数据生成
	 * 
	 * @param pkBusinessSum  委保单据pk
	 * @param basinfoMap    基本信息
	 * @return  Map
	 * 
	 */
	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		// The type is read from the caller's map and not queried, so the caller must already have
		// put pk_business_type into basinfoMap.
		String pk_business_type = (String) basinfoMap.get("pk_business_type");
		// The match is exact and case-sensitive, so "person", null or any other value falls
		// through to the transfer-in query.
		if (pk_business_type != null && pk_business_type.equals("Person")) {
			return queryDataPerson(pkBusinessSum, basinfoMap);
		}else{
			return queryDataPersonIn(pkBusinessSum, basinfoMap);
		}
	}

	/**
	 * Returns the normal person rows. The custom-field loop adds columns to the SELECT before the
	 * FROM clause is appended, so the loop must run between the fixed column list and the joins.
	 */
	private Map queryDataPerson(String pkBusinessSum, Map basinfoMap) {
		// The group org found from the client's org filters both the custom-field setup and each
		// of the ten reference subqueries.
		String pk_group_org = getGroup_org(this.getClientENV().getPk_org());
		StringBuffer customFieldSql = new StringBuffer();
		customFieldSql.append("select cf.field_name,");
		customFieldSql.append("       cf.custom_name");
		customFieldSql.append("       ,cf.custom_code");
		customFieldSql.append("       ,cf.custom_alias_name");
		customFieldSql.append("  from eprk_custom_field cf");
		customFieldSql.append("  where cf.pk_businesstype = 'Person' and");
		customFieldSql.append("        cf.pk_org = ?");

		// Each row gives field_name, custom_name, custom_code and custom_alias_name. With no rows,
		// the loop below adds nothing and only the fixed columns are selected.
		List customFieldlist = getJdbcTemplate().queryForList(customFieldSql.toString(), new Object[] { pk_group_org });

		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select p.init_org pk_org,");
		psnSql.append("       so.org_code,so.org_name orgname,");
		psnSql.append("     so.org_code ||  so.org_name org_name,");
		psnSql.append("       decode(p.contr_status,'0','正常','1','暂时封存') contr_status,");
		psnSql.append("       p.name psn_name,");
		psnSql.append("       decode(idt.identity_code,'1','身份证','2','护照','3','军官证','4','港澳台通行证','5','外国人居留证','6','其他') id_type,");
		psnSql.append("       p.identity_no,");
		psnSql.append("       p.code,");
		psnSql.append("       p.gender,");
		psnSql.append("       p.birthday,");
		psnSql.append("       p.address,");
		psnSql.append("       p.postcode,");
		psnSql.append("       p.telephone,");
		psnSql.append("       p.email,");
		psnSql.append("       p.pk_corp_dept,");
		psnSql.append("       p.employed_date,");
		psnSql.append("       p.join_date,");
		psnSql.append("       p.retire_age,");
		psnSql.append("       p.join_plan_date,");
		psnSql.append("       p.last_wage_sum");

		// basemap is the caller's own map, not a copy. The def_title entries written here reach
		// the caller directly and are returned again under "paramMap".
		Map basemap = basinfoMap;
		// num counts only the fields with a blank custom_code. The def_valueN and def_titleN
		// suffixes therefore stay 1, 2, 3… with no gaps, even when coded fields are mixed in
		// between.
		int num = 0;
		for (int i = 0; i < customFieldlist.size(); i++) {
			Map tempMap = (Map) customFieldlist.get(i);
			String fieldName = (String) tempMap.get("field_name");
			String customCode = (String) tempMap.get("custom_code");
			String custom_alias_name = (String) tempMap.get("custom_alias_name");
			// A blank custom_code gives a numbered pair. The title goes under def_titleN and the
			// column alias is def_valueN. A non-blank code gives def_title_<code> and uses the
			// code itself as the column alias.
			if (StringUtils.isBlank(customCode)) {
				if (custom_alias_name != null) {
					basemap.put("def_title" + (num + 1), custom_alias_name);
				} else {
					basemap.put("def_title" + (num + 1), (String) tempMap.get("custom_name"));
				}
				// field_name must be non-null and at least three characters long, or substring
				// throws. A "pk_" prefix, in any case, marks a reference field whose display name
				// comes from one of the ref1..ref10 subqueries instead of from the person row.
				if ("pk_".equalsIgnoreCase(fieldName.substring(0, 3))) {
					// Digits 1 to 9 pick the join by the last character. For PK_DEFINE10 the last
					// character is "0", so every digit test fails and the last branch is reached.
					if ("1".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref1.name def_value" + (num + 1));
					} else if ("2".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref2.name def_value" + (num + 1));
					} else if ("3".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref3.name def_value" + (num + 1));
					} else if ("4".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref4.name def_value" + (num + 1));
					} else if ("5".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref5.name def_value" + (num + 1));
					} else if ("6".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref6.name def_value" + (num + 1));
					} else if ("7".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref7.name def_value" + (num + 1));
					} else if ("8".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref8.name def_value" + (num + 1));
					} else if ("9".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref9.name def_value" + (num + 1));
					} else if ("10".equals(fieldName.substring(9))) {
						psnSql.append(",       ref10.name def_value" + (num + 1));
					}
				} else {
					// For a non-reference field the name goes straight into the SQL as a column of
					// eprk_person. For example, rows (PK_DEFINE3, blank code), (PK_DEFINE10, code
					// X), (remark, blank code) give ref3.name def_value1, ref10.name X, p.remark
					// def_value2.
					psnSql.append(",       p." + fieldName + " def_value" + (num + 1));
				}
				// The counter is only raised in the blank-code branch, which keeps the numbering
				// dense.
				num++;
			} else {
				if (custom_alias_name != null) {
					basemap.put("def_title_" + customCode, custom_alias_name);
				} else {
					basemap.put("def_title_" + customCode, (String) tempMap.get("custom_name"));
				}
				if ("pk_".equalsIgnoreCase(fieldName.substring(0, 3))) {
					if ("1".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref1.name " + customCode);
					} else if ("2".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref2.name " + customCode);
					} else if ("3".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref3.name " + customCode);
					} else if ("4".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref4.name " + customCode);
					} else if ("5".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref5.name " + customCode);
					} else if ("6".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref6.name " + customCode);
					} else if ("7".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref7.name " + customCode);
					} else if ("8".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref8.name " + customCode);
					} else if ("9".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref9.name " + customCode);
					} else if ("10".equals(fieldName.substring(9))) {
						psnSql.append(",       ref10.name " + customCode);
					}
				} else {
					psnSql.append(",       p." + fieldName + " " + customCode);
				}
			}
		}
		// The person table drives the query, so persons without a matching info row are dropped by
		// the WHERE on info columns.
		psnSql.append("  from eprk_person p");

		psnSql.append("  left join eprk_info_manage info ");
		psnSql.append("    on info.pk_info_manage = p.pk_info_manage");
		psnSql.append("  left join sm_org so");
		psnSql.append("    on p.init_org = so.pk_org");
		psnSql.append("  left join eprk_identity_type idt");
		psnSql.append("    on p.pk_identity_type = idt.pk_identity_type");

		// All ten reference joins are always added, whether or not a custom field uses them. Each
		// subquery carries one "?" that getPersonQueryParams fills with the group org.
		psnSql.append("  left join (" + getTempSql(pk_group_org, "1") + ") ref1");
		psnSql.append("    on p.pk_define1 = ref1.pk_custom_refdata");
		psnSql.append("  left join (" + getTempSql(pk_group_org, "2") + ") ref2");
		psnSql.append("    on p.pk_define2 = ref2.pk_custom_refdata");
		psnSql.append("  left join (" + getTempSql(pk_group_org, "3") + ") ref3");
		psnSql.append("    on p.pk_define3 = ref3.pk_custom_refdata");
		psnSql.append("  left join (" + getTempSql(pk_group_org, "4") + ") ref4");
		psnSql.append("    on p.pk_define4 = ref4.pk_custom_refdata");
		psnSql.append("  left join (" + getTempSql(pk_group_org, "5") + ") ref5");
		psnSql.append("    on p.pk_define5 = ref5.pk_custom_refdata");
		psnSql.append("  left join (" + getTempSql(pk_group_org, "6") + ") ref6");
		psnSql.append("    on p.pk_define6 = ref6.pk_custom_refdata");
		psnSql.append("  left join (" + getTempSql(pk_group_org, "7") + ") ref7");
		psnSql.append("    on p.pk_define7 = ref7.pk_custom_refdata");
		psnSql.append("  left join (" + getTempSql(pk_group_org, "8") + ") ref8");
		psnSql.append("    on p.pk_define8 = ref8.pk_custom_refdata");
		psnSql.append("  left join (" + getTempSql(pk_group_org, "9") + ") ref9");
		psnSql.append("    on p.pk_define9 = ref9.pk_custom_refdata");
		psnSql.append("  left join (" + getTempSql(pk_group_org, "10") + ") ref10");
		psnSql.append("    on p.pk_define10 = ref10.pk_custom_refdata");
		// These two placeholders come after the ten subquery placeholders in the SQL text. That is
		// why the parameter array puts business type and business sum in the last two slots.
		psnSql.append("  where info.pk_businesstype=? and info.pk_business_sum = ?");
		psnSql.append("  order by p.init_org,psn_name,identity_code,identity_no");

		// The parameter order must follow the placeholder order in psnSql: ten group-org values
		// first, then business type, then business sum.
		List personList = getJdbcTemplate().queryForList(psnSql.toString(),
				getPersonQueryParams(pk_group_org, basinfoMap.get("pk_business_type"), pkBusinessSum));
		
		// 是否以公司分成单据,不分根据自然人提交
		List[] lists;
		// The split setting is read with the client's "group_org" value, not with pk_group_org
		// used by the queries above. businessSetVO must not be null here.
		Business_setVO businessSetVO = getBusinessSet((String) getClientENV().getValue("group_org"));
		// A null flag counts as false, so only an explicit true splits the rows by company.
		if (businessSetVO.getIs_sumfile_by_corp() != null && businessSetVO.getIs_sumfile_by_corp()) {
			// 根据公司分成批
			lists = GenApplyDataBO.partitionList(personList, "pk_org");
		} else {
			// 总单
			lists = GenApplyDataBO.partitionList(personList, "pk_org1");
			// ORG_NAME on the first row of the first partition, when the person query returns a
			// row, takes the org name passed in basinfoMap.
			if (lists.length > 0) {
			List l = lists[0];
			Map m = (Map) l.get(0);
			m.put("ORG_NAME", basinfoMap.get("org_name"));
			}
		}

		// The caller receives the same basinfoMap it passed in, now holding the custom titles,
		// together with the list array.
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", lists);
		
		return returnMap;
	}

	/**
	 * Returns the rows for requests other than "Person". It selects the same custom columns as
	 * queryDataPerson, adds the asset sum, and then appends payment rows built by a second query.
	 */
	private Map queryDataPersonIn(String pkBusinessSum, Map basinfoMap) {
		String pk_group_org = getGroup_org(this.getClientENV().getPk_org());
		StringBuffer customFieldSql = new StringBuffer();
		customFieldSql.append("select cf.field_name,");
		customFieldSql.append("       cf.custom_name");
		customFieldSql.append("       ,cf.custom_code");
		customFieldSql.append("       ,cf.custom_alias_name");
		customFieldSql.append("  from eprk_custom_field cf");
		customFieldSql.append("  where cf.pk_businesstype = 'Person' and");
		customFieldSql.append("        cf.pk_org = ?");

		List customFieldlist = getJdbcTemplate().queryForList(customFieldSql.toString(), new Object[] { pk_group_org });

		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select p.init_org pk_org,");
		psnSql.append("       so.org_code,so.org_name orgname,");
		psnSql.append("     so.org_code ||  so.org_name org_name,");
		// Every row of this query gets the fixed status text instead of the decoded contract
		// status used in the "Person" branch.
		psnSql.append("       '请求转入' contr_status,");
		psnSql.append("       p.name psn_name,");
		psnSql.append("       decode(idt.identity_code,'1','身份证','2','护照','3','军官证','4','港澳台通行证','5','外国人居留证','6','其他') id_type,");
		psnSql.append("       p.identity_no,");
		psnSql.append("       p.code,");
		psnSql.append("       p.gender,");
		psnSql.append("       p.birthday,");
		psnSql.append("       p.address,");
		psnSql.append("       p.postcode,");
		psnSql.append("       p.telephone,");
		psnSql.append("       p.email,");
		psnSql.append("       p.pk_corp_dept,");
		psnSql.append("       p.employed_date,");
		psnSql.append("       p.join_date,");
		psnSql.append("       p.retire_age,");
		psnSql.append("       p.join_plan_date,");
		psnSql.append("       p.last_wage_sum,");
		// ea.sum comes from the eprk_assets join. A person with several asset rows therefore
		// appears once for each asset row.
		psnSql.append("       ea.sum");

		// As in queryDataPerson, the titles are written straight into the caller's map, and only
		// blank-code fields are numbered.
		Map basemap = basinfoMap;
		int num = 0;
		for (int i = 0; i < customFieldlist.size(); i++) {
			Map tempMap = (Map) customFieldlist.get(i);
			String fieldName = (String) tempMap.get("field_name");
			String customCode = (String) tempMap.get("custom_code");
			String custom_alias_name = (String) tempMap.get("custom_alias_name");
			if (StringUtils.isBlank(customCode)) {
				if (custom_alias_name != null) {
					basemap.put("def_title" + (num + 1), custom_alias_name);
				} else {
					basemap.put("def_title" + (num + 1), (String) tempMap.get("custom_name"));
				}
				if ("pk_".equalsIgnoreCase(fieldName.substring(0, 3))) {
					if ("1".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref1.name def_value" + (num + 1));
					} else if ("2".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref2.name def_value" + (num + 1));
					} else if ("3".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref3.name def_value" + (num + 1));
					} else if ("4".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref4.name def_value" + (num + 1));
					} else if ("5".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref5.name def_value" + (num + 1));
					} else if ("6".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref6.name def_value" + (num + 1));
					} else if ("7".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref7.name def_value" + (num + 1));
					} else if ("8".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref8.name def_value" + (num + 1));
					} else if ("9".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref9.name def_value" + (num + 1));
					} else if ("10".equals(fieldName.substring(9))) {
						psnSql.append(",       ref10.name def_value" + (num + 1));
					}
				} else {
					psnSql.append(",       p." + fieldName + " def_value" + (num + 1));
				}
				num++;
			} else {
				if (custom_alias_name != null) {
					basemap.put("def_title_" + customCode, custom_alias_name);
				} else {
					basemap.put("def_title_" + customCode, (String) tempMap.get("custom_name"));
				}
				if ("pk_".equalsIgnoreCase(fieldName.substring(0, 3))) {
					if ("1".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref1.name " + customCode);
					} else if ("2".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref2.name " + customCode);
					} else if ("3".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref3.name " + customCode);
					} else if ("4".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref4.name " + customCode);
					} else if ("5".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref5.name " + customCode);
					} else if ("6".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref6.name " + customCode);
					} else if ("7".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref7.name " + customCode);
					} else if ("8".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref8.name " + customCode);
					} else if ("9".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref9.name " + customCode);
					} else if ("10".equals(fieldName.substring(9))) {
						psnSql.append(",       ref10.name " + customCode);
					}
				} else {
					psnSql.append(",       p." + fieldName + " " + customCode);
				}
			}
		}
		// Here the info table drives the query and the person is left-joined. An info row with no
		// person still matches the WHERE and yields a row whose person columns are null.
		psnSql.append("  from eprk_info_manage info");
		psnSql.append("  left join eprk_person p ");
		psnSql.append("    on info.pk_info_manage = p.pk_info_manage");
		psnSql.append("  left join sm_org so");
		psnSql.append("    on p.init_org = so.pk_org");
		psnSql.append("  left join eprk_assets ea");
		psnSql.append("    on ea.pk_person = p.pk_person");
		psnSql.append("  left join eprk_identity_type idt");
		psnSql.append("    on p.pk_identity_type = idt.pk_identity_type");

		psnSql.append("  left join (" + getTempSql(pk_group_org, "1") + ") ref1");
		psnSql.append("    on p.pk_define1 = ref1.pk_custom_refdata");
		psnSql.append("  left join (" + getTempSql(pk_group_org, "2") + ") ref2");
		psnSql.append("    on p.pk_define2 = ref2.pk_custom_refdata");
		psnSql.append("  left join (" + getTempSql(pk_group_org, "3") + ") ref3");
		psnSql.append("    on p.pk_define3 = ref3.pk_custom_refdata");
		psnSql.append("  left join (" + getTempSql(pk_group_org, "4") + ") ref4");
		psnSql.append("    on p.pk_define4 = ref4.pk_custom_refdata");
		psnSql.append("  left join (" + getTempSql(pk_group_org, "5") + ") ref5");
		psnSql.append("    on p.pk_define5 = ref5.pk_custom_refdata");
		psnSql.append("  left join (" + getTempSql(pk_group_org, "6") + ") ref6");
		psnSql.append("    on p.pk_define6 = ref6.pk_custom_refdata");
		psnSql.append("  left join (" + getTempSql(pk_group_org, "7") + ") ref7");
		psnSql.append("    on p.pk_define7 = ref7.pk_custom_refdata");
		psnSql.append("  left join (" + getTempSql(pk_group_org, "8") + ") ref8");
		psnSql.append("    on p.pk_define8 = ref8.pk_custom_refdata");
		psnSql.append("  left join (" + getTempSql(pk_group_org, "9") + ") ref9");
		psnSql.append("    on p.pk_define9 = ref9.pk_custom_refdata");
		psnSql.append("  left join (" + getTempSql(pk_group_org, "10") + ") ref10");
		psnSql.append("    on p.pk_define10 = ref10.pk_custom_refdata");
		psnSql.append("  where info.pk_businesstype=? and info.pk_business_sum = ?");
		psnSql.append("  order by p.init_org,psn_name,identity_code,identity_no");

		// The placeholder order is the same as in queryDataPerson, since the ten subqueries again
		// come before the WHERE clause.
		List personList = getJdbcTemplate().queryForList(psnSql.toString(),
				getPersonQueryParams(pk_group_org, basinfoMap.get("pk_business_type"), pkBusinessSum));

		StringBuffer pSql = new StringBuffer();
		// The second query builds one row per asset record. It decodes the account-type code into
		// the payer kind and carries yearmoth as payment_date.
		pSql.append(" select p.pk_org,decode(ea.code,'200','企业','300','个人') payment_object,  so.org_code,so.org_name orgname,so.org_code ||so.org_name org_name,p.name psn_name,");
		pSql.append(" p.code psn_code,decode(eit.identity_code,'1','身份证','2','护照','3','军官证','4','港澳台通行证','5','外国人居留证','6','其他' ) id_type,");
		pSql.append(" p.identity_no,eim.yearmoth payment_date,a.sum a_amount,");
		// Each payment row carries this constant template flag. partListByTemplet later uses the
		// flag to separate these rows from the person rows, which have no such column.
		pSql.append("  'icbc/Payment_icbc' other_template_flag");
		pSql.append("     from  eprk_assets a ");
		pSql.append("    left join eprk_person p on a.pk_person=p.pk_person");
		pSql.append("  left join eprk_info_manage eim on p.pk_info_manage=eim.pk_info_manage");
		pSql.append("  left join eprk_accounttype ea on ea.pk_accounttype=a.pk_accounttype");
		pSql.append("  left join eprk_identity_type eit on eit.pk_identity_type=p.pk_identity_type");
		pSql.append("  left join sm_org so on so.pk_org=p.pk_org");
		pSql.append(" where eim.pk_businesstype=? and eim.pk_business_sum = ?");
		pSql.append("order by org_code,psn_name,id_type,identity_no");
		// Only two parameters are needed because this query has no reference subqueries.
		List contrList = getJdbcTemplate().queryForList(pSql.toString(),
				new Object[] { basinfoMap.get("pk_business_type"), pkBusinessSum });
		
		// 缴费信息按单位命名输出文件
		Iterator iterator=contrList.iterator();
		// Every row that carries other_template_flag gets a file name built from its org code and
		// org name plus "_缴费信息", so each company's payment output is named by company.
		while (iterator.hasNext()) {
			Map map=(Map) iterator.next();
			if(map.get("other_template_flag")!=null){
			String file_name=map.get("org_name")+"_缴费信息";
			map.put("file_name",file_name);
			}
		}
        // The payment rows go after the person rows in the same list, so one partition step covers
        // both kinds.
        if(contrList.size()>0){
		     personList.addAll(contrList);
		} 
	
	     List[] Alllists;
		// 是否以公司分成单据,不分根据自然人提交
		List[] lists;
		Business_setVO businessSetVO = getBusinessSet((String) getClientENV().getValue("group_org"));
		// The null-means-false rule is the same as in queryDataPerson.
		if (businessSetVO.getIs_sumfile_by_corp() != null && businessSetVO.getIs_sumfile_by_corp()) {
			// 根据公司分成批
			lists = GenApplyDataBO.partitionList(personList, "pk_org");
			// The company partitions are split again on other_template_flag, so person rows and
			// payment rows of the same company end up in separate lists.
			Alllists = GenApplyDataBO.partListByTemplet(lists,"pk_org", "other_template_flag");
			
		} else {
			// 总单
			lists = GenApplyDataBO.partitionList(personList, "pk_org1");
			// ORG_NAME is set before the template split, on the first row of the combined list.
			// That row is a person row when the person query returned any rows.
			if (lists.length > 0) {
			List l = lists[0];
			Map m = (Map) l.get(0);
			m.put("ORG_NAME", basinfoMap.get("org_name"));
			}
			// This is the same template split as in the company case, applied after the summary
			// partition.
			Alllists = GenApplyDataBO.partListByTemplet(lists,"pk_org1", "other_template_flag");
		}

		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		// listData holds the result of the template split, not the plain partitions as in
		// queryDataPerson.
		returnMap.put("listData", Alllists);
		return returnMap;
	}

	/**
	 * 自定义参照数据查询
	 * 
	 * @param pk_group_org 集团组织pk
	 * @param seq 自定义项序号
	 * @return 子查询sql
	 */
	private String getTempSql(String pk_group_org, String seq) {
		// Returns all columns of the reference values whose reference is linked to the custom
		// field PK_DEFINE<seq> of the person business type. The callers join this subquery on
		// pk_custom_refdata.
		StringBuffer sql = new StringBuffer();
		sql.append("  select a.*");
		sql.append("    from eprk_custom_refdata a");
		sql.append("    inner join eprk_custom_ref r");
		sql.append("      on a.pk_custom_ref = r.pk_custom_ref");
		sql.append("    inner join eprk_custom_field f");
		// pk_group_org is not placed in the text. The "?" is bound later from
		// getPersonQueryParams, so each subquery adds one placeholder.
		sql.append("      on f.pk_org = ? and");
		sql.append("         f.pk_businesstype = 'Person' and");
		// seq goes straight into the literal, so getTempSql(org, "10") matches the field named
		// PK_DEFINE10.
		sql.append("         f.field_name = 'PK_DEFINE" + seq + "' and");
		sql.append("         f.pk_custom_ref = r.pk_custom_ref");
		return sql.toString();
	}

	/**
	 * Builds the bound values for the person query. Slots 0 to 9 repeat the group org for the ten
	 * reference subqueries in ref1..ref10 order. Slots 10 and 11 fill the info.pk_businesstype and
	 * info.pk_business_sum placeholders.
	 */
	private Object[] getPersonQueryParams(String pk_group_org, Object pkBusinessType, String pkBusinessSum) {
		// Size 12 means ten subqueries plus two WHERE values. Adding or removing a reference join
		// means changing both the loop bound and these indexes.
		Object[] params = new Object[12];
		for (int i = 0; i < 10; i++) {
			params[i] = pk_group_org;
		}
		// pkBusinessType is passed as read from basinfoMap, without a String cast.
		params[10] = pkBusinessType;
		params[11] = pkBusinessSum;
		return params;
	}

}
