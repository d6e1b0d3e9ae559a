/*
 * Confirmation status coded 1 for unconfirmed and 5 for confirmed; because of the gap, the codes
 * cannot be read as a boolean.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class AffirmStatus extends EnumType {
	
    public AffirmStatus(int value,String name){
        super(value,name);
    }

    public static final AffirmStatus AFFIRM = new AffirmStatus(5,"已确认"); 
    public static final AffirmStatus NOT_AFFIRM = new AffirmStatus(1,"未确认"); 
}
