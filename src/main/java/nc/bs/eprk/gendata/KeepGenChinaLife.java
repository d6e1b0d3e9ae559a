/*
 * Builds the China Life keep sheet. One query loads every keep record of the business sum with its
 * person, org, apply number and a text label for contr_mode. A second query, keyed on pk_keep,
 * then reads each record's belong proportions. Depending on how many proportion rows a record has
 * and whether their rates agree, the row gets either a single belong_rate or a per-account text in
 * account_belong. All rows are returned in query order as one list under listData, with basinfoMap
 * under paramMap.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeepGenChinaLife extends BaseBusinessBO implements GenDataInterface {
    public Map createApplyData(String pk_business_sum, Map basinfoMap) {
        // contr_mode codes 01 to 04 become 代缴, 内扣, 其他 and 依照合同; other codes get the final default.
        // The where clause on info keeps only keep records whose info record belongs to the
        // business sum.
        String sql = "select rownum, ebs.business_apply_no,                                            k.pk_person,                                              p.plan_code,                                              p.name,                                                   p.identity_no,                                            k.pk_keep,                                                k.memo,                                                   k.vest_mode,                                              p.pk_org,                                                 so.org_code,                                              so.org_name,                                              decode(k.contr_mode,                                             '01',                                                     '代缴',                                                   '02',                                                     '内扣',                                                   '03',                                                     '其他',                                                   '04',                                                     '依照合同',                                               '') contr_mode                       from eprk_keep k                                          left join eprk_person p                                     on p.pk_person = k.pk_person                            left join eprk_info_manage info                             on info.pk_info_manage = k.pk_info_manage               left join sm_org so                                         on so.pk_org = k.pk_org                                 left join eprk_business_sum ebs                             on ebs.pk_business_sum = info.pk_business_sum          where info.pk_business_sum = ?                   ";
        List<Map<String, Object>> list = getJdbcTemplate().queryForList(sql, new Object[]{pk_business_sum});
        List<Map<String, Object>> showList = new ArrayList<Map<String, Object>>();
        // One proportion query runs per keep row, so a sum with 200 keep records issues 201
        // queries in all.
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> personMap = list.get(i);
            String pk_keep = (String) personMap.get("pk_keep");
            StringBuffer vestSql = new StringBuffer();

            vestSql.append("  select acc.code, bp.belong_rate ");
            vestSql.append("  from eprk_belong_proportion bp, eprk_accounttype acc ");
            vestSql.append("  where bp.pk_accounttype = acc.pk_accounttype and ");
            vestSql.append("        bp.source_bill = ? ");
            List<Map<String, Object>> vestList = getJdbcTemplate().queryForList(vestSql.toString(), new Object[]{pk_keep});
            // With no proportion rows, contr_mode is cleared and no rate is set.
            if (vestList == null || vestList.size() == 0) {
                personMap.put("contr_mode", null);
            } else {
                if (vestList.size() != 1) {
                    Map<String, Object> accMap = new HashMap<String, Object>();
                    StringBuffer splitAcc = new StringBuffer();
                    // Builds code:rate pairs joined by semicolons; for example, accounts 200 at
                    // 0.5 and 300 at 1 give 200:0.5;300:1.
                    for (int k=0;k<vestList.size();k++) {
                        accMap =  vestList.get(k);
                        splitAcc.append(accMap.get("code"));
                        splitAcc.append(":");
                        splitAcc.append(accMap.get("belong_rate"));
                        if (k != vestList.size()-1){
                            splitAcc.append(";");
                        }
                    }
                    // The first rate is the reference, and the loop stops at the first later rate
                    // that differs from it. Two nulls count as equal, and compareTo makes 1.0 and
                    // 1.00 match.
                    BigDecimal vestPercent = (BigDecimal)vestList.get(0).get("belong_rate");
                    boolean flag = false;
                    for(int j=1;j<vestList.size();j++){
                        Map<String,Object> vestMap = vestList.get(j);
                        BigDecimal vtPercent = (BigDecimal)vestMap.get("belong_rate");
                        if (vestPercent == null ? vtPercent != null : (vtPercent == null || vestPercent.compareTo(vtPercent) != 0)) {
                          flag = true;
                          break;
                        }
                    }
                    // Differing rates leave belong_rate null and put the per-account text, as a
                    // StringBuffer, in account_belong.
                    if(flag) {
                        personMap.put("belong_rate", null);
                        personMap.put("memo", personMap.get("contr_mode"));
                        personMap.put("contr_mode", personMap.get("memo"));
                        personMap.put("account_belong", splitAcc);
                    } else {
                        // Equal rates collapse to the shared rate, and account_belong is cleared.
                        personMap.put("belong_rate", vestPercent);
                        personMap.put("contr_mode", personMap.get("contr_mode"));
                        personMap.put("memo", personMap.get("contr_mode"));
                        personMap.put("account_belong", null);
                    }
                }else {
                    // A single proportion row supplies its rate directly; account_belong is not
                    // set in this branch.
                    BigDecimal vestPercent = (BigDecimal)vestList.get(0).get("belong_rate");
                    personMap.put("belong_rate",vestPercent);
                    personMap.put("contr_mode",personMap.get("contr_mode"));
                    personMap.put("memo",personMap.get("contr_mode"));
                }

            }
            // The row map from the query is updated in place and then added, so showList holds the
            // same map objects as list.
            showList.add(personMap);
        }
        Map<String, Object> returnMap = new HashMap<String, Object>();
        returnMap.put("paramMap", basinfoMap);
        returnMap.put("listData", showList);
        return returnMap;
    }
}
