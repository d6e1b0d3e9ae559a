/*
 * Integer enumeration of how amounts are reported upward: 0 treats the parameter as zero, 1 sums
 * self and subordinates, and 2 sums self only.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 上报金额  类
 */
public class Up_level_mode extends EnumType {

	public Up_level_mode(int index, String description) {
		super(index, description);
	}
	public static final Up_level_mode ZERO =new Up_level_mode(0,"参数当零");
	public static final Up_level_mode SELFANDSUB= new Up_level_mode(1,"汇总自己及以下");
	public static final Up_level_mode SELF=new Up_level_mode(2,"汇总自己 ");
}
