/*
 * Builds a Person_outVO by copying same-named row fields, converting mode and belong type with
 * enumCode and loading the bank reference. intoPackage then attaches the bill and returns the
 * person. Two checks follow before the proportions are computed and PersonOutBO saves the bill:
 * reserve-out needs a plan, and each package allows only one mode.
 */
package nc.bs.eprk.input;

import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;

import java.util.List;
import java.util.Map;

import nc.bs.eprk.PersonOutBO;
import nc.vo.eprk.PersonOutInputVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.Person_outVO;
import nc.vo.eprk.enumtype.Belong_type;
import nc.vo.eprk.enumtype.Person_mode;
import nc.vo.eprk.refvo.BankRefVO;

/**
 * 人员转出导入（导入编号 8）：每行一个生效或计划内保留的人员，转出方式、归属类型按名称，转入计划及其账户（开户银行按名称；保留转出
 * 带保留计划），账户 1–4 的归属比例（按计划规则归属时由规则算出），进入界面传来的信息采集包；同一包中转出方式相同（同界面），
 * 由 PersonOutBO 保存
 */
public class PersonOutInputBO extends BaseInputBO {

	/** 行中与转出单同名同类型的字段。 */
	private static final String[] FIELDS = { "pk_person", "leave_date", "benefit_vest_mode", "account_plan", "in_plan_code", "in_plan_name",
			"in_assignee_name", "in_trustee_name", "in_admin_name", "in_org_name", "other_acc_bank", "in_branch_bank", "province", "city",
			"account_name", "account_code", "memo" };

	public void singleProcess(AbstractValueObject vo, Map param) {
		PersonOutInputVO row = (PersonOutInputVO) vo;
		PersonOutBO bo = new PersonOutBO();
		Person_outVO bill = new Person_outVO();
		for (int i = 0; i < FIELDS.length; i++)
			bill.set(FIELDS[i], row.get(FIELDS[i]));
		bill.setPerson_mode(enumCode(Person_mode.class, row.getPerson_mode()));
		bill.setBelong_type(enumCode(Belong_type.class, row.getBelong_type()));
		// The row value is used as the bank reference's key.
		bill.setIn_acc_bank(getHibernateTemplate().get(BankRefVO.class, row.getIn_acc_bank()));
		PersonVO person = intoPackage(bo, bill, param);
		// Reserve-out is the only mode that requires account_plan; other modes pass with it empty.
		if (Person_mode.RESERVE_OUT.getCode().equals(bill.getPerson_mode()) && bill.getAccount_plan() == null)
			throw new BusinessException("[保留账户计划]不能为空！");
		// The package key is read from the bill, which intoPackage has filled; the bills already
		// in that package form the comparison set.
		List modes = getJdbcTemplate().queryForList("select distinct person_mode from eprk_person_out where pk_info_manage = ? and person_mode is not null",
				new Object[] { bill.getPk_info_manage().getPk_info_manage() }, String.class);
		// Example: if the package holds bills of mode A, a row of mode B is rejected; an empty
		// package accepts any mode.
		if (!modes.isEmpty() && !modes.contains(bill.getPerson_mode()))
			throw new BusinessException("同一个业务下[人员转出类型]必须相同");
		// Proportions use benefit_vest_mode and the columns acc_code and vest_percent.
		bill.setBelong_proportion(belongProportions(bo, bill, bill.getBenefit_vest_mode(), row, "acc_code", "vest_percent", person));
		bo.save(bill);
	}

	/** 作废导入：删除 pk_org 及其下级机构录入中的人员转出采集包里的单据。 */
	public void inputdiscard(String pk_org) {
		discardOpenBills(new PersonOutBO(), Person_outVO.class, "eprk_person_out", "pk_person_out", "PersonOut", pk_org);
	}
}
