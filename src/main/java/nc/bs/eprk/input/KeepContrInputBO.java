/*
 * Each row is a Contr_listVO that is checked and completed in place. A mutex check on the person
 * comes first, then a per-package duplicate check keyed by account-type code. Package, org, fixed
 * statuses and the contribution type are then filled in before KeepContrBO saves the row.
 * Discarding looks up open-package bill keys and deletes the bills one by one through KeepContrBO.
 */
package nc.bs.eprk.input;

import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.KeepContrBO;
import nc.vo.eprk.Contr_listVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Contrtype_status;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.refvo.AccounttypeRefVO;

/**
 * 保留缴费导入（导入编号 17，缴费清单的映射与模板）：每行一人一账户的缴费，进入界面传来的信息采集包，机构取人员所在机构；
 * 同一人同一编码的账户在一个采集包中只缴一次（界面的提示），由 KeepContrBO 保存（同一人同一账户同一月只缴一次）
 */
public class KeepContrInputBO extends BaseInputBO {

	public void singleProcess(AbstractValueObject vo, Map param) {
		Contr_listVO row = (Contr_listVO) vo;
		String pk_info_manage = (String) param.get("pk_info_manage");
		KeepContrBO bo = new KeepContrBO();
		// The result of checkMutex goes to refuseMutex before anything is written.
		refuseMutex(bo.checkMutex(row.getPk_person()));
		// notAccounttype below takes the account-type code, not its key, so the referenced account
		// type is loaded to read its code.
		String acc_code = getHibernateTemplate().get(AccounttypeRefVO.class, row.getPk_accounttype().getPk()).getCode();
		if (!bo.notAccounttype(row.getPk_person().getPk(), pk_info_manage, acc_code))
			throw new BusinessException("同一个账户在同一个任务中不能存在多次缴费信息！");
		row.setPk_info_manage(getHibernateTemplate().get(Info_manageVO.class, pk_info_manage));
		// The org always comes from the person's stored record, whatever the row held.
		row.setPk_org(getHibernateTemplate().get(PersonVO.class, row.getPk_person().getPk()).getPk_org());
		row.setBillstatus(Billstatus.NORMAL.getShort());
		row.setDatastatus(Datastatus.INIT.getShort());
		row.setContr_type(Contrtype_status.KEEPCONTR.getShort());
		bo.save(row);
	}

	/** 作废导入：删除 pk_org 及其下级机构录入中的保留缴费采集包里的缴费（已录入数随之重算）。 */
	public void inputdiscard(String pk_org) {
		List pks = openPackageBills("eprk_contr_list", "pk_contr_list", "KeepContr", pk_org);
		KeepContrBO bo = new KeepContrBO();
		// Deleting through the BO one bill at a time lets the BO's own delete logic run for each
		// bill.
		for (Iterator it = pks.iterator(); it.hasNext();)
			bo.delete(getHibernateTemplate().get(Contr_listVO.class, (String) it.next()));
	}
}
