package gbu.vo.eprk.refvo;

import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * 机构信息
 */
public class TrusteeRefVO extends AbstractRefDataVO {

}
