/*
 * Whether an item awaits review at the current post: 0 means it does, 1 means another post.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Org_beprocess extends EnumType {

	public Org_beprocess(int value,String name){
		super(value, name);
	}
	
	public static final Org_beprocess YES = new Org_beprocess(0, "本岗待审核");
	
	public static final Org_beprocess NO = new Org_beprocess(1, "非本岗待审核");
	
}
