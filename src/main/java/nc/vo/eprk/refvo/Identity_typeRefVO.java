package nc.vo.eprk.refvo;

import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * 证件类型
 */
public class Identity_typeRefVO extends AbstractRefDataVO {

}
