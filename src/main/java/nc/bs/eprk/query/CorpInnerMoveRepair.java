/*
 * Builds the conditions for internal moves both out of and into an organization. #pk_old_org# and
 * #pk_new_org# receive matching filters, either a single organization or its sm_org subtree, or "
 * 1 = 1 " when pk_org is empty. #reply_date# bounds info.reply_date. Unlike the separate in and
 * out repairs, no date restriction applies when both dates are blank. pk_org, start_date and
 * end_date must be present in the map.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.foundation.query.ConditionVO;

import java.util.List;
import java.util.Map;

public class CorpInnerMoveRepair extends BaseBusinessBO implements ParamRepair {

	@Override
	public String repair(String sql, Map condition) {
		String pk_org = (String) condition.get("pk_org");
		String startDate = (String) condition.get("start_date");
		String endDate = (String) condition.get("end_date");
		String has_sub_org = (String) condition.get("has_sub_org");
		ClientENV client = SessionContext.getSessionContext().getClientenv();
		String sysDate = client.getWorkDate();
		// The plan-date lookup is skipped for an empty pk_org, and planDate is used only when the
		// start date is blank.
		String planDate = pk_org.equals("") ? null : getPlanDate(pk_org);
		if (planDate == null) {
			// Example: a work date of "2010-09-15" gives "2010-09-01".
			planDate = sysDate.substring(0, 8) + "01";
		}
		if (pk_org.equals("")) {
			sql = sql.replace("#pk_old_org#", " 1 = 1 ");
			sql = sql.replace("#pk_new_org#", " 1 = 1 ");
		} else if ("'Y'".equals(has_sub_org)) {
			// Both placeholders get the same subtree, so a query template can use either direction
			// against one boundary.
			sql = sql.replace(
					"#pk_old_org#",
					" im.pk_old_org in (select so.pk_org from sm_org so "
							+ " start with so.pk_org = "
							+ ConditionVO.literal(pk_org)
							+ " connect by prior so.pk_org = so.parent_pk)");
			sql = sql.replace(
					"#pk_new_org#",
					" im.pk_new_org in (select so.pk_org from sm_org so "
							+ " start with so.pk_org = "
							+ ConditionVO.literal(pk_org)
							+ " connect by prior so.pk_org = so.parent_pk)");
		} else {
			sql = sql.replace("#pk_old_org#", " im.pk_old_org = " + ConditionVO.literal(pk_org));
			sql = sql.replace("#pk_new_org#", " im.pk_new_org = " + ConditionVO.literal(pk_org));
		}
		if (startDate.equals("") && endDate.equals("")) {
			// Both dates blank leaves reply_date unrestricted rather than defaulting to a window.
			sql = sql.replace("#reply_date#", " 1=1 ");
		} else if (startDate.equals("")) {
			// Start blank and end given: the lower bound is the plan date or the month start.
			sql = sql.replace("#reply_date#",
					" info.reply_date >= '" + planDate + "' and"
							+ " info.reply_date <= " + ConditionVO.literal(endDate));
		} else if (endDate.equals("")) {
			// Start given and end blank: the upper bound is the session work date.
			sql = sql.replace("#reply_date#",
					" info.reply_date >= " + ConditionVO.literal(startDate) + " and"
							+ " info.reply_date <= '" + sysDate + "'");
		} else {
			sql = sql.replace("#reply_date#",
					" info.reply_date >= " + ConditionVO.literal(startDate) + " and"
							+ " info.reply_date <= " + ConditionVO.literal(endDate));
		}

		return sql;
	}

	/**
	 * Joins eprk_plan to sm_org through one_level_org and binds the unquoted pk_org. It returns
	 * the first row's plan_date, or null when there is no row or the column is null.
	 */
	private String getPlanDate(String pk_org) {
		String date = null;
		String sql = "select p.join_plan_date plan_date from eprk_plan p left join sm_org so on p.pk_org = so.one_level_org where so.pk_org = ?";
		List list = getJdbcTemplate().queryForList(sql, new Object[] { ConditionVO.unquote(pk_org.trim()) });
		Map map = list.isEmpty() ? null : (Map) list.get(0);
		if (map != null && map.get("plan_date") != null) {
			date = (String) map.get("plan_date");
		}
		return date;
	}

}
