/*
 * Builds status-change export data for one business summary and picks its queries by the
 * pk_business_type value in basinfoMap. For Keep it loads the kept persons and their
 * belong-proportion rows, appends the second list to the first, and splits the combined rows with
 * GenApplyDataBO.partitionList and partListByTemplet on other_template_flag. For KeepReturn it
 * loads the returned persons with one query and splits them the same way. The first row of each
 * resulting list gets a file_name built from business_apply_no and a sys_date from getDate(). Any
 * other type leaves lists null, and the returned map carries only listData.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

public class ChangeStatusGenAbc extends BaseBusinessBO implements
		GenDataInterface {

	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		StringBuffer sql = new StringBuffer();
		// A missing pk_business_type becomes an empty string, which matches neither branch.
		String pk_businesstype = basinfoMap.get("pk_business_type") == null ? "" : basinfoMap
				.get("pk_business_type").toString();
		// 这种格式支持多个模板的情况
		List[] lists = null;
		List pList = null;
		if ("Keep".equals(pk_businesstype)) {
			sql.append("select so.pk_org,");
			sql.append("       so.org_name,");
			sql.append("       ep.name psn_name,");
			sql.append("       case length(ep.identity_no) when 15 then 1 when  18 then 1 else 2 end as   id_type,");
			sql.append("       ep.identity_no,");
			sql.append("       corp.account_corp_no2 corp_no,");
			// The status columns here are constant labels; the KeepReturn query changes the
			// account label and derives contr_status from the person.
			sql.append("       '正常' personStatus,");
			sql.append("       '保留' account_status,");
			sql.append("       '投资' investStatus,");
			sql.append("       '正常' contr_status");
			sql.append("  from eprk_keep ek ");
			sql.append("    left join eprk_info_manage im on im.pk_info_manage = ek.pk_info_manage ");
			sql.append("    left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum ");
			sql.append("    left join eprk_person ep on ek.pk_person = ep.pk_person");
			sql.append("    left join sm_org so on ek.pk_org = so.pk_org ");
			sql.append("    left join eprk_identity_type it on it.pk_identity_type = ep.pk_identity_type");
			sql.append("    left join eprk_corporation corp on so.pk_org = corp.pk_org");
			sql.append(" where bs.pk_business_sum = ?");
			List personList = this.getJdbcTemplate().queryForList(
					sql.toString(), new Object[] { pkBusinessSum });
			
			StringBuffer belongSql = new StringBuffer();
			belongSql.append("select so.pk_org,");
			// This constant tags every belong row, and partListByTemplet is given this column
			// name, so these rows can be told apart from the status rows, which lack the column.
			belongSql.append("       'abc/belong_abc' other_template_flag,");
			belongSql.append("       corp.account_corp_no2 corp_no,");
			belongSql.append("       so.org_code,");
			belongSql.append("       so.org_name,");
			belongSql.append("       ep.name psn_name,");
			belongSql.append("      case length(ep.identity_no) when 15 then 1 when  18 then 1 else 2 end as   id_type,");
			belongSql.append("       ep.identity_no id_no,");
			belongSql.append("       ea.name acc_name,");
			// The belong rate is scaled by 100, so 0.3 becomes 30.
			belongSql.append("       belong.belong_rate*100 rate");
			belongSql.append("  from eprk_belong_proportion belong");
			belongSql.append("  left join eprk_keep ek on belong.source_bill = ek.pk_keep");
			belongSql.append("  left join eprk_person ep on ek.pk_person = ep.pk_person");
			belongSql.append("  left join eprk_info_manage im on ek.pk_info_manage = im.pk_info_manage");
			belongSql.append("  left join sm_org so on ek.pk_org = so.pk_org");
			belongSql.append("  left join eprk_corporation corp on so.pk_org = corp.pk_org");
			belongSql.append("  left join eprk_identity_type idt on ep.pk_identity_type = idt.pk_identity_type");
			belongSql.append("  left join eprk_accounttype ea on ea.pk_accounttype = belong.pk_accounttype");
			belongSql.append("  where im.pk_business_sum = ?");
			// Belong rows are sorted by organisation, person name, identity code and identity
			// number before they are appended.
			belongSql.append("  order by pk_org,psn_name,identity_code,identity_no");
			List belongList = this.getJdbcTemplate().queryForList(
					belongSql.toString(), new Object[] { pkBusinessSum });
			
			// 将两种子表信息组成集合
			personList.addAll(belongList);
			pList = personList;
			
			List[] allList = GenApplyDataBO.partitionList(pList, "");
			lists = GenApplyDataBO.partListByTemplet(allList,"","other_template_flag");
			for (int i = 0; i < lists.length; i++) {
				List list = lists[i];
				Map map0 = (Map)list.get(0);
				// A row without the column reads as null, and null selects the status-table file
				// name.
				String sec_temp_flag = map0.get("other_template_flag") == null ? null : (String)map0.get("other_template_flag");
				String fileName = "";
				if(sec_temp_flag == null) {
					fileName = "员工状态调整信息表-"+basinfoMap.get("business_apply_no");
				} else if("abc/belong_abc".equals(sec_temp_flag)) {
					fileName = "员工归属设置-"+basinfoMap.get("business_apply_no");
					// Only the first row of the belong file gets these markers, no_belong_mode "1"
					// and belong_mode "0".
					map0.put("no_belong_mode", "1");
					map0.put("belong_mode", "0");
				}
				map0.put("file_name", fileName);
				map0.put("sys_date", getDate());
			}
		} else if("KeepReturn".equals(pk_businesstype)) {
			sql.append("select so.pk_org,");
			sql.append("       so.org_name,");
			sql.append("       ep.name psn_name,");
			sql.append("      case length(ep.identity_no) when 15 then 1 when  18 then 1 else 2 end as   id_type,");
			sql.append("       ep.identity_no,");
			sql.append("       corp.account_corp_no2 corp_no,");
			sql.append("       '正常' personStatus,");
			sql.append("       '正常' account_status,");
			sql.append("       '投资' investStatus,");
			// With decode, a contr_status of 0 gives the first label and any other value, null
			// included, gives the second.
			sql.append("       decode(ep.contr_status,0,'正常','暂停') contr_status");
			sql.append("  from eprk_keep_return ekr");
			sql.append("    left join eprk_info_manage im on im.pk_info_manage = ekr.pk_info_manage ");
			sql.append("    left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum ");
			sql.append("    left join eprk_person ep on ekr.pk_person = ep.pk_person");
			sql.append("    left join sm_org so on ekr.pk_org = so.pk_org ");
			sql.append("    left join eprk_identity_type it on it.pk_identity_type = ep.pk_identity_type");
			sql.append("    left join eprk_corporation corp on so.pk_org = corp.pk_org");
			sql.append(" where bs.pk_business_sum = ?");
			List list = this.getJdbcTemplate().queryForList(
					sql.toString(), new Object[] { pkBusinessSum });
			pList = list;
			// This query yields no belong rows, yet the same partition path is used, so the first
			// row of each list gets the status-table name.
			List[] allList = GenApplyDataBO.partitionList(pList, "");
			lists = GenApplyDataBO.partListByTemplet(allList,"","other_template_flag");
			for (int i = 0; i < lists.length; i++) {           
				List keepList = lists[i];
				Map map0 = (Map)keepList.get(0);
				String sec_temp_flag = map0.get("other_template_flag") == null ? null : (String)map0.get("other_template_flag");
				String fileName = "";
				if(sec_temp_flag == null) {
					fileName = "员工状态调整信息表-"+basinfoMap.get("business_apply_no");
				}
				map0.put("file_name", fileName);
				map0.put("sys_date", getDate());
			}
		}
		Map returnMap = new HashMap();
		returnMap.put("listData", lists);
		return returnMap;
	}

}
