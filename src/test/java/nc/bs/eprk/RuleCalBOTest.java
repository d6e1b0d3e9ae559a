/*
 * Runs RuleCalBO end to end on a fresh database. An org, a wage parameter summed over that org and
 * a rule that divides each person's wage by that sum are saved, then three persons are saved under
 * the org. Each person's contribution is computed for 2010-01-31, and the person with no wage must
 * be reported as a null parameter. The ruleSet and person builders are public static because
 * RuleSetBOTest reuses them.
 */
package nc.bs.eprk;

import static org.junit.Assert.assertEquals;

import gbu.bs.foundation.util.DatabaseMappingTest;
import gbu.bs.foundation.util.SessionContext;
import gbu.util.foundation.config.ConstantUtil;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.sm.OrgVO;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nc.bs.eprk.rulecal.NullRuleParam;
import nc.bs.eprk.rulecal.RuleCalMap;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.Rule_setVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.ContrStatus;
import nc.vo.eprk.enumtype.Gender;
import nc.vo.eprk.enumtype.If_sum;
import nc.vo.eprk.enumtype.Param_sum_scope;
import nc.vo.eprk.enumtype.PersonStatus;

import ognl.OgnlRuntime;
import ognl.RuleCalMapPropertyAccessor;

import org.junit.Test;
import org.springframework.orm.hibernate3.HibernateTemplate;

/**
 * Contribution of a person as AutoGenContrDetailBO.autoCaculate asks for it: a rule over the wage,
 * the gender and an org-wide sum parameter; a missing wage is reported as a null parameter.
 */
public class RuleCalBOTest {

	@Test
	public void contributionFollowsTheRule() throws Exception {
		DatabaseMappingTest.start();
		ConstantUtil.getValue("x"); // installs the classpath config loader (rule template: gender labels)
		// Saves go straight through Hibernate with no business object in between, so every row
		// exists before RuleCalBO reads it.
		HibernateTemplate db = new HibernateTemplate(SessionContext.getSessionContext().getSessionFactory());
		OrgVO org = new OrgVO();
		org.setOrg_code("R1");
		org.setParent_pk(new OrgRefVO("0001"));
		org.setBillstatus(Billstatus.BACK.getShort());
		String pk_org = (String) db.save(org);
		// With If_sum YES and scope ORG this parameter is summed over the whole org, and the rule
		// reaches that sum as s_ followed by the parameter's key.
		Rule_setVO sum = ruleSet("个人年工资总额", "个人年工资总额=p_last_wage_sum");
		sum.setIf_sum(If_sum.YES.getShort());
		sum.setParam_sum_scope(Param_sum_scope.ORG.getShort());
		String pk_sum = (String) db.save(sum);
		// In the key list, p_ names map to the person's own fields and s_<key> maps to the summed
		// parameter. Worked: the wages 30000 and 10000 sum to 40000, so the woman gets 30000 /
		// 40000 * 1000 + 1 = 751 and the man gets 10000 / 40000 * 1000 + 0 = 250.
		String pk_rule = (String) db.save(ruleSet("个人年工资总额 / 单位工资总额 * 1000 + (性别 = '女' ? 1 : 0)",
				"个人年工资总额=p_last_wage_sum;单位工资总额=s_" + pk_sum + ";性别=p_gender"));
		PersonVO woman = person(db, pk_org, Gender.FEMALE, "30000", "2000-01-01");
		PersonVO man = person(db, pk_org, Gender.MALE, "10000", "2000-01-01");
		PersonVO noWage = person(db, pk_org, Gender.MALE, null, "2011-01-01"); // not yet effective: outside the sum

		// This must be set before any rule is evaluated, because OGNL then reads the names in a
		// RuleCalMap through RuleCalMapPropertyAccessor.
		OgnlRuntime.setPropertyAccessor(RuleCalMap.class, new RuleCalMapPropertyAccessor());
		RuleCalBO cal = new RuleCalBO();
		cal.setCacluate_date("2010-01-31");
		cal.setCal_org(pk_org);
		// All three persons' values are loaded before any calculation, so the org sum is already
		// built when the first rule runs.
		cal.addPersonIndividualParamValues(Arrays.asList(new PersonVO[] { woman, man, noWage }));
		Map context = new HashMap();
		// The same context map is passed to every call, so the error tracking of all three calls
		// collects in it under "nullparams".
		context.put("pk_rule_set", pk_rule);
		context.put("track_err", Boolean.TRUE);
		context.put("errorcontinue", Boolean.TRUE);
		// assertEquals compares BigDecimal with equals, and equals also compares scale, so the
		// result is rounded to two places to match 751.00.
		assertEquals(new BigDecimal("751.00"), cal.cacluateRuleValue(woman, context).setScale(2, BigDecimal.ROUND_HALF_UP));
		assertEquals(new BigDecimal("250.00"), cal.cacluateRuleValue(man, context).setScale(2, BigDecimal.ROUND_HALF_UP));

		// No value is checked for this call; the missing wage shows up only as an entry in the
		// context.
		cal.cacluateRuleValue(noWage, context);
		// "nullparams" maps each person object to that person's NullRuleParam entries, and the
		// entry's description is the name the rule uses.
		Collection nulls = (Collection) ((Map) context.get("nullparams")).get(noWage);
		assertEquals("个人年工资总额", ((NullRuleParam) nulls.iterator().next()).getParamdesc());
		// A size of 1 shows that the two persons with wages added no entries, even though they
		// shared the same map.
		assertEquals(1, ((Map) context.get("nullparams")).size());
	}

	/**
	 * Builds an unsaved rule set from an expression and its key list, where each entry is
	 * name=source and entries are separated by ';'.
	 */
	public static Rule_setVO ruleSet(String expression, String keyValues) {
		Rule_setVO vo = new Rule_setVO();
		vo.setRule_expression(expression);
		vo.setRule_key_values(keyValues);
		return vo;
	}

	/**
	 * Saves an effective person in normal contribution status. A null wage leaves last_wage_sum
	 * null, which the rule later reports as a null parameter.
	 */
	public static PersonVO person(HibernateTemplate db, String pk_org, Gender gender, String wage, String effect) {
		PersonVO p = new PersonVO();
		p.setPk_org(new OrgRefVO(pk_org));
		p.setGender(gender.getShort());
		p.setLast_wage_sum(wage == null ? null : new BigDecimal(wage));
		p.setPerson_status(PersonStatus.EFFECT.getShort());
		p.setContr_status(ContrStatus.NORMAL.getShort());
		p.setEffect_date(effect);
		db.save(p);
		return p;
	}
}
