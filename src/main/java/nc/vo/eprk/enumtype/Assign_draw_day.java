/*
 * Enumerates the days of a month, 1 through 31, that can be assigned for a draw. Each constant's
 * integer value equals its day number, and its name is that same number as text.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Assign_draw_day extends EnumType {
     /**
      * The public constructor does no range check, so a value outside 1 to 31 can still be built
      * by callers.
      */
     public Assign_draw_day(int value,String name){
         super(value,name);
     }
     /**
      * Value and name always match, so code that shows the name and code that computes with the
      * value see the same day; for example, TWENTY_ONE has value 21 and name "21".
      */
     public static final Assign_draw_day ONE = new Assign_draw_day(1,"1");
     public static final Assign_draw_day TWO = new Assign_draw_day(2,"2");
     public static final Assign_draw_day THREE = new Assign_draw_day(3,"3");
     public static final Assign_draw_day FOUR = new Assign_draw_day(4,"4");
     public static final Assign_draw_day FIVE = new Assign_draw_day(5,"5");
     public static final Assign_draw_day SIX = new Assign_draw_day(6,"6");
     public static final Assign_draw_day SEVEN = new Assign_draw_day(7,"7");
     public static final Assign_draw_day EIGHT = new Assign_draw_day(8,"8");
     public static final Assign_draw_day NINE = new Assign_draw_day(9,"9");
     public static final Assign_draw_day TEN = new Assign_draw_day(10,"10");
     public static final Assign_draw_day ELEVEN = new Assign_draw_day(11,"11");
     public static final Assign_draw_day TWELVE = new Assign_draw_day(12,"12");
     public static final Assign_draw_day THIRTEEN = new Assign_draw_day(13,"13");
     public static final Assign_draw_day FOURTEE = new Assign_draw_day(14,"14");
     public static final Assign_draw_day FIFTEEN = new Assign_draw_day(15,"15");
     public static final Assign_draw_day SIXTEEN = new Assign_draw_day(16,"16");
     public static final Assign_draw_day SEVENTEEN = new Assign_draw_day(17,"17");
     public static final Assign_draw_day EIGHTEEN = new Assign_draw_day(18,"18");
     public static final Assign_draw_day NINETEEN = new Assign_draw_day(19,"19");
     public static final Assign_draw_day TWENTY = new Assign_draw_day(20,"20");
     public static final Assign_draw_day TWENTY_ONE = new Assign_draw_day(21,"21");
     public static final Assign_draw_day TWENTY_TWO = new Assign_draw_day(22,"22");
     public static final Assign_draw_day TWENTY_THREE = new Assign_draw_day(23,"23");
     public static final Assign_draw_day TWENTY_FOUR = new Assign_draw_day(24,"24");
     public static final Assign_draw_day TWENTY_FIVE = new Assign_draw_day(25,"25");
     public static final Assign_draw_day TWENTY_SIX = new Assign_draw_day(26,"26");
     public static final Assign_draw_day TWENTY_SEVEN = new Assign_draw_day(27,"27");
     /**
      * Days 29, 30 and 31 are offered even though shorter months lack them, so whatever maps the
      * chosen day onto a real date must handle months in which that day does not occur.
      */
     public static final Assign_draw_day TWENTY_EIGHT = new Assign_draw_day(28,"28");
     public static final Assign_draw_day TWENTY_NINE = new Assign_draw_day(29,"29");
     public static final Assign_draw_day THIRTY = new Assign_draw_day(30,"30");
     public static final Assign_draw_day THIRTY_ONE = new Assign_draw_day(31,"31");
}
