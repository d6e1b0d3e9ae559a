/*
 * Picks the SQL for a special-contract person query. When sub-orgs are included, the incoming SQL
 * is dropped and the statement from the person_special_contr_b query definition is returned
 * instead.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;
import gbu.ui.foundation.util.ClientENV;
import gbu.util.foundation.querymodel.QueryUtils;
import gbu.vo.foundation.querymodel.QueryDefVO;

import java.util.Map;

public class PersonSpecialContrRepair
  implements ParamRepair
{
  public String repair(String sql, Map condition)
  {
    // toString throws if isContainSub is absent. Only the quoted text 'Y' selects the definition
    // query.
    boolean is_contain_sub = condition.get("isContainSub").toString().equals("'Y'");

    return is_contain_sub ? getQueryDefVO("person_special_contr_b").getSql() : sql;
  }

  public QueryDefVO getQueryDefVO(String queryId)
  {
    ClientENV env = SessionContext.getSessionContext().getClientenv();

    // Corporation and trustee logins load the definition from the ct_querydef folder; all other
    // logins use querydef.
    if ((env.corporationlogin) || (env.trusteelogin)) {
      return QueryUtils.xml2QueryDef("query/ct_querydef/" + queryId + ".xml");
    }
    return QueryUtils.xml2QueryDef("query/querydef/" + queryId + ".xml");
  }
}
