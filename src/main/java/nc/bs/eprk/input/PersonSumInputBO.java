/*
 * The mapped row is already a PersonVO, so it only passes through newPerson, sharing its checks
 * and statuses with the other new-person imports, and is saved by PersonBO.
 */
package nc.bs.eprk.input;

import gbu.vo.foundation.base.AbstractValueObject;

import java.util.Map;

import nc.bs.eprk.PersonBO;
import nc.vo.eprk.PersonVO;

/**
 * 新增人员的增减调汇总导入（导入编号 31，新增人员界面的 增减调汇总导入）：汇总表的每行一个新人员，列同新增人员卡片（证件类型按名称，
 * 机构编号指人员的机构），进入界面传来的信息采集包，状态与同一人员校验同开户模板的导入（编号 3），由 PersonBO 保存
 */
public class PersonSumInputBO extends PersonInputBO {

	public void singleProcess(AbstractValueObject vo, Map param) {
		newPerson(vo, param);
		new PersonBO().save((PersonVO) vo);
	}
}
