/*
 * Collects three kinds of rows for one business summary and turns them into per-organization
 * report lists. The first query returns one row per person asset, the second one row per person
 * with employer and personal contributions pivoted out of the assets, and the third one row per
 * beneficiary. The three lists are appended into one and passed through GenApplyDataBO with pk_org
 * and other_template_flag. The first row of each resulting list then gets a file name chosen by
 * its template flag, plus the current date and the current user's name.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

public class PersonInBocom extends BaseBusinessBO implements GenDataInterface {
	@Override
	public Map createApplyData(String pk_business_sum, Map basinfoMap) {

		StringBuffer psnSql = new StringBuffer();

		// These rows select no other_template_flag, so they reach the loop below with a null flag
		// and take the equity-transfer file name.
		psnSql.append("select o.org_name,o.pk_org,p.plan_code, tp.code, tp.name, s.sum");

		psnSql.append("  from eprk_person p");
		psnSql.append("  left join sm_org o on o.pk_org = p.pk_org");
		psnSql.append("  left join eprk_assets s on s.pk_person = p.pk_person");
		psnSql.append("  left join eprk_accounttype tp on tp.pk_accounttype = s.pk_accounttype");
		psnSql.append("  left join eprk_info_manage info on info.pk_info_manage = p.pk_info_manage");
		psnSql.append("  where info.pk_business_sum= ? ");

		List personList = this.getJdbcTemplate().queryForList(psnSql.toString(), new Object[] { pk_business_sum });

		StringBuffer psnSql1 = new StringBuffer();

		psnSql1.append(" select p.pk_person,max(p.plan_code) plan_code, max(p.pk_org) pk_org, max(so.org_name) org_name,'bocom/Pay' other_template_flag, ");
		// Assets are pivoted per person: account code 200 fills org_contr and code 300 fills
		// person_contr, and every other code contributes 0. MAX picks the largest value, so two
		// code-200 assets of 100 and 50 give 100, not their total.
		psnSql1.append("   max(case when acc.code = '200' then  ea.sum else  0  end) org_contr,");
		psnSql1.append("   max(case when acc.code = '300' then  ea.sum else  0  end) person_contr ");
		// The query starts from assets, so a person with no assets gets no Pay row.
		psnSql1.append("   from eprk_assets ea");
		psnSql1.append("   left join eprk_person p on ea.pk_person = p.pk_person");
		psnSql1.append("   left join eprk_info_manage im on p.pk_info_manage = im.pk_info_manage");
		psnSql1.append("   left join sm_org so on p.pk_org = so.pk_org");
		psnSql1.append("   left join eprk_accounttype acc on ea.pk_accounttype = acc.pk_accounttype");
		psnSql1.append("  where im.pk_business_sum=? ");
		psnSql1.append("  group by p.pk_person ");

		List personList1 = this.getJdbcTemplate().queryForList(psnSql1.toString(), new Object[] { pk_business_sum });

		personList.addAll(personList1);

		StringBuffer beneSql = new StringBuffer();

		beneSql.append("select be.name bene_name,be.relation,be.percent percent,be.identity_no id_no,p.plan_code,o.pk_org,o.org_name,p.name psn_name,p.identity_no,id.identity_code id_type,'bocom/BeneficiaryAlter' other_template_flag");

		beneSql.append("          from eprk_person p");
		// A person without beneficiaries still yields one row here, with null beneficiary columns.
		beneSql.append("          left join eprk_beneficiary be on p.pk_person = be.pk_person");
		beneSql.append("          left join eprk_info_manage info on info.pk_info_manage = p.pk_info_manage");
		beneSql.append("          left join sm_org o on o.pk_org = p.pk_org");
		beneSql.append("          left join eprk_identity_type id on id.pk_identity_type = be.pk_identity_type");
		beneSql.append("           where info.pk_business_sum = ?");

		List personList2 = this.getJdbcTemplate().queryForList(beneSql.toString(), new Object[] { pk_business_sum });

		personList.addAll(personList2);

		List[] AllList = GenApplyDataBO.partitionList(personList, "pk_org");
		List[] lists = GenApplyDataBO.partListByTemplet(AllList, "pk_org", "other_template_flag");

		String user_name = this.getClientENV().getCurUser().getName();

		for (int i = 0; i < lists.length; i++) {
			List list = lists[i];

			// Each list must hold at least one row because get(0) is read without a check. Only
			// that first row receives file_name, sys_date and user_name.
			Map map0 = (Map) list.get(0);

			String sec_temp_flag = map0.get("other_template_flag") == null ? null : (String) map0.get("other_template_flag");

			String fileName = "";

			// A flag that matches none of the three branches still stores fileName with its
			// initial value.
			if (sec_temp_flag == null) {

				fileName = (String) map0.get("org_name") + "_人员权益转入报表";
			} else if ("bocom/Pay".equals(sec_temp_flag)) {
				// For org_name A and flag bocom/Pay the name becomes A_缴费申请报表.
				fileName = (String) map0.get("org_name") + "_缴费申请报表";

			} else if ("bocom/BeneficiaryAlter".equals(sec_temp_flag)) {
				fileName = (String) map0.get("org_name") + "_受益人报表";
			}
			map0.put("file_name", fileName);
			map0.put("sys_date", this.getDate());
			map0.put("user_name", user_name);
		}

		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		// listData holds the array of partitioned lists rather than the flat row list.
		returnMap.put("listData", lists);
		return returnMap;
	}

}
