/*
 * Imports contribution list lines. Each row passes the mutex check and is attached to the package
 * from param. It takes its person's organisation, fixed statuses and contribution type, and
 * ContrListBO saves it. Discarding works on whole packages: it finds open ContrList packages in
 * the subtree and calls deleteMonth with each package key.
 */
package nc.bs.eprk.input;

import gbu.vo.foundation.base.AbstractValueObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.ContrListBO;
import nc.vo.eprk.Contr_listVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Contrtype_status;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.Info_status;

/**
 * 缴费清单导入（导入编号 18）：每行一人一账户的缴费，进入界面传来的信息采集包（param 的 pk_info_manage），
 * 机构取人员所在机构，由 ContrListBO 保存（同一人同一账户同一月只缴一次，采集包的已录入数随之重算）
 */
public class ContrListInputBO extends BaseInputBO {

	public void singleProcess(AbstractValueObject vo, Map param) {
		Contr_listVO row = (Contr_listVO) vo;
		ContrListBO bo = new ContrListBO();
		// Here checkMutex takes the row's own person reference; a non-empty message rejects the
		// row before anything is set.
		refuseMutex(bo.checkMutex(row.getPk_person()));
		row.setPk_info_manage(getHibernateTemplate().get(Info_manageVO.class, (String) param.get("pk_info_manage")));
		PersonVO person = getHibernateTemplate().get(PersonVO.class, row.getPk_person().getPk());
		row.setPk_org(person.getPk_org());
		row.setBillstatus(Billstatus.NORMAL.getShort());
		row.setDatastatus(Datastatus.INIT.getShort());
		// The contribution type is fixed to CONTRLIST, also for lines built by
		// ContrListCMBInputBO.
		row.setContr_type(Contrtype_status.CONTRLIST.getShort());
		bo.save(row);
	}

	/** 作废导入：清空 pk_org 及其下级机构录入中的缴费清单采集包（已录入数随之重算）。 */
	public void inputdiscard(String pk_org) {
		// Picks packages, not bills: business type 'ContrList', still in ADD status, operating
		// organisation in the pk_org subtree.
		List pks = getJdbcTemplate().queryForList(
				"select pk_info_manage from eprk_info_manage where pk_businesstype = 'ContrList' and info_status = ? and operate_org in"
						+ " (select pk_org from sm_org start with pk_org = ? connect by prior pk_org = parent_pk)",
				new Object[] { Info_status.ADD.getShort(), pk_org }, String.class);
		ContrListBO bo = new ContrListBO();
		for (Iterator it = pks.iterator(); it.hasNext();)
			bo.deleteMonth((String) it.next());
	}
}
