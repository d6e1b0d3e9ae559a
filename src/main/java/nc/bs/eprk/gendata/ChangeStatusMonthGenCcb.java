/*
 * Produces Keep or KeepReturn export data for a comma-separated set of business sums. It combines
 * the IN-list binding built by splitKeys and placeholders with the grouping used for a single sum.
 * In the Keep branch, person status rows and belong rows are fetched with the same bind values,
 * merged and grouped through GenApplyDataBO, and the first row of each group receives file_name
 * and sys_date. KeepReturn rows skip grouping and come back as one flat list, so listData holds a
 * List for KeepReturn and an array of Lists for Keep.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

/**
 * Monthly variant that takes several business sums. Keep rows are grouped by org and then by
 * template flag, so each group holds one org's rows.
 */
public class ChangeStatusMonthGenCcb extends BaseBusinessBO implements GenDataInterface {

    @Override
    public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
        StringBuffer sql = new StringBuffer();
        // An absent pk_business_type reads as an empty string and falls through both branches,
        // leaving listData null.
        String pk_businesstype = (basinfoMap.get("pk_business_type") == null ? "" : basinfoMap.get("pk_business_type").toString());
        List[] lists = null;
        // sumPlaceholders always holds as many ? marks as sumKeys has entries, and the
        // queryForList calls below depend on that match.
        Object[] sumKeys = splitKeys(pkBusinessSum);
        String sumPlaceholders = placeholders(sumKeys.length);

