/*
 * Turns a query template into runnable SQL by replacing six #name# placeholders with conditions
 * built from the condition map. Its values appear to arrive already single-quoted. An empty value
 * yields an always-true " 1=1 ", so the template's surrounding AND chain stays valid, and a
 * non-empty one compares a bs column. The organisation filter walks the sm_org tree with start
 * with / connect by, rooted either at one chosen organisation or at the current user's
 * eprk_user_group organisations.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;
import gbu.vo.foundation.query.ConditionVO;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class QueryOrgRepair implements ParamRepair {

/**
 * repair -- <br>
 *
 * 替换sql中的 #start_date#、#end_date#、#pk_org#、#info_status#、
 * #pk_businesstype#、#sum_code# 占位符<p>
 *
 *@param sql - 帶有佔位符的但未替換的query sql
 *@param condition - 攜帶query條件的map
 *@return - 替換好的sql
 */
	@Override
	public String repair(String sql, Map condition) {
		String pk_org = SessionContext.getSessionContext().getClientenv()
				.getPk_org();

		// Each value is tested with equals(""), so the map must hold every key read here. A
		// missing key gives null and a NullPointerException; sum_process_status is the exception,
		// because isBlank tolerates null.
		String start_date = (String) condition.get("start_date");
		String end_date = (String) condition.get("end_date");
		String operate_org = (String) condition.get("pk_org");
		String info_status = (String) condition.get("sum_process_status");
		String pk_businesstype = (String) condition.get("pk_businesstype");
		String serial_no = (String) condition.get("sum_code");
		String pk_info_org = (String) condition.get("pk_info_org");
		String pk_user = SessionContext.getSessionContext().getClientenv()
				.getCurUser().getPk();
		// The two date bounds are inclusive and independent, so giving only start_date filters
		// from that day onward.
		if (start_date.equals("")) {
			sql = sql.replace("#start_date#", " 1=1 ");
		} else
			sql = sql.replace("#start_date#", " bs.operate_date >= "
					+ ConditionVO.literal(start_date));

		if (end_date.equals("")) {
			sql = sql.replace("#end_date#", " 1=1 ");
		} else
			sql = sql.replace("#end_date#", " bs.operate_date <= " + ConditionVO.literal(end_date));

		// 未指定业务单位时，按所选组织或当前用户所属组织及其下级过滤
		if ("".equals(pk_info_org)) {

			// Reached only when pk_info_org is empty; a given pk_info_org instead matches that one
			// organisation exactly, without subordinates. Here an empty pk_org or the literal
			// 'ZZZZ' selects every organisation beneath those linked to the current user. Any
			// other value selects that organisation and its descendants.
			if (operate_org.equals("") || operate_org.trim().equals("'ZZZZ'")) {
				String orgsql = "select pk_org from sm_org so1  start with so1.pk_org in "
						+ " ( select uservo.pk_org from eprk_user_group uservo"
						+ " where uservo.pk_user = '"
						+ pk_user
						+ "' )"
						+ " connect by prior so1.pk_org = so1.parent_pk";
				sql = sql.replace("#pk_org#", " bs.pk_org in ( " + orgsql
						+ " ) ");

			} else
				sql = sql
						.replace(
								"#pk_org#",
								" bs.pk_org in ( select so1.pk_org from sm_org so1 "
										+ " start with so1.pk_org  = "
										+ ConditionVO.literal(operate_org)
										+ " connect by prior so1.pk_org = so1.parent_pk "
										+ " ) ");
		} 
		else sql = sql.replace("#pk_org#", " bs.pk_org = " + ConditionVO.literal(pk_info_org) + " ");
		
		// Unlike the other checks, isBlank also treats null or whitespace as no filter.
		if (StringUtils.isBlank(info_status)) {
			sql = sql.replace("#info_status#", " 1 = 1 ");
		} else {
			sql = sql.replace("#info_status#",
					" bs.sum_process_status =  " + ConditionVO.literal(info_status));
		}

		if (pk_businesstype.equals("")) {
			sql = sql.replace("#pk_businesstype#", " 1=1 ");
		} else
			sql = sql.replace("#pk_businesstype#", " bs.pk_businesstype = "
					+ ConditionVO.literal(pk_businesstype));

		if (serial_no.equals("")) {
			sql = sql.replace("#sum_code#", " 1=1 ");
		} else
			sql = sql.replace("#sum_code#", " bs.sum_serialno = "
					+ ConditionVO.literal(serial_no));

		return sql;
	}

}
