/*
 * Loads monthly beneficiary rows for one or more business summaries in a single query, with the
 * corporation number taken from account_corp_no. splitKeys turns the comma-separated key string
 * into bind values, and the where clause receives one placeholder per key. The rows are returned
 * unpartitioned, with basinfoMap under paramMap and the row list under listData. The person's
 * id_type comes from the length of the identity number, and percent is the ratio times 100.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeneficiaryMonthGenCcb extends BaseBusinessBO implements GenDataInterface {

	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		StringBuffer beneSql = new StringBuffer();
		beneSql.append(" select account_corp_no corp_no,so.pk_org,so.org_code,so.org_name,");
		// A 15- or 18-character identity number gives 1, and any other length, a null included,
		// gives 2.
		beneSql.append(" ep.name psn_name, case length(ep.identity_no) when 15 then 1 when  18 then 1 else 2 end as   id_type,");
		beneSql.append(" ep.identity_no,");
		beneSql.append(" '1' bene_type,");
		beneSql.append(" beneSub.beneficiary_name bene_name,");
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
		List keys = splitKeys(pkBusinessSum);
		beneSql.append(" where im.pk_business_sum in (");
		// The placeholder count follows the key count, so three keys produce in (?,?,?).
		for (int i = 0; i < keys.size(); i++) {
			beneSql.append(i == 0 ? "?" : ",?");
		}
		beneSql.append(")");
		
	
		List personList = this.getJdbcTemplate().queryForList(beneSql.toString(), keys.toArray());

		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", personList);
		return returnMap;
	}

	/**
	 * Each comma-separated part is trimmed and loses one enclosing pair of single quotes, and
	 * empty results are skipped, so " 'x' ,'y'" yields [x, y]. A null string gives no keys, and a
	 * one-character part such as a single quote is kept unchanged.
	 */
	private static List splitKeys(String keys) {
		List values = new ArrayList();
		String[] parts = keys == null ? new String[0] : keys.split(",");
		for (int i = 0; i < parts.length; i++) {
			String v = parts[i].trim();
			if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
				v = v.substring(1, v.length() - 1);
			}
			if (v.length() > 0) {
				values.add(v);
			}
		}
		return values;
	}

}
