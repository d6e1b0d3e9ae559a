/*
 * Builds the SQL for a person move-out query by replacing #placeholder# tokens with WHERE
 * fragments from the condition map. The tokens cover name, business type, identity type and
 * number, info status, organization scope, disable-date range, year-month range and input date
 * range. A null or empty value becomes a "1 = 1" fragment, which keeps the AND chain valid. Only
 * info_status is quoted here; every other value is concatenated verbatim and must already be a SQL
 * literal. A month-list helper, exercised by main, turns a date range into yyyy-MM strings.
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
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.jfree.data.time.Month;

/**
 * 人员迁出查询组织权限控制
 * 
 */
public class PersonOutQueryRepair extends BaseBusinessBO implements ParamRepair {

	/**
	 * Every value is checked for null as well as empty, so any key may be missing from the map.
	 * Each String.replace swaps all occurrences of its token and ignores absent tokens.
	 */
	public String repair(String sql, Map condition) {

		String de_pk_org = SessionContext.getSessionContext().getClientenv()
				.getPk_org();// 默认组织
		String pk_org = (String) condition.get("pk_org");
		String begin_date = (String) condition.get("begin_date");
		String end_date = (String) condition.get("end_date");
		String isContainSub = (String) condition.get("isContainSub");
		
		String input_begin_date = (String) condition.get("input_begin_date");
		String input_end_date = (String) condition.get("input_end_date");

		String yearmonth_start = (String) condition.get("yearmonth_start");
		String yearmonth_end = (String) condition.get("yearmonth_end");
		
		String name = (String) condition.get("name");
		String pk_identity_type = (String) condition.get("pk_identity_type");
		String identity_no = (String) condition.get("identity_no");
		String info_status = (String) condition.get("info_status");
		String pk_business_type = (String) condition.get("pk_business_type");
		
		
		if (name != null && !"".equals(name)) {
			sql = sql.replace("#name#", "\tep.name like " + name);
		} else {
			sql = sql.replace("#name#", "\t1 = 1 ");
		}
		if (pk_business_type != null && !"".equals(pk_business_type)) {
			sql = sql.replace("#pk_business_type#", "\teim.pk_businesstype = " + pk_business_type);
		} else {
			sql = sql.replace("#pk_business_type#", "\t1 = 1 ");
		}
		if (pk_identity_type != null && !"".equals(pk_identity_type)) {
			sql = sql.replace("#pk_identity_type#", "\tep.pk_identity_type = " + pk_identity_type);
		} else {
			sql = sql.replace("#pk_identity_type#", "\t1 = 1 ");
		}
		
		if (identity_no != null && !"".equals(identity_no)) {
			sql = sql.replace("#identity_no#", "\tep.identity_no = " + identity_no);
		} else {
			sql = sql.replace("#identity_no#", "\t1 = 1 ");
		}
		
		// info_status is wrapped in single quotes with any embedded quotes doubled; an input of
		// a'b becomes eim.info_status = 'a''b'.
		if (info_status != null && !"".equals(info_status)) {
			sql = sql.replace("#info_status#", "\teim.info_status = '" + info_status.replace("'", "''") + "'");
		} else {
			sql = sql.replace("#info_status#", "\t1 = 1 ");
		}
		// Only the exact text 'Y' enables sub-organizations, rooting a start with/connect by walk
		// over sm_org at the chosen organization or, when pk_org is blank, at the session
		// organization. Without the flag, a blank pk_org still covers the session organization's
		// subtree, and only an explicit pk_org narrows the filter to one organization.
		if ("'Y'".equals(isContainSub)) {
			if ("".equals(pk_org) || pk_org == null) {
				sql = sql
						.replace(
								"#pk_org#",
								" so.pk_org in (select pk_org from sm_org s  start with s.pk_org = '"
										+ de_pk_org
										+ "' connect by prior s.pk_org = s.parent_pk)");
			} else {
				sql = sql
						.replace(
								"#pk_org#",
								" so.pk_org in (select pk_org from sm_org s  start with s.pk_org = "
										+ pk_org
										+ " connect by prior s.pk_org = s.parent_pk)");
			}
		} else {
			if ("".equals(pk_org) || pk_org == null) {
				sql = sql
						.replace(
								"#pk_org#",
								" so.pk_org in (select pk_org from sm_org s  start with s.pk_org = '"
										+ de_pk_org
										+ "' connect by prior s.pk_org = s.parent_pk)");
			} else {
				sql = sql.replace("#pk_org#", " so.pk_org = " + pk_org);
			}
		}

		// The date range filters ep.disable_date, inclusive at both ends, with each bound applied
		// independently.
		if (begin_date != null && !begin_date.equals("")) {
			sql = sql.replace("#begin_date#", " ep.disable_date >= " + begin_date
					+ "");
		} else {
			sql = sql.replace("#begin_date#", " 1 = 1 ");
		}
		if (end_date != null && !end_date.equals("")) {
			sql = sql.replace("#end_date#", " ep.disable_date <= " + end_date + "");
		} else {
			sql = sql.replace("#end_date#", " 1 = 1 ");
		}
		

		// The start bound compares eim.yearmoth_start and the end bound compares eim.yearmoth.
		if (yearmonth_start != null && !"".equals(yearmonth_start)) {
			sql = sql.replace("#yearmonth_start#",
					"\teim.yearmoth_start >= " + yearmonth_start);
		} else {
			sql = sql.replace("#yearmonth_start#", "\t1 = 1 ");
		}
		if (yearmonth_end != null && !"".equals(yearmonth_end)) {
			sql = sql.replace("#yearmonth_end#", "\teim.yearmoth <= "
					+ yearmonth_end);
		} else {
			sql = sql.replace("#yearmonth_end#", "\t1 = 1 ");
		}
		
		
		
		// The input dates bound eim.operate_date inclusively.
		if (input_begin_date != null && !input_begin_date.equals("")) {
			sql = sql.replace("#input_begin_date#", " eim.operate_date >= "
					+ input_begin_date + "");
		} else {
			sql = sql.replace("#input_begin_date#", " 1 = 1 ");
		}
		if (input_end_date != null && !input_end_date.equals("")) {
			sql = sql.replace("#input_end_date#",
					" eim.operate_date <= " + input_end_date + "");
		} else {
			sql = sql.replace("#input_end_date#", " 1 = 1 ");
		}
		return sql;
	}
	/**
	 * 传入起止年月，计算包含的月份
	 */
	private String[] cacuMonthes(String contr_begin_date, String contr_end_date) {
		// Drops quotes, reads the year from characters 0 to 3 and the month from characters 5 and
		// 6, then lists every month from start to end inclusive as yyyy-MM. For example,
		// '2020-11-30' to '2021-02-01' gives 2020-11, 2020-12, 2021-01 and 2021-02.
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
		Month month = beginmonth;
		while (month.compareTo(endmonth) <= 0) {
			monthList.add(month.getYearValue() + "-"
					+ monthformat.format(month.getMonth()));
			month = (Month)month.next();
		}

		return (String[])monthList.toArray(new String[0]);
	}

	/**
	 * Prints the 43 months from 1999-09 to 2003-03, then 1999-02-28, the last day of February
	 * 1999.
	 */
	@SuppressWarnings("deprecation")
	public static void main(String[] args) {
		String[] months = new PersonOutQueryRepair().cacuMonthes("1999-09-09",
				"2003-03-01");
		System.out.printf(" qqq%sff ", Arrays.toString(months));
		System.out.println();

		Date date3 = new Month(2, 1999).getEnd();
		System.out.println(new SimpleDateFormat("yyyy-MM-dd").format(date3));
	}

	/**
	 * Maps a query id to its definition file, so person_month_contr becomes
	 * query/querydef/person_month_contr.xml.
	 */
	public QueryDefVO getQueryDefVO(String queryId) {
		return QueryUtils.xml2QueryDef("query/querydef/" + queryId
				+ ".xml");
	}
}
