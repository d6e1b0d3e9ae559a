/*
 * Prepares monthly transfer-out data for one or more batches and returns it as lists split by org
 * and by row kind. createApplyData binds the comma-separated batch keys through toInArgs and
 * toInMarks and runs three queries for application detail rows, employee status rows and
 * belong-proportion rows. It merges their results into one list, which GenApplyDataBO partitions
 * by pk_org and then by other_template_flag. The first row of each resulting list is stamped with
 * a file name, the date and the user. Only listData, holding that array of lists, goes into the
 * returned map.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

/**
 * 建行月末申请表/员工状态调整信息表/员工归属设置
 * 取数逻辑
 */
public class PersonOutMonthGenCcb extends BaseBusinessBO implements GenDataInterface{
	

	/**
	 * 返回Map中listData为按模板标识分组的数据
	 */
	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		// Custom field lookups use the group org derived from the client's current org.
		String group_org = this.getGroup_org(this.getClientENV().getPk_org());
		//查询“转入企业名称”对应的自定义字段
		String tax_field = "select f.field_name from eprk_custom_field f where f.field_type = 1 and f.pk_org = ? "
				+ " and f.custom_name = ? and f.pk_businesstype = ?";
		List taxMap = this.getJdbcTemplate().queryForList(tax_field, new Object[] { group_org, "转入企业名称", "PersonOut" });
		// With no matching custom field the name is empty; with several, the first row returned is
		// used.
		String field_name = taxMap.size() == 0 ? "" : (String) ((Map) taxMap.get(0)).get("field_name");
		
		// 个人转出计划申请明细
		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select t.pk_org,");
		psnSql.append(      " ep.name plan_name,");
		psnSql.append(      " so.org_code,");
		psnSql.append(      " so.org_name,ec.account_corp_no corp_no,");
		psnSql.append(      " psn.name psn_name,");
		psnSql.append(      " idt.identity_code id_type,");
		psnSql.append(      " psn.identity_no,");
		// Only proportions whose account type code is 3000 feed vest_percent; a rate of 0.4
		// renders as 40%.
		psnSql.append(      " decode(belong.rate,'','',belong.rate*100||'%') vest_percent,");
		psnSql.append(      " t.in_plan_name,");
		psnSql.append("    t.in_org_name,t.account_name,t.account_code,bank.bank_name||t.province||t.city||t.in_branch_bank pcin_branch_bank,");
		psnSql.append(      " t.in_assignee_name,");
		psnSql.append(      " t.in_admin_name,t.in_trustee_name,info.yearmoth,info.yearmoth_start");

		psnSql.append(" from eprk_person_out t");
		// As the only inner join, this drops bills lacking a bank row from the detail rows alone;
		// the status and belong queries do not join the bank.
		psnSql.append(" inner join eprk_bank bank on bank.pk_bank=t.in_acc_bank");
		psnSql.append(" left join eprk_info_manage info");
		psnSql.append("   on info.pk_info_manage = t.pk_info_manage");
		psnSql.append(" left join eprk_person psn");
		psnSql.append("   on t.pk_person = psn.pk_person");
		psnSql.append(" left join sm_org so");
		psnSql.append("   on t.pk_org = so.pk_org");
		psnSql.append(" left join eprk_identity_type idt");
		psnSql.append("   on psn.pk_identity_type = idt.pk_identity_type");
		psnSql.append(" left join eprk_plan ep");
		// The plan comes from the org's one-level org, so sibling orgs under it share plan_name.
		psnSql.append("   on ep.pk_org = so.one_level_org");
		psnSql.append(" left join eprk_corporation ec on ec.pk_org = so.pk_org");
		psnSql.append(" left join (select 	ebp.source_bill,ebp.belong_rate rate from eprk_belong_proportion ebp");
		psnSql.append(" inner join eprk_accounttype ea on ea.pk_accounttype = ebp.pk_accounttype and ea.code = 3000");
		psnSql.append(" ) ");
		psnSql.append(" belong on belong.source_bill = t.pk_person_out");
		// The same arguments and marks are reused by the status and belong queries, keeping
		// placeholder and value counts equal; keys 'X','Y' give X and Y bound to ?,?.
		Object[] sumArgs = toInArgs(pkBusinessSum);
		String sumMarks = toInMarks(sumArgs.length);
		psnSql.append(" where info.pk_business_sum in (" + sumMarks + ")");

		List personList = this.getJdbcTemplate().queryForList(psnSql.toString(), sumArgs);

		StringBuffer statusSql = new StringBuffer();
		statusSql.append("select po.pk_org,");
		// This flag marks status rows; detail rows lack the column, and belong rows carry their
		// own flag.
		statusSql.append("'ccb/ChangeStatus_ccb' other_template_flag,");
		statusSql.append("so.org_name,");
		statusSql.append("ep.name psn_name,");
		statusSql.append("it.identity_code id_type,");
		statusSql.append("ep.identity_no,");
		statusSql.append("corp.account_corp_no corp_no,");
		statusSql.append("'离职' personStatus,");
		statusSql.append("'保留' account_status, ");
		statusSql.append("'暂停' contr_status,");
		statusSql.append("       '投资' investStatus");
		statusSql.append(" from eprk_person_out po ");
		statusSql.append(" left join eprk_info_manage im on im.pk_info_manage = po.pk_info_manage ");
		statusSql.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum ");
		statusSql.append(" left join eprk_person ep on po.pk_person = ep.pk_person");
		statusSql.append(" left join sm_org so on po.pk_org = so.pk_org ");
		statusSql.append(" left join eprk_identity_type it on it.pk_identity_type = ep.pk_identity_type");
		statusSql.append(" left join eprk_corporation corp on so.pk_org = corp.pk_org");
		statusSql.append(" where bs.pk_business_sum in (" + sumMarks + ")");
		
		
		List statusList = this.getJdbcTemplate().queryForList(statusSql.toString(), sumArgs);
		personList.addAll(statusList);
		
