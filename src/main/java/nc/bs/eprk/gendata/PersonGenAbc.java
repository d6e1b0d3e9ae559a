/*
 * Builds person and beneficiary rows for an apply export, with custom person fields whose column
 * headers are written into the caller's basinfoMap. createApplyData first loads the custom field
 * definitions for the group org and turns each one into a header def_titleN and an extra
 * def_valueN column in the person query. Reference fields are resolved to names through six
 * left-joined subqueries built by getTempSql, each bound to the group org. Beneficiary rows are
 * then appended to the person rows, and every row gets a file_name that tells which sheet it
 * belongs to.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonGenAbc extends BaseBusinessBO implements GenDataInterface
{

  /**
   * Returns only listData. basinfoMap is changed in place, because basemap and reBasemap are the
   * same object, so the caller sees the def_titleN entries.
   */
  @Override
  public Map createApplyData(String pkBusinessSum, Map basinfoMap)
  {
    // The org key that getGroup_org returns for the client's org is bound to the custom field
    // query and to all six reference subqueries.
    String pk_group_org = getGroup_org(getClientENV().getPk_org());
    // 人员信息
    StringBuffer customFieldSql = new StringBuffer();
    customFieldSql.append("select cf.field_name,");
    customFieldSql.append("       cf.custom_name");
    customFieldSql
        .append("  from eprk_custom_field cf");
    customFieldSql
        .append("  where cf.pk_businesstype = 'Person' and");
    customFieldSql
        .append("        cf.pk_org = ? order by cf.field_order");
    List customFieldlist = getJdbcTemplate().queryForList(
        customFieldSql.toString(),
        new Object[]
        { pk_group_org });
    StringBuffer psnSql = new StringBuffer();
    psnSql.append("select p.init_org pk_org,");
    psnSql.append("       so.org_code,");
    psnSql.append("       so.org_name,");
    psnSql.append("       p.name psn_name,");

    // id_type is 1 for an identity number of 15 or 18 characters and 2 for any other length.
    psnSql.append("       case length(p.identity_no) when 15 then 1 when "
        + " 18 then 1 else 2 end as   id_type,");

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
    psnSql.append("       corp.account_corp_no2 corp_no");
    Map basemap = basinfoMap;
    // The i-th custom field, in field_order, becomes header def_title(i+1) and column
    // def_value(i+1). A name starting with pk_, in any case, takes its display name from the refN
    // join named by its last character, so PK_DEFINE3 reads ref3.name. A pk_ name ending in
    // anything other than 1 to 6 adds no column. Any other name is read straight from the person
    // table as p.<name>.
    for (int i = 0; i < customFieldlist.size(); i++)
    {
      Map tempMap = (Map) customFieldlist.get(i);// 为了明文显示字段
      String fieldName = (String) tempMap.get("field_name");
      basemap.put("def_title" + (i + 1),
          (String) tempMap.get("custom_name"));

      if ("pk_".equalsIgnoreCase(fieldName.substring(0, 3)))
      {
        if ("1".equals(fieldName.substring(fieldName.length() - 1)))
          psnSql.append(",       ref1.name def_value" + (i + 1));
        else if ("2".equals(fieldName.substring(fieldName.length() - 1)))
          psnSql.append(",       ref2.name def_value" + (i + 1));
        else if ("3".equals(fieldName.substring(fieldName.length() - 1)))
          psnSql.append(",       ref3.name def_value" + (i + 1));

        else if ("4".equals(fieldName.substring(fieldName.length() - 1)))
          psnSql.append(",       ref4.name def_value" + (i + 1));
        else if ("5".equals(fieldName.substring(fieldName.length() - 1)))
          psnSql.append(",       ref5.name def_value" + (i + 1));
        else if ("6".equals(fieldName.substring(fieldName.length() - 1)))
          psnSql.append(",       ref6.name def_value" + (i + 1));
      }
      else
      {
        psnSql.append(",       p." + fieldName + " def_value" + (i + 1));
      }
    }
    // With fewer than five custom fields, the missing headers up to def_title5 get default labels
    // numbered to match, but no def_valueN columns. With five or more fields nothing is added.
    if (customFieldlist.size() < 5)
    { // 凑齐5个
      Map reBasemap = basemap;
      int count = customFieldlist.size();
      if (count == 4)
      {// 缺一个 5
        reBasemap.put("def_title5", "自定义项5");
      }
      else if (count == 3)
      {// 缺二个 4 5
        reBasemap.put("def_title4", "自定义项4");
        reBasemap.put("def_title5", "自定义项5");
      }
      else if (count == 2)
      {// 缺三个 3 4 5
        reBasemap.put("def_title3", "自定义项3");
        reBasemap.put("def_title4", "自定义项4");
        reBasemap.put("def_title5", "自定义项5");
      }
      else if (count == 1)
      {// 缺四个 2 3 4 5
        reBasemap.put("def_title2", "自定义项2");
        reBasemap.put("def_title3", "自定义项3");
        reBasemap.put("def_title4", "自定义项4");
        reBasemap.put("def_title5", "自定义项5");
      }
      else if (count == 0)
      {// 缺5个 1 2 3 4 5
        reBasemap.put("def_title1", "自定义项1");
        reBasemap.put("def_title2", "自定义项2");
        reBasemap.put("def_title3", "自定义项3");
        reBasemap.put("def_title4", "自定义项4");
        reBasemap.put("def_title5", "自定义项5");
      }

    }
    psnSql.append("  from eprk_person p ");

    psnSql
        .append("  left join eprk_info_manage info on info.pk_info_manage = p.pk_info_manage");

    psnSql
        .append("  left join sm_org so on p.init_org = so.pk_org");
    psnSql
        .append("  left join eprk_identity_type idt on p.pk_identity_type = idt.pk_identity_type");
    psnSql
        .append("  left join eprk_corporation corp on so.pk_org = corp.pk_org");
    // Each refN subquery keeps the reference entries tied to field PK_DEFINEN and is joined on
    // p.pk_defineN. Each subquery carries one placeholder for the group org.
    psnSql.append("  left join ("
        + getTempSql(pk_group_org, "1") + ") ref1");
    psnSql.append("    on p.pk_define1 = ref1.pk_custom_refdata");
    psnSql.append("  left join ("
        + getTempSql(pk_group_org, "2") + ") ref2");
    psnSql.append("    on p.pk_define2 = ref2.pk_custom_refdata");
    psnSql.append("  left join ("
        + getTempSql(pk_group_org, "3") + ") ref3");
    psnSql.append("    on p.pk_define3 = ref3.pk_custom_refdata");
    psnSql.append("  left join ("
        + getTempSql(pk_group_org, "4") + ") ref4");
    psnSql.append("    on p.pk_define4 = ref4.pk_custom_refdata");
    psnSql.append("  left join ("
        + getTempSql(pk_group_org, "5") + ") ref5");
    psnSql.append("    on p.pk_define5 = ref5.pk_custom_refdata");
    psnSql.append("  left join ("
        + getTempSql(pk_group_org, "6") + ") ref6");
    psnSql.append("    on p.pk_define6 = ref6.pk_custom_refdata");

    psnSql.append("  where info.pk_business_sum in (?)");

    psnSql.append("  order by p.init_org,psn_name,identity_code,identity_no");

    // Parameters follow placeholder order in the final text: the six group org keys for ref1 to
    // ref6, then the business summary key for the where clause. The select columns carry no
    // placeholders, so adding one there would shift this list.
    List personList = getJdbcTemplate().queryForList(
        psnSql.toString(),
        new Object[]
        { pk_group_org, pk_group_org, pk_group_org, pk_group_org,
            pk_group_org, pk_group_org, pkBusinessSum });
    // 受益人信息
    StringBuffer beneSql = new StringBuffer();
    beneSql
        .append(" select account_corp_no2 corp_no,ep.init_org pk_org,so.org_code,so.org_name,");
    beneSql.append(" '1' other_template_flag,");// 标记为受益人模板
    beneSql.append(" ep.name psn_name,idt.identity_code id_type,");
    beneSql.append(" ep.identity_no,");
    beneSql.append(" '1' bene_type,");// 默认为受益人
    beneSql.append(" bene.name bene_name,");
    // percent is scaled by 100, so a stored 0.25 comes out as 25.
    beneSql.append(" bene.percent*100 percent,");
    beneSql.append(" id.identity_code idcode,");
    beneSql.append(" bene.identity_no id_no,");
    beneSql.append(" bene.relation,");
    beneSql.append(" bene.gender");
    beneSql.append(" from eprk_beneficiary bene ");
    beneSql
        .append(" left join eprk_person ep on bene.pk_person = ep.pk_person");
    beneSql
        .append(" left join eprk_info_manage im on im.pk_info_manage = ep.pk_info_manage");
    beneSql
        .append(" left join sm_org so on ep.init_org = so.pk_org");
    beneSql
        .append(" left join eprk_identity_type idt on ep.pk_identity_type = idt.pk_identity_type");
    beneSql
        .append(" left join eprk_identity_type id on bene.pk_identity_type = id.pk_identity_type");
    beneSql
        .append(" left join eprk_corporation corp on so.pk_org = corp.pk_org");
    // pkBusinessSum is bound as a single value, so this in clause matches one key.
    beneSql.append(" where im.pk_business_sum in (?)");
    List beneList = getJdbcTemplate().queryForList(
        beneSql.toString(),
        new Object[]
        { pkBusinessSum });
    // Beneficiary rows are appended after all person rows in one list. Only beneficiary rows carry
    // other_template_flag, which is how the loop below tells them apart.
    personList.addAll(beneList);
    // file_name is org_name plus a sheet suffix: the person info suffix for person rows and the
    // beneficiary info suffix for flagged rows. A null org_name puts the text null in front.
    for (int i = 0; i < personList.size(); i++)
    {
      Map map_0 = (Map) personList.get(i);
      String sec_temp_flag = map_0.get("other_template_flag") == null ? null
          : (String) map_0.get("other_template_flag");
      String fileName = "";
      if (sec_temp_flag == null)
      {
        fileName = (String) map_0.get("org_name") + "_个人客户信息表";
      }
      else
      {
        fileName = (String) map_0.get("org_name") + "_受益人信息";
      }
      map_0.put("file_name", fileName);
    }
    Map returnMap = new HashMap();
    returnMap.put("listData", personList);
    return returnMap;
  }

  /**
   * Builds the subquery text for one reference slot: reference data rows whose reference is
   * assigned to field PK_DEFINE<seq> of the Person type in the given org. pk_group_org is not
   * inserted into the text; the text holds one placeholder that the caller must bind.
   */
  private String getTempSql(String pk_group_org, String seq)
  {
    StringBuffer sql = new StringBuffer();
    sql.append("  select a.*");
    sql.append("    from eprk_custom_refdata a");
    sql.append("    inner join eprk_custom_ref r");
    sql.append("      on a.pk_custom_ref = r.pk_custom_ref");
    sql.append("    inner join eprk_custom_field f");
    sql.append("      on f.pk_org = ? and");
    sql.append("         f.pk_businesstype = 'Person' and");
    sql.append("         f.field_name = 'PK_DEFINE" + seq + "' and");
    sql.append("         f.pk_custom_ref = r.pk_custom_ref");
    return sql.toString();
  }

}
