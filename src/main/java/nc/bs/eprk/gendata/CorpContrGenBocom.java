/*
 * Gathers the corporate contributions of a business summary, summed per contributing org, account
 * code and assets org, together with a business-wide org count and total. basinfoMap receives a
 * fixed contribution-type text and the two totals and is returned as paramMap. The detail rows are
 * passed through GenApplyDataBO.partitionList, and each resulting group is named with the same
 * fixed file name.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

public class CorpContrGenBocom extends BaseBusinessBO implements
		GenDataInterface {

	@Override
	public Map createApplyData(String pk_business_sum, Map basinfoMap) {

		// ec gives the contributing org's account number (corp_no). ec2 and s are both joined on
		// assets_pk_org and give the assets org's account number (sum_corp_no) and name
		// (assets_name).
		String sql = "select *"
				+ "                                                       "
				+ " from (select cc.pk_org,"
				+ "                                                                "
				+ "                 so.org_code,"
				+ "                                                              "
				+ "                 so.org_name,"
				+ "                                                              "
				+ "                 s.org_name assets_name,"
				+ "                                                              "
				+ "                 ec.account_corp_no corp_no,"
				+ "                                               "
				+ "                 a.code,"
				+ "                                                                   "
				+ "                 ec2.account_corp_no sum_corp_no,"
				+ "                                         "
				+ "                 sum(cc.corp_contr) corp_contr"
				+ "                                        "
				+ "          from eprk_corp_contr  cc"
				+ " left join sm_org so on cc.pk_org = so.pk_org                  "
				+ " left join   eprk_accounttype a on cc.pk_accounttype = a.pk_accounttype   "
				+ " left join eprk_info_manage info on   cc.pk_info_manage = info.pk_info_manage  "
				+ " left join eprk_corporation ec on     cc.pk_org = ec.pk_org                                 "
				+ " left join  eprk_corporation ec2 on   ec2.pk_org=cc.assets_pk_org                        "
				+ " left join eprk_business_sum ebs on  ebs.pk_business_sum=info.pk_business_sum                     "
				+ " left join sm_org  s on s.pk_org = cc.assets_pk_org             "
				+ " where   1=1           "
				+ " and info.pk_business_sum =?                                           "
				+ "                                   "
				+ " group by cc.pk_org,                                                                  "
				+ "                                                              "
				+ "               so.org_code,                                                              "
				+ "                                                              "
				+ "               so.org_name,                                                              "
				+ "                                                              "
				+ "               s.org_name,                                                              "
				+ "                                                              "
				+ "               ec.account_corp_no,                                                       "
				+ "                                                        "
				+ "               a.code,                                                                   "
				+ "                                                             "
				+ "               ec2.account_corp_no)                                     "
				+ "                               "
				+ " order by org_code, corp_no, code                                          ";

		// The rows come back ordered by org_code, then corp_no, then code, as the outer ORDER BY
		// sets.
		List list = getJdbcTemplate().queryForList(sql, new Object[] { pk_business_sum });

		// The comma join acts as an inner join. With no GROUP BY the query always returns one row:
		// org_count is 0 and corp_sum is null when nothing matches, so queryForMap does not fail.
		String sqlsum = "select count(distinct cc.pk_org) org_count,"
				+ "           sum(cc.corp_contr) corp_sum"
				+ "               from eprk_corp_contr cc, eprk_info_manage info where cc.pk_info_manage = info.pk_info_manage"
				+ "    and info.pk_business_sum = ?                 ";

		Map sumMap = getJdbcTemplate().queryForMap(sqlsum, new Object[] { pk_business_sum });

		// A fixed text with the third option ticked; it does not depend on the data.
		basinfoMap.put("contr_type",
				"□ 企业续期缴费  □ 企业特殊缴费  √ 公共账户续期缴费   □ 个人续期缴费");
		basinfoMap.put("org_count", sumMap.get("org_count"));
		basinfoMap.put("corp_sum", sumMap.get("corp_sum"));

		// The key passed is an empty string rather than a column name.
		List[] list1 = GenApplyDataBO.partitionList(list, "");

		for (int i = 0; i < list1.length; i++) {
			List l = list1[i];
			Map map0 = (Map) l.get(0);
			// Every group gets the same file name.
			String fileName = "公共账户缴费信息";
			map0.put("file_name", fileName);
		}

		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", list1);
		return returnMap;
	}

}
