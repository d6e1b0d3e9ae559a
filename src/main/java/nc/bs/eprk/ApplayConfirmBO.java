package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.ApplyConfirmInterface;
import gbu.vo.foundation.BusinessException;

import java.util.List;
import java.util.Map;

import nc.vo.eprk.Business_sumVO;

/**
 * 受托人反馈（确认）文件的处理：文件经 eai-root/applyconfirm 下的映射读成行，
 * 每行带申请编号（business_apply_no）和处理结果，按申请编号找到业务申请并确认。
 */
public class ApplayConfirmBO extends BaseBusinessBO implements ApplyConfirmInterface {

	/** 反馈中表示处理成功的结果 */
	public static final String SUCCESS = "0";

	/**
	 * dataType 为反馈的业务类型，data 为反馈行（List of Map）：申请编号 business_apply_no、结果 result（0 成功）。
	 *申请须为待反馈、业务类型须一致，否则不确认。
	 */
	public void confirm(String dataType, Object data) {
		List rows = (List) data;
		BusinessSumBO businessSum = new BusinessSumBO();
		for (int i = 0; i < rows.size(); i++) {
			Map row = (Map) rows.get(i);
			String applyNo = (String) row.get("business_apply_no");
			Business_sumVO sumvo = businessSum.getSumVOByApplyNo(applyNo);
			if (sumvo == null)
				throw new BusinessException("反馈的申请编号" + applyNo + "没有对应的业务申请！");
			if (dataType != null && !dataType.equals(sumvo.getPk_businesstype().getPk()))
				throw new BusinessException("反馈的业务类型" + dataType + "与申请" + applyNo + "的业务类型不符！");
			businessSum.confirmByReply(sumvo, SUCCESS.equals(row.get("result")));
		}
	}
}
