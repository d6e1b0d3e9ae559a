/*
 * Builds the Bocom ownership sheet. One query reads each keep record of the business sum that has
 * a proportion row on account code 200, along with its belong rate, reason and leave date. The
 * rows go through GenApplyDataBO.partitionList with an empty key and then through
 * partListByTemplet on other_template_flag. The first row of every resulting list gets a file name
 * chosen by that flag, the value of getDate and the current user's name. The lists are returned
 * under listData, with basinfoMap under paramMap.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

public class KeepGenBocom extends BaseBusinessBO implements GenDataInterface{
    @Override
    public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
        List<Map<String,Object>> personList = new ArrayList<Map<String,Object>>();//申请人员信息
        StringBuffer sb_belong = new StringBuffer();
        sb_belong.append("select einm.pk_org,o.org_name,ep.plan_code,                                     ");
        sb_belong.append("       ep.name,                                          ");
        sb_belong.append("       ep.identity_no,                                   ");
        sb_belong.append("       '0' belong_type,                                  ");
        // belong_reson is 正常离职 when the rate is null and 企业指定比例归属 otherwise.
        sb_belong.append("       case when ebp.belong_rate is null then '正常离职' else '企业指定比例归属' end as belong_reson,                      ");
        // All dashes are removed from leave_date to form belong_date.
        sb_belong.append("       replace(einm.leave_date,'-','') belong_date,          ");
        sb_belong.append("       ebp.belong_rate,                                   ");
        // Every row carries the flag bocom/Ownership, which later drives both the template split
        // and the file name.
        sb_belong.append("       'bocom/Ownership' other_template_flag                ");
        sb_belong.append("  from eprk_keep einm                              ");
        sb_belong.append("  left join sm_org o                                            ");
        sb_belong.append("    on o.pk_org = einm.pk_org                                ");
        sb_belong.append("  left join eprk_person ep                               ");
        sb_belong.append("    on einm.pk_person = ep.pk_person                     ");
        sb_belong.append("  left join eprk_info_manage eim                         ");
        sb_belong.append("    on einm.pk_info_manage = eim.pk_info_manage          ");
        sb_belong.append("  left join eprk_belong_proportion ebp                   ");
        sb_belong.append("    on einm.pk_keep = ebp.source_bill              ");
        sb_belong.append("  left join eprk_accounttype ea                          ");
        sb_belong.append("    on ebp.pk_accounttype = ea.pk_accounttype            ");
        sb_belong.append("  left join eprk_business_sum ebs                        ");
        sb_belong.append("    on eim.pk_business_sum = ebs.pk_business_sum         ");
        // The conditions on ebs, ebp and ea drop rows that the left joins would keep without a
        // match, so only keep records with a proportion row on account code 200 come back.
        sb_belong.append(" where ebs.pk_business_sum = ?      ");
        sb_belong.append("   and ebp.pk_belong is not null                         ");
        sb_belong.append("   and ea.code = '200'                                   ");
        List<Map<String,Object>> belong_list = getJdbcTemplate().queryForList(sb_belong.toString(), new Object[]{pkBusinessSum});
        personList.addAll(belong_list);

        List<Map<String,Object>>[] AllList=GenApplyDataBO.partitionList(personList,"");
        List<Map<String,Object>>[] lists=GenApplyDataBO.partListByTemplet(AllList,"","other_template_flag");

        // The user name is fetched once and stamped on the first row of every list.
        String user_name = getClientENV().getCurUser().getName();
        for (int i=0;i<lists.length;i++){
            List<Map<String,Object>> list = lists[i];
            Map<String,Object> map0 = list.get(0);
            // A null flag picks the name 个人计划变更明细表 and bocom/Ownership picks 人员计划内保留归属表; any other
            // flag leaves the name as the empty initial value.
            String sec_temp_flag = map0.get("other_template_flag")==null?null:(String)map0.get("other_template_flag");
            String fileName = "";
            if(sec_temp_flag == null){
                fileName = "个人计划变更明细表";
            }else if("bocom/Ownership".equals(sec_temp_flag)){
                fileName = "人员计划内保留归属表";
            }
            map0.put("file_name",fileName);
            map0.put("sys_date",getDate());
            map0.put("user_name",user_name);


        }

       Map<String, Object> returnMap = new HashMap<String, Object>();
        returnMap.put("paramMap", basinfoMap);
        returnMap.put("listData", lists);
        return returnMap;
    }
}
