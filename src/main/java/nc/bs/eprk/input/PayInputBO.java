/*
 * Binds DrawInputBO to business type Pay, PayVO and a PayBO, and saves each row through that
 * service.
 */
package nc.bs.eprk.input;

import gbu.vo.foundation.base.AbstractValueObject;

import nc.bs.eprk.PayBO;
import nc.vo.eprk.PayVO;

/** 支付领取导入（导入编号 26）：每行一人的退休一次性、退休分期、出国或死亡领取，由 PayBO 保存。 */
public class PayInputBO extends DrawInputBO {

	public PayInputBO() {
		super("Pay", PayVO.class, new PayBO());
	}

	/**
	 * Casts the inherited service to PayBO to call its typed save.
	 */
	protected void save(AbstractValueObject vo) {
		((PayBO) service).save((PayVO) vo);
	}
}
