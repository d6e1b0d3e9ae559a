/*
 * Imports belong management bills. Each row goes into the package through intoPackage. The row is
 * rejected if the person already has a bill in that package, or if the belong account is the same
 * as the pending account. Otherwise BelongMagBO saves it. Discarding deletes the open bills of
 * BelongMag packages in the organisation subtree.
 */
package nc.bs.eprk.input;

import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;

import java.util.Map;

import nc.bs.eprk.BelongMagBO;
import nc.vo.eprk.Belong_magVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.refvo.AccounttypeRefVO;

/**
 * 归属管理导入（导入编号 57）：每行一个人员的待归属、归属、未归属账户（账户编号）与归属比例（%），进入界面传来的信息采集包（一个人员一张，
 * 归属账户不能为待归属账户，同界面），由 BelongMagBO 保存
 */
public class BelongMagInputBO extends BaseInputBO {

	public void singleProcess(AbstractValueObject vo, Map param) {
		Belong_magVO bill = (Belong_magVO) vo;
		BelongMagBO bo = new BelongMagBO();
		PersonVO person = intoPackage(bo, bill, param);
		// intoPackage has already set the package, so its key is read from the bill.
		if (bo.countPersonInInfoManage(bill.getPk_info_manage().getPk_info_manage(), person.getPk_person()) > 0)
			throw new BusinessException("该信息采集包中已经存在 " + person.getName() + " 的归属申请，不能重复录入！");
		// The two accounts are compared by key, so the row must carry both references.
		if (bill.getPk_acc_belong_yet().getPk().equals(bill.getPk_acc_belong().getPk()))
			throw new BusinessException("归属账户不能为本账户！");
		// The full account reference is reloaded by key before saving.
		bill.setPk_acc_belong(getHibernateTemplate().get(AccounttypeRefVO.class, bill.getPk_acc_belong().getPk()));
		bo.save(bill);
	}

	/** 作废导入：删除 pk_org 及其下级机构录入中的归属管理采集包里的单据。 */
	public void inputdiscard(String pk_org) {
		discardOpenBills(new BelongMagBO(), Belong_magVO.class, "eprk_belong_mag", "pk_belong_mag", "BelongMag", pk_org);
	}
}
