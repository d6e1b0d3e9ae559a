/*
 * Produces freeze/thaw application data for one business summary. A joined query returns one row
 * per freeze_thaw record, GenApplyDataBO.partitionList splits the rows on the pk_org key into an
 * array of lists, and each list is then marked for output. The array, not a flat list, goes back
 * under listData with the caller's base info map under paramMap.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

/**
 * 冻结/解冻-中行
 * 
 * 
 */
public class FreezeThawGenBoc extends BaseBusinessBO implements GenDataInterface {

	public Map createApplyData(String pk_business_sum,Map basinfoMap) {
		String pk_businesstype = basinfoMap.get("pk_business_type")==null?"":basinfoMap.get("pk_business_type").toString();
		
		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select so.pk_org,");
		psnSql.append("       so.org_code,");
		psnSql.append("       so.org_name,");
		psnSql.append("       psn.name psn_name,");
		// id_type here is the stored code from eprk_identity_type, not a value derived from the
		// length of the number as in the Abc and Ccb builders.
		psnSql.append("      idt.identity_code id_type,");
		psnSql.append("       psn.identity_no,");
		psnSql.append("       decode(psn.person_status,1,'离职','正常') personStatus,");
		psnSql.append("       decode(psn.person_status,1,'保留','正常') account_status,");
		psnSql.append("       decode(t.after_status,0,'正常',1,'暂停','') contr_status,");
		psnSql.append("       '投资' investStatus,");
		psnSql.append("       corp.account_corp_no corp_no");
		psnSql.append("  from eprk_freeze_thaw t");
		psnSql.append("  left join eprk_info_manage info on info.pk_info_manage = t.pk_info_manage");
		psnSql.append("  left join eprk_person psn on t.pk_person = psn.pk_person");
		psnSql.append("  left join sm_org so on t.pk_org = so.pk_org");
		psnSql.append("  left join eprk_identity_type idt on psn.pk_identity_type = idt.pk_identity_type");
		psnSql.append("  left join eprk_corporation corp on so.pk_org = corp.pk_org");
		psnSql.append("  where info.pk_business_sum = ?");
		psnSql.append("  order by pk_org,psn_name,identity_code,identity_no");

		List personList = this.getJdbcTemplate().queryForList(psnSql.toString(),new Object[]{pk_business_sum});

		List[] list = GenApplyDataBO.partitionList(personList, "pk_org");
		for(int i=0;i<list.length;i++){
			// Only row 0 of each list carries file_name, and this step expects every returned list
			// to hold at least one row.
			Map map0 = (Map) list[i].get(0);
			String file_name = (String)map0.get("org_name")+"_员工状态调整信息表";
			map0.put("file_name", file_name);
			for(int j=0;j<list[i].size();j++){
				Map m = (Map)list[i].get(j);
				// count_index is a 1-based position that restarts in each list, so the third row
				// of any group gets 3 and a one-row group gets only 1.
				m.put("count_index",new Integer(j+1));
			}
		}
			
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", list);
		return returnMap;
	}	

}
