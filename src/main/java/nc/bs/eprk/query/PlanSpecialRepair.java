/*
 * Replaces #org_code# with an always-true condition for an empty org_code, or otherwise with a
 * so.org_code match using the value unchanged.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.querymodel.ParamRepair;

import java.util.Map;

public class PlanSpecialRepair implements ParamRepair {

	@Override
	public String repair(String sql, Map condition) {
		String org_code = (String) condition.get("org_code");
		if(org_code.equals("")){
			sql = sql.replace("#org_code#", " 1 = 1 ");
		}else{
			// The value is inserted without added quotes, so it must already be a SQL literal.
			sql = sql.replace("#org_code#", " so.org_code = "+org_code);
		}
		
		return sql;
	}

	

}
