package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.vo.foundation.BusinessException;

import java.util.Iterator;

import nc.itf.eprk.Notice;
import nc.vo.eprk.NoticeVO;
import nc.vo.eprk.Notice_bVO;
import nc.vo.eprk.Notice_historyVO;
import nc.vo.eprk.enumtype.Validstatus;

import org.apache.commons.lang.StringUtils;

/**
 * 公告: a notice is written unpublished (INVALID), published (VALID) to the orgs of its Notice_bVO
 * rows, which then see it on their desk (LoginBO.getNotieces) from its effect date until its
 * invalid date, and revoked (DISABLE), which takes it off the desks and files a copy in
 * eprk_notice_history. Expiry and re-publishing on set dates are done by NoticeTaskBO.
 */
public class NoticeBO extends BaseBusinessBO implements Notice {

	public NoticeVO save(NoticeVO vo) {
		if (vo.getPk_notice() != null) {
			// read by JDBC: the client's copy is the one to be stored in this session
			java.util.List l = getJdbcTemplate().queryForList("select validstatus from eprk_notice where pk_notice = ?",
					new Object[] { vo.getPk_notice() }, Integer.class);
			if (!l.isEmpty() && (l.get(0) == null || ((Number) l.get(0)).shortValue() != Validstatus.INVALID.getShort().shortValue())) {
				throw new BusinessException("只有未发布的公告才能修改！");
			}
		}
		if (StringUtils.isBlank(vo.getTitle())) {
			throw new BusinessException("公告标题不能为空！");
		}
		if (vo.getValidstatus() == null) {
			vo.setValidstatus(Validstatus.INVALID.getShort());
		}
		vo.setPk_operator(getClientENV().getCurUser());
		vo.setOperate_date(getWorkday());
		vo.setOperate_time(getDateTime());
		linkChildren(vo);
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	public void delete(NoticeVO vo) {
		NoticeVO stored = checkStatus(vo.getPk_notice(), Validstatus.INVALID, "已发布的公告不能删除！");
		getHibernateTemplate().delete(stored);
	}

	public void deleteList(Object[] o) {
		for (int i = 0; o != null && i < o.length; i++) {
			delete((NoticeVO) o[i]);
		}
	}

	/** Publishes an unpublished notice; it shows from its effect date, at the earliest today. */
	public NoticeVO release(NoticeVO vo) {
		NoticeVO stored = checkStatus(vo.getPk_notice(), Validstatus.INVALID, "只有未发布的公告才能发布！");
		if (stored.getNotice_bset() == null || stored.getNotice_bset().isEmpty()) {
			throw new BusinessException("请设置 公告可查看机构信息!");
		}
		String workday = getWorkday();
		if (stored.getInvalid_date() != null && stored.getInvalid_date().length() > 0
				&& stored.getInvalid_date().compareTo(workday) < 0) {
			throw new BusinessException("公告已过失效日期，不能发布！");
		}
		if (StringUtils.isBlank(stored.getEffect_date()) || stored.getEffect_date().compareTo(workday) < 0) {
			stored.setEffect_date(workday);
		}
		stored.setValid_date(workday);
		stored.setValidstatus(Validstatus.VALID.getShort());
		getHibernateTemplate().update(stored);
		return stored;
	}

	/** Takes a published notice back and keeps a copy in the notice history. */
	public NoticeVO revocation(NoticeVO vo) {
		NoticeVO stored = checkStatus(vo.getPk_notice(), Validstatus.VALID, "只有已发布的公告才能撤销！");
		stored.setValidstatus(Validstatus.DISABLE.getShort());
		getHibernateTemplate().update(stored);

		Notice_historyVO h = new Notice_historyVO();
		h.setTitle(stored.getTitle());
		h.setContent(stored.getContent());
		h.setPk_org(stored.getPk_org());
		h.setBillstatus(stored.getBillstatus());
		h.setDatastatus(stored.getDatastatus());
		h.setPk_operator(getClientENV().getCurUser());
		h.setOperate_date(getWorkday());
		h.setOperate_time(getDateTime());
		h.setMemo("撤销公告 " + (stored.getSerial_number() == null ? stored.getPk_notice() : stored.getSerial_number()));
		getHibernateTemplate().save(h);
		return stored;
	}

	/** Stores an org's reading state (viewed / signed, by whom and when) of a notice. */
	public Notice_bVO saveNoticeb(Notice_bVO notice_b) {
		if (notice_b == null || notice_b.getPk_notice_b() == null) {
			throw new BusinessException("公告接收机构信息不存在！");
		}
		Notice_bVO stored = getHibernateTemplate().get(Notice_bVO.class, notice_b.getPk_notice_b());
		if (stored == null) {
			throw new BusinessException("公告接收机构信息不存在！");
		}
		stored.setCheck_type(notice_b.getCheck_type());
		stored.setPk_operator(notice_b.getPk_operator());
		stored.setOperate_date(notice_b.getOperate_date());
		stored.setOperate_time(notice_b.getOperate_time());
		getHibernateTemplate().update(stored);
		return stored;
	}

	private NoticeVO checkStatus(String pk, Validstatus wanted, String message) {
		NoticeVO stored = pk == null ? null : getHibernateTemplate().get(NoticeVO.class, pk);
		if (stored == null) {
			throw new BusinessException("公告不存在或已删除！");
		}
		if (!wanted.getShort().equals(stored.getValidstatus())) {
			throw new BusinessException(message);
		}
		return stored;
	}

	/** Child rows coming from the client point back at their notice before the cascade saves them. */
	private void linkChildren(NoticeVO vo) {
		if (vo.getNotice_bset() != null) {
			for (Iterator it = vo.getNotice_bset().iterator(); it.hasNext();) {
				((Notice_bVO) it.next()).setPk_notice(vo);
			}
		}
		if (vo.getNotice_intervalset() != null) {
			for (Iterator it = vo.getNotice_intervalset().iterator(); it.hasNext();) {
				((nc.vo.eprk.Notice_intervalVO) it.next()).setPk_notice(vo);
			}
		}
		if (vo.getNotice_designation_validset() != null) {
			for (Iterator it = vo.getNotice_designation_validset().iterator(); it.hasNext();) {
				((nc.vo.eprk.Notice_designation_validVO) it.next()).setPk_notice(vo);
			}
		}
	}
}
