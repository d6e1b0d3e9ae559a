/*
 * String enumeration of when a supply starts: "01" is at the start of drawing and "02" is when the
 * individual account balance reaches zero. The "02" description matches Supply_end_condition's
 * "02".
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.StringEnumType;

public class Supply_start_point extends StringEnumType {
    public Supply_start_point(String index, String description) {
        super(index, description);
    }
    public static final Supply_start_point DRAW_START = new  Supply_start_point("01", "领取开始时");
    public static final Supply_start_point INDIVID_FUND_ZERO = new  Supply_start_point("02", "个人账户余额为零");
}
