package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.util.foundation.EnumUtil;
import gbu.util.foundation.FormulaUtils;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractRefDataVO;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.ncal.OrgParentKey;
import nc.bs.eprk.ncal.SumParamKey;
import nc.bs.eprk.rulecal.NullRuleParam;
import nc.bs.eprk.rulecal.RuleCalErrMessages;
import nc.bs.eprk.rulecal.RuleCalMap;
import nc.bs.eprk.rulecal.RuleCalSumException;
import nc.vo.eprk.CorporationVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.Rule_setVO;
import nc.vo.eprk.enumtype.ContrStatus;
import nc.vo.eprk.enumtype.If_sum;
import nc.vo.eprk.enumtype.Org_level;
import nc.vo.eprk.enumtype.Param_sum_scope;
import nc.vo.eprk.enumtype.PersonStatus;

import ognl.Ognl;
import ognl.OgnlException;

/**
 * 规则计算：按规则集（eprk_rule_set）的 OGNL 表达式计算一个人的值。
 * <p>
 * A rule is stored in display form and turned into OGNL by FormulaUtils (RuleInfo). It is
 * evaluated over a RuleCalMap holding the person's variables: p_&lt;PersonVO field&gt; (numbers as
 * Double, enum codes of the rule template as their labels, references as p_x__name / p_x__weight),
 * p_corp_&lt;CorporationVO field&gt; for the person's corporation, and s_&lt;pk_rule_set&gt; for
 * parameters (rule sets of kind parameter), computed on first use by RuleCalMapPropertyAccessor.
 * A parameter with if_sum = yes is the sum of its value over the persons of its scope
 * (param_sum_scope: the calculating org, its group, or its ancestor at sum_level), computed once
 * per parameter and scope org; when some persons fail, a RuleCalSumException carries their errors.
 * <p>
 * The calling context (a Map per rule) gives pk_rule_set, track_err and errorcontinue; the
 * calculation leaves "rule_errinfos" (RuleCalErrMessages) and "nullparams" (PersonVO → null
 * parameters) in it, accumulated over all persons calculated with that context.
 */
public class RuleCalBO extends BaseBusinessBO {

	/** Rule set as calculated: parsed expression and its sum settings. */
	public static class RuleInfo extends nc.bs.eprk.ncal.RuleInfo {
		public Short if_sum;
		public Short param_sum_scope;
		public Short sum_level;

		public RuleInfo(Rule_setVO rule_set) {
			super(rule_set);
			this.if_sum = rule_set.getIf_sum();
			this.param_sum_scope = rule_set.getParam_sum_scope();
			this.sum_level = rule_set.getSum_level();
		}
	}

	private static final String TEMPLATE = "rule_expressions";
	private static Map enumClasses; // variable → enum class of the rule template

	private String cacluate_date;
	private String cal_org;
	private Map ruleInfoMap = new HashMap(); // pk_rule_set → RuleInfo
	private Map personValues = new HashMap(); // pk_person → RuleCalMap
	private Map corpValues = new HashMap(); // pk_corporation → RuleCalMap of p_corp_ values
	private Map sumValues = new HashMap(); // SumParamKey → Double or RuleCalSumException
	private Map parentOrgs = new HashMap(); // OrgParentKey → ancestor pk_org

	/** Business day of the calculation: persons effective by then take part in sums. */
	public void setCacluate_date(String cacluate_date) {
		this.cacluate_date = cacluate_date;
	}

	/** Org being calculated: the base of the sum scopes. */
	public void setCal_org(String cal_org) {
		this.cal_org = cal_org;
	}

	/** Prepares the variables of these persons (replacing earlier ones of the same persons). */
	public void addPersonIndividualParamValues(List personList) {
		for (Iterator it = personList.iterator(); it.hasNext();) {
			PersonVO person = (PersonVO) it.next();
			personValues.put(person.getPk_person(), buildValues(person));
		}
	}

