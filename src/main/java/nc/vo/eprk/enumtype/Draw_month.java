/*
 * Integer-coded set of twelve month numbers from 1 to 12. Each label is its code written as
 * decimal text, so code 7 has the label "7".
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * Codes start at 1, so a one-based month number matches a constant directly. A zero-based month
 * from java.util.Calendar must have 1 added first; January's 0 has no constant.
 */
public class Draw_month extends EnumType{
	public Draw_month(int code, String label) {
		super(code, label);
	}
	
	/*1月*/
	public final static Draw_month ONE = new Draw_month(1,"1");
	/*2月*/
	public final static Draw_month TWO = new Draw_month(2,"2");
	/*3月*/
	public final static Draw_month THREE = new Draw_month(3,"3");
	/*4月*/
	public final static Draw_month FOUR = new Draw_month(4,"4");
	/*5月*/
	public final static Draw_month FIVE = new Draw_month(5,"5");
	/*6月*/
	public final static Draw_month SIX = new Draw_month(6,"6");
	/*7月*/
	public final static Draw_month SEVEN = new Draw_month(7,"7");
	/*8月*/
	public final static Draw_month EIGHT = new Draw_month(8,"8");
	/*9月*/
	public final static Draw_month NINE = new Draw_month(9,"9");
	/*10月*/
	public final static Draw_month TEN = new Draw_month(10,"10");
	/*11月*/
	public final static Draw_month ELEVEN = new Draw_month(11,"11");
	/*12月*/
	public final static Draw_month TWELVE = new Draw_month(12,"12");
}
