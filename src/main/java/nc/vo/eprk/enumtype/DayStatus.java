/*
 * Defines thirty-one integer-coded constants, one for each day number from 1 to 31. Each label is
 * its code written as decimal text, so code 14 has the label "14". The constants are created once
 * when the class is initialised, and each passes its code and label through the single constructor
 * to EnumType.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * Codes run from 1 to 31 with no gaps, so a day number in that range matches the constant with the
 * same code. 0 and any value above 31 have no constant here.
 */
public class DayStatus extends  EnumType{

	/**
	 * The constructor is public, so other code can create instances beyond these constants.
	 * Nothing here checks that a code and its label agree or that the code is in range.
	 */
	public DayStatus(int code, String label) {
		super(code, label);
	}

	/*1*/
	public final static DayStatus ONE = new DayStatus(1,"1");
	/*2*/
	public final static DayStatus TWO = new DayStatus(2,"2");
	/*3*/
	public final static DayStatus THREE = new DayStatus(3,"3");
	/*4*/
	public final static DayStatus FOUR = new DayStatus(4,"4");
	/*5*/
	public final static DayStatus FIVE = new DayStatus(5,"5");
	/*6*/
	public final static DayStatus SIX = new DayStatus(6,"6");
	/*7*/
	public final static DayStatus SEVEN = new DayStatus(7,"7");
	/*8*/
	public final static DayStatus EIGHT = new DayStatus(8,"8");
	/*9*/
	public final static DayStatus NINE = new DayStatus(9,"9");
	/*10*/
	public final static DayStatus TEN = new DayStatus(10,"10");
	/*11*/
	public final static DayStatus ELEVEN = new DayStatus(11,"11");
	/*12*/
	public final static DayStatus TWELVE = new DayStatus(12,"12");
	/*13*/
	public final static DayStatus THIRTEEN = new DayStatus(13,"13");
	/*14*/
	public final static DayStatus FOURTEE = new DayStatus(14,"14");
	/*15*/
	public final static DayStatus FIFTEEN = new DayStatus(15,"15");
	/*16*/
	public final static DayStatus SIXTEEN = new DayStatus(16,"16");
	/*17*/
	public final static DayStatus SEVENTEEN = new DayStatus(17,"17");
	/*18*/
	public final static DayStatus EIGHTEEN = new DayStatus(18,"18");
	/*19*/
	public final static DayStatus NINETEEN = new DayStatus(19,"19");
	/*20*/
	public final static DayStatus TWENTY = new DayStatus(20,"20");
	/*21*/
	public final static DayStatus TWENTY_ONE = new DayStatus(21,"21");
	/*22*/
	public final static DayStatus TWENTY_TWO = new DayStatus(22,"22");
	/*23*/
	public final static DayStatus TWENTY_THREE = new DayStatus(23,"23");
	/*24*/
	public final static DayStatus TWENTY_FOUR = new DayStatus(24,"24");
	/*25*/
	public final static DayStatus TWENTY_FIVE = new DayStatus(25,"25");
	/*26*/
	public final static DayStatus TWENTY_SIX = new DayStatus(26,"26");
	/*27*/
	public final static DayStatus TWENTY_SEVEN = new DayStatus(27,"27");
	/*28*/
	public final static DayStatus TWENTY_EIGHT = new DayStatus(28,"28");
	/*29*/
	public final static DayStatus TWENTY_NINE = new DayStatus(29,"29");
	/*30*/
	public final static DayStatus THIRTY = new DayStatus(30,"30");
	/*31*/
	public final static DayStatus THIRTY_ONE = new DayStatus(31,"31");
}
