/*
 * Collects the keep-return rows of one business summary in a single query. The query joins person,
 * org, business summary and corporation to get each row's order number, employee, plan account,
 * identity number, department and responsibility account. The rows are returned as one flat list
 * under "listData", without grouping or per-file fields, and basinfoMap is returned under
 * "paramMap".
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeepReturnGenChinaLife  extends BaseBusinessBO implements GenDataInterface{
	

	@Override
	public Map createApplyData(String pk_business_sum,Map basinfoMap ) {
		// The where clause tests info.pk_business_sum, so rows whose info-manage record is missing
		// drop out even though every join is a left join. rownum numbers the rows in the order the
		// database returns them, because the query has no order by.
		String sql="select rownum,                               "
					+" ebs.business_apply_no,                           "//-----订单号
					+" p.name,                                          "//-----员工姓名
					+" p.plan_code,                                     "//-----计划账户
					+" p.identity_no,                                     "//------身份证号
					+" p.pk_org,                                         "//-----公司
					+" so.org_code,                                     " //-----部门编码
					+" so.org_name,                                     "//-----部门名称
					/*--------------------责任账户------------------*/
					+" ec.account_corp_no corp_no                  "
					+" from eprk_keep_return k                          "
					+" left join eprk_info_manage info                    "
					+" on info.pk_info_manage = k.pk_info_manage      "
					+" left join eprk_person p                            "
					+" on p.pk_person = k.pk_person                   "
					+" left join sm_org so                                "
					+" on so.pk_org = k.pk_org                        "
					+" left join eprk_business_sum ebs                    "
					+" on ebs.pk_business_sum = info.pk_business_sum  "
					+" left join eprk_corporation ec                      "
					+" on ec.pk_org = so.pk_org                      "
					+" where info.pk_business_sum = ?                  ";
		 List list= this.getJdbcTemplate().queryForList(sql,new Object[]{pk_business_sum});
		 Map returnMap = new HashMap();
		 returnMap.put("paramMap", basinfoMap);
		 returnMap.put("listData", list);
		return returnMap;
	}

}
