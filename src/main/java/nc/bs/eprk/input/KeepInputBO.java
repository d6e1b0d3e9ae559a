/*
 * Builds a KeepVO from the row. Person, leave date, vesting fields and memo are copied, and belong
 * type and contribution mode are turned from names into codes with enumCode. intoPackage attaches
 * the bill and returns the person, after which the account proportions are computed and KeepBO
 * saves the bill.
 */
package nc.bs.eprk.input;

import gbu.vo.foundation.base.AbstractValueObject;

import java.util.Map;

import nc.bs.eprk.KeepBO;
import nc.vo.eprk.KeepInputVO;
import nc.vo.eprk.KeepVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Belong_type;
import nc.vo.eprk.enumtype.Contr_mode;

/**
 * 保留账户导入（导入编号 13）：每行一个离职的生效人员，归属方式、类型、缴费方式按名称，账户 1–4 的归属比例（按计划规则归属时由规则算出），
 * 进入界面传来的信息采集包，由 KeepBO 保存
 */
public class KeepInputBO extends BaseInputBO {

	public void singleProcess(AbstractValueObject vo, Map param) {
		KeepInputVO row = (KeepInputVO) vo;
		KeepBO bo = new KeepBO();
		KeepVO bill = new KeepVO();
		bill.setPk_person(row.getPk_person());
		bill.setLeave_date(row.getLeave_date());
		bill.setVest_mode(row.getVest_mode());
		bill.setVest_prop(row.getVest_prop());
		bill.setBelong_type(enumCode(Belong_type.class, row.getBelong_type()));
		bill.setContr_mode(enumCode(Contr_mode.class, row.getContr_mode()));
		bill.setMemo(row.getMemo());
		PersonVO person = intoPackage(bo, bill, param);
		// Proportions need the person returned by intoPackage; here the row's columns are
		// account_code and belong_rate.
		bill.setBelong_proportion(belongProportions(bo, bill, bill.getVest_mode(), row, "account_code", "belong_rate", person));
		bo.save(bill);
	}

	/** 作废导入：删除 pk_org 及其下级机构录入中的保留账户采集包里的单据。 */
	public void inputdiscard(String pk_org) {
		discardOpenBills(new KeepBO(), KeepVO.class, "eprk_keep", "pk_keep", "Keep", pk_org);
	}
}
