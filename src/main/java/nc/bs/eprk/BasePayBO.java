/*
 * Binds the draw business to type BasePay and bill class BasePayVO; saving goes through saveDraw
 * rather than saveBill, and deleting through deleteBill.
 */
package nc.bs.eprk;

import nc.itf.eprk.BasePay;
import nc.vo.eprk.BasePayVO;

/** 待遇领取（业务类型 BasePay）：各领取类型的领取申请，死亡领取带受益人。 */
public class BasePayBO extends DrawBusinessBO implements BasePay {

	protected String getBusinesstype() {
		return "BasePay";
	}

	protected Class getBillClass() {
		return BasePayVO.class;
	}

	public BasePayVO save(BasePayVO vo) {
		return (BasePayVO) saveDraw(vo);
	}

	public void delete(BasePayVO vo) {
		deleteBill(vo);
	}
}
