/*
 * Import handler whose save step casts each parsed row to Ram_drawVO and hands it to the RamDrawBO
 * service given to the superclass.
 */
package nc.bs.eprk.input;

import gbu.vo.foundation.base.AbstractValueObject;

import nc.bs.eprk.RamDrawBO;
import nc.vo.eprk.Ram_drawVO;

/** 一次性领取导入（导入编号 10）：每行一人的退休一次性、退休分期、出国或期领改趸领领取，由 RamDrawBO 保存。 */
public class RamDrawInputBO extends DrawInputBO {

	public RamDrawInputBO() {
		super("RamDraw", Ram_drawVO.class, new RamDrawBO());
	}

	/**
	 * The cast to RamDrawBO holds because the constructor always passes a RamDrawBO as the
	 * service.
	 */
	protected void save(AbstractValueObject vo) {
		((RamDrawBO) service).save((Ram_drawVO) vo);
	}
}
