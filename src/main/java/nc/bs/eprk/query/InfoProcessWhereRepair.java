/*
 * Fills the placeholders of an information-process query SQL template from the query-area fields,
 * with no validation step. The operator company decides the organisation scope: empty means the
 * login organisation and its whole sm_org subtree, otherwise rows whose operator or summary
 * company matches. #orgs# and #curOrg# receive the same organisation with its quotes and
 * whitespace removed. Each remaining field becomes an equality or range clause built with
 * sqlLiteral, or 1=1 when empty.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;

import java.util.Map;

/**
 * 
 * @描述：处理条件repair.
 */
public class InfoProcessWhereRepair implements ParamRepair {
	public String repair(String sql, Map condition) {
		String pk_org = SessionContext.getSessionContext().getClientenv().getPk_org();
		// 获取查询区各框中的值
		String start_date = (String) condition.get("start_date");
		String end_date = (String) condition.get("end_date");
		String operate_org = (String) condition.get("pk_org");
		String info_status = (String) condition.get("info_status");
		String pk_businesstype = (String) condition.get("pk_businesstype");
		String serial_no = (String) condition.get("serial_no");
		String business_apply_no = (String) condition.get("business_apply_no");

		// The UNION with a one-row select from dual puts the login organisation into the set even
		// if the CONNECT BY walk returns nothing.
		if (operate_org.equals("")) {
			// 若操作公司框中没有值，则将公司自己也包括进去
			sql = sql.replace("#pk_org#", " im.operate_org in ((select pk_org  from sm_org start with pk_org = '" + pk_org
					+ "' connect by prior pk_org = parent_pk) union (select '" + pk_org + "' pk_org from dual)) ");

		} else {
			// 若操作公司框中有值，判断该公司为操作公司或汇总公司
			// operate_org 前后已有单引号，连接字符串前经 sqlLiteral 转为字符串常量
			sql = sql.replace("#pk_org#",
					" (im.operate_org = " + sqlLiteral(operate_org) + " or im.sum_org = " + sqlLiteral(operate_org) + ")");
		}

		// #orgs# is always an operate_org subtree condition, rooted at the login org or at the
		// chosen operator company.
		String orgs = "";
		if ("".equals(operate_org))
			orgs = getQueryPk_orgs(pk_org);
		else
			orgs = getQueryPk_orgs(operate_org);
		// replaceAll treats its pattern as a regular expression and its replacement as a regex
		// replacement string, unlike the plain replace calls used for the other placeholders.
		sql = sql.replaceAll("#pk_field#", "pk_info_process");
		if ("".equals(operate_org))
			sql = sql.replaceAll("#curOrg#", pk_org);
		else {
			operate_org = operate_org.replaceAll("'", "");
			operate_org = operate_org.replaceAll("\\p{javaWhitespace}", "");
			sql = sql.replaceAll("#curOrg#", operate_org);
		}

		sql = sql.replaceAll("#orgs#", orgs);

		// 起始期为空则不加限制
		if (start_date.equals(""))
			sql = sql.replace("#start_date#", " 1=1 ");
		else
			sql = sql.replace("#start_date#", " (A.operate_date >= " + sqlLiteral(start_date) + " or A.sum_date >= " + sqlLiteral(start_date)
					+ ")");
		// 截止期为空则不加限制
		if (end_date.equals(""))
			sql = sql.replace("#end_date#", " 1=1 ");
		else
			sql = sql.replace("#end_date#", " (A.operate_date <= " + sqlLiteral(end_date) + " or A.sum_date <= "
					+ sqlLiteral(end_date) + ")");
		// 归档状态值为空，则所有的都可以查询出来
		if (info_status.equals(""))
			sql = sql.replace("#info_status#", " 1 = 1 ");
		else
			sql = sql.replace("#info_status#", " A.info_status =  " + sqlLiteral(info_status));

		if (pk_businesstype.equals(""))
			sql = sql.replace("#pk_businesstype#", " 1=1 ");
		else
			sql = sql.replace("#pk_businesstype#", " A.pk_businesstype = " + sqlLiteral(pk_businesstype));

		if (serial_no.equals(""))
			sql = sql.replace("#serial_no#", " 1=1 ");
		else
			sql = sql.replace("#serial_no#", " A.serial_no = " + sqlLiteral(serial_no));

		// Only an empty number removes the restriction; any other value is compared with
		// business_apply_no.
		if (business_apply_no != null && business_apply_no.equals(""))
			sql = sql.replace("#business_apply_no#", " 1=1 ");
		else
			sql = sql.replace("#business_apply_no#", " bs.business_apply_no = " + sqlLiteral(business_apply_no));

		return sql;
	}

	// 将查询框的值（可能已带单引号）转为 SQL 字符串常量
	private static String sqlLiteral(String value) {
		// Returns null for null; otherwise it trims, strips one surrounding pair of quotes and
		// doubles inner ones, so 'A1' and A1 both become 'A1'.
		if (value == null)
			return null;
		String s = value.trim();
		if (s.length() >= 2 && s.startsWith("'") && s.endsWith("'"))
			s = s.substring(1, s.length() - 1);
		return "'" + s.replace("'", "''") + "'";
	}

	// 按组织及其下级拼接操作公司的查询条件
	public String getQueryPk_orgs(String pk_org) {
		// All quotes and whitespace are stripped first, so ' A1 ' becomes A1 before it is placed
		// between the single quotes of the START WITH clause.
		pk_org = pk_org.replaceAll("'", "");
		pk_org = pk_org.replaceAll("\\p{javaWhitespace}", "");
		String sql = " im.operate_org in ( select pk_org from sm_org s"
				+ "  start with s.pk_org = '"
				+ pk_org
				+ "' "
				+ "   connect by prior s.pk_org =  s.parent_pk )";
		return sql;
	}

}
