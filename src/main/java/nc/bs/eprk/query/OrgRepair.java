/*
 * Builds the WHERE filters for the bs business query from the condition map, replacing each
 * placeholder with a comparison or with 1=1. Condition keys do not always match the columns they
 * filter: sum_code filters bs.sum_serialno and handle_status filters bs.trustee_status.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class OrgRepair implements ParamRepair{

	@SuppressWarnings("unchecked")
	@Override
	public String repair(String sql, Map condition) {
		SessionContext context = SessionContext.getSessionContext();
		String pk_org = context.getClientenv().getPk_org();
		String start_date = (String)condition.get("start_date");
		String end_date = (String)condition.get("end_date");
		String operate_org = (String)condition.get("pk_org");
		String info_status = (String)condition.get("sum_process_status");
		String pk_businesstype = (String)condition.get("pk_businesstype");
		String serial_no = (String)condition.get("sum_code");
		String handle_status = (String)condition.get("handle_status");
		
		// start_date, end_date, pk_org, pk_businesstype, sum_code and handle_status must be
		// non-null, since equals is called on them; only sum_process_status is checked with
		// isBlank and may be missing.
		if(start_date.equals("")) {
			sql = sql.replace("#start_date#", " 1=1 ");
		}else{
			sql = sql.replace("#start_date#", " bs.operate_date >= " + start_date);
		}
		
		if(end_date.equals("")) {
			sql = sql.replace("#end_date#", " 1=1 ");
		}else{
			sql = sql.replace("#end_date#", " bs.operate_date <= " + end_date);
		}
		
		//未指定组织时取当前组织及其下级
		if(operate_org.equals("")) {
			// The hierarchical subquery yields the session org and its descendants; the UNION also
			// lists the session org as a row from dual, and UNION removes any duplicate row.
			sql = sql.replace("#pk_org#", " bs.pk_org in ((select pk_org  from sm_org start with pk_org = '" + pk_org + "' connect by prior pk_org = parent_pk) "
								  + "union"
								  + " (select '" + pk_org + "' pk_org from dual)" 
								  + ") ");
		}else{
			sql = sql.replace("#pk_org#", " bs.pk_org = " + operate_org + " ");
		}
		
		//状态
		if(StringUtils.isBlank(info_status)) {
			sql = sql.replace("#info_status#", " 1 = 1 ");
		}else {
			sql = sql.replace("#info_status#", " bs.sum_process_status =  " + info_status);
		}
		
		if(pk_businesstype.equals("")) {
			sql = sql.replace("#pk_businesstype#", " 1=1 ");
		}else {
			sql = sql.replace("#pk_businesstype#", " bs.pk_businesstype = " + pk_businesstype);
		}
		
		if(serial_no.equals("")) {
			sql = sql.replace("#sum_code#", " 1=1 ");
		}else{
			sql = sql.replace("#sum_code#", " bs.sum_serialno = " + serial_no);
		}
		
		if(handle_status.equals("")){
			sql = sql.replace("#handle_status#", " 1=1 ");
		}else {
			sql = sql.replace("#handle_status#", " bs.trustee_status = " + handle_status);
		}

		return sql;
		
	}

}
