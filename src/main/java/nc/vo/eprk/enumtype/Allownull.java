/*
 * Says whether a value may be empty, coded 0 for allowed and 1 for not allowed.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Allownull extends EnumType {
    public Allownull(int value,String name){
        super(value,name);
    }
    public static final Allownull ALLOW = new Allownull(0,"允许"); 
    public static final Allownull NOT_ALLOW = new Allownull(1,"不允许"); 
}
