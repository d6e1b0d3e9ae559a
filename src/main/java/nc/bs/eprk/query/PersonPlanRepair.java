/*
 * Turns a report SQL template into runnable SQL by replacing each #name# placeholder with filter
 * text built from the condition map, then returns it. The steps run in a fixed order. The org
 * filter is set first. Then the operate month is checked. Then the dates, months and account code
 * are filled. Any filter left blank becomes an always-true 1 = 1 or an empty literal '' so the
 * surrounding WHERE clause stays valid. Two private helpers can read an org's plan join date and
 * rewrite a dashed date as year, month and day text; repair calls neither.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.query.ConditionVO;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Map;

public class PersonPlanRepair extends BaseBusinessBO implements ParamRepair
{
  @SuppressWarnings("rawtypes")
public String repair(String sql, Map condition)
  {
    SessionContext.getSessionContext().getClientenv();
    String pk_org = (String)condition.get("pk_org");
    String isContainSub = (String)condition.get("isContainSub");
    String before_date = (String)condition.get("be_effect_date");
    String after_date = (String)condition.get("af_effect_date");
    String operate_date = (String)condition.get("operate_date");
    String begin_date = (String)condition.get("begin_date");
    String end_date = (String)condition.get("end_date");
    String yearmonth_start = (String)condition.get("yearmonth_start");
    String yearmonth_end = (String)condition.get("yearmonth_end");
    String account_code = (String)condition.get("account_code");
    // An empty pk_org fills #orgs# with = '' here, and replaceAll consumes the placeholder. The
    // later org branches therefore find nothing to replace. A null pk_org matches none of the
    // branches, so #orgs# is left in the SQL.
    if ("".equals(pk_org)) {
      sql = sql.replaceAll("#orgs#", " = ''");
    }
    // isContainSub is compared with the quoted text 'Y', quotes included. When it matches, the
    // hierarchical subquery takes the chosen org and every org below it through parent_pk;
    // otherwise only the org itself matches.
    if ("'Y'".equals(isContainSub)) {
      if (!"".equals(pk_org)) {
        sql = sql.replaceAll("#orgs#", " in (select pk_org from sm_org so  start with so.pk_org = " + 
          ConditionVO.literal(pk_org) + " connect by prior so.pk_org = so.parent_pk)");
      }
    } else if (!"".equals(pk_org)) {
      sql = sql.replaceAll("#orgs#", " = " + ConditionVO.literal(pk_org));
    }

    if ((isContainSub == null) || ("".equals(isContainSub)))
      sql = sql.replace("#isContainSub#", "''");
    else {
      sql = sql.replace("#isContainSub#", ConditionVO.literal(isContainSub));
    }

    // The operate month is checked by appending day 01 and parsing it strictly as yyyyMMdd. For
    // example, '201009' loses its quotes, becomes 20100901, parses, and ends at index 8 = 6 + 2. A
    // value like 2010-9, or one with trailing text, fails the index check.
    if ((operate_date != null) && (!"".equals(operate_date))) {
      operate_date = operate_date.replace("'", "").trim();
      SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
      // Non-lenient parsing rejects out-of-range parts such as month 13 instead of rolling them
      // over into the next year.
      sdf.setLenient(false);
      try {
        ParsePosition pos = new ParsePosition(0);
        // parse with a ParsePosition returns null rather than throwing, and it stops quietly at
        // trailing characters. Both cases are therefore turned into a ParseException by hand.
        if ((sdf.parse(operate_date + "01", pos) == null) || (pos.getIndex() != operate_date.length() + 2)) {
          throw new ParseException(operate_date, pos.getErrorIndex());
        }
      } catch (ParseException e) {
        // Any parse failure reaches the user as a business error whose message shows a sample
        // year-month.
        throw new BusinessException("请填写正确的所属年月如：201009");
      }
      // The cleaned month is requoted by hand here, not passed through ConditionVO.literal like
      // the other values.
      sql = sql.replace("#now_date#", "'" + operate_date + "'");
    }
    else {
      sql = sql.replace("#now_date#", "''");
    }

    if ((before_date == null) || ("".equals(before_date)))
      sql = sql.replace("#be_effect_date#", "''");
    else {
      sql = sql.replace("#be_effect_date#", ConditionVO.literal(before_date));
    }

    if ((after_date == null) || ("".equals(after_date)))
      sql = sql.replace("#af_effect_date#", "''");
    else {
      sql = sql.replace("#af_effect_date#", ConditionVO.literal(after_date));
    }

    // The lower month bound tests im.yearmoth_start, while the upper bound below tests
    // im.yearmoth.
    if ((yearmonth_start != null) && (!"".equals(yearmonth_start)))
      sql = sql.replace("#yearmonth_start#", "	im.yearmoth_start >= " + ConditionVO.literal(yearmonth_start));
    else {
      sql = sql.replace("#yearmonth_start#", "	1 = 1 ");
    }

    if ((yearmonth_end != null) && (!"".equals(yearmonth_end)))
      sql = sql.replace("#yearmonth_end#", "	im.yearmoth <= " + ConditionVO.literal(yearmonth_end));
    else {
      sql = sql.replace("#yearmonth_end#", "	1 = 1 ");
    }

    if ((begin_date != null) && (!begin_date.equals("")))
      sql = sql.replace("#begin_date#", " im.operate_date >= " + ConditionVO.literal(begin_date) + "");
    else {
      sql = sql.replace("#begin_date#", " 1 = 1 ");
    }

    if ((end_date != null) && (!end_date.equals("")))
      sql = sql.replace("#end_date#", " im.operate_date <= " + ConditionVO.literal(end_date) + "");
    else {
      sql = sql.replace("#end_date#", " 1 = 1 ");
    }

    // The account filter compares the code on the eat alias.
    if ((account_code != null) && (!account_code.equals("")))
      sql = sql.replace("#account_code#", " eat.code = " + ConditionVO.literal(account_code) + "");
    else {
      sql = sql.replace("#account_code#", " 1 = 1 ");
    }

    return sql;
  }

  /**
   * Reads join_plan_date from the plan of the org's one_level_org. It returns the date in single
   * quotes, or '1' when the column is null. Spring's queryForMap throws unless exactly one row
   * comes back.
   */
  private String getPlanDate(String pk_org)
  {
    String result = "'1'";
    String sql = "select p.join_plan_date pd from eprk_plan p,sm_org so where p.pk_org = so.one_level_org and so.pk_org = ?";
    Map map = getJdbcTemplate().queryForMap(sql, new Object[] { ConditionVO.unquote(pk_org.trim()) });

    if (map.get("pd") != null) {
      result = "'" + map.get("pd") + "'";
    }

    return result;
  }

  /**
   * Strips quotes, then takes characters 0-3 as the year, 5-6 as the month and 8 onward as the
   * day. For example, '2010-09-15' becomes '2010年09月15日'. A value shorter than 8 characters after
   * stripping throws.
   */
  private String getDateFormat(String str) {
    StringBuffer sb = new StringBuffer("'");
    str = str.replaceAll("'", "").trim();
    sb.append(str.substring(0, 4) + "年");
    sb.append(str.substring(5, 7) + "月");
    sb.append(str.substring(8) + "日'");
    return sb.toString();
  }
}
