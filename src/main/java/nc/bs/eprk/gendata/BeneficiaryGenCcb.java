/*
 * Loads the beneficiary rows of one business summary and hands them to
 * GenApplyDataBO.partitionList keyed on pk_org. The first row of each resulting list is stamped
 * with a file_name made of org_name plus a fixed suffix. The person's id_type is worked out from
 * the length of the identity number instead of the identity-type table, and no row numbering is
 * added. The returned map holds basinfoMap under paramMap and the lists under listData.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

public class BeneficiaryGenCcb extends BaseBusinessBO implements
		GenDataInterface {

	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		StringBuffer beneSql = new StringBuffer();
		beneSql.append(" select account_corp_no corp_no,so.pk_org,so.org_code,so.org_name,");
		// An identity number of 15 or 18 characters yields id_type 1, and any other length, or a
		// null number, yields 2, so a 9-character number gives 2.
		beneSql.append(" ep.name psn_name, case length(ep.identity_no) when 15 then 1 when  18 then 1 else 2 end as   id_type,");
		beneSql.append(" ep.identity_no,");
		beneSql.append(" '1' bene_type,");
		beneSql.append(" beneSub.beneficiary_name bene_name,");
		// The percent column is the ratio times 100, so 0.4 becomes 40.
		beneSql.append(" beneSub.beneficial_ratio*100 percent,");
		beneSql.append(" id.identity_code idcode,");
		beneSql.append(" beneSub.identity_no id_no,");
		beneSql.append(" beneSub.relation,");
		beneSql.append(" beneSub.gender");
		beneSql.append(" from eprk_beneficiary_alter bene ");
		beneSql
				.append(" left join eprk_info_manage im on im.pk_info_manage = bene.pk_info_manage");
		beneSql
				.append(" left join eprk_person ep on bene.pk_person = ep.pk_person");
		beneSql
				.append(" left join eprk_beneficiary_sub beneSub on beneSub.pk_beneficiary_alter = bene.pk_beneficiary_alter");
		beneSql.append(" left join sm_org so on bene.pk_org = so.pk_org");
		beneSql
				.append(" left join eprk_identity_type idt on ep.pk_identity_type = idt.pk_identity_type");
		beneSql
				.append(" left join eprk_identity_type id on beneSub.pk_identity_type = id.pk_identity_type");
		beneSql.append(" left join eprk_corporation corp on so.pk_org = corp.pk_org");
		beneSql.append(" where im.pk_business_sum = ?");
		

		List personList = this.getJdbcTemplate().queryForList(
				beneSql.toString(), new Object[] { pkBusinessSum });

		List[] lists = GenApplyDataBO.partitionList(personList, "pk_org");
		for (int i = 0; i < lists.length; i++) {
			Map map0 = (Map) lists[i].get(0);
			String fileName = (String) map0.get("org_name");
			fileName = fileName + "_受益人信息";
			map0.put("file_name", fileName);
		}
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", lists);
		return returnMap;
	}

}
