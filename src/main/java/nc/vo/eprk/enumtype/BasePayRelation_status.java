/*
 * String codes for a relationship to the person concerned, as two-digit text. They run from "01"
 * for self through specific family members and employer, then broader family or employment
 * groupings, and end with "22" for other.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.StringEnumType;

public class BasePayRelation_status extends StringEnumType {
    public BasePayRelation_status(String value,String name) {
        super(value,name);
    }
    /**
     * Codes are zero-padded two-character strings, so "01" and "1" are different values and any
     * comparison must use the padded form.
     */
    public static final BasePayRelation_status SELF = new BasePayRelation_status("01", "本人");
    public static final BasePayRelation_status FATHER = new BasePayRelation_status("02", "父亲");
    public static final BasePayRelation_status MOTHER = new BasePayRelation_status("03", "母亲");
    public static final BasePayRelation_status WIFE = new BasePayRelation_status("04", "妻子");
    public static final BasePayRelation_status HUSBAND = new BasePayRelation_status("05", "丈夫");
    public static final BasePayRelation_status SON = new BasePayRelation_status("06", "儿子");
    public static final BasePayRelation_status DAUGHTER = new BasePayRelation_status("07", "女儿");
    public static final BasePayRelation_status EDLER_BROTHER = new BasePayRelation_status("08", "哥哥");
    public static final BasePayRelation_status SISTER = new BasePayRelation_status("09", "姐姐");
    public static final BasePayRelation_status COUSIN_GERMAN = new BasePayRelation_status("10", "弟弟");
    public static final BasePayRelation_status SIS = new BasePayRelation_status("11", "妹妹");
    public static final BasePayRelation_status EMPLOYER = new BasePayRelation_status("12", "雇主");
    /**
     * OTHER uses code "22" and is declared before codes "13" to "16", so declaration order is not
     * code order, and "17" to "21" have no constant.
     */
    public static final BasePayRelation_status OTHER = new BasePayRelation_status("22", "其他");
    /**
     * Codes "13" to "16" are coarser groupings (immediate family, general relatives, employment,
     * general relation) that overlap the specific relatives and the employer above.
     */
    public static final BasePayRelation_status IMMEDIATE_FAMILY = new BasePayRelation_status("13", "直系亲属");
    public static final BasePayRelation_status COMMONLY_FAMILY = new BasePayRelation_status("14", "一般亲属");
    public static final BasePayRelation_status EMPLOYMENT_RELATION = new BasePayRelation_status("15", "雇佣关系");
    public static final BasePayRelation_status COMMONLY_RELATION = new BasePayRelation_status("16", "一般关系");
    
}
