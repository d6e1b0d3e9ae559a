/*
 * Returns, for one business sum, one row for each beneficiary line of each beneficiary-alter
 * record, joined with its person, org and business sum. The rows go out as listData beside the
 * unchanged basinfoMap, with no processing in Java.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* 受益人信息变更导出类
*
*/
public class BeneficiaryAlterGenChinaLife  extends BaseBusinessBO implements GenDataInterface{

	@Override
	public Map createApplyData(String pk_business_sum, Map basinfoMap) {
		// rownum numbers rows as they are produced and there is no order by, so numbers follow the
		// database's read order. decode gives '1' for gender 1, '0' for 2 and otherwise '', which
		// Oracle treats as null. An alter record with no sub rows still yields one row with null
		// beneficiary columns, while the filter on info drops records whose info row is missing.
		String sql="select rownum, 									"+
		"			          ebs.business_apply_no,                                                                    "+
		"			          ep.name,                                                                                  "+
		"			          ep.plan_code,                                                                             "+
		"			          ep.identity_no person_identity_no,                                                          "+
		"			          so.org_code,                                                                              "+
		"			          so.org_name,                                                                              "+
		"			          bs.sequence,                                                                              "+
		"			          bs.beneficiary_name,                                                                      "+
		"			          decode(bs.gender, 1, '1', 2, '0', '') gender,                                             "+
		"			          bs.birthday,                                                                              "+
		"			          it.identity_code,                                                                         "+
		"			          bs.identity_no,                                                                           "+
		"			          bs.beneficial_ratio,                                                                      "+
		"			          bs.relation                                                                          "+
		"			      from eprk_beneficiary_alter ba                                                            "+
		"			      left join eprk_beneficiary_sub bs on bs.pk_beneficiary_alter = ba.pk_beneficiary_alter    "+
		"			      left join eprk_info_manage info on info.pk_info_manage = ba.pk_info_manage                "+
		"			      left join eprk_business_sum ebs on ebs.pk_business_sum = info.pk_business_sum             "+ 
		"			      left join eprk_person ep on ep.pk_person=ba.pk_person                                     "+
		"			      left join sm_org so on so.pk_org = ba.pk_org                                              "+
		"			      left join eprk_identity_type it on it.pk_identity_type = bs.pk_identity_type              "+
		"			      where info.pk_business_sum=?                                                              ";
		List list=getJdbcTemplate().queryForList(sql, new Object[]{pk_business_sum});
		// Uses the same paramMap and listData keys as the pay-edit and other beneficiary
		// generators, with basinfoMap passed as it came in.
		Map returnMap = new HashMap();
		returnMap.put("paramMap",basinfoMap);
		returnMap.put("listData",list);
		return returnMap;
	}

}
