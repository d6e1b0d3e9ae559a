/*
 * Produces monthly fixed-business freeze/thaw data for every business summary named in a
 * comma-separated key string. splitKeys turns that string into bind values, the IN clause gets a
 * matching run of placeholders, and the query's person, organisation and corporation rows return
 * unchanged as one flat list under listData. The caller's base info map is returned by reference
 * under paramMap.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 冻结/解冻--月固定业务
 * 
 * 
 */
public class FreezeThawMonthGenCcb extends BaseBusinessBO implements GenDataInterface {

	public Map createApplyData(String pk_business_sum,Map basinfoMap) {
		String pk_businesstype = basinfoMap.get("pk_business_type")==null?"":basinfoMap.get("pk_business_type").toString();
		
		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select so.pk_org,");
		psnSql.append("       so.org_code,");
		psnSql.append("       so.org_name,");
		psnSql.append("       psn.name psn_name,");
		psnSql.append("       case length(psn.identity_no) when 15 then 1 when  18 then 1 else 2 end as   id_type,");
		psnSql.append("       psn.identity_no,");
		psnSql.append("       decode(psn.person_status,1,'离职','正常') personStatus,");
		psnSql.append("       decode(psn.person_status,1,'保留','正常') account_status,");
		psnSql.append("       decode(t.after_status,0,'正常',1,'暂停','') contr_status,");
		psnSql.append("       '投资' investStatus,");
		// corp_no here reads account_corp_no, while the monthly Abc builder reads
		// account_corp_no2.
		psnSql.append("       corp.account_corp_no corp_no");
		psnSql.append("  from eprk_freeze_thaw t");
		psnSql.append("  left join eprk_info_manage info on info.pk_info_manage = t.pk_info_manage");
		psnSql.append("  left join eprk_person psn on t.pk_person = psn.pk_person");
		psnSql.append("  left join sm_org so on t.pk_org = so.pk_org");
		psnSql.append("  left join eprk_identity_type idt on psn.pk_identity_type = idt.pk_identity_type");
		psnSql.append("  left join eprk_corporation corp on so.pk_org = corp.pk_org");
		List keys = splitKeys(pk_business_sum);
		StringBuffer marks = new StringBuffer();
		// The loop writes exactly keys.size() placeholders, so for two keys the clause is in (?,?)
		// and the two keys bind in that order.
		for(int i=0;i<keys.size();i++){
			marks.append(i==0?"?":",?");
		}
		psnSql.append("  where info.pk_business_sum in ("+marks.toString()+")");
		psnSql.append("  order by pk_org,psn_name,identity_code,identity_no");

		List personList = this.getJdbcTemplate().queryForList(psnSql.toString(),keys.toArray());
	
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", personList);
		return returnMap;
		
	}	

	/**
	 * Each comma-separated part is trimmed, and when it is at least two characters long and both
	 * starts and ends with a single quote, one pair of quotes is removed, so "'K1','K2'" yields K1
	 * and K2. A null argument becomes one empty key, and an input like "A,,B" keeps an empty
	 * middle key.
	 */
	private static List splitKeys(String keys) {
		List result = new ArrayList();
		String[] parts = (keys==null?"":keys).split(",");
		for(int i=0;i<parts.length;i++){
			String p = parts[i].trim();
			if(p.length()>=2&&p.startsWith("'")&&p.endsWith("'")){
				p = p.substring(1,p.length()-1);
			}
			result.add(p);
		}
		return result;
	}

}
