/*
 * Fills the markers of an info-process query template from the condition map and the session. The
 * org scope comes from pk_info_org when it is given. Otherwise it comes from the chosen operate
 * org's sm_org subtree, or from the subtrees of the current user's eprk_user_group orgs when no
 * operate org is chosen. The scope matches either operate_org or sum_org. getQueryPkorgs builds a
 * separate im.operate_org subtree clause for #orgs#, rooted at the chosen org or the session org.
 * The remaining filters each become an always-true 1=1 when their value is empty.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;

import java.util.Map;

public class QueryInfoProcessWhereRepair extends BaseBusinessBO  implements ParamRepair{

	@Override
	public String repair(String sql, Map condition) {
		
		String pk_org = SessionContext.getSessionContext().getClientenv().getPk_org();
		// start_date, end_date, pk_org, info_status, pk_businesstype and serial_no are all
		// dereferenced below and must be present. pk_info_org may be absent, since it is compared
		// with "".equals.
		String start_date = (String) condition.get("start_date");
		String end_date = (String) condition.get("end_date");
		String operate_org = (String) condition.get("pk_org");
		String info_status = (String)condition.get("info_status");
		String pk_businesstype = (String)condition.get("pk_businesstype");
		String serial_no =  (String)condition.get("serial_no");
		String pk_user = this.getClientENV().getCurUser().getPk();
		String pk_info_org = (String) condition.get("pk_info_org");
		if("".equals(pk_info_org)){
			// An empty org and the quoted value 'ZZZZ' are handled alike here and in the #orgs#
			// and #curOrg# choices below.
			if(operate_org.equals("") ||operate_org.trim().equals("'ZZZZ'") ){
				// Takes every org listed for the user in eprk_user_group as a root, and includes
				// all orgs beneath it.
				String orgsql = "select pk_org from sm_org so1  start with so1.pk_org in "+
						 " ( select uservo.pk_org from eprk_user_group uservo where uservo.pk_user = '"+pk_user +"' )"+
						 " connect by prior so1.pk_org = so1.parent_pk";
				sql = sql.replace("#pk_org#", " (im.operate_org in ( "+ orgsql +" ) or im.sum_org in ( "+ orgsql +" ) )");
			}
			else{
				String orgsql = "select pk_org from sm_org so1  start with so1.pk_org =  "+operate_org+""+
						 " connect by prior so1.pk_org = so1.parent_pk";
							sql = sql.replace("#pk_org#", " (im.operate_org in ("+ orgsql +") or im.sum_org in ( "+orgsql+" ) )");
			
			}
		}else{
			// An explicit info org matches exactly, without its descendants, on either operate_org
			// or sum_org.
			sql = sql.replace("#pk_org#", " (im.operate_org =  "+pk_info_org+" or im.sum_org =  "+ pk_info_org +"  )");

		}
		String orgs = "";
		if("".equals(operate_org) || operate_org.trim().equals("'ZZZZ'")){
			orgs = getQueryPkorgs(pk_org);
		}else{
			orgs = getQueryPkorgs(operate_org);
		}
		// replaceAll substitutes every occurrence, and its replacement text treats $ and backslash
		// specially.
		sql = sql.replaceAll("#pk_field#", "pk_info_process");
		if("".equals(operate_org) || operate_org.trim().equals("'ZZZZ'")){
			sql = sql.replaceAll("#curOrg#", pk_org);
		}else{
			// Strips quotes and all whitespace, so " 'A1' " becomes A1 before it replaces
			// #curOrg#.
			operate_org = operate_org.replaceAll("'", "");
			operate_org = operate_org.replaceAll("\\p{javaWhitespace}", "");
			sql =sql.replaceAll("#curOrg#",operate_org );
		}
		
		sql = sql.replaceAll("#orgs#", orgs );
		// A row passes a bound if either operate_date or sum_date satisfies it. Each bound is
		// dropped independently when empty.
		if(start_date.equals("")){
			sql = sql.replace("#start_date#", " 1=1 ");
		}else{
			sql = sql.replace("#start_date#", " (A.operate_date >= "+start_date +" or A.sum_date >= "+ start_date+")");
		}
		if(end_date.equals("")){
			sql = sql.replace("#end_date#", " 1=1 ");
		}else{
			sql = sql.replace("#end_date#", " (A.operate_date <= "+end_date +" or A.sum_date <= "+ end_date+")");
		}
		if(info_status.equals("")){
			sql = sql.replace("#info_status#", " 1 = 1 ");
		}else{
			// Embedded quotes are doubled before wrapping, so O'K becomes 'O''K'. The other filter
			// values are spliced as given.
			sql = sql.replace("#info_status#", " A.info_status =  '"+info_status.replace("'", "''")+"'");
		}
		
		if(pk_businesstype.equals("")){
			sql = sql.replace("#pk_businesstype#", " 1=1 ");
		}else{
			sql = sql.replace("#pk_businesstype#", " A.pk_businesstype = "+ pk_businesstype);
		}
		
		if(serial_no.equals("")){
			sql = sql.replace("#serial_no#", " 1=1 ");
		}else{
			sql = sql.replace("#serial_no#", " A.serial_no = "+serial_no);
		}
		return sql;
	}
	
	/**
	 * Strips quotes and whitespace and then requotes the key. For example, "'A1'" yields
	 * im.operate_org in the subtree started at 'A1'.
	 */
	public  String getQueryPkorgs(String pk_org){
		
		pk_org = pk_org.replaceAll("'", ""); 
		pk_org = pk_org.replaceAll("\\p{javaWhitespace}", ""); 
		String sql =" im.operate_org in ( select pk_org from sm_org s  start with s.pk_org = '"+pk_org+"'"+
					"    connect by prior s.pk_org =  s.parent_pk )";
		return sql;
	}
}
