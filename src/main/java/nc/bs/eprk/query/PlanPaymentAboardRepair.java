/*
 * Replaces #pk_org# in the overseas-dispatch payroll SQL with no filter for an empty pk_org.
 * Otherwise it becomes a dw.pk_org subtree filter when has_sub_org is 'Y', or a single-org
 * equality, with pk_org checked by quotedLiteral.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.querymodel.ParamRepair;

import java.util.Map;

/**
 * <p>派遣境外工资情况（月平）的sql解析类</p>
 */
public class PlanPaymentAboardRepair implements ParamRepair {

	@Override
	public String repair(String sql, Map condition) {
		
		String pk_org = (String) condition.get("pk_org");
		
		String has_sub_org = (String) condition.get("has_sub_org");
		
		 if(pk_org.equals("")){
		      sql = sql.replace("#pk_org#", " 1 = 1 ");
		     }else{
		      if("'Y'".equals(has_sub_org)){
		       sql = sql.replace("#pk_org#", " dw.pk_org in ("
		       + "select so.pk_org from sm_org so "
		    + " start with so.pk_org = " + quotedLiteral(pk_org)
		    + " connect by prior so.pk_org = so.parent_pk" + ")"); // 包含下级公司
		      }else{
		       sql = sql.replace("#pk_org#", " dw.pk_org = " + quotedLiteral(pk_org));
		      }
		     }
		 
		 
		return sql;
	}

	/**
	 * Lets through null or a value whose trimmed form is exactly one quoted literal with no inner
	 * quotes. Other input throws IllegalArgumentException before it reaches the SQL.
	 */
	private static String quotedLiteral(String value) {
		if (value != null && !value.trim().matches("'[^']*'"))
			throw new IllegalArgumentException("Invalid query parameter: " + value);
		return value;
	}

}
