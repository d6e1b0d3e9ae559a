/*
 * Validates the business start and end periods (six-digit year-and-month numbers) and then fills
 * the placeholders of a query SQL template with organisation-scope, plan-name and period clauses.
 * repair reads the login organisation, the user and the work date from the session, and the
 * entered values from the condition map. It collects every validation message before throwing one
 * BusinessException. Only when no message is collected are organisation keys quoted by
 * getStringWithSingleQuotes and the placeholders replaced. An entered company (pk_info_org) takes
 * precedence over the management unit (pk_org), which in turn takes precedence over the defaults.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;
import gbu.vo.foundation.BusinessException;

import java.util.Map;

public class GroupBusinessQueryRepair extends BaseBusinessBO implements ParamRepair{
	
	public String repair(String sql, Map condition) {
		// 登录时的主组织
		String de_pk_org = SessionContext.getSessionContext().getClientenv().getPk_org();
		
		// 录入条件中的管理单位
		String pk_org = (String) condition.get("pk_org");
		// 业务起始期
		String start_date = (String) condition.get("start_date");
		// 业务截止期
		String end_date = (String) condition.get("end_date");
		// 是否包含下级
		String isContainSub = (String) condition.get("isContainSub");
		// 查询条件中的公司
		String pk_info_org = (String) condition.get("pk_info_org");
		
		String pk_user = getClientENV().getCurUser().getPk();
		// 工作日期
		String sysDate = getClientENV().getWorkDate();
		// A work date of the form yyyy-MM-dd gives year as yyyyMM, to compare with the end period,
		// and date as the two-digit day of the month.
		String year = sysDate.substring(0, 4) + sysDate.substring(5, 7);
		String date = sysDate.substring(8);

		// 对查询条件的校验。
		StringBuffer errMsg = new StringBuffer();
		// 判断录入的业务起始期要大于等于6位，not null
		if ((start_date.trim() != null) && (!"".equals(start_date.trim()))) {
			// substring(4) takes everything after the year, so a six-character value ending in 13
			// is rejected as an invalid month, while a seven-character value ending in 011 is read
			// as month 11.
			if (start_date.trim().length() < 6) {
				errMsg.append("[业务起始期]不能小于6位！\n");
			} else {
				if (Integer.parseInt(start_date.trim().substring(4)) > 12) {
					errMsg.append("[业务起始期]填写错误！\n");
				}
			}
		}
		// 判断录入的业务截止期要大于等于6位，not null
		if (!(end_date.trim() == null || "".equals(end_date.trim()))) {
			if (end_date.trim().length() < 6) {
				errMsg.append("[业务截止期]不能小于6位！\n");
			} else {
				if (Integer.parseInt(end_date.trim().substring(4)) > 12) {
					errMsg.append("[业务截止期]填写错误！\n");
				}
			}
		}

		// 若业务起始期和业务截止期均不为空，则检查起始期要小于等于截止期
		if (((start_date.trim() != null) && (!"".equals(start_date.trim()))) && 
				((end_date.trim() != null) && (!"".equals(end_date.trim())))) {
			// Both periods are compared as whole integers, which orders yyyyMM values correctly
			// when both have six digits.
			if (Integer.parseInt(start_date.trim()) > Integer
					.parseInt(end_date.trim())) {
				errMsg.append("[业务起始期]不能大于[业务截止期]！\n");
			}
		}
		
		// A leading zero is rejected because Integer.parseInt below would silently drop it and
		// change the period's length.
		if (start_date != null && start_date.trim().startsWith("0")) {
			errMsg.append("请输入正确格式[业务起始期]！\n");
		}
		
		if (end_date != null && end_date.trim().startsWith("0")) {
			errMsg.append("请输入正确格式[业务截止期]！\n");
		}
		
		// All messages are joined into a single exception, so the user sees every input problem at
		// once.
		if (errMsg != null && !"".equals(errMsg.toString())) {
			throw new BusinessException(errMsg.toString());
		} else {
			// 经判断，若查询条件中的管理单位不为空，则将单引号加上
			de_pk_org = getStringWithSingleQuotes(de_pk_org);
			// Blank or null keys come back unchanged, so the "".equals checks below still detect
			// "no organisation entered".
			pk_org = getStringWithSingleQuotes(pk_org);
			pk_info_org = getStringWithSingleQuotes(pk_info_org);
			// The flag arrives already wrapped in single quotes, which is why it is compared with
			// 'Y' including the quotes.
			if ("'Y'".equals(isContainSub)) {
				if ("".equals(pk_info_org)) {
					// No unit, or the value 'ZZZZ', scopes the query to the orgs linked to the
					// current user in eprk_user_group plus all of their descendants, walked
					// through sm_org by CONNECT BY.
					if (("".equals(pk_org)) || (pk_org == null) || (pk_org.trim().equals("'ZZZZ'"))) {
						sql = sql.replace("#pk_org#",
								" sm.pk_org in (select so1.pk_org from sm_org so1 "
								+ " start with so1.pk_org in "
								+ " ( select uservo.pk_org from eprk_user_group uservo where uservo.pk_user = '" 
								+ pk_user + "' )"
								+ " connect by prior so1.pk_org = so1.parent_pk)");
						sql = sql.replace("#plan_name#", " ' '");
					} else {
						sql = sql.replace("#pk_org#",
								" sm.pk_org in (select so1.pk_org from sm_org so1 " + " start with so1.pk_org = "
										+ pk_org + " connect by prior so1.pk_org = so1.parent_pk)");

						// A plan name is looked up only when one specific unit is chosen; every
						// other branch puts a blank literal into the select.
						sql = sql.replace("#plan_name#",
								" max((select ep.name from eprk_plan ep where ep.pk_org = " + pk_org + ")) ");
					}
				} else{
					sql = sql.replace("#pk_org#",
							" sm.pk_org in (select so1.pk_org from sm_org so1 " + " start with so1.pk_org = "
									+ pk_info_org + " connect by prior so1.pk_org = so1.parent_pk)");
					sql = sql.replace("#plan_name#", " ' '");
				}
			} else {
				if ("".equals(pk_info_org)) {
					if (("".equals(pk_org)) || (pk_org == null) || (pk_org.trim().equals("'ZZZZ'"))) {
						// Without subordinates and with no unit chosen, the scope falls back to
						// the login organisation alone.
						sql = sql.replace("#pk_org#", " sm.pk_org = " + de_pk_org);
						sql = sql.replace("#plan_name#", " ' '");
					} else {
						sql = sql.replace("#pk_org#", " sm.pk_org = " + pk_org);

						sql = sql.replace("#plan_name#",
								" max((select ep.name from eprk_plan ep where ep.pk_org = " + pk_org + ")) ");
					}
				} else {
					sql = sql.replace("#pk_org#", " sm.pk_org = " + pk_info_org);
					sql = sql.replace("#plan_name#", " ' '");
				}
			}
			
			// An empty period replaces its conditions with 1 = 1, so the WHERE clause stays
			// syntactically complete.
			if (start_date.trim().equals("")) {
				sql = sql.replace("#start_date#", " 1 = 1");
				sql = sql.replace("#begin_date#", " 1 = 1");
				sql = sql.replace("#info_start_date#", "''");
			} else {
				start_date = String.valueOf(Integer.parseInt(start_date.trim()));
				sql = sql.replace("#start_date#", " eim.yearmoth >= " + start_date + "");
				// This compares the first six characters of operate_date with its dashes removed,
				// i.e. its yyyyMM part, against the entered period.
				sql = sql.replace("#begin_date#", " substr(replace(ebl.operate_date, '-', ''), 0, 6) >="
						+ start_date + "");
				sql = sql.replace("#info_start_date#", start_date);
			}
			
			if (end_date.trim().equals("")) {
				sql = sql.replace("#end_date#", " 1 = 1");
				sql = sql.replace("#last_date#", " 1 = 1");
				sql = sql.replace("#info_end_date#", "''");
				sql = sql.replace("#sys_date#", "''");
			} else {
				end_date = String.valueOf(Integer.parseInt(end_date.trim()));
				sql = sql.replace("#end_date#", " eim.yearmoth <= " + end_date + "");
				sql = sql.replace("#last_date#", " substr(replace(ebl.operate_date, '-', ''), 0, 6) <=" + end_date + "");
				sql = sql.replace("#info_end_date#", end_date);
				// If the end period is the current work month, #sys_date# becomes today's day;
				// otherwise it becomes the last day of the end month, taken from characters 7
				// onward of a yyyyMMdd string.
				if(end_date.trim().equals(year)){
					sql = sql.replace("#sys_date#", date);
				}else{
					sql = sql.replace("#sys_date#", " substr(to_char(last_day(to_date(max(" 
							+ end_date + "), 'yyyyMM')), 'yyyyMMdd'),7)");
				}
			}
		}

		return sql;
	}
	
	/**
	 * 在传递过来的字符串加上单引号
	 */
	private String getStringWithSingleQuotes(String pk_org) {
		// Null or blank input is returned as is; otherwise one pair of surrounding quotes is
		// stripped, inner quotes are doubled and the result is re-wrapped, so "ab" and "'ab'" both
		// give 'ab', and a'b gives 'a''b'.
		if (pk_org == null || pk_org.trim().equals("")) {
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
