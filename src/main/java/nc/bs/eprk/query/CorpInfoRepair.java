/*
 * Fills #pk_org# in an organization info query. A given pk_org selects that one organization,
 * while an empty one selects every organization whose one_level_org is the session's group_org
 * value. The pk_org key must be present in the condition map.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;

import java.util.Map;

/**
 * 机构信息修改器
 * 
 */
public class CorpInfoRepair implements ParamRepair {

	/**
	 * 替换查询SQL中的机构条件
	 * 
	 * @param sql
	 *            :传过来的sql
	 * @param condition
	 *            : 查询模板参数
	 */
	public String repair(String sql, Map condition) {
		// 获取session中的集团编码
		SessionContext.getSessionContext().getClientenv();
		String group_code = "group_org";
		String group_org = SessionContext.getSessionContext().getClientenv()
				.getValue(group_code).toString();
		// 获取参数pk_org
		String para_org = (String) condition.get("pk_org");

		// 如果没有参数条件，那么显示当前集团下的所有机构
		if (para_org.equals("")) {
			sql = sql.replace("#pk_org#", " so.one_level_org = '" + group_org
					+ "'");
		} else {
			sql = sql.replace("#pk_org#", " so.pk_org = " + quote(para_org));
		}
		return sql;
	}

	/**
	 * Trims the value, drops one outer pair of quotes, doubles inner quotes and rewraps it.
	 * Example: "'A01'" becomes 'A01'.
	 */
	private static String quote(String value) {
		String v = value.trim();
		if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
			v = v.substring(1, v.length() - 1);
		}
		return "'" + v.replace("'", "''") + "'";
	}

}
