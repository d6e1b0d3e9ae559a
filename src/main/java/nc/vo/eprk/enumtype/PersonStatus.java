/*
 * Lifecycle states of an enrolled person, coded 0 to 11 without gaps: effective, retained within
 * plan, entry, void, transferred out, dead, payout phases, processing, merged and cancelled. ADD,
 * the entry state, is code 2 while EFFECT is 0.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class PersonStatus extends EnumType {

	public PersonStatus( int value, String name) {
		super(value, name);
	}

	/**生效**/
	public static final PersonStatus EFFECT=new PersonStatus(0,"生效");
	/**计划内保留**/
	public static final PersonStatus PLAN_KEEP=new PersonStatus(1, "计划内保留");
	/**录入**/
	public static final PersonStatus ADD=new PersonStatus(2,"录入");
	/**作废**/
	public static final PersonStatus DROP=new PersonStatus(3,"作废");
	/**转出**/
	public static final PersonStatus OUT=new PersonStatus(4,"转出");
	/**死亡**/
	public static final PersonStatus DEAD=new PersonStatus(5,"死亡");
	
	/**
	 * Code 6 marks a person currently receiving payouts; ABROAD_DRAW (7) and RETIR_DRAW_OVER (8)
	 * cover payout abroad and terminated payout.
	 */
	public static final PersonStatus RETIR_DRAW=new PersonStatus(6,"领取中");
	/**出国领取**/
	public static final PersonStatus ABROAD_DRAW=new PersonStatus(7,"出国领取");
	/**领取终止**/
	public static final PersonStatus RETIR_DRAW_OVER=new PersonStatus(8,"领取终止");
	/**正在处理中**/
	public static final PersonStatus OPERATING=new PersonStatus(9,"正在处理中");
	/**被合并**/
	public static final PersonStatus MERGED=new PersonStatus(10,"被合并");
	/**已注销**/
	public static final PersonStatus CANCEL=new PersonStatus(11,"已注销");
	

}
