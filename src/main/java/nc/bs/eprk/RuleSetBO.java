/*
 * Keeps rule formulas of two kinds: parameters, which other rules reference as s_<pk>, and account
 * rules. save checks the formula with checkRuleParamters, recomputes parse_order from the
 * referenced parameters, gives new rules a GZ sequence number and stamps the operator. delete
 * refuses a rule that an account rule or another rule still references. getPreParameters offers
 * only parameters whose parse_order is strictly lower, so references always point to lower orders
 * and cannot form a loop.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.util.foundation.FormulaUtils;
import gbu.vo.foundation.BusinessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.ncal.RuleInfo;
import nc.itf.eprk.RuleSet;
import nc.vo.eprk.Rule_setVO;
import nc.vo.eprk.enumtype.Rule_kind;
import nc.vo.eprk.enumtype.Rule_level;

/**
 * 规则设置（eprk_rule_set）：参数级（rule_kind 参数，被别的规则以 s_&lt;pk_rule_set&gt; 引用）和规则级（账户规则所用）
 * 的公式。公式以显示名保存，rule_key_values 记下所用名称与变量（RuleSetUI.onSave）；计算见 RuleCalBO。
 * 保存前检查公式（checkRuleParamters），参数的优先级（parse_order）比它引用的参数都大，编辑参数时只提供优先级
 * 更小的参数（getPreParameters），引用不成环。
 */
public class RuleSetBO extends BaseBusinessBO implements RuleSet {

	/** 公式中除参数名和数字外可出现的词（FormulaSetDialog 的 and/or 及 OGNL 常量）。 */
	private static final List WORDS = Arrays.asList(new String[] { "and", "or", "not", "true", "false", "null" });

