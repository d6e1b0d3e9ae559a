/*
 * Whether a transfer has been sent to its receiving party: 0 means not yet sent, 1 means sent.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Movesend_status extends EnumType {

	public Movesend_status(int value,String name){
		super(value, name);
	}
	
	public static final Movesend_status NOT_SEND = new Movesend_status(0, "未发送接收方");
	
	public static final Movesend_status SENDED = new Movesend_status(1, "已发送接收方");
}
