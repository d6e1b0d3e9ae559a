/*
 * Builds the person-query SQL. repair fills the identity, plan, status, name, effect-date and
 * organisation placeholders from the condition map, then appends the configured custom fields.
 * When a contract start date is given, addContr_infos loads the person_month_contr query
 * definition and repairs its SQL through that definition's own ParamRepair class. The result goes
 * into a with contr_info clause, and cacuMonthes lists the covered months; each month adds two
 * cash columns and two left joins, one per contract type. addCustomFields reads the valid Person
 * custom fields of the group organisation and uses CustomRefInfo to join reference-typed ones to
 * their data.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;
import gbu.util.foundation.querymodel.QueryUtils;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.query.ConditionVO;
import gbu.vo.foundation.querymodel.QueryDefVO;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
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
 * 人员信息查询的query sql组装
 */
public class QueryPersonRepair extends BaseBusinessBO implements ParamRepair {

	/**
	 * 替换人员查询sql中的占位符
	 * <p>
	 * 
	 * @param sql
	 * @param condition
	 * @return
	 */
	@Override
	public String repair(String sql, Map condition) {

		// The session organisation, wrapped in single quotes to match the already-quoted condition
		// values. It is used only when subordinates are excluded and no organisation was chosen.
		String de_pk_org = "'"
				+ SessionContext.getSessionContext().getClientenv()
						.getPk_org() + "'";
		String pk_org = (String) condition.get("pk_org");
		String plan_code = (String) condition.get("plan_code");
		String identity_type = (String) condition.get("pk_identity_type");
		String identity_no = (String) condition.get("identity_no");
		String person_status = (String) condition.get("person_status");

		String name = (String) condition.get("name");
		String be_effect_date = (String) condition.get("be_effect_date");
		String af_effect_date = (String) condition.get("af_effect_date");
		String isContainSub = (String) condition.get("isContainSub");
		String contr_begin_date = (String) condition.get("contr_begin_date");
		String contr_end_date = (String) condition.get("contr_end_date");
		String pk_info_org = (String) condition.get("pk_info_org");
		String pk_user = getClientENV().getCurUser().getPk();

		// Without a contract start date all three contract placeholders are erased, so the
		// template must still read correctly with them empty. An end date given alone has no
		// effect.
		if (StringUtils.isBlank(contr_begin_date)) {

			sql = sql.replace("#contrinfotemptable#", "");

			sql = sql.replace("#contrinfofields#", "");

			sql = sql.replace("#contrinfoleftjoin#", "");

		} else {
			sql = addContr_infos(sql, contr_begin_date, contr_end_date);
		}

		if (identity_type.equals("")) {
			sql = sql.replace("#identity_type#", " 1 = 1");
		} else {
			sql = sql.replace("#identity_type#", " it.pk_identity_type = "
					+ ConditionVO.literal(identity_type));
		}

		if (identity_no.equals("")) {
			sql = sql.replace("#identity_no#", " 1 = 1");
		} else {
			// The character third from the end is checked, and for an x or X there both the lower-
			// and upper-case forms of the number match. A value shorter than three characters
			// throws StringIndexOutOfBoundsException.
			String in = identity_no.substring(identity_no.length() - 3,
					identity_no.length() - 2);
			if (in.equalsIgnoreCase("x")) {
				sql = sql.replace("#identity_no#", " p.identity_no = "
						+ ConditionVO.literal(identity_no.toLowerCase()) + " or" + " p.identity_no = "
						+ ConditionVO.literal(identity_no.toUpperCase()));
			} else
				sql = sql.replace("#identity_no#", " p.identity_no = "
						+ ConditionVO.literal(identity_no));
		}

		if (plan_code.equals("")) {
			sql = sql.replace("#plan_code#", " 1 = 1");
		} else {
			sql = sql.replace("#plan_code#", " p.plan_code = " + ConditionVO.literal(plan_code));
		}

		if (person_status.equals("")) {
			sql = sql.replace("#person_status#", " 1 = 1");
		} else
			sql = sql.replace("#person_status#", " p.person_status = "
					+ ConditionVO.literal(person_status));

		// Only the exact quoted string 'Y' counts as including subordinates. In both branches a
		// non-empty pk_info_org takes precedence over pk_org.
		if ("'Y'".equals(isContainSub)) {
			// 包含下级，按所选组织及其下级过滤
			if ("".equals(pk_info_org)) {
				// An empty, null or 'ZZZZ' pk_org falls back to every organisation under those the
				// current user belongs to in eprk_user_group. The sm_org tree is walked down by
				// parent_pk.
				if ("".equals(pk_org) || pk_org == null
						|| pk_org.trim().equals("'ZZZZ'")) {
					String orgsql = "select pk_org from sm_org so  start with so.pk_org in"
							+ "  ( select uservo.pk_org from eprk_user_group uservo"
							+ " where uservo.pk_user = '"
							+ pk_user
							+ "' )"
							+ " connect by prior so.pk_org = so.parent_pk";
					sql = sql.replace("#pk_org#", " p.pk_org in (" + orgsql
							+ ")");
				}

				else
					sql = sql
							.replace(
									"#pk_org#",
									" p.pk_org in (select pk_org from sm_org so "
											+ " start with so.pk_org = "
											+ ConditionVO.literal(pk_org)
											+ " connect by prior so.pk_org = so.parent_pk"
											+ ")");
			} else
				sql = sql
						.replace(
								"#pk_org#",
								" p.pk_org in (select pk_org from sm_org so "
										+ " start with so.pk_org = "
										+ ConditionVO.literal(pk_info_org)
										+ " connect by prior so.pk_org = so.parent_pk"
										+ ")");
		} else {
			// 不包含下级
			if ("".equals(pk_info_org)) {
				// Without subordinates the same fallback narrows to the session organisation alone
				// instead of the user's organisation tree.
				if ("".equals(pk_org) || pk_org == null
						|| pk_org.trim().equals("'ZZZZ'")) {
					sql = sql.replace("#pk_org#", " p.pk_org = " + de_pk_org);
				} else
					sql = sql.replace("#pk_org#", " p.pk_org = " + ConditionVO.literal(pk_org));
			} else
				sql = sql.replace("#pk_org#", " p.pk_org = " + ConditionVO.literal(pk_info_org));
		}

		if (name.equals("")) {
			sql = sql.replace("#name#", " 1 = 1");
		} else {
			// like is applied to the value as given, so any wildcard must already be inside the
			// condition value.
			sql = sql.replace("#name#", " p.name like " + ConditionVO.literal(name));
		}

		// The two effect-date bounds are inclusive and each applies on its own.
		if (be_effect_date.equals("")) {
			sql = sql.replace("#be_effect_date#", " 1 = 1");
		} else
			sql = sql.replace("#be_effect_date#", " p.effect_date >= "
					+ ConditionVO.literal(be_effect_date));

		if (af_effect_date.equals("")) {
			sql = sql.replace("#af_effect_date#", " 1 = 1");
		} else
			sql = sql.replace("#af_effect_date#", " p.effect_date <= "
					+ ConditionVO.literal(af_effect_date));

		// 添加自定义的字段
		sql = addCustomFields(sql);

		return sql;
	}