		StringBuffer belongSql = new StringBuffer();
		belongSql.append("select so.pk_org,");
		belongSql.append("       'ccb/belong_ccb' other_template_flag,");
		belongSql.append("       corp.account_corp_no corp_no,");
		belongSql.append("       so.org_code,");
		belongSql.append("       so.org_name,");
		belongSql.append("       ep.name psn_name,");
		belongSql.append("       idt.identity_code id_type,");
		belongSql.append("       ep.identity_no id_no,");
		// The rate is multiplied without a percent sign, so 0.4 becomes 40; each proportion row in
		// the batches gives one belong row.
		belongSql.append("       belong.belong_rate*100 rate");
		belongSql.append("  from eprk_belong_proportion belong");
		belongSql.append("  left join eprk_person_out epo on belong.source_bill = epo.pk_person_out");
		belongSql.append("  left join eprk_person ep on epo.pk_person = ep.pk_person");
		belongSql.append("  left join eprk_info_manage im on epo.pk_info_manage = im.pk_info_manage");
		belongSql.append("  left join sm_org so on epo.pk_org = so.pk_org");
		belongSql.append("  left join eprk_corporation corp on so.pk_org = corp.pk_org");
		belongSql.append("  left join eprk_identity_type idt on ep.pk_identity_type = idt.pk_identity_type");
		belongSql.append(" where im.pk_business_sum in (" + sumMarks + ")");
		belongSql.append(" order by pk_org,psn_name,identity_code,identity_no");
		List belongList = this.getJdbcTemplate().queryForList(belongSql.toString(), sumArgs);
		
		personList.addAll(belongList);
		
		// Rows are grouped by org and then by template flag, so each list holds one org's rows of
		// one kind: detail, status or belong.
		List[] allList = GenApplyDataBO.partListByTemplet(GenApplyDataBO.partitionList(personList,"pk_org"),"pk_org","other_template_flag");
		
		String user_name = this.getClientENV().getCurUser().getName();
		
		for (int i = 0; i < allList.length; i++) {
			List list = allList[i];
			// Only the first row of each group receives file_name, sys_date, user_name and, for
			// belong groups, the mode flags; the other rows of the group get none of these keys.
			Map map0 = (Map) list.get(0);
			// Detail rows have no other_template_flag key, so get returns null and they take the
			// detail file name.
			String sec_temp_flag = map0.get("other_template_flag") == null ? null : (String) map0.get("other_template_flag");
			String fileName = "";
			// Each file is named after its org.
			if (sec_temp_flag == null)
				fileName = (String) map0.get("org_name") + "_个人转出计划申请明细表";
			
			else if ("ccb/ChangeStatus_ccb".equals(sec_temp_flag))
				fileName = (String) map0.get("org_name") + "_员工状态调整信息表";

			else if ("ccb/belong_ccb".equals(sec_temp_flag)){ 
				fileName = (String) map0.get("org_name") + "_员工归属设置";
				// These two mode flags are set only on belong groups.
				map0.put("no_belong_mode", "1");
				map0.put("belong_mode", "0");
			}
			
			
			map0.put("file_name", fileName);
			map0.put("sys_date", this.getDate());
			map0.put("user_name", user_name);
		}
		
		Map returnMap = new HashMap();
		// Here listData holds the array of grouped lists, not one flat list.
		returnMap.put("listData", allList);

		return returnMap;
	}

	/**
	 * 将逗号分隔的批次PK列表拆分为查询参数
	 */
	private Object[] toInArgs(String keys) {
		// Splits on commas, trims, and strips one pair of surrounding single quotes; "'A', 'B'"
		// yields A and B, while a part shorter than two characters is left as is.
		String[] parts = keys.split(",");
		Object[] args = new Object[parts.length];
		for (int i = 0; i < parts.length; i++) {
			String v = parts[i].trim();
			if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'"))
				v = v.substring(1, v.length() - 1);
			args[i] = v;
		}
		return args;
	}

	/**
	 * 生成IN子句的参数占位符
	 */
	private String toInMarks(int count) {
		// Returns count comma-separated question marks, for example ?,?,? for 3, and an empty
		// string for 0.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < count; i++) {
			sb.append(i == 0 ? "?" : ",?");
		}
		return sb.toString();
	}

	/**
	 * 查询人员自定义参照数据的SQL
	 * @param pk_group_org 集团组织PK
	 * @param seq 自定义字段序号
	 * @return SQL语句
	 */
	private String getTempSql(String pk_group_org, String seq) {
		// Builds a query joining reference data, its reference and the group's Person custom field
		// named PK_DEFINE plus seq, so seq 5 selects PK_DEFINE5; both arguments are written
		// straight into the SQL text.
		StringBuffer sql = new StringBuffer();
		sql.append("  select a.*");
		sql.append("    from eprk_custom_refdata a");
		sql.append("    inner join eprk_custom_ref r");
		sql.append("      on a.pk_custom_ref = r.pk_custom_ref");
		sql.append("    inner join eprk_custom_field f");
		sql.append("      on f.pk_org = '" + pk_group_org + "' and");
		sql.append("         f.pk_businesstype = 'Person' and");
		sql.append("         f.field_name = 'PK_DEFINE" + seq + "' and");
		sql.append("         f.pk_custom_ref = r.pk_custom_ref");
		return sql.toString();
	}
}
