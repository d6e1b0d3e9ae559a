/*
 * Returns contribution totals per person and account code for one business summary, with the org's
 * code and name, the business apply number and the corporate account number. The caller's
 * basinfoMap comes back unchanged as paramMap beside the rows in listData.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * <p/>
 * 中国人寿企业年金缴费明细
 * <p/>
 *
 */

public class ContrListGenChinaLife extends BaseBusinessBO implements GenDataInterface {
	
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		// The inner query sums cash per person, plan code, account code, apply number and
		// corporate account number. Its joins are inner, so rows missing any link drop out; only
		// the sm_org join is outer, so org_code and org_name may be null. rownum numbers the
		// result rows.
		String sql = "select rownum,c.pk_org, c.name, c.plan_code,c.identity_no, c.code, c.cash,"
				+ "so.org_code,so.org_name, c.business_apply_no,c.corp_no "
				+ "      from (select ep.pk_org, ep.name, ep.plan_code,ep.identity_no, a.code, sum(cl.cash) cash,ebs.business_apply_no,ec.account_corp_no corp_no"
				+ "          from eprk_contr_list  cl,"
				+ "                                                      eprk_person      ep,"
				+ "                                                      eprk_accounttype a, "
				+ "                                                      eprk_info_manage info,"
				+ "                                                     eprk_corporation ec," 
				+ "                                                     eprk_business_sum ebs"
				+ "                                               where cl.pk_person = ep.pk_person"
				+ "                                           and cl.pk_accounttype = a.pk_accounttype"
				+ "                                  and cl.pk_info_manage = info.pk_info_manage"
				+"                               and ebs.pk_business_sum=info.pk_business_sum"
				+"                                and ec.pk_org=cl.pk_org"
				+"                               and info.pk_business_sum = ?"
				+"                                            group by ep.pk_org, ep.plan_code, a.code, ep.name,ebs.business_apply_no,ec.account_corp_no,ep.identity_no) c "
				+"                      left join sm_org so on c.pk_org = so.pk_org"
				+"                      ";
		List list = getJdbcTemplate().queryForList(sql, new Object[]{pkBusinessSum});
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", list);
		return returnMap;
	}

}
