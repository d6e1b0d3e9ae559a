/*
 * Builds the data for an enterprise-annuity contribution application summary for one business
 * summary key. One SQL pass returns a row per organisation with its head count and contribution
 * totals. Two more queries per row then add that organisation's earliest start month and latest
 * month. The per-row figures are added into grand totals, rounded to two decimals except the head
 * count, and written into the caller's basinfoMap, which is returned as paramMap. The rows pass
 * through GenApplyDataBO.partitionList keyed on ss and are returned as listData, with a file name
 * put on the first row of the first partition.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

/***
 * 企业年金缴费申请汇总表数据生成类
 */
public class ContrSumGenAbc extends BaseBusinessBO implements GenDataInterface {

	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {

		String pk_businesstype = (basinfoMap.get("pk_business_type") == null ? ""
				: basinfoMap.get("pk_business_type").toString());

		StringBuffer psnSql = new StringBuffer();
		// PERSONCOUNT 人数
		// CORPSUM 企业缴费合计
		// PERSONSUM 个人缴费合计
		// CORPCONTRSUM 企业缴纳管理费合计
		// ALLSUM 总计费用数
		psnSql.append("select rownum,so.org_code,so.org_name,so.pk_org ,'ee' ss, "); 
		// Each scalar subquery is tied to the outer so.pk_org and limited to entries whose
		// eprk_info_manage row carries the bound summary key; count(distinct pk_person) counts a
		// person once even with several contribution lines in that org.
		psnSql.append("      (select count(distinct pk_person)  ");
		psnSql.append("         from eprk_contr_list ecl ");
		psnSql.append("        inner join eprk_info_manage info  ");
		psnSql.append("           on info.pk_info_manage = ecl.pk_info_manage ");
		psnSql.append("        where info.pk_business_sum = ?");
		psnSql.append("          and ecl.pk_org = so.pk_org ) personCount,");
		// nvl turns the null that sum gives for an org with no matching lines into 0, because the
		// loop below casts and adds these values as BigDecimal and a null would fail there; only
		// account codes starting with 2 count toward the corporate total.
		psnSql.append("      (select nvl(sum(ecl.cash),0)");
		psnSql.append("         from eprk_contr_list ecl");
		psnSql.append("        inner join eprk_info_manage info");
		psnSql.append("           on info.pk_info_manage = ecl.pk_info_manage");
		psnSql.append("        inner join eprk_accounttype ea");
		psnSql.append("           on ea.pk_accounttype = ecl.pk_accounttype");
		psnSql.append("        where info.pk_business_sum = ?");
		psnSql.append("          and ea.code like '2%' and ecl.pk_org = so.pk_org) corpSum,");
		// Same sum, restricted to account codes starting with 3, the personal contributions.
		psnSql.append("      (select nvl(sum(ecl.cash),0)");
		psnSql.append("         from eprk_contr_list ecl");
		psnSql.append("        inner join eprk_info_manage info");
		psnSql.append("           on info.pk_info_manage = ecl.pk_info_manage");
		psnSql.append("        inner join eprk_accounttype ea");
		psnSql.append("           on ea.pk_accounttype = ecl.pk_accounttype");
		psnSql.append("        where info.pk_business_sum = ?");
		psnSql.append("          and ea.code like '3%' and ecl.pk_org = so.pk_org) personSum,");
		// Sums cash for the org over every account type, with no account code filter.
		psnSql.append("   			(select nvl(sum(ecl.cash),0)");
		psnSql.append("   	          from eprk_contr_list ecl");
		psnSql.append("   	         inner join eprk_info_manage info");
		psnSql.append("   	            on info.pk_info_manage = ecl.pk_info_manage");
		psnSql.append("   	         where info.pk_business_sum = ?");
		psnSql.append("   	           and ecl.pk_org = so.pk_org) allSum, "); // 个人缴费
		// Management fees come from eprk_corp_contr, a separate table from the contribution lines,
		// linked to the summary through the same info-manage join.
		psnSql.append("	(select nvl(sum(ecc.corp_contr),0) from eprk_corp_contr ecc ");
		psnSql.append("          inner join eprk_info_manage info on info.pk_info_manage = ecc.pk_info_manage");
		psnSql.append("          where so.pk_org = ecc.pk_org");
		psnSql.append("          and info.pk_business_sum = ?  ) corpContrSum, "); // 企业缴纳管理费
		// Sums cash_tax rather than cash, and only over codes starting with 2 or 3, so lines under
		// any other account code are left out of this total.
		psnSql.append("      (select nvl(sum(ecl.cash_tax),0)");
		psnSql.append("         from eprk_contr_list ecl");
		psnSql.append("        inner join eprk_info_manage info");
		psnSql.append("           on info.pk_info_manage = ecl.pk_info_manage");
		psnSql.append("        inner join eprk_accounttype ea");
		psnSql.append("           on ea.pk_accounttype = ecl.pk_accounttype");
		psnSql.append("        where info.pk_business_sum = ?");
		psnSql.append("          and (ea.code like '3%' or ea.code like '2%') and ecl.pk_org = so.pk_org) cash_tax, ");
		// Adds the org's management fee to its cash over all account types, each defaulted to 0 by
		// nvl so the sum is never null; for example, fee 50 and cash 1000 give 1050.
		psnSql.append("	((select nvl(sum(ecc.corp_contr),0)");
		psnSql.append("    	           from eprk_corp_contr ecc");
		psnSql.append("    	          inner join eprk_info_manage info");
		psnSql.append("    	             on info.pk_info_manage = ecc.pk_info_manage");
		psnSql.append("    	          where so.pk_org = ecc.pk_org");
		psnSql.append("    	            and info.pk_business_sum = ?) +");
		psnSql.append("    	       (select nvl(sum(ecl.cash),0)");
		psnSql.append("    	           from eprk_contr_list ecl");
		psnSql.append("    	          inner join eprk_info_manage info");
		psnSql.append("    	             on info.pk_info_manage = ecl.pk_info_manage");
		psnSql.append("    	          where info.pk_business_sum = ?");
		psnSql.append("    	            and ecl.pk_org = so.pk_org)) allSum "); // 总计费用
		
		// Only orgs with at least one contribution line or management-fee row for the summary are
		// listed; the union lets an org with fees but no lines still appear, and rows come back
		// sorted by org_code.
		psnSql.append("  from sm_org so ");
		psnSql.append(" where exists (select ecl.pk_org ");
		psnSql.append("          from eprk_contr_list ecl");
		psnSql.append("         inner join eprk_info_manage info");
		psnSql.append("            on info.pk_info_manage = ecl.pk_info_manage");
		psnSql.append("         where info.pk_business_sum = ?");
		psnSql.append("           and ecl.pk_org = so.pk_org ");
		psnSql.append("		union ");
		psnSql.append("		select ecc.pk_org");
		psnSql.append("          from eprk_corp_contr ecc");
		psnSql.append("         inner join eprk_info_manage info");
		psnSql.append("            on info.pk_info_manage = ecc.pk_info_manage");
		psnSql.append("         where info.pk_business_sum = ?");
		psnSql.append("          and ecc.pk_org = so.pk_org)");
		psnSql.append(" order by so.org_code");

		// 每个?均绑定pkBusinessSum
		Object[] sqlParams = new Object[]{pkBusinessSum, pkBusinessSum, pkBusinessSum, pkBusinessSum,
				pkBusinessSum, pkBusinessSum, pkBusinessSum, pkBusinessSum, pkBusinessSum, pkBusinessSum};
		
		// The ten bound values fill the ten placeholders in order: six single subqueries, two in
		// the combined total and two in the exists clause, so adding a ? to the SQL means adding
		// an element to sqlParams.
		List<?> personList = getJdbcTemplate()
				.queryForList(psnSql.toString(), sqlParams);

		// Every row carries the same literal in column ss, and that column is the key passed to
		// partitionList here.
		List<?>[] lists = GenApplyDataBO.partitionList(personList, "ss");

		// Running totals start at zero and gain one row's value per loop pass, so with no rows
		// they stay zero.
		BigDecimal personCount = BigDecimal.ZERO;
		BigDecimal corpSum = BigDecimal.ZERO;
		BigDecimal personSum = BigDecimal.ZERO;
		BigDecimal corpContrSum = BigDecimal.ZERO;
		BigDecimal allSum = BigDecimal.ZERO;
		BigDecimal all_cash_tax = BigDecimal.ZERO;

		Map map;
		
		/**最小、最大账户建账月份*/
		String min_yearmonth = "select min(a) min from (select min(info.yearmoth_start) a "+
		  			  " from eprk_contr_list ecl "+
		  			" inner join eprk_info_manage info "+
		  			   " on info.pk_info_manage = ecl.pk_info_manage "+
		  			" where info.pk_business_sum = ? "+
		  			  " and ecl.pk_org = ? union "+
		  			  " select min(info.yearmoth_start) a "+
		  			  " from eprk_corp_contr ecc "+
		  			" inner join eprk_info_manage info "+
		  			   " on info.pk_info_manage = ecc.pk_info_manage "+
		  			" where info.pk_business_sum = ? "+
		  			 " and ecc.pk_org = ?)";
		  			
		// Mirrors the minimum query above but takes the latest yearmoth; in both queries a table
		// with no rows for the org yields null, which the outer min or max ignores, so the other
		// table decides. Each query needs four binds: the summary key and the org, twice.
		String max_yearmonth = "select max(a) max from (select max(info.yearmoth) a "+
		  					  " from eprk_contr_list ecl "+
		  					" inner join eprk_info_manage info "+
		  					   " on info.pk_info_manage = ecl.pk_info_manage "+
		  					" where info.pk_business_sum = ? "+
		  					  " and ecl.pk_org = ? union "+
		  					  " select max(info.yearmoth) a "+
		  					  " from eprk_corp_contr ecc "+
		  					" inner join eprk_info_manage info "+
		  					   " on info.pk_info_manage = ecc.pk_info_manage "+
		  					" where info.pk_business_sum = ? "+
		  					 " and ecc.pk_org =?)";
		
		// Two queries run per org row, so N orgs cost 2N database calls after the main query.
		for (int i = 0; i < personList.size(); i++) {

			map = (Map) personList.get(i);
			// The org key comes from the current row, so the month range covers only that org
			// within this summary.
			List<?> minList = getJdbcTemplate().queryForList(min_yearmonth,
					new Object[]{pkBusinessSum,map.get("pk_org"),pkBusinessSum,map.get("pk_org")});
			// Only the first row is read; an aggregate without group by yields a single row, so
			// its min column, possibly null, becomes yearmoth_start_min.
			if(minList.size() >= 1){
				 map.put("yearmoth_start_min", ((Map)minList.get(0)).get("min"));
			}
			List<?> maxList = getJdbcTemplate().queryForList(max_yearmonth,
					new Object[]{pkBusinessSum,map.get("pk_org"),pkBusinessSum,map.get("pk_org")});
			if(maxList.size() >= 1){
				 map.put("yearmoth_max", ((Map)maxList.get(0)).get("max"));
			}
						
			// Row values are cast straight to BigDecimal under the upper-case column aliases and
			// added; for example, rows with CORPSUM 100.5 and 200.25 leave corpSum at 300.75.
			personCount = personCount.add((BigDecimal) map.get("PERSONCOUNT"));
			corpSum = corpSum.add((BigDecimal) map.get("CORPSUM"));
			personSum = personSum.add((BigDecimal) map.get("PERSONSUM"));
			corpContrSum = corpContrSum.add((BigDecimal) map.get("CORPCONTRSUM"));
			allSum = allSum.add((BigDecimal) map.get("ALLSUM"));
			all_cash_tax = all_cash_tax.add((BigDecimal) map.get("CASH_TAX"));
		}

		
		Map returnMap = new HashMap();

		// 组装param参数
		basinfoMap.put("person_count", personCount);
		// Amounts are rounded half-up to two decimals, so 1234.565 becomes 1234.57 and 10.004
		// becomes 10.00; person_count stays unscaled, and these puts overwrite same-named keys the
		// caller already had.
		basinfoMap.put("corp_sum", corpSum.setScale(2, BigDecimal.ROUND_HALF_UP));
		basinfoMap.put("person_sum", personSum.setScale(2, BigDecimal.ROUND_HALF_UP));
		basinfoMap.put("corpcontr_sum", corpContrSum.setScale(2, BigDecimal.ROUND_HALF_UP));
		basinfoMap.put("all_sum", allSum.setScale(2, BigDecimal.ROUND_HALF_UP));
		basinfoMap.put("all_cash_tax", all_cash_tax.setScale(2, BigDecimal.ROUND_HALF_UP));
		
		// The caller's own map object is stored here, so the caller sees the totals through both
		// basinfoMap and paramMap.
		returnMap.put("paramMap", basinfoMap);

		// set 文件名file_name
		Map ss = (Map) lists[0].get(0);
		// The name is org_name from basinfoMap plus a fixed suffix; if org_name is absent, string
		// concatenation inserts the text null.
		ss.put("file_name", basinfoMap.get("org_name") + "_企业年金缴费申请汇总表");

		// The whole partition array is returned, not the flat row list.
		returnMap.put("listData", lists);
		
		return returnMap;
	}

}
