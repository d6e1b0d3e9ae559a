/*
 * Saves memo messages, filling in the operator, organization and work-day date when they are
 * missing, and derives the reply status from the reply text.
 */
package gbu.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.NoteBook;
import gbu.vo.eprk.NoteBookVO;
import gbu.vo.eprk.enumtype.Leave_status;
import gbu.vo.foundation.BusinessException;

import org.apache.commons.lang.StringUtils;

/**
 * 备忘录（留言）：新建时补操作员、机构、日期和“未回复”状态；填了回复内容即为“已回复”。
 */
public class NoteBookBO extends BaseBusinessBO implements NoteBook {

	public NoteBookVO save(NoteBookVO vo) {
		if (vo == null) {
			throw new BusinessException("没有要保存的记录");
		}
		// A record needs at least a title or a content; either one alone is enough.
		if (StringUtils.isBlank(vo.getLeave_title()) && StringUtils.isBlank(vo.getLeave_content())) {
			throw new BusinessException("[主题]和[内容]不能都为空!");
		}
		if (vo.getPk_operator() == null) {
			vo.setPk_operator(getClientENV().getCurUser());
		}
		if (vo.getPk_org() == null) {
			vo.setPk_org(getClientENV().getPk_org());
		}
		if (StringUtils.isBlank(vo.getLeave_date())) {
			vo.setLeave_date(getWorkday());
		}
		// Any reply text marks the record replied, filling a missing reply name with the current
		// user's key and a missing reply date with the work day.
		if (StringUtils.isNotBlank(vo.getBack_content())) {
			vo.setLeave_status(Leave_status.REPLY.getShort());
			if (StringUtils.isBlank(vo.getBack_name())) {
				vo.setBack_name(getClientENV().getCurUser().getPk());
			}
			if (StringUtils.isBlank(vo.getBack_date())) {
				vo.setBack_date(getWorkday());
			}
		} else if (vo.getLeave_status() == null) {
			vo.setLeave_status(Leave_status.UNREPLY.getShort());
		}
		getHibernateTemplate().saveOrUpdate(vo);
		getHibernateTemplate().flush();
		return getHibernateTemplate().get(NoteBookVO.class, vo.getPk_notebook());
	}

	public void delete(NoteBookVO vo) {
		getHibernateTemplate().delete(vo);
	}
}
