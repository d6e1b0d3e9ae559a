/*
 * States of a data-problem record, coded 0 to 5 in declaration order: entry, awaiting review,
 * awaiting processing, awaiting feedback, finished and voided; each code and label go to EnumType.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 资料问题状态
 */
public class Info_status extends EnumType {

  public Info_status(int value, String name) {
    super(value, name);
  }

  public static final Info_status ADD = new Info_status(0, "录入");

  public static final Info_status TO_AUDIT = new Info_status(1, "待审核");

  public static final Info_status TO_PROCESS = new Info_status(2, "待处理");

  public static final Info_status TO_REPLY = new Info_status(3, "待反馈");

  public static final Info_status OVER = new Info_status(4, "处理完毕");

  public static final Info_status TO_DISCARDED = new Info_status(5, "已作废");
}
