/*
 * Builds the SQL for a person detail query by replacing #placeholder# tokens in a template with
 * WHERE fragments from the condition map, writing " 1 = 1" for a blank value so the surrounding
 * AND chain stays valid. Map values are concatenated verbatim, so they must already be SQL
 * literals; this is why isContainSub is compared with "'Y'" and cacuMonthes strips quotes. A
 * contract start date makes addContr_infos run a second query definition through its own repair
 * class, embed the result as a WITH clause, and add one column and left join per month and
 * contribution type. CustomFieldSqlRepair adds the custom-field columns last.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;
import gbu.util.foundation.querymodel.QueryUtils;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.querymodel.QueryDefVO;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.vo.eprk.Custom_fieldVO;
import nc.vo.eprk.enumtype.Field_status;
import nc.vo.eprk.enumtype.Field_type;

import org.apache.commons.lang.StringUtils;
import org.jfree.data.time.Month;

/**
 * 个人明细查询参数转换
 * 
 */
public class PersonInfoRepair extends BaseBusinessBO implements ParamRepair {
	/**
	 * Each String.replace swaps every occurrence of its token, and a token absent from the
	 * template is left alone. pk_plan, pk_identity_type, identity_no, plan_code, person_status and
	 * name must be in the map, at least as empty strings, because they are compared with equals
	 * and have no null check.
	 */
	@SuppressWarnings("unchecked")
	public String repair(String sql, Map condition) {
		String de_pk_org = SessionContext.getSessionContext().getClientenv()
				.getPk_org();// 默认组织
		String pk_plan = (String) condition.get("pk_plan");
		String pk_org = (String) condition.get("pk_org");
		String plan_code = (String) condition.get("plan_code");
		String identity_type = (String) condition.get("pk_identity_type");
		String identity_no = (String) condition.get("identity_no");
		String person_status = (String) condition.get("person_status");
		String name = (String) condition.get("name");
		String isContainSub = (String) condition.get("isContainSub");

		String contr_begin_date = (String) condition.get("contr_begin_date");
		String contr_end_date = (String) condition.get("contr_end_date");

		String begin_date = (String) condition.get("begin_date");
		String end_date = (String) condition.get("end_date");

		String yearmonth_start = (String) condition.get("yearmonth_start");
		String yearmonth_end = (String) condition.get("yearmonth_end");

		// Only the start date decides whether contract columns are added. Once it is set,
		// cacuMonthes also parses contr_end_date, so that date must be present too.
		if (StringUtils.isBlank(contr_begin_date)) {
			sql = sql.replace("#contrinfotemptable#", "");
			sql = sql.replace("#contrinfofields#", "");
			sql = sql.replace("#contrinfoleftjoin#", "");
		} else {
			sql = addContr_infos(sql, contr_begin_date, contr_end_date);
		}

		if (pk_plan.equals("")) {
			sql = sql.replace("#pk_plan#", " 1 = 1");
		} else {
			sql = sql.replace("#pk_plan#", " ep.pk_plan=" + pk_plan);
		}
		if (identity_type.equals("")) {
			sql = sql.replace("#identity_type#", " 1 = 1");
		} else {
			sql = sql.replace("#identity_type#", " it.pk_identity_type = "
					+ identity_type);
		}
		if (identity_no.equals("")) {
			sql = sql.replace("#identity_no#", " 1 = 1");
		} else {
			// Reads the single character third from the end; if it is x or X, both the lower-case
			// and upper-case forms of the whole value are accepted. For a value of length 20 this
			// is index 17. A value shorter than three characters throws
			// StringIndexOutOfBoundsException.
			String in = identity_no.substring(identity_no.length() - 3,
					identity_no.length() - 2);
			if (in.equalsIgnoreCase("x")) {
				sql = sql.replace("#identity_no#", " p.identity_no = "
						+ identity_no.toLowerCase() + "or"
						+ " p.identity_no = " + identity_no.toUpperCase());
			} else {
				sql = sql.replace("#identity_no#", " p.identity_no = "
						+ identity_no);
			}
		}
		if (plan_code.equals("")) {
			sql = sql.replace("#plan_code#", " 1 = 1");
		} else {
			sql = sql.replace("#plan_code#", " p.plan_code = " + plan_code);
		}
		if (person_status.equals("")) {
			sql = sql.replace("#person_status#", " 1 = 1");
		} else {
			sql = sql.replace("#person_status#", " p.person_status = "
					+ person_status);
		}
		// Only the exact text 'Y', quotes included, enables sub-organizations. In that case the
		// chosen organization, or the session organization when pk_org is blank, becomes the root
		// of a start with/connect by walk over sm_org.parent_pk.
		if ("'Y'".equals(isContainSub)) {
			if ("".equals(pk_org) || pk_org == null) {
				sql = sql
						.replace(
								"#pk_org#",
								" p.pk_org in (select pk_org from sm_org so  start with so.pk_org = '"
										+ de_pk_org
										+ "' connect by prior so.pk_org = so.parent_pk)");
			} else {
				sql = sql
						.replace(
								"#pk_org#",
								" p.pk_org in (select pk_org from sm_org so  start with so.pk_org = "
										+ pk_org
										+ " connect by prior so.pk_org = so.parent_pk)");
			}
		} else {
			// Without the flag, a blank pk_org still covers the session organization's whole
			// subtree; only an explicit pk_org narrows the filter to one organization.
			if ("".equals(pk_org) || pk_org == null) {
				sql = sql
						.replace(
								"#pk_org#",
								" p.pk_org in (select pk_org from sm_org so  start with so.pk_org = '"
										+ de_pk_org
										+ "' connect by prior so.pk_org = so.parent_pk)");
			} else {
				sql = sql.replace("#pk_org#", " p.pk_org = " + pk_org);
			}
		}

		if (name.equals("")) {
			sql = sql.replace("#name#", " 1 = 1");
		} else {
			sql = sql.replace("#name#", " p.name like " + name);
		}

		// The year-month bounds apply independently, so giving only one leaves the other side
		// open. The start bound compares eim.yearmoth_start and the end bound compares
		// eim.yearmoth.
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

		if (begin_date != null && !begin_date.equals("")) {
			sql = sql.replace("#begin_date#", " eim.operate_date >= "
					+ begin_date + "");
		} else {
			sql = sql.replace("#begin_date#", " 1 = 1 ");
		}
		if (end_date != null && !end_date.equals("")) {
			sql = sql.replace("#end_date#",
					" eim.operate_date <= " + end_date + "");
		} else {
			sql = sql.replace("#end_date#", " 1 = 1 ");
		}
		// Runs after all fixed tokens are filled, for business type Person on master alias p.
		sql = new CustomFieldSqlRepair().addCustomFields(sql, "Person", "p",
				condition);

		return sql;
	}

