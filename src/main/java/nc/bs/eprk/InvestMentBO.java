/*
 * Serves daily net values of the login group's portfolios. queryBaseLineChart reads the values in
 * a date range and cuts them into one list per portfolio. confirm parses uploaded text lines and
 * writes each value, replacing an existing value for the same portfolio and date. Both resolve the
 * group with getGroup_org from the client's org, so they only read or write portfolios of that
 * group.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.vo.foundation.BusinessException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.itf.eprk.InvestMent;

/**
 * 投资管理：集团各投资组合的每日单位净值（eprk_invest_netvalue），InvestMentUI 按组合画成折线对比。
 */
public class InvestMentBO extends BaseBusinessBO implements InvestMent {

	/**
	 * startDate 至 endDate 间登录集团各组合的净值：每个组合一个 List，元素为 Map（INVEST_NAME 组合名称、
	 * net_date 估值日期、value 单位净值），按日期排列。
	 */
	public List queryBaseLineChart(Map map) {
		// Ordering by fund_code and then net_date is what lets the loop below split the rows by
		// watching for a change of code.
		List rows = getJdbcTemplate().queryForList("select c.fund_code, c.fund_name invest_name, n.net_date, n.net_value \"value\""
				+ " from eprk_invest_netvalue n inner join eprk_invest_comb c on c.pk_invest_comb = n.pk_invest_comb"
				+ " where c.pk_org = ? and n.net_date >= ? and n.net_date <= ? order by c.fund_code, n.net_date",
				new Object[] { getGroup_org(getClientENV().getPk_org()), map.get("startDate"), map.get("endDate") });
		List result = new ArrayList();
		List fund = null;
		Object code = null;
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Map row = (Map) it.next();
			// A new group starts at the first row and at each change of fund_code; e.g. codes A,
			// A, B give [[A, A], [B]], and a range with no values gives an empty list.
			if (fund == null || !row.get("fund_code").equals(code)) {
				fund = new ArrayList();
				result.add(fund);
				code = row.get("fund_code");
			}
			fund.add(row);
		}
		return result;
	}

	/**
	 * 上传的净值行（每行“组合编号,估值日期,单位净值”）存入登录集团的组合，同组合同日期的旧值被替换。
	 */
	public boolean confirm(Map map, String uploadrows) {
		String group = getGroup_org(getClientENV().getPk_org());
		// A null upload counts as no lines; both LF and CRLF line ends are split, and blank lines
		// are skipped below.
		String[] lines = uploadrows == null ? new String[0] : uploadrows.split("\\r?\\n");
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].trim().length() == 0)
				continue;
			String[] f = lines[i].split(",");
			List combs = getJdbcTemplate().queryForList("select pk_invest_comb from eprk_invest_comb where pk_org = ? and fund_code = ?",
					new Object[] { group, f[0].trim() }, String.class);
			// A line is refused when it has fewer than three comma-separated fields or its code
			// matches no portfolio of the group; the line number in the message counts from 1 and
			// includes blank lines.
			if (f.length < 3 || combs.isEmpty())
				throw new BusinessException("第" + (i + 1) + "行：[" + lines[i] + "]不是本集团组合的净值！");
			// Delete followed by insert replaces the value for that portfolio and date; only the
			// first matching portfolio key is used, and a non-numeric third field makes new
			// BigDecimal throw NumberFormatException.
			getJdbcTemplate().update("delete from eprk_invest_netvalue where pk_invest_comb = ? and net_date = ?",
					new Object[] { combs.get(0), f[1].trim() });
			getJdbcTemplate().update("insert into eprk_invest_netvalue (pk_invest_netvalue, pk_invest_comb, net_date, net_value, ts) values (?, ?, ?, ?, ?)",
					new Object[] { getOID(), combs.get(0), f[1].trim(), new BigDecimal(f[2].trim()), getTs() });
		}
		// Problems are reported by exception, so a call that returns always returns true.
		return true;
	}
}
