/*
 * Builds per-organisation contribution totals for one business summary key, plus grand totals
 * across organisations. One query returns a row for each organisation that has contribution list
 * or corporate contribution rows under the key. For each row, two more queries add that
 * organisation's earliest start period and latest period, and the loop adds its counts and amounts
 * into running totals. The rounded totals are written back into the caller's basinfoMap and
 * returned as paramMap; the grouped rows are returned as listData, with a file name stored on the
 * first row.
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

public class ContrSumGenIcbc extends BaseBusinessBO implements GenDataInterface{

	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		//拼接申请汇总sql
		String pk_businesstype = basinfoMap.get("pk_business_type") == null ? "" : basinfoMap.get("pk_business_type").toString();  
		// Every subquery is tied to the outer sm_org row through pk_org and filtered by the same
		// business summary key, so each column holds that organisation's figure for this summary
		// only.
		StringBuilder psnSql =new StringBuilder();
		// ss is the same constant on every row, so any grouping keyed on ss sees a single value.
		psnSql.append("select rownum,so.org_code,so.org_name,so.pk_org ,'ee' ss,");
		// Distinct persons are counted per organisation only, so a person listed under two
		// organisations counts once in each and twice in the grand total.
		psnSql.append("       (select count(distinct ecl.pk_person)") ;
		psnSql.append("          from eprk_contr_list ecl") ;
		psnSql.append("         inner join eprk_info_manage info") ;
		psnSql.append("            on info.pk_info_manage = ecl.pk_info_manage") ;
		psnSql.append("         where info.pk_business_sum = ?") ;  
		psnSql.append("           and ecl.pk_org = so.pk_org") ;
		psnSql.append("  ) personCount,") ;
		// Amounts are split by account type code prefix: a code such as 201 goes to corpSum, 301
		// goes to personSum, and a code starting with any other digit goes to neither. nvl turns
		// an empty sum into 0, so the Java side never adds a null.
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
		// This total takes cash from every contribution list row of the organisation, whatever its
		// account type code.
		psnSql.append("    			(select nvl(sum(ecl.cash),0)"); 
		psnSql.append("    	          from eprk_contr_list ecl") ;
		psnSql.append("    	         inner join eprk_info_manage info") ;
		psnSql.append("    	            on info.pk_info_manage = ecl.pk_info_manage") ;
		psnSql.append("    	         where info.pk_business_sum = ?") ;
		psnSql.append("    	           and ecl.pk_org = so.pk_org) allSum, ");
        
		// Corporate contributions come from eprk_corp_contr rather than the contribution list,
		// joined to eprk_info_manage in the same way.
		psnSql.append("	(select nvl(sum(ecc.corp_contr),0) from eprk_corp_contr ecc ") ;
		psnSql.append("           inner join eprk_info_manage info on info.pk_info_manage = ecc.pk_info_manage") ;
		psnSql.append("           where so.pk_org = ecc.pk_org") ;
		psnSql.append("           and info.pk_business_sum = ?  ) corpContrSum, ") ;
		// 含税缴费
		psnSql.append("       (select nvl(sum(ecl.cash_tax),0)"); 
		psnSql.append("          from eprk_contr_list ecl") ;
		psnSql.append("         inner join eprk_info_manage info") ;
		psnSql.append("            on info.pk_info_manage = ecl.pk_info_manage") ;
		psnSql.append("         inner join eprk_accounttype ea") ;
		psnSql.append("            on ea.pk_accounttype = ecl.pk_accounttype") ;
		psnSql.append("         where info.pk_business_sum = ?") ;
		// Taxed amounts use the cash_tax column and cover both the 2 and 3 prefixes, so a row with
		// code 401 adds nothing here.
		psnSql.append("           and (ea.code like '3%' or ea.code like '2%') and ecl.pk_org = so.pk_org) cash_tax,");
		// 单位缴费与明细缴费之和
		psnSql.append("	((select nvl(sum(ecc.corp_contr),0)"); 
		// This column adds the corporate contribution total to the full list cash: 100 in
		// eprk_corp_contr and 250 in the list give 350.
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
		// An organisation qualifies if either table has a row for it under the key; one present
		// only in eprk_corp_contr still appears, with a zero head count and zero list sums.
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
		// In Oracle, rownum is assigned before ORDER BY is applied, so after sorting by org_code
		// the rownum values need not run in sequence.
		psnSql.append("          and ecc.pk_org = so.pk_org) order by so.org_code"); 
		// SQL中共10处业务汇总主键占位符
		Object[] sqlParams = new Object[10];
		// All ten placeholders take the same key, so their order does not matter; a new
		// placeholder in the SQL needs this array enlarged to match.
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
		
		BigDecimal all_cash_tax = BigDecimal.ZERO;
		
		
		// Each branch yields one minimum for the organisation, union merges them, and the outer
		// min keeps the smaller. A branch with no rows yields null, which min skips. Parameters go
		// key, pk_org, key, pk_org.
		String min_yearmonth = "select min(a) min from "
							 + "(select min(info.yearmoth_start) a "
							 + "          from eprk_contr_list ecl " 
							 + "        inner join eprk_info_manage info " 
							 + "           on info.pk_info_manage = ecl.pk_info_manage " 
							 + "        where info.pk_business_sum = ? "
							 + "          and ecl.pk_org = ? " 
							 + "union "
							 + "           select min(info.yearmoth_start) a "
							 + "          from eprk_corp_contr ecc "
							 + "        inner join eprk_info_manage info "
							 + "           on info.pk_info_manage = ecc.pk_info_manage "
							 + "        where info.pk_business_sum = ? "
							 + "         and ecc.pk_org = ?)";
		
		// Mirrors the minimum query using the latest yearmoth, with the same four parameters in
		// the same order.
		String max_yearmonth = "select max(a) max from (select max(info.yearmoth) a "
				 + "          from eprk_contr_list ecl " 
				 + "        inner join eprk_info_manage info " 
				 + "           on info.pk_info_manage = ecl.pk_info_manage " 
				 + "        where info.pk_business_sum = ? "
				 + "          and ecl.pk_org = ? " 
				 + "union "
				 + "           select max(info.yearmoth) a "
				 + "          from eprk_corp_contr ecc "
				 + "        inner join eprk_info_manage info "
				 + "           on info.pk_info_manage = ecc.pk_info_manage "
				 + "        where info.pk_business_sum = ?"
				 + "          and ecc.pk_org =?)";
		
		
		//begin求合计
		for(int i = 0; i<personList.size(); i++){
			
			Map map = (Map) personList.get(i);
			//每个单位的超始年月最小值
			
		List minList = getJdbcTemplate().queryForList(min_yearmonth, new Object[]{pkBusinessSum,map.get("pk_org"),pkBusinessSum,map.get("pk_org")});
	              //如果有多条，只取第一条
			
			if(minList.size() >= 1){
				// An aggregate with no GROUP BY returns exactly one row, so element 0 is the whole
				// answer; with no matching data its value is null, and null is stored.
				map.put("yearmoth_start_min", ((Map)minList.get(0)).get("min"));
			}
		
			//结束年月最大值
		List maxList = getJdbcTemplate().queryForList(max_yearmonth, new Object[]{pkBusinessSum,map.get("pk_org"),pkBusinessSum,map.get("pk_org")});
			//如果有多条，只去第一条的时间
		
			if(maxList.size() >= 1){
				map.put("yearmoth_max", ((Map)maxList.get(0)).get("max"));
			}
			
			
			//个人（单位）缴费汇总
			personCount = personCount.add((BigDecimal)map.get("PERSONCOUNT")); 
			// Each cast needs the column to arrive as a BigDecimal; count and nvl keep these
			// values non-null, so add never receives null.
			corpSum = corpSum.add((BigDecimal) map.get("CORPSUM"));
			personSum = personSum.add((BigDecimal) map.get("PERSONSUM"));
			corpContrSum = corpContrSum.add((BigDecimal) map.get("CORPCONTRSUM"));
			allSum = allSum.add((BigDecimal) map.get("ALLSUM"));
			
			// 含税缴费汇总
			all_cash_tax = all_cash_tax.add((BigDecimal) map.get("CASH_TAX"));
			
		}
		Map returnMap = new HashMap();
		
		
		//个人，单位，合计等金额保留两位小数
		basinfoMap.put("person_count", personCount);
		// Amounts are rounded half up to two places only after summing, so 12.345 becomes 12.35.
		// The head count is stored unrounded.
		basinfoMap.put("corp_sum", corpSum.setScale(2,BigDecimal.ROUND_HALF_UP));
		basinfoMap.put("person_sum", personSum.setScale(2,BigDecimal.ROUND_HALF_UP));
		basinfoMap.put("corpcontr_sum", corpContrSum.setScale(2,BigDecimal.ROUND_HALF_UP));
		basinfoMap.put("all_sum", allSum.setScale(2,BigDecimal.ROUND_HALF_UP));
		basinfoMap.put("all_cash_tax", all_cash_tax.setScale(2, BigDecimal.ROUND_HALF_UP));
		
		// The caller's own basinfoMap is returned, so the caller sees the new totals in its map as
		// well.
		returnMap.put("paramMap", basinfoMap);

		//单条分号存放的字段用来存生成文件名
		if(lists != null && lists.length > 0 && lists[0] != null && !lists[0].isEmpty()){
			// Only the first row of the first group gets file_name, and the checks skip this step
			// when no group or row exists. A missing org_name becomes the word null in the name
			// through string concatenation.
			Map ss = (Map)lists[0].get(0);
			
			
			//文件名格式为orgName_企业年金缴费申请汇总表
			ss.put("file_name", basinfoMap.get("org_name") + "_企业年金缴费申请汇总表");
		}
		
		
		returnMap.put("listData", lists);
		
		return returnMap;
	}
}
