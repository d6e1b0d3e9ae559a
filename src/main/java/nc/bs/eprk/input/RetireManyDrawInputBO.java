/*
 * Import handler for retirement multi-draw rows: each row gets its draw type fixed, then it is
 * saved through the RetireManyDrawBO service passed to the superclass.
 */
package nc.bs.eprk.input;

import gbu.vo.foundation.base.AbstractValueObject;

import nc.bs.eprk.RetireManyDrawBO;
import nc.vo.eprk.RetireManyDrawVO;
import nc.vo.eprk.enumtype.Draw_type;

/** 退休多次领取导入（导入编号 33）：每行一人的退休分期领取（领取类型同界面新增的单据），由 RetireManyDrawBO 保存。 */
public class RetireManyDrawInputBO extends DrawInputBO {

	public RetireManyDrawInputBO() {
		super("RetireManyDraw", RetireManyDrawVO.class, new RetireManyDrawBO());
	}

	protected void save(AbstractValueObject vo) {
		((RetireManyDrawVO) vo).setDraw_type(Draw_type.RETIRE_MANY_DRAW.getCode().toString());
		((RetireManyDrawBO) service).save((RetireManyDrawVO) vo);
	}
}
