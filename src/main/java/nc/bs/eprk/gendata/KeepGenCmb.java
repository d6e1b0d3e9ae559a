/*
 * Loads the CMB keep sheet for one business sum: each keep record with its person, org, identity
 * code and belong rate, sorted by org, name and identity number. The rows are passed to
 * GenApplyDataBO.partitionList keyed on pk_org and returned under listData, with basinfoMap under
 * paramMap; no file names are set here.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

public class KeepGenCmb extends BaseBusinessBO implements GenDataInterface {
    public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
        StringBuffer psnSql = new StringBuffer();
        psnSql.append("select p.pk_org,");
        psnSql.append("       so.org_code,");
        psnSql.append("       so.org_name,");
        psnSql.append("       p.name,");
        psnSql.append("       idt.identity_code id_type,");
        // For persons of one specific identity type key, the identity number is upper-cased; other
        // numbers pass through as stored.
        psnSql.append("       case p.pk_identity_type when '0001AA1000000000IK7N' then upper(p.identity_no) else p.identity_no end  as identity_no,");
        psnSql.append("       ebp.belong_rate");
        psnSql.append("  from eprk_keep k");
        psnSql.append("  left join eprk_person p on k.pk_person=p.pk_person");
        psnSql.append("  left join sm_org so on k.pk_org = so.pk_org");
        psnSql.append("  left join eprk_identity_type idt on p.pk_identity_type = idt.pk_identity_type");
        // The proportions of this keep bill (source_bill), one row per proportion record.
        psnSql.append("  left join eprk_belong_proportion ebp on k.pk_keep = ebp.source_bill");
        psnSql.append("  left join eprk_info_manage info on info.pk_info_manage = k.pk_info_manage");
        // The filter on info makes its left join act as an inner match, dropping keep records
        // without an info record.
        psnSql.append("  where info.pk_business_sum=?");
        // Sorting by pk_org first places each org's rows together before they are partitioned on
        // pk_org.
        psnSql.append("  order by pk_org,name,identity_no");
        List<Map<String, Object>> personList = getJdbcTemplate().queryForList(psnSql.toString(), new Object[]{pkBusinessSum});
        List<Map<String, Object>>[] allLists = GenApplyDataBO.partitionList(personList, "pk_org");
        Map<String, Object> returnMap = new HashMap<String, Object>();
        returnMap.put("listData", allLists);
        returnMap.put("paramMap", basinfoMap);
        return returnMap;
    }
}
