/*
 * Integer enumeration of evaluation periods: 0 is month, 1 is quarter, 2 is half year and 3 is
 * year. Index order matches period length, so a larger index always means a longer period.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 描述： 评估周期
 */
public class Trade_period extends EnumType {
	public Trade_period(int index, String description) {
		super(index, description);
	}
	public static final Trade_period MONTH = new Trade_period(0, "月");
	public static final Trade_period QUARTER = new Trade_period(1, "季");
	public static final Trade_period HALF_YEAR = new Trade_period(2, "半年");
	public static final Trade_period YEAR = new Trade_period(3, "年");
}
