/*
 * Single-member string enumeration: ACCOUNT_PLAN uses index "01" with a sample insurance reserve
 * plan description.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.StringEnumType;

public class Reserve_account_plan extends StringEnumType {
    public Reserve_account_plan(String index, String description) {
        super(index, description);
    }
    public static final Reserve_account_plan ACCOUNT_PLAN = new  Reserve_account_plan("01", "示例保险保留计划");
}
