/*
 * Produces the boc export data for a person-out batch with a single joined query, and returns the
 * rows as listData along with basinfoMap unchanged as paramMap.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonOutGenBoc extends BaseBusinessBO implements GenDataInterface{

	@SuppressWarnings({ "rawtypes", "unused" })
	@Override
	public Map createApplyData(String pk_business_sum, Map basinfoMap) {
		// The inner joins on person, org, identity type, proportion, info and summary drop any
		// transfer that is missing one of them. A transfer also yields one row for each proportion
		// row it has. Identity code 1 maps to one fixed label and every other code maps to the
		// other label.
		String outInfo = "select rownum,so.pk_org,so.org_name,eps.name,decode(eit.identity_code,1,'身份证','其他') identity_code,eps.identity_no,ec.account_corp_no, ec.name corp_name, "
				+"'5' trans_reason,'1' trans_type,ebp.belong_rate,t.in_plan_code,eb.bank_name in_acc_bank_name,t.in_branch_bank,t.account_name,"
				+"t.account_code from eprk_person_out t "
				+"inner join eprk_person eps on eps.pk_person=t.pk_person "
				+"inner join sm_org so on so.pk_org=t.pk_org "
				+"inner join eprk_identity_type eit on eit.pk_identity_type=eps.pk_identity_type "
				+"inner join eprk_belong_proportion ebp on ebp.source_bill=t.pk_person_out "
				+"inner join eprk_info_manage eim on eim.pk_info_manage=t.pk_info_manage "
				+"left join eprk_bank eb on eb.pk_bank=t.in_acc_bank "
				+"inner join eprk_business_sum ebs on ebs.pk_business_sum=eim.pk_business_sum "
				+"left join EPRK_CORPORATION ec on ec.pk_org=t.pk_org where ebs.pk_business_sum=? ";
		List outInfoList = this.getJdbcTemplate().queryForList(outInfo,new Object[]{pk_business_sum});
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", outInfoList);
		
		return returnMap;
	}
}
