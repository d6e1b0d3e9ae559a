/*
 * Integer-coded mailbox types: code 0 is the inbox and code 1 is the outbox.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 *邮箱类型
 */
public class Email_type extends EnumType {
	public Email_type(int code, String label) {
		super(code, label);
	}
   /**
    * 收件箱
    */
   public final static Email_type RECEIVER = new Email_type(0,"收件箱");
   /**
    * 发件箱
    */
   public final static Email_type SENDER = new Email_type(1,"发件箱");

}