	/**
	 * The value of the rule set context.pk_rule_set for the person (null without a rule set or for
	 * a null result). A failing calculation is recorded in context "rule_errinfos" when track_err
	 * is set, and then returns null if errorcontinue is set; otherwise it throws. A failing sum
	 * parameter throws RuleCalSumException.
	 */
	public BigDecimal cacluateRuleValue(PersonVO personvo, Map context) {
		String pk_rule_set = (String) context.get("pk_rule_set");
		if (pk_rule_set == null)
			return null;
		RuleInfo info = null;
		try {
			info = getRuleInfo(pk_rule_set);
			return toBigDecimal(evaluate(info, personvo, context));
		} catch (Exception e) {
			RuleCalSumException sumErr = findSumException(e);
			if (sumErr != null)
				throw sumErr;
			String msg = errMessage(e);
			if (Boolean.TRUE.equals(context.get("track_err"))) {
				RuleCalErrMessages errs = (RuleCalErrMessages) context.get("rule_errinfos");
				if (errs == null) {
					errs = newErrMessages(info, pk_rule_set);
					context.put("rule_errinfos", errs);
				}
				errs.getPersonErrMsgs().put(personvo.getPk_person(), msg);
				errs.getPersonMap().put(personvo.getPk_person(), personvo);
				errs.setErrPersons(errs.getPersonErrMsgs().size());
				if (Boolean.TRUE.equals(context.get("errorcontinue")))
					return null;
			}
			throw new BusinessException("人员 " + personvo.getCode() + " " + msg);
		}
	}

	/**
	 * Value of parameter s_&lt;pk_rule_set&gt; for the person being evaluated in ognlContext (see
	 * RuleCalMapPropertyAccessor). Per-person parameters are kept in the person's variables.
	 */
	public Object getParamValue(String name, RuleCalMap values, Map ognlContext) throws OgnlException {
		String pk_rule_set = name.substring(2);
		RuleInfo param = getRuleInfo(pk_rule_set);
		PersonVO person = (PersonVO) ognlContext.get("VO");
		Map context = new HashMap();
		context.put("parentcontext", ognlContext.get("rulecontext"));
		context.put("pk_rule_set", pk_rule_set);
		if (If_sum.YES.getShort().equals(param.if_sum))
			return getSumValue(param, person, context);
		context.put("nullparams", ognlContext.get("nullparams"));
		Object value = evaluate(param, person, context);
		values.put(name, value);
		return value;
	}

	private Object evaluate(RuleInfo info, PersonVO person, Map context) throws OgnlException {
		RuleCalMap values = (RuleCalMap) personValues.get(person.getPk_person());
		if (values == null) {
			values = buildValues(person);
			personValues.put(person.getPk_person(), values);
		}
		if (context.get("nullparams") == null)
			context.put("nullparams", new HashMap());
		Map ognlContext = Ognl.createDefaultContext(values);
		ognlContext.put("rulecalbo", this);
		ognlContext.put("ruleinfo", info);
		ognlContext.put("VO", person);
		ognlContext.put("rulecontext", context);
		ognlContext.put("nullparams", context.get("nullparams"));
		Object date = context.get("c_caculate_date");
		ognlContext.put("c_caculate_date", date != null ? date : cacluate_date);
		return Ognl.getValue(info.rule_tree, ognlContext, values);
	}

