package nc.vo.eprk.refvo;

import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * 自定义字段
 * @scene 团险业务
 */
public class Custom_fieldnameRefVO extends AbstractRefDataVO {

}
