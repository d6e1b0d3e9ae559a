/*
 * Integer codes 0 to 4 naming the step a rollback returns from: payment confirmation with receipt
 * notice, receipt handling, payment notice handling, payment handling, and payment confirmation.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Back_process extends EnumType {
    public Back_process(int value,String name){
        super(value, name);
    }
    public static final Back_process PaymentOrderConfirmUI = new Back_process(0,"缴费确认及收账通知处理回退");
    public static final Back_process PaymentOrderUploadUI = new Back_process(1,"收账处理回退");
    public static final Back_process PayOrderProcessUI = new Back_process(2,"支付通知处理回退");
    public static final Back_process PayOrderUI = new Back_process(3,"支付处理回退");
    public static final Back_process PayOrderConfirmUI = new Back_process(4,"支付确认回退");
}
