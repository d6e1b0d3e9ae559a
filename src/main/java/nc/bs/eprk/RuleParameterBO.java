/*
 * Keeps an organization's formula parameters. save rejects a duplicate organization and code pair,
 * a blank formula, or a formula that OGNL cannot parse once its names are substituted, then stamps
 * the operator and time and saves or updates the row. delete removes the stored row, and
 * getPreParameters lists the enabled parameters of the login organization by code.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.util.foundation.FormulaUtils;
import gbu.vo.foundation.BusinessException;

import java.util.List;

import nc.itf.eprk.RuleParameter;
import nc.vo.eprk.Rule_parameterVO;

import ognl.Ognl;
import ognl.OgnlException;

/**
 * 规则参数（eprk_rule_parameter）：机构的公式参数，编号在机构内唯一，公式须能解析（个人参数与汇总的规则见
 * RuleParameterUI.onSave）。
 */
public class RuleParameterBO extends BaseBusinessBO implements RuleParameter {

	public Rule_parameterVO save(Rule_parameterVO vo) {
		checkUniqueFields(vo, new String[] { "pk_org", "code" }, new String[] { "所属机构", "编号" });
		if (vo.getParameter() == null || vo.getParameter().trim().length() == 0)
			throw new BusinessException("[公式]不能为空！");
		try {
			// The formula holds display names; getStrSql replaces them with the variables recorded
			// in rule_key_values, and only that substituted text must parse. The parsed expression
			// itself is not kept.
			Ognl.parseExpression(FormulaUtils.getStrSql(vo.getParameter(), FormulaUtils.parseKeyValues(vo.getRule_key_values())));
		} catch (OgnlException e) {
			throw new BusinessException("公式[" + vo.getParameter() + "]不正确，无法解析！");
		}
		// Operator, work day and time are overwritten on every save, updates included.
		vo.setPk_operator(getClientENV().getCurUser());
		vo.setOperate_date(getWorkday());
		vo.setOperate_time(getDateTime());
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	public Rule_parameterVO delete(Rule_parameterVO vo) {
		// Deletes the row loaded by primary key, not the object passed in, so other fields of the
		// caller's copy play no part.
		getHibernateTemplate().delete(getHibernateTemplate().get(Rule_parameterVO.class, vo.getPk_rule_parameter()));
		return vo;
	}

	/** 登录机构已启用的参数（按编号），汇总与否由参数给出（null 为全部）。 */
	public Rule_parameterVO[] getPreParameters(Integer ifSum) {
		String hql = "from Rule_parameterVO vo where vo.pk_org = ? and vo.enabled = ?";
		// A null ifSum adds no if_sum condition; otherwise the value is bound as a Short, e.g. 1
		// becomes Short 1.
		List list = ifSum == null
				? getHibernateTemplate().find(hql + " order by vo.code", new Object[] { getClientENV().getPk_org(), Boolean.TRUE })
				: getHibernateTemplate().find(hql + " and vo.if_sum = ? order by vo.code",
						new Object[] { getClientENV().getPk_org(), Boolean.TRUE, Short.valueOf(ifSum.shortValue()) });
		return (Rule_parameterVO[]) list.toArray(new Rule_parameterVO[list.size()]);
	}
}
