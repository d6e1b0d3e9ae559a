/*
 * Integer-coded results of sending an email: 0 means sent successfully, 1 means sending failed,
 * and 2 means there was no email to send.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 *发送邮件状态
 */
public class Email_status extends EnumType {
	public Email_status(int code, String label) {
		super(code, label);
	}
   /**
    * 发送成功
    */
   public final static Email_status SUCCESS = new Email_status(0,"发送成功");
   /**
    * 发送失败
    */
   public final static Email_status FAILURE = new Email_status(1,"发送失败");
   
   /**
    * 没有邮件
    */
   public final static Email_status NOEMAIL = new Email_status(2,"没有邮件");
}
