/*
 * Integer enumeration of rule kinds: contribution rules use 0 and vesting rules use 2, so 1 is
 * unassigned here.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Rule_type extends EnumType {

    public Rule_type(int index, String description) {
        super(index, description);
    }

    public static final Rule_type CONTR = new Rule_type(0, "缴费规则");
    public static final Rule_type VEST = new Rule_type(2, "归属规则");
}
