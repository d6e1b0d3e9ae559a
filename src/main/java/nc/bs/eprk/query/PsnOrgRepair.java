/*
 * Chooses the #pk# clause of a query template from the session org's sm_org level and code. For a
 * level-1 session org whose key equals the chosen pk_org, it adds a corp_no prefix match on the
 * org code. Otherwise it inserts a bracketed pk_org clause that still holds the #pk_org# marker.
 * Transfer type "0" uses the c alias, and any other value uses ic.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;
import gbu.vo.foundation.BusinessException;

import java.math.BigDecimal;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;

public class PsnOrgRepair implements ParamRepair{

	@Override
	public String repair(String sql, Map condition) {
		// The key is wrapped in quotes so it can be compared with the quoted pk_org from the map.
		// The quotes are stripped again for the bound lookups.
		String pk_org = "'"+SessionContext.getSessionContext().getClientenv().getPk_org()+"'";
		JdbcTemplate jdbc = new JdbcTemplate(SessionContext.getSessionContext().getDataSource()); 
		// Spring's queryForObject throws when the session org has no sm_org row, so both lookups
		// require an existing org.
		BigDecimal leve= jdbc.queryForObject("select  s.org_level  from sm_org s where s.pk_org  = ?", new Object[] {pk_org.replace("'", "") }, BigDecimal.class);	
		String org_code = jdbc.queryForObject("select  s.org_code  from sm_org s where s.pk_org  = ?", new Object[] {pk_org.replace("'", "") }, String.class);	

		
		String ab="inner join ((select pk_org from sm_org start with pk_org= "+pk_org+""
		          + "connect by prior pk_org = parent_pk) union (select "+pk_org+" pk_org from dual)) org"
		          + " on p.pk_org = org.pk_org";
		BigDecimal one = new BigDecimal("1");
			    // An empty transfertype is rejected with a message; an absent key fails with a
			    // NullPointerException.
			    if(condition.get("transfertype").equals(""))
			    	throw new BusinessException("请选择转移类型！");
			    String tt=((String)condition.get("transfertype")).trim();
			     // compareTo ignores scale, so a level stored as 1.0 also counts as level 1.
			     if(leve.compareTo(one)==0){
			    	 String org=(String)condition.get("pk_org");
			    	 // Spaces are removed before comparing. For example, " 'A1' " equals "'A1'",
			    	 // and code "01" then matches corp_no "0102".
			    	 if(org.replace(" ", "").equals(pk_org))
			    		 if(tt.equals("0"))
			    			 sql=sql.replace("#pk#", " and c.corp_no like '"+org_code+"%'");
			    		 else
			    			 sql=sql.replace("#pk#", " and ic.corp_no like '"+org_code+"%'");
			    	 else
			    	    if(tt.equals("0"))
						    sql=sql.replace("#pk#", " and [c.pk_org = #pk_org#]");
					   else
						    sql=sql.replace("#pk#", " and [ic.pk_org = #pk_org#]");
					 }
				 else{
					 // A session org below level 1 always gets the bracketed pk_org form, whatever
					 // org was chosen.
					 if(tt.equals("0"))
						    sql=sql.replace("#pk#", " and [c.pk_org = #pk_org#]");
					   else
						    sql=sql.replace("#pk#", " and [ic.pk_org = #pk_org#]");
				
						    
				}
		return sql;
	}

}
