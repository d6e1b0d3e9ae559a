/*
 * Integer enumeration of tax status: 1 is not taxed, 2 is taxed and 99 covers any other case. No
 * member uses index 0.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 税种 类
 */
public class Tax_type extends EnumType {

    public Tax_type(int index, String description) {
        super(index, description);
    }
    public static final Tax_type UN_TAX = new Tax_type(1,"未纳税");
    public static final Tax_type TAX = new Tax_type(2,"已纳税");
    public static final Tax_type OTNER = new Tax_type(99,"其他");

    
}
