/*
 * Where vested funds go, as string codes: "0" to the enterprise's vested account and "1" to this
 * same account.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.StringEnumType;

public class Belong_type extends StringEnumType {
    public Belong_type(String value, String name) {
        super(value, name);
    }
    public static final Belong_type DEAD_DRAW = new Belong_type("0", "归属到企业已归属账户");
    public static final Belong_type RETIRE_ONE_DRAW = new Belong_type("1", "归属到本账户");
}
