/*
 * Reads a reply file as GBK text, one line per application. The first comma-separated field is the
 * apply number and the second is the outcome, and each matched application goes to
 * BusinessSumBO.confirmByReply. An unknown number, a type mismatch or a failed status check throws
 * BusinessException and ends the loop. Lines before the failing one have already been passed to
 * confirmByReply by then.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.ApplyConfirmInterface;
import gbu.vo.foundation.BusinessException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import nc.vo.eprk.Business_sumVO;

/**
 * 受托人反馈（确认）文件的处理：每行“申请编号,成功|失败”（GBK），按申请编号找到业务申请，成功的确认，失败的退回待处理。
 */
public class ApplayConfirmBO extends BaseBusinessBO implements ApplyConfirmInterface {

	/**
	 * dataType 为反馈的业务类型（为空时不比对），data 为反馈文件的内容（byte[]）。申请编号没有对应的申请、
	 * 业务类型不符或申请不是待反馈状态时不确认，抛出其提示。
	 */
	public void confirm(String dataType, Object data) {
		BusinessSumBO businessSum = new BusinessSumBO();
		BufferedReader reader;
		try {
			reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream((byte[]) data), "GBK"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Blank and whitespace-only lines are skipped, so trailing newlines in the file do
				// not count as entries.
				if (line.trim().length() == 0)
					continue;
				String[] fields = line.split(",");
				String applyNo = fields[0].trim();
				Business_sumVO sumvo = businessSum.getSumVOByApplyNo(applyNo);
				if (sumvo == null)
					throw new BusinessException("反馈的申请编号" + applyNo + "没有对应的业务申请！");
				if (dataType != null && !dataType.equals(sumvo.getPk_businesstype().getPk()))
					throw new BusinessException("反馈的业务类型" + dataType + "与申请" + applyNo + "的业务类型不符！");
				// Only a second field equal to 失败 means failure; "A001" alone or "A001,成功" both
				// confirm as success, while "A001,失败" returns the application to pending.
				businessSum.confirmByReply(sumvo, !(fields.length > 1 && "失败".equals(fields[1].trim())));
			}
		} catch (IOException e) {
			// Reading from an in-memory byte array rarely fails, but any IOException is turned
			// into the BusinessException callers already handle.
			throw new BusinessException(e.getMessage());
		}
	}
}
