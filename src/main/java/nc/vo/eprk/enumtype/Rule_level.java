/*
 * Integer enumeration of the scope a rule applies at: 0 is group level and 1 is unit level.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Rule_level extends EnumType {
    public Rule_level(int index, String description) {
        super(index, description);
    }
    public static final Rule_level GROUP_LEVEL=new Rule_level(0,"集团级");
    public static final Rule_level ORG_LEVEL=new Rule_level(1,"单位级");
}
