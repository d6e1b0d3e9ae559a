/*
 * Treats the mapped Person_inVO as the new person: newPerson sets the package and statuses and
 * rejects duplicates, then PersonInBO saves it.
 */
package nc.bs.eprk.input;

import gbu.vo.foundation.base.AbstractValueObject;

import java.util.Map;

import nc.bs.eprk.PersonInBO;
import nc.vo.eprk.Person_inVO;

/**
 * 人员转入导入（导入编号 16）：每行一个从其他计划转入的人员，列同人员转入卡片（证件类型按名称，机构编号指人员的机构），进入界面传来的
 * 信息采集包，状态与同一人员校验同新增人员的导入，由 PersonInBO 保存（人员编号保存时生成；转入资产、受益人在界面补录）
 */
public class PersonInInputBO extends PersonInputBO {

	public void singleProcess(AbstractValueObject vo, Map param) {
		// newPerson casts pk_identity_type to Identity_typeRefVO and reads identity_no, so the
		// mapping must already have set both.
		newPerson(vo, param);
		new PersonInBO().save((Person_inVO) vo);
	}

	/** 作废导入：删除 pk_org 及其下级机构录入中的人员转入采集包里的人员。 */
	public void inputdiscard(String pk_org) {
		discardOpenBills(new PersonInBO(), Person_inVO.class, "eprk_person", "pk_person", "PersonIn", pk_org);
	}
}
