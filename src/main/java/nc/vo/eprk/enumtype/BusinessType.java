/*
 * Business-type codes as string constants, plus four lookup maps that sort the codes into
 * contribution, payment, personnel-change and information-alteration groups and pair each code
 * with a display label. During class initialisation the constants are set first, then each static
 * block fills its map in the order the blocks appear. Each group also carries one summary entry of
 * its own.
 */
package nc.vo.eprk.enumtype;

import java.util.HashMap;
import java.util.Map;

public class BusinessType {

    /**
     * Each constant is built with new String, so it is a separate object from the equal literal;
     * compare these codes with equals, because == against a literal such as "Person" yields false.
     */
    public static final String TYPE_PSN_INFO_ALT = new String("PersoninfoAlter");
    public static final String TYPE_PSN_ID_ALT = new String("IdentifyinfoAlter");
    public static final String TYPE_BEN_ALT = new String("BeneficiaryAlter");
    public static final String TYPE_PSN = new String("Person");
    public static final String TYPE_CONTR = new String("ContrList");
    public static final String TYPE_KEEP_CONTR = new String("KeepContr");
    public static final String TYPE_SPECIAL_CONTR = new String("PaySpecial");
    public static final String TYPE_DRAW_RAM = new String("RamDraw");
    public static final String TYPE_PSN_OUT = new String("PersonOut");
    public static final String TYPE_PSN_IN = new String("PersonIn");
    public static final String TYPE_INNER_MOVE = new String("InnerMove");
    public static final String TYPE_DRAW_DEAD = new String("DeadDraw");
    public static final String TYPE_KEEP = new String("Keep");
    public static final String TYPE_CORP_CONTR = new String("CorpContr");
    public static final String TYPE_KEEP_RETURN = new String("KeepReturn");
    public static final String TYPE_FREEZE_THAW = new String("FreezeThaw");

    public static final String TYPE_PAY = new String("Pay");
    public static final String TYPE_Retire_Many_Draw = new String("RetireManyDraw");

    public static final String TYPE_Transfer_ALT = new String("TransferAlter");
    public static final String TYPE_PAYMONTHS_ALT = new String("PayMonths");

    /**
     * This code and TYPE_BELONG_MAG are put into none of the four maps below, so looking either up
     * in any map returns null.
     */
    public static final String TYPE_CORPACCOUNTDETAIL_ALT = new String("CorpAccountDetail");
    public static final String TYPE_INNER_MOVE_BELONG_ALT = new String("InnerMoveBelong");
    public static final String TYPE_BASE_PAY = new String("BasePay");
    public static final String TYPE_BASE_PAY_EDIT = new String("BasePayEdit");

    public static final String TYPE_BELONG_MAG = new String("BelongMag");
    // 合计
    public static final String TYPE_CONTR_SUM = new String("ContrSum");
    public static final String TYPE_PAY_SUM = new String("PaySum");
    public static final String TYPE_ALTER_SUM = new String("AlterSum");
    public static final String TYPE_CHANGE_SUM = new String("ChangeSum");

    /**
     * A raw, public HashMap, so any caller can add or remove entries and every other user sees the
     * change; its iteration order does not follow the order of the put calls.
     */
    @SuppressWarnings("unchecked" )
    public static final Map CONTR = new HashMap();

    static {
        // These puts rely on the constants above already being set; were this block moved above
        // their declarations, all five keys would be null and would collapse into one entry
        // holding the last label.
        CONTR.put(TYPE_CONTR, "续期缴费");
        CONTR.put(TYPE_KEEP_CONTR, "保留账户缴费");
        CONTR.put(TYPE_SPECIAL_CONTR, "特殊缴费");
        CONTR.put(TYPE_CORP_CONTR, "公共账户缴费");
        CONTR.put(TYPE_CONTR_SUM, "缴费汇总");
    }


    @SuppressWarnings("unchecked" )
    public static final Map PAY = new HashMap();

    static {
        // TYPE_PSN_OUT is grouped with the payment codes here, not with the personnel changes in
        // CHANGE.
        PAY.put(TYPE_PSN_OUT, "人员转出");
        PAY.put(TYPE_DRAW_DEAD, "死亡领取");
        PAY.put(TYPE_DRAW_RAM, "退休、出国、期领改趸领申请");
        PAY.put(TYPE_PAY, "支付领取");
        PAY.put(TYPE_Retire_Many_Draw, "退休领取");
        PAY.put(TYPE_PAYMONTHS_ALT, "待遇支付");
        // The label stored for TYPE_BASE_PAY here differs from the one BusinessTypeEnum gives the
        // same code, so the two sources can show different text for one type.
        PAY.put(TYPE_BASE_PAY, "待遇领取");
        PAY.put(TYPE_PAY_SUM, "支付汇总");

    }
    @SuppressWarnings("unchecked" )
    public static final Map CHANGE = new HashMap();

    static {
        CHANGE.put(TYPE_PSN, "新增人员");
        CHANGE.put(TYPE_PSN_IN, "人员转入");
        CHANGE.put(TYPE_INNER_MOVE, "人员内部调动");
        CHANGE.put(TYPE_INNER_MOVE_BELONG_ALT, "人员内部调动信息(归属)");
        CHANGE.put(TYPE_FREEZE_THAW, "员工续期冻结/解冻");
        CHANGE.put(TYPE_KEEP, "人员保留");
        CHANGE.put(TYPE_KEEP_RETURN, "保留人员回原计划");
        CHANGE.put(TYPE_CHANGE_SUM, "变动汇总");
    }

    @SuppressWarnings("unchecked" )
    public static final Map ALTER = new HashMap();

    static {
        ALTER.put(TYPE_PSN_INFO_ALT, "员工一般信息变更");
        ALTER.put(TYPE_PSN_ID_ALT, "员工关键信息变更");
        ALTER.put(TYPE_BEN_ALT, "身故受益人信息变更");
        ALTER.put(TYPE_Transfer_ALT, "转账信息变更");
        ALTER.put(TYPE_BASE_PAY_EDIT, "支付信息修改");
        ALTER.put(TYPE_ALTER_SUM, "变更汇总");
        
    }
}
