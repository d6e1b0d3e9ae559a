/*
 * Records personal plan code feedback: each row goes into the feedback table, and its plan code,
 * plus the customer number when given, is written onto the person. Discarding always throws,
 * because the person has already been changed.
 */
package nc.bs.eprk.input;

import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;

import java.util.Map;

import nc.vo.eprk.ConfirmPersonOutcodeVO;
import nc.vo.eprk.PersonVO;

/**
 * 个人计划编号反馈导入（导入编号 34，业务申请确认）：管理人按账务单位编号与员工工号反馈的人员个人计划编号、个人客户号，
 * 记入反馈中间表（eprk_confirmpersonoutcode）并写入人员
 */
public class ConfirmPersonOutcodeInputBO extends BaseInputBO {

	public void singleProcess(AbstractValueObject vo, Map param) {
		ConfirmPersonOutcodeVO row = (ConfirmPersonOutcodeVO) vo;
		// Here pk_person is a plain key string, not a reference object.
		PersonVO person = getHibernateTemplate().get(PersonVO.class, row.getPk_person());
		row.setPk_org(person.getPk_org().getPk());
		// The plan code is overwritten even when the row's value is null; the customer number only
		// when one is present.
		person.setPlan_code(row.getPlan_code());
		if (row.getCustomer_no() != null)
			person.setCustomer_no(row.getCustomer_no());
		getHibernateTemplate().update(person);
		getHibernateTemplate().save(row);
	}

	/** 反馈已写入人员，不能作废：更正时再导入正确的反馈。 */
	public void inputdiscard(String pk_org) {
		throw new BusinessException("个人计划编号反馈已写入人员，不能作废，请导入正确的反馈！");
	}
}
