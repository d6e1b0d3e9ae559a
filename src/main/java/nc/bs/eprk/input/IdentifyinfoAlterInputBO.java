/*
 * Imports identity changes. The row goes into the package, and the identity type is reloaded to
 * get its name. The person's current name, type and number are stored as the before values. Each
 * of the three that differs after trimming becomes a detail row through addChange. A row with no
 * difference is rejected before IdentifyinfoAlterBO saves it.
 */
package nc.bs.eprk.input;

import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ArraySet;

import java.util.Map;
import java.util.Set;

import nc.bs.eprk.IdentifyinfoAlterBO;
import nc.vo.eprk.Identifyinfo_alterVO;
import nc.vo.eprk.Identifyinfo_alter_bVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.refvo.Identity_typeRefVO;

/**
 * 身份信息变更导入（导入编号 4）：每行一个人员的新姓名、证件类型（按名称）、证件号码，进入界面传来的信息采集包；变更前的值取人员的，
 * 与之不同的项目成为明细行（同界面），全都相同的行不收，由 IdentifyinfoAlterBO 保存
 */
public class IdentifyinfoAlterInputBO extends BaseInputBO {

	public void singleProcess(AbstractValueObject vo, Map param) {
		Identifyinfo_alterVO bill = (Identifyinfo_alterVO) vo;
		IdentifyinfoAlterBO bo = new IdentifyinfoAlterBO();
		PersonVO person = intoPackage(bo, bill, param);
		// Reloaded so that getName below returns the type's name; the row must hold a type
		// reference.
		bill.setPk_identity_type(getHibernateTemplate().get(Identity_typeRefVO.class, bill.getPk_identity_type().getPk()));
		bill.setName_before(person.getName());
		bill.setPk_identity_type_before(person.getPk_identity_type());
		bill.setIdentity_no_before(person.getIdentity_no());
		bill.setIdentifyinfo_alter_bset(new ArraySet());
		Set rows = bill.getIdentifyinfo_alter_bset();
		// No field name is passed, so alter_field stays unset on these rows; example: "Wang" to
		// "Wang " gives no row, because the trimmed values are equal.
		addChange(bill, PARENT, rows, new Identifyinfo_alter_bVO(), "姓名", null, person.getName(), bill.getName_sub());
		addChange(bill, PARENT, rows, new Identifyinfo_alter_bVO(), "证件类型",
				null, person.getPk_identity_type() == null ? null : person.getPk_identity_type().getName(), bill.getPk_identity_type().getName());
		addChange(bill, PARENT, rows, new Identifyinfo_alter_bVO(), "证件号码", null, person.getIdentity_no(), bill.getIdentity_no_sub());
		if (rows.isEmpty())
			throw new BusinessException("没有做任何的修改,不需要保存！");
		bo.save(bill);
	}

	/**
	 * Field on each detail row that points back to the bill.
	 */
	private static final String PARENT = "pk_identifyinfo_alter";

	/** 作废导入：删除 pk_org 及其下级机构录入中的身份信息变更采集包里的单据。 */
	public void inputdiscard(String pk_org) {
		// Uses the shared helper, so each open bill is loaded and deleted through
		// IdentifyinfoAlterBO.deleteAll.
		discardOpenBills(new IdentifyinfoAlterBO(), Identifyinfo_alterVO.class, "eprk_identifyinfo_alter", "pk_identifyinfo_alter", "IdentifyinfoAlter", pk_org);
	}
}
