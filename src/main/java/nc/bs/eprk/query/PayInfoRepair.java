/*
 * Fills the top-up payment query's placeholders from the condition map, using 1 = 1 for absent
 * values. Organisation filtering is split with the template: #orgs# receives only the operator
 * part, an IN subquery or = value, so the template must supply the column in front of it.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;

import java.util.Map;

/**
 *	补缴信息查询
 */
public class PayInfoRepair extends BaseBusinessBO implements ParamRepair {

	@Override
	public String repair(String sql, Map condition) {

		SessionContext.getSessionContext().getClientenv();
		String pk_org = (String)condition.get("pk_org");
		String isContainSub = (String)condition.get("isContainSub");
		String begin_date = (String)condition.get("begin_date");
		String end_date = (String)condition.get("end_date");
		String yearmonth_start = (String)condition.get("yearmonth_start");
		String yearmonth_end = (String)condition.get("yearmonth_end");
		String person_status = (String)condition.get("person_status");
		
		//人员状态
		if(person_status.equals("")){
			sql = sql.replace("#person_status#", " 1 = 1");
			
		}else {
			sql = sql.replace("#person_status#", " ep.person_status = "+person_status+"");
			
		}
		
		if(yearmonth_start == null || "".equals(yearmonth_start)){
			sql = sql.replace("#yearmonth_start#", "	1 = 1 ");
		}else{
			sql = sql.replace("#yearmonth_start#", "	eim.yearmoth_start >= "+yearmonth_start);
		}
		
		if(yearmonth_end == null || "".equals(yearmonth_end)){
			sql = sql.replace("#yearmonth_end#", "	1 = 1 ");
		}else{
			sql = sql.replace("#yearmonth_end#", "	eim.yearmoth <= "+yearmonth_end);
		}
		
		if(begin_date == null || begin_date.equals("")){
			sql = sql.replace("#begin_date#", " 1 = 1 ");
		}else {
			sql = sql.replace("#begin_date#", " eim.operate_date >= "+begin_date+"");
		}
		
		if(end_date == null || end_date.equals("")){
			sql = sql.replace("#end_date#", " 1 = 1 ");
		}else {
			sql = sql.replace("#end_date#", " eim.operate_date <= "+end_date+"");
		}
		
		
		//组织带子查询
		if("'Y'".equals(isContainSub)) {
			// When pk_org is empty, #orgs# is not replaced at all, unlike the other placeholders.
			// replaceAll treats its replacement string specially, so a $ or \ in the value would
			// be interpreted rather than copied.
			if(!"".equals(pk_org)){
				sql = sql.replaceAll("#orgs#", " in (select pk_org from sm_org so  start with so.pk_org = " + pk_org + " connect by prior so.pk_org = so.parent_pk)");
			}
		}else{
			if(!"".equals(pk_org)){
				sql = sql.replaceAll("#orgs#", " = " + pk_org);
			}
		}
		
		return sql;
	}

}
