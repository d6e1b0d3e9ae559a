package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;

import java.util.List;
import java.util.Map;

import gbu.vo.foundation.BusinessException;
import nc.vo.eprk.Business_sumVO;
import nc.vo.eprk.Info_processVO;
import nc.vo.eprk.enumtype.Info_status;
import nc.vo.eprk.enumtype.Sum_process_status;
import nc.vo.eprk.enumtype.SuccessStatus;

/**
 * 业务申请（业务汇总单 eprk_business_sum）：上传、报送、反馈确认。
 */
public class BusinessSumBO extends BaseBusinessBO {

	/**
	 * 申请确认后其信息包处理完毕，包内单据改为该业务类型设置的成功状态（eprk_billstatus_set），
	 * 没有设置的为 5。
	 */
	public void updateInfoList(List infoList) {
		for (int i = 0; i < infoList.size(); i++) {
			Info_processVO info = (Info_processVO) infoList.get(i);
			info.setInfo_status(Info_status.OVER.getShort());
			info.setReply_date(getClientENV().getWorkDate());
			getHibernateTemplate().saveOrUpdate(info);
			String pk_businesstype = info.getPk_businesstype().getPk();
			String table = info.getPk_businesstype().getTable_name();
			if (table == null)
				continue;
			List status = getJdbcTemplate().queryForList(
					"select success_status from eprk_billstatus_set where pk_type = ? and pk_org = ?",
					new Object[] { pk_businesstype, getGroup_org(getClientENV().getPk_org()) });
			Object success = status.size() == 1 ? ((Map) status.get(0)).get("success_status") : new Short((short) 5);
			getJdbcTemplate().update("update " + table + " set billstatus = ? where pk_info_manage = ?",
					new Object[] { success, info.getPk_info_process() });
		}
	}

	/** 申请编号对应的业务申请，没有时为 null */
	public Business_sumVO getSumVOByApplyNo(String business_apply_no) {
		List list = getHibernateTemplate().find("from Business_sumVO vo where vo.business_apply_no = ?", business_apply_no);
		return list.size() == 0 ? null : (Business_sumVO) list.get(0);
	}

	/**
	 * 受托人的反馈：只有待反馈（已报送）的申请可确认；成功时申请处理完毕、其信息包处理完毕，
	 * 失败时申请退回待处理。
	 */
	public Business_sumVO confirmByReply(Business_sumVO sumvo, boolean success) {
		if (!Sum_process_status.SUBMITED.getShort().equals(sumvo.getSum_process_status()))
			throw new BusinessException("业务申请" + sumvo.getBusiness_apply_no() + "不是待反馈状态，不能确认！");
		sumvo.setPk_reply(getClientENV().getCurUser());
		sumvo.setReply_date(getClientENV().getWorkDate());
		sumvo.setReply_time(getDateTime());
		if (success) {
			sumvo.setSum_process_status(Sum_process_status.REPPLAYED.getShort());
			sumvo.setReply_flag(SuccessStatus.CHECKED.getShort());
			getHibernateTemplate().saveOrUpdate(sumvo);
			updateInfoList(getHibernateTemplate().find("from Info_processVO where pk_business_sum = ?", sumvo.getPk_business_sum()));
		} else {
			sumvo.setSum_process_status(Sum_process_status.SUMED.getShort());
			sumvo.setReply_flag(SuccessStatus.UNAUDITING.getShort());
			getHibernateTemplate().saveOrUpdate(sumvo);
		}
		return sumvo;
	}
}
