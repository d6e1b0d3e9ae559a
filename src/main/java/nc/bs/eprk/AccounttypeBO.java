/*
 * Maintains accounts that are unique by organisation and code, stamping the operator, work day and
 * time on each save. Deleting an account first removes its account rules by SQL and then the
 * account itself; deleteList does this item by item. Other methods compute the next account code,
 * find an account from candidate codes, set the bill status to confirmed or to a given value, and
 * compare the account types of two accounts.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.vo.eprk.refvo.OrgRefVO;

import java.util.List;

import nc.itf.eprk.Accounttype;
import nc.vo.eprk.AccounttypeVO;
import nc.vo.eprk.enumtype.AffirmStatus;
import nc.vo.eprk.refvo.AccounttypeRefVO;

/**
 * 账户类型（eprk_accounttype）：每个机构的账户，编号在账户类型的千位段内按机构顺排（2001、3001、3002 …，
 * 见 AccountRuleUI 的账户过滤）。删除账户时同时删除它的账户规则（eprk_account_rule）。
 */
public class AccounttypeBO extends BaseBusinessBO implements Accounttype {

	public AccounttypeVO save(AccounttypeVO vo) {
		checkUniqueFields(vo, new String[] { "pk_org", "code" }, new String[] { "所属机构", "账户编号" });
		vo.setPk_operator(getClientENV().getCurUser());
		vo.setOperate_date(getWorkday());
		vo.setOperate_time(getDateTime());
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	public void delete(AccounttypeVO vo) {
		// Rules are removed first through JDBC, so no rule row is left pointing at the deleted
		// account.
		getJdbcTemplate().update("delete from eprk_account_rule where pk_account_type = ?", new Object[] { vo.getPk_accounttype() });
		getHibernateTemplate().delete(getHibernateTemplate().get(AccounttypeVO.class, vo.getPk_accounttype()));
	}

	public void deleteList(Object[] items) {
		for (int i = 0; i < items.length; i++)
			delete((AccounttypeVO) items[i]);
	}

	/** 机构内该类账户的下一个编号：已有编号最大值加一，没有时为账户类型本身（如 3001）。 */
	public String getAccountCode(String key, Short contr_type) {
		String max = getJdbcTemplate().queryForObject(
				"select max(code) from eprk_accounttype where pk_org = ? and account_type = ?", new Object[] { key, contr_type },
				String.class);
		// The next code is the maximum plus one; for example, a maximum of "3002" gives "3003".
		// When the organisation has no account of this type yet, the type itself is returned; for
		// example, 3001 gives "3001". A maximum that is not numeric makes parseInt throw
		// NumberFormatException.
		return max == null ? String.valueOf(contr_type) : String.valueOf(Integer.parseInt(max.trim()) + 1);
	}

	/** 机构内编号为所给之一的第一个账户（没有时为 null）。 */
	public AccounttypeRefVO getAccounttypeRefVOByCodesAndPKOrg(String[] accountTypeRefCodes, OrgRefVO orgvo) {
		for (int i = 0; i < accountTypeRefCodes.length; i++) {
			// Codes are tried in array order, so the earliest code with a match wins.
			List list = getHibernateTemplate().find("from AccounttypeRefVO vo where vo.code = ? and vo.pk_org.pk = ?",
					new Object[] { accountTypeRefCodes[i], orgvo.getPk() });
			if (!list.isEmpty())
				return (AccounttypeRefVO) list.get(0);
		}
		return null;
	}

	/** 账管人已更新账户信息：选中的账户置为已确认。 */
	public void affirm(Object[] currentViews) {
		for (int i = 0; i < currentViews.length; i++) {
			// Each selected row is reloaded by key, so only the status changes and other fields
			// edited on the client are not saved.
			AccounttypeVO vo = getHibernateTemplate().get(AccounttypeVO.class,
					((AccounttypeVO) currentViews[i]).getPk_accounttype());
			vo.setBillstatus(AffirmStatus.AFFIRM.getShort());
			getHibernateTemplate().saveOrUpdate(vo);
		}
	}

	/** 把单据状态改为 vo 所带的状态。 */
	public AccounttypeVO changeBillStatus(AccounttypeVO vo) {
		AccounttypeVO db = getByPK(vo.getPk_accounttype());
		db.setBillstatus(vo.getBillstatus());
		getHibernateTemplate().saveOrUpdate(db);
		return db;
	}

	public AccounttypeVO getByPK(String key) {
		return getHibernateTemplate().get(AccounttypeVO.class, key);
	}

	/** 两个账户是否同属一个账户类型（2001/3001/4001）。 */
	public boolean checkAccountTypeEqual(String pk_accounttype, String pk_corp_account_type) {
		AccounttypeVO a = getByPK(pk_accounttype);
		AccounttypeVO b = getByPK(pk_corp_account_type);
		// Returns false if either account is missing or the first has no type; otherwise the two
		// type values must be equal.
		return a != null && b != null && a.getAccount_type() != null && a.getAccount_type().equals(b.getAccount_type());
	}
}
