/*
 * States of a contribution bill, coded 0 to 5: awaiting issue, pending processing, processed,
 * awaiting confirmation, awaiting sending and awaiting upload.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 缴费单状态
 */
public class Payment_status extends EnumType {

	/**
	 * Constant names differ from their labels; SUMED labels awaiting issue and REPPLAYED labels
	 * processed, so rely on the code.
	 */
	public Payment_status(int value,String name){
		super(value, name);
	} 
	/**待下发**/
	public static final Payment_status SUMED = new Payment_status(0, "待下发");
	
	/**待处理**/
	public static final Payment_status SUBMITED = new Payment_status(1, "待处理");
	
	/**处理完毕**/
	public static final Payment_status REPPLAYED = new Payment_status(2, "处理完毕");
	
	/**待确认**/
	public static final Payment_status CONFIRM = new Payment_status(3, "待确认");
	
	/**待发送**/
	public static final Payment_status SEND = new Payment_status(4, "待发送");
	
	/**待上传**/
	public static final Payment_status Upload = new Payment_status(5, "待上传");
}
