/*
 * Loads the beneficiary rows of one business summary with a single parameterised query that joins
 * the change record to its person, beneficiary lines, organisation, two identity-type lookups and
 * corporation. The rows go to GenApplyDataBO.partitionList keyed on pk_org, and each resulting
 * list is handled as one output file. The first row of each list receives a file_name built from
 * org_name, and every row receives a 1-based count_index. The returned map carries the caller's
 * basinfoMap under paramMap and the array of lists under listData.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

public class BeneficiaryGenBoc extends BaseBusinessBO implements
		GenDataInterface {

	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		StringBuffer beneSql = new StringBuffer();
		beneSql.append(" select account_corp_no corp_no,so.pk_org,so.org_code,so.org_name,");
		beneSql.append(" ep.name psn_name, ");
		beneSql.append("      idt.identity_code id_type,");
		beneSql.append(" ep.identity_no,");
		beneSql.append(" '1' bene_type,");
		beneSql.append(" beneSub.beneficiary_name bene_name,");
		// The stored ratio is scaled by 100, so a ratio of 0.25 comes out as 25 in the percent
		// column.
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
		beneSql
				.append(" left join eprk_corporation corp on so.pk_org = corp.pk_org");
		beneSql.append(" where im.pk_business_sum = ?");

		List personList = this.getJdbcTemplate().queryForList(
				beneSql.toString(), new Object[] { pkBusinessSum });

		List[] lists = GenApplyDataBO.partitionList(personList, "pk_org");
		for (int i = 0; i < lists.length; i++) {
			// The file name is written only onto the first row of each list, and it is built from
			// that row's org_name.
			Map map0 = (Map) lists[i].get(0);
			String fileName = (String) map0.get("org_name");
			fileName = fileName + "_受益人信息";
			map0.put("file_name", fileName);
			// Numbering restarts for each list, so a list of three rows gets count_index 1, 2 and
			// 3.
			for (int j = 0; j < lists[i].size(); j++) {
				Map m = (Map) lists[i].get(j);
				m.put("count_index", new Integer(j+1));
			}
		}
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", lists);
		return returnMap;
	}

}
