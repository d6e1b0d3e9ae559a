/*
 * Returns the corporate contributions of a business summary summed per contributing org, account
 * code and assets org, each row numbered with rownum. The rows go out as one flat listData list,
 * without splitting or file names. basinfoMap is passed through unchanged as paramMap.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人寿通用类
 *
 */
public class CorpContrGenChinaLife extends BaseBusinessBO implements GenDataInterface {

	@Override
	public Map createApplyData(String pk_business_sum, Map basinfoMap) {
		
			// rownum numbers the rows from 1 in whatever order the subquery yields them. No ORDER
			// BY is given, so the query does not fix that order.
			String sql = "select rownum,"
						+"                                          c.code,"
						+"                                                     c.business_apply_no,"
						+"                                        c.assets_name,"
						+"                                              c.corp_no,"
						+"                                                  c.sum_corp_no,"
						+"                                              c.corp_contr"
						+"                                           from (select so.org_code,"
						+"                                                        so.org_name,"
						+"                                                        so1.org_code,"
						+"                                                        so1.org_name assets_name,"
						+"                                   ec.account_corp_no corp_no,"
						+"                                 ea.code,"
						+"                                                    ec2.account_corp_no sum_corp_no,"
						+"                            sum(ecc.corp_contr) corp_contr,"
						+"                             ebs.business_apply_no"
						+"                                  from eprk_corp_contr ecc"
						+"                                    left join sm_org so"
						+"                                           on so.pk_org = ecc.pk_org"
						+"                                 left join eprk_accounttype ea"
						+"                                 on ea.pk_accounttype = ecc.pk_accounttype"
						+"                 left join eprk_info_manage info"
						+"                               on info.pk_info_manage = ecc.pk_info_manage"
						+"               left join eprk_business_sum ebs"
						+"                               on ebs.pk_business_sum = info.pk_business_sum"
						+"             left join eprk_corporation ec"
						+"                                 on ec.pk_org = ecc.pk_org"
						+"                                 left join eprk_corporation ec2"
						+"                                on ec2.pk_org = ecc.assets_pk_org"
						+"                         left join sm_org so1"
						+"                                          on so1.pk_org = ecc.assets_pk_org"
						+"                        where info.pk_business_sum = ?\t\t\t\t\t           "
						+"                                 group by so.org_code,"
						+"                                                so.org_name,"
						+"                                                so1.org_code,"
						+"                                               so1.org_name,"
						+"                                               ec.account_corp_no,"
						+"                                         ea.code,"
						+"                                                    ec2.account_corp_no,"
						+"                                        ebs.business_apply_no) c                  ";
			
			// Here listData is a plain List, while the other generators return a List array.
			List list = getJdbcTemplate().queryForList(sql, new Object[] { pk_business_sum });
			
			Map returnMap = new HashMap();
			returnMap.put("paramMap", basinfoMap);
			returnMap.put("listData", list);
	        return returnMap;
		}

}
