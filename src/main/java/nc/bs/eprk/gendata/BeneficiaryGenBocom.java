/*
 * Builds beneficiary export data for one business summary with one parameterised query that joins
 * the change record to its person, beneficiary lines, organisation and identity types, and adds
 * plan_code. The per-org variants join the organisation and corporation through the change record,
 * but this one joins them through the person's pk_org, and it calls partitionList with an empty
 * key. The first row of each resulting list receives the same fixed file name. The returned map
 * holds basinfoMap under paramMap and the lists under listData.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

public class BeneficiaryGenBocom extends BaseBusinessBO implements GenDataInterface {

	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		StringBuffer beneSql = new StringBuffer();
		beneSql.append(" select account_corp_no corp_no,ep.pk_org,so.org_code,so.org_name,");
		beneSql.append(" ep.name psn_name,idt.identity_code id_type,");// 身份类型
		beneSql.append(" ep.identity_no,");
		beneSql.append(" ep.plan_code,");
		beneSql.append(" beneSub.beneficiary_name bene_name,");
		// The ratio is passed through unscaled, so a stored 0.25 stays 0.25 in percent.
		beneSql.append(" beneSub.beneficial_ratio percent,");
		beneSql.append(" id.identity_code idcode,");
		beneSql.append(" beneSub.identity_no id_no,");
		beneSql.append(" beneSub.relation,");
		beneSql.append(" beneSub.gender");
		beneSql.append(" from eprk_beneficiary_alter bene ");
		beneSql.append(" left join eprk_info_manage im on im.pk_info_manage = bene.pk_info_manage");
		beneSql.append(" left join eprk_person ep on bene.pk_person = ep.pk_person");
		beneSql.append(" left join eprk_beneficiary_sub beneSub on beneSub.pk_beneficiary_alter = bene.pk_beneficiary_alter");
		beneSql.append(" left join sm_org so on ep.pk_org = so.pk_org");
		// idt joins on the person's identity type and id on the beneficiary's, so id_type and
		// idcode come from their own rows.
		beneSql.append(" left join eprk_identity_type idt on ep.pk_identity_type = idt.pk_identity_type");
		beneSql.append(" left join eprk_identity_type id on beneSub.pk_identity_type = id.pk_identity_type");
		beneSql.append(" left join eprk_corporation corp on ep.pk_org = corp.pk_org");
		beneSql.append(" where im.pk_business_sum = ?");

		List personList = this.getJdbcTemplate().queryForList(beneSql.toString(),
				new Object[] { pkBusinessSum });

		List[] lists = GenApplyDataBO.partitionList(personList, "");
		for (int i = 0; i < lists.length; i++) {
			Map map0 = (Map) lists[i].get(0);
			// Every list gets the same fixed name, with no organisation prefix and no row
			// numbering.
			String fileName = "";
			fileName = "受益人信息";
			map0.put("file_name", fileName);
		}
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", lists);
		return returnMap;
	}

}
