/*
 * Collects the person rows of a PersonIn business sum for apply-data generation. createApplyData
 * runs one parameterised query keyed by the business sum. It returns those rows together with the
 * caller's basic-info map, passed back as is. Nothing is kept between calls, and each call reads
 * the database again through the inherited JDBC template.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Callers reach this class through createApplyData and read the two string keys it returns.
 */
public class PersonInGenBoc extends BaseBusinessBO implements GenDataInterface {


	/**
	 * The business sum key is the only bind value. basinfoMap is neither read nor changed here,
	 * only handed back under paramMap, so a null map comes back as null.
	 */
	public Map createApplyData(String pk_business_sum, Map basinfoMap) {

		// The whole statement is one literal, and the runs of spaces inside it only separate
		// clauses. The quoted ROWNUM alias lets the reserved word serve as the column key. The
		// final order by uses select aliases, so identity_code there sorts by the decoded label
		// rather than the raw code.
		StringBuffer personSql = new StringBuffer();
		// Rows start from eprk_info_manage, so a PersonIn info record with no person still yields
		// a row, with empty person columns. Identity code 1 gets the ID card label; any other
		// code, or none, gets the other label. The row number follows the final order by.
		personSql.append("select row_number() over (order by so.org_code, psn.name, decode(idt.identity_code,1,'身份证','其他'), psn.identity_no, psn.pk_person) \"ROWNUM\",psn.pk_person,                                                                                   psn.init_org pk_org,       so.org_code,       so.org_name,                                                                       psn.name,                                                                                                 decode(idt.identity_code,1,'身份证','其他') identity_code,                                                                                        psn.identity_no,                                                                                          psn.gender,                                                            psn.code,                                                                                                 psn.birthday,                                                                                             psn.pk_corp_dept,                                                                                         psn.telephone,                                                                                            le.level_code,                                                                                            le.level_name,                                                                                            psn.employed_date,                                                                                        psn.last_wage_sum,                                                                                        psn.retire_age,                                                                                           psn.ajust_age,                                                                                            psn.address,                                                                                              psn.postcode,                                                                                             psn.email,                                                                                                psn.join_plan_date,                                                                                       psn.join_date,                                                                                            psn.join_status,                                                                                          psn.ajust_year,                                                                                           psn.memo,                                                                                           psn.person_type,                                                                                           psn.employed_date,                                                                                           psn.join_date,                                                                                           psn.join_plan_date,                                                                                           psn.contr_status,                                                                                           corp.corp_no corp_no,                                                                             corp.account_corp_no,                                                                             corp.name corp_name                                                                                     from eprk_info_manage info left join eprk_person psn on info.pk_info_manage=psn.pk_info_manage            left join eprk_level le on psn.person_type=le.pk_level                                                    left join eprk_identity_type idt on psn.pk_identity_type=idt.pk_identity_type                             left join sm_org so on so.pk_org = psn.init_org                                                             left join eprk_corporation corp on psn.INIT_ORG = corp.pk_org                                              where info.pk_business_sum =? and info.pk_businesstype='PersonIn'                                           order by org_code, name, identity_code, identity_no, pk_person                                          ");

		// Each result row is a map from column name to value, in query order, so the first row
		// carries ROWNUM 1.
		List personList = getJdbcTemplate().queryForList(personSql.toString(),
				new Object[] { pk_business_sum });

		// The caller sees only the string keys paramMap and listData; the rows go out as the same
		// list object the query returned.
		Map retrunMap= new HashMap();
		retrunMap.put("paramMap", basinfoMap);
		retrunMap.put("listData", personList);
		return retrunMap;
		
	}
}
