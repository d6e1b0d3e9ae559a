/*
 * Persists email account records: save fills a missing org from the session's group_org value
 * before saveOrUpdate, and delete goes through deleteUnused on pk_email.
 */
package nc.bs.eprk;

import nc.itf.eprk.Email;
import nc.vo.eprk.EmailVO;

/**
 * 邮件账户，属于登录机构所在的集团（界面按 group_org 列出）。
 */
public class EmailBO extends CodeListBO implements Email {

	public EmailVO save(EmailVO vo) {
		if (vo.getPk_org() == null)
			vo.setPk_org((String) getClientENV().getValue("group_org"));
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	public void delete(EmailVO vo) {
		deleteUnused(vo, "pk_email");
	}
}
