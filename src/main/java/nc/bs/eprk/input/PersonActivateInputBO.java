/*
 * Builds a Person_activateVO from the row, converting the status label to its short code with
 * EnumUtil. intoPackage attaches the bill and PersonActivateBO saves it. Discarding finds open
 * PersonActivate bills under the org and deletes each one through the BO.
 */
package nc.bs.eprk.input;

import gbu.util.foundation.EnumUtil;
import gbu.vo.foundation.base.AbstractValueObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.PersonActivateBO;
import nc.vo.eprk.PersonActivateInputVO;
import nc.vo.eprk.Person_activateVO;
import nc.vo.eprk.enumtype.PersonStatusAltered;

/**
 * 人员激活/注销导入（导入编号 59）：每行一个人员及其状态变更（已激活/已注销），进入界面传来的信息采集包（param 的
 * pk_info_manage），机构取人员所在机构，由 PersonActivateBO 保存（生效的只能注销，其余只能激活，同一包中全部相同）
 */
public class PersonActivateInputBO extends BaseInputBO {

	public void singleProcess(AbstractValueObject vo, Map param) {
		PersonActivateInputVO row = (PersonActivateInputVO) vo;
		Person_activateVO bill = new Person_activateVO();
		bill.setPk_person(row.getPk_person());
		// The label is trimmed first, so spaces around the cell text still match the enum label.
		bill.setPerson_status_alter(EnumUtil.getShort(PersonStatusAltered.class, row.getPerson_status_alter().trim()));
		bill.setMemo(row.getMemo());
		PersonActivateBO bo = new PersonActivateBO();
		// Runs before save, so the values it sets are stored with the bill.
		intoPackage(bo, bill, param);
		bo.save(bill);
	}

	/** 作废导入：删除 pk_org 及其下级机构录入中的激活/注销采集包里的单据（已录入人数随之重算）。 */
	public void inputdiscard(String pk_org) {
		List pks = openPackageBills("eprk_person_activate", "pk_person_activate", "PersonActivate", pk_org);
		PersonActivateBO bo = new PersonActivateBO();
		for (Iterator it = pks.iterator(); it.hasNext();)
			bo.delete(getHibernateTemplate().get(Person_activateVO.class, (String) it.next()));
	}
}
