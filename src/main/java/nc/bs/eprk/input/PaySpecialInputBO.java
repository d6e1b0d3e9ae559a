/*
 * Handles Pay_specialVO rows in the same steps as the keep-contribution import. A mutex check and
 * a per-package duplicate check come first. Then the package, the person's org, fixed statuses and
 * contribution type PAYSPECIAL are set before PaySpecialBO saves the row. Discarding deletes open
 * PaySpecial bills one at a time through the BO.
 */
package nc.bs.eprk.input;

import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.PaySpecialBO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.Pay_specialVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Contrtype_status;
import nc.vo.eprk.enumtype.Datastatus;

/**
 * 特殊缴费导入（导入编号 9）：每行一人一账户的缴费，进入界面传来的信息采集包（param 的 pk_info_manage），机构取人员所在机构；
 * 同一人同一账户在一个采集包中只能有一笔（界面的提示），由 PaySpecialBO 保存
 */
public class PaySpecialInputBO extends BaseInputBO {

	public void singleProcess(AbstractValueObject vo, Map param) {
		Pay_specialVO row = (Pay_specialVO) vo;
		String pk_info_manage = (String) param.get("pk_info_manage");
		PaySpecialBO bo = new PaySpecialBO();
		refuseMutex(bo.checkMutex(row.getPk_person()));
		// notAccounttype is passed the account-type key here, while the keep-contribution import
		// passes the code.
		if (!bo.notAccounttype(row.getPk_person().getPk(), pk_info_manage, row.getPk_accounttype().getPk()))
			throw new BusinessException("同一个账户在同一个任务中不能存在多次缴费信息!");
		row.setPk_info_manage(getHibernateTemplate().get(Info_manageVO.class, pk_info_manage));
		// The org comes from the person's stored record.
		row.setPk_org(getHibernateTemplate().get(PersonVO.class, row.getPk_person().getPk()).getPk_org());
		row.setBillstatus(Billstatus.NORMAL.getShort());
		row.setDatastatus(Datastatus.INIT.getShort());
		row.setContr_type(Contrtype_status.PAYSPECIAL.getShort());
		bo.save(row);
	}

	/** 作废导入：删除 pk_org 及其下级机构录入中的特殊缴费采集包里的缴费（已录入数随之重算）。 */
	public void inputdiscard(String pk_org) {
		// The bills live in eprk_contr_list; the business type PaySpecial selects which packages
		// count.
		List pks = openPackageBills("eprk_contr_list", "pk_contr_list", "PaySpecial", pk_org);
		PaySpecialBO bo = new PaySpecialBO();
		for (Iterator it = pks.iterator(); it.hasNext();)
			bo.delete(getHibernateTemplate().get(Pay_specialVO.class, (String) it.next()));
	}
}
