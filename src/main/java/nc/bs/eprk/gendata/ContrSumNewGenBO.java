/*
 * Builds the report data for one business summary by running four JDBC queries, each bound to the
 * same pkBusinessSum. The period range, the caller's base info and the head counts are merged into
 * one parameter map, so a later putAll overwrites any earlier key with the same name. The detail
 * contribution rows and the per-org person counts come back separately as two lists. The result
 * holds "paramMap" and "listData", and listData is a two-element List array.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContrSumNewGenBO extends BaseBusinessBO implements
		GenDataInterface {

	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		// Takes the earliest yearmoth_start and the latest yearmoth over all info records of the
		// summary. An aggregate without GROUP BY always yields exactly one row, so queryForMap has
		// a row even when nothing matches, and both values are then null.
		String year = "select min(eim.yearmoth_start) yearmoth_start, max(eim.yearmoth) yearmoth from eprk_business_sum ebs left join eprk_info_manage eim on eim.pk_business_sum=ebs.pk_business_sum where ebs.pk_business_sum=?";
		Map mainMap = getJdbcTemplate().queryForMap(year, new Object[] { pkBusinessSum });
		// basinfoMap is applied second, so any caller key named yearmoth_start or yearmoth
		// replaces the queried value.
		mainMap.putAll(basinfoMap);

		StringBuffer countSql = new StringBuffer();
		// 人数 家单位的合计
		countSql.append(" select                                                                     ");
		// Counts each person once, however many contribution rows they have in this summary.
		countSql.append(" (select count(distinct t.pk_person) count_person from eprk_contr_list t    ");
		countSql.append(" left join eprk_info_manage eim on eim.pk_info_manage=t.pk_info_manage      ");
		countSql.append(" left join eprk_business_sum ebs on ebs.pk_business_sum=eim.pk_business_sum ");
		countSql.append(" where ebs.pk_business_sum=?) count_person,           ");

		// The org count spans personal and corporate contributions. UNION ALL keeps duplicates,
		// and the outer count distinct removes them: org A in both tables plus org B only in
		// eprk_corp_contr gives 2.
		countSql.append(" (select count(distinct r.pk_org) count_org from                            ");
		countSql.append(" (select t.pk_org from eprk_contr_list t                                    ");
		countSql.append(" left join eprk_info_manage eim on t.pk_info_manage=eim.pk_info_manage      ");
		countSql.append(" left join eprk_business_sum ebs on eim.pk_business_sum=ebs.pk_business_sum ");
		countSql.append(" where ebs.pk_business_sum=?                          ");
		countSql.append(" union all                                                                  ");
		countSql.append(" select t.pk_org from eprk_corp_contr t                                     ");
		countSql.append(" left join eprk_info_manage eim on t.pk_info_manage=eim.pk_info_manage      ");
		countSql.append(" left join eprk_business_sum ebs on eim.pk_business_sum=ebs.pk_business_sum ");
		countSql.append(" where ebs.pk_business_sum=?) r) count_org            ");
		countSql.append(" from dual                                                                  ");

		// The three placeholders are bound in order, one for each subquery, and all take the same
		// summary key.
		Map countMap = getJdbcTemplate().queryForMap(countSql.toString(),
				new Object[] { pkBusinessSum, pkBusinessSum, pkBusinessSum });
		mainMap.putAll(countMap);

		StringBuffer allSql = new StringBuffer();
		// nvl turns null amounts into 0, so every detail row carries numeric cash and cash_tax.
		allSql.append(" select * from (select so.pk_org,so.org_code,so.org_name,t.pk_person,ea.code,nvl(t.cash,0) cash,nvl(t.cash_tax,0) cash_tax from eprk_contr_list t ");
		allSql.append(" left join sm_org so on so.pk_org=t.pk_org                                                                             ");
		allSql.append(" left join eprk_accounttype ea on ea.pk_accounttype=t.pk_accounttype                                                   ");
		allSql.append(" left join eprk_info_manage eim on t.pk_info_manage=eim.pk_info_manage                                                 ");
		allSql.append(" left join eprk_business_sum ebs on eim.pk_business_sum=ebs.pk_business_sum                                            ");
		allSql.append(" where ebs.pk_business_sum=?                                                                     ");
		allSql.append(" union all                                                                                                             ");
		// The corporate branch mirrors the personal column layout: pk_person is an empty string,
		// corp_contr goes into the cash column and cash_tax is 0. Column names come from the first
		// branch of the union.
		allSql.append(" select so.pk_org,so.org_code,so.org_name,'',ea.code,nvl(t.corp_contr,0),0 from eprk_corp_contr t                                  ");
		allSql.append(" left join sm_org so on so.pk_org=t.pk_org                                                                             ");
		allSql.append(" left join eprk_accounttype ea on ea.pk_accounttype=t.pk_accounttype                                                   ");
		allSql.append(" left join eprk_info_manage eim on t.pk_info_manage=eim.pk_info_manage                                                 ");
		allSql.append(" left join eprk_business_sum ebs on eim.pk_business_sum=ebs.pk_business_sum                                            ");
		// Sorting by org_code keeps the personal and corporate rows of each org next to each
		// other.
		allSql.append(" where ebs.pk_business_sum=?) r order by r.org_code                                                                    ");
		List list = getJdbcTemplate().queryForList(allSql.toString(),
				new Object[] { pkBusinessSum, pkBusinessSum });

		// 每个单位的人数
		StringBuffer org_persons = new StringBuffer();
		org_persons
				.append(" select t.pk_org,count(distinct t.pk_person) count_person from eprk_contr_list t            ");
		org_persons
				.append(" left join eprk_info_manage eim on t.pk_info_manage=eim.pk_info_manage         ");
		org_persons
				.append(" left join eprk_business_sum ebs on eim.pk_business_sum=ebs.pk_business_sum    ");
		org_persons.append(" where ebs.pk_business_sum=?"
				+ "                             ");
		// Gives one row per org that has personal contributions; orgs that appear only in
		// eprk_corp_contr get no row here.
		org_persons.append(" group by t.pk_org                                                             ");
		List orgPersons = getJdbcTemplate().queryForList(
				org_persons.toString(), new Object[] { pkBusinessSum });

		Map result = new HashMap();
		result.put("paramMap", mainMap);
		// Index 0 holds the detail rows and index 1 the per-org person counts, so the consumer
		// depends on this order.
		result.put("listData", new List[] { list, orgPersons });
		return result;
	}
}
