/*
 * Reference data value object that adds nothing to AbstractRefDataVO.
 */
package gbu.vo.sm.refvo;

import gbu.vo.foundation.base.AbstractRefDataVO;

/**
* @Description 业务公司参照
*
* */
public class GroupRefVO extends AbstractRefDataVO{

	public GroupRefVO() {
		
	}

}
