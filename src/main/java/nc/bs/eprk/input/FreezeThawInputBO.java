/*
 * Imports freeze and thaw bills: each row goes into the package through intoPackage, takes the
 * person's current contribution status as its before status, and gets the opposite after status.
 * FreezeThawBO then saves it. Discarding loads each open FreezeThaw bill in the subtree and
 * deletes it through FreezeThawBO.
 */
package nc.bs.eprk.input;

import gbu.vo.foundation.base.AbstractValueObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.FreezeThawBO;
import nc.vo.eprk.Freeze_thawVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.ContrStatus;

/**
 * 冻结解冻导入（导入编号 15）：每行一个人员，进入界面传来的信息采集包（param 的 pk_info_manage）；变更前状态为人员当前的
 * 缴费状态，变更后状态同界面选定变更前状态时带出的（正常 → 冻结，冻结 → 正常），由 FreezeThawBO 保存
 */
public class FreezeThawInputBO extends BaseInputBO {

	public void singleProcess(AbstractValueObject vo, Map param) {
		Freeze_thawVO row = (Freeze_thawVO) vo;
		FreezeThawBO bo = new FreezeThawBO();
		PersonVO person = intoPackage(bo, row, param);
		// A person without a status counts as NORMAL.
		row.setCont_status(person.getContr_status() == null ? ContrStatus.NORMAL.getShort() : person.getContr_status());
		// NORMAL becomes PAUSE; any other before status, not only PAUSE, becomes NORMAL.
		row.setAfter_status(ContrStatus.NORMAL.getShort().equals(row.getCont_status()) ? ContrStatus.PAUSE.getShort() : ContrStatus.NORMAL.getShort());
		bo.save(row);
	}

	/** 作废导入：删除 pk_org 及其下级机构录入中的冻结解冻采集包里的单据（已录入人数随之重算）。 */
	public void inputdiscard(String pk_org) {
		List pks = openPackageBills("eprk_freeze_thaw", "pk_freeze_thaw", "FreezeThaw", pk_org);
		FreezeThawBO bo = new FreezeThawBO();
		for (Iterator it = pks.iterator(); it.hasNext();)
			bo.delete(getHibernateTemplate().get(Freeze_thawVO.class, (String) it.next()));
	}
}
