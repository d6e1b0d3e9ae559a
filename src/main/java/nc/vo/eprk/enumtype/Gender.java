/*
 * Integer-coded gender with code 1 for male and code 2 for female. Code 0 has no constant.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 性别
 */
public class Gender extends EnumType {
	
	public Gender(int code, String label) {
		super(code, label);
	}
	
    /**
     * 男
     */
	public final static Gender MALE = new Gender(1,"男");
	
    /**
     * 女
     */
	public final static Gender FEMALE = new Gender(2,"女");
}
