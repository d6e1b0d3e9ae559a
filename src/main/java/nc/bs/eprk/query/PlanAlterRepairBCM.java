/*
 * Builds a replacement summary query for one business-summary record, picking the statement from
 * the business type in the condition map. After quoteLiteral formats the summary key, repair walks
 * a chain of type checks. Seven branches read the detail tables of eight named types.
 * PersoninfoAlter and InnerMove each pool their rows with a companion type from eprk_info_manage,
 * and a final branch handles every other type. Each statement joins through eprk_info_manage to
 * eprk_business_sum and keeps only the requested summary's rows.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.querymodel.ParamRepair;

import java.util.Map;

public class PlanAlterRepairBCM extends BaseBusinessBO implements ParamRepair {

	/**
	 * Every branch assigns sql, so the incoming text never reaches the caller. A type that matches
	 * no named check, null included, ends in the final branch, because each check calls equals on
	 * a constant.
	 */
	public String repair(String sql, Map condition) {
		String table_name = (String) condition.get("table_name");
		// A null key becomes bare null, and bs.pk_business_sum = null matches no row in SQL, so
		// every branch then returns an empty result.
		String pk_business_sum = quoteLiteral((String) condition.get("pk_business_sum"));
		String pk_business_type = (String) condition.get("pk_businesstype");
		if ("ContrList".equals(pk_business_type)
				|| "PaySpecial".equals(pk_business_type)) {
			// The two types differ only in contr_type: 0 for ContrList, 1 for PaySpecial. With
			// count distinct, two people with five rows between them give a count of 2, while cash
			// adds all five amounts.
			String contr_type = "ContrList".equals(pk_business_type) ? "0" : "1";
			StringBuffer contrSql = new StringBuffer();
			// A null bs.contr_period is replaced by a fixed placeholder text, so the period column
			// is never null in this result.
			contrSql
					.append(" select '"
							+ pk_business_type
							+ "' type,count(distinct cl.pk_person) count,sum(cl.cash) cash,null plan_code,null name,null person_out_mode,null is_group_plan,null group_plan_code,null in_plan_code,null in_admin_name,"
							+ "  case when  bs.contr_period is null then '   年   月至    年   月'"
							+ "   else bs.contr_period end as contr_period");
			contrSql.append(" from eprk_contr_list cl ");
			contrSql
					.append(" left join eprk_info_manage im on im.pk_info_manage = cl.pk_info_manage");
			contrSql
					.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum");
			contrSql.append(" where cl.contr_type = " + contr_type
					+ " and bs.pk_business_sum = " + pk_business_sum);
			contrSql.append(" group by bs.contr_period,bs.contr_period");
			sql = contrSql.toString();
		} else if ("KeepContr".equals(pk_business_type)) {
			// Only KeepContr gets here, so the ternary always gives 2. With count fixed at 1 and
			// grouping by person plan_code, name and period, each person gets one row holding the
			// sum of their cash.
			String contr_type = "ContrList".equals(pk_business_type) ? "0" : "2";
			StringBuffer contrSql = new StringBuffer();
			contrSql
					.append(" select '"
							+ pk_business_type
							+ "' type,1 count,sum(cl.cash) cash,ep.plan_code,ep.name,null person_out_mode,null is_group_plan,null group_plan_code,null in_plan_code,null in_admin_name,case when  contr_period is null then '   年   月至      年   月'"
							+ "  else contr_period end as contr_period ");
			contrSql.append(" from eprk_contr_list cl ");
			contrSql
					.append(" left join eprk_person ep on cl.pk_person = ep.pk_person");
			contrSql
					.append(" left join eprk_info_manage im on im.pk_info_manage = cl.pk_info_manage");
			contrSql
					.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum");
			contrSql.append(" where cl.contr_type = " + contr_type
					+ " and bs.pk_business_sum = " + pk_business_sum);
			contrSql
					.append(" group by ep.plan_code,ep.name,contr_period");
			sql = contrSql.toString();
		} else if ("CorpContr".equals(pk_business_type)) {
			StringBuffer contrSql = new StringBuffer();
			// count is the constant 0 and cash sums corp_contr, giving one row per period of the
			// summary.
			contrSql
					.append(" select 'CorpContr' type,0 count,sum(corp.corp_contr) cash,null plan_code,null name,null plan_code,null name,null person_out_mode,null is_group_plan,null group_plan_code,null in_plan_code,null in_admin_name,   case when  contr_period is null then '   年   月至      年   月'  else contr_period end as contr_period ");
			contrSql.append(" from eprk_corp_contr corp ");
			contrSql
					.append(" left join eprk_info_manage im on im.pk_info_manage = corp.pk_info_manage");
			contrSql
					.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum");
			contrSql.append(" where bs.pk_business_sum = " + pk_business_sum
					+ " group by contr_period");
			sql = contrSql.toString();
		} else if ("FreezeThaw".equals(pk_business_type)) {
			StringBuffer contrSql = new StringBuffer();
			// Without a group by, each freeze/thaw record yields its own row, with after_status in
			// the count column and 0 as cash.
			contrSql
					.append(" select 'FreezeThaw' type,eft.after_status count,0 cash,null plan_code,null name,null plan_code,null name,null person_out_mode,null is_group_plan,null group_plan_code,null in_plan_code,null in_admin_name,case when  contr_period is null then '  年   月至      年   月'  else contr_period end as contr_period ");
			contrSql.append(" from eprk_freeze_thaw eft ");
			contrSql
					.append(" left join eprk_info_manage im on im.pk_info_manage = eft.pk_info_manage");
			contrSql
					.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum");
			contrSql.append(" where bs.pk_business_sum = " + pk_business_sum);
			sql = contrSql.toString();
		} else if ("PersonOut".equals(pk_business_type)) {
			StringBuffer contrSql = new StringBuffer();
			// count is the number of distinct persons per grouped combination. The plan flags come
			// from the eprk_plan row matching the one_level_org of the record's org in sm_org.
			contrSql
					.append(" select 'PersonOut' type,count(distinct po.pk_person) count,po.in_admin_name cash,po.in_plan_code,null plan_code,null name,p.is_group_plan,p.group_plan_code,po.person_out_mode,case when  contr_period is null then '  年   月至      年   月'  else contr_period end as contr_period ");
			contrSql.append(" from eprk_person_out po ");
			contrSql
					.append(" left join eprk_info_manage im on im.pk_info_manage = po.pk_info_manage");
			contrSql
					.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum");
			contrSql
					.append(" left join sm_org s on po.pk_org = s.pk_org");
			contrSql
					.append(" left join eprk_plan p on s.one_level_org = p.pk_org");
			contrSql.append(" where bs.pk_business_sum = " + pk_business_sum);
			contrSql
					.append(" group by po.in_admin_name,po.in_plan_code,p.is_group_plan,p.group_plan_code,po.person_out_mode,contr_period");
			sql = contrSql.toString();
		} else if ("KeepReturn".equals(pk_business_type)) {
			StringBuffer contrSql = new StringBuffer();
			// No aggregation is done here: each keep-return record gives one row with the person's
			// name and plan_code, and count and cash are both null.
			contrSql
					.append(" select 'KeepReturn' type,null count,null cash,ep.name,ep.plan_code,null person_out_mode,null is_group_plan,null group_plan_code,null in_plan_code,null in_admin_name,case when  contr_period is null then '   年   月至      年   月'   else contr_period end as contr_period ");
			contrSql.append(" from eprk_keep_return ekr ");
			contrSql
					.append(" left join eprk_person ep on ekr.pk_person = ep.pk_person");
			contrSql
					.append(" left join eprk_info_manage im on im.pk_info_manage = ekr.pk_info_manage");
			contrSql
					.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum");
			contrSql.append(" where bs.pk_business_sum = " + pk_business_sum);
			contrSql.append(" ");
			sql = contrSql.toString();
		} else if ("TransferAlter".equals(pk_business_type)) {
			StringBuffer contrSql = new StringBuffer();
			// One row is produced per linked info-manage record, with count set to its number of
			// transfer rows. contr_period is a plain null, with no placeholder.
			contrSql
					.append(" select 'TransferAlter' type, count(*) count,null cash,null name,null plan_code,null person_out_mode,null is_group_plan,null group_plan_code,null in_plan_code,null in_admin_name,null contr_period ");
			contrSql.append(" from eprk_transfer_alter eta ");
			contrSql
					.append(" left join eprk_info_manage im on im.pk_info_manage = eta.pk_info_manage");
			contrSql
					.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum");
			contrSql.append(" where bs.pk_business_sum = " + pk_business_sum
					+ "  group by eta.pk_info_manage");
			contrSql.append(" ");
			sql = contrSql.toString();
		} else if ("PersoninfoAlter".equals(pk_business_type)) { // 同时统计身份信息变更
			StringBuffer alterSql = new StringBuffer();
			alterSql
					.append(" select 'PersoninfoAlter' type,sum(im.record_persons) count,sum(im.record_cash) cash,null plan_code,null name,null person_out_mode,null is_group_plan,null group_plan_code,null in_plan_code,null in_admin_name,case when  contr_period is null then '    年   月至      年   月'   else contr_period end as contr_period  ");
			alterSql.append(" from eprk_info_manage im ");
			alterSql
					.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum");
			// The in list pools IdentifyinfoAlter and PersoninfoAlter rows into the same sums per
			// period, and all of them are labelled PersoninfoAlter.
			alterSql.append(" where bs.pk_business_sum = " + pk_business_sum
					+ " and im.pk_businesstype in ('IdentifyinfoAlter','PersoninfoAlter') group by contr_period");
			sql = alterSql.toString();
		}else if ("InnerMove".equals(pk_business_type)) { // 同时统计 InnerMoveBelong
			StringBuffer alterSql = new StringBuffer();
			alterSql
					.append(" select 'InnerMove' type,sum(im.record_persons) count,sum(im.record_cash) cash,null plan_code,null name,null person_out_mode,null is_group_plan,null group_plan_code,null in_plan_code,null in_admin_name,case when  contr_period is null then '    年   月至      年   月'   else contr_period end as contr_period  ");
			alterSql.append(" from eprk_info_manage im ");
			alterSql
					.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum");
			// InnerMoveBelong rows add into the InnerMove sums, so a period holding 3 and 2
			// recorded persons from the two types shows count 5 under InnerMove.
			alterSql.append(" where bs.pk_business_sum = " + pk_business_sum
					+ " and im.pk_businesstype in ('InnerMove','InnerMoveBelong') group by contr_period");
			sql = alterSql.toString();
		} else {
			StringBuffer alterSql = new StringBuffer();
			// Every other type sums record_persons and record_cash per period over info-manage
			// rows of exactly that type. escapeSql is applied in both the label and the filter, so
			// o'k appears as 'o''k'.
			alterSql
					.append(" select '"
							+ escapeSql(pk_business_type)
							+ "' type,sum(im.record_persons) count,sum(im.record_cash) cash,null plan_code,null name,null person_out_mode,null is_group_plan,null group_plan_code,null in_plan_code,null in_admin_name,case when  contr_period is null then '    年   月至      年   月'"
							+ "   else contr_period end as contr_period  ");
			alterSql.append(" from eprk_info_manage im ");
			alterSql
					.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum");
			alterSql.append(" where bs.pk_business_sum = " + pk_business_sum
					+ " and im.pk_businesstype='" + escapeSql(pk_business_type)
					+ "' group by contr_period");
			sql = alterSql.toString();
		}
		return sql;
	}

	/**
	 * Doubles single quotes so the text fits inside a quoted literal. Null comes back as null,
	 * which concatenation writes as the text null.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * The value is trimmed, and one enclosing quote pair is dropped when it is at least two
	 * characters long. It is then escaped and rewrapped, so k1 and 'k1' both yield 'k1', and x'y
	 * yields 'x''y'.
	 */
	private static String quoteLiteral(String value) {
		if (value == null) {
			return "null";
		}
		String v = value.trim();
		if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
			v = v.substring(1, v.length() - 1);
		}
		return "'" + escapeSql(v) + "'";
	}

}