	/**
	 * 添加自定档案类型的自定义字段在查询表头的后部<br>
	 * 
	 * @param sql
	 *            repair之前的sql<br>
	 * @return repair之后的sql<br>
	 */
	private String addCustomFields(String sql) {

		// Custom fields are defined per group organisation, which getGroup_org derives from the
		// session organisation.
		String pk_group = getGroup_org(getClientENV().getPk_org());
		
		// Only Person fields with VALID status are read, ordered by field_order, which fixes the
		// order of the added columns.
		List custom_fields = getHibernateTemplate()
				.find(
						"from Custom_fieldVO where pk_businesstype = ? and pk_org = ?  and field_status = ? order by field_order",
						new Object[] { "Person", pk_group
								, Field_status.VALID.getShort()});
		// With no custom field both placeholders become empty, so the query keeps only its base
		// columns and joins.
		if (custom_fields.size() == 0) {

			sql = sql.replace("#customfields#", "");
			sql = sql.replace("#customfieldsleftjoin#", "");
		} else {
			StringBuffer selectStrBuf = new StringBuffer();
			// 有引用档案的
			List customreffieldinfos = new ArrayList();

			for (Iterator iterator = custom_fields.iterator(); iterator
					.hasNext();) {
				Custom_fieldVO fieldVO = (Custom_fieldVO) iterator.next();
				// A reference-typed field selects the name of the referenced record rather than
				// its stored key. For a field named F01COLOR the alias is ref_color and the added
				// column is ref_color.name ref_color_name. A field name under three characters
				// throws at substring(3).
				if (Field_type.REF.getShort().equals(fieldVO.getField_type())) {
					CustomRefInfo refinfo = new CustomRefInfo();
					refinfo.field = fieldVO.getField_name().toLowerCase();
					refinfo.refalias = "ref_"
							+ fieldVO.getField_name().substring(3).toLowerCase();
					refinfo.mastertablealias = "p";
					refinfo.group_org = pk_group;
					customreffieldinfos.add(refinfo);

					// 如果有引用类型的，必然要有一个.name
					selectStrBuf.append(" ," + refinfo.refalias + ".name " + refinfo.refalias
							+ "_" + "name");
				} else
					selectStrBuf.append(" ,p."
							+ fieldVO.getField_name().toLowerCase());
			}
			// Every fragment starts with a comma, so the template must place #customfields#
			// directly after an existing column.
			sql = sql.replace("#customfields#", selectStrBuf.toString());

			if (customreffieldinfos.size() == 0) {
				sql = sql.replace("#customfieldsleftjoin#", "");
			} else {
				StringBuffer customfieldsleftjoin = new StringBuffer();
				for (Iterator iterator = customreffieldinfos.iterator(); iterator
						.hasNext();) {
					CustomRefInfo refinfo = (CustomRefInfo) iterator.next();
					// One left join per reference field, each on its own line, in the same order
					// as the select list.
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
	 * 引用类型自定义字段的左连接信息
	 * 
	 */

	private class CustomRefInfo {
		/**
		 * Join subquery template with its #group_org# and #fieldname# placeholders still in place,
		 * built on first use by getTemplatetable.
		 */
		private String templatetable;

		/**
		 * These are set directly by addCustomFields before buildLeftjoin runs. field is the
		 * lower-cased master column, and mastertablealias is the alias of the person table.
		 */
		String refalias;
		String field;
		String mastertablealias;
		String group_org;

		private String getTemplatetable() {

			// The template is built once per instance. buildLeftjoin replaces placeholders in a
			// local copy, so the cached text keeps them.
			if (templatetable == null) {

				StringBuffer tableTemp = new StringBuffer();

				tableTemp
						.append(" (select a.* from eprk_custom_refdata a inner join eprk_custom_ref r on a.pk_custom_ref = r.pk_custom_ref ");
				tableTemp
						.append(" inner join eprk_custom_field f on f.pk_org = #group_org# and f.pk_businesstype = 'Person' ");
				tableTemp
						.append(" and f.field_name = #fieldname# ");
				tableTemp
						.append(" and f.pk_custom_ref = r.pk_custom_ref) ");

				templatetable = tableTemp.toString();
			}

			return templatetable;
		}

		/**
		 * Produces " left join (subquery) ref_x on p.field = ref_x.pk_custom_refdata". The
		 * subquery limits eprk_custom_refdata to the reference bound to this field in the group
		 * organisation.
		 */
		private String buildLeftjoin() {
			StringBuffer leftjoinpart = new StringBuffer();
			leftjoinpart.append(" left join ");
			String tableTemp = getTemplatetable();
			// 替换模板中的占位符
			tableTemp = tableTemp.replace("#group_org#", "'" + group_org + "'");
			// The field was lower-cased for the master column, so it is upper-cased again for the
			// field_name comparison.
			tableTemp = tableTemp.replace("#fieldname#", "'" + field.toUpperCase() + "'");
			leftjoinpart.append(tableTemp).append(refalias);

			leftjoinpart.append(" on ").append(mastertablealias).append(".")
					.append(field).append(" = ").append(refalias).append(".")
					.append("pk_custom_refdata  ");
			return leftjoinpart.toString();
		}
	}

	private String addContr_infos(String sql, String contr_begin_date,
			String contr_end_date) {
		// 增加个人3、2类合同信息部分
		if (StringUtils.isBlank(contr_end_date)) {
			// A missing end date limits the contract columns to the start month alone.
			contr_end_date = contr_begin_date;
		}

		// Loads query/querydef/person_month_contr.xml and repairs its SQL with only the two
		// contract dates in its condition map.
		QueryDefVO querydefvo = getQueryDefVO("person_month_contr");
		Map condition = new HashMap();
		condition.put("contr_begin_date", contr_begin_date);
		condition.put("contr_end_date", contr_end_date);

		String contrsql = getParamRepairedSql(querydefvo.getParamrepairClass(),
				querydefvo.getSql(), condition);

		// The repaired contract SQL becomes a common table expression, so #contrinfotemptable#
		// must stand before the outer select.
		sql = sql.replace("#contrinfotemptable#", "with contr_info as ( "
				+ contrsql + ") ");

		String[] monthes = cacuMonthes(contr_begin_date, contr_end_date);

		// Each month gets two aliases: even indexes end in _p for type 3 contracts, odd ones in _c
		// for type 2, and i / 2 maps both back to their month. Two months M1 and M2 give
		// contrM1_p, contrM1_c, contrM2_p and contrM2_c, with the dash removed from each yyyy-MM.
		String[] contrtablenames = new String[2 * monthes.length];
		for (int i = 0; i < contrtablenames.length; i++) {
			if (i % 2 == 0) {
				// 月份_p，就是3类合同的
				contrtablenames[i] = "contr" + monthes[i / 2].replace("-", "")
						+ "_p";
			} else {
				// 月份_c，就是2类合同的
				contrtablenames[i] = "contr" + monthes[i / 2].replace("-", "")
						+ "_c";
			}
		}

		StringBuffer contrfieldsBuf = new StringBuffer();

		for (int i = 0; i < contrtablenames.length; i++) {
			// Each alias contributes its cash column under the alias name, comma-first so that it
			// follows an existing column.
			contrfieldsBuf.append("," + contrtablenames[i] + ".cash" + " "
					+ contrtablenames[i]);
		}

		// 下面组装需要的合同字段
		sql = sql.replace("#contrinfofields#", contrfieldsBuf.toString());

		for (int i = 0; i < contrtablenames.length; i++) {
			contrfieldsBuf.append(contrtablenames[i] + ".cash" + " "
					+ contrtablenames[i] + ",");
		}

		// 关联条件
		StringBuffer contrjoinBuffer = new StringBuffer();
		// Each join matches the person, the month as a quoted yyyy-MM string, and the contract
		// type taken from the alias parity. A person with no such contract gets null in that
		// column.
		for (int i = 0; i < contrtablenames.length; i++) {
			contrjoinBuffer.append(" left join contr_info ")
					.append(contrtablenames[i]).append("   on p.pk_person = ")
					.append(contrtablenames[i]).append(".pk_person ").append(
							" and ").append(contrtablenames[i]).append(
							".contr_month = ").append(" '").append(
							monthes[i / 2]).append("' ");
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
	 * 返回月份（包括首月）
	 * 
	 * @param contr_begin_date
	 *            - 可带单引号、以yyyy-MM开头的日期字符串
	 * @param contr_end_date
	 *            - 可带单引号、以yyyy-MM开头的日期字符串
	 * @return yyyy-MM格式的月份字符串，从小月到大月
	 */
	private String[] cacuMonthes(String contr_begin_date, String contr_end_date) {

		// Single quotes are stripped first. Characters 0 to 3 then give the year and 5 to 6 the
		// month, so each input must start like yyyy-MM; shorter or non-numeric text there throws.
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

		// 前端补0
		List monthList = new ArrayList();
		DecimalFormat monthformat = new DecimalFormat("00");
		// The loop includes both ends. Starting in month 11 and ending two months later yields
		// three entries, the last in the next year as month 01. A start after the end yields an
		// empty array.
		for (Month month = beginmonth; month.compareTo(endmonth) <= 0; month = (Month) month
				.next()) {
			monthList.add(month.getYearValue() + "-"
					+ monthformat.format(month.getMonth()));
		}

		return (String[]) monthList.toArray(new String[0]);
	}

	// 测试用
	public static void main(String[] args) {
		// Manual check that prints the months between two sample dates and the end of one
		// JFreeChart Month.
		QueryPersonRepair pm = new QueryPersonRepair();
		String[] months = pm.cacuMonthes("1999-09-09", "2003-03-01");

		System.out.printf(" qqq%sff ", Arrays.toString(months));
		System.out.println();

		
		System.out.println(new SimpleDateFormat("yyyy-MM-dd")
				.format(new Month(2,1999).getEnd()));
		
	}
	
	
	/**
	 * Loads a query definition by id from the query/querydef folder through QueryUtils.
	 */
	public QueryDefVO getQueryDefVO(String queryId) {
		return QueryUtils.xml2QueryDef("query/querydef/" + queryId
				+ ".xml");
	}
	
	private String getParamRepairedSql(String paramrepairClass, String sql,
			Map condition) {
		// A null or empty repair class name leaves the SQL unchanged.
		if (paramrepairClass != null && paramrepairClass.length() > 0) {
			try {
				// The named class is created reflectively and must implement ParamRepair with a
				// no-argument constructor. Any failure, including one thrown inside repair, is
				// printed and rethrown as a BusinessException carrying only the message.
				ParamRepair paramRepair = (ParamRepair)Class.forName(paramrepairClass).newInstance();

				sql = paramRepair.repair(sql, condition);
				return sql;
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new BusinessException(ex.getMessage());
			}
		} else
			return sql;

	}


}
