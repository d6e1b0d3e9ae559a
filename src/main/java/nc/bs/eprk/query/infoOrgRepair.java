/*
 * Builds an organisation lookup. With no pk_org the filter covers the session organisation and its
 * sm_org descendants, otherwise only the given quoted id. The name becomes a contains match and
 * the level a numeric comparison.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;

import java.util.Map;

public class infoOrgRepair implements ParamRepair {
	@Override
	public String repair(String sql, Map condition) {
        String pk_org = SessionContext.getSessionContext().getClientenv().getPk_org();
        String para_org = (String) condition.get("pk_org");
        // toString() needs org_name to be present; a missing key throws NullPointerException.
        String org_name = condition.get("org_name").toString();
        String org_level = (String) condition.get("org_level");
        if (para_org.equals("")){
			sql = sql.replace("#pk_org#", " so.pk_org in (select pk_org from sm_org start with pk_org='"+pk_org+"' connect by prior pk_org=parent_pk)");
		}else{
			sql = sql.replace("#pk_org#", " so.pk_org = " + quotedLiteral(para_org));
		}
        if (org_name.equals("")){
        	sql = sql.replace("#org_name#", " 1=1 ");
        }else{
        	// Quotes are removed before wrapping in % wildcards, so a quoted 'abc' finds names
        	// containing abc.
        	org_name = org_name.replaceAll("'", "").trim();
        	sql = sql.replace("#org_name#", " so.org_name like '%" + org_name + "%'");
        }
        if (org_level.equals("")){
        	sql =sql.replace("#org_level#", " 1=1 ");
        }else{
        	sql = sql.replace("#org_level#", " so.org_level =" + number(org_level));
        }
        

		return sql;
	}

	private static String quotedLiteral(String value) {
		if (value != null && !value.trim().matches("'[^']*'"))
			throw new IllegalArgumentException("Invalid query parameter: " + value);
		return value;
	}

	/**
	 * Accepts only null or digits, so the level reaches the SQL as a bare number.
	 */
	private static String number(String value) {
		if (value != null && !value.trim().matches("\\d+"))
			throw new IllegalArgumentException("Invalid query parameter: " + value);
		return value;
	}
}
