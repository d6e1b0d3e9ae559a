/*
 * Builds the return-to-plan file data for persons in the keep-return table of one business sum,
 * each joined to identity type, org and one plan name. The rows go to GenApplyDataBO.partitionList
 * keyed on pk_org. The first row of each resulting list gets a file_name made of ORG_NAME, a fixed
 * label and business_apply_no from basinfoMap. The returned map holds only listData, without
 * paramMap.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

public class KeepReturnCsg extends BaseBusinessBO implements GenDataInterface {
    public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
        StringBuffer sql = new StringBuffer();
        // Both status columns are constant text for every row. The plan comes from the person
        // org's one_level_org, one plan name per org, so each person appears once.
        sql.append("select psn.pk_person,         psn.pk_org,       so.org_name,       ep.name plan_name,       psn.name,       idt.identity_name,                                                                                                 psn.identity_no,                                                                                          trim('正常') person_status,       trim('正常') account_status     from eprk_keep_return kr left join eprk_info_manage info on info.pk_info_manage=kr.pk_info_manage            left join eprk_person psn on psn.pk_person=kr.pk_person                                                        left join eprk_identity_type idt on psn.pk_identity_type=idt.pk_identity_type                             left join sm_org so on psn.pk_org = so.pk_org                             left join (select pk_org, max(name) name from eprk_plan group by pk_org) ep on ep.pk_org = so.one_level_org    where info.pk_business_sum =?                                                                         ");
        // The info filter in the where clause drops keep-return rows that have no info record.
        List<Map<String, Object>> personList = getJdbcTemplate().queryForList(sql.toString(), new Object[]{pkBusinessSum});
        List<Map<String, Object>>[] lists = GenApplyDataBO.partitionList(personList, "pk_org");
        for (int i = 0; i < lists.length; i++) {
            List<Map<String, Object>> l = lists[i];
            Map<String, Object> map0 = lists[i].get(0);
            // For org A and apply number 001 the name is A_保留人员回原计划_001; a missing apply number
            // puts the text null at the end.
            String fileName = (String) map0.get("ORG_NAME") + "_保留人员回原计划_" + basinfoMap.get("business_apply_no");
            map0.put("file_name", fileName);
        }
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("listData", lists);
        return paramMap;
    }
}
