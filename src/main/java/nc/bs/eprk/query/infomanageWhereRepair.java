/*
 * Fills the placeholders of a to-do query template for info-management records from the filter map
 * and the session's organization, and returns the finished SQL. repair does all the substitution
 * in a fixed order. It calls getQueryPk_orgs for the organization-subtree clause and toSqlLiteral
 * to quote user-entered filter values. When the filter has no operating organization, it splices
 * in a union of records awaiting audit by the session's organization; otherwise it selects only
 * records of the chosen organization.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;

import java.util.Map;

public class infomanageWhereRepair implements ParamRepair{
	/**
	 * 待办任务查询流程
	 * 1、判断参数过滤条件是否有操作单位。
	 * 2、若没有，temp待处理查询条件如下，最终查询结果temp=#audit# +#pk_org#
	 * 3、若有，最终查询条件temp=#pk_org#
	 */
	@Override
	public String repair(String sql, Map condition) {
		// The session organization is the default scope whenever the pk_org filter is empty.
		String pk_org = SessionContext.getSessionContext().getClientenv().getPk_org();//当前登陆用户的网点
		//组装查询汇总条件，用于待办查询
			
		String start_date = (String)condition.get("start_date");//起始申请日期
		// Each filter value read here must be non-null, because the checks below call equals on it
		// and a missing key throws NullPointerException; an empty string means no filter.
		String end_date = (String)condition.get("end_date");//截止申请日期
		String operate_org = (String)condition.get("pk_org");//录入单位
		String info_status = (String)condition.get("info_status");//单据状态
		String pk_businesstype = (String)condition.get("pk_businesstype");//关联业务类型
		String serial_no = (String)condition.get("serial_no");//单据编号
		
		//组装待处理where语句
		String audit = " union " +
	                   "select im.pk_businesstype businesstype, " +
		                         "im.pk_info_manage, " +
		                         "im.info_status info_status, " +
		                         "im.serial_no, " +
		                         "im.apply_persons apply_persons, " +
		                         "im.total_cash total_cash, " +
		                         "im.draw_type draw_type, " +
		                         "im.pk_operator, im.operate_date, " +
		                         "im.operate_time operate_time, " +
		                         "im.operate_org, " +
		                         "im.process_org, " +
		                         "im.pk_processor, " +
		                         "im.process_date, " +
		                         "im.process_time process_time, " +
		                         "im.lastaudit_org, " +
		                         "im.pk_lastaudit, " +
		                         "im.lastaudit_date lastaudit_date, " +
		                         "im.lastaudit_time lastaudit_time, " +
		                         "im.reply_date reply_date, " +
		                         "im.process_opinion, " +
		                         "im.pk_businesstype, " +
		                         "im.in_plan_code, " +
		                         "im.yearmoth " +
		            "from eprk_info_manage im  where [im.yearmoth=#yearmoth#] and (im.info_status = '1')" +
		                      
		                        " and ((exists (select wl.source_bill from eprk_view_Workflow_execute wl " +
		                                "where wl.billdefname = 'InfoManage' and wl.source_bill = im.#pk_field#" +
		                                " and wl.excute_status = 1 and wl.pk_org = '#curOrg#' and wl.operate_code = 'Audit')" +
		                " or " +
		                "im.#pk_field# in (select wl.source_bill  from eprk_view_Workflow_execute wl where wl.billdefname = 'InfoManage'" +
		                                        " and wl.source_bill = im.#pk_field# and wl.operate_code = 'Audit'" +
		                                        " and wl.if_will_execute = 'Y' and wl.pk_org = '#curOrg#'))  ) " +
		                        "union select im.pk_businesstype businesstype, " +
		                                "im.pk_info_manage, " +
		                                "im.info_status info_status, " +
		                                "im.serial_no, " +
		                                "im.apply_persons apply_persons, " +
		                                "im.total_cash total_cash, " +
		                                "im.draw_type draw_type, " +
		                                "im.pk_operator, " +
		                                "im.operate_date, " +
		                                "im.operate_time operate_time, " +
		                                "im.operate_org, " +
		                                "im.process_org, " +
		                                "im.pk_processor, " +
		                                "im.process_date, " +
		                                "im.process_time process_time, " +
		                                "im.lastaudit_org, " +
		                                "im.pk_lastaudit, " +
		                                "im.lastaudit_date lastaudit_date, " +
		                                "im.lastaudit_time lastaudit_time, " +
		                                "im.reply_date reply_date, " +
		                                "im.process_opinion, " +
		                                "im.pk_businesstype, " +
		                                "im.in_plan_code, " +
		                                "im.yearmoth " +
		                  "from eprk_info_manage im where [im.yearmoth=#yearmoth#] and im.info_status = 2" +
		                                  " and im.pk_business_sum is null and (im.lastaudit_org = '#curOrg#'" +
		                                  " and im.pk_business_sum is null)";
		//网点查询pk_org和 待办任务组装pk_org
		 if("".equals(operate_org)){
			 // The spliced text adds two union branches. One takes status '1' records with an
			 // Audit workflow step pending or to be executed at #curOrg#; the other takes status 2
			 // records last audited at #curOrg# that have no pk_business_sum. It must be inserted
			 // before #pk_field# and #curOrg# are replaced below, because it carries those
			 // placeholders itself.
			 sql = sql.replace("#audit#", audit);
		 }else{
			 // With an explicit organization the placeholder is simply removed, so no union
			 // branches are added.
			 sql = sql.replace("#audit#", "");
		 }
		 
		// With an empty filter, this matches records that have a log row written by the session
		// organization; otherwise it matches by operating organization, quoted through
		// toSqlLiteral.
		if (operate_org.equals("")) {
			sql = sql.replace("#pk_org#", " im.pk_info_manage in ( select distinct(iml.pk_info_manage) from eprk_info_manage_log iml" +
					" where iml.operate_org = '"+pk_org+"') ");
        } else {
        	sql = sql.replace("#pk_org#", " im.operate_org = "+toSqlLiteral(operate_org)+" ");
        }
		// Subtree clause for #orgs#, rooted at the filter organization when one is given, else at
		// the session organization.
		String orgs="";
		if("".equals(operate_org))
			orgs = getQueryPk_orgs(pk_org);
		else
			orgs = getQueryPk_orgs(operate_org);
		sql = sql.replaceAll("#pk_field#", "pk_info_manage");
		if("".equals(operate_org))
			sql = sql.replaceAll("#curOrg#", pk_org);
		else{
			// Quotes and whitespace are stripped because the template already wraps #curOrg# in
			// quotes; for example "'0001 '" becomes 0001. As with the other replaceAll calls, the
			// replacement is read as a regex replacement string, where '$' and '\' are special.
			operate_org=operate_org.replaceAll("'", "");
			operate_org=operate_org.replaceAll("\\p{javaWhitespace}", "");
			sql = sql.replaceAll("#curOrg#", operate_org);
		}
		sql = sql.replaceAll("#orgs#", orgs);
		// Each optional filter below becomes a condition on alias A, or the always-true 1=1 when
		// empty, so the template's condition chain stays valid either way.
		if (start_date.equals("")) {
			sql = sql.replace("#start_date#", " 1=1 ");
        } else {
        	sql = sql.replace("#start_date#", " A.operate_date >= "+toSqlLiteral(start_date));
        }
		if (end_date.equals("")) {
			sql = sql.replace("#end_date#", " 1=1 ");
        } else {
        	sql = sql.replace("#end_date#", " A.operate_date <= "+toSqlLiteral(end_date));
        }
		if (info_status.equals("")) {
			sql = sql.replace("#info_status#", " 1 = 1 ");
        } else {
        	sql = sql.replace("#info_status#", " A.info_status =  "+toSqlLiteral(info_status));
        }
		if (pk_businesstype.equals("")) {
			sql = sql.replace("#pk_businesstype#", " 1=1 ");
        } else {
        	sql = sql.replace("#pk_businesstype#", " A.pk_businesstype = "+toSqlLiteral(pk_businesstype));
        }
		if (serial_no.equals("")) {
			sql = sql.replace("#serial_no#", " 1=1 ");
        } else {
        	sql = sql.replace("#serial_no#", " A.serial_no = "+toSqlLiteral(serial_no));
        }
		
		// #yearmoth# and its surrounding square brackets are not touched here and remain in the
		// returned text.
		return sql;
	}
	
	/**
	 * Quotes a filter value as an SQL string literal: it trims the value, drops one pair of
	 * enclosing quotes if present, then doubles any inner quotes. Example: " 'O'Brien' " trims to
	 * 'O'Brien', loses its outer quotes and returns 'O''Brien'. A lone "'" is too short to strip
	 * and yields ''''.
	 */
	private static String toSqlLiteral(String value) {
		String v = value.trim();
		if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
			v = v.substring(1, v.length() - 1);
		}
		return "'" + v.replace("'", "''") + "'";
	}
	
	/**
	 * 将待处理查询条件默认增加到树结构，某个点
	 * @param pk_org
	 */
	
	public String getQueryPk_orgs(String pk_org){
		// Strips quotes and whitespace, then builds an Oracle hierarchical query that walks sm_org
		// from the given organization down through parent_pk, so im.operate_org matches the
		// organization itself and every descendant.
		pk_org=pk_org.replaceAll("'", "");
		pk_org=pk_org.replaceAll("\\p{javaWhitespace}", "");
		String sql = " im.operate_org in (" +
				" select pk_org" +
				" from sm_org s " +
				" start with s.pk_org = '"+pk_org+"' " +
				"   connect by prior s.pk_org = " +
				" s.parent_pk" +
				" )";
		return sql;
	}

}
