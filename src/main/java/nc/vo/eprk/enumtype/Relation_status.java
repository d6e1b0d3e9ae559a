/*
 * Defines the fixed set of relationship codes used across the code. Each code is a two-character
 * string index paired with a Chinese description, and both are passed to the StringEnumType
 * constructor. Callers pick one of the shared static instances rather than building new ones.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.StringEnumType;

public class Relation_status extends StringEnumType {
    public Relation_status(String index, String description) {
        super(index, description);
    }
    /**
     * Indexes run from "02" to "16" with no "01", and OTHER takes "22" even though it is declared
     * before "13" to "16". Declaration order therefore does not follow index order, and a stored
     * value such as "2" is not the same text as "02".
     */
    public static final Relation_status FATHER = new  Relation_status("02", "父亲");
    public static final Relation_status MOTHER = new  Relation_status("03", "母亲");
    public static final Relation_status WIFE = new  Relation_status("04", "妻子");
    public static final Relation_status HUSBAND = new  Relation_status("05", "丈夫");
    public static final Relation_status SON = new  Relation_status("06", "儿子");
    public static final Relation_status DAUGHTER = new  Relation_status("07", "女儿");
    public static final Relation_status EDLER_BROTHER = new  Relation_status("08", "哥哥");
    public static final Relation_status SISTER = new  Relation_status("09", "姐姐");
    public static final Relation_status COUSIN_GERMAN = new  Relation_status("10", "弟弟");
    public static final Relation_status SIS = new  Relation_status("11", "妹妹");
    public static final Relation_status EMPLOYER = new  Relation_status("12", "雇主");
    public static final Relation_status OTHER = new  Relation_status("22", "其他");
    /**
     * Indexes "13" to "16" cover broader groupings: direct family, general family, employment and
     * general relations.
     */
    public static final Relation_status IMMEDIATE_FAMILY = new  Relation_status("13", "直系亲属");
    public static final Relation_status COMMONLY_FAMILY = new  Relation_status("14", "一般亲属");
    public static final Relation_status EMPLOYMENT_RELATION = new  Relation_status("15", "雇佣关系");
    public static final Relation_status COMMONLY_RELATION = new  Relation_status("16", "一般关系");
}
