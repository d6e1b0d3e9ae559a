/*
 * Fills the placeholders of an account detail query template with SQL conditions built from the
 * query condition map and the session organization. repair replaces #pk_org# with either a single
 * organization or an organization subtree read from sm_org, then fills #occur_date#,
 * #account_code# and #account_name#. Each blank value becomes " 1 = 1", so the surrounding WHERE
 * clause stays valid. Condition values arrive already quoted, as the comparison with "'Y'" shows.
 * cacuMonthes lists the year-months between two dates and is called only from main; getQueryDefVO
 * loads a query definition by id.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;
import gbu.util.foundation.querymodel.QueryUtils;
import gbu.vo.foundation.query.ConditionVO;
import gbu.vo.foundation.querymodel.QueryDefVO;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.jfree.data.time.Month;

public class CorpAccountDetailRepair extends BaseBusinessBO implements
		ParamRepair {

	@Override
	public String repair(String sql, Map condition) {
		// The session organization is the fallback root whenever the condition map gives no
		// pk_org.
		String de_pk_org = SessionContext.getSessionContext().getClientenv()
				.getPk_org();
		String pk_org = (String) condition.get("pk_org");
		String occur_date = (String) condition.get("occur_date");
		String isContainSub = (String) condition.get("isContainSub");
		String account_name = (String) condition.get("account_name");
		String account_code = (String) condition.get("account_code");
		// With sub-organizations included, Oracle's start with / connect by prior selects the
		// given organization together with every descendant linked through parent_pk.
		if ("'Y'".equals(isContainSub)) {
			if (!"".equals(pk_org) && pk_org != null) {
				sql = sql.replace(
						"#pk_org#",
						" cad.pk_org in (select pk_org from sm_org s "
									+ " start with s.pk_org = " + ConditionVO.literal(pk_org) + " "
									+ "connect by prior s.pk_org = s.parent_pk)");
			} else {
				sql = sql.replace(
						"#pk_org#",
						" cad.pk_org in (select pk_org from sm_org s "
								+ " start with s.pk_org = '" + de_pk_org + "' "
								+ "connect by prior s.pk_org = s.parent_pk)");
			}
		} else {
			// Without sub-organizations only one organization matches. A null or empty pk_org
			// still falls back to the session organization's whole subtree, exactly as in the
			// branch above.
			if (!"".equals(pk_org) && pk_org != null) {
				sql = sql.replace("#pk_org#", " cad.pk_org = " + ConditionVO.literal(pk_org));
			} else {
				sql = sql.replace(
						"#pk_org#",
						" cad.pk_org in (select pk_org from sm_org s "
								+ " start with s.pk_org = '" + de_pk_org + "' "
								+ "connect by prior s.pk_org = s.parent_pk)");
			}
		}

		// occur_date and account_name are dereferenced directly, so the map must hold both; only
		// account_code is checked for null.
		if (occur_date.equals("")) {
			sql = sql.replace("#occur_date#", " 1 = 1");
		} else {
			sql = sql.replace("#occur_date#", " cad.occur_date = " + ConditionVO.literal(occur_date));
		}

		if (account_code == null || account_code.equals("")) {
			sql = sql.replace("#account_code#", " 1 = 1");
		} else {
			sql = sql.replace("#account_code#", " eat.code = " + ConditionVO.literal(account_code));
		}

		if (account_name.equals("")) {
			sql = sql.replace("#account_name#", " 1 = 1");
		} else {
			sql = sql.replace("#account_name#", " eat.name = " + ConditionVO.literal(account_name));
		}

		return sql;
	}

	/**
	 * Removes quotes, reads the year from characters 0-4 and the month from 5-7, then steps jfree
	 * Month objects with next() until past the end month, formatting each as yyyy-MM. Example:
	 * "1999-09-09" to "2003-03-01" gives 1999-09 through 2003-03, which is 43 entries. A begin
	 * month later than the end month yields an empty array.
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
		String[] months = new CorpAccountDetailRepair().cacuMonthes(
				"1999-09-09", "2003-03-01");
		System.out.printf(" qqq%sff ", Arrays.toString(months));
		System.out.println();
		// Month(2, 1999).getEnd() is the last moment of February 1999, so this prints 1999-02-28.
		System.out.println(new SimpleDateFormat("yyyy-MM-dd").format(new Month(
				2, 1999).getEnd()));
	}

	/**
	 * Example: queryId "acc" reads query/querydef/acc.xml.
	 */
	public QueryDefVO getQueryDefVO(String queryId) {
		return QueryUtils.xml2QueryDef("query/querydef/" + queryId + ".xml");
	}
}
