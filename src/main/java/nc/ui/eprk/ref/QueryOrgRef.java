/*
 * Organisation lookup that reuses OrgRef's columns but supplies its own SQL. Using Oracle CONNECT
 * BY, getRefSql walks sm_org down from getPk_org() through parent_pk links. A union adds that key
 * itself, and the result is ordered by org_code.
 */
package nc.ui.eprk.ref;

import gbu.ui.bd.ref.SQLCache;

public class QueryOrgRef  extends OrgRef
{
 
    public  String getRefSql(SQLCache sqlcache) {
		// The start-with row already returns the org itself. Because union removes duplicates, it
		// appears once, and it still appears even if no sm_org row matches it.
		String sql="select  org_code,org_name,pk_org from sm_org  where pk_org " +
				" in (" +
				"(select pk_org  from sm_org start with pk_org = '"+this.getPk_org()+"'" +
				" connect by prior pk_org = parent_pk) " +
				"union " +
				"(select '"+this.getPk_org()+"' pk_org from dual)" +
				")  order by org_code"; ;
	  return sql;
	}

}
