/*
 * Builds beneficiary-change data for one business sum from two queries: person rows of its
 * beneficiary-alter records, and beneficiary rows of the persons whose info belongs to the sum.
 * Both lists are passed to GenApplyDataBO.partitionList with the key "pk_org", which returns an
 * array of lists. The person array becomes listData, and the beneficiary array goes into a new
 * paramMap as benelistdata, with person_count and the payment sums. The first map of each person
 * list gets a file_name built from corp_name and the business_apply_no in basinfoMap.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

/**
* 受益人信息变更导出类
*
*/
public class BeneficiaryAlterCsg extends BaseBusinessBO implements
		GenDataInterface {

	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		List resultList = new ArrayList();
		BigDecimal psnPaymentSum=new  BigDecimal("0");
		BigDecimal unitPaymentSum=new  BigDecimal("0");
		BigDecimal totalPaymentSum=new  BigDecimal("0");
		
		StringBuffer personSql = new StringBuffer();
		personSql.append("select psn.pk_person,                                                                                              ");
		personSql.append("         psn.pk_org,                                                                                             ");
		personSql.append("       psn.name,                                                                                                 ");
		personSql.append("         idt.identity_code,                                                                                      ");
		personSql.append("         psn.identity_no,                                                                                        ");
		// decode writes gender 1 as '1', 2 as '0', and any other value, null included, as '2'.
		personSql.append("         decode(psn.gender, 1, '1', 2, '0', '2') gender,                                                         ");
		personSql.append("         psn.code,                                                                                               ");
		personSql.append("         psn.birthday,                                                                                           ");
		personSql.append("         psn.pk_corp_dept,                                                                                       ");
		personSql.append("         psn.telephone,                                                                                          ");
		personSql.append("         le.level_code,                                                                                          ");
		personSql.append("         psn.employed_date,                                                                                      ");
		personSql.append("         psn.last_wage_sum,                                                                                      ");
		personSql.append("         psn.retire_age,                                                                                         ");
		personSql.append("         psn.ajust_age,                                                                                          ");
		personSql.append("         psn.address,                                                                                            ");
		personSql.append("         psn.postcode,                                                                                           ");
		personSql.append("         psn.email,                                                                                              ");
		personSql.append("        psn.join_plan_date,                                                                                     ");
	    personSql.append("         psn.join_date,                                                                                          ");
		personSql.append("         psn.join_status,                                                                                        ");
		personSql.append("         psn.ajust_year,                                                                                         ");
		personSql.append("         corp.account_corp_no corp_no,                                                                           ");
		personSql.append("         corp.name corp_name                                                                                   ");
		// One row per beneficiary-alter record; person, level, identity type and corporation are
		// left-joined, so a missing one gives nulls instead of dropping the row.
		personSql.append(" from eprk_beneficiary_alter eba ");
		personSql.append(" left join eprk_info_manage info on info.pk_info_manage=eba.pk_info_manage");
		personSql.append(" left join eprk_person psn on eba.pk_person=psn.pk_person           ");
		personSql.append(" left join eprk_level le on psn.person_type=le.pk_level                                                   ");
		personSql.append(" left join eprk_identity_type idt on psn.pk_identity_type=idt.pk_identity_type                            ");
		personSql.append(" left join eprk_corporation corp on psn.pk_org = corp.pk_org                                             ");
		// Filtering on info drops any record whose info row is missing, even though it is
		// left-joined.
		personSql.append(" where info.pk_business_sum =?                                                                        ");
		List personList= getJdbcTemplate().queryForList(personSql.toString(), new Object[]{pkBusinessSum});
    	// Every person row is copied into resultList, whose size later becomes person_count.
    	for(int i=0;i<personList.size();i++){
    		Map personMap=(Map) personList.get(i);
    		resultList.add(personMap);
    	}
    	StringBuffer benesql =new StringBuffer(); 

		benesql.append(" select b.name bene_name, ");
		// Gender 1 and 2 become two literal labels; any other value gives null, since this decode
		// has no default.
		benesql.append("        decode(b.gender, 1, '男', 2, '女') bene_gender, ");
		benesql.append("        b.birthday, ");
		benesql.append("        b.relation bene_relation, ");
		benesql.append("        b.pk_person, ");
		benesql.append("        iden2.identity_name bene_idtype, ");
		benesql.append("        b.identity_no bene_idno, ");
		benesql.append("        b.percent, ");
		benesql.append("        p.name p_name, ");
		benesql.append("        iden1.identity_name p_idtype, ");
		benesql.append("        p.identity_no p_idno, ");
		benesql.append("        s.org_code, ");
		benesql.append("        s.org_name, ");
		benesql.append("        s.pk_org ");
		benesql.append("   from eprk_beneficiary b ");
		// Inner joins keep a beneficiary only when its person, that person's info, both identity
		// types and the org all exist. The sum is matched through the person's info rather than an
		// alter record, so every beneficiary of such a person is listed.
		benesql.append("  inner join eprk_person p on p.pk_person = b.pk_person ");
		benesql.append("  inner join eprk_info_manage i on p.pk_info_manage = i.pk_info_manage ");
		benesql.append("  inner join eprk_identity_type iden1 on p.pk_identity_type = ");
		benesql.append("                                         iden1.pk_identity_type ");
		benesql.append("  inner join eprk_identity_type iden2 on b.pk_identity_type = ");
		benesql.append("                                         iden2.pk_identity_type ");
		benesql.append("  inner join sm_org s on p.pk_org = s.pk_org  ");
		benesql.append("  where i.pk_business_sum = ? ");
		Object[] args = {pkBusinessSum};
		List benequeryList = getJdbcTemplate().queryForList(
				benesql.toString(), args);
		// Beneficiary rows are split on the pk_org selected from sm_org.
		List[] benelists=GenApplyDataBO.partitionList(benequeryList, "pk_org");
		Map paramMap = new HashMap();
		paramMap.put("benelistdata",benelists);
		totalPaymentSum=unitPaymentSum.add(psnPaymentSum);
		// person_count is the number of person rows, not the number of lists or of beneficiaries.
		paramMap.put("person_count",new Integer(resultList.size()));
		paramMap.put("unitPaymentSum",unitPaymentSum);
		paramMap.put("psnPaymentSum",psnPaymentSum);
		paramMap.put("totalPaymentSum",totalPaymentSum);
		// Person rows are split on the person's own pk_org.
		List[] lists=GenApplyDataBO.partitionList(resultList, "pk_org");
		for(int i=0;i<lists.length;i++){
    		List list=lists[i];
    		// e.g. corp_name "X" and business_apply_no "B1" give "X_", then the fixed label, then
    		// "_B1"; a null corp_name or apply number is written as "null".
    		Map map0=(Map) list.get(0);
			String fileName=(String) map0.get("corp_name")+"_受益人信息变更_"+basinfoMap.get("business_apply_no");
			map0.put("file_name", fileName);
		}
		// listData holds the array of lists rather than a flat list, and paramMap is the map built
		// here, not basinfoMap.
		Map returnMap = new HashMap();
		 returnMap.put("paramMap",paramMap);
		 returnMap.put("listData",lists);
		return returnMap;
	}

}
