/*
 * Holds the inputs for a contribution summary: a set of year-month periods and a map of plan
 * changes by organisation and period.
 */
package nc.vo.eprk;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

/**
 * 缴费汇总数据
 *
 */
public class Contr_sum_dataModel implements Serializable {
	/**
	 * Raw Set and Map types, so callers must agree on the element types.
	 */
	Set to_sum_yearMonthes;
	Map org_yerMonthList;//组织指定期间的方案变更记录
	public Set getTo_sum_yearMonthes() {
		return to_sum_yearMonthes;
	}
	public void setTo_sum_yearMonthes(Set to_sum_yearMonthes) {
		this.to_sum_yearMonthes = to_sum_yearMonthes;
	}
	
	public Map getOrg_yerMonthList() {
		return org_yerMonthList;
	}
	public void setOrg_yerMonthList(Map org_yerMonthList) {
		this.org_yerMonthList = org_yerMonthList;
	}
	
	
	
}
