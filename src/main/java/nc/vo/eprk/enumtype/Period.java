/*
 * Period units coded by growing length: month is 0, quarter is 1 and year is 2.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 周期单位
 * 
 */
public class Period extends EnumType {

	public Period(int value, String name) {
		super(value, name);
	}
	/**月**/
	public static final Period MONTH=new Period(0,"月");
	/**季**/
	public static final Period QUARTER=new Period(1,"季");
	/**年**/
	public static final Period YEAR=new Period(2,"年");
}
