/*
 * Replaces #org_code# in a SQL template with 1 = 1 for an empty org_code, or with so.org_code
 * compared to the given value after quotedLiteral checks that it is one quoted literal.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.querymodel.ParamRepair;

import java.util.Map;

/**
 * <p>计划使用期限预警查询参照</p>
 */
public class PlanKeepRepair  implements ParamRepair {
	
	
	/**
	 * @remark 计划使用期限查询
	 */
	@Override
	public String repair(String sql, Map condition) {
		
		String org_code = (String) condition.get("org_code");  // 组织编码
		
		
		if(org_code.equals("")){
			sql = sql.replace("#org_code#", " 1 = 1 ");
		}else{
			sql = sql.replace("#org_code#", " so.org_code = " + quotedLiteral(org_code));
		}

		return sql;
	}

	/**
	 * Passes null, or any string whose trimmed form is a single quote, then no quotes, then a
	 * closing quote. Anything else throws IllegalArgumentException, and the value is returned
	 * untrimmed.
	 */
	private static String quotedLiteral(String value) {
		if (value != null && !value.trim().matches("'[^']*'"))
			throw new IllegalArgumentException("Invalid query parameter: " + value);
		return value;
	}
}
