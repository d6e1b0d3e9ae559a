/*
 * Builds freeze/thaw application data by reading every freeze_thaw record linked to one business
 * summary key, joined to person, organisation, identity type and corporation rows. Each row gets a
 * file name, and the rows come back as one flat list beside the caller's base info map.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 冻结/解冻-农行
 * 
 * 
 */
public class FreezeThawGenAbc extends BaseBusinessBO implements GenDataInterface {

	public Map createApplyData(String pk_business_sum,Map basinfoMap) {
		String pk_businesstype = basinfoMap.get("pk_business_type")==null?"":basinfoMap.get("pk_business_type").toString();
		
		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select so.pk_org,");
		psnSql.append("       so.org_code,");
		psnSql.append("       so.org_name,");
		psnSql.append("       psn.name psn_name,");
		// id_type is 1 when identity_no has 15 or 18 characters and 2 otherwise. An 18-character
		// number gives 1, a 9-character one gives 2, and a null number falls to the else branch
		// and also gives 2.
		psnSql.append("       case length(psn.identity_no) when 15 then 1 when  18 then 1 else 2 end as   id_type,");
		psnSql.append("       psn.identity_no,");
		psnSql.append("       decode(psn.person_status,1,'离职','正常') personStatus,");
		psnSql.append("       decode(psn.person_status,1,'保留','正常') account_status,");
		psnSql.append("       decode(t.after_status,0,'正常',1,'暂停','') contr_status,");
		psnSql.append("       '投资' investStatus,");
		// corp_no comes from account_corp_no2, while the Boc and Ccb builders read
		// account_corp_no.
		psnSql.append("       corp.account_corp_no2 corp_no");
		psnSql.append("  from eprk_freeze_thaw t");
		psnSql.append("  left join eprk_info_manage info on info.pk_info_manage = t.pk_info_manage");
		psnSql.append("  left join eprk_person psn on t.pk_person = psn.pk_person");
		psnSql.append("  left join sm_org so on t.pk_org = so.pk_org");
		psnSql.append("  left join eprk_identity_type idt on psn.pk_identity_type = idt.pk_identity_type");
		psnSql.append("  left join eprk_corporation corp on so.pk_org = corp.pk_org");
		psnSql.append("  where info.pk_business_sum = ?");
		psnSql.append("  order by pk_org,psn_name,identity_code,identity_no");

		List personList = this.getJdbcTemplate().queryForList(psnSql.toString(),new Object[]{pk_business_sum});
		for(int i=0;i<personList.size();i++){
			Map map0 = (Map) personList.get(i);
			String file_name = (String)map0.get("org_name")+"_员工状态调整信息表";

			// file_name is set on every row, not once per organisation, so each row carries its
			// own org_name prefix; a null org_name becomes the text null in the name.
			map0.put("file_name", file_name);
		}
		Map returnMap = new HashMap();
		// basinfoMap is stored by reference, so later changes by the caller show through paramMap.
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", personList);
		return returnMap;
	}	

}
