/*
 * Yes/no rollback flag as integers, with 0 meaning no and 1 meaning yes.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Back_status extends EnumType {
    public Back_status(int value, String name) {
            super(value, name);
    }
    public static final Back_status NO = new Back_status(0, "否"); 
    public static final Back_status YES = new Back_status(1, "是");
}
