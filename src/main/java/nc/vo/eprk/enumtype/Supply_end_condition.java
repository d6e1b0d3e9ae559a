/*
 * String enumeration of conditions that end a supply: "01" applies when the individual account
 * terminates, and "02" applies when its balance reaches zero.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.StringEnumType;

public class Supply_end_condition extends StringEnumType {
    public Supply_end_condition(String index, String description) {
        super(index, description);
    }
    public static final Supply_end_condition INDIVID_END = new  Supply_end_condition("01", "个人账户终止");
    public static final Supply_end_condition INDIVID_FUND_ZERO = new  Supply_end_condition("02", "个人账户余额为零");
}
