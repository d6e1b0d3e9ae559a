package nc.vo.eprk.refvo;

import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * 交易操作
 */
public class TradeOperateRefVO extends AbstractRefDataVO {
}
