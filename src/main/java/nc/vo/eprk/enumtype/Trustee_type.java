/*
 * Integer enumeration of trustee forms: 0 is legal-person trusteeship and 1 is a trustee council.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Trustee_type extends EnumType {

    public Trustee_type(int index, String description) {
        super(index, description);
    }

    public static final Trustee_type LEGAL=new Trustee_type(0,"法人受托");
    public static final Trustee_type COUNCIL=new Trustee_type(1,"理事会");
}
