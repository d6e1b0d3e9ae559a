/*
 * Builds the export data for a person-out batch in the abc layout, using three queries that share
 * one business-summary key. It reads the transfer detail rows, then the employee status-change
 * rows, then the account-type proportion rows, and merges all three into one list. Status and
 * proportion rows carry an other_template_flag column and detail rows do not, which is how each
 * result set is told apart later. The merged list is partitioned twice by GenApplyDataBO, and the
 * first row of each partition receives the header values file_name, sys_date and user_name.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

public class PersonOutGenAbc extends BaseBusinessBO implements GenDataInterface{
	/**
	 * Returns a map whose listData entry is the array of partitions. From basinfoMap it only reads
	 * business_apply_no, which forms the file name suffix.
	 */
	@SuppressWarnings({ "rawtypes", "unused" })
	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		
		/** 当前用户管理组织 */
		String group_org = this.getGroup_org(this.getClientENV().getPk_org());
		/** 自定义业务字段：转入企业名称 */
		String tax_field = "select f.field_name from eprk_custom_field f where f.field_type = 1 and f.pk_org = ?  and f.custom_name = ? and f.pk_businesstype = ?";
		// Looks up the custom field named by the given label for the current user's group org and
		// the PersonOut business type.
		List taxMap = this.getJdbcTemplate().queryForList(tax_field, new Object[] {group_org, "转入企业名称", "PersonOut"});
		// Takes field_name from the first matching row, or the empty string when no custom field
		// is configured.
		String field_name = taxMap.size() == 0 ? "" : (String) ((Map)taxMap.get(0)).get("field_name");
		/** 员工明细sql */
		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select t.pk_org,");
		psnSql.append("       ep.name plan_name,");
		psnSql.append("       so.org_code,");
		psnSql.append("       so.org_name,ec.account_corp_no2 corp_no,");
		psnSql.append("       psn.name psn_name,");
		psnSql.append("       idt.identity_code id_type,");
		psnSql.append("       psn.identity_no,");
		// Oracle decode treats two NULLs as equal and '' as NULL, so a missing rate stays NULL and
		// any other rate becomes a percent text. For example, a rate of 0.25 becomes 25%.
		psnSql.append("       decode(belong.rate,'','',belong.rate*100||'%') vest_percent,");
		psnSql.append("       t.in_plan_name,");
		psnSql.append("    t.in_org_name,t.account_name,t.account_code,bank.bank_name||t.province||t.city||t.in_branch_bank pcin_branch_bank,");
		psnSql.append("       t.in_assignee_name,");
		psnSql.append("       t.in_org_name,");
		psnSql.append("       bank.bank_name,");
		psnSql.append("       t.in_plan_code,");
		psnSql.append("       info.operate_date,");
		psnSql.append("       '离职' person_reson,");
		// Maps transfer mode 1 and mode 2 to their two fixed labels; any other mode yields NULL.
		psnSql.append("       decode(t.person_out_mode,01,'赎回资产',02,'不赎回资产','') is_pay_money,");
		psnSql.append("       t.in_admin_name,t.in_trustee_name,info.yearmoth,info.yearmoth_start");
		psnSql.append("  from eprk_person_out t");
		// Because this is an inner join, a transfer without a matching bank row is left out of the
		// detail list entirely.
		psnSql.append("  inner join eprk_bank bank on bank.pk_bank=t.in_acc_bank");//加银行名称
		psnSql.append("  left join eprk_info_manage info");
		psnSql.append("    on info.pk_info_manage = t.pk_info_manage");
		psnSql.append("  left join eprk_person psn");
		psnSql.append("    on t.pk_person = psn.pk_person");
		psnSql.append("  left join sm_org so");
		psnSql.append("    on t.pk_org = so.pk_org");
		psnSql.append("  left join eprk_identity_type idt");//加证件类型
		psnSql.append("    on psn.pk_identity_type = idt.pk_identity_type");
		psnSql.append("  left join eprk_plan ep");
		psnSql.append("    on ep.pk_org = so.one_level_org");
		psnSql.append("  left join eprk_corporation ec on ec.pk_org = so.pk_org ");
		/** 从个人转出单据的科目归集比例中取科目代码为3000的比例 */
		psnSql.append("  left join (select	ebp.source_bill,ebp.belong_rate rate from eprk_belong_proportion ebp");
		// Only proportions whose account type code is 3000 feed vest_percent. A bill with no such
		// proportion still appears through the left join, with a NULL rate.
		psnSql.append("  inner join eprk_accounttype ea on ea.pk_accounttype = ebp.pk_accounttype and ea.code = 3000 ) ");
		psnSql.append("  belong on belong.source_bill = t.pk_person_out");
		// Filtering on info drops any transfer that has no info_manage row, even though that join
		// is a left join.
		psnSql.append("  where info.pk_business_sum = ?");
		List personList = this.getJdbcTemplate().queryForList(psnSql.toString(), new Object[]{pkBusinessSum});
		
		/** 员工状态调整表 */
		StringBuffer statusSql = new StringBuffer();
		statusSql.append("select po.pk_org,");
		statusSql.append("  'abc/ChangeStatus_abc' other_template_flag,");
		statusSql.append("  so.org_name,");
		statusSql.append("  ep.name psn_name,");
		statusSql.append("  it.identity_code id_type,");
		statusSql.append("  ep.identity_no,");
		statusSql.append("  corp.account_corp_no2 corp_no,");
		statusSql.append("  '离职' personStatus,");
		statusSql.append("  '正常' account_status, ");
		statusSql.append("  '暂停' contr_status,");
		statusSql.append("       '投资' investStatus");
		statusSql.append("  from eprk_person_out po ");
		statusSql.append("    left join eprk_info_manage im on im.pk_info_manage = po.pk_info_manage ");
		statusSql.append("    left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum ");
		statusSql.append("    left join eprk_person ep on po.pk_person = ep.pk_person");
		statusSql.append("    left join sm_org so on po.pk_org = so.pk_org ");
		statusSql.append("    left join eprk_identity_type it on it.pk_identity_type = ep.pk_identity_type");
		statusSql.append("    left join eprk_corporation corp on so.pk_org = corp.pk_org");
		statusSql.append("  where bs.pk_business_sum = ?");
		List statusList = this.getJdbcTemplate().queryForList(statusSql.toString(), new Object[]{pkBusinessSum});
		// Status rows are appended after the detail rows, and every one carries the fixed flag
		// abc/ChangeStatus_abc.
		personList.addAll(statusList);
		
		/** 科目归集 */
		StringBuffer belongSql = new StringBuffer();
		belongSql.append("select so.pk_org,");
		belongSql.append("       'abc/belong_abc' other_template_flag,");
		belongSql.append("       corp.account_corp_no2 corp_no,");
		belongSql.append("       so.org_code,");
		belongSql.append("       so.org_name,");
		belongSql.append("       ep.name psn_name,");
		belongSql.append("       idt.identity_code id_type,");
		belongSql.append("       ep.identity_no id_no,");
		belongSql.append("       ea.name acc_name,");
		belongSql.append("       ea.code,");
		belongSql.append("       belong.belong_rate*100 rate");
		belongSql.append("  from eprk_belong_proportion belong");
		belongSql.append("  left join eprk_person_out epo on belong.source_bill = epo.pk_person_out");
		belongSql.append("  left join eprk_person ep on epo.pk_person = ep.pk_person");
		belongSql.append("  left join eprk_info_manage im on epo.pk_info_manage = im.pk_info_manage");
		belongSql.append("  left join sm_org so on epo.pk_org = so.pk_org");
		belongSql.append("  left join eprk_corporation corp on so.pk_org = corp.pk_org");
		belongSql.append("  left join eprk_identity_type idt on ep.pk_identity_type = idt.pk_identity_type");
		belongSql.append("  left join eprk_accounttype ea on ea.pk_accounttype = belong.pk_accounttype");
		belongSql.append("  where im.pk_business_sum = ?");
		// Sorting keeps each person's proportion rows next to one another within an org.
		belongSql.append("  order by pk_org,psn_name,identity_code,identity_no");
		List belongList = this.getJdbcTemplate().queryForList(belongSql.toString(), new Object[]{pkBusinessSum});
		personList.addAll(belongList);
		
		//先将list进行第一次分区（员工信息；员工状态调整；科目归集明细）
		List[] allList = GenApplyDataBO.partitionList(personList, "");
		// 再按模板字段将每个list分区
		List[] lists = GenApplyDataBO.partListByTemplet(allList, "", "other_template_flag");
		String user_name = this.getClientENV().getCurUser().getName();
		// Each partition is expected to hold at least one row, because list.get(0) throws on an
		// empty list.
		for (int i=0;i<lists.length;i++) {
			List list = lists[i];
			Map map0 = (Map) list.get(0);
			// Detail rows have no other_template_flag key, so the lookup yields null and they take
			// the first branch.
			String sec_temp_flag = map0.get("other_template_flag") == null ? null : (String) map0.get("other_template_flag");
			String fileName = "";
			// 按模板设置file_name
			if (sec_temp_flag == null) {
				fileName = "个人转出计划申请明细表-" + basinfoMap.get("business_apply_no");
			} else if ("abc/ChangeStatus_abc".equals(sec_temp_flag)){
				fileName = "员工状态调整信息表-" + basinfoMap.get("business_apply_no");
			} else if ("abc/belong_abc".equals(sec_temp_flag)) {
				fileName = "员工归属设置-" + basinfoMap.get("business_apply_no");
				// Only the first row of a belong partition gets these two mode flags, set to 1 and
				// 0.
				map0.put("no_belong_mode", "1");
				map0.put("belong_mode", "0");
			}
			// Header values go on the partition's first row only; the rows after it keep just
			// their query columns.
			map0.put("file_name", fileName);
			map0.put("sys_date", this.getDate());
			map0.put("user_name", user_name);
		}
		Map returnMap = new HashMap();
		returnMap.put("listData", lists);
		
		return returnMap;
	}

	/**
	 * 根据集团组织和字段序号取自定义档案数据sql
	 */
	@SuppressWarnings({ "unused", "static-access" })
	private String getTempSql(String pk_group_org,String seq){
		// Builds the SQL text with the group org and sequence written directly into the literals.
		// The business type is fixed to Person, and the field name is PK_DEFINE followed by seq,
		// so a seq of 3 gives PK_DEFINE3.
		StringBuffer sql = new StringBuffer();
		sql.append("  select a.*");
		sql.append("    from eprk_custom_refdata a");
		sql.append("    inner join eprk_custom_ref r");
		sql.append("      on a.pk_custom_ref = r.pk_custom_ref");
		sql.append("    inner join eprk_custom_field f");
		sql.append("      on f.pk_org = '" + pk_group_org + "' and");
		sql.append("         f.pk_businesstype = '"	+ "Person" + "' and");
		sql.append("         f.field_name = 'PK_DEFINE" + seq
				+ "' and");
		sql.append("         f.pk_custom_ref = r.pk_custom_ref");
		return sql.toString();

	}
}