	/**
	 * Loads the valid Person custom fields of the current organization's group organization, in
	 * field_order. Each field becomes a select column, and reference-type fields also get a left
	 * join built by CustomRefInfo. With no fields, both tokens are removed.
	 */
	private String addCustomFields(String sql) {
		String pk_group = getGroup_org(getClientENV().getPk_org());
		List custom_fields = super
				.getHibernateTemplate()
				.find(
						"from Custom_fieldVO where pk_businesstype = ? and pk_org = ?  and field_status = ? order by field_order",
						new Object[] { "Person", pk_group,
								Field_status.VALID.getShort() });

		if (custom_fields.size() == 0) {
			sql = sql.replace("#customfields#", "");
			sql = sql.replace("#customfieldsleftjoin#", "");
		} else {
			StringBuffer selectStrBuf = new StringBuffer();

			List customreffieldinfos = new ArrayList();

			for (Iterator iterator = custom_fields.iterator(); iterator
					.hasNext();) {
				Custom_fieldVO fieldVO = (Custom_fieldVO) iterator.next();
				// A reference field selects the name of its joined row. For field DEF1, the alias
				// is ref_ plus substring(3), giving ref_1, and the column is " ,ref_1.name
				// ref_1_name". Field names therefore need at least three characters.
				if (Field_type.REF.getShort().equals(fieldVO.getField_type())) {
					CustomRefInfo refinfo = new CustomRefInfo();
					refinfo.field = fieldVO.getField_name().toLowerCase();
					refinfo.refalias = "ref_"
							+ fieldVO.getField_name().substring(3)
									.toLowerCase();
					refinfo.mastertablealias = "p";
					refinfo.group_org = pk_group;
					customreffieldinfos.add(refinfo);
					selectStrBuf.append(" ," + refinfo.refalias + ".name "
							+ refinfo.refalias + "_" + "name");
				} else {
					selectStrBuf.append(" ,p."
							+ fieldVO.getField_name().toLowerCase());
				}
			}
			sql = sql.replace("#customfields#", selectStrBuf.toString());
			if (customreffieldinfos.size() == 0) {
				sql = sql.replace("#customfieldsleftjoin#", "");
			} else {
				StringBuffer customfieldsleftjoin = new StringBuffer();
				for (Iterator iterator1 = customreffieldinfos.iterator(); iterator1
						.hasNext();) {
					CustomRefInfo refinfo = (CustomRefInfo) iterator1.next();
					customfieldsleftjoin.append(refinfo.buildLeftjoin());
					customfieldsleftjoin.append("\r\n");
				}
				sql = sql.replace("#customfieldsleftjoin#", customfieldsleftjoin
						.toString());
			}
		}
		return sql;
	}

