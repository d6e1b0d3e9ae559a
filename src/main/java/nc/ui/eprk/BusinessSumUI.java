/*
 * Manager screen for business sum bills. New bills start with the current org preset. isSumed
 * answers the button rule by comparing the bill's process status with the SUMED code.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;

import nc.itf.eprk.BusinessSum;
import nc.vo.eprk.Business_sumVO;
import nc.vo.eprk.enumtype.Sum_process_status;

/**
 * 业务申请汇总单（业务申请）的列表与卡片；业务汇总查询、业务汇总明细查询联查一张申请时用它显示。
 */
public class BusinessSumUI extends BaseManagerUI {
	public BusinessSum businessSum;

	public Object newFormObject() {
		Business_sumVO vo = new Business_sumVO();
		vo.setPk_org(getClientENV().getCurOrg());
		return vo;
	}

	/** 按钮规则里的 sumed：当前申请已汇总。 */
	public boolean isSumed() {
		// Compares short values, so the stored status must be a number matching Sum_process_status
		// codes.
		return ((Business_sumVO) getBillObject()).getSum_process_status().shortValue() == Sum_process_status.SUMED.getShortCode();
	}
}
