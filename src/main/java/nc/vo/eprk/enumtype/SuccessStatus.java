/*
 * Integer enumeration of whether feedback is needed: 4 means no feedback is needed and 5 means
 * feedback is needed.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class SuccessStatus extends EnumType{
	public SuccessStatus(int index, String description) {
		super(index, description);
	}
	public static final SuccessStatus CHECKED=new SuccessStatus(4, "不需要反馈");
	public static final SuccessStatus UNAUDITING=new SuccessStatus(5, "需要反馈");
}
