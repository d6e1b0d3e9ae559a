/*
 * Builds transfer-out rows for one business-summary key, each joining the out record with the
 * person, org, receiving bank, a plan name and the belonging ratio for account type code 200. The
 * rows are partitioned by pk_org, and the first row of each partition gets a file name made from
 * the org name and basinfoMap's business_apply_no.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

/**
 * 生成个人转出模板(南方基金)
 *
 */
public class PersonOutCsg extends BaseBusinessBO implements GenDataInterface{

	@Override
	public Map createApplyData(String pkBusinessSum,Map basinfoMap) {
		StringBuffer personoutSql = new StringBuffer();
		
		// The plan name is the largest name among plans of the person org's one_level_org; since
		// rows must have code 200, the nvl default of 100 applies only when belong_rate itself is
		// null, and 0.6 becomes 60.
		personoutSql.append("select psn.pk_person,\n" +
				"       psn.pk_org,\n" +
				"       so.org_name,\n" +
				"       ep.name plan_name,\n" +
				"       psn.name,\n" +
				"       idt.identity_name,\n" +
				"       psn.identity_no,\n" +
				"       '离职' person_status,\n" +
				"       person_out.operate_date,\n" +
				"      nvl( bel.belong_rate*100,100) benefit_vest_percent,\n" +
				"       person_out.in_assignee_name,\n" +
				"       person_out.in_admin_name,\n" +
				"       person_out.in_trustee_name,\n" +
				"       person_out.in_branch_bank,\n" +
				"       ebk.bank_name other_acc_bank,\n" +
				"       person_out.account_code,\n" +
				"       person_out.account_name\n" +
				"  from eprk_person_out person_out\n" +
				"  left join eprk_info_manage info on info.pk_info_manage =\n" +
				"                                     person_out.pk_info_manage\n" +
				"  left join eprk_person psn on psn.pk_person = person_out.pk_person\n" +
				"  left join eprk_identity_type idt on psn.pk_identity_type =\n" +
				"                                      idt.pk_identity_type\n" +
				"  left join sm_org so on psn.pk_org = so.pk_org\n" +
				"  left join eprk_bank ebk on person_out.in_acc_bank = ebk.pk_bank\n" +
				"  left join (select pk_org, max(name) name from eprk_plan group by pk_org) ep on ep.pk_org = so.one_level_org \n" +
				"  left join eprk_belong_proportion bel on  bel.source_bill =person_out.pk_person_out \n" +
				"  left join eprk_accounttype eap on bel.pk_accounttype = eap.pk_accounttype \n" +
				"    where info.pk_business_sum =? " + 
				" and  eap.code = '200' "); // 只选取员工个人账户（编码：200）的归属比例

		// The key is bound as one value, not split on commas.
		List personList = getJdbcTemplate().queryForList(
				personoutSql.toString(), new Object[] { pkBusinessSum });
		
		List[] lists = GenApplyDataBO.partitionList(personList, "pk_org");
		
		for(int i=0; i<lists.length; i++){
			List list = lists[i];
			// Each partition is assumed non-empty, since its first row is read without a check.
			Map map0 = (Map)list.get(0);

			// For example org A and apply number X give "A_人员转出_X"; a missing business_apply_no
			// appends the text "null".
			String fileName = (String) map0.get("org_name")+"_人员转出_"+basinfoMap.get("business_apply_no");
			map0.put("file_name", fileName);
		}
		Map paramMap = new HashMap();
		paramMap.put("listData", lists);
		// Only listData is returned; basinfoMap is read but not passed back.
		return paramMap;
	}

}
