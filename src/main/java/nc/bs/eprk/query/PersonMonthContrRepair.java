/*
 * Fills the two contract-date tokens of a SQL template with inclusive bounds on
 * cl.contr_effect_date, each handled independently, or with " 1 = 1" when a date is blank.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.querymodel.ParamRepair;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class PersonMonthContrRepair implements ParamRepair {
	public String repair(String sql, Map condition) {
		String contr_begin_date = (String) condition.get("contr_begin_date");
		String contr_end_date = (String) condition.get("contr_end_date");

		// A date is appended as-is, so it must arrive as a ready SQL literal.
		if (StringUtils.isBlank(contr_begin_date)) {
			sql = sql.replace("#contr_begin_date#", " 1 = 1");
		} else {
			sql = sql.replace("#contr_begin_date#", "cl.contr_effect_date >= "
					+ contr_begin_date);
		}

		if (StringUtils.isBlank(contr_end_date)) {
			sql = sql.replace("#contr_end_date#", " 1 = 1");
		} else {
			sql = sql.replace("#contr_end_date#", "cl.contr_effect_date <= "
					+ contr_end_date);
		}

		return sql;
    }
}
