/*
 * Passes the query text through unchanged; the condition map is never read.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.querymodel.ParamRepair;

import java.util.Map;

public class PlanApplyRepair extends BaseBusinessBO implements ParamRepair {

	public String repair(String sql, Map condition) {
		return sql;
	}

}
