/*
 * Gathers the rows for a personnel-change application under one business summary. A single query
 * starts from eprk_personinfo_alter and joins person, identity type, org, level and business
 * summary details. It keeps only rows whose info-manage record points at the given summary key.
 * The rows go back under listData, with the caller's basinfoMap passed through unchanged under
 * paramMap.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersoninfoAlterGenChinaLife extends BaseBusinessBO implements GenDataInterface {

	@Override
	public Map createApplyData(String pk_business_sum, Map basinfoMap) {
		// Gender 1 becomes '1' and 2 becomes '0'; any other value gives null, because this DECODE
		// has no default. The WHERE test on info.pk_business_sum drops change rows that have no
		// matching info-manage record, even though that join is a left join.
		String sql = " select rownum,  "
					+"                   ebs.business_apply_no,  "
					+"       ep.plan_code,                        "
					+"       ep.name,                             "
					+"       so.org_code,                         "
					+"       so.org_name,                         "
					+"       it.identity_code,                    "
					+"       ep.identity_no,                      "
					+"       p.code,                              "
					+"       decode(p.gender, 1, '1', 2, '0') gender,  "
					+"       p.birthday,"    
					+"       p.pk_corp_dept, "    
					+"       el.level_code,             "
					+"       p.retire_age,           "    
					+"       p.last_wage_sum,        "    
					+"       p.telephone,            "    
					+"       p.email,                "    
					+"       p.address,              "    
					+"       p.postcode,             "    
					+"       p.employed_date,        "    
					+"       p.ajust_age,            "    
					+"       p.join_plan_date,       "    
					+"       p.ajust_year,           "    
					+"       p.join_date,            "    
					+"       p.join_status           "    
					+"  from eprk_personinfo_alter p  "
					+"  left join eprk_info_manage info  "
					+"    on info.pk_info_manage = p.pk_info_manage  "
					+"  left join eprk_person ep         "
					+"    on ep.pk_person = p.pk_person  "
					+"  left join eprk_identity_type it  "
					+"    on ep.pk_identity_type = it.pk_identity_type "
					+"  left join sm_org so  "
					+"    on so.pk_org = p.pk_org   "                   
					+"  left join eprk_level el  "                  
					+"    on el.pk_level = p.person_type  "                  
					+"  left join eprk_business_sum ebs  "
					+"    on ebs.pk_business_sum = info.pk_business_sum   "
					+" where info.pk_business_sum = ?   ";
					

		// The summary key is bound as the only parameter, and each result row comes back as a map
		// from column name to value.
		List list = getJdbcTemplate().queryForList(sql, new Object[]{pk_business_sum});

		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", list);

		return returnMap;
	}

}
