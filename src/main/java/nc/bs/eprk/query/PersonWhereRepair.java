/*
 * Appends a corporation filter and ordering to the incoming SQL. It counts eprk_corp_relation rows
 * for the corporation that have no pk_parent. If there is at least one, the filter goes on
 * cr.pk_group; otherwise it goes on ph.pk_corporation. Both cases order by c.name, then ph.name.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;

import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;

public class PersonWhereRepair
  implements ParamRepair
{
  public String repair(String sql, Map condition)
  {
    // Normalized once, so the same literal serves both the count query and the appended filter. A
    // null value reaches the SQL as the word null.
    String pk_corporation = sqlLiteral((String)condition.get("pk_corporation"));

    // A new JdbcTemplate is built on the session data source for each call.
    JdbcTemplate jdbc = new JdbcTemplate(SessionContext.getSessionContext()
      .getDataSource());
    int count = jdbc
      .queryForInt("select  count(*) from eprk_corp_relation  c where c.pk_corporation = " + 
      pk_corporation + " and c.pk_parent is null");
    if (count > 0)
      sql = sql + " and cr.pk_group = " + pk_corporation + 
        " order by c.name,ph.name";
    else {
      sql = sql + " and ph.pk_corporation = " + pk_corporation + 
        " order by c.name,ph.name";
    }
    return sql;
  }

  // the ref value as a string constant, its outer quotes (and spaces) taken off and inner quotes doubled
  private static String sqlLiteral(String value)
  {
    if (value == null)
      return null;
    String s = value.trim();
    // A lone ' is shorter than 2 characters, so it is not stripped and comes out as ''''. The
    // input 'ab' (with spaces around it) comes out as 'ab'.
    if ((s.length() >= 2) && (s.startsWith("'")) && (s.endsWith("'")))
      s = s.substring(1, s.length() - 1);
    return "'" + s.replace("'", "''") + "'";
  }
}