        if("Keep".equals(pk_businesstype)){
            sql.append("select so.pk_org,");
            sql.append("       so.org_name,");
            sql.append("       ep.name psn_name,");
            // Identity numbers of length 15 or 18 give id_type 1; any other length, or a null
            // number, gives 2.
            sql.append("       case length(ep.identity_no) when 15 then 1 when  18 then 1 else 2 end as   id_type,");
            sql.append("       ep.identity_no,");
            sql.append("       corp.account_corp_no corp_no,");
            sql.append("       '离职' personStatus,");
            sql.append("       '保留' account_status,");
            sql.append("       '投资' investStatus,");
            sql.append("       '暂停' contr_status");
            sql.append("  from eprk_keep ek ");
            sql.append("    left join eprk_info_manage im on im.pk_info_manage = ek.pk_info_manage ");
            sql.append("    left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum ");
            sql.append("    left join eprk_person ep on ek.pk_person = ep.pk_person");
            sql.append("    left join sm_org so on ek.pk_org = so.pk_org ");
            sql.append("    left join eprk_identity_type it on it.pk_identity_type = ep.pk_identity_type");
            sql.append("    left join eprk_corporation corp on so.pk_org = corp.pk_org");
            // The filter on bs discards rows whose info record or business sum is missing, so
            // these left joins behave like inner joins for bs.
            sql.append(" where bs.pk_business_sum in ("+sumPlaceholders+")");

            List personList = this.getJdbcTemplate().queryForList(sql.toString(), sumKeys);

            StringBuffer belongSql = new StringBuffer();
            belongSql.append("select so.pk_org,");
            // Every belong row carries this flag literal, while status rows have no such column;
            // the grouping and the file-name branch depend on this difference.
            belongSql.append("       'ccb/belong_ccb' other_template_flag,");
            belongSql.append("       corp.account_corp_no corp_no,");
            belongSql.append("       so.org_code,");
            belongSql.append("       so.org_name,");
            belongSql.append("       ep.name psn_name,");
            belongSql.append("      case length(ep.identity_no) when 15 then 1 when  18 then 1 else 2 end as   id_type,");
            belongSql.append("       ep.identity_no id_no,");
            // A belong_rate of 0.4 is exported as 40.
            belongSql.append("       belong.belong_rate*100 rate");
            belongSql.append("  from eprk_belong_proportion belong");
            belongSql.append("  left join eprk_keep ek on belong.source_bill = ek.pk_keep");
            belongSql.append("  left join eprk_person ep on ek.pk_person = ep.pk_person");
            belongSql.append("  left join eprk_info_manage im on ek.pk_info_manage = im.pk_info_manage");
            belongSql.append("  left join sm_org so on ek.pk_org = so.pk_org");
            belongSql.append("  left join eprk_corporation corp on so.pk_org = corp.pk_org");
            belongSql.append("  left join eprk_identity_type idt on ep.pk_identity_type = idt.pk_identity_type");
            belongSql.append("  where im.pk_business_sum in ("+sumPlaceholders+")");
            belongSql.append("  order by pk_org,psn_name,identity_code,identity_no");

            // Both queries bind the same sumKeys array, which works because their IN clauses share
            // one placeholder string.
            List belongList = this.getJdbcTemplate().queryForList(belongSql.toString(), sumKeys);

           personList.addAll(belongList);

           // The grouping is keyed on pk_org and then other_template_flag, as in ChangeStatusGenCcb,
           // so each group holds one org's person rows or belong rows. The file title takes the
           // org_name of each group's first row.
           lists = GenApplyDataBO.partListByTemplet(GenApplyDataBO.partitionList(personList, "pk_org"), "pk_org", "other_template_flag");

            for (int i= 0; i< lists.length; i++) {
              List list = lists[i];
              // Element 0 is read without a check, so each group must be non-empty; only this
              // first row gets the file metadata.
              Map map0 = (Map) list.get(0);
              // Status rows have no other_template_flag key, so they get null here and take the
              // status-sheet name.
              String sec_temp_flag = map0.get("other_template_flag") == null ? null : (String)map0.get("other_template_flag");

            String fileName = "";
            if(sec_temp_flag == null) {
                fileName = (String) map0.get("org_name") + "_员工状态调整信息表";
            }else if("ccb/belong_ccb".equals(sec_temp_flag)) {
                fileName = (String) map0.get("org_name") + "_员工归属设置";
                map0.put("no_belong_mode", "1");//按人数
                map0.put("belong_mode", "0");//按比例

            }
            map0.put("file_name", fileName);
            // sys_date is set only in the Keep branch; KeepReturn rows never receive it.
            map0.put("sys_date", this.getDate());

          }
        }else if("KeepReturn".equals(pk_businesstype)){
           sql.append("select so.pk_org,");
           sql.append("       so.org_name,");
           sql.append("       ep.name psn_name,");
           sql.append("      case length(ep.identity_no) when 15 then 1 when  18 then 1 else 2 end as   id_type,");
           sql.append("       ep.identity_no,");
           sql.append("       corp.account_corp_no corp_no,");
           sql.append("       '正常' personStatus,");
           sql.append("       '正常' account_status,");
           sql.append("       '投资' investStatus,");
           // contr_status follows the person: 0 gives the first literal, and any other value, or
           // null, gives the second.
           sql.append("       decode(ep.contr_status,0,'正常','暂停') contr_status");
           sql.append("  from eprk_keep_return ekr");
           sql.append("    left join eprk_info_manage im on im.pk_info_manage = ekr.pk_info_manage ");
           sql.append("    left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum ");
           sql.append("    left join eprk_person ep on ekr.pk_person = ep.pk_person");
           sql.append("    left join sm_org so on ekr.pk_org = so.pk_org ");
           sql.append("    left join eprk_identity_type it on it.pk_identity_type = ep.pk_identity_type");
           sql.append("    left join eprk_corporation corp on so.pk_org = corp.pk_org");
           sql.append(" where bs.pk_business_sum in ("+sumPlaceholders+")");

            // Unlike ChangeStatusGenCcb, this KeepReturn branch neither groups rows by org nor
            // adds file_name.
            List list = this.getJdbcTemplate().queryForList(sql.toString(), sumKeys);
            Map returnMap = new HashMap();
            returnMap.put("listData", list);
            return returnMap;
        }

        Map returnMap = new HashMap();
        returnMap.put("listData", lists);
        return returnMap;
    }

    /**
     * Turns the key string into bind values. Parts split on commas are trimmed, and a part wrapped
     * in single quotes loses them, with each doubled quote reduced to one: "'k1','k''2'" gives k1
     * and k'2. A null string yields one null value, binding in (?) to null, which matches no row.
     */
    private static Object[] splitKeys(String keys) {
        if (keys == null) {
            return new Object[] {null};
        }
        String[] parts = keys.split(",");
        Object[] values = new Object[parts.length];
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            // Requiring at least two characters keeps a lone quote from reaching substring(1, 0),
            // which would throw.
            if (part.length() >= 2 && part.startsWith("'") && part.endsWith("'")) {
                part = part.substring(1, part.length() - 1).replace("''", "'");
            }
            values[i] = part;
        }
        return values;
    }

    /**
     * Builds count question marks separated by commas, for example ?,? for 2, with no comma before
     * the first.
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append('?');
        }
        return sb.toString();
    }

}
