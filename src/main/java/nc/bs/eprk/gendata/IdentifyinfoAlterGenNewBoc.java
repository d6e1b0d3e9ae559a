/*
 * Collapses the per-item identity change rows of one batch into one output row per person. The
 * query returns one row per changed item, and a LinkedHashMap keyed on seven concatenated person
 * fields merges the rows that share those fields. Each item's new value is written into the
 * matching alter_ field. The merged maps are copied into a list, the first map gets a file_name
 * built from the batch number and a fresh sequence number, and the list is returned under
 * "listData" beside the unchanged base map.
 */
package nc.bs.eprk.gendata;

import gbu.bs.eprk.SequenceUtils;
import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IdentifyinfoAlterGenNewBoc extends BaseBusinessBO implements GenDataInterface {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
	   Map keyMap = new LinkedHashMap();
	   Map alterMap = null;
  
		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select ida.pk_org,");
		psnSql.append("       so.org_code,");
		psnSql.append("       so.org_name,");
		psnSql.append(" psn.plan_code  psn_code ,");
		// For a name or number change, the CASE takes alter_pre, the value before the change; for
		// any other item it uses the current person value. The same rule applies to identity_no
		// below.
		psnSql.append("       case when idb.alter_item ='姓名' then idb.alter_pre  else psn.name end  as psn_name,");
		psnSql.append("       idt.identity_code id_type,");
		psnSql.append("       case when idb.alter_item ='证件号码' then idb.alter_pre  else psn.identity_no end  as identity_no  ,");
		psnSql.append("       idb.alter_item,");
		psnSql.append("       idb.alter_sub,");
		psnSql.append("       corp.account_corp_no corp_no,");
		psnSql.append("       bs.sum_serialno sum_serialno,");
		psnSql.append("       info.serial_no serial_no ");
		psnSql.append("  from eprk_identifyinfo_alter ida");
		psnSql.append("  left join eprk_info_manage info");
		psnSql.append("    on info.pk_info_manage = ida.pk_info_manage");
        psnSql.append("  left join eprk_identifyinfo_alter_b idb");
		psnSql.append("    on ida.pk_identifyinfo_alter = idb.pk_identifyinfo_alter");
        psnSql.append("  left join eprk_person psn");
		psnSql.append("    on ida.pk_person = psn.pk_person");
		psnSql.append("  left join sm_org so");
		psnSql.append("    on ida.pk_org = so.pk_org");
		psnSql.append("  left join eprk_identity_type idt");
		psnSql.append("    on psn.pk_identity_type = idt.pk_identity_type");
		psnSql.append("  left join eprk_corporation corp");
		psnSql.append("    on so.pk_org = corp.pk_org");
		psnSql.append("  left join eprk_business_sum bs on bs.pk_business_sum = info.pk_business_sum ");
		psnSql.append("  where info.pk_business_sum = ?");
		psnSql.append("  order by trunc(ida.serial_no)");
		List personList = getJdbcTemplate().queryForList(psnSql.toString(),new Object[] { pkBusinessSum });
		for (int i = 0; i < personList.size(); i++) {
			Map map = (Map) personList.get(i);
			// The key concatenates seven fields with no separator, and a null value appends the
			// text "null". Rows with equal fields merge even when they come from different change
			// records.
			StringBuffer key = new StringBuffer();
			key.append((String) map.get("pk_org"));//单位id
			key.append((String) map.get("org_code"));//单位编码
			key.append((String) map.get("org_name"));//单位名称
			key.append((String) map.get("psn_name"));//人员名称
			key.append((String) map.get("id_type"));//证件类型
			key.append((String) map.get("identity_no"));//证件号码
			key.append((String) map.get("psn_code"));//工号
			if(keyMap.containsKey(key.toString())){
				alterMap = (Map) keyMap.get(key.toString());
				String alterItem = (String) map.get("alter_item");
				// The "boolean" flag starts as "false" only when a person's first row is an
				// identity-type change. Any later row for that person sets it to "true", whatever
				// its item.
				if( ((String) alterMap.get("boolean")).equals("false")){
					alterMap.put("boolean", "true");
				}
				if("姓名".equals(alterItem)){
					String alterSub = (String) map.get("alter_sub");
					alterMap.put("alter_psn_name", alterSub);
				}else if("证件类型".equals(alterItem)){
					String alterSub = (String) map.get("alter_sub");
					alterMap.put("alter_id_type", alterSub);
				}else if("证件号码".equals(alterItem)) {
					String alterSub = (String) map.get("alter_sub");
					alterMap.put("alter_identity_no", alterSub);
				}
			}else{
				// A new person starts with the alter_ fields equal to the current values, so items
				// that were not changed still carry a value in the output.
				alterMap = new HashMap();
				alterMap.put("pk_org", (String) map.get("pk_org"));//单位id
				alterMap.put("org_code", (String) map.get("org_code"));//单位编码
				alterMap.put("org_name", (String) map.get("org_name"));//单位名称
				alterMap.put("psn_name", (String) map.get("psn_name"));//人员名称
				alterMap.put("id_type", (String) map.get("id_type"));//证件类型
				alterMap.put("identity_no", (String) map.get("identity_no"));//证件号码
				alterMap.put("corp_no", (String) map.get("corp_no"));//帐户管理机构代码
				alterMap.put("psn_code", (String) map.get("psn_code"));//工号
				alterMap.put("alter_psn_name",(String) map.get("psn_name"));//调整后的人员名称
				alterMap.put("alter_id_type",(String) map.get("id_type"));//调整后的证件类型
				alterMap.put("alter_identity_no",(String) map.get("identity_no"));//调整后的证件号码
				alterMap.put("sum_serialno",(String) map.get("sum_serialno"));//批次号
				alterMap.put("serial_no",(String) map.get("serial_no"));
				String alterItem = (String) map.get("alter_item");
				// Name and number changes set the flag to "true", and a type change sets it to
				// "false". A row whose item matches none of the three leaves the alter_ fields as
				// copied.
				if("姓名".equals(alterItem)){
					String alterSub = (String) map.get("alter_sub");
					alterMap.put("alter_psn_name", alterSub);
					alterMap.put("boolean", "true");
				}else if("证件类型".equals(alterItem)){
					String alterSub = (String) map.get("alter_sub");
					alterMap.put("alter_id_type", alterSub);
					alterMap.put("boolean", "false");
				}else if("证件号码".equals(alterItem)) {
					String alterSub = (String) map.get("alter_sub");
					alterMap.put("alter_identity_no", alterSub);
					alterMap.put("boolean", "true");
				}
				keyMap.put(key.toString(), alterMap);
			}
		}
		// retList follows the serial_no order of the query.
		List retList = new ArrayList();
		// The LinkedHashMap iterates in insertion order, that is, the order of each person's first
		// row.
		Iterator it = keyMap.keySet().iterator();
		while(it.hasNext()){
			String key = (String) it.next();
			Map valueMap = (Map) keyMap.get(key);
				retList.add(valueMap);
		}
		//文件名称为批次号_流水号
		if (!retList.isEmpty()) {
		Map map0 = (Map) retList.get(0);
		//流水号
		String fileName=(String)map0.get("sum_serialno")+"_"+SequenceUtils.genFixLengthSeqNO("BUSINESSSUM", 8, this.getHibernateTemplate());
		map0.put("file_name", fileName);
		}
		Map returnMap = new HashMap();
		returnMap.put("paramMap",basinfoMap);
		returnMap.put("listData",retList);
		return returnMap;
	}

}
