/*
 * Lists the beneficiary lines of the beneficiary-alter records in one business sum, one row per
 * line, with the person and org each belongs to. The rows are returned as listData beside
 * basinfoMap, and the first row gets a file_name from its org_name.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* 受益人信息变更导出类
*
*/

public class BeneficiaryGenAbc extends BaseBusinessBO implements GenDataInterface {
	@Override
	public  Map createApplyData(String pkBusinessSum,Map basinfoMap) {
        StringBuffer beneSql = new StringBuffer();
        beneSql.append(" select account_corp_no2 corp_no,so.pk_org,so.org_code,so.org_name,");
        // id_type is 1 when identity_no has 15 or 18 characters and 2 for any other length; a null
        // identity_no also gives 2, since length(null) is null and matches no when.
        beneSql.append(" ep.name psn_name, case length(ep.identity_no) when 15 then 1 when  18 then 1 else 2 end as   id_type,");
		beneSql.append(" ep.identity_no,");
		beneSql.append(" '1' bene_type,");
	    beneSql.append(" beneSub.beneficiary_name bene_name,");
	    // The ratio is scaled by 100, e.g. a stored 0.25 comes out as 25.
	    beneSql.append(" beneSub.beneficial_ratio*100 percent,");
	    beneSql.append(" id.identity_code idcode,");
	    beneSql.append(" beneSub.identity_no id_no,");
	    beneSql.append(" beneSub.relation,");
	    beneSql.append(" beneSub.gender");
	    beneSql.append(" from eprk_beneficiary_alter bene ");
	    beneSql.append(" left join eprk_info_manage im on im.pk_info_manage = bene.pk_info_manage");
	    beneSql.append(" left join eprk_person ep on bene.pk_person = ep.pk_person");
	    beneSql.append(" left join eprk_beneficiary_sub beneSub on beneSub.pk_beneficiary_alter = bene.pk_beneficiary_alter");
	    beneSql.append(" left join sm_org so on bene.pk_org = so.pk_org");
	    beneSql.append(" left join eprk_identity_type idt on ep.pk_identity_type = idt.pk_identity_type");
	    beneSql.append(" left join eprk_identity_type id on beneSub.pk_identity_type = id.pk_identity_type");
	    beneSql.append(" left join eprk_corporation corp on so.pk_org = corp.pk_org");
	    beneSql.append(" where im.pk_business_sum = ?");
        List personList= getJdbcTemplate().queryForList(beneSql.toString(), new Object[]{pkBusinessSum});
        // Only the first row gets file_name, and a null org_name is written as "null"; with no
        // rows the loop does not run and no file_name is set.
        for(int i=0;i<personList.size();i++){
        	Map map0=(Map) personList.get(0);
        	String fileName=(String) map0.get("org_name")+"_受益人信息";
        	map0.put("file_name", fileName);
        }
        
        // basinfoMap is passed through unchanged as paramMap.
        Map returnMap = new HashMap();
        returnMap.put("paramMap", basinfoMap);
        returnMap.put("listData", personList);
		return  returnMap;
	}
}
