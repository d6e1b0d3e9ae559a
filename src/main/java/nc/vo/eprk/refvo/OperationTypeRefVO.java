package nc.vo.eprk.refvo;

import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * 业务类型(自定义参照项签约表以及合同表)
 * @description 业务类型(自定义参照项签约表以及合同表)
 */
public class OperationTypeRefVO extends AbstractRefDataVO {
}
