/*
 * Reference record adding only a fixed serialization version number.
 */
package nc.vo.eprk.refvo;

import gbu.vo.foundation.base.AbstractRefDataVO;

public class CustomFieldRefVO extends AbstractRefDataVO {
	private static final long serialVersionUID = 8022878429049216237L;
}
