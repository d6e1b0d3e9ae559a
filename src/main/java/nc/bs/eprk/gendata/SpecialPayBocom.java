/*
 * Produces special-payment report data for one summary. Contribution lines of type PaySpecial are
 * totalled per person, plan and organisation, with each amount split into an organisation or
 * personal share by account type code. The rows are then partitioned on pk_org, and each partition
 * gets a file name from its organisation. The result map carries basinfoMap as paramMap and the
 * partition array as listData.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

/**
 * 特殊缴费银行报盘处理
 */
public class SpecialPayBocom extends BaseBusinessBO implements GenDataInterface {

	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		StringBuffer sql = new StringBuffer();

		sql.append("select c.pk_person,c.plan_code,c.org_name,sum(c.org_contr) org_contr,sum(person_contr) person_contr,c.pk_org  from ");
		// 查询结果
		sql.append(" (select p.pk_person,                                                             ");
		sql.append("        p.plan_code,                                                              ");
		sql.append("        so.org_name,so.pk_org,                                                    ");
		sql.append("        ea.code,                                                                  ");
		// Account codes starting with 2 count as organisation contribution and those starting with
		// 3 as personal; any other code adds zero to both. For example, code 201 with cash 100
		// gives org_contr 100 and person_contr 0.
		sql.append("        (case when ea.code like '2%' then ecl.cash else 0 end) org_contr,         ");
		sql.append("        (case when ea.code like '3%' then ecl.cash else 0 end) person_contr       ");
		sql.append("   from eprk_contr_list ecl                                                       ");
		sql.append("   left join eprk_info_manage info                                                ");
		sql.append("     on info.pk_info_manage = ecl.pk_info_manage                                  ");

		sql.append("   left join eprk_person p                                                        ");
		sql.append("     on p.pk_person = ecl.pk_person                                               ");

		sql.append("   left join sm_org so                                                            ");
		sql.append("     on so.pk_org = ecl.pk_org                                                      ");

		sql.append("   left join eprk_accounttype ea                                                  ");
		sql.append("     on ea.pk_accounttype = ecl.pk_accounttype                                    ");

		sql.append("  where info.pk_business_sum = ? and info.pk_businesstype='PaySpecial') c                          ");
		// 分组
		sql.append("  group by c.pk_person,c.plan_code,c.org_name,c.pk_org                            ");

		List personList = getJdbcTemplate().queryForList(sql.toString(), new Object[] { pkBusinessSum });

		List[] lists = GenApplyDataBO.partitionList(personList, "pk_org");

		// 设置中文名文件
		for (int i = 0; i < lists.length; i++) {
			// The file name is set only on the first row of each partition; organisation name A
			// gives A_特殊缴费申请明细.
			Map map0 = (Map) lists[i].get(0);
			String fileName = (String) map0.get("org_name") + "_特殊缴费申请明细";
			map0.put("file_name", fileName);
		}

		Map returnMap = new HashMap();

		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", lists);

		return returnMap;
	}

}
