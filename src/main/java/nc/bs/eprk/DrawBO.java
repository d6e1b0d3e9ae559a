/*
 * Binds DrawBusinessBO to the Draw business type and DrawVO, and adds pay for recording an already
 * paid draw.
 */
package nc.bs.eprk;

import nc.itf.eprk.Draw;
import nc.vo.eprk.DrawVO;
import nc.vo.eprk.enumtype.Billstatus;

/**
 * 支取（eprk_draw 的领取单据）：查询；支取导入的行是已支付的领取（不在信息采集包中），记为处理完毕并从个人余额中支出。
 */
public class DrawBO extends DrawBusinessBO implements Draw {

	protected String getBusinesstype() {
		return "Draw";
	}

	protected Class getBillClass() {
		return DrawVO.class;
	}

	/** 已支付的领取：领取人状态、金额不大于个人余额的校验同领取单据，记为处理完毕，按支付计划从个人余额中支出。 */
	public DrawVO pay(DrawVO vo) {
		// Status is set before saveDraw, whose balance check runs before afterBack deducts the
		// money.
		vo.setBillstatus(Billstatus.BACK.getShort());
		saveDraw(vo);
		afterBack(vo);
		return vo;
	}
}
