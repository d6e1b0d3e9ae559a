/*
 * The same business types as typed constants with code and label, except that TYPE_PAY with code
 * "Pay" is replaced by TYPE_PAYMENT with a code of its own. Nothing is overridden, so ordering and
 * equality come wholly from StringEnumType, unlike BusinessTypeEnum, which ranks its types through
 * a fixed table.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.StringEnumType;

public class BusinessTypeEnum2 extends StringEnumType {

/**
 * Hands the code and label to the superclass unchanged; no rank or grouping is attached to the
 * instance.
 */
public BusinessTypeEnum2(String code, String name) {
    super(code,name);
}
    
    
	public static final BusinessTypeEnum2 TYPE_PSN_INFO_ALT =
	    new BusinessTypeEnum2("PersoninfoAlter","员工一般信息变更");
	
	public static final BusinessTypeEnum2 TYPE_PSN_ID_ALT =
	    new BusinessTypeEnum2("IdentifyinfoAlter","员工关键信息变更");
	
	public static final BusinessTypeEnum2 TYPE_BEN_ALT =
	    new BusinessTypeEnum2("BeneficiaryAlter","身故受益人信息变更");
	
	public static final BusinessTypeEnum2 TYPE_PSN =
	    new BusinessTypeEnum2("Person","新增人员");
	
	public static final BusinessTypeEnum2 TYPE_CONTR =
	    new BusinessTypeEnum2("ContrList","续期缴费");
	
	public static final BusinessTypeEnum2 TYPE_KEEP_CONTR =
	    new BusinessTypeEnum2("KeepContr","保留账户缴费");
	
	public static final BusinessTypeEnum2 TYPE_SPECIAL_CONTR =
	    new BusinessTypeEnum2("PaySpecial","特殊缴费");
	
	public static final BusinessTypeEnum2 TYPE_DRAW_RAM =
	    new BusinessTypeEnum2("RamDraw","退休、出国、期领改趸领申请");
	
	public static final BusinessTypeEnum2 TYPE_PSN_OUT =
	    new BusinessTypeEnum2("PersonOut","人员转出");
	
	public static final BusinessTypeEnum2 TYPE_PSN_IN =
	    new BusinessTypeEnum2("PersonIn","人员转入");
	
	public static final BusinessTypeEnum2 TYPE_INNER_MOVE =
	    new BusinessTypeEnum2("InnerMove","人员内部调动");
	
	public static final BusinessTypeEnum2 TYPE_DRAW_DEAD =
	    new BusinessTypeEnum2("DeadDraw","死亡领取");
	
	public static final BusinessTypeEnum2 TYPE_KEEP =
	    new BusinessTypeEnum2("Keep","人员保留");
	
	public static final BusinessTypeEnum2 TYPE_CORP_CONTR =
	    new BusinessTypeEnum2("CorpContr","公共账户缴费");
	
	public static final BusinessTypeEnum2 TYPE_KEEP_RETURN =
	    new BusinessTypeEnum2("KeepReturn","保留人员回原计划");
	
	public static final BusinessTypeEnum2 TYPE_FREEZE_THAW =
	    new BusinessTypeEnum2("FreezeThaw","员工续期冻结/解冻");
	      
    /**
     * The one constant whose code appears neither in BusinessType nor in BusinessTypeEnum, so a
     * code taken from either of those classes never matches this type.
     */
    public static final BusinessTypeEnum2 TYPE_PAYMENT =
	    new BusinessTypeEnum2("00000ZHIFU","续期领取");
    
    public static final BusinessTypeEnum2 TYPE_Retire_Many_Draw =
	    new BusinessTypeEnum2("RetireManyDraw","退休领取");
    
    public static final BusinessTypeEnum2 TYPE_Transfer_ALT =
	    new BusinessTypeEnum2("TransferAlter","转账信息变更");
    
    public static final BusinessTypeEnum2 TYPE_PAYMONTHS_ALT =
	    new BusinessTypeEnum2("PayMonths","待遇支付");
    
    public static final BusinessTypeEnum2 TYPE_CORPACCOUNTDETAIL_ALT =
	    new BusinessTypeEnum2("CorpAccountDetail","公共账户流水");
    
    public static final BusinessTypeEnum2 TYPE_INNER_MOVE_BELONG_ALT =
	    new BusinessTypeEnum2("InnerMoveBelong","人员内部调动信息(归属)");
    
    /**
     * Keeps the label BusinessTypeEnum uses for this code, not the one stored in BusinessType.PAY.
     */
    public static final BusinessTypeEnum2 TYPE_BASE_PAY =
	    new BusinessTypeEnum2("BasePay","支付");
    
    public static final BusinessTypeEnum2 TYPE_BASE_PAY_EDIT =
	    new BusinessTypeEnum2("BasePayEdit","支付信息修改");
    public static final BusinessTypeEnum2 TYPE_BELONG_MAG =
	    new BusinessTypeEnum2("BelongMag","归属管理");
}
