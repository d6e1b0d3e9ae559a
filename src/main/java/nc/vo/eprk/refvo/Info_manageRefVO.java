package nc.vo.eprk.refvo;

import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * 信息管理参照
 */
public class Info_manageRefVO extends AbstractRefDataVO {

}
