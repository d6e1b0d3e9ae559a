/*
 * Imports calculation settings. Each row takes its person's organisation and normal bill and data
 * status, and CalculateBO saves it. Discarding deletes rows entered on the current workday in the
 * organisation subtree.
 */
package nc.bs.eprk.input;

import gbu.vo.eprk.enumtype.Datastatus;
import gbu.vo.foundation.base.AbstractValueObject;

import java.util.Map;

import nc.bs.eprk.CalculateBO;
import nc.vo.eprk.CalculateVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Billstatus;

/**
 * 计算设置导入（导入编号 60）：每行一个人员的测算数据，机构取人员所在机构，状态同界面新增的，由 CalculateBO 保存
 */
public class CalculateInputBO extends BaseInputBO {

	public void singleProcess(AbstractValueObject vo, Map param) {
		CalculateVO row = (CalculateVO) vo;
		// The person is loaded through the row's reference, so the row must carry pk_person.
		row.setPk_org(getHibernateTemplate().get(PersonVO.class, row.getPk_person().getPk()).getPk_org());
		row.setBillstatus(Billstatus.NORMAL.getShort());
		row.setDatastatus(Datastatus.NORMAL.getShort());
		new CalculateBO().save(row);
	}

	/** 作废导入：删除 pk_org 及其下级机构中本业务日导入的计算设置。 */
	public void inputdiscard(String pk_org) {
		deleteEnteredToday("eprk_calculate", pk_org);
	}
}
