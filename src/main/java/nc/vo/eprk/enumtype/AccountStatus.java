/*
 * Account status as string codes: "10" for valid, "40" for terminated and "49" for invalid.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.StringEnumType;

public class AccountStatus extends StringEnumType {
    
    public AccountStatus(String value,String name){
        super(value,name);
    }
    
    public static final AccountStatus EFFECT = new AccountStatus("10", "有效");
    
    /**
     * INVALID is declared before TERMINAL although its code is higher, so declaration order is not
     * code order.
     */
    public static final AccountStatus INVALID = new AccountStatus("49", "无效");
    
    public static final AccountStatus TERMINAL = new AccountStatus("40", "终止");
}
