/*
 * Builds the data for the keep-account contribution application. One query adds up each person's
 * contribution cash from the contribution list for the given business sum and business type
 * KeepContr, splitting it into an org part and a person part. The rows go to
 * GenApplyDataBO.partitionList keyed on pk_org. The first row of every resulting list then gets a
 * file_name built from its org name. The lists are returned under listData, with the caller's
 * basinfoMap under paramMap.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

public class KeepContrGenBocom extends BaseBusinessBO implements GenDataInterface {
    public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
        StringBuffer sql = new StringBuffer();
        sql.append("select c.pk_person,c.plan_code,c.org_name,sum(c.org_contr) org_contr,sum(person_contr) person_contr,c.pk_org  from ");
        sql.append(" (select p.pk_person,                                                             ");
        sql.append("        p.plan_code,                                                              ");
        sql.append("        so.org_name,so.pk_org,                                                    ");
        sql.append("        ea.code,                                                                  ");
        // Account codes starting with 2 count as org contribution and codes starting with 3 count
        // as person contribution. For example, a row with code 201 and cash 50 adds 50 to
        // org_contr and 0 to person_contr. A code starting with any other digit adds to neither
        // sum.
        sql.append("        (case when ea.code like '2%' then ecl.cash else 0 end) org_contr,         ");
        sql.append("        (case when ea.code like '3%' then ecl.cash else 0 end) person_contr       ");
        sql.append("   from eprk_contr_list ecl                                                       ");
        sql.append("   left join eprk_info_manage info                                                ");
        sql.append("     on info.pk_info_manage = ecl.pk_info_manage                                  ");
        sql.append("   left join eprk_person p                                                        ");
        sql.append("     on p.pk_person = ecl.pk_person                                               ");
        sql.append("   left join sm_org so                                                            ");
        sql.append("     on so.pk_org = ecl.pk_org                                                      ");
        sql.append("   left join eprk_accounttype ea                                                  ");
        sql.append("     on ea.pk_accounttype = ecl.pk_accounttype                                    ");
        // Because of the where filter on info, the left join to it acts as an inner match: list
        // rows with no info record are dropped.
        sql.append("  where info.pk_business_sum = ? and info.pk_businesstype='KeepContr') c                          ");
        // The outer sums add up all of a person's rows within the same plan code and org, so each
        // person, plan and org combination gives one row.
        sql.append("  group by c.pk_person,c.plan_code,c.org_name,c.pk_org                            ");
        List<Map<String,Object>> personList=getJdbcTemplate().queryForList(sql.toString(),new Object[]{pkBusinessSum});
        List<Map<String,Object>>[] lists = GenApplyDataBO.partitionList(personList,"pk_org");
        for (int i=0;i<lists.length;i++){
            Map<String,Object> map0 = lists[i].get(0);
            // The name is the org name plus a fixed suffix; a null org_name puts the text null in
            // front.
            String fileName = (String)map0.get("org_name") +"_保留账户缴费申请明细";
            map0.put("file_name",fileName);
        }
        Map<String, Object> returnMap = new HashMap<String, Object>();
        returnMap.put("listData", lists);
        returnMap.put("paramMap", basinfoMap);
        return returnMap;
    }
}
