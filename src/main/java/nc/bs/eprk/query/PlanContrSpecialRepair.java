/*
 * Completes the key-contract report SQL by substituting #pk_org# with a condition on cl.pk_org and
 * #reply_date# with a range on info.reply_date. An empty pk_org removes the org condition.
 * Otherwise has_sub_org 'Y' widens it to the org's sm_org subtree, and any other value limits it
 * to that org alone. Missing date bounds are filled from the plan date looked up by getPlanDate,
 * or the first of the work month, and from the work date.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;
import gbu.ui.foundation.util.ClientENV;

import java.util.List;
import java.util.Map;

public class PlanContrSpecialRepair extends BaseBusinessBO implements ParamRepair {
	
	
	/**
	 * <p>计划内人力情况的(重点合同)sql解析,包括编出、编外合同</p>
	 * @remark 计划内” 页签 “重点合同”中使用
	 */
	@Override
	public String repair(String sql, Map condition) {
		
		String pk_org = (String) condition.get("pk_org");
		
		String startDate = (String) condition.get("start_date"); // 开始时间
		
		String endDate = (String) condition.get("end_date"); // 结束时间
		
		String has_sub_org = (String) condition.get("has_sub_org"); // 'Y':本级+下级公司
		
		ClientENV client = SessionContext.getSessionContext().getClientenv();
		
		String sysDate = client.getWorkDate(); // 当前日期
		   
		
		// 编制日期
		String planDate = pk_org.equals("") ? null : getPlanDate(pk_org);
		   
		// Neither getPlanDate nor this fallback runs when pk_org is set and a plan date exists.
		// With no plan date the result is the work date's YYYY-MM- prefix plus 01.
		if(planDate == null)
			   planDate = sysDate.substring(0, 8) + "01";
		
		
		if(pk_org.equals("")){
			sql = sql.replace("#pk_org#", " 1 = 1 ");
		}else{
			if("'Y'".equals(has_sub_org)){
				sql = sql.replace("#pk_org#", " cl.pk_org in ("
    		    + "select so.pk_org from sm_org so "
				+ " start with so.pk_org = " + pk_org
				+ " connect by prior so.pk_org = so.parent_pk" + ")"); // 包含下级公司
			}else{
				sql = sql.replace("#pk_org#", " cl.pk_org = " + pk_org);
			}
		}
		
		// 入职时间，非空判断
		if(startDate.equals("") && endDate.equals("")){
			// Four branches cover each combination of blank and supplied bounds. Only the fallback
			// values get quotes added here, because startDate and endDate already carry them.
			sql = sql.replace("#reply_date#", " info.reply_date >= '" + planDate 
					+ "' and info.reply_date <= '" + sysDate + "'");
		}else if(startDate.equals("") && !endDate.equals("")){
			sql = sql.replace("#reply_date#", " info.reply_date >= '" + planDate 
					+ "' and info.reply_date <= " + endDate);
		}else if(!startDate.equals("") && endDate.equals("")){
			sql = sql.replace("#reply_date#", " info.reply_date >= " + startDate 
					+ " and info.reply_date <= '" + sysDate + "'");
		}else{
			sql = sql.replace("#reply_date#", " info.reply_date >= " + startDate 
					+ " and info.reply_date <= " + endDate);
		}
		
		return sql;
	}
	
	
	/**
	 * 通过当前公司所属的"1级公司"查询开办计划日期
	 * @param pk_org 当前公司主键
	 * @return 开办计划日期，没有时返回null
	 */
	private String getPlanDate(String pk_org){
		
		String date = null;

		   String sql = "select p.join_plan_date plan_date from eprk_plan p"
				   + " left join sm_org so on p.pk_org = so.one_level_org"
				   + " where so.pk_org = " + pk_org;
		   
		   List list = getJdbcTemplate().queryForList(sql);
		   // A query with no rows leaves map null and the method returns null, which the caller
		   // replaces with the month-start fallback.
		   Map map = list.isEmpty() ? null : (Map) list.get(0);
		   
		   if(map != null && map.get("plan_date") != null)
			   date = (String) map.get("plan_date");
		   
		return date;
	}
}
