/*
 * States of a transfer between a sending and a receiving party; the entry state RECORD has code 4
 * while awaiting receipt is 0, so codes do not follow declaration order.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Movestatus extends EnumType {

	public Movestatus(int value,String name){
		super(value, name);
	}
	
	public static final Movestatus RECORD  = new Movestatus(4,"录入");
	
	public static final Movestatus TO_ANSWER  = new Movestatus(0,"待接收");
	
	public static final Movestatus ANSWERED = new Movestatus(1,"同意接收");
	
	public static final Movestatus REFUSED = new Movestatus(2,"拒绝接收");
	
	public static final Movestatus CANCLE = new Movestatus(3,"转出方撤销");
	
	public static final Movestatus DISCARD = new Movestatus(5,"已作废");
}
