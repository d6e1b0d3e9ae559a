/*
 * Fills a plan-info SQL template from the session org and the optional pk_plan condition.
 * #pk_plan# becomes a single-plan filter or 1 = 1, #pk_org# and #accpk_org# become equality tests
 * on the session org, and #orgs# becomes an IN subquery over eprk_v_suborg limited to the
 * Billstatus.BACK status.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;

import java.util.Map;

import nc.vo.eprk.enumtype.Billstatus;

import org.apache.commons.lang.StringUtils;

/**
 * <p>开办计划类的sql修饰类</p>
 */
public class PlanInfoRepair implements ParamRepair {
	
	@Override
	public String repair(String sql, Map condition) {
		
		String pk_org = SessionContext.getSessionContext().getClientenv().getPk_org(); // 获取当前公司主键
		   
		   String pk_plan = (String) condition.get("pk_plan"); 
		   
		   if(StringUtils.isBlank(pk_plan)){
			   sql = sql.replace("#pk_plan#", " 1 = 1"); // pk_plan为空时不过滤
		   }else{
			   String planVal = pk_plan.trim();
			   // Accepts pk_plan with or without surrounding quotes: a value such as 'abc' is
			   // reduced to abc, inner single quotes are then doubled, and the result is quoted
			   // once.
			   if(planVal.length() >= 2 && planVal.startsWith("'") && planVal.endsWith("'")){
				   planVal = planVal.substring(1, planVal.length() - 1); // 去掉调用方已加的引号
			   }
			   sql = sql.replace("#pk_plan#", " p.pk_plan='" + StringUtils.replace(planVal, "'", "''") + "'"); // 按计划主键过滤
		   }
		   
		sql = sql.replace("#pk_org#", " s.pk_org = '" + pk_org + "'");
		   
		sql = sql.replace("#accpk_org#", " eat.pk_org = '" + pk_org + "'");
		
		// For org 0001 the #orgs# subquery is correlated to the outer query's p.pk_org, so each
		// plan row uses its own root org. Any other org fixes the root to the session org.
		if("0001".equals(pk_org))
		sql = sql.replace("#orgs#", " in " +
					 "(select s.pk_org from eprk_v_suborg s " +
					 "where s.root_org = p.pk_org " +
					 "and s.billstatus = " + Billstatus.BACK.getShort() + ")");
		else
		sql = sql.replace("#orgs#", " in " +
					 "(select s.pk_org from eprk_v_suborg s " +
					 "where s.root_org = '" + pk_org + "' " +
					 "and s.billstatus = " + Billstatus.BACK.getShort() + ")");
		
		
		return sql;
	}
}
