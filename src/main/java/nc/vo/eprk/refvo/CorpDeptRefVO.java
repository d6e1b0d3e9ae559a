/*
 * Reference record adding nothing but a fixed serialization version number.
 */
package nc.vo.eprk.refvo;

import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * 公司层级部门
 */
public class CorpDeptRefVO extends AbstractRefDataVO {
	private static final long serialVersionUID = 8022878429049216237L;
}