	private Object getSumValue(RuleInfo param, PersonVO person, Map context) {
		int scope = param.param_sum_scope == null ? Param_sum_scope.ORG.getShortCode() : param.param_sum_scope.intValue();
		String baseOrg = cal_org != null ? cal_org : person.getPk_org().getPk();
		String scopeOrg = getScopeOrg(baseOrg, scope, param.sum_level);
		SumParamKey key = new SumParamKey(param.pk_rule_set, scopeOrg);
		if (sumValues.containsKey(key)) {
			Object cached = sumValues.get(key);
			if (cached instanceof RuleCalSumException)
				throw (RuleCalSumException) cached;
			return cached;
		}
		RuleCalErrMessages errs = newErrMessages(param, param.pk_rule_set);
		errs.setType(scope == Param_sum_scope.GROUP.getShortCode() ? 1 : 2);
		BigDecimal sum = new BigDecimal(0);
		String[] orgs = scope == Param_sum_scope.ORG.getShortCode() ? new String[] { scopeOrg } : getQueryPk_orgs(scopeOrg);
		for (int i = 0; i < orgs.length; i++) {
			List persons = getHibernateTemplate().find(" from PersonVO where pk_org.id = ? and person_status = ? and contr_status = ? and effect_date <= ?",
					new Object[] { orgs[i], PersonStatus.EFFECT.getShort(), ContrStatus.NORMAL.getShort(), cacluate_date });
			for (Iterator it = persons.iterator(); it.hasNext();) {
				PersonVO p = (PersonVO) it.next();
				Map personContext = new HashMap(context);
				personContext.put("nullparams", new HashMap());
				String err = null;
				try {
					BigDecimal value = toBigDecimal(evaluate(param, p, personContext));
					Collection nulls = (Collection) ((Map) personContext.get("nullparams")).get(p);
					if (nulls != null && !nulls.isEmpty())
						err = nullParamMessage(nulls);
					else if (value != null)
						sum = sum.add(value);
				} catch (Exception e) {
					RuleCalSumException sumErr = findSumException(e);
					if (sumErr != null)
						throw sumErr;
					err = errMessage(e);
				}
				if (err != null) {
					errs.getPersonErrMsgs().put(p.getPk_person(), err);
					errs.getPersonMap().put(p.getPk_person(), p);
				}
			}
		}
		if (errs.getPersonErrMsgs().size() > 0) {
			errs.setErrPersons(errs.getPersonErrMsgs().size());
			RuleCalSumException e = new RuleCalSumException(scope, errs.buildString());
			e.setContext(context);
			e.setRuleCalErrMessages(errs);
			sumValues.put(key, e);
			throw e;
		}
		Double value = new Double(sum.doubleValue());
		sumValues.put(key, value);
		return value;
	}

	/** The org whose persons make up a sum of this scope, seen from baseOrg. */
	private String getScopeOrg(String baseOrg, int scope, Short sum_level) {
		Short level;
		if (scope == Param_sum_scope.GROUP.getShortCode())
			level = Org_level.FIRST_LEVEL.getShort();
		else if (scope == Param_sum_scope.SPEC_LEVEL.getShortCode() && sum_level != null)
			level = sum_level;
		else
			return baseOrg;
		OrgParentKey key = new OrgParentKey(baseOrg, level);
		if (!parentOrgs.containsKey(key)) {
			List found = getJdbcTemplate().queryForList("select pk_org from sm_org s where s.org_level = ? "
					+ "start with s.pk_org = ? connect by s.pk_org = prior s.parent_pk ", new Object[] { level, baseOrg }, String.class);
			parentOrgs.put(key, found.isEmpty() ? baseOrg : found.get(0));
		}
		return (String) parentOrgs.get(key);
	}

	private RuleInfo getRuleInfo(String pk_rule_set) {
		RuleInfo info = (RuleInfo) ruleInfoMap.get(pk_rule_set);
		if (info == null) {
			Rule_setVO vo = getHibernateTemplate().get(Rule_setVO.class, pk_rule_set);
			if (vo == null)
				throw new BusinessException("规则不存在：" + pk_rule_set);
			info = new RuleInfo(vo);
			ruleInfoMap.put(pk_rule_set, info);
		}
		return info;
	}

	private RuleCalErrMessages newErrMessages(RuleInfo info, String pk_rule_set) {
		RuleCalErrMessages errs = new RuleCalErrMessages();
		if (info != null) {
			errs.setRule_name(info.rule_name);
			errs.setRule_no(info.rule_no);
			errs.setRule_expression(info.rule_expressions);
		} else {
			errs.setRule_no(pk_rule_set);
		}
		return errs;
	}

	// ------------------------------------------------------------------ variables

	private RuleCalMap buildValues(PersonVO person) {
		RuleCalMap values = new RuleCalMap();
		putValues(values, "p_", person);
		if (person.getPk_corporation() != null) {
			String pk_corp = person.getPk_corporation().getPk();
			RuleCalMap corp = (RuleCalMap) corpValues.get(pk_corp);
			if (corp == null) {
				corp = new RuleCalMap();
				Object corpvo = getHibernateTemplate().get(CorporationVO.class, pk_corp);
				if (corpvo != null)
					putValues(corp, "p_corp_", corpvo);
				corpValues.put(pk_corp, corp);
			}
			values.putAll(corp);
		}
		return values;
	}

