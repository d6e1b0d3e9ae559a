/*
 * Fills the notice query template's placeholders, turning each blank condition into 1 = 1 and each
 * given one into a comparison with the already-quoted value. StringUtils.isBlank treats null,
 * empty and whitespace-only values alike, so no key here needs to be present in the map.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class Notice_infoRepair implements ParamRepair {

	@SuppressWarnings("unchecked")
	@Override
	public String repair(String sql, Map condition) {
		SessionContext context = SessionContext.getSessionContext();
		String pk_org = context.getClientenv().getPk_org();
		
		String title = (String)condition.get("title");
		String check_type = (String)condition.get("check_type");
		String begin_effect_date = (String)condition.get("begin_effect_date");
		String end_effect_date = (String)condition.get("end_effect_date");
		String check_pk_org = (String)condition.get("check_pk_org");
		String oper_pk_org = (String)condition.get("oper_pk_org");

		if(StringUtils.isBlank(title)) {
			sql = sql.replace("#title#", " 1 = 1 ");
		}else {
			sql = sql.replace("#title#", "n.title = "+title);
		}
		
		if(StringUtils.isBlank(begin_effect_date)) {
			sql = sql.replace("#begin_effect_date#", " 1 = 1 ");
		}else {
			sql = sql.replace("#begin_effect_date#", " n.effect_date >=" + begin_effect_date);
		}
		
		if(StringUtils.isBlank(end_effect_date)) {
			sql = sql.replace("#end_effect_date#", " 1 = 1 ");
		}else {
			sql = sql.replace("#end_effect_date#", " n.effect_date <= " +end_effect_date);
		}
		
		// The checked organisation fills #pk_org# and filters nb.pk_org, while #oper_pk_org# below
		// filters the notice's own n.pk_org; the two are independent filters.
		if(StringUtils.isBlank(check_pk_org)) {
			sql = sql.replace("#pk_org#", " 1 = 1 ");
		}else {
			sql = sql.replace("#pk_org#", " nb.pk_org = " +check_pk_org);
		}
		
		if(StringUtils.isBlank(check_type)) {
			sql = sql.replace("#check_type#", " 1 = 1");
		}else {
			sql = sql.replace("#check_type#", " nb.check_type = " +check_type);
		}
		
		if(StringUtils.isBlank(oper_pk_org)) {
			sql = sql.replace("#oper_pk_org#", " 1=1 ");
		}else {
			sql = sql.replace("#oper_pk_org#", " n.pk_org = " + oper_pk_org);
		}
		
		// #cur_pk_org# is always filled with the session organisation whatever the conditions are,
		// and is quoted here because the session value comes unquoted.
		sql = sql.replace("#cur_pk_org#", "'" + pk_org + "'");
		return sql;
		
	}

}
