/*
 * Imports draws that are already paid: each row takes its person's organisation key and normal
 * data status and is passed to DrawBO.pay. Discarding does nothing.
 */
package nc.bs.eprk.input;

import gbu.vo.foundation.base.AbstractValueObject;

import java.util.Map;

import nc.bs.eprk.DrawBO;
import nc.vo.eprk.DrawVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Datastatus;

/**
 * 支取导入（导入编号 23，支取与支取明细界面）：每行一人已支付的一笔领取，机构取人员所在机构，由 DrawBO 记为处理完毕的支取，
 * 从个人余额中支出并记支取明细（领取人状态、金额不大于个人余额的校验同领取单据）。
 */
public class DrawPaidInputBO extends BaseInputBO {

	public void singleProcess(AbstractValueObject vo, Map param) {
		DrawVO row = (DrawVO) vo;
		// Stores the organisation's key string rather than a reference.
		row.setPk_org(getHibernateTemplate().get(PersonVO.class, row.getPk_person().getPk()).getPk_org().getPk());
		row.setDatastatus(Datastatus.NORMAL.getShort());
		new DrawBO().pay(row);
	}

	/** 导入的支取已经支付，作废导入时不删除。 */
	public void inputdiscard(String pk_org) {
	}
}
