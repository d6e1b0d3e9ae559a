/*
 * Loads person rows for one or more business summaries, limited to persons whose org belongs to
 * the client's group org. createApplyData turns the comma-separated key list from splitPkList into
 * one placeholder per key, then adds the group org value as the last parameter. Each row also
 * carries identity_no17 and serial_no alongside the usual person columns.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonGenAbcAllMonth extends BaseBusinessBO
    implements GenDataInterface
{

  @Override
  public Map createApplyData(String pkBusinessSum,
      @SuppressWarnings("rawtypes") Map basinfoMap)
  {
    StringBuffer psnSql = new StringBuffer();
    psnSql.append("select p.init_org pk_org,");
    psnSql.append("       so.org_code,");
    psnSql.append("       so.org_name,");
    psnSql.append("       p.name psn_name,");

    psnSql.append("      case length(p.identity_no) when 15 then 1 when "
        + " 18 then 1 else 2 end as  id_type,");

    psnSql.append("       p.identity_no,");
    psnSql.append("       p.code,");
    psnSql.append("       p.gender,");
    psnSql.append("       p.plan_code psn_code,");
    psnSql.append("       p.birthday,");
    psnSql.append("       p.address,");
    psnSql.append("       p.postcode,");
    psnSql.append("       p.telephone,");
    psnSql.append("       p.email,");
    psnSql.append("       p.memo,");
    psnSql.append("       p.pk_corp_dept,");
    psnSql.append("       p.employed_date,");
    psnSql.append("       p.join_date,");
    psnSql.append("       p.retire_age,");
    psnSql.append("       p.join_plan_date,");
    psnSql.append("       p.last_wage_sum,");
    psnSql
        .append("       decode(p.data_source,'0','新增','1','转入') psn_type,");
    psnSql.append("       corp.account_corp_no corp_no,");

    // 身份证号统一为17位：15位补'19'，18位去掉最后一位
    psnSql.append("  case length(p.identity_no) when 15 then ");
    psnSql.append("  substr(p.identity_no, 0, 6) || '19'"
        + " || substr(p.identity_no, 7, 15)");
    psnSql.append("   when 18 then substr(p.identity_no, 0, 17) else "
        + "p.identity_no");
    psnSql.append(" end as identity_no17, p.serial_no");

    psnSql.append("  from eprk_person p ");
    psnSql
        .append("  left join eprk_info_manage info on info.pk_info_manage = p"
            + ".pk_info_manage");
    psnSql
        .append("  left join sm_org so on p.init_org = so.pk_org");
    psnSql
        .append("  left join eprk_identity_type idt "
            + "on p.pk_identity_type = idt.pk_identity_type");
    psnSql
        .append("  left join eprk_corporation corp on so.pk_org = corp.pk_org");

    // args and placeholders grow together, so each ? lines up with its key. The group org
    // parameter is added after them because its ? comes last. Example: 'a','b' gives in (?,?)
    // bound to a and b.
    List<Object> args = new ArrayList<Object>();
    StringBuffer placeholders = new StringBuffer();
    for (String pk : splitPkList(pkBusinessSum))
    {
      if (placeholders.length() > 0)
      {
        placeholders.append(",");
      }
      placeholders.append("?");
      args.add(pk);
    }
    psnSql.append("  where info.pk_business_sum in (" + placeholders
        + ")");

    // Keeps only persons whose pk_org is among the orgs whose one_level_org equals the client's
    // group_org value.
    psnSql.append(
        "  and " + " p" + "" + "" + "" + "" + ".pk_org" + "" + " in(select" +
            " pk_org from sm_org where one_level_org = ?)");
    args.add(getClientENV().getValue("group_org"));

    System.out.println(psnSql.toString());
    List personList = getJdbcTemplate().queryForList(psnSql.toString(),
        args.toArray());

    Map returnMap = new HashMap();
    returnMap.put("listData", personList);
    return returnMap;
  }

  /**
   * Splits on commas and trims each item. It strips one pair of surrounding single quotes and
   * turns doubled quotes into one, so 'x''y' becomes x'y. A null list gives one null key, which
   * binds a single null parameter.
   */
  private static List<String> splitPkList(String pkList)
  {
    List<String> pks = new ArrayList<String>();
    if (pkList == null)
    {
      pks.add(null);
      return pks;
    }
    for (String item : pkList.split(","))
    {
      String pk = item.trim();
      if (pk.length() >= 2 && pk.startsWith("'") && pk.endsWith("'"))
      {
        pk = pk.substring(1, pk.length() - 1).replace("''", "'");
      }
      pks.add(pk);
    }
    return pks;
  }

}
