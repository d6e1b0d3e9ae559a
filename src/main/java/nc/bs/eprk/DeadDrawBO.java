/*
 * Binds DrawBusinessBO to the DeadDraw business type and Dead_drawVO, and saves each bill as a
 * dead draw.
 */
package nc.bs.eprk;

import nc.itf.eprk.DeadDraw;
import nc.vo.eprk.Dead_drawVO;
import nc.vo.eprk.enumtype.Draw_type;

/** 死亡领取（业务类型 DeadDraw）：余额按受益顺序、受益份额付给受益人。 */
public class DeadDrawBO extends DrawBusinessBO implements DeadDraw {

	protected String getBusinesstype() {
		return "DeadDraw";
	}

	protected Class getBillClass() {
		return Dead_drawVO.class;
	}

	public Dead_drawVO save(Dead_drawVO vo) {
		// Setting the type first makes saveDraw's isDead check require a valid beneficiary group.
		vo.setDraw_type(Draw_type.DEAD_DRAW.getCode().toString());
		return (Dead_drawVO) saveDraw(vo);
	}

	public void delete(Dead_drawVO vo) {
		deleteBill(vo);
	}
}
