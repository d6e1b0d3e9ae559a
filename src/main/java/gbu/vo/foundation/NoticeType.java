/*
 * Five fixed notice categories, each pairing a short code with a display label.
 */
package gbu.vo.foundation;

import gbu.vo.foundation.base.EnumType;

public class NoticeType extends EnumType {

  public NoticeType(int code, String label) {
    super(code, label);
  }

  private static final long serialVersionUID = -5386403262200530856L;

  /**
   * Codes run from 0 to 4. EnumType.getLabel(code, NoticeType.class) finds these constants by
   * scanning this class's static fields of this type.
   */
  public static final NoticeType ALL = new NoticeType(0, "公告板");

  public static final NoticeType SELF = new NoticeType(1, "备忘录");

  public static final NoticeType OPER = new NoticeType(2, "周期性业务提醒");

  public static final NoticeType RECEIPT = new NoticeType(3, "回执信息");

  public static final NoticeType READY = new NoticeType(4, "待办事务");

}
