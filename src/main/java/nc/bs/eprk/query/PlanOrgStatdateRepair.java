/*
 * Prepares an org opening-figure query by relabelling org code and name columns when subordinates
 * are included. It also replaces #date_sql# with a select that renders the chosen period as
 * Chinese-formatted text joined by 至.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;
import gbu.ui.foundation.util.ClientENV;

import java.util.Map;

/**
 * <p>机构期初量处理类</p>
 */
public class PlanOrgStatdateRepair  extends BaseBusinessBO implements  ParamRepair {
	
	/**
	 * @remark 组装查询时间段的显示文字
	 */
	@Override
	public String repair(String sql, Map condition) {
		
		String pk_org = (String)condition.get("pk_org"); // 组织主键
		   
		String has_sub_org = (String) condition.get("has_sub_org");// 是否包含下级公司
		   
		   // start_date and end_date must be present, since trim is called on them directly.
		   String startDate = ((String) condition.get("start_date")).trim();// 开始时间
		   
		   String endDate = ((String) condition.get("end_date")).trim(); // 结束时间
		   
		   ClientENV client = SessionContext.getSessionContext().getClientenv();
			
			String sysDate = client.getWorkDate(); // 当前日期
			   
		   String planDate = getPlanDate(pk_org);
		   
		   if(planDate == null)
			   planDate = sysDate.substring(0, 8) + "01";
		   
		   // String.replace rewrites every occurrence of so.org_code and so.org_name in the SQL
		   // text, so each such column reference, wherever it appears, gets the （辖内） suffix
		   // appended.
		   if("'Y'".equals(has_sub_org)){
			   sql = sql.replace("so.org_code", " so.org_code || '（辖内）' ");
				sql = sql.replace("so.org_name", " so.org_name || '（辖内）' ");
		   }
		   
		   
			String temp = null;
			
			String temp2 = null;
			
			if(startDate.equals("") && endDate.equals("")){
				// With no bounds the period text is an empty string.
				sql = sql.replace("#date_sql#", "select '' from dual ");
			}else if(startDate.equals("")){
			    // The bound is expected as a quoted literal 'YYYY-MM-DD': substring(0,5) keeps the
			    // opening quote and year, (6,8) the month, and (9,11) the day. The closing quote
			    // goes after 日, producing 'YYYY年MM月DD日'.
			    temp2 = endDate.substring(0, 5) + "年" + endDate.substring(6, 8) 
			    + "月" + endDate.substring(9, 11) + "日'";
				sql = sql.replace("#date_sql#", "select " + temp + "|| '至' ||" + temp2 + " from dual ");
			}else if(endDate.equals("")){
			    temp = startDate.substring(0, 5) + "年" + startDate.substring(6, 8) 
			    + "月" + startDate.substring(9, 11) + "日'";
				sql = sql.replace("#date_sql#", "select " + temp + "|| '至' ||" + temp2 + " from dual ");
			}else{
			    temp = startDate.substring(0, 5) + "年" + startDate.substring(6, 8) 
			    + "月" + startDate.substring(9, 11) + "日'";
			    temp2 = endDate.substring(0, 5) + "年" + endDate.substring(6, 8) 
			    + "月" + endDate.substring(9, 11) + "日'";
			    sql = sql.replace("#date_sql#", "select " + temp + "|| '至' ||" + temp2 + " from dual ");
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
		   
		   Map map;
		   try {
			   // Any exception from queryForMap is treated as no plan date and returns null.
			   map = getJdbcTemplate().queryForMap(sql);
		   } catch (Exception e) {
			   return null;
		   }
		   
		   if(map.get("plan_date") != null)
			   date = (String) map.get("plan_date");
		   
		return date;
	}

}
