/*
 * Sums corporate contributions per org and account code 101, 102 or 103, splits the rows on
 * pk_org, and flattens each org's rows onto its first row. That way one record carries every
 * code's amount and name under its own key. basinfoMap is returned unchanged as paramMap.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;
import nc.vo.eprk.Business_sumVO;

/**
 * 建行通用类   and  人行
 *
 */
public class CorpContrGenCcb extends BaseBusinessBO implements GenDataInterface {

	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		
		String pk_businesstype =null;
		Object obj1 = getHibernateTemplate().load(Business_sumVO.class,pkBusinessSum);
		if(obj1!=null){
			Business_sumVO vo=(Business_sumVO)obj1;
			pk_businesstype = vo.getPk_businesstype().getPk();
		}
		
		// 按单位和账户类型汇总缴费
		StringBuffer sumSql = new StringBuffer();
		sumSql.append(" select t.pk_org,so.org_name,so.org_code,acc.code,acc.name,sum(t.corp_contr) cash,corp.account_corp_no corp_no");
		sumSql.append(" from eprk_corp_contr t");
		sumSql.append(" left join eprk_info_manage im on im.pk_info_manage = t.pk_info_manage");
		sumSql.append(" left join eprk_accounttype acc on t.pk_accounttype = acc.pk_accounttype");
		sumSql.append(" left join sm_org so on t.pk_org = so.pk_org ");
		sumSql.append(" left join eprk_corporation corp");
		sumSql.append("    on corp.pk_org = t.pk_org");
		sumSql.append(" where acc.code in ('101','102','103')");
		sumSql.append(" and im.pk_business_sum = ? ");
		// Grouping yields one row per org, account code and corporate account number.
		sumSql.append("  group by t.pk_org,so.org_code,so.org_name,acc.code,acc.name,corp.account_corp_no");

		List sumList = getJdbcTemplate().queryForList(sumSql.toString(),new Object[]{pkBusinessSum});

		List[] list = GenApplyDataBO.partitionList(sumList, "pk_org");

		for(int i=0;i<list.length;i++){
			List l = list[i];
			Map map0 = (Map)l.get(0);	
			String fileName = (String)map0.get("org_name")+"_缴费明细信息";
			map0.put("file_name", fileName);
			
			// Each row's cash and account name are copied under keys built from its code. An org
			// with rows 101→200 and 103→50 gets sum_acc_101=200 and sum_acc_103=50 on its first
			// row.
			Iterator it = l.iterator();
			while(it.hasNext()){
				Map map = (Map)it.next();
				String code = (String)map.get("code");
				map0.put("sum_acc_"+code, map.get("cash"));
				map0.put("name_acc_"+code, map.get("name"));
			}
			// j runs 1 to 3 to cover codes 101 to 103, and any missing code gets empty strings so
			// every key is present. In the example above, sum_acc_102 and name_acc_102 become "".
			for(int j=1;j<4;j++){
				if(!map0.containsKey("sum_acc_10"+j)){
					map0.put("sum_acc_10"+j, "");
					map0.put("name_acc_10"+j, "");
				}
			}
		}
		
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", list);
        return returnMap;
	}

}
