/*
 * Converts one import row into an internal-move bill. The person, target org, dates and vesting
 * mode are copied into a fresh Inner_moveVO. intoPackage attaches the bill and returns the person,
 * and only then are the per-account proportions computed from the row before InnerMoveBO saves it.
 */
package nc.bs.eprk.input;

import gbu.vo.foundation.base.AbstractValueObject;

import java.util.Map;

import nc.bs.eprk.InnerMoveBO;
import nc.vo.eprk.InnerMoveBelongInputVO;
import nc.vo.eprk.Inner_moveVO;
import nc.vo.eprk.PersonVO;

/**
 * 内部调动归属导入（导入编号 40）：内部调动（导入编号 7）的行加上归属方式与账户 1–4 的归属比例（按计划规则归属时由规则算出），
 * 进入界面传来的信息采集包，由 InnerMoveBO 保存
 */
public class InnerMoveBelongInputBO extends BaseInputBO {

	public void singleProcess(AbstractValueObject vo, Map param) {
		InnerMoveBelongInputVO row = (InnerMoveBelongInputVO) vo;
		InnerMoveBO bo = new InnerMoveBO();
		Inner_moveVO bill = new Inner_moveVO();
		bill.setPk_person(row.getPk_person());
		bill.setPk_new_org(row.getPk_new_org());
		bill.setApply_date(row.getApply_date());
		bill.setLeave_date(row.getLeave_date());
		bill.setVest_mode(row.getVest_mode());
		PersonVO person = intoPackage(bo, bill, param);
		// Runs after intoPackage because belongProportions needs the person it returned; the row's
		// account columns are read under the names acc_code and vest_percent.
		bill.setBelong_proportion(belongProportions(bo, bill, bill.getVest_mode(), row, "acc_code", "vest_percent", person));
		bo.save(bill);
	}

	/** 作废导入：删除 pk_org 及其下级机构录入中的内部调动（归属）采集包里的单据。 */
	public void inputdiscard(String pk_org) {
		discardOpenBills(new InnerMoveBO(), Inner_moveVO.class, "eprk_inner_move", "pk_inner_move", "InnerMoveBelong", pk_org);
	}
}
