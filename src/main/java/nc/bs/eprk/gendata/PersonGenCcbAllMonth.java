/*
 * Reads the person rows of one or more business batches, keeping only persons whose pk_org lies
 * under the client's group_org one-level org. The rows are returned ungrouped under "listData".
 * bindBusinessSums turns the comma-separated key string into placeholders and bound values. Those
 * values are added before the group_org value, so the parameter order matches the order of the "?"
 * marks. Besides the usual person columns, the query derives identity_no17 and returns serial_no.
 * basinfoMap is not read.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
  *	<p>描述: 获取人员信息</p>
  */
public class PersonGenCcbAllMonth extends BaseBusinessBO implements GenDataInterface{
	public Map createApplyData(String pkBusinessSum , Map basinfoMap) {
			StringBuffer psnSql = new StringBuffer();
			psnSql.append("select p.init_org pk_org,");
			psnSql.append("       so.org_code,");
			psnSql.append("       so.org_name,");
			psnSql.append("       p.name psn_name,");
			psnSql.append("      case length(p.identity_no) when 15 then 1 when  18 then 1 else 2 end as  id_type,");
			psnSql.append("       p.identity_no,");
			psnSql.append("       p.code,");
			psnSql.append("       p.gender,");
			psnSql.append("       p.plan_code psn_code,");
			psnSql.append("       p.birthday,");
			psnSql.append("       p.address,");
			psnSql.append("       p.postcode,");
			psnSql.append("       p.telephone,");
			psnSql.append("       p.email,");
			psnSql.append("       p.memo,");
			psnSql.append("       p.pk_corp_dept,");
			psnSql.append("       p.employed_date,");
			psnSql.append("       p.join_date,");
			psnSql.append("       p.retire_age,");
			psnSql.append("       p.join_plan_date,");
			psnSql.append("       p.last_wage_sum,");
			psnSql.append("       decode(p.data_source,'0','新增','1','转入') psn_type,");
			psnSql.append("       corp.account_corp_no corp_no,");
			// identity_no17 widens a 15-character number to 17 characters and cuts an 18-character
			// one to its first 17. Any other length passes through unchanged. Example:
			// "123456780101001" becomes "123456" || '19' || "780101001" = "12345619780101001".
			// Oracle substr treats a start position of 0 as 1.
			psnSql.append("  case length(p.identity_no) when 15 then ");
			psnSql.append("  substr(p.identity_no, 0, 6) || '19' || substr(p.identity_no, 7, 15)");
			psnSql.append("   when 18 then substr(p.identity_no, 0, 17) else p.identity_no");
			psnSql.append(" end as identity_no17, p.serial_no");
			psnSql.append("  from eprk_person p ");
			psnSql.append("  left join eprk_info_manage info on info.pk_info_manage = p.pk_info_manage");
			psnSql.append("  left join sm_org so on p.init_org = so.pk_org");
			psnSql.append("  left join eprk_identity_type idt on p.pk_identity_type = idt.pk_identity_type");
			//关联法人单位表，取法人单位账号
			psnSql.append("  left join eprk_corporation corp on so.pk_org = corp.pk_org");
			
			List params = new ArrayList();
			// Placeholders are generated here, and the key values are added to params before the
			// group_org value on the next line.
			psnSql.append("  where info.pk_business_sum in ("+bindBusinessSums(pkBusinessSum, params)+")");
			psnSql.append("  and  p.pk_org in(select pk_org from sm_org where one_level_org = ?)");
			params.add(this.getClientENV().getValue("group_org"));
			System.out.println(psnSql.toString());
			List personList = this.getJdbcTemplate().queryForList(psnSql.toString(),params.toArray());
			Map returnMap = new HashMap();
			returnMap.put("listData", personList);
			return returnMap;
	}

	/**
	 * Splits on commas before unquoting, then strips one pair of surrounding single quotes and
	 * turns doubled quotes back into one. Example: "'a','b''c'" gives the bound values a and b'c
	 * and returns "?,?". A null input binds one null value and returns "?".
	 */
	private String bindBusinessSums(String pkBusinessSum, List params) {
		StringBuffer marks = new StringBuffer();
		String[] pks = pkBusinessSum == null ? new String[]{null} : pkBusinessSum.split(",");
		for (int i = 0; i < pks.length; i++) {
			String pk = pks[i];
			if (pk != null) {
				pk = pk.trim();
				if (pk.length() >= 2 && pk.startsWith("'") && pk.endsWith("'")) {
					pk = pk.substring(1, pk.length() - 1).replace("''", "'");
				}
			}
			params.add(pk);
			marks.append(i == 0 ? "?" : ",?");
		}
		return marks.toString();
	}
}
