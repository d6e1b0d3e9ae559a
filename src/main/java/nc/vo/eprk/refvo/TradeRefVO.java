package nc.vo.eprk.refvo;

import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * 业务类型
 */
public class TradeRefVO extends AbstractRefDataVO {

}
