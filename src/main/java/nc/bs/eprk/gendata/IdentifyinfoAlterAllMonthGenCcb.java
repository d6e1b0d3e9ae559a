/*
 * Builds apply data for identity-change bills from account_corp_no. Detail rows for the given
 * business summary keys whose summary ts is after the start month are merged into one map per
 * person. Each map holds the pre-change values, the new values in alter_* fields and a "boolean"
 * flag. A per-person query then replaces corp_no with the new org's number from the latest
 * completed inner move before the month, or with the org's own number. The merged list is returned
 * as "listData" alongside the original basinfoMap as "paramMap".
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @description ：[ccb] 人力共享---个人关键数据变更审批
 */
public class IdentifyinfoAlterAllMonthGenCcb extends BaseBusinessBO implements GenDataInterface {

    @Override
    public Map createApplyData(String pkBusinessSum, Map basinfoMap) {

        Map keyMap = new HashMap();
        Map alterMap = null;
        String yearmonth = (String)basinfoMap.get("startMonth");
        // startMonth plus midnight is compared as a lower bound here (ebs.ts > ?) and as an upper
        // bound in the inner-move query (ebs.ts < ?).
        String ts=yearmonth + " 00:00:00";
        StringBuffer psnSql= new StringBuffer();
        psnSql.append("select ida.pk_org,");
        psnSql.append("       so.org_code,");
        psnSql.append("       so.org_name,ida.pk_person,ida.ts,");
        // A name-change row yields the pre-change name and any other row the bill's name before
        // the change (the stored name when the bill has none), which stays so once the person
        // holds the new values. identity_no below follows the same rule.
        psnSql.append("       case when idb.alter_item ='姓名' then idb.alter_pre  else nvl(ida.name_before, psn.name) end  as psn_name,");
        psnSql.append("       idt.identity_code id_type,");
        psnSql.append("       case when idb.alter_item ='证件号码' then idb.alter_pre  else nvl(ida.identity_no_before, psn.identity_no) end  as identity_no  ,");
        psnSql.append("       idb.alter_item,");
        psnSql.append("       idb.alter_sub,ec.account_corp_no,");
        psnSql.append("       corp.account_corp_no corp_no");
        psnSql.append("  from eprk_identifyinfo_alter ida");
        psnSql.append("  left join eprk_info_manage info");
        psnSql.append("    on info.pk_info_manage = ida.pk_info_manage");
        psnSql.append("  left join eprk_business_sum ebs");
        psnSql.append("    on info.pk_business_sum = ebs.pk_business_sum");
        psnSql.append("  left join eprk_identifyinfo_alter_b idb");
        psnSql.append("    on ida.pk_identifyinfo_alter = idb.pk_identifyinfo_alter");
        psnSql.append("  left join eprk_person psn");
        psnSql.append("    on ida.pk_person = psn.pk_person");
        psnSql.append("  left join sm_org so");
        psnSql.append("    on ida.pk_org = so.pk_org");
        psnSql.append("  left join eprk_identity_type idt");
        psnSql.append("    on psn.pk_identity_type = idt.pk_identity_type");
        psnSql.append("  left join eprk_corporation corp");
        psnSql.append("    on so.pk_org = corp.pk_org");//这里关联了两次法人表
        psnSql.append("  left join eprk_corporation ec");
        psnSql.append("    on so.pk_org = ec.pk_org");
        // splitKeys strips quotes and blanks, and placeholders emits one "?" per key; args lists
        // the keys first and ts last, matching the order of the markers in the where clause.
        List<String> pkList = splitKeys(pkBusinessSum);
        psnSql.append("  where info.pk_business_sum in (" + placeholders(pkList.size()) + ") and ebs.ts>?");
        // The serial order decides which row creates a person's map and which row writes each
        // alter_* value last.
        psnSql.append("  order by trunc(ida.serial_no)");
        List<Object> args = new ArrayList<Object>(pkList);
        args.add(ts);
        List personList = this.getJdbcTemplate().queryForList(psnSql.toString(), args.toArray());
        //同一组织、同一人员的多条变更明细合并为一条记录
        for (int i = 0; i < personList.size(); i++) {
            Map map = (Map) personList.get(i);
            // No separator between fields, and a null field appends "null". psn_name and
            // identity_no are the values before the change, so the rows of one bill merge.
            StringBuffer key = new StringBuffer();
            key.append((String) map.get("pk_org"));
            key.append((String) map.get("org_code"));
            key.append((String) map.get("org_name"));
            key.append((String) map.get("psn_name"));
            key.append((String) map.get("id_type"));
            key.append((String) map.get("identity_no"));
            // Only the first row of a key fills org, psn_name, identity_no, corp_no and pk_person;
            // later rows touch only the flag and alter_* values.
            if (keyMap.containsKey(key.toString())) {
                alterMap = (Map) keyMap.get(key.toString());
                String alterItem = (String) map.get("alter_item");
                // Any further row for a key makes the flag "true". The first row sets "boolean"
                // only for the three handled items.
                if(!"true".equals(alterMap.get("boolean"))){
                    //存在多项变更
                    alterMap.put("boolean", "true");
                }
                if ("姓名".equals(alterItem)) {
                    String alterSub = (String) map.get("alter_sub");
                    alterMap.put("alter_psn_name", alterSub);
                } else if ("证件类型".equals(alterItem)) {
                    String alterSub = (String) map.get("alter_sub");
                    alterMap.put("alter_id_type", alterSub);
                } else if ("证件号码".equals(alterItem)) {
                    String alterSub = (String) map.get("alter_sub");
                    alterMap.put("alter_identity_no", alterSub);
                }


            } else {
                alterMap = new HashMap();
                //加上pk_org,不然没有这个字段
                alterMap.put("pk_org", (String) map.get("pk_org"));
                alterMap.put("org_code", (String) map.get("org_code"));
                alterMap.put("org_name", (String) map.get("org_name"));
                alterMap.put("psn_name", (String) map.get("psn_name"));
                //证件号码为15或18位时证件类型为1，否则为2
                int len = ((String)map.get("identity_no")).length();
                if(len==15||len==18){
                    alterMap.put("id_type", "1");
                }else{
                    alterMap.put("id_type", "2");
                }

                alterMap.put("identity_no", (String) map.get("identity_no"));
                // Placeholder value; the inner-move loop below always replaces corp_no.
                alterMap.put("corp_no", (String) map.get("corp_no"));
                alterMap.put("pk_person", (String) map.get("pk_person"));


                // Defaults the new values to the current ones, so an item the bill does not change
                // reports its existing value; the branches below replace only the changed item.
                alterMap.put("alter_psn_name", (String) map.get("psn_name"));
                alterMap.put("alter_id_type", (String) map.get("id_type"));
                alterMap.put("alter_identity_no", (String) map.get("identity_no"));
                //需要再遍历一次才能获取变更的主体账套
                alterMap.put("account_corp_no", (String) map.get("account_corp_no"));

                String alterItem = (String) map.get("alter_item");
                // Sets the first-row flag: a name or number change gives "true" and a type-only
                // change gives "false"; an unhandled item leaves the flag absent.
                if ("姓名".equals(alterItem)) {
                    String alterSub = (String) map.get("alter_sub");
                    alterMap.put("alter_psn_name", alterSub);
                    alterMap.put("boolean", "true");
                } else if ("证件类型".equals(alterItem)) {
                    String alterSub = (String) map.get("alter_sub");
                    alterMap.put("alter_id_type", alterSub);
                    alterMap.put("boolean", "false");
                } else if ("证件号码".equals(alterItem)) {
                    String alterSub = (String) map.get("alter_sub");
                    alterMap.put("alter_identity_no", alterSub);
                    alterMap.put("boolean", "true");
                }
                keyMap.put(key.toString(), alterMap);
            }
        }

        List retList = new ArrayList();//这里是装map的list
        // Iteration follows HashMap order, not the serial_no order of the query.
        Iterator it = keyMap.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            Map valueMap = (Map) keyMap.get(key);
            retList.add(valueMap);
        }
        //有内部调动的人员取调动后的账套主体号
        Iterator iterator = retList.iterator();
        // Runs a separate query for each merged person.
        while (iterator.hasNext()) {
            Map identifyMap = (Map) iterator.next();
            String pk_person = (String) identifyMap.get("pk_person");
            StringBuffer identifySql = new StringBuffer();
            identifySql
                    .append(
                            "select ei.pk_inner_move, ei.pk_person,ec.account_corp_no old_corp_no,ec1.account_corp_no new_corp_no , ei.pk_old_org, ei.pk_new_org,ei.ts ")
                    .append("   from eprk_inner_move ei                                           ")
                    .append("   left join eprk_info_manage eim                                    ")
                    .append("     on eim.pk_info_manage = ei.pk_info_manage                       ")
                    .append("    left join eprk_business_sum ebs")
                    .append("    on eim.pk_business_sum = ebs.pk_business_sum")
                    .append("   left join eprk_corporation ec ")
                    .append("     on ec.pk_org = ei.pk_old_org    ")
                    .append("   left join eprk_corporation ec1      ")
                    .append("     on ec1.pk_org = ei.pk_new_org     ")
                    .append("  where eim.info_status = 4     ")
                    .append("    and ebs.ts < ?      ")
                    .append("    and eim.operate_org in        ")
                    .append("        (select pk_org from sm_org o where o.one_level_org = ?) ")
                    .append("    and ei.pk_person = ?  order by  ei.ts  desc                                         ");
            System.out.println(identifySql);
            // Binds, in order, ts as the cut-off for the move's summary, the group org from the
            // client environment for the one_level_org subquery, and the person key; only
            // info_status 4 moves within that group's orgs qualify.
            List innerMoveList = this.getJdbcTemplate().queryForList(identifySql.toString(),
                    new Object[] { ts, getClientENV().getValue(getClientENV().GROUP_ORG), pk_person });
            if (innerMoveList != null && innerMoveList.size() > 0) {
                // Descending ts makes this the latest move. new_corp_no is null if the new org
                // has no corporation row.
                Map innerMoveMap = (Map) innerMoveList.get(0);
                identifyMap.put("corp_no", innerMoveMap.get("new_corp_no"));
            }else{
                // Without a qualifying move, corp_no falls back to the account_corp_no saved from
                // the ec join on the bill's org.
                identifyMap.put("corp_no", identifyMap.get("account_corp_no"));
            }

        }

        // basinfoMap is returned as passed in, next to the merged list.
        Map returnMap = new HashMap();
        returnMap.put("paramMap", basinfoMap);
        returnMap.put("listData", retList);
        return returnMap;
    }

    /**
     * Splits on commas, trims each part, removes one pair of enclosing single quotes and skips
     * empty parts; "'a', b,''" yields [a, b], and null yields an empty list.
     */
    private static List<String> splitKeys(String keys) {
        List<String> result = new ArrayList<String>();
        if (keys == null) {
            return result;
        }
        for (String part : keys.split(",")) {
            String value = part.trim();
            if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
                value = value.substring(1, value.length() - 1);
            }
            if (value.length() > 0) {
                result.add(value);
            }
        }
        return result;
    }

    /**
     * Builds count comma-separated "?" markers, e.g. 2 gives "?,?"; a count of zero or less gives
     * "".
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append("?");
        }
        return sb.toString();
    }
}
