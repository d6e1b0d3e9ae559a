/*
 * Imports draw applications: DrawInputBO puts each row into the package and the shared BasePayBO
 * service saves it.
 */
package nc.bs.eprk.input;

import gbu.vo.foundation.base.AbstractValueObject;

import nc.bs.eprk.BasePayBO;
import nc.vo.eprk.BasePayVO;

/** 待遇领取导入（导入编号 55）：每行一人的领取申请，由 BasePayBO 保存。 */
public class BasePayInputBO extends DrawInputBO {

	public BasePayInputBO() {
		super("BasePay", BasePayVO.class, new BasePayBO());
	}

	protected void save(AbstractValueObject vo) {
		((BasePayBO) service).save((BasePayVO) vo);
	}
}
