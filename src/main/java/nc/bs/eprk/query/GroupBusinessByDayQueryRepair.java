/*
 * Validates an entry date range and fills the placeholders of a daily group business query: an
 * organization filter with its plan name, and start/end predicates on aliases eim and ebs plus the
 * matching title and to_date bounds. Without an organization, or with the 'ZZZZ' choice, it uses
 * every organization linked to the current user in eprk_user_group.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;
import gbu.util.foundation.DateUtil;
import gbu.vo.foundation.BusinessException;

import java.util.Date;
import java.util.Map;

public class GroupBusinessByDayQueryRepair extends BaseBusinessBO implements ParamRepair {

	@Override
	public String repair(String sql, Map condition) {
		String de_pk_org = SessionContext.getSessionContext().getClientenv().getPk_org();

		String pk_org = (String) condition.get("pk_org");
		String start_date = (String) condition.get("start_date");
		String end_date = (String) condition.get("end_date");
		String pk_user = getClientENV().getCurUser().getPk();
		
		StringBuffer errMsg = new StringBuffer();
		Date start = null;
		Date end = null;
		Date now = DateUtil.getSysDate();
		// Quotes are stripped only for parsing; the SQL below still uses the original quoted
		// values.
		if(start_date != null && !start_date.replace("'", "").equals("")) {
			start = DateUtil.stringToDate(start_date.replace("'", ""),"yyyy-MM-dd");
		}
		if(end_date != null && !end_date.replace("'", "").equals("")) {
			end = DateUtil.stringToDate(end_date.replace("'", ""),"yyyy-MM-dd");
		}
		if(start != null && end != null){
			if(start.after(end)){
				errMsg.append("[录入起始期]不能大于[录入截止期]！\n");
			}
		}
		if(start != null && now != null){
			if(start.after(now)){
				errMsg.append("[录入起始期]不能大于系统当前日期！\n");
			}
		}
		// Both checks run first and their messages are joined, so a single exception reports every
		// problem before any SQL is built.
		if(errMsg != null && !"".equals(errMsg.toString())){
			throw new BusinessException(errMsg.toString());
		}
		de_pk_org = getStringWithSingleQuotes(de_pk_org);
		pk_org = getStringWithSingleQuotes(pk_org);
		
		// pk_org is quoted by this point; a null, blank or 'ZZZZ' value falls back to the per-user
		// organization list and a blank plan name.
		if(!"".equals(pk_org) && pk_org != null && !pk_org.trim().equals("'ZZZZ'")) {
			sql = sql.replace("#pk_org#", " so.pk_org = "+pk_org);
			sql = sql.replace("#plan_name#", " max((select ep.name from eprk_plan ep where ep.pk_org = "+pk_org+")) ");
		} else {
			sql = sql.replace("#pk_org#", " so.pk_org in ( select uservo.pk_org from eprk_user_group uservo where uservo.pk_user = '"+pk_user+"' )");
			sql = sql.replace("#plan_name#", " ' '");
		}
		
		if(start_date != null && !start_date.equals("")) {
			sql = sql.replace("#eim_start_date#", " eim.operate_date >= "+start_date);
			sql = sql.replace("#ebs_start_date#", " ebs.operate_date >= "+start_date);
			sql = sql.replace("#title_start_date#", start_date);
			sql = sql.replace("#begin_date#", " to_date("+start_date+", 'yyyy-MM-dd')");
		} else {
			// With no start date, #begin_date# falls back to the start_date column of a row source
			// aliased temp.
			sql = sql.replace("#eim_start_date#", " 1 = 1");
			sql = sql.replace("#ebs_start_date#", " 1 = 1");
			sql = sql.replace("#title_start_date#", "''"); 
			sql = sql.replace("#begin_date#", " to_date(temp.start_date,'yyyy-MM-dd')");
		}
		if(end_date != null && !end_date.equals("")) {
			sql = sql.replace("#eim_end_date#", " eim.operate_date <= "+end_date);
			sql = sql.replace("#ebs_end_date#", " ebs.operate_date <= "+end_date);
			sql = sql.replace("#title_end_date#", end_date);
			sql = sql.replace("#end_date#", " to_date("+end_date+", 'yyyy-MM-dd')");
			sql = sql.replace("#eff_date#", " ep.effect_date <= "+end_date);
		} else {
			// With no end date, the upper bounds become sysdate and today's date as yyyy-MM-dd
			// text.
			sql = sql.replace("#eim_end_date#", " 1 = 1");
			sql = sql.replace("#ebs_end_date#", " 1 = 1");
			sql = sql.replace("#title_end_date#", "''"); 
			sql = sql.replace("#end_date#", " sysdate");
			sql = sql.replace("#eff_date#", " ep.effect_date <= to_char(sysdate, 'yyyy-MM-dd')");
		}

		return sql;
	}

	//非空值两侧补单引号
	private String getStringWithSingleQuotes(String pk_org) {
		// Trims a non-blank value and wraps it in single quotes unless it already starts or ends
		// with one. For example, 1001 with surrounding spaces becomes '1001', while null or blank
		// input comes back unchanged.
		if(pk_org != null && !pk_org.trim().equals("")){
			pk_org = pk_org.trim();
			if(!pk_org.startsWith("'") && !pk_org.endsWith("'")){
				pk_org = "'"+pk_org+"'";
			}
		}
		return pk_org;
	}


}