	/**
	 * Holds what one reference-type custom field needs for its left join: the join alias, the
	 * lower-case field column, the master alias and the group organization key.
	 */
	private class CustomRefInfo {
		/**
		 * Subquery text cached by getTemplatetable. Its tokens survive because buildLeftjoin
		 * replaces them on a new string.
		 */
		private String templatetable;
		String refalias;
		String field;
		String mastertablealias;
		String group_org;

		private String getTemplatetable() {
			if (templatetable == null) {
				StringBuffer tableTemp = new StringBuffer();
				tableTemp
						.append(" (select a.* from eprk_custom_refdata a inner join eprk_custom_ref r on a.pk_custom_ref = r.pk_custom_ref ");
				tableTemp
						.append(" inner join eprk_custom_field f on f.pk_org = #group_org# and f.pk_businesstype = 'Person' ");
				tableTemp.append(" and f.field_name = #fieldname# ");
				tableTemp
						.append(" and f.pk_custom_ref = r.pk_custom_ref) ");
				templatetable = tableTemp.toString();
			}
			return templatetable;
		}

		/**
		 * For field def1 with alias ref_1, produces " left join (subquery)ref_1 on p.def1 =
		 * ref_1.pk_custom_refdata". The group organization and the upper-cased field name are
		 * quoted into the subquery, while the join condition uses the lower-case column.
		 */
		private String buildLeftjoin() {
			StringBuffer leftjoinpart = new StringBuffer();
			leftjoinpart.append(" left join ");
			String tableTemp = getTemplatetable();
			tableTemp = tableTemp.replace("#group_org#", "'" + group_org + "'");
			tableTemp = tableTemp.replace("#fieldname#", "'"
					+ field.toUpperCase() + "'");
			leftjoinpart.append(tableTemp).append(refalias);
			leftjoinpart.append(" on ").append(
					mastertablealias + "." + field + " = ")
					.append(refalias + "." + "pk_custom_refdata  ");
			return leftjoinpart.toString();
		}
	}

