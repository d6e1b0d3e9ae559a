/*
 * Fills a contract query template from the condition map. It sets optional year-month bounds, an
 * account code, the organization scope and an operate-date range. Each supplied value goes through
 * toSqlLiteral, and each blank or absent value becomes a " 1 = 1" condition. The organization
 * scope follows the sm_org subtree pattern, with the session organization as the fallback root.
 * cacuMonthes and main list year-months as a standalone check, and getQueryDefVO loads a query
 * definition by id.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;
import gbu.util.foundation.querymodel.QueryUtils;
import gbu.vo.foundation.querymodel.QueryDefVO;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.jfree.data.time.Month;

public class CorpContrQueryRepair extends BaseBusinessBO implements
		ParamRepair {

	@Override
	public String repair(String sql, Map condition) {
		String de_pk_org = SessionContext.getSessionContext().getClientenv()
				.getPk_org();
		String pk_org = (String) condition.get("pk_org");
		String begin_date = (String) condition.get("begin_date");
		String end_date = (String) condition.get("end_date");
		String isContainSub = (String) condition.get("isContainSub");
		String yearmonth_start = (String) condition.get("yearmonth_start");
		String yearmonth = (String) condition.get("yearmonth");
		String account_code = (String) condition.get("account_code");

		// Checking for null before emptiness sends absent keys to the " 1 = 1" branch instead of
		// failing.
		if (yearmonth_start != null && !"".equals(yearmonth_start)) {
			sql = sql
					.replace("#yearmonth_start#", "\teim.yearmoth_start >= "
							+ toSqlLiteral(yearmonth_start));
		} else {
			sql = sql.replace("#yearmonth_start#", "\t1 = 1 ");
		}
		if (yearmonth != null && !"".equals(yearmonth)) {
			// The two year-month bounds are inclusive and independent, so either one can be given
			// alone.
			sql = sql.replace("#yearmonth#", "\teim.yearmoth <= " + toSqlLiteral(yearmonth));
		} else {
			sql = sql.replace("#yearmonth#", "\t1 = 1 ");
		}
		if (account_code != null && !"".equals(account_code)) {
			sql = sql.replace("#account_code#", "\teac.code = " + toSqlLiteral(account_code));
		} else {
			sql = sql.replace("#account_code#", "\t1 = 1 ");
		}

		// Only the exact string "'Y'" includes sub-organizations; any other value, including null,
		// takes the single-organization branch.
		if ("'Y'".equals(isContainSub)) {
			if (!"".equals(pk_org) && pk_org != null) {
				sql = sql.replace(
						"#pk_org#",
						" so.pk_org in (select pk_org from sm_org s "
								+ " start with s.pk_org = " + toSqlLiteral(pk_org) + " "
								+ "connect by prior s.pk_org = s.parent_pk)");
			} else {
				// When no pk_org is given, both branches fall back to the subtree of the session
				// organization.
				sql = sql.replace(
						"#pk_org#",
						" so.pk_org in (select pk_org from sm_org s "
								+ " start with s.pk_org = '" + de_pk_org + "' "
								+ "connect by prior s.pk_org = s.parent_pk)");
			}
		} else {
			if (!"".equals(pk_org) && pk_org != null) {
				sql = sql.replace("#pk_org#", " so.pk_org = " + toSqlLiteral(pk_org));
			} else {
				sql = sql.replace(
						"#pk_org#",
						" so.pk_org in (select pk_org from sm_org s "
								+ " start with s.pk_org = '" + de_pk_org + "' "
								+ "connect by prior s.pk_org = s.parent_pk)");
			}
		}

		// begin_date and end_date bound eim.operate_date inclusively and may each be given alone.
		if (begin_date != null && !begin_date.equals("")) {
			sql = sql.replace("#begin_date#", " eim.operate_date >= "
					+ toSqlLiteral(begin_date) + "");
		} else {
			sql = sql.replace("#begin_date#", " 1 = 1 ");
		}

		if (end_date != null && !end_date.equals("")) {
			sql = sql.replace("#end_date#", " eim.operate_date <= " + toSqlLiteral(end_date)
					+ "");
		} else {
			sql = sql.replace("#end_date#", " 1 = 1 ");
		}

		return sql;
	}

	/**
	 * Example: "'2002-11-05'" and "'2003-01-20'" lose their quotes and yield 2002-11, 2002-12 and
	 * 2003-01.
	 */
	private String[] cacuMonthes(String contr_begin_date, String contr_end_date) {
		int byear = Integer.valueOf(contr_begin_date.replaceAll("'", "")
				.substring(0, 4));
		int bmonth = Integer.valueOf(contr_begin_date.replaceAll("'", "")
				.substring(5, 7));
		int eyear = Integer.valueOf(contr_end_date.replaceAll("'", "")
				.substring(0, 4));
		int emonth = Integer.valueOf(contr_end_date.replaceAll("'", "")
				.substring(5, 7));
		Month beginmonth = new Month(bmonth, byear);
		Month endmonth = new Month(emonth, eyear);
		List monthList = new ArrayList();
		DecimalFormat monthformat = new DecimalFormat("00");
		for (Month month = beginmonth; month.compareTo(endmonth) <= 0; month = (Month) month
				.next()) {
			monthList.add(month.getYearValue() + "-"
					+ monthformat.format(month.getMonth()));
		}
		return (String[]) monthList.toArray(new String[0]);
	}

	public static void main(String[] args) {
		String[] months = new CorpContrQueryRepair().cacuMonthes("1999-09-09",
				"2003-03-01");
		System.out.printf(" qqq%sff ", Arrays.toString(months));
		System.out.println();
		System.out.println(new SimpleDateFormat("yyyy-MM-dd").format(new Month(
				2, 1999).getEnd()));
	}

	/**
	 * Trims the value, drops one surrounding pair of single quotes if present, doubles any
	 * remaining quotes, and rewraps the result. Examples: "'A01'" becomes 'A01', and O'Neil
	 * becomes 'O''Neil'. A lone "'" has length 1, so it is kept and becomes ''''. The value must
	 * be non-null, which every caller checks first.
	 */
	private static String toSqlLiteral(String value) {
		String v = value.trim();
		if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
			v = v.substring(1, v.length() - 1);
		}
		return "'" + v.replace("'", "''") + "'";
	}

	/**
	 * Example: queryId "contr" reads query/querydef/contr.xml.
	 */
	public QueryDefVO getQueryDefVO(String queryId) {
		return QueryUtils.xml2QueryDef("query/querydef/" + queryId + ".xml");
	}
}
