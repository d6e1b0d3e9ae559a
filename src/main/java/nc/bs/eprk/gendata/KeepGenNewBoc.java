/*
 * Builds the new BOC keep transfer data for one business sum: one row per person, with the fixed
 * transfer reason 5 and type 2. The rows are returned under listData, with basinfoMap under
 * paramMap. When rows exist, the first one also gets a file_name built from the sum serial number,
 * the belong type and a value from SequenceUtils.
 */
package nc.bs.eprk.gendata;

import gbu.bs.eprk.SequenceUtils;
import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeepGenNewBoc extends BaseBusinessBO implements GenDataInterface {
    @Override
    public Map createApplyData(String pk_business_sum, Map basinfoMap) {
        // rown = 1 keeps a single row per person, even when a person has several keep or
        // proportion rows joined in. The where filter on ebs drops keep records whose info or
        // business sum record is missing.
        String outInfo = " select * from (select rownum,so.pk_org,so.org_name, eps.name,eit.identity_code id_type,eps.plan_code,eps.identity_no,ec.account_corp_no in_plan_code, ec.name corp_name, '5' trans_reason,'2' trans_type,row_number() over(PARTITION by t.pk_person order by t.pk_person) rown,ebp.belong_rate,t.belong_type,ebs.sum_serialno,eim.serial_no from EPRK_KEEP t " +
                "left join eprk_person eps on eps.pk_person=t.pk_person "+
                "left join sm_org so on so.pk_org=t.pk_org " +
                "left join eprk_identity_type eit on eit.pk_identity_type=eps.pk_identity_type "+
                "left join eprk_belong_proportion ebp on ebp.source_bill=t.pk_keep "+
                "left join eprk_info_manage eim on eim.pk_info_manage=t.pk_info_manage "+
                "left join eprk_business_sum ebs on ebs.pk_business_sum=eim.pk_business_sum left join EPRK_CORPORATION ec on ec.pk_org=t.pk_org " +
                "where ebs.pk_business_sum=? ) where rown = 1";
        List<Map<String,Object>> outInfoList = getJdbcTemplate().queryForList(outInfo, new Object[]{pk_business_sum});


        Map<String, Object> returnMap = new HashMap<String, Object>();
        // The file name is stored on the first row only when the query returns rows.
        if (!outInfoList.isEmpty()) {
        Map<String,Object> map0 = outInfoList.get(0);
        // For sum serial S01 and belong type 1, the name reads S01_1_1_ followed by the value
        // genFixLengthSeqNO returns for BUSINESSSUM with length 8.
        map0.put("file_name",map0.get("sum_serialno")+"_1_"+map0.get("belong_type")+"_"+ SequenceUtils.genFixLengthSeqNO("BUSINESSSUM",8,getHibernateTemplate()));
        }
        returnMap.put("paramMap", basinfoMap);
        returnMap.put("listData", outInfoList);
        return returnMap;
    }
}
