/*
 * Maintains account rules, one per organisation, account type and rule type, which
 * checkUniqueFields enforces on save. save checks which rule sets must be present for the rule
 * type, stamps the operator, work day and time, and then saves or updates; batchSave runs save on
 * each row in order. getSelectedOrgAccounttypes builds the editing list for the chosen
 * organisations, reusing stored rules or creating unsaved ones. canEdit refuses changes once draws
 * exist for the organisation.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.OrgVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nc.itf.eprk.AccountRule;
import nc.vo.eprk.Account_ruleVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.Rule_level;
import nc.vo.eprk.enumtype.Rule_type;
import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.PlanRefVO;

/**
 * 账户规则（eprk_account_rule）：机构的一个账户按哪条规则缴费（缴费规则：税后规则，或税前与税两条）或归属。
 * 缴费计算（AutoGenContrDetailBO）按机构取缴费规则逐账户计算。
 */
public class AccountRuleBO extends BaseBusinessBO implements AccountRule {

	public Account_ruleVO save(Account_ruleVO vo) {
		// Uniqueness covers the three fields together, so one account can hold one rule of each
		// type.
		checkUniqueFields(vo, new String[] { "pk_org", "pk_account_type", "rule_type" }, new String[] { "所属机构", "账户类型", "规则类型" });
		// 缴费计算只认：有税后规则，或税前规则与税规则都有（AutoGenContrDetailBO.autoCaculate）
		if (Rule_type.CONTR.getShort().equals(vo.getRule_type()) && vo.getPk_rule_set() == null
				&& (vo.getPk_rule_set_general() == null || vo.getPk_rule_set_tax() == null))
			throw new BusinessException("[税后账户规则]为空时，[税前账户规则]和[税账户规则]都必须设置！");
		// Rule types other than CONTR accept only the after-tax rule set; the general and tax sets
		// are not checked for them.
		if (!Rule_type.CONTR.getShort().equals(vo.getRule_type()) && vo.getPk_rule_set() == null)
			throw new BusinessException("[税后账户规则]不能为空！");
		vo.setPk_operator(getClientENV().getCurUser());
		vo.setOperate_date(getWorkday());
		vo.setOperate_time(getDateTime());
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	public void delete(Account_ruleVO vo) {
		getHibernateTemplate().delete(getHibernateTemplate().get(Account_ruleVO.class, vo.getPk_account_rule()));
	}

	public void deleteAll(Object[] itemVos) {
		for (int i = 0; i < itemVos.length; i++)
			delete((Account_ruleVO) itemVos[i]);
	}

	/**
	 * 选定机构中可按此类规则设置的账户（缴费规则：2001 以外；归属规则：3 开头、3999 以外，同 AccountRuleUI 的过滤），
	 * 每个账户一条账户规则：已有的原样取出，没有的新建（未保存）。
	 */
	public List getSelectedOrgAccounttypes(Short contr_type, OrgVO[] orgRefs) {
		// For VEST, codes such as 3001 and 3002 qualify while 3999 and 2001 do not; for any other
		// type, every code except 2001 qualifies.
		String where = Rule_type.VEST.getShort().equals(contr_type) ? " and vo.code like '3%' and vo.code <> '3999'" : " and vo.code <> '2001'";
		List result = new ArrayList();
		for (int i = 0; i < orgRefs.length; i++) {
			// Plans are looked up through the group organisation of the chosen one, and the first
			// plan found becomes the default plan of new rules.
			List plans = getHibernateTemplate().find("from PlanRefVO where pk_org = ?", getGroup_org(orgRefs[i].getPk_org()));
			List accounts = getHibernateTemplate().find("from AccounttypeRefVO vo where vo.pk_org.pk = ?" + where + " order by vo.code",
					orgRefs[i].getPk_org());
			for (Iterator it = accounts.iterator(); it.hasNext();) {
				AccounttypeRefVO account = (AccounttypeRefVO) it.next();
				List rules = getHibernateTemplate().find("from Account_ruleVO vo where vo.pk_account_type.pk = ? and vo.rule_type = ?",
						new Object[] { account.getPk(), contr_type });
				// Only the first stored rule is taken, and it is returned unchanged, without the
				// new-rule defaults below.
				if (!rules.isEmpty()) {
					result.add(rules.get(0));
					continue;
				}
				Account_ruleVO rule = new Account_ruleVO();
				rule.setPk_org(new OrgRefVO(orgRefs[i].getPk_org()));
				rule.setPk_account_type(account);
				rule.setRule_type(contr_type);
				rule.setPk_plan(plans.isEmpty() ? null : (PlanRefVO) plans.get(0));
				rule.setBillstatus(Billstatus.NORMAL.getShort());
				rule.setDatastatus(Datastatus.NORMAL.getShort());
				result.add(rule);
			}
		}
		return result;
	}

	public List batchSave(List vos) {
		List saved = new ArrayList();
		for (Iterator it = vos.iterator(); it.hasNext();)
			saved.add(save((Account_ruleVO) it.next()));
		return saved;
	}

	/**
	 * 归属规则是否还能修改：机构（集团级规则为集团下所有机构）已有领取业务时不能，抛出提示。
	 * 参数依次为机构、规则级别、规则（RuleSetUI.onEdit、AccountRuleUI.onEdit）。
	 */
	public Boolean canEdit(String pk_org, Short rule_level, String pk_rule_set) {
		// At group level, pk_org is the root, and draws of every organisation under it in
		// eprk_v_suborg count; otherwise only that organisation's own draws count.
		String sql = Rule_level.GROUP_LEVEL.getShort().equals(rule_level)
				? "select count(*) from eprk_draw where pk_org in (select pk_org from eprk_v_suborg where root_org = ?)"
				: "select count(*) from eprk_draw where pk_org = ?";
		// The method never returns FALSE; a refusal comes as the thrown BusinessException.
		if (getJdbcTemplate().queryForInt(sql, new Object[] { pk_org }) > 0)
			throw new BusinessException("机构已有领取业务，归属规则不能修改！");
		return Boolean.TRUE;
	}
}
