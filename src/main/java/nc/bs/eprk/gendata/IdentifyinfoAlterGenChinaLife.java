/*
 * Loads the person rows of one identity-information change batch and returns them, together with
 * the caller's base-info map, for apply-file generation. One SQL query keyed by the
 * business-summary key does all the work, and its row list is returned without grouping or
 * post-processing. That makes the SQL column list and its aliases the whole content of the output
 * rows. The base map is passed through unchanged under "paramMap" and the rows go under
 * "listData".
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IdentifyinfoAlterGenChinaLife extends BaseBusinessBO implements
		GenDataInterface {

	public Map createApplyData(String pk_business_sum, Map basinfoMap) {
		// Every join is a left join, but the WHERE filter on info.pk_business_sum drops any change
		// row that has no info_manage record. Oracle decode maps gender 1 to '1' and 2 to '0'; any
		// other value, including null, gives null. name_sub and identity_no_sub come from the
		// change record, and every other person column comes from eprk_person, with person_type
		// aliased as level_code.
		String sql = "select rownum,                                                                               "
				+ "ebs.business_apply_no,                                                                "
				+ "ep.plan_code,                                                                         "
				+ "ep.name,                                                                              "
				+ "so.org_code,                                                                          "
				+ "so.org_name,                                                                          "
				+ "p.name_sub,                                                                           "
				+ "p.identity_no_sub,                                                                    "
				+ "it.identity_code,                                                                     "
				+ "ep.code,                                                                              "
				+ "decode(ep.gender, 1, '1', 2, '0') gender,                                             "
				+ "ep.birthday,                                                                          "
				+ "ep.pk_corp_dept,                                                                      "
				+ "ep.person_type level_code,                                                            "
				+ "ep.retire_age,                                                                        "
				+ "ep.last_wage_sum,                                                                     "
				+ "ep.telephone,                                                                         "
				+ "ep.email,                                                                             "
				+ "ep.address,                                                                           "
				+ "ep.postcode,                                                                          "
				+ "ep.employed_date,                                                                     "
				+ "ep.ajust_age,                                                                         "
				+ "ep.join_plan_date,                                                                    "
				+ "ep.ajust_year,                                                                        "
				+ "ep.join_date,                                                                         "
				+ "ep.join_status   "
				+ " from eprk_identifyinfo_alter p                                                         "
				+" left join eprk_info_manage info                                                         "
				+" on info.pk_info_manage = p.pk_info_manage                                               "
				+" left join eprk_person ep                                                                "
				+" on ep.pk_person = p.pk_person                                                           "
				+" left join eprk_identity_type it                                                         "
				+" on it.pk_identity_type = p.pk_identity_type                                             "
				+" left join eprk_business_sum ebs                                                         "
				+" on info.pk_business_sum = ebs.pk_business_sum                                           "
				+" left join sm_org so                                                                     "
				+" on so.pk_org = p.pk_org                                                                 "
				+" where info.pk_business_sum = ?                                                         ";
		// queryForList gives one map per row, keyed by column label; a key that matches no batch
		// gives an empty list, not an error.
		List list = this.getJdbcTemplate().queryForList(sql,
				new Object[] { pk_business_sum });

		// Callers read the two keys paramMap and listData. Here listData is a flat List, whereas
		// the Cmb and Icbc variants put a partitioned List array under the same key.
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", list);

		return returnMap;
	}
}
