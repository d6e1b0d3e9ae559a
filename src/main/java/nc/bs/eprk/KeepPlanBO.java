/*
 * Saves keep-plan records with in_plan_code checked by saveCode and deletes them through
 * deleteUnused keyed on pk_keep_plan; deleteList deletes each element in turn.
 */
package nc.bs.eprk;

import nc.itf.eprk.KeepPlan;
import nc.vo.eprk.KeepPlanVO;

/**
 * 保留计划：人员转出到其他计划时的转入计划（人员转出的 account_plan 引用它）。
 */
public class KeepPlanBO extends CodeListBO implements KeepPlan {

	public KeepPlanVO save(KeepPlanVO vo) {
		return (KeepPlanVO) saveCode(vo, "in_plan_code", "转入计划号");
	}

	public void delete(KeepPlanVO vo) {
		deleteUnused(vo, "pk_keep_plan");
	}

	public void deleteList(Object[] obj) {
		for (int i = 0; i < obj.length; i++)
			delete((KeepPlanVO) obj[i]);
	}
}
