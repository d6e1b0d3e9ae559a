/*
 * Produces the renewal freeze/thaw data for one business summary. One query lists each affected
 * person with their org, a plan name, identity details, account status and new status as readable
 * labels. The rows are partitioned on pk_org. Each list's first row gets a file name built from
 * its org name and the application number in basinfoMap.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

/**
 * 生成续期冻结解冻数据
 *
 */
public class FreezeThawCsg extends BaseBusinessBO implements GenDataInterface{

	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		StringBuffer sql = new StringBuffer();
    	sql.append("select psn.pk_person,");
    	sql.append("         psn.pk_org,");	
    	sql.append("       so.org_name,");
    	sql.append("       ep.name plan_name,");
    	sql.append("       psn.name,");
    	sql.append("       idt.identity_name,");
    	sql.append("                                                                                                 psn.identity_no,");
    	// Numeric account status codes are turned into fixed Chinese labels; any code not listed,
    	// including null, gives an empty string.
    	sql.append("                                                                                          decode(psn.account_status,10,'正常',20,'保留',30,'分期支付',31,'暂停缴费',32,'账户封存',40,'死亡终止',41,'出国终止',42,'退休终止',43,'转出终止',49,'作废',99,'其他','') account_status,");
    	// after_status 0 and 1 become labels, and anything else becomes an empty string.
    	sql.append("       decode(ft.after_status,0,'正常',1,'暂停','') after_status");
    	sql.append("        from eprk_freeze_thaw ft left join eprk_info_manage info on info.pk_info_manage=ft.pk_info_manage ");
    	sql.append("           left join eprk_person psn on psn.pk_person=ft.pk_person                                                        left join eprk_identity_type idt on psn.pk_identity_type=idt.pk_identity_type ");
    	sql.append("                            left join sm_org so on psn.pk_org = so.pk_org ");
    	// Joined on the org's one_level_org, taking one plan name per org so each person row appears once.
    	sql.append("                            left join (select pk_org, max(name) name from eprk_plan group by pk_org) ep on ep.pk_org = so.one_level_org ");
    	sql.append("   where info.pk_business_sum =?                                                                        ");
    	List personList = getJdbcTemplate().queryForList(sql.toString(), new Object[]{pkBusinessSum});
    	// 分割成各个附件，并更新文件名
    	List[] lists = GenApplyDataBO.partitionList(personList, "pk_org");
    	
        for (int i = 0; i < lists.length; i++) {
            List list = lists[i];
            // The first row of each list is assumed to exist and supplies the org name for that
            // list's file name.
            Map map0 = (Map) list.get(0);
            // 新建一个文件名
            String fileName = (String) map0.get("org_name") + "_员工续期冻结、解冻" + "_" +  basinfoMap.get("business_apply_no");
            
            // A null org_name or business_apply_no is concatenated as the text "null" in the file
            // name.
            map0.put("file_name", fileName);
        }
    	
    	// The returned map holds only listData; unlike the other generators, basinfoMap is not
    	// returned as paramMap.
    	Map paramMap = new HashMap();
    	paramMap.put("listData", lists);
    	
		return paramMap;
	}

}
