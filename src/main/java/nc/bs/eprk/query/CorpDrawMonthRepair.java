/*
 * Prepares a monthly draw query. It decides whether to splice in union fragments that list people
 * transferred across the boundary of the selected organizations, then fills the organization
 * placeholders. It also derives current, previous and next month strings from operate_date or from
 * the clock. Order matters here: the fragments are inserted first, so their own #orgs#, #norgs#,
 * #next_date# and #now_date# placeholders are filled by the later replacements.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.query.ConditionVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class CorpDrawMonthRepair extends BaseBusinessBO implements ParamRepair {

	@Override
	public String repair(String sql, Map condition) {
		ClientENV client = SessionContext.getSessionContext().getClientenv();
		String pk_org = (String) condition.get("pk_org");
		String isContainSub = (String) condition.get("isContainSub");
		String operate_date = (String) condition.get("operate_date");
		// Unions two selects of people moved from the selected organizations (#orgs#) to outside
		// ones (#norgs#). The first covers info_manage rows with status 4 from next month on. The
		// second covers such moves in the current month whose now_contr row has contr_type 0.
		String innerMoveOutSql = "   union "
				+ "select distinct eim.pk_person from eprk_inner_move eim "
				+ "inner join eprk_info_manage im "
				+ "on eim.pk_info_manage = im.pk_info_manage "
				+ "where im.yearmoth >= '#next_date#' "
				+ "and im.info_status = 4 "
				+ "and eim.pk_old_org #orgs# "
				+ "and eim.pk_new_org #norgs# "
				+ "union  "
				+ "select distinct eim.pk_person from eprk_inner_move eim "
				+ "inner join eprk_info_manage im "
				+ "on eim.pk_info_manage = im.pk_info_manage "
				+ "inner join now_contr nc "
				+ "on nc.pk_person = eim.pk_person "
				+ "where im.yearmoth = '#now_date#' "
				+ "and im.info_status = 4 "
				+ "and nc.contr_type = 0  "
				+ "and eim.pk_old_org #orgs# "
				+ "and eim.pk_new_org #norgs#";
		// The opposite direction: people moved from outside organizations into the selected ones,
		// with status 4 and a yearmoth from next month on.
		String innerMoveSql = " union "
				+ "select distinct eim.pk_person from eprk_inner_move eim "
				+ "inner join eprk_info_manage im "
				+ "on eim.pk_info_manage = im.pk_info_manage "
				+ "where im.yearmoth >= '#next_date#' "
				+ "and im.info_status = 4  "
				+ "and eim.pk_old_org #norgs# "
				+ "and eim.pk_new_org #orgs#";
		// When sub-organizations are included and pk_org contains the session group_org value, no
		// transfer fragment is added. pk_org must be non-null here.
		if ("'Y'".equals(isContainSub)
				&& pk_org.contains(client.getValue("group_org").toString())) {
			sql = sql.replace("#innerMoveOut#", "");
			sql = sql.replace("#innerMoveIn#", "");
		} else {
			sql = sql.replace("#innerMoveOut#", innerMoveOutSql);
			sql = sql.replace("#innerMoveIn#", innerMoveSql);
		}
		if ("'Y'".equals(isContainSub)) {
			if (!"".equals(pk_org)) {
				// #orgs# means membership and #norgs# its negation; both use the subtree or both
				// use the single organization, so the two placeholders always describe the same
				// boundary.
				sql = sql.replaceAll("#orgs#", " in (select pk_org from sm_org so "
									+ " start with so.pk_org = " + ConditionVO.literal(pk_org) + " "
									+ "connect by prior so.pk_org = so.parent_pk)");
				sql = sql.replaceAll("#norgs#", " not in (select pk_org from sm_org so "
									+ " start with so.pk_org = " + ConditionVO.literal(pk_org) + " "
									+ "connect by prior so.pk_org = so.parent_pk)");
			}
		} else {
			if (!"".equals(pk_org)) {
				sql = sql.replaceAll("#orgs#", " = " + ConditionVO.literal(pk_org));
				sql = sql.replaceAll("#norgs#", " !=" + ConditionVO.literal(pk_org));
			}
		}
		String now_date = "";
		String last_date = "";
		String next_date = "";
		String sys_date = "";
		// operate_date must be present in the map, because replace is called on it before any
		// check.
		operate_date = operate_date.replace("'", "").trim();
		Calendar calendar = Calendar.getInstance();// 获取calendar对象
		// sys_date is always the clock's current month, whatever operate_date holds.
		sys_date = new SimpleDateFormat("yyyyMM").format(calendar.getTime());
		if (operate_date != null && !operate_date.equals("")) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			// Strict parsing rejects a month such as 13 instead of rolling it into the next year.
			sdf.setLenient(false);
			try {
				// Example: "201009" plus "01" parses to 2010-09-01, giving now 201009, last 201008
				// and next 201010. "201001" gives last 200912. now_date keeps the input string as
				// typed.
				Date date = sdf.parse(operate_date + "01");
				now_date = operate_date;
				calendar.setTime(date);// 把传入的时间转换成Calendar对象
				calendar.add(Calendar.MONTH, -1);
				last_date = new SimpleDateFormat("yyyyMM").format(calendar
						.getTime());
				// The calendar is reset to the parsed date because the previous add moved it back
				// one month.
				calendar.setTime(date);// 把传入的时间转换成Calendar对象
				calendar.add(Calendar.MONTH, 1);
				next_date = new SimpleDateFormat("yyyyMM").format(calendar
						.getTime());
			} catch (ParseException e) {
				throw new BusinessException("请填写正确的所属年月如：201009");
			}
		} else {
			now_date = new SimpleDateFormat("yyyyMM").format(calendar.getTime());
			calendar.add(Calendar.MONTH, -1);
			last_date = new SimpleDateFormat("yyyyMM").format(calendar
					.getTime());
			// The calendar is reset to now because the previous add moved it back one month;
			// without this step next_date would equal now_date.
			calendar.setTime(Calendar.getInstance().getTime());
			calendar.add(Calendar.MONTH, 1);
			next_date = new SimpleDateFormat("yyyyMM").format(calendar.getTime());
		}
		// Plain replace substitutes every occurrence, including those inside the fragments spliced
		// in above.
		sql = sql.replace("#now_date#", now_date);
		sql = sql.replace("#last_date#", last_date);
		sql = sql.replace("#next_date#", next_date);
		sql = sql.replace("#sys_date#", sys_date);
		return sql;
	}
}
