/*
 * Valuation method for amounts, coded 0 for the amount method and 1 for the share method.
 */
package gbu.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 单位
 */
public class Unit extends EnumType {

    public Unit(int value, String desc) {
        super(value, desc);
    }
    /** 金额法 0 */
    public static final Unit MONEY = new Unit(0, "金额法");
    /** 份额法  1 */
    public static final Unit QUOTIENT = new Unit(1, "份额法");
}
