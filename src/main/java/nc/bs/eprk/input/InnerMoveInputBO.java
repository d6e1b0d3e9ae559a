/*
 * The mapped row is already an Inner_moveVO, so it is attached with intoPackage and saved as it
 * stands; discarding removes open InnerMove bills under the org.
 */
package nc.bs.eprk.input;

import gbu.vo.foundation.base.AbstractValueObject;

import java.util.Map;

import nc.bs.eprk.InnerMoveBO;
import nc.vo.eprk.Inner_moveVO;

/**
 * 内部调动导入（导入编号 7）：每行一个人员及集团内的转入机构（机构编号）、申请与离开日期，进入界面传来的信息采集包，由 InnerMoveBO 保存
 */
public class InnerMoveInputBO extends BaseInputBO {

	public void singleProcess(AbstractValueObject vo, Map param) {
		InnerMoveBO bo = new InnerMoveBO();
		// Runs before save, so whatever intoPackage sets on the row is stored with it.
		intoPackage(bo, vo, param);
		bo.save((Inner_moveVO) vo);
	}

	/** 作废导入：删除 pk_org 及其下级机构录入中的内部调动采集包里的单据。 */
	public void inputdiscard(String pk_org) {
		discardOpenBills(new InnerMoveBO(), Inner_moveVO.class, "eprk_inner_move", "pk_inner_move", "InnerMove", pk_org);
	}
}
