/*
 * Organization hierarchy levels coded 0 to 11: 0 is the annuity management center, 1 the group
 * head office, and 2 to 11 branch levels one through ten. A constant's ordinal name therefore runs
 * one ahead of its branch depth, so THIRD_LEVEL, code 3, is a second-level branch.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Org_level extends EnumType {

	public Org_level(int value, String name){
		super(value, name);
	}
	
	public static Org_level MAINORG=new Org_level(0,"年金管理中心");
	
	public static Org_level FIRST_LEVEL = new Org_level(1,"集团总公司");
	
	public static Org_level SECOND_LEVEL = new Org_level(2,"一级分公司");
	
	public static Org_level THIRD_LEVEL = new Org_level(3,"二级分公司");
	
	public static Org_level FOURTH_LEVEL = new Org_level(4,"三级分公司");
	
	public static Org_level FIFTH_LEVEL = new Org_level(5,"四级分公司");
	
	public static Org_level SIXTH_LEVEL = new Org_level(6,"五级分公司");
	
	public static Org_level SEVENTH_LEVEL = new Org_level(7,"六级分公司");
	
	public static Org_level EIGHTH_LEVEL = new Org_level(8,"七级分公司");
	
	public static Org_level NINTH_LEVEL = new Org_level(9,"八级分公司");
	
	public static Org_level TENTH_LEVEL = new Org_level(10,"九级分公司");
	
	public static Org_level ELEVENTH_LEVEL = new Org_level(11,"十级分公司");
}
