package nc.vo.eprk.refvo;

import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * 自定义参照项字段
 * @scene 团险业务
 */
public class Custom_fieldRefVO extends AbstractRefDataVO {

}
