/*
 * Gender type whose codes start at 1, male 1 and female 2, so code 0 matches no constant.
 */
package gbu.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 性别
 */
public class Gender extends EnumType {

	public Gender(int value, String desc) {
		super(value, desc);
	}
	/** 男 */
	public static final Gender MALE = new Gender(1, "男");
	/** 女 */
	public static final Gender FEMALE = new Gender(2, "女");

}
