/*
 * Builds monthly per-organisation contribution figures for a business summary key, plus their
 * grand totals. A single query returns one row per organisation that has contribution list or
 * corporate contribution rows under the key, with the key's latest period, the head count and the
 * amounts by account type. The loop sums these rows, and the rounded totals go into the caller's
 * basinfoMap, returned as paramMap next to the grouped rows under listData.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

public class ContrSumMonthGenCcb extends BaseBusinessBO implements GenDataInterface {

	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		
		//拼接申请汇总sql
		String pks[] = pkBusinessSum.split(",");
			
		String pk_businesstype = basinfoMap.get("pk_business_type") == null ? "" : basinfoMap.get("pk_business_type").toString();  
				
		StringBuilder psnSql =new StringBuilder();
		psnSql.append("select rownum,so.org_name,so.pk_org ,'ee' ss,");
		// This subquery is not tied to the organisation, so every row gets the same latest
		// yearmoth found under the key.
		psnSql.append("	(select max(info.yearmoth) from eprk_info_manage info     ");   
		psnSql.append("		       where info.pk_business_sum = ?) period, ") ; //月份
		// The distinct count applies within one organisation only, so a person under two
		// organisations adds two to the grand total.
		psnSql.append("       (select count(distinct ecl.pk_person)") ;
		psnSql.append("          from eprk_contr_list ecl") ;
		psnSql.append("         inner join eprk_info_manage info") ;
		psnSql.append("            on info.pk_info_manage = ecl.pk_info_manage") ;
		psnSql.append("         where info.pk_business_sum = ?") ;  
		psnSql.append("           and ecl.pk_org = so.pk_org") ;
		psnSql.append("  ) personCount,") ;
		// Account type codes decide the split: prefix 2 feeds corpSum, prefix 3 feeds personSum,
		// and any other prefix counts only toward the all-types cash total. nvl returns 0 for
		// organisations without matching rows.
		psnSql.append("       (select nvl(sum(ecl.cash),0)"); 
		psnSql.append("          from eprk_contr_list ecl") ;
		psnSql.append("         inner join eprk_info_manage info") ;
		psnSql.append("            on info.pk_info_manage = ecl.pk_info_manage") ;
		psnSql.append("         inner join eprk_accounttype ea") ;
		psnSql.append("            on ea.pk_accounttype = ecl.pk_accounttype") ;
		psnSql.append("         where info.pk_business_sum = ?") ;
		psnSql.append("           and ea.code like '2%' and ecl.pk_org = so.pk_org) corpSum,") ;
		psnSql.append("       (select nvl(sum(ecl.cash),0)") ;
		psnSql.append("          from eprk_contr_list ecl") ;
		psnSql.append("         inner join eprk_info_manage info") ;
		psnSql.append("            on info.pk_info_manage = ecl.pk_info_manage") ;
		psnSql.append("         inner join eprk_accounttype ea") ;
		psnSql.append("            on ea.pk_accounttype = ecl.pk_accounttype") ;
		psnSql.append("         where info.pk_business_sum = ?") ;
		psnSql.append("           and ea.code like '3%' and ecl.pk_org = so.pk_org) personSum,") ;
		psnSql.append("    			(select nvl(sum(ecl.cash),0)"); 
		psnSql.append("    	          from eprk_contr_list ecl") ;
		psnSql.append("    	         inner join eprk_info_manage info") ;
		psnSql.append("    	            on info.pk_info_manage = ecl.pk_info_manage") ;
		psnSql.append("    	         where info.pk_business_sum = ?") ;
		psnSql.append("    	           and ecl.pk_org = so.pk_org) allSum, ");
	    
	    
		// Corporate contributions are read from eprk_corp_contr; the combined column adds them to
		// all list cash, so 40 plus 60 gives 100.
		psnSql.append("	(select nvl(sum(ecc.corp_contr),0) from eprk_corp_contr ecc ") ;
		psnSql.append("           inner join eprk_info_manage info on info.pk_info_manage = ecc.pk_info_manage") ;
		psnSql.append("           where so.pk_org = ecc.pk_org") ;
		psnSql.append("           and info.pk_business_sum = ?  ) corpContrSum, ") ;
		psnSql.append("	((select nvl(sum(ecc.corp_contr),0)"); 
		psnSql.append("    	           from eprk_corp_contr ecc") ;
		psnSql.append("    	          inner join eprk_info_manage info") ;
		psnSql.append("    	             on info.pk_info_manage = ecc.pk_info_manage") ;
		psnSql.append("    	          where so.pk_org = ecc.pk_org") ;
		psnSql.append("    	            and info.pk_business_sum = ?) +") ;
		psnSql.append("    	       (select nvl(sum(ecl.cash),0)") ;
		psnSql.append("    	           from eprk_contr_list ecl") ;
		psnSql.append("    	          inner join eprk_info_manage info") ;
		psnSql.append("    	             on info.pk_info_manage = ecl.pk_info_manage") ;
		psnSql.append("    	          where info.pk_business_sum = ?") ;
		psnSql.append("    	            and ecl.pk_org = so.pk_org)) allSum ");
		psnSql.append("  from sm_org so") ;
		// Either table can qualify an organisation; one found only in eprk_corp_contr shows a zero
		// head count and zero list amounts.
		psnSql.append(" where exists (select ecl.pk_org ") ;
		psnSql.append("          from eprk_contr_list ecl") ;
		psnSql.append("         inner join eprk_info_manage info") ;
		psnSql.append("            on info.pk_info_manage = ecl.pk_info_manage") ;
		psnSql.append("         where info.pk_business_sum = ?") ;
		psnSql.append("           and ecl.pk_org = so.pk_org") ;
		psnSql.append("	union ");
		psnSql.append("           select ecc.pk_org") ;
		psnSql.append("          from eprk_corp_contr ecc") ;
		psnSql.append("         inner join eprk_info_manage info") ;
		psnSql.append("            on info.pk_info_manage = ecc.pk_info_manage") ;
		psnSql.append("         where info.pk_business_sum = ?") ;
		// Without an ORDER BY, row order and rownum depend on the database's returned order.
		psnSql.append("          and ecc.pk_org = so.pk_org)"); 
		// SQL中共10处业务汇总主键占位符
		Object[] sqlParams = new Object[10];
		// The same key fills all ten placeholders, so binding order does not matter, but the array
		// length must equal the number of placeholders.
		Arrays.fill(sqlParams, pkBusinessSum);
		List personList = (List) getJdbcTemplate().queryForList(psnSql.toString(), sqlParams);
		
		//以模版SS分组（每个模板一个列表）
		List[] lists = GenApplyDataBO.partitionList(personList, "ss");
		
		
		//求合计
		BigDecimal  personCount = BigDecimal .ZERO;
		BigDecimal  corpSum = BigDecimal .ZERO;
		BigDecimal  personSum = BigDecimal .ZERO;
		BigDecimal  corpContrSum = BigDecimal .ZERO;
		BigDecimal allSum = BigDecimal.ZERO;
		// An empty result skips the loop, leaving every total at zero, which is stored as 0.00
		// after scaling.
		for(int i = 0; i<personList.size(); i++){
			Map map = (Map) personList.get(i);
			personCount = personCount.add((BigDecimal)map.get("PERSONCOUNT"));
			corpSum = corpSum.add((BigDecimal) map.get("CORPSUM"));
			personSum = personSum.add((BigDecimal) map.get("PERSONSUM"));
			corpContrSum = corpContrSum.add((BigDecimal) map.get("CORPCONTRSUM"));
			allSum = allSum.add((BigDecimal) map.get("ALLSUM"));
			
			System.out.println("sss");
		}
		Map returnMap = new HashMap();
		
		//个人，单位，合计等金额保留两位小数
		basinfoMap.put("person_Count", personCount);
		// Rounding is half up to two places and happens after summing, so 7.125 becomes 7.13; the
		// head count keeps its summed value.
		basinfoMap.put("corp_Sum", corpSum.setScale(2,BigDecimal.ROUND_HALF_UP));
		basinfoMap.put("person_Sum", personSum.setScale(2,BigDecimal.ROUND_HALF_UP));
		basinfoMap.put("corpContr_Sum", corpContrSum.setScale(2,BigDecimal.ROUND_HALF_UP));
		basinfoMap.put("all_Sum", allSum.setScale(2,BigDecimal.ROUND_HALF_UP));
		
		// basinfoMap is the caller's map, so the caller sees the totals both there and under
		// paramMap.
		returnMap.put("paramMap", basinfoMap);

		//单条分号存放的字段用来存生成文件名
		if (lists.length > 0 && !lists[0].isEmpty()) {
			// file_name is set only on the first row of the first group; without an org_name,
			// string concatenation puts the word null in front of the suffix.
			Map ss = (Map)lists[0].get(0);
			ss.put("file_name", basinfoMap.get("org_name") + "_企业年金缴费申请汇总表");
		}
		
		
		returnMap.put("listData", lists);
		
		return returnMap;
	}
	

}
