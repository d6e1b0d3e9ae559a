/*
 * Builds the apply data for one business summary by querying every person linked to it, with
 * organization and identity-type details. The rows are split on the "pk_org" column by
 * GenApplyDataBO.partitionList. The caller's basic-info map is passed through, and both go back in
 * one map under "listData" and "paramMap".
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

public class PersonGenCmb extends BaseBusinessBO implements GenDataInterface{

	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select p.init_org pk_org,");
		psnSql.append("       so.org_code,");
		psnSql.append("       so.org_name,");
		psnSql.append("       idt.identity_code id_type,");
		// Identity numbers of this one identity type are uppercased; those of other types are
		// returned as stored.
		psnSql.append("       case p.pk_identity_type when '0001AA1000000000IK7N' then upper(p.identity_no) else p.identity_no end  as identity_no,");
		psnSql.append("       p.name,");
		psnSql.append("       p.code,");
		psnSql.append("       decode(p.gender,");
		psnSql.append("       '1',     ");// 人员信息中性别为1，导出为M
		psnSql.append("       'M',    ");
		psnSql.append("       '2',     ");// 人员信息中性别为2，导出为F
		psnSql.append("       'F',     ");
		// Any gender value other than '1' or '2' falls to the empty default.
		psnSql.append("       '') gender,     ");
		psnSql.append("       p.birthday,");
		psnSql.append("       p.telephone,");
		psnSql.append("       p.operate_date,");
		psnSql.append("       p.employed_date,");
		psnSql.append("       p.join_date,");
		psnSql.append("       p.join_plan_date ");// 入职预定日期
		psnSql.append("  from eprk_person p ");
		psnSql.append("  left join eprk_info_manage info on info.pk_info_manage = p.pk_info_manage");
		psnSql.append("  left join sm_org so on p.init_org = so.pk_org");
		psnSql.append("  left join eprk_identity_type idt on p.pk_identity_type = idt.pk_identity_type");
		// Because the filter reads an info column, persons without a matching info record are
		// dropped despite the left join.
		psnSql.append("  where info.pk_business_sum = ?");
		psnSql.append("  order by p.init_org,identity_code,identity_no");
		List<Map<String, Object>> personList = this
				.getJdbcTemplate().queryForList(psnSql.toString(),
						new Object[] { pkBusinessSum });
		// The split key must match the pk_org alias given to init_org in the select.
		List[] allLists = GenApplyDataBO.partitionList(personList,"pk_org");
		
		Map returnMap = new HashMap();
		returnMap.put("listData", allLists);
		returnMap.put("paramMap", basinfoMap);
		return returnMap;
	}

}
