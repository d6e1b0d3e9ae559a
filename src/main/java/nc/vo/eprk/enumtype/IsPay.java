/*
 * String-coded payment-collection flag: "0" marks payment collection and "1" marks non-payment
 * collection.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.StringEnumType;

/**
 * 是否支付领取
 */
public class IsPay extends StringEnumType {

  public IsPay(String value, String name) {
    super(value, name);
  }

  /**
   * 支付领取
   */
  public static final IsPay YES = new IsPay("0", "支付领取");

  /**
   * 非支付领取
   */
  public static final IsPay No = new IsPay("1", "非支付领取");

}
