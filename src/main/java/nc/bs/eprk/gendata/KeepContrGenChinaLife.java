/*
 * Loads the contribution rows for one business sum and returns them as a flat list under listData,
 * with the caller's basinfoMap under paramMap. The rows are summed per org, person, plan code,
 * account code, corporation account and apply number. A single query does all the work; no
 * partitioning or file naming happens here.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeepContrGenChinaLife extends BaseBusinessBO implements GenDataInterface {
    public Map createApplyData(String pk_business_sum, Map basinfoMap) {
        // The inner query uses plain joins, so a list row is kept only when its person, account
        // type, info record, business sum and a corporation row for its org all exist. Each
        // corporation row of the org forms its own group. Cash is summed per group: two rows of
        // 100 and 50 for the same person and account code give one row with cash 150. sm_org is
        // left-joined afterwards, so org_code and org_name may be null, and rownum numbers the
        // result rows from 1.
        String sql = "select rownum,                                            c.business_apply_no,                                           c.pk_org,                                                      c.name,                                                        c.plan_code,                                                   c.identity_no,                                                   c.code,                                                        c.cash,                                                        c.corp_no,                                                     so.org_code,                                                   so.org_name                                               from (select ebs.business_apply_no,                                         cl.pk_org,                                                     ep.name,                                                       ep.plan_code,                                                  ep.identity_no,                                                  a.code,                                                        ec.account_corp_no corp_no,                                    sum(cl.cash) cash                                         from eprk_contr_list   cl,                                          eprk_person       ep,                                          eprk_accounttype  a,                                           eprk_info_manage  info,                                        eprk_corporation  ec,                                          eprk_business_sum ebs                                    where cl.pk_person = ep.pk_person                                and cl.pk_accounttype = a.pk_accounttype                       and cl.pk_info_manage = info.pk_info_manage                    and info.pk_business_sum = ebs.pk_business_sum                 and ec.pk_org = cl.pk_org                                      and info.pk_business_sum = ?                                 group by cl.pk_org,                                                     ep.plan_code,                                                  a.code,                                                        ep.name,                                                       ebs.business_apply_no,ec.account_corp_no,ep.identity_no) c    left join sm_org so                                              on c.pk_org = so.pk_org                                    ";
        // The business sum key is bound as the only parameter, and each result row comes back as a
        // map from column name to value.
        List<Map<String, Object>> list = getJdbcTemplate().queryForList(sql, new Object[]{pk_business_sum});
        Map<String,Object> returnMap= new HashMap<String, Object>();
        returnMap.put("paramMap",basinfoMap);
        returnMap.put("listData",list);
        return returnMap;
    }
}
