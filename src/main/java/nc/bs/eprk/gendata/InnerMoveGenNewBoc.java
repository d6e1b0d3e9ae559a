/*
 * Lists the internal transfers of a batch with the old org, the person, and the names and numbers
 * of the outgoing and incoming corporations. Two plan codes are chosen by the build_acc_model of
 * the corporation of the new org's top-level org. The first row is given a file name made of the
 * batch serial number, a 0/1 business type and a sequence value from SequenceUtils. The rows and
 * basinfoMap are returned.
 */
package nc.bs.eprk.gendata;

import gbu.bs.eprk.SequenceUtils;
import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 中行新项目内部调动生成数据
 */
public class InnerMoveGenNewBoc extends BaseBusinessBO implements
		GenDataInterface {

	@Override
	public Map createApplyData(String pk_business_sum,
			Map basinfoMap) {
		StringBuffer infoSql = new StringBuffer(); 
		infoSql.append(" select rownum,so.pk_org,so.org_name,eps.name,eps.plan_code,eps.out_code,                           ");
		infoSql.append(" ec.name corp_name,                                                                                 ");
		// With build_acc_model 0, both plan codes are the top-level corporation's account number;
		// with 1, the outgoing code is the old org's number and the incoming code the new org's;
		// any other value, or no match, gives null.
		infoSql.append(" decode(inecp.build_acc_model,0,inecp.account_corp_no,1,ec.account_corp_no )  corp_plan_code,     ");
		infoSql.append(" inec.corp_customer_no in_account_corp_no,                                                          ");
		infoSql.append(" inec.name in_corp_name,                                                                            ");
		infoSql.append(" inec.corp_no in_corp_no,                                                                           ");
		infoSql.append("  decode(inecp.build_acc_model,0,inecp.account_corp_no,1,inec.account_corp_no )  in_corp_plan_code, ");
		infoSql.append(" eim.serial_no serial_no,                                                                           ");
		infoSql.append(" ebs.sum_serialno sum_serialno                                                                      ");
		infoSql.append(" from EPRK_INNER_MOVE t                                                                             ");
		infoSql.append(" left join eprk_person eps on eps.pk_person=t.pk_person                                             ");
		infoSql.append(" left join sm_org so on so.pk_org=t.pk_old_org                                                      ");
		infoSql.append(" left join eprk_identity_type eit on eit.pk_identity_type=eps.pk_identity_type                      ");
		infoSql.append(" left join eprk_info_manage eim on eim.pk_info_manage=t.pk_info_manage                              ");
		infoSql.append(" left join eprk_business_sum ebs on ebs.pk_business_sum=eim.pk_business_sum                         ");
		infoSql.append(" left join EPRK_CORPORATION ec on ec.pk_org=t.pk_old_org                                            ");
		infoSql.append(" left join EPRK_CORPORATION ecp on ecp.pk_org=t.pk_old_org                                          ");
		infoSql.append(" left join EPRK_CORPORATION inec on inec.pk_org=t.pk_new_org                                        ");
		// inso supplies one_level_org, so inecp is the corporation of the new org's top-level org.
		infoSql.append(" left join sm_org inso on inso.pk_org=t.pk_new_org                                                  ");
		infoSql.append(" left join EPRK_CORPORATION inecp on inecp.pk_org = inso.one_level_org                              ");
		infoSql.append(" where ebs.pk_business_sum=?                                                                        ");
		
		
		List outInfoList = getJdbcTemplate().queryForList(infoSql.toString(), new Object[]{pk_business_sum});

		// Only the first row is read and given file_name, when the query returns rows.
		if (!outInfoList.isEmpty()) {
		Map map = (Map) outInfoList.get(0);
		String busiType = "";
		// busiType is 0 when the outgoing and incoming plan codes are equal and non-null, and 1 otherwise.
		Object corpPlanCode = map.get("corp_plan_code");
		// With build_acc_model 0, both codes come from the same column, so they match whenever
		// that column is non-null and busiType becomes 0.
		if(corpPlanCode != null && corpPlanCode.equals(map.get("in_corp_plan_code"))){
			busiType = "0";
		}else{
			busiType = "1";
		}
		
		
		// For example, sum_serialno S, busiType 1 and sequence value N give S_1_N; the sequence is
		// requested under the BUSINESSSUM key with length 8.
		map.put("file_name", map.get("sum_serialno")+"_"+busiType+"_"+ SequenceUtils.genFixLengthSeqNO("BUSINESSSUM", 8, getHibernateTemplate()));
		}
		
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", outInfoList);
		return returnMap;
	}

}
