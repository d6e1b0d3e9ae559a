/*
 * Fills a query template's placeholders from the condition map. Each of four optional filters
 * becomes an equality predicate on its column when present and non-empty. Otherwise it becomes the
 * always-true " 1 = 1", so the template's surrounding AND chain stays well formed. The root
 * organization placeholder is always bound to the client environment's current organization.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.querymodel.ParamRepair;

import java.util.Map;

public class AccConfirmRepair extends BaseBusinessBO implements ParamRepair {

	@Override
  public String repair(String sql, Map condition) {
		String confirm_date = (String) condition.get("confirm_date");
		String business_apply_no = (String) condition.get("business_apply_no");
		String busi_type = (String) condition.get("busi_type");
		String handle_status = (String) condition.get("handle_status");
		if(confirm_date != null && !confirm_date.equals("")){
			// The value is trimmed and stripped of single quotes before being wrapped, so " x'y "
			// gives ac.confirm_date = 'xy'.
			sql = sql.replace("#confirm_date#", " ac.confirm_date = '" + confirm_date.trim().replace("'", "")+"'");
		}else{
			sql = sql.replace("#confirm_date#", " 1 = 1");
		}
		if(business_apply_no != null && !business_apply_no.equals("")){
			sql = sql.replace("#business_apply_no#", " bs.business_apply_no = '" + business_apply_no.trim().replace("'", "")+"'");
		}else{
			sql = sql.replace("#business_apply_no#", " 1 = 1");
		}
		if(busi_type != null && !busi_type.equals("")){
			// Here single quotes are doubled instead of removed, so "A'B" gives ac.busi_type =
			// 'A''B'.
			sql = sql.replace("#busi_type#", " ac.busi_type = '" + busi_type.trim().replace("'", "''")+"'");
		}else{
			sql = sql.replace("#busi_type#", " 1 = 1");
		}
		if(handle_status != null && !handle_status.equals("")){
			sql = sql.replace("#handle_status#", " ac.handle_status = '" + handle_status.trim().replace("'", "''")+"'");
		}else{
			sql = sql.replace("#handle_status#", " 1 = 1");
		}
		// Bound with no condition, so every result is limited to the current organization's root.
		sql = sql.replace("#root_org#", " vs.root_org = '" + getClientENV().getCurOrg().getPk() + "'");
    return sql;
  }

}
