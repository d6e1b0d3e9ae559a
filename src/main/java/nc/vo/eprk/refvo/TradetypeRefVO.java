package nc.vo.eprk.refvo;

import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * 签约类型
 */
public class TradetypeRefVO extends AbstractRefDataVO {
}
