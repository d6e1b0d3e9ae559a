package gbu.vo.eprk.refvo;

import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * 单据类型
 */
public class BilltypeRefVO extends AbstractRefDataVO {

}
