/*
 * Collects personal-tax rows for one business sum, summing cash_tax per plan code, out code,
 * period, account code and serial number, and puts the output file name on the first row. An empty
 * result comes back under listData with no file name set.
 */
package nc.bs.eprk.gendata;

import gbu.bs.eprk.SequenceUtils;
import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个税缴纳申请
 */
public class PersonTaxNewBoc extends BaseBusinessBO implements GenDataInterface {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {

		StringBuffer sql = new StringBuffer();
		// taxacctype is '1' for account codes 3001, 3002 and 30013002 and '2' for any other code.
		// It is derived only from ea.code, which is grouped, so it needs no place in the group by.
		sql.append(
				"select ep.plan_code, ep.out_code,'' as sumbeforetax, sum(ept.cash_tax) cash_tax,"
						+ "ei.yearmoth_start, ei.yearmoth, ea.code , ebs.sum_serialno, "
						+ "case when ea.code = '3001' then '1' when ea.code= '3002' then '1' "
						+ " when ea.code = '30013002' then '1' else '2' end as taxacctype ")
				.append("from eprk_person_tax ept ")
				// 征缴信息
				.append("join eprk_info_manage ei on ei.pk_info_manage = ept.pk_info_manage ")
				// 介质统计信息
				.append("left join eprk_business_sum ebs on ebs.pk_business_sum = ei.pk_business_sum ")
				// 人员档案信息
				.append("join eprk_person ep on ep.pk_person = ept.pk_person ")
				// 账户子集
				.append("join eprk_accounttype ea on ea.pk_accounttype = ept.pk_accounttype ")
				.append("where ebs.pk_business_sum = ?");

		sql.append(" group by ep.plan_code,ep.out_code, ei.yearmoth_start,"
				+ "ei.yearmoth, ea.code,ebs.sum_serialno ");

		// 根据业务统计主键查询
		List list = this.getJdbcTemplate().queryForList(sql.toString(), new Object[] { pkBusinessSum });
		// An empty result is returned as an empty list.
		if (list.isEmpty()) {
			Map emptyMap = new HashMap();
			emptyMap.put("listData", list);
			return emptyMap;
		}
		Map map0 = (Map) list.get(0);
		// The name is built from the first row only, so it takes that row's period, account type
		// and code even when later rows differ. Its last part is the sequence value obtained for
		// BUSINESSSUM with a length argument of 8. A null field appears as the text null.
		String fileName = map0.get("sum_serialno") + "_" + map0.get("yearmoth_start") + "_"
				+ map0.get("yearmoth") + "_" + map0.get("taxacctype")+"_"+map0.get("code")+"_"
				+ SequenceUtils.genFixLengthSeqNO("BUSINESSSUM", 8, this.getHibernateTemplate());
		map0.put("file_name", fileName);

		Map returnMap = new HashMap();
		returnMap.put("listData", list);
		return returnMap;
	}
}