	public Rule_setVO save(Rule_setVO vo) {
		// Rule names must be unique within an organization.
		checkUniqueFields(vo, new String[] { "pk_org", "rule_name" }, new String[] { "所属机构", "规则名称" });
		// checkRuleParamters returns null when the formula passes, otherwise the message that is
		// thrown.
		String err = checkRuleParamters(vo);
		if (err != null)
			throw new BusinessException(err);
		// Recomputed on every save, so changing the references re-ranks the rule.
		vo.setParse_order(Integer.valueOf(parseOrder(vo)));
		// A number is generated only for a rule without one; updates keep their number.
		if (vo.getRule_no() == null)
			vo.setRule_no(genCustemSeq("GZ"));
		vo.setPk_operator(getClientENV().getCurUser());
		vo.setOperate_date(getWorkday());
		vo.setOperate_time(getDateTime());
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	/** 被账户规则或别的规则引用的规则不能删除。 */
	public Rule_setVO delete(Rule_setVO vo) {
		String pk = vo.getPk_rule_set();
		// A rule may be used in any of three columns of an account rule, and all three are
		// checked.
		if (getJdbcTemplate().queryForInt("select count(*) from eprk_account_rule where pk_rule_set = ? or pk_rule_set_general = ? or pk_rule_set_tax = ?",
				new Object[] { pk, pk, pk }) > 0)
			throw new BusinessException("规则[" + vo.getRule_name() + "]已被账户规则使用，不能删除！");
		// References are stored as name=s_<pk> pairs, so a LIKE on "=s_<pk>" finds the rules that
		// refer to this one.
		if (getJdbcTemplate().queryForInt("select count(*) from eprk_rule_set where rule_key_values like ?",
				new Object[] { "%=s_" + pk + "%" }) > 0)
			throw new BusinessException("规则[" + vo.getRule_name() + "]已被其他规则引用，不能删除！");
		getHibernateTemplate().delete(getHibernateTemplate().get(Rule_setVO.class, pk));
		return vo;
	}

	/**
	 * 可在规则中引用的参数：机构的（单位级时连同所属集团的）参数级规则；给了优先级时只取优先级更小的。
	 * 参数依次为机构、优先级、规则级别（RuleSetUI.addRule_parameter）。
	 */
	public Rule_setVO[] getPreParameters(String pk_org, Integer parse_order, Short rule_level) {
		// With no group, the organization itself is used in its place below.
		String group = getGroup_org(pk_org);
		List params = new ArrayList();
		String hql = "from Rule_setVO vo where vo.rule_kind = ? and ";
		params.add(Rule_kind.PARAMETER.getShort());
		// Group-level rules see only the group's parameters; all other levels see both the
		// organization's and the group's.
		if (Rule_level.GROUP_LEVEL.getShort().equals(rule_level)) {
			hql += "vo.pk_org.pk = ?";
			params.add(group == null ? pk_org : group);
		} else {
			hql += "vo.pk_org.pk in (?, ?)";
			params.add(pk_org);
			params.add(group == null ? pk_org : group);
		}
		// The strict "<" is what keeps a parameter from referencing one of the same or a higher
		// order.
		if (parse_order != null) {
			hql += " and vo.parse_order < ?";
			params.add(parse_order);
		}
		List list = getHibernateTemplate().find(hql + " order by vo.parse_order, vo.rule_no", params.toArray());
		return (Rule_setVO[]) list.toArray(new Rule_setVO[list.size()]);
	}

	/**
	 * 公式检查：不空、能解析、每个词都是所记参数、数字或 and/or，引用的参数存在且不是它自己。
	 * 通过时为 null，否则为提示信息。
	 */
	public String checkRuleParamters(Rule_setVO checkVO) {
		String rule = checkVO.getRule_expression();
		if (rule == null || rule.trim().length() == 0)
			return "[规则表达式]不能为空！";
		Map names = FormulaUtils.parseKeyValues(checkVO.getRule_key_values());
		String[] words = FormulaUtils.parseString(rule);
		for (int i = 0; i < words.length; i++) {
			// A word passes when it is a recorded name, one of WORDS in any case, or an unsigned
			// decimal: "12" and "0.5" pass, ".5" does not.
			if (!names.containsKey(words[i]) && !WORDS.contains(words[i].toLowerCase()) && !words[i].matches("\\d+(\\.\\d+)?"))
				return "规则表达式中的[" + words[i] + "]不是可用的参数！";
		}
		try {
			// Building a RuleInfo parses the formula; any RuntimeException from it is reported as
			// an unparsable formula.
			new RuleInfo(checkVO);
		} catch (RuntimeException e) {
			return "规则表达式[" + rule + "]不正确，无法解析！";
		}
		for (Iterator it = names.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			String var = (String) e.getValue();
			// Only s_ variables refer to other rule sets; other variables are not looked up.
			if (!var.startsWith("s_"))
				continue;
			// A rule that is not yet saved has no pk, so this check cannot match it.
			if (var.substring(2).equals(checkVO.getPk_rule_set()))
				return "规则[" + e.getKey() + "]不能引用它自己！";
			if (getHibernateTemplate().get(Rule_setVO.class, var.substring(2)) == null)
				return "规则参数[" + e.getKey() + "]不存在！";
		}
		return null;
	}

	/** 比所引用参数的最大优先级大一（不引用参数时为 1）。 */
	private int parseOrder(Rule_setVO vo) {
		// A rule without references gets order 1.
		int order = 1;
		for (Iterator it = FormulaUtils.parseKeyValues(vo.getRule_key_values()).values().iterator(); it.hasNext();) {
			String var = (String) it.next();
			if (var.startsWith("s_")) {
				Rule_setVO param = getHibernateTemplate().get(Rule_setVO.class, var.substring(2));
				// Example: references with orders 2 and 4 give 5. A referenced rule with a null
				// order adds nothing.
				if (param.getParse_order() != null && param.getParse_order().intValue() >= order)
					order = param.getParse_order().intValue() + 1;
			}
		}
		return order;
	}
}
