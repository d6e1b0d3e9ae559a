/*
 * Completes the labour-contract payroll SQL by substituting #pk_org# with a so.pk_org filter and
 * #reply_date# with an info.reply_date range. Org and date inputs from the condition map pass
 * through ConditionVO.literal. A blank start falls back to the plan date from getPlanDate, itself
 * defaulting to the month start of the work date. A blank end falls back to the work date.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.foundation.query.ConditionVO;

import java.util.Map;

/**
 * <p>劳务合同工资情况（月平）的sql解析类</p>
 */
public class PlanPaymentContinueRepair extends BaseBusinessBO implements ParamRepair {

	@Override
	public String repair(String sql, Map condition) {
		
		// pk_org, start_date and end_date must be non-null because equals is called on each; an
		// empty string means the caller set no value.
		String pk_org = (String) condition.get("pk_org");
		
		String startDate = (String) condition.get("start_date"); // 开始时间
		
		String endDate = (String) condition.get("end_date"); // 结束时间
		
		String has_sub_org = (String) condition.get("has_sub_org"); // 'Y':本级+下级公司
		
		ClientENV client = SessionContext.getSessionContext().getClientenv();
		
		String sysDate = client.getWorkDate(); // 当前日期
		   
		
		// 根据编制公司查询开办计划的日期，
		// 如果开办计划没有数值，则取系统日期的所在月份的1号
		String planDate = pk_org.equals("") ? null : getPlanDate(pk_org);
		   
		if(planDate == null)
			   planDate = sysDate.substring(0, 8) + "01";
		   
		   
		// 区分本级和非本级
		if(pk_org.equals("")){
			sql = sql.replace("#pk_org#", " 1 = 1 ");
		}else{
			if("'Y'".equals(has_sub_org)){
				sql = sql.replace("#pk_org#", " so.pk_org in ("
    		    + "select so.pk_org from sm_org so "
				+ " start with so.pk_org = " + ConditionVO.literal(pk_org)
				+ " connect by prior so.pk_org = so.parent_pk" + ")"); // 包含下级公司
			}else{
				// Single-org case: has_sub_org is anything other than 'Y', including null, since
				// the comparison is made on the constant.
				sql = sql.replace("#pk_org#", " so.pk_org = " + ConditionVO.literal(pk_org));
			}
		}
		
		
		// 入职时间非空判断
		if(startDate.equals("") && endDate.equals("")){
			// In this branch both bounds are derived locally: for example, month MM of work date
			// YYYY-MM-DD gives reply_date from YYYY-MM-01 to the work date, unless a plan date was
			// found.
			sql = sql.replace("#reply_date#", " info.reply_date >= '" + planDate 
					+ "' and info.reply_date <= '" + sysDate + "'");
		}else if(startDate.equals("") && !endDate.equals("")){
			sql = sql.replace("#reply_date#", " info.reply_date >= '" + planDate 
					+ "' and info.reply_date <= " + ConditionVO.literal(endDate));
		}else if(!startDate.equals("") && endDate.equals("")){
			sql = sql.replace("#reply_date#", " info.reply_date >= " + ConditionVO.literal(startDate) 
					+ " and info.reply_date <= '" + sysDate + "'");
		}else{
			sql = sql.replace("#reply_date#", " info.reply_date >= " + ConditionVO.literal(startDate) 
					+ " and info.reply_date <= " + ConditionVO.literal(endDate));
		}
		   
		return sql;
	}
	
	
	
	/**
	 * 通过当前公司所属的"1级公司"查询开办计划日期，没有时返回null
	 */
	private String getPlanDate(String pk_org){
		
		String date = null;

		   String sql = "select p.join_plan_date plan_date from eprk_plan p"
				   + " left join sm_org so on p.pk_org = so.one_level_org"
				   + " where so.pk_org = ?";
		   
		   Map map;
		   try {
			   // The org key is bound as a parameter after trimming and ConditionVO.unquote. An
			   // exception from the query makes the caller use the month-start fallback.
			   map = getJdbcTemplate().queryForMap(sql, new Object[] { ConditionVO.unquote(pk_org.trim()) });
		   } catch (RuntimeException e) {
			   return null;
		   }
		   
		   if(map.get("plan_date") !=null)
			   date = (String) map.get("plan_date");
		   
		return date;
	}

}
