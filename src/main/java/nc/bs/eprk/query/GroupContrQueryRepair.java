/*
 * Validates an effective-date range entered as yyyy-MM-dd, then fills the organisation-scope and
 * reply-date placeholders of a contract query SQL template. Entered dates are parsed with their
 * quotes removed and checked against each other and against the system date. Any message is thrown
 * as one BusinessException before any substitution happens. The organisation scope is either one
 * quoted unit or the current user's group orgs. #pk_org_sub# chooses between a join on the
 * first-level org (with subordinates) and a join on the org itself.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;
import gbu.util.foundation.DateUtil;
import gbu.vo.foundation.BusinessException;

import java.util.Date;
import java.util.Map;

public class GroupContrQueryRepair extends BaseBusinessBO implements ParamRepair {

	public String repair(String sql, Map condition) {

		String de_pk_org = SessionContext.getSessionContext().getClientenv().getPk_org();
		
		String pk_org = (String) condition.get("pk_org");
		String start_date = (String) condition.get("start_date");
		String end_date = (String) condition.get("end_date");
		// 是否包含下级
		String isContainSub = (String) condition.get("isContainSub");
		// 当前用户
		String pk_user = getClientENV().getCurUser().getPk();
		// 对查询条件的校验。
		StringBuffer errMsg = new StringBuffer();

		Date start = null;
		Date end = null;
		Date now = DateUtil.getSysDate();
		// 解析录入的起始生效日期
		if ((start_date != null) && (!"".equals(start_date.replace("'", "")))) {
			
			// Quotes are removed before parsing because the values may arrive already wrapped in
			// single quotes.
			start = DateUtil.stringToDate(start_date.replace("'", ""), "yyyy-MM-dd");
		}
		// 解析录入的截止生效日期
		if ((end_date != null) && (!"".equals(end_date.replace("'", "")))) {

			end = DateUtil.stringToDate(end_date.replace("'", ""), "yyyy-MM-dd");
		}

		// 若起始和截止生效日期均不为空，则检查起始日期要小于等于截止日期
		if (start != null
				&& end != null &&
				start.after(end)) {
				errMsg.append("[起始生效日期]不能大于[截止生效日期]！\n");
		}
		
		// A start date later than today is rejected even when no end date is given.
		if (start != null && now != null && start.after(now)) {
			errMsg.append("[起始生效日期]不能大于系统当前日期！\n");
		}

		if (errMsg != null && !"".equals(errMsg.toString())) {
			throw new BusinessException(errMsg.toString());
		} else {
			// 经判断，若查询条件中的管理单位不为空，则将单引号加上
			de_pk_org = getStringWithSingleQuotes(de_pk_org);
			pk_org = getStringWithSingleQuotes(pk_org);
			// With subordinates, sm_org rows are matched through one_level_org, so rows below each
			// chosen first-level org are included.
			if ("'Y'".equals(isContainSub)) {// 包含下级
				// An empty or null unit, or the value 'ZZZZ', means no specific unit, and the
				// scope becomes the orgs listed for the current user in eprk_user_group, without a
				// hierarchy walk.
				if (("".equals(pk_org)) || (pk_org == null) || (pk_org.trim().equals("'ZZZZ'"))) {
					sql = sql.replace("#pk_org#",
							" s.pk_org in ( select uservo.pk_org from eprk_user_group uservo where uservo.pk_user = '"
									+ pk_user + "' )");
					sql = sql.replace("#pk_org_sub#", " so.one_level_org = s.pk_org ");
				} else {
					sql = sql.replace("#pk_org#", " s.pk_org = " + pk_org);
					sql = sql.replace("#pk_org_sub#", " so.one_level_org = s.pk_org ");
				}
			} else {
				// This is the negation of the no-specific-unit test above, so both branches share
				// the same default scope.
				if ((!"".equals(pk_org)) && (pk_org != null) && (!pk_org.trim().equals("'ZZZZ'"))) {
					sql = sql.replace("#pk_org#", " s.pk_org = " + pk_org);
					sql = sql.replace("#pk_org_sub#", " so.pk_org = s.pk_org");
				} else {
					sql = sql.replace("#pk_org#",
							" s.pk_org in ( select uservo.pk_org from eprk_user_group uservo where uservo.pk_user = '"
									+ pk_user + "' )");
					sql = sql.replace("#pk_org_sub#", " so.pk_org = s.pk_org");
					
				}
			}
			if ((start_date != null) && (!start_date.equals(""))) {
				// The raw date string is re-quoted so the reply_date bound and the title
				// placeholder receive one quoted literal; an empty date yields 1 = 1 and an
				// empty-string title.
				sql = sql.replace("#ebs_start_date#", " eim.reply_date >= " + getStringWithSingleQuotes(start_date) + "");
				sql = sql.replace("#title_start_date#", getStringWithSingleQuotes(start_date));
			} else {
				sql = sql.replace("#ebs_start_date#", " 1 = 1");
				sql = sql.replace("#title_start_date#", "''");
			}
			if (end_date != null && !end_date.equals("")) {
				sql = sql.replace("#ebs_end_date#", " eim.reply_date <= " + getStringWithSingleQuotes(end_date));
				sql = sql.replace("#title_end_date#", getStringWithSingleQuotes(end_date));
			} else {
				sql = sql.replace("#ebs_end_date#", " 1 = 1");
				sql = sql.replace("#title_end_date#", "''");
			}
		}
	
		return sql;
	}

	private String getStringWithSingleQuotes(String pk_org) {
		if ((pk_org == null) || (pk_org.trim().equals(""))) {
			return pk_org;
		}

		pk_org = pk_org.trim();
		if (pk_org.length() >= 2 && pk_org.startsWith("'") && pk_org.endsWith("'")) {
			pk_org = pk_org.substring(1, pk_org.length() - 1);
		}
		pk_org = "'" + pk_org.replace("'", "''") + "'";

		return pk_org;
	}
}
