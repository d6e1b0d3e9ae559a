/*
 * Integer result of account processing, with 0 for success and 1 for failure, so zero marks the
 * good case.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class AcctProcessResult extends EnumType {
    public AcctProcessResult(int value,String name){
        super(value,name);
    }
    public static final AcctProcessResult SUCESESS = new AcctProcessResult(0,"成功");
    public static final AcctProcessResult FAIL = new AcctProcessResult(1,"失败");
}
