/*
 * Business types as typed constants, each pairing a code with a display label through the
 * StringEnumType base, with an ordering that fixes the sequence in which the types sort. The codes
 * are the same strings as the constants in BusinessType. compareTo ranks both objects through a
 * table covering all 25 constants and returns the gap between their ranks.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.StringEnumType;

import java.util.HashMap;
import java.util.Map;

public class BusinessTypeEnum extends StringEnumType {

    /**
     * Stores code and label through the superclass; callers may build instances with other codes,
     * but those have no rank in compareTo.
     */
    public BusinessTypeEnum(String code, String name) {
        super(code,name);
    }

    /**
     * The rank table is rebuilt on every call, so each comparison during a sort builds it again.
     * The ranks order the types differently from their declaration: TYPE_INNER_MOVE ranks 5 and
     * TYPE_PSN_OUT ranks 6, though they are declared in the reverse order.
     */
    @Override
    public int compareTo(Object o) {
        Map map = new HashMap();
        map.put(TYPE_PSN_INFO_ALT, new Integer(1));
        map.put(TYPE_PSN_ID_ALT, new Integer(2));
        map.put(TYPE_BEN_ALT, new Integer(3));
        map.put(TYPE_PSN, new Integer(4));
        map.put(TYPE_INNER_MOVE, new Integer(5));
        map.put(TYPE_PSN_OUT, new Integer(6));
        map.put(TYPE_PSN_IN, new Integer(7));
        map.put(TYPE_KEEP, new Integer(8));
        map.put(TYPE_KEEP_RETURN, new Integer(9));
        map.put(TYPE_FREEZE_THAW, new Integer(10));
        map.put(TYPE_CONTR, new Integer(11));
        map.put(TYPE_SPECIAL_CONTR, new Integer(12));
        map.put(TYPE_KEEP_CONTR, new Integer(13));
        map.put(TYPE_CORP_CONTR, new Integer(14));
        map.put(TYPE_DRAW_DEAD, new Integer(15));
        map.put(TYPE_DRAW_RAM, new Integer(16));
        map.put(TYPE_PAY, new Integer(17));
        map.put(TYPE_Retire_Many_Draw, new Integer(18));
        map.put(TYPE_Transfer_ALT, new Integer(19));
        map.put(TYPE_PAYMONTHS_ALT, new Integer(20));
        map.put(TYPE_CORPACCOUNTDETAIL_ALT, new Integer(21));
        map.put(TYPE_INNER_MOVE_BELONG_ALT, new Integer(22));
        map.put(TYPE_BASE_PAY, new Integer(23));
        map.put(TYPE_BASE_PAY_EDIT, new Integer(24));
        map.put(TYPE_BELONG_MAG, new Integer(25));

        // Both lookups rely on the equals and hashCode inherited from StringEnumType; an object
        // missing from the table, such as an instance built with another code or an argument of
        // another class, makes get return null, and the intValue call below then throws
        // NullPointerException.
        Integer t = ( (Integer) map.get(this));
        Integer m = ( (Integer) map.get(o));

        // With ranks from 1 to 25 the difference cannot overflow; for example TYPE_PSN (4) against
        // TYPE_CONTR (11) gives 4 - 11 = -7, so TYPE_PSN sorts first.
        return t.intValue() - m.intValue();

    }
    
    
    
    public static final BusinessTypeEnum TYPE_PSN_INFO_ALT =
            new BusinessTypeEnum("PersoninfoAlter","员工一般信息变更");

    public static final BusinessTypeEnum TYPE_PSN_ID_ALT =
            new BusinessTypeEnum("IdentifyinfoAlter","员工关键信息变更");

    public static final BusinessTypeEnum TYPE_BEN_ALT =
            new BusinessTypeEnum("BeneficiaryAlter","身故受益人信息变更");

    public static final BusinessTypeEnum TYPE_PSN =
            new BusinessTypeEnum("Person","新增人员");

    public static final BusinessTypeEnum TYPE_CONTR =
            new BusinessTypeEnum("ContrList","续期缴费");

    public static final BusinessTypeEnum TYPE_KEEP_CONTR =
            new BusinessTypeEnum("KeepContr","保留账户缴费");

    public static final BusinessTypeEnum TYPE_SPECIAL_CONTR =
            new BusinessTypeEnum("PaySpecial","特殊缴费");

    public static final BusinessTypeEnum TYPE_DRAW_RAM =
            new BusinessTypeEnum("RamDraw","退休、出国、期领改趸领申请");

    public static final BusinessTypeEnum TYPE_PSN_OUT =
            new BusinessTypeEnum("PersonOut","人员转出");

    public static final BusinessTypeEnum TYPE_PSN_IN =
            new BusinessTypeEnum("PersonIn","人员转入");

    public static final BusinessTypeEnum TYPE_INNER_MOVE =
            new BusinessTypeEnum("InnerMove","人员内部调动");

    public static final BusinessTypeEnum TYPE_DRAW_DEAD =
            new BusinessTypeEnum("DeadDraw","死亡领取");

    public static final BusinessTypeEnum TYPE_KEEP =
            new BusinessTypeEnum("Keep","人员保留");

    public static final BusinessTypeEnum TYPE_CORP_CONTR =
            new BusinessTypeEnum("CorpContr","公共账户缴费");

    public static final BusinessTypeEnum TYPE_KEEP_RETURN =
            new BusinessTypeEnum("KeepReturn","保留人员回原计划");

    public static final BusinessTypeEnum TYPE_FREEZE_THAW =
            new BusinessTypeEnum("FreezeThaw","员工续期冻结/解冻");

    public static final BusinessTypeEnum TYPE_PAY =
            new BusinessTypeEnum("Pay","支付领取");

    public static final BusinessTypeEnum TYPE_Retire_Many_Draw =
            new BusinessTypeEnum("RetireManyDraw","退休领取");

    public static final BusinessTypeEnum TYPE_Transfer_ALT =
            new BusinessTypeEnum("TransferAlter","转账信息变更");

    public static final BusinessTypeEnum TYPE_PAYMONTHS_ALT =
            new BusinessTypeEnum("PayMonths","待遇支付");

    /**
     * Ranked 21 in compareTo; its code is not a key in any of the maps in BusinessType.
     */
    public static final BusinessTypeEnum TYPE_CORPACCOUNTDETAIL_ALT =
            new BusinessTypeEnum("CorpAccountDetail","公共账户流水");

    public static final BusinessTypeEnum TYPE_INNER_MOVE_BELONG_ALT =
            new BusinessTypeEnum("InnerMoveBelong","人员内部调动信息(归属)");

    public static final BusinessTypeEnum TYPE_BASE_PAY =
            new BusinessTypeEnum("BasePay","支付");

    public static final BusinessTypeEnum TYPE_BASE_PAY_EDIT =
            new BusinessTypeEnum("BasePayEdit","支付信息修改");

    public static final BusinessTypeEnum TYPE_BELONG_MAG =
            new BusinessTypeEnum("BelongMag","归属管理");
}
