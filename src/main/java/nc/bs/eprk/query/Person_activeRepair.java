/*
 * Builds a person activity query by replacing each #name# placeholder with a condition made from
 * the condition map, then returns the SQL. Map values are concatenated as given. The exceptions
 * are person_status_alter and info_status, which are quoted here with inner quotes doubled. The
 * org condition applies to the epa alias and falls back to the logged-in client's org subtree when
 * no org is chosen. Blank filters become 1 = 1.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;

import java.util.Map;

public class Person_activeRepair
  implements ParamRepair
{
  public String repair(String sql, Map condition)
  {
    // The client's org is the root used when the condition map gives no pk_org. It is wrapped in
    // quotes where it is used.
    String de_pk_org = SessionContext.getSessionContext().getClientenv()
      .getPk_org();
    String pk_org = (String)condition.get("pk_org");
    String isContainSub = (String)condition.get("isContainSub");

    String plan_code = (String)condition.get("plan_code");
    String name = (String)condition.get("name");
    String identity_type = (String)condition.get("pk_identity_type");
    String identity_no = (String)condition.get("identity_no");

    String begin_date = (String)condition.get("begin_date");
    String end_date = (String)condition.get("end_date");

    String yearmonth_start = (String)condition.get("yearmonth_start");
    String yearmonth_end = (String)condition.get("yearmonth_end");
    
    String person_status_alter = (String)condition.get("person_status_alter");
    String info_status = (String)condition.get("info_status");
    // Whatever isContainSub holds, a missing or empty pk_org yields the same subtree filter rooted
    // at the session org. Only a chosen org without 'Y' narrows the filter to that single org.
    if ("'Y'".equals(isContainSub)) {
      if ((!"".equals(pk_org)) && (pk_org != null))
        sql = sql.replace("#pk_org#", 
          " epa.pk_org in (select pk_org from sm_org so  start with so.pk_org = " + pk_org + 
          " connect by prior so.pk_org = so.parent_pk)");
      else
        sql = sql.replace("#pk_org#", 
          " epa.pk_org in (select pk_org from sm_org so  start with so.pk_org = '" + de_pk_org + 
          "' connect by prior so.pk_org = so.parent_pk)");
    }
    else if ((!"".equals(pk_org)) && (pk_org != null))
      sql = sql.replace("#pk_org#", " epa.pk_org = " + pk_org);
    else {
      sql = sql.replace("#pk_org#", 
        " epa.pk_org in (select pk_org from sm_org so  start with so.pk_org = '" + de_pk_org + 
        "' connect by prior so.pk_org = so.parent_pk)");
    }

    // plan_code, name, identity_type and identity_no have no null check, so each must be in the
    // map, at least as an empty string.
    if (plan_code.equals(""))
      sql = sql.replace("#plan_code#", " 1 = 1");
    else {
      sql = sql.replace("#plan_code#", " ep.plan_code = " + plan_code);
    }

    if (name.equals(""))
      sql = sql.replace("#name#", " 1 = 1");
    else {
      // like lets wildcards in the supplied name match partial names.
      sql = sql.replace("#name#", " ep.name like " + name);
    }

    if (identity_type.equals("")) {
      sql = sql.replace("#identity_type#", " 1 = 1");
    }
    else {
      sql = sql.replace("#identity_type#", " eit.pk_identity_type = " + 
        identity_type);
    }

    if (identity_no.equals("")) {
      sql = sql.replace("#identity_no#", " 1 = 1");
    }
    else {
      // when the checked character is an x, match both letter cases
      String in = identity_no.substring(identity_no.length() - 3, 
        identity_no.length() - 2);
      // The character tested is at length minus 3. In '12X4' that is index 3, the X. A number
      // shorter than 3 characters throws here.
      if (in.equalsIgnoreCase("x"))
      {
        sql = sql.replace("#identity_no#", " ep.identity_no = " + 
          identity_no.toLowerCase() + "or" + " ep.identity_no = " + 
          identity_no.toUpperCase());
      }
      else sql = sql.replace("#identity_no#", " ep.identity_no = " + 
        identity_no);
    }
    // Operate-date and month bounds apply to the eim alias, while the org and status-change
    // filters apply to epa.
    if ((begin_date != null) && (!begin_date.equals("")))
      sql = sql.replace("#begin_date#", " eim.operate_date >= " + begin_date + 
        "");
    else {
      sql = sql.replace("#begin_date#", " 1 = 1 ");
    }
    if ((end_date != null) && (!end_date.equals("")))
      sql = sql.replace("#end_date#", " eim.operate_date <= " + end_date + "");
    else {
      sql = sql.replace("#end_date#", " 1 = 1 ");
    }
    if ((yearmonth_start != null) && (!"".equals(yearmonth_start)))
      sql = sql.replace("#yearmonth_start#", "	eim.yearmoth_start >= " + 
        yearmonth_start);
    else {
      sql = sql.replace("#yearmonth_start#", "	1 = 1 ");
    }
    if ((yearmonth_end != null) && (!"".equals(yearmonth_end)))
      sql = sql
        .replace("#yearmonth_end#", "	eim.yearmoth <= " + yearmonth_end);
    else {
      sql = sql.replace("#yearmonth_end#", "	1 = 1 ");
    }
    // The status-change value is quoted here with inner quotes doubled. It is not inserted raw
    // like the earlier filters.
    if ((person_status_alter != null) && (!"".equals(person_status_alter)))
    {
      sql = sql.replace("#person_status_alter#", 
        "  epa.person_status_alter='" + person_status_alter.replace("'", "''") + "'");
    }
    else sql = sql.replace("#person_status_alter#", " 1 = 1 ");
    if ((info_status != null) && (!"".equals(info_status)))
    {
      sql = sql.replace("#info_status#", 
        "  eim.info_status='" + info_status.replace("'", "''") + "'");
    }
    else sql = sql.replace("#info_status#", " 1 = 1 ");
    return sql;
  }
}
