/*
 * Imports enterprise contributions to shared accounts. Each row is rejected if its amount is
 * negative, its account code is 2001, or its account already appears in the package. A row that
 * passes is attached to the package from param and given the account's organisation, the
 * corporation found for that organisation if any, and initial data status. CorpContrBO then saves
 * it. Discarding loads the keys of open CorpContr bills in the subtree and deletes each one
 * through CorpContrBO.
 */
package nc.bs.eprk.input;

import gbu.vo.eprk.enumtype.Datastatus;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.CorpContrBO;
import nc.vo.eprk.CorporationVO;
import nc.vo.eprk.Corp_contrVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.CorporationRefVO;

/**
 * 企业缴费导入（导入编号 6）：每行一个公共账户的缴费，进入界面传来的信息采集包（param 的 pk_info_manage）；机构、企业取账户所属机构的，
 * 界面的规则（金额不小于 0、未归属权益账户 2001 不能缴费、同一账户在一个采集包中只缴一次）同样拒绝，由 CorpContrBO 保存
 */
public class CorpContrInputBO extends BaseInputBO {

	public void singleProcess(AbstractValueObject vo, Map param) {
		Corp_contrVO row = (Corp_contrVO) vo;
		String pk_info_manage = (String) param.get("pk_info_manage");
		AccounttypeRefVO acc = getHibernateTemplate().get(AccounttypeRefVO.class, row.getPk_accounttype().getPk());
		// Zero is accepted and only a negative signum is rejected; corp_contr must not be null.
		if (row.getCorp_contr().signum() < 0)
			throw new BusinessException("[金额]不能小于0！");
		if ("2001".equals(acc.getCode()))
			throw new BusinessException("未归属权益账户,不能直接缴费,请选择其他账户！");
		CorpContrBO bo = new CorpContrBO();
		// false from notAccounttype means the account already has a contribution in this package.
		if (!bo.notAccounttype(pk_info_manage, acc.getPk()))
			throw new BusinessException("同一个账户在同一个任务中不能存在多次缴费信息！");
		row.setPk_info_manage(getHibernateTemplate().get(Info_manageVO.class, pk_info_manage));
		row.setPk_org(acc.getPk_org());
		row.setPk_accounttype(acc);
		// If no corporation is found, the row keeps whatever pk_corporation it arrived with.
		CorporationVO corp = bo.getAccount_corp(acc.getPk_org().getPk());
		if (corp != null) {
			CorporationRefVO ref = new CorporationRefVO();
			ref.setPk(corp.getPk_corporation());
			row.setPk_corporation(ref);
		}
		row.setDatastatus(Datastatus.INIT.getShort());
		bo.save(row);
	}

	/** 作废导入：删除 pk_org 及其下级机构录入中的企业缴费采集包里的缴费（已录入数随之重算）。 */
	public void inputdiscard(String pk_org) {
		List pks = openPackageBills("eprk_corp_contr", "pk_corp_contr", "CorpContr", pk_org);
		CorpContrBO bo = new CorpContrBO();
		for (Iterator it = pks.iterator(); it.hasNext();) {
			// Only the key is set before delete.
			Corp_contrVO vo = new Corp_contrVO();
			vo.setPk_corp_contr((String) it.next());
			bo.delete(vo);
		}
	}
}
