/*
 * Turns the person list query template into SQL by replacing each placeholder with a filter from
 * the condition map or with 1 = 1, and also loads query definitions from XML by id. Values are
 * expected already quoted; only the session organisation is quoted here. Organisation scope is a
 * chosen org, optionally with its CONNECT BY subtree, or else the session org's whole subtree.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;
import gbu.util.foundation.querymodel.QueryUtils;
import gbu.vo.foundation.querymodel.QueryDefVO;

import java.util.Map;

/**
 *	人员清单信息查询
 */
public class PersonBelongQueryRepair extends BaseBusinessBO implements ParamRepair {
	
	@Override
	public String repair(String sql, Map condition) {

		// Session org from the client environment; it comes unquoted, so it is wrapped in quotes
		// wherever it is used.
		String de_pk_org = SessionContext.getSessionContext().getClientenv().getPk_org();
		String pk_org = (String)condition.get("pk_org");
		String yearmonth_start = (String)condition.get("yearmonth_start");  //缴费起始
		String yearmoth = (String)condition.get("yearmoth");   //缴费截至
		String person_name = (String)condition.get("person_name");
		
		String isContainSub = (String)condition.get("isContainSub");
		String pk_businesstype = (String)condition.get("pk_businesstype");
		
		String billstatus = (String)condition.get("billstatus");
		
		//登记日期范围
		String begin_date = (String) condition.get("begin_date");
		String end_date = (String) condition.get("end_date");
		
		//证件类型和证件号
		String pk_identity_type = (String)condition.get("pk_identity_type");
		String identity_no = (String)condition.get("identity_no");
		
		//组织带子查询
		if("'Y'".equals(isContainSub)){
			if(!"".equals(pk_org) && pk_org != null){
				// The subquery aliases sm_org as s, keeping it apart from the so alias the
				// template uses for the filtered column.
				sql = sql.replace("#pk_org#", " so.pk_org in (select pk_org from sm_org s  start with s.pk_org = " + pk_org + " connect by prior s.pk_org = s.parent_pk)");
				
			}else{
				sql = sql.replace("#pk_org#", " so.pk_org in (select pk_org from sm_org s  start with s.pk_org = '" + de_pk_org + "' connect by prior s.pk_org = s.parent_pk)");
			}
		}else{
			if(!"".equals(pk_org) && pk_org != null){
				sql = sql.replace("#pk_org#", " so.pk_org = " + pk_org);
				
			}else{
				sql = sql.replace("#pk_org#", " so.pk_org in (select pk_org from sm_org s  start with s.pk_org = '" + de_pk_org + "' connect by prior s.pk_org = s.parent_pk)");
			}
		}
		
		// yearmonth_start bounds info.yearmoth_start from below and yearmoth bounds info.yearmoth
		// from above, so the month range spans two columns.
		if(yearmonth_start != null && !"".equals(yearmonth_start)){
			sql = sql.replace("#yearmonth_start#", "	info.yearmoth_start >= "+yearmonth_start);
		}else {
			sql = sql.replace("#yearmonth_start#", "	1 = 1 ");
		}
		
		if(yearmoth != null && !"".equals(yearmoth)){
			sql = sql.replace("#yearmoth#", "	info.yearmoth <= "+yearmoth);
		}else {
			sql = sql.replace("#yearmoth#", "	1 = 1 ");
		}
		
		// person_name, pk_businesstype and billstatus must be non-null, since equals is called on
		// them; the other fields tolerate null. The name is matched with like, so any wildcards
		// must already be in the value.
		if(person_name.equals("")){
			sql = sql.replace("#person_name#", " 1 = 1");
			
		}else {
			sql = sql.replace("#person_name#", " p.name like  "+person_name);
			
		}
		if(pk_identity_type != null && !"".equals(pk_identity_type)){
			sql = sql.replace("#pk_identity_type#", "	p.pk_identity_type = "+pk_identity_type);
		}else {
			sql = sql.replace("#pk_identity_type#", "	1 = 1 ");
		}
		if(identity_no != null && !"".equals(identity_no)){
			sql = sql.replace("#identity_no#", "	p.identity_no = "+identity_no);
		}else {
			sql = sql.replace("#identity_no#", "	1 = 1 ");
		}
		
		if(pk_businesstype.equals("")){
			sql = sql.replace("#pk_businesstype#", " 1 = 1");
			
		}else {
			// The pk_businesstype condition is compared against A.pk_businesstype_code.
			sql = sql.replace("#pk_businesstype#", " A.pk_businesstype_code = "+pk_businesstype+"");
			
		}
		
		if(billstatus.equals("")){
			sql = sql.replace("#billstatus#", " 1 = 1");
			
		}else {
			sql = sql.replace("#billstatus#", " info.billstatus = "+billstatus+"");
			
		}

		
		//增员登记日期范围过滤条件
		if(begin_date == null || begin_date.equals("")){
			sql = sql.replace("#begin_date#", " 1 = 1 ");
		}else {
			sql = sql.replace("#begin_date#", " info.operate_date >= "+begin_date+"");
		}
		
		if(end_date == null || end_date.equals("")){
			sql = sql.replace("#end_date#", " 1 = 1 ");
		}else {
			sql = sql.replace("#end_date#", " info.operate_date <= "+end_date+"");
		}
		
		return sql;
	}
	
	/**
	 * Loads the query definition from query/querydef/<queryId>.xml through
	 * QueryUtils.xml2QueryDef, using the id as given to build the path.
	 */
	public QueryDefVO getQueryDefVO(String queryId) {
    	return QueryUtils.xml2QueryDef("query/querydef/"+queryId+".xml");
    }

}
