/*
 * Builds the person-keep file data for one business sum. Each keep record is joined to its person,
 * identity type, org and one plan name, and every row is marked with the fixed status 离职. The rows
 * go to GenApplyDataBO.partitionList keyed on pk_org. The first row of each resulting list
 * receives a file_name made of the org name, a fixed label and business_apply_no taken from
 * basinfoMap. The returned map carries only listData; basinfoMap is not added as paramMap.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

public class KeepCsg extends BaseBusinessBO implements GenDataInterface {
    public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
        StringBuffer keepSql = new StringBuffer();
        // A null vest_prop is reported as 100. The plan is joined through the person org's
        // one_level_org, taking one plan name per org so each person appears once.
        keepSql.append("select psn.pk_person,         psn.pk_org,       so.org_name,       ep.name plan_name,       psn.name,       idt.identity_name,                                                                                                 psn.identity_no,                                                                                          '离职' person_status,        keep.operate_date,        nvl( keep.vest_prop,100) vest_prop      from eprk_keep keep left join eprk_info_manage info on info.pk_info_manage=keep.pk_info_manage            left join eprk_person psn on psn.pk_person=keep.pk_person                                                        left join eprk_identity_type idt on psn.pk_identity_type=idt.pk_identity_type                             left join sm_org so on psn.pk_org = so.pk_org                             left join (select pk_org, max(name) name from eprk_plan group by pk_org) ep on ep.pk_org = so.one_level_org    where info.pk_business_sum =?                                                                         ");
        // The where clause on info drops keep rows without an info record, even though the join to
        // it is a left join.
        List<Map<String, Object>> personList = getJdbcTemplate().queryForList(keepSql.toString(), new Object[]{pkBusinessSum});
        List<Map<String, Object>>[] lists = GenApplyDataBO.partitionList(personList, "pk_org");
        for (int i = 0; i < lists.length; i++) {
            List<Map<String, Object>> l = lists[i];
            Map<String, Object> map0 = lists[i].get(0);
            // For org A and apply number 001 the name is A_人员保留_001; a missing apply number puts
            // the text null at the end.
            String fileName = (String) map0.get("ORG_NAME") + "_人员保留_" + basinfoMap.get("business_apply_no");
            map0.put("file_name", fileName);
        }
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("listData", lists);
        return paramMap;
    }
}
