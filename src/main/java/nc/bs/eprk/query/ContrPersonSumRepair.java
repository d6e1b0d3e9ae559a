/*
 * Completes a contribution summary template. It loads the logged-in organization to read its level
 * and rejects a requested summary level numerically below it. It builds the organization predicate
 * either as an exists test against eprk_v_suborg rooted at the chosen or logged-in organization,
 * or as a plain equality. Optional filters are appended through quoteLiteral. The level
 * placeholder is bound to the requested level or to the organization's own level.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.OrgVO;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ContrPersonSumRepair extends BaseBusinessBO implements ParamRepair {

  @Override
  public String repair(String sql, Map condition) {
    String pk_org = SessionContext.getSessionContext().getClientenv().getPk_org();
    OrgVO currorgvo = getHibernateTemplate().load(OrgVO.class, pk_org);
    getGroup_org(pk_org);
    Short defaultLevel = currorgvo.getOrg_level();
    String serial_no = (String) condition.get("serial_no");
    String org_code = (String) condition.get("org_code");
    String contain_sub = (String) condition.get("contain_sub");
    String start_date = (String) condition.get("start_date");
    String end_date = (String) condition.get("end_date");
    String name = (String) condition.get("name");
    String plan_code = (String) condition.get("plan_code");
    String identify_no = (String) condition.get("identify_no");
    String sumstatus = (String) condition.get("sumstatus");
    String sum_level = (String) condition.get("sum_level");
    // Quotes are stripped before parsing. With a current level of 3, "'2'" throws while 3 or 4
    // pass. A non-numeric value throws NumberFormatException.
    if(StringUtils.isNotBlank(sum_level)&&Short.valueOf((sum_level.trim().replace("'", ""))).intValue()<defaultLevel.intValue())
    {
    	throw new BusinessException("汇总级次不能高于当前机构的级次！");
    }
    String condtion = " where  1 = 1 ";
    String group_by = "";
    String orgreplaced = "";
    String orgcondition = "";

    // An empty org_code falls back to the logged-in organization's pk. Otherwise the code is
    // normalized by quoteLiteral.
    orgreplaced = org_code.equals("") ? "'"+pk_org+"'":quoteLiteral(org_code);
    if(contain_sub.equals("'Y'")) {
    	//包含下级
    	  orgcondition = "exists (select 1\n" +
    	                   "                       from eprk_v_suborg suborg\n" +
    	                   "                      where suborg.root_org = "+orgreplaced+"\n" +
    	                   "                        and suborg.pk_org = cpd.pk_org)";
      }else  {
    	  orgcondition = " cpd.pk_org = "+orgreplaced;
      }

      if(!serial_no.equals("")) {
        condtion += "and info.serial_no = "+quoteLiteral(serial_no)+" ";
      }
      if(!start_date.equals("")) {
        condtion += " and cpd.period >= '"+start_date.substring(2, 6)+start_date.substring(7, 9)+"' ";
      }
      if(!end_date.equals("")) {
        condtion += " and cpd.period <= '"+end_date.substring(2, 6)+end_date.substring(7, 9)+"' ";
      }
      if(!name.equals("")) {
        condtion += " and ep.name = "+quoteLiteral(name)+" ";
      }
      if(!plan_code.equals("")) {
        condtion += " and ep.plan_code = "+quoteLiteral(plan_code)+" ";
      }
      if(!identify_no.equals("")) {
        condtion += " and ep.identity_no = "+quoteLiteral(identify_no)+" ";
      }
      if(!sumstatus.equals("")) {
        condtion += " and ecd.sumstatus = "+quoteLiteral(sumstatus);
      }

    condtion += " and ecd.sumstatus <> 2  ";

    sql = sql.replace("#condtion#", condtion);
    sql = sql.replace("#orgcondition#", orgcondition);
    // A requested level is inserted as given, quotes included. The default is the bare number.
    sql = sql.replace("#orglevel#", StringUtils.isBlank(sum_level)?defaultLevel.toString():sum_level);
    return sql;
  }

  /**
   * Trims the value, strips one surrounding pair of quotes, doubles the quotes that remain, then
   * re-wraps it, so "'a'b'" becomes 'a''b' and "ab" becomes 'ab'. A lone quote is too short to
   * strip and yields ''''.
   */
  private static String quoteLiteral(String value) {
    String v = value.trim();
    if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
      v = v.substring(1, v.length() - 1);
    }
    return "'" + v.replace("'", "''") + "'";
  }

}
