/*
 * Builds the data set for a contribution export of one business summary. It reads the accounting
 * model of the top-level organisation that owns the summary and chooses one of two grouped SQL
 * queries over the corporate contribution rows of equity subject 2. It runs that query with the
 * summary key and stamps a generated file name on the first row. The caller's basic-info map is
 * returned unchanged under "paramMap", and the row list under "listData".
 */
package nc.bs.eprk.gendata;

import gbu.bs.eprk.SequenceUtils;
import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.eprk.enumtype.BuildAccModel;

public class CorpContrGenNewBoc extends BaseBusinessBO implements GenDataInterface {
	/**
	 * pkBusinessSum is bound both to the model lookup and to the single placeholder of whichever
	 * contribution query is built, so one key drives the whole result.
	 */
	public Map createApplyData(String pkBusinessSum,Map basinfoMap)
	{
		String pk_businesstype = basinfoMap.get("pk_business_type") == null ? "": basinfoMap.get("pk_business_type").toString();
		StringBuffer contrSql = new StringBuffer();
		// The model is reached by going from the summary to its org, then to that org's
		// one_level_org, and then to the eprk_corporation row of that top-level org.
		// queryForObject with Integer.class expects exactly one row back.
		Number build_acc_model = (Number) this.getJdbcTemplate().queryForObject("select ec.build_acc_model "
				+ "from eprk_business_sum ebs left join sm_org so on ebs.pk_org=so.pk_org left join eprk_corporation ec "
				+ "on so.one_level_org=ec.pk_org where ebs.pk_business_sum=?", new Object[]{pkBusinessSum}, Integer.class);
		// Decentralised model: t.pk_org is in the GROUP BY, so each subsidiary keeps its own rows,
		// one per account type and period pair. org_code and the plan number come from the
		// subsidiary itself. For example, two subsidiaries holding 100 and 200 on the same account
		// type give two rows with cash 100 and 200, where the centralised branch gives one row of
		// 300.
		if (build_acc_model.intValue() == BuildAccModel.DECENTRALIZE.getShort()
				.intValue()) {
			contrSql.append("        select                                                                    ");
			contrSql.append("             so.org_code org_code,                              ");
			contrSql.append("             acc.code acc_code,                                     ");
			contrSql.append("             acc.name acc_name,                                                   ");
			contrSql.append("             sum(t.corp_contr) cash,                              ");
			contrSql.append("             corp.account_corp_no corp_plan_no,                                        ");
			contrSql.append("             info.yearmoth,                                                       ");
			contrSql.append("             info.yearmoth_start,                                                 ");
			contrSql.append("             bs.sum_serialno                                                      ");
			contrSql.append("        from eprk_corp_contr t                                                    ");
			contrSql.append("        left join eprk_info_manage info                                           ");
			contrSql.append("          on info.pk_info_manage = t.pk_info_manage                               ");
			contrSql.append("        left join eprk_business_sum bs                                            ");
			contrSql.append("          on info.pk_business_sum = bs.pk_business_sum                            ");
			contrSql.append("        left join eprk_accounttype acc                                            ");
			contrSql.append("          on t.pk_accounttype = acc.pk_accounttype                                ");
			contrSql.append("        left join eprk_corporation corp                                           ");
			contrSql.append("          on corp.pk_org = t.pk_org                                               ");
			contrSql.append("        left join sm_org so                                                       ");
			contrSql.append("          on so.pk_org = t.pk_org                                                 ");
			contrSql.append("        left join sm_org pso                                                      ");
			contrSql.append("          on so.one_level_org = pso.pk_org                                        ");
			contrSql.append("        left join eprk_corporation corpp                                          ");
			contrSql.append("          on corpp.pk_org = so.one_level_org                                      ");
			// Filtering on acc and info columns in WHERE drops every row where those left joins
			// found nothing, so they act as inner joins.
			contrSql.append("       where acc.equity_subject = 2                                               ");
			// This is the only placeholder in this branch, and the centralised branch also has
			// exactly one, so the same one-element argument array fits either query.
			contrSql.append("       and info.pk_business_sum = ? " );
			contrSql.append("       group by t.pk_org,                                                         ");
			contrSql.append("       corpp.account_corp_no,                                                     ");
			contrSql.append("       corpp.build_acc_model,                                                     ");
			contrSql.append("                so.org_code,                                                      ");
			contrSql.append("                acc.code,                                                         ");
			contrSql.append("                acc.name,                                                         ");
			contrSql.append("                corp.account_corp_no,                                             ");
			contrSql.append("                info.yearmoth,                                                    ");
			contrSql.append("                info.yearmoth_start,                                              ");
			contrSql.append("                bs.sum_serialno                                                   ");
		}
		// Centralised model: every subsidiary collapses into one row per account type under the
		// top-level org. Period columns are aggregated because they are not grouped. For example,
		// source rows with yearmoth 3 and 5 give yearmoth 5.
		if (build_acc_model.intValue() == BuildAccModel.CENTRALIZE.getShort()
				.intValue()) {
			contrSql.append("         select                                                                    ");
			contrSql.append("             acc.code acc_code,                                     ");
			contrSql.append("             acc.name acc_name,                                                    ");
			contrSql.append("             sum(t.corp_contr) cash,                                  ");
			contrSql.append("             corpp.account_corp_no corp_plan_no,                                       ");
			// In this branch org_code is the top-level corporation's corp_no, not the subsidiary's
			// so.org_code, because subsidiaries are no longer told apart.
			contrSql.append("             corpp.corp_no org_code,                                       ");
			contrSql.append("             max(info.yearmoth) yearmoth,                                                   ");
			contrSql.append("             min(info.yearmoth_start) yearmoth_start,                                             ");
			contrSql.append("             bs.sum_serialno                                                       ");
			contrSql.append("        from eprk_corp_contr t                                                     ");
			contrSql.append("        left join eprk_info_manage info                                            ");
			contrSql.append("          on info.pk_info_manage = t.pk_info_manage                                ");
			contrSql.append("        left join eprk_business_sum bs                                             ");
			contrSql.append("          on info.pk_business_sum = bs.pk_business_sum                             ");
			contrSql.append("        left join eprk_accounttype acc                                             ");
			contrSql.append("          on t.pk_accounttype = acc.pk_accounttype                                 ");
			contrSql.append("        left join eprk_corporation corp                                            ");
			contrSql.append("          on corp.pk_org = t.pk_org                                                ");
			contrSql.append("        left join sm_org so                                                        ");
			contrSql.append("          on so.pk_org = t.pk_org                                                  ");
			contrSql.append("        left join sm_org pso                                                       ");
			contrSql.append("          on so.one_level_org = pso.pk_org                                         ");
			contrSql.append("        left join eprk_corporation corpp                                           ");
			contrSql.append("          on corpp.pk_org = so.one_level_org                                       ");
			contrSql.append("       where acc.equity_subject = 2                                                ");
			contrSql.append("       and info.pk_business_sum = ? " );
			contrSql.append("       group by                                                                    ");
			contrSql.append("                acc.code,                                                          ");
			contrSql.append("                acc.name,                                                          ");
			contrSql.append("                corpp.account_corp_no ,  corpp.corp_no,                                          ");
			contrSql.append("                bs.sum_serialno                                                    ");

		}	
		List<Map<String,Object>> contrList= this.getJdbcTemplate().queryForList(contrSql.toString(),new Object[]{pkBusinessSum});
		// File-level fields are stored on the first row only, when the query returns rows.
		if (!contrList.isEmpty()) {
		Map map0 = (Map)contrList.get(0);
		// The sequence number is requested only when rows exist, so an empty result uses up no
		// number. It is drawn from the "BUSINESSSUM" sequence with a fixed length argument of 8.
		String serial_no = gbu.bs.eprk.SequenceUtils.genFixLengthSeqNO("BUSINESSSUM",8,this.getHibernateTemplate());
		// Example: sum_serialno S1, yearmoth_start 3, yearmoth 5 and serial 00000012 give
		// "S1_3_5_00000012". With an empty result no row carries a file name.
		map0.put("file_name",map0.get("sum_serialno")+"_"+map0.get("yearmoth_start")+"_"+map0.get("yearmoth")
								+"_"+serial_no);
		}
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", contrList);
		return returnMap;
	}
	
}
