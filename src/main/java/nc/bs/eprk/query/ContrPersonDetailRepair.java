/*
 * Completes a person-level contribution detail query. The period flag chooses between one row per
 * period, which carries the calculation date, and one row spanning the minimum to maximum period.
 * The org placeholder becomes either a hierarchical subtree unioned with its root or a single
 * organization. Optional filters are appended to a WHERE string whose values are spliced in
 * exactly as they arrive, already quoted. A template containing the summary marker keeps its own
 * grouping; otherwise the chosen GROUP BY and a fixed ORDER BY are appended.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;

import java.util.Map;

public class ContrPersonDetailRepair implements ParamRepair {

  @Override
  public String repair(String sql, Map condition) {
    String pk_org = SessionContext.getSessionContext().getClientenv().getPk_org();
    String serial_no = (String) condition.get("serial_no");
    String period = (String) condition.get("period");
    String org_code = (String) condition.get("org_code");
    String contain_sub = (String) condition.get("contain_sub");
    String start_date = (String) condition.get("start_date");
    String end_date = (String) condition.get("end_date");
    String name = (String) condition.get("name");
    String plan_code = (String) condition.get("plan_code");
    String identify_no = (String) condition.get("identify_no");
    String sumstatus = (String) condition.get("sumstatus");

    String condtion = " where  1 = 1 ";
    String group_by = "";

    // Each group_by list must name every non-aggregated column the template selects. The
    // per-period list also groups by cpd.period and ecd.caculate_date, because both stay as plain
    // columns in that mode.
    if(period.equals("'Y'")) {
      sql = sql.replace("#isPeriod#", "cpd.period");
      sql = sql.replace("#caculate_date#", "ecd.caculate_date");
      group_by = " group by ep.pk_person,cpd.period,org.org_code,org.org_name,ep.plan_code,ep.name,eit.identity_name,ep.identity_no,ea.code,ea.name,ecd.sumstatus,ecd.caculate_date,pk_corp_dept "
              + ",cpd.num_define_name1,cpd.num_define_name2,cpd.num_define_name3,cpd.num_define_name4,cpd.num_define_name5,cpd.num_define_name6,cpd.num_define_name7,cpd.num_define_name8"
              + ",cpd.num_define1,cpd.num_define2,cpd.num_define3,cpd.num_define4,cpd.num_define5,cpd.num_define6,cpd.num_define7,cpd.num_define8"
              + ",cpd.string_define_name1,cpd.string_define_name2,cpd.string_define_name3,cpd.string_define_name4,cpd.string_define1,cpd.string_define2,cpd.string_define3,cpd.string_define4";
    }else {
      // With the flag off, the period column becomes the lowest and highest period joined by "--".
      // The calculation date becomes an empty literal, so neither needs grouping.
      sql = sql.replace("#isPeriod#", "min(cpd.period) ||'--'||max(cpd.period)");
      sql = sql.replace("#caculate_date#", " '' caculate_date");
      group_by = " group by ep.pk_person,org_code,org_name,plan_code,ep.name,identity_name,identity_no,ea.code,ea.name,ecd.sumstatus,pk_corp_dept"
              + ",cpd.num_define_name1,cpd.num_define_name2,cpd.num_define_name3,cpd.num_define_name4,cpd.num_define_name5,cpd.num_define_name6,cpd.num_define_name7,cpd.num_define_name8"
              + ",cpd.num_define1,cpd.num_define2,cpd.num_define3,cpd.num_define4,cpd.num_define5,cpd.num_define6,cpd.num_define7,cpd.num_define8"
              + ",cpd.string_define_name1,cpd.string_define_name2,cpd.string_define_name3,cpd.string_define_name4,cpd.string_define1,cpd.string_define2,cpd.string_define3,cpd.string_define4";
    }

    if(contain_sub.equals("'Y'") && org_code.equals("")) {
        // With sub-organizations included, start with / connect by prior walks the subtree from
        // the logged-in organization or from org_code. A union with dual adds the root itself.
        // org_code is spliced without quoting, so it must already be a literal.
        sql = sql.replace("#org#", " (select pk_org  from sm_org start with pk_org = '"+pk_org+"' connect by prior pk_org = parent_pk) union (select '"+pk_org+"' pk_org from dual) ");
      }else if(contain_sub.equals("'Y'") && !org_code.equals("")) {
        sql = sql.replace("#org#", " (select pk_org  from sm_org start with pk_org = "+org_code+" connect by prior pk_org = parent_pk) union (select "+org_code+" pk_org from dual) ");
      }else if(contain_sub.equals("'N'") && org_code.equals("")){
    	  sql = sql.replace("#org#", "'"+pk_org+"'");
      }else {
        sql = sql.replace("#org#", org_code);
      }

      // No leading space is needed, because condtion always ends with a space at this point.
      if(!serial_no.equals("")) {
        condtion += "and info.serial_no = "+serial_no+" ";
      }
      if(!start_date.equals("")) {
        // The date is cut at fixed positions 2–6 and 7–9 and compared as text with cpd.period, so
        // its format must match those offsets.
        condtion += " and cpd.period >= '"+start_date.substring(2, 6)+start_date.substring(7, 9)+"' ";
      }
      if(!end_date.equals("")) {
        condtion += " and cpd.period <= '"+end_date.substring(2, 6)+end_date.substring(7, 9)+"' ";
      }
      if(!name.equals("")) {
        condtion += " and ep.name = "+name+" ";
      }
      if(!plan_code.equals("")) {
        condtion += " and ep.plan_code = "+plan_code+" ";
      }
      if(!identify_no.equals("")) {
        condtion += " and ep.identity_no = "+identify_no+" ";
      }
      if(!sumstatus.equals("")) {
        condtion += " and ecd.sumstatus = "+sumstatus;
      }
    // Rows with sumstatus 2 are always excluded, even when a sumstatus filter is given, since both
    // are joined with and.
    condtion += " and ecd.sumstatus <> 2  ";

    sql = sql.replace("#condtion#", condtion);
    // Removing "--汇总" turns the text after it on that line into live SQL instead of a comment.
    // Such templates get no appended grouping or ordering.
    if(sql.contains("汇总")) {
      sql = sql.replace("--汇总", "");
    }else {
      sql += group_by;
      // account_code must be a select alias or column in the template.
      sql += " order by org_code,account_code,period,plan_code";
    }
    return sql;
  }

}
