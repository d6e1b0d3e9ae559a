/*
 * Fills the placeholders of an inner-move query SQL template, which covers staff moved from an
 * outgoing to an incoming organisation. Each person and date filter becomes a clause when its
 * field is non-empty and 1 = 1 otherwise. Each org side, out (alias so) and in (alias soto),
 * becomes one of two things. If a unit is chosen, it is an exact match, or that unit's sm_org
 * subtree when its include-subordinates flag is 'Y'. If no unit is chosen, it is the login
 * organisation's subtree. Helpers list the months between two dates and load a query definition
 * from XML.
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

public class InnerMoveQueryRepair extends BaseBusinessBO implements ParamRepair {

	public String repair(String sql, Map condition) {

		String de_pk_org = SessionContext.getSessionContext().getClientenv().getPk_org();
		
		String pk_org_out = (String) condition.get("pk_org_out");
		String pk_org_in = (String) condition.get("pk_org_in");
		String begin_date = (String) condition.get("begin_date");
		String end_date = (String) condition.get("end_date");
		// 是否包含下级
		String isContainSub_out = (String) condition.get("isContainSub_out");
		String isContainSub_in = (String) condition.get("isContainSub_in");
		
		
		String name = (String) condition.get("name");// 姓名
		String pk_identity_type = (String) condition.get("pk_identity_type");// 证件类型
		String identity_no = (String) condition.get("identity_no");// 证件号
		String yearmonth_start = (String) condition.get("yearmonth_start");// 操作月份起始
		String yearmonth = (String) condition.get("yearmonth");// 操作月份截止
		String info_status = (String) condition.get("info_status");// 操作状态
		
		if (name != null && !"".equals(name)) { //姓名
			// Apart from info_status, field values are concatenated exactly as received, so the
			// quotes and any LIKE wildcards must already be part of the name value.
			sql = sql.replace("#name#", "\tep.name like " + name);
		} else {
			sql = sql.replace("#name#", "\t1 = 1 ");
		}
		if (pk_identity_type != null && !"".equals(pk_identity_type)) {// 证件类型
			sql = sql.replace("#pk_identity_type#", "\tep.pk_identity_type = " + pk_identity_type);
		} else {
			sql = sql.replace("#pk_identity_type#", "\t1 = 1 ");
		}
		if (identity_no != null && !"".equals(identity_no)) {// 证件号
			sql = sql.replace("#identity_no#", "\tep.identity_no = " + identity_no);
		} else {
			sql = sql.replace("#identity_no#", "\t1 = 1 ");
		}
		if (yearmonth_start != null && !"".equals(yearmonth_start)) {// 操作月份起始
			sql = sql.replace("#yearmonth_start#", "\teim.yearmoth_start >= " + yearmonth_start);
		} else {
			sql = sql.replace("#yearmonth_start#", "\t1 = 1 ");
		}
		if (yearmonth != null && !"".equals(yearmonth)) {// 操作月份截止
			sql = sql.replace("#yearmonth#", "\teim.yearmoth <= " + yearmonth);
		} else {
			sql = sql.replace("#yearmonth#", "\t1 = 1 ");
		}
		if (info_status != null && !"".equals(info_status)) {// 操作状态
			// info_status is the only value quoted here, with its inner single quotes doubled.
			sql = sql.replace("#info_status#", "\teim.info_status = '" + info_status.replace("'", "''") + "'");
		} else {
			sql = sql.replace("#info_status#", "\t1 = 1 ");
		}
		
		// The flag is compared with its surrounding quotes, as the query area supplies it.
		if ("'Y'".equals(isContainSub_out)) {// 调出单位包含下级
			if ((!"".equals(pk_org_out)) && (pk_org_out != null)) {
				sql = sql.replace("#pk_org_out#", " so.pk_org in "
						+ "(select pk_org from sm_org s "
						+ " start with s.pk_org = " + pk_org_out + 
						" connect by prior s.pk_org = s.parent_pk)");
			} else {
				// With no outgoing unit chosen, both branches use the login organisation and its
				// whole subtree, so the subordinate flag only matters once a unit is entered.
				sql = sql.replace("#pk_org_out#", " so.pk_org in (select pk_org from sm_org s "
						+ " start with s.pk_org = '" + de_pk_org + "'"
								+ " connect by prior s.pk_org = s.parent_pk)");
			}
		} else {
			if ((!"".equals(pk_org_out)) && (pk_org_out != null)) {// 调出单位
				sql = sql.replace("#pk_org_out#", " so.pk_org = " + pk_org_out );
			} else {
				sql = sql.replace("#pk_org_out#", " so.pk_org in (select pk_org from sm_org s "
						+ " start with s.pk_org = '" + de_pk_org + "'"
								+ " connect by prior s.pk_org = s.parent_pk)");
			}
			
		}
		// The incoming side repeats the outgoing logic against the soto alias, with its own unit
		// and flag.
		if ("'Y'".equals(isContainSub_in)) {// 调入单位包含下级
			if ((!"".equals(pk_org_in)) && (pk_org_in != null)) {
				sql = sql.replace("#pk_org_in#", " soto.pk_org in "
						+ "(select pk_org from sm_org s "
						+ " start with s.pk_org = " + pk_org_in + 
						" connect by prior s.pk_org = s.parent_pk)");
			} else {
				sql = sql.replace("#pk_org_in#", " soto.pk_org in (select pk_org from sm_org s "
						+ " start with s.pk_org = '" + de_pk_org + "'"
								+ " connect by prior s.pk_org = s.parent_pk)");
			}
		} else {// 调入单位
			if ((!"".equals(pk_org_in)) && (pk_org_in != null)){
				sql = sql.replace("#pk_org_in#", " soto.pk_org = " + pk_org_in);
			} else {
				sql = sql.replace("#pk_org_in#", " soto.pk_org in (select pk_org from sm_org s "
						+ " start with s.pk_org = '" + de_pk_org + "'"
								+ " connect by prior s.pk_org = s.parent_pk)");
			} 
			
		}
		
		
		// Dates are compared with operate_date exactly as entered, so they must already be SQL
		// literals.
		if (begin_date != null && !begin_date.equals("")) {
			sql = sql.replace("#begin_date#", " eim.operate_date >= " + begin_date+ "");
		} else {
			sql = sql.replace("#begin_date#", " 1 = 1 ");
		}
		if (end_date != null && !end_date.equals("")) {
			sql = sql.replace("#end_date#", " eim.operate_date <= " + end_date+ "");
		} else {
			sql = sql.replace("#end_date#", " 1 = 1 ");
		}
					
		return sql;
	}

	// 列出起止日期之间的所有月份（yyyy-MM）
	private String[] cacuMonthes(String contr_begin_date, String contr_end_date) {
		// Quotes are stripped, then the year is read from characters 0–4 and the month from 5–7,
		// so input must start with yyyy-MM; the day part is ignored.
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
		// The "00" pattern pads single-digit months, e.g. 3 becomes 03.
		DecimalFormat monthformat = new DecimalFormat("00");
		// Iterating with next() while compareTo is at most zero includes both end months: November
		// of year Y to February of Y+1 gives four entries, Y-11, Y-12, Y+1-01 and Y+1-02, while a
		// begin after the end gives an empty array.
		for (Month m = beginmonth; m.compareTo(endmonth) <= 0; m = (Month) m
				.next())
			monthList.add(m.getYearValue() + "-"
					+ monthformat.format(m.getMonth()));
		return (String[]) monthList.toArray(new String[0]);
	}
	
	/**
	 * Prints the month list for two sample dates and the last day of a sample month, formatted
	 * from Month.getEnd().
	 */
	public static void main(String[] args) {
		String[] months = new InnerMoveQueryRepair().cacuMonthes("1999-09-09", "2003-03-01");
		System.out.printf(" qqq%sff ",Arrays.toString(months));
		System.out.println();
		System.out.println((new SimpleDateFormat("yyyy-MM-dd")).format(new Month(2,1999).getEnd()));
	}
	
	/**
	 * 
	 * @描述： (根据指定xml配置文件获得查询定义类).
	 * 
	 * @param queryId
	 *            查询ID
	 * @return 查询定义类
	 */
	public QueryDefVO getQueryDefVO(String queryId) {
		// The definition file is resolved as query/querydef/<queryId>.xml and converted by
		// QueryUtils.xml2QueryDef.
		return QueryUtils.xml2QueryDef("query/querydef/" + queryId + ".xml");
	}

}
