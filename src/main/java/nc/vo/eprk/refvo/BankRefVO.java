package nc.vo.eprk.refvo;

import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * 银行档案
 * @description 银行档案
 */
public class BankRefVO extends AbstractRefDataVO {

}
