/*
 * Builds the export data for one business sum whose type, read from basinfoMap, is Keep or
 * KeepReturn. For Keep, person status rows and belong-proportion rows are fetched with the same
 * key, merged, and grouped through GenApplyDataBO first by pk_org and then by other_template_flag.
 * The first row of each Keep group is then stamped with a file name and the date. For KeepReturn,
 * only status rows are fetched and grouped by pk_org. The groups go back under listData, and any
 * other type leaves listData null.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

/**
 * Implements GenDataInterface, so createApplyData is its one entry point; the JDBC template and
 * getDate are inherited from BaseBusinessBO.
 */
public class ChangeStatusGenCcb extends BaseBusinessBO implements GenDataInterface {

    @Override
    public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
        StringBuffer sql = new StringBuffer();
        // A missing pk_business_type becomes an empty string, which matches neither branch, so the
        // method then returns a map whose listData is null.
        String pk_businesstype = (basinfoMap.get("pk_business_type") == null ? "" : basinfoMap.get("pk_business_type").toString());
        List [] lists = null;

        if("Keep".equals(pk_businesstype)){
            sql.append("select so.pk_org,");
            sql.append("       so.org_name,");
            sql.append("       ep.name psn_name,");
            // id_type is 1 when identity_no has 15 or 18 characters and 2 otherwise; a null number
            // also gives 2, because the length of null matches no WHEN arm, and a 16-character
            // number gives 2.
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
            // Filtering on bs drops rows whose info record or business sum is missing, so the left
            // joins to im and bs act as inner joins.
            sql.append(" where bs.pk_business_sum = ?");

            List personList = this.getJdbcTemplate().queryForList(sql.toString(),new Object[]{pkBusinessSum});

            StringBuffer belongSql = new StringBuffer();
            belongSql.append("select so.pk_org,");
            // This literal flag marks every belong row, while person rows have no such column; the
            // grouping below and the file-name switch use it to tell the two kinds apart.
            belongSql.append("       'ccb/belong_ccb' other_template_flag,");
            belongSql.append("       corp.account_corp_no corp_no,");
            belongSql.append("       so.org_code,");
            belongSql.append("       so.org_name,");
            belongSql.append("       ep.name psn_name,");
            belongSql.append("      case length(ep.identity_no) when 15 then 1 when  18 then 1 else 2 end as   id_type,");
            belongSql.append("       ep.identity_no id_no,");
            // belong_rate is scaled to a percentage, so a stored 0.25 is exported as 25.
            belongSql.append("       belong.belong_rate*100 rate");
            belongSql.append("  from eprk_belong_proportion belong");
            belongSql.append("  left join eprk_keep ek on belong.source_bill = ek.pk_keep");
            belongSql.append("  left join eprk_person ep on ek.pk_person = ep.pk_person");
            belongSql.append("  left join eprk_info_manage im on ek.pk_info_manage = im.pk_info_manage");
            belongSql.append("  left join sm_org so on ek.pk_org = so.pk_org");
            belongSql.append("  left join eprk_corporation corp on so.pk_org = corp.pk_org");
            belongSql.append("  left join eprk_identity_type idt on ep.pk_identity_type = idt.pk_identity_type");
            belongSql.append("  where im.pk_business_sum = ?");
            belongSql.append("  order by pk_org,psn_name,identity_code,identity_no");

            List belongList = this.getJdbcTemplate().queryForList(belongSql.toString(),new Object[]{pkBusinessSum});

           // Person rows come first and belong rows after them in one list, and the grouping by
           // other_template_flag below is what separates them again.
           personList.addAll(belongList);

           lists = GenApplyDataBO.partitionList(personList, "pk_org");

	    lists = GenApplyDataBO.partListByTemplet(lists, "pk_org","other_template_flag");

            for (int i= 0; i< lists.length; i++) {
              List list = lists[i];
              // Only the first row of each group carries the file metadata, and element 0 is read
              // without a check, so every group must hold at least one row.
              Map map0 = (Map) list.get(0);
              // Person rows have no other_template_flag key, so get returns null and they take the
              // status-sheet file name.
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
           // contr_status comes from the person: 0 maps to the first literal, and any other value,
           // or null, maps to the second.
           sql.append("       decode(ep.contr_status,0,'正常','暂停') contr_status");
           sql.append("  from eprk_keep_return ekr");
           sql.append("    left join eprk_info_manage im on im.pk_info_manage = ekr.pk_info_manage ");
           sql.append("    left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum ");
           sql.append("    left join eprk_person ep on ekr.pk_person = ep.pk_person");
           sql.append("    left join sm_org so on ekr.pk_org = so.pk_org ");
           sql.append("    left join eprk_identity_type it on it.pk_identity_type = ep.pk_identity_type");
           sql.append("    left join eprk_corporation corp on so.pk_org = corp.pk_org");
           sql.append(" where bs.pk_business_sum = ?");

            // KeepReturn reads status rows only, with no belong query, and its groups are given
            // file_name but never sys_date.
            List list = this.getJdbcTemplate().queryForList(sql.toString(),new Object[]{pkBusinessSum});
            lists = GenApplyDataBO.partitionList(list, "pk_org");
            for (int i= 0; i< lists.length; i++) {
              List list1 = lists[i];
              Map map0 = (Map) list1.get(0);
              String fileName = (String) map0.get("org_name") + "_员工状态调整信息表";
              map0.put("file_name", fileName);
            }
        }

        Map returnMap = new HashMap();
        returnMap.put("listData", lists);
        return returnMap;
    }

}
