/*
 * Imports enterprise account detail rows. Each row takes the organisation of its account, normal
 * statuses, the current user, the workday and the time, and is saved directly through Hibernate.
 * Discarding deletes rows dated the current workday in the subtree.
 */
package nc.bs.eprk.input;

import gbu.vo.eprk.enumtype.Datastatus;
import gbu.vo.foundation.base.AbstractValueObject;

import java.util.Map;

import nc.vo.eprk.CorpAccountDetailVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.refvo.AccounttypeRefVO;

/**
 * 企业账户明细导入（导入编号 50）：每行一个账户（按账户编号）一笔发生额，机构取账户所属机构，记经办人与经办日期
 */
public class CorpAccountDetailInputBO extends BaseInputBO {

	public void singleProcess(AbstractValueObject vo, Map param) {
		CorpAccountDetailVO row = (CorpAccountDetailVO) vo;
		row.setPk_org(getHibernateTemplate().get(AccounttypeRefVO.class, row.getPk_accounttype().getPk()).getPk_org());
		row.setBillstatus(Billstatus.NORMAL.getShort());
		row.setDatastatus(Datastatus.NORMAL.getShort());
		row.setPk_operator(getClientENV().getCurUser());
		// operate_date is the workday, which is what deleteEnteredToday matches when discarding.
		row.setOperate_date(getWorkday());
		row.setOperate_time(getDateTime());
		getHibernateTemplate().save(row);
	}

	/** 作废导入：删除 pk_org 及其下级机构中本业务日导入的企业账户明细。 */
	public void inputdiscard(String pk_org) {
		deleteEnteredToday("eprk_corp_account_detail", pk_org);
	}
}
