/*
 * General yes/no flag where YES is 1 and NO is 0, even though YES is declared first.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * @业务描述：通用标识（是否有效、是否需单位反馈）
 */
public class YesNoEnum extends EnumType {

    public YesNoEnum(int index, String description) {
        super(index, description);
    }
    
    public static final YesNoEnum YES=new YesNoEnum(1,"是");
    public static final YesNoEnum NO=new YesNoEnum(0,"否");

}