	/**
	 * The contract query is repaired with just the two dates and embedded as the CTE contr_info.
	 * Each month in the range then gets two aliases of that CTE; each alias is exposed as a cash
	 * column named after itself and left joined on person and month. For example, 2020-01 to
	 * 2020-02 gives contr202001_p, contr202001_c, contr202002_p and contr202002_c.
	 */
	@SuppressWarnings("unchecked")
	private String addContr_infos(String sql, String contr_begin_date,
			String contr_end_date) {
		QueryDefVO querydefvo = this.getQueryDefVO("person_month_contr");
		        Map condition = new HashMap();
				condition.put("contr_begin_date", contr_begin_date);
				condition.put("contr_end_date", contr_end_date);
				// The definition's own repair class, if one is named, fills its date tokens from
				// this two-entry map.
				String contrsql = getParamRepairedSql(querydefvo
						.getParamrepairClass(), querydefvo.getSql(), condition);

		sql = sql.replace("#contrinfotemptable#", "with contr_info as ( "
				+ contrsql + ") ");

		String[] monthes = cacuMonthes(contr_begin_date, contr_end_date);
		// Index i belongs to month i / 2; even indexes end in _p and odd ones in _c. Index 3, for
		// example, is the _c alias of the second month.
		String[] contrtablenames = new String[monthes.length * 2];
		for (int i = 0; i < contrtablenames.length; i++) {
			if (i % 2 == 0) {
				contrtablenames[i] = "contr"
						+ monthes[i / 2].replace("-", "") + "_p";
			} else {
				contrtablenames[i] = "contr"
						+ monthes[i / 2].replace("-", "") + "_c";
			}
		}

		StringBuffer contrfieldsBuf = new StringBuffer();
		for (int i = 0; i < contrtablenames.length; i++) {
			contrfieldsBuf.append("," + contrtablenames[i] + ".cash "
					+ contrtablenames[i]);
		}
		sql = sql.replace("#contrinfofields#", contrfieldsBuf.toString());

		for (int i = 0; i < contrtablenames.length; i++) {
			contrfieldsBuf.append(contrtablenames[i] + ".cash "
					+ contrtablenames[i] + ",");
		}

		StringBuffer contrjoinBuffer = new StringBuffer();
		for (int i = 0; i < contrtablenames.length; i++) {
			// Joins on pk_person and on contr_month equal to the quoted month text, such as
			// '2020-01', so a month with no matching row yields null cash.
			contrjoinBuffer.append(" left join contr_info ").append(
					contrtablenames[i]).append("   on p.pk_person = ").append(
					contrtablenames[i]).append(".pk_person ").append(" and ")
					.append(contrtablenames[i]).append(".contr_month = ")
					.append(" '").append(monthes[i / 2]).append("' ");
			// The _p aliases keep contr_type 3 and the _c aliases keep contr_type 2.
			if (i % 2 == 0) {
				contrjoinBuffer.append(" and ").append(contrtablenames[i])
						.append(".contr_type = 3 ");
			} else {
				contrjoinBuffer.append(" and ").append(contrtablenames[i])
						.append(".contr_type = 2 ");
			}

			contrjoinBuffer.append("\n");
		}
		sql = sql.replace("#contrinfoleftjoin#", contrjoinBuffer.toString());

		return sql;
	}

	/**
	 * 传入起止年月，计算包含的月份
	 */
	private String[] cacuMonthes(String contr_begin_date, String contr_end_date) {
		// Strips single quotes, then reads the year from characters 0 to 3 and the month from
		// characters 5 and 6, so input must start with yyyy-MM. For example, '2019-11-05' gives
		// 2019 and 11, and the day is ignored.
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
		// Walks inclusively from the start month to the end month, formatting each as yyyy-MM with
		// a zero-padded month; an end before the start yields an empty array. The range 1999-09-09
		// to 2003-03-01 gives 43 entries, 1999-09 through 2003-03.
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
		String[] months = new PersonInfoRepair().cacuMonthes("1999-09-09",
				"2003-03-01");
		System.out.printf(" qqq%sff ", Arrays.toString(months));
		System.out.println();

		Date date3 = new Month(2, 1999).getEnd();
		System.out.println(new SimpleDateFormat("yyyy-MM-dd").format(date3));
	}

	public QueryDefVO getQueryDefVO(String queryId) {
		return QueryUtils.xml2QueryDef("query/querydef/" + queryId
				+ ".xml");
	}
	
	/**
	 * Instantiates the named ParamRepair class by reflection, which needs a public no-argument
	 * constructor, and returns its repaired SQL. With no class name, the SQL comes back unchanged.
	 * Any failure is printed and rethrown as a BusinessException carrying its message.
	 */
	private String getParamRepairedSql(String paramrepairClass, String sql,
			Map condition) {
		if (paramrepairClass != null && paramrepairClass.length() > 0) {
			try {
				ParamRepair paramRepair = (ParamRepair) Class.forName(
						paramrepairClass).newInstance();
				sql = paramRepair.repair(sql, condition);

			} catch (Exception ex) {
				ex.printStackTrace();
				throw new BusinessException(ex.getMessage());
			}
		}
		return sql;
	}
}
