/*
 * Replaces #pk_org# and #reply_date# in a query template. The date filter here is on
 * dwb.encash_date rather than a reply date. The org key and user dates are turned into SQL through
 * ConditionVO.literal. getPlanDate binds the unquoted key as a parameter and supplies the default
 * start date; without one, the first day of the work month is used.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.foundation.query.ConditionVO;

import java.util.Map;

public class PlanPaymentRepair extends BaseBusinessBO implements ParamRepair {

	@Override
	public String repair(String sql, Map condition) {
		// start_date and end_date must be present, since both are dereferenced. pk_org is also
		// dereferenced at the org check below.
		String pk_org = (String) condition.get("pk_org");
		String startDate = (String) condition.get("start_date");
		String endDate = (String) condition.get("end_date");
		String has_sub_org = (String) condition.get("has_sub_org");
		ClientENV client = SessionContext.getSessionContext().getClientenv();
		String sysDate = client.getWorkDate();
		// 设置默认开始时间从配置档里取如果没有值默认为本月的1号
		String planDate = getPlanDate(pk_org);
		if (planDate == null) {
			// Keeping "yyyy-MM-" from the work date and appending "01" gives the month's first
			// day.
			planDate = client.getWorkDate().substring(0, 8) + "01";
		}
		
		//判断部门
		if(pk_org.equals("")){
			sql = sql.replace("#pk_org#", " 1 = 1 ");
		}else{
			if("'Y'".equals(has_sub_org)){
				sql = sql.replace("#pk_org#", " "+
						 " in (select so.pk_org from sm_org so " + 
						 " start with so.pk_org = "+ConditionVO.literal(pk_org)+" connect by prior so.pk_org = so.parent_pk)");
			}else{
				sql = sql.replace("#pk_org#", " "+" = "+ConditionVO.literal(pk_org));
			}
		}
		
		// The marker is still named #reply_date#, but it filters encash_date. Missing bounds
		// become planDate or the work date.
		if((startDate.equals("") && endDate.equals(""))){
			sql = sql.replace("#reply_date#", " dwb.encash_date >= '"+planDate+"' and dwb.encash_date <= '"+sysDate+"'");
		}else if(startDate.equals("") && endDate.equals("") == false){
			sql = sql.replace("#reply_date#", " dwb.encash_date >= '"+planDate+"' and dwb.encash_date <= "+ConditionVO.literal(endDate));
		}else if(startDate.equals("") == false && endDate.equals("")){
			sql = sql.replace("#reply_date#", " dwb.encash_date >= "+ConditionVO.literal(startDate)+" and dwb.encash_date <= '"+sysDate+"'");
		}else{
			sql = sql.replace("#reply_date#", " dwb.encash_date >= "+ConditionVO.literal(startDate)+" and dwb.encash_date <= "+ConditionVO.literal(endDate));
		}
		return sql;
	}
	
	/**
	 * Returns null for an empty or null key without querying, and also when the lookup throws or
	 * the column is null.
	 */
	private String getPlanDate(String pk_org){
		String date = null;
		if (pk_org == null || pk_org.equals("")) {
			return date;
		}
		 String sql = "select p.join_plan_date plan_date from eprk_plan p"
		 			+ " left join sm_org so on p.pk_org = so.one_level_org"
		 			+" where so.pk_org = ?";
		 Map map;
		 try {
			 // The key is trimmed and unquoted before binding, because the map carries it as a
			 // quoted literal.
			 map = this.getJdbcTemplate().queryForMap(sql, new Object[] { ConditionVO.unquote(pk_org.trim()) });
		 } catch (RuntimeException e) {
			 return date;
		 }
		 if(map.get("plan_date") != null){
			 date = (String) map.get("plan_date");
		 }
		 
		return date;
	}

}
