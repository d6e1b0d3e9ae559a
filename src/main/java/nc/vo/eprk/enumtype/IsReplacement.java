/*
 * Yes/no flag for replacement on integer codes; YES carries code 0 and NO carries code 1, not the
 * reverse.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 是否代替
 */
public class IsReplacement extends EnumType {

  public IsReplacement(int value, String name) {
    super(value, name);
  }

  /**
   * 是
   */
  public static final IsReplacement YES = new IsReplacement(0, "是");

  /**
   * 否
   */
  public static final IsReplacement NO = new IsReplacement(1, "否");

}