	/** prefix + field for each public field; references give __name and __weight too. */
	private void putValues(RuleCalMap values, String prefix, Object vo) {
		Field[] fields = vo.getClass().getFields();
		for (int i = 0; i < fields.length; i++) {
			Field f = fields[i];
			if (Modifier.isStatic(f.getModifiers()) || Collection.class.isAssignableFrom(f.getType()))
				continue;
			String var = prefix + f.getName();
			Object value;
			try {
				value = f.get(vo);
			} catch (IllegalAccessException e) {
				continue;
			}
			if (AbstractRefDataVO.class.isAssignableFrom(f.getType())) {
				AbstractRefDataVO ref = (AbstractRefDataVO) value;
				values.put(var, ref == null ? null : ref.getPk());
				values.put(var + "__name", ref == null ? null : ref.getName());
				values.put(var + "__weight", ref == null ? null : toParam(var + "__weight", refWeight(ref)));
			} else {
				values.put(var, toParam(var, value));
			}
		}
	}

	/** The weight of a reference: weight, or level_weight of a level (职级). */
	private static Object refWeight(AbstractRefDataVO ref) {
		String[] names = { "weight", "level_weight" };
		for (int i = 0; i < names.length; i++) {
			try {
				return ref.get(names[i]);
			} catch (IllegalArgumentException e) {
			}
		}
		return null;
	}

	/** Numbers as Double (like the rule test dialog), enum codes as labels, numeric text as Double for weights. */
	private static Object toParam(String var, Object value) {
		if (value == null)
			return null;
		Class enumClass = (Class) getEnumClasses().get(var);
		if (enumClass != null && value instanceof Comparable) {
			try {
				return EnumUtil.getLabel(enumClass, (Comparable) value);
			} catch (RuntimeException e) {
				return value;
			}
		}
		if (value instanceof Number)
			return new Double(((Number) value).doubleValue());
		if (var.endsWith("__weight") && value instanceof String) {
			try {
				return new Double(((String) value).trim());
			} catch (NumberFormatException e) {
				return value;
			}
		}
		return value;
	}

	private static synchronized Map getEnumClasses() {
		if (enumClasses != null)
			return enumClasses;
		Map fields = FormulaUtils.getTopicFields(TEMPLATE);
		if (fields == null)
			return new HashMap();
		Map params = FormulaUtils.getTopicParams(TEMPLATE);
		Map map = new HashMap();
		for (Iterator it = fields.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			Map settings = (Map) params.get(e.getKey());
			if (settings != null && settings.get("enumclass") != null) {
				try {
					map.put(e.getValue(), Class.forName((String) settings.get("enumclass")));
				} catch (ClassNotFoundException ex) {
				}
			}
		}
		enumClasses = map;
		return map;
	}

	// ------------------------------------------------------------------ results and errors

	private static BigDecimal toBigDecimal(Object value) {
		if (value == null || value instanceof BigDecimal)
			return (BigDecimal) value;
		if (value instanceof Number || value instanceof String) {
			try {
				return new BigDecimal(value.toString().trim());
			} catch (NumberFormatException e) {
			}
		}
		throw new BusinessException("计算结果不是数值：" + value);
	}

	private static RuleCalSumException findSumException(Throwable e) {
		for (int i = 0; e != null && i < 10; i++) {
			if (e instanceof RuleCalSumException)
				return (RuleCalSumException) e;
			e = e instanceof OgnlException && ((OgnlException) e).getReason() != null ? ((OgnlException) e).getReason() : e.getCause();
		}
		return null;
	}

	private static String errMessage(Throwable e) {
		Throwable cause = e;
		while (cause instanceof OgnlException && ((OgnlException) cause).getReason() != null)
			cause = ((OgnlException) cause).getReason();
		String msg = cause.getMessage();
		return msg == null ? cause.getClass().getName() : msg;
	}

	private static String nullParamMessage(Collection nulls) {
		StringBuffer sb = new StringBuffer();
		List seen = new ArrayList();
		for (Iterator it = nulls.iterator(); it.hasNext();) {
			NullRuleParam p = (NullRuleParam) it.next();
			if (p.getName().startsWith("s_") || seen.contains(p.getName()))
				continue;
			seen.add(p.getName());
			sb.append(p.getParamdesc()).append(",不可为空!");
		}
		return sb.length() > 0 ? sb.toString() : "参数不可为空!";
	}
}
