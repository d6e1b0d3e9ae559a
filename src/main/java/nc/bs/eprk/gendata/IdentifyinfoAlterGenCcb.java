/*
 * Builds the data for a personal identification change form from the alteration detail rows under
 * one business sum. Rows are folded into one map per person, keyed by org and identity. Each map
 * starts from prior values and then takes the substitute of each altered item. The base ID type is
 * derived from the number's length. The folded list is split by GenApplyDataBO.partitionList on
 * "pk_org", and the first entry of each group gets a file name. The groups are returned as
 * "listData" beside the caller's basinfoMap as "paramMap".
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

public class IdentifyinfoAlterGenCcb extends BaseBusinessBO implements GenDataInterface {
    @Override
    public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
        // LinkedHashMap keeps keys in first-seen order, so entries follow the query's order by
        // trunc(serial_no).
        Map<String, Map<String, String>> keyMap = new LinkedHashMap<String, Map<String,String>>();
        Map<String, String> alterMap = null;
        StringBuffer psnSql = new StringBuffer();
        psnSql.append("select ida.pk_org,");
        psnSql.append("       so.org_code,");
        psnSql.append("       so.org_name,");
        // On a row that alters the name item, psn_name holds the prior value from alter_pre;
        // identity_no below does the same for the ID number item.
        psnSql.append("       case when idb.alter_item ='姓名' then idb.alter_pre  else psn.name end  as psn_name,");
        psnSql.append("       idt.identity_code id_type,");
        psnSql.append("       case when idb.alter_item ='证件号码' then idb.alter_pre  else psn.identity_no end  as identity_no  ,");
        psnSql.append("       idb.alter_item,");
        psnSql.append("       idb.alter_sub,");
        psnSql.append("       corp.account_corp_no corp_no");
        psnSql.append("  from eprk_identifyinfo_alter ida");
        psnSql.append("  left join eprk_info_manage info");
        psnSql.append("    on info.pk_info_manage = ida.pk_info_manage");
        psnSql.append("  left join eprk_identifyinfo_alter_b idb");
        psnSql.append("    on ida.pk_identifyinfo_alter = idb.pk_identifyinfo_alter");
        psnSql.append("  left join eprk_person psn");
        psnSql.append("    on ida.pk_person = psn.pk_person");
        psnSql.append("  left join sm_org so");
        psnSql.append("    on ida.pk_org = so.pk_org");
        psnSql.append("  left join eprk_identity_type idt");
        psnSql.append("    on psn.pk_identity_type = idt.pk_identity_type");
        psnSql.append("  left join eprk_corporation corp");
        psnSql.append("    on so.pk_org = corp.pk_org");
        // All joins are left joins, so most columns may be null, but this condition on info still
        // drops alterations with no matching info row.
        psnSql.append("  where info.pk_business_sum = ?");
        psnSql.append("  order by trunc(ida.serial_no)");
        List<Map<String, Object>> personList = this.getJdbcTemplate().queryForList(psnSql.toString(), new Object[]{pkBusinessSum});

        for(int i=0;i<personList.size();i++) {
            Map<String, Object> map = personList.get(i);
            // The key concatenates six columns, and a null adds the text "null". Since psn_name
            // and identity_no may come from alter_pre, rows of one alteration merge only where
            // those values agree.
            StringBuffer key = new StringBuffer();
            key.append((String)map.get("pk_org"));
            key.append((String)map.get("org_code"));
            key.append((String)map.get("org_name"));
            key.append((String)map.get("psn_name"));
            key.append((String)map.get("id_type"));
            key.append((String)map.get("identity_no"));
            if(keyMap.containsKey(key.toString())) {
                alterMap = keyMap.get(key.toString());
                String alterItem = (String)map.get("alter_item");
                // Any repeat row for the key sets "boolean" to "true", whichever item it alters.
                if(!"true".equals(alterMap.get("boolean"))) {
                    alterMap.put("boolean", "true");
                }
                if("姓名".equals(alterItem)) {
                    String alterSub = (String)map.get("alter_sub");
                    alterMap.put("alter_psn_name", alterSub);
                } else if("证件类型".equals(alterItem)) {
                    String alterSub = (String)map.get("alter_sub");
                    alterMap.put("alter_id_type", alterSub);
                } else if("证件号码".equals(alterItem)) {
                    String alterSub = (String)map.get("alter_sub");
                    alterMap.put("alter_identity_no", alterSub);
                }
            } else {
                alterMap = new HashMap<String, String>();
                alterMap.put("pk_org", (String)map.get("pk_org"));
                alterMap.put("org_code", (String)map.get("org_code"));
                alterMap.put("org_name", (String)map.get("org_name"));
                alterMap.put("psn_name", (String)map.get("psn_name"));
                // The length decides id_type. An 18- or 15-character number gives "1", and any
                // other length, such as 10, gives "2".
                int len = ((String) map.get("identity_no")).length();
                if(15 == len || 18 == len) {
                    alterMap.put("id_type", "1");
                } else {
                    alterMap.put("id_type", "2");
                }
                alterMap.put("identity_no", (String)map.get("identity_no"));
                alterMap.put("corp_no", (String)map.get("corp_no"));
                alterMap.put("alter_psn_name", (String)map.get("psn_name"));
                // alter_id_type keeps the query's identity code while id_type is derived, so the
                // two can differ even when the ID type is not altered.
                alterMap.put("alter_id_type", (String)map.get("id_type"));
                alterMap.put("alter_identity_no", (String)map.get("identity_no"));
                // A first row whose item matches none of the three labels leaves "boolean" unset
                // for now.
                String alterItem = (String)map.get("alter_item");
                if("姓名".equals(alterItem)) {
                    String alterSub = (String)map.get("alter_sub");
                    alterMap.put("alter_psn_name", alterSub);
                    alterMap.put("boolean", "true");
                } else if("证件类型".equals(alterItem)) {
                    String alterSub = (String)map.get("alter_sub");
                    alterMap.put("alter_id_type", alterSub);
                    // Only a first row that alters the ID type alone starts as "false".
                    alterMap.put("boolean", "false");
                } else if("证件号码".equals(alterItem)) {
                    String alterSub = (String)map.get("alter_sub");
                    alterMap.put("alter_identity_no", alterSub);
                    alterMap.put("boolean", "true");
                }
                keyMap.put(key.toString(), alterMap);
            }
        }

        List<Map<String, String>> retList = new ArrayList<Map<String,String>>();
        for (Iterator it = keyMap.keySet().iterator(); it.hasNext();) {
            String key = (String) it.next();
            Map<String,String> valueMap = keyMap.get(key);
            retList.add(valueMap);
        }

        // Each group is read with get(0) below, so no group may be empty.
        List<Map<String, String>>[] lists = GenApplyDataBO.partitionList(retList,"pk_org");

        for(int i = 0; i < lists.length; i++) {
            // Only the first entry of each group carries file_name, built from that entry's org
            // name plus a fixed suffix.
            Map<String, String> map = lists[i].get(0);
            String fileName = map.get("org_name") + "_个人识别信息变更表";
            map.put("file_name", fileName);
        }

        Map<String, Object> returnMap = new HashMap<String, Object>();
        returnMap.put("paramMap", basinfoMap);
        returnMap.put("listData", lists);

        return returnMap;
    }

}
