/*
 * Depth of a bank branch in its hierarchy as an integer: 0 for head office and 1 to 11 for the
 * first- through eleventh-level branches. The value therefore equals the number of levels below
 * head office; THIRD_LEVEL, for example, is 3.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class BankOrgLevel  extends EnumType {
    public BankOrgLevel(int value,String name){
        super(value, name);
    }
    public static BankOrgLevel MAINORG = new BankOrgLevel(0,"总行");
    public static BankOrgLevel FIRST_LEVEL = new BankOrgLevel(1,"一级分行");
    public static BankOrgLevel SECOND_LEVEL = new BankOrgLevel(2,"二级分行");
    public static BankOrgLevel THIRD_LEVEL = new BankOrgLevel(3,"三级分行");
    public static BankOrgLevel FOURTH_LEVEL = new BankOrgLevel(4,"四级分行");
    public static BankOrgLevel FIFTH_LEVEL = new BankOrgLevel(5,"五级分行");
    public static BankOrgLevel SIXTH_LEVEL = new BankOrgLevel(6,"六级分行");
    public static BankOrgLevel SEVENTH_LEVEL = new BankOrgLevel(7,"七级分行");
    public static BankOrgLevel EIGHTH_LEVEL = new BankOrgLevel(8,"八级分行");
    public static BankOrgLevel NINTH_LEVEL = new BankOrgLevel(9,"九级分行");
    public static BankOrgLevel TENTH_LEVEL = new BankOrgLevel(10,"十级分行");
    /**
     * Eleven is the deepest level given a constant; no branch level beyond it is named here.
     */
    public static BankOrgLevel ELEVENTH_LEVEL = new BankOrgLevel(11,"十一级分行");
}
