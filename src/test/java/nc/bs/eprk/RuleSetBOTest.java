/*
 * Drives RuleSetBO, AccounttypeBO, AccountRuleBO and ContrDetailBO in the order the entry screens
 * use them, running each save in a transaction of its own. Then it checks the month's contribution
 * and the cases the BOs refuse. The class setup starts the database and logs in the administrator.
 * Each test first makes its own org through newOrg, and the rule and account builders read that
 * org from the static pk_org, so they produce records of the org made last. SettingsBOTest reuses
 * newOrg and login.
 */
package nc.bs.eprk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gbu.bs.foundation.util.DataSourceUtils;
import gbu.bs.foundation.util.DatabaseMappingTest;
import gbu.bs.foundation.util.SessionContext;
import gbu.ui.foundation.util.ClientENV;
import gbu.util.foundation.FormulaUtils;
import gbu.util.foundation.config.ConstantUtil;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.eprk.refvo.UserRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.OrgVO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import nc.vo.eprk.Account_ruleVO;
import nc.vo.eprk.AccounttypeVO;
import nc.vo.eprk.Contr_detailVO;
import nc.vo.eprk.Rule_setVO;
import nc.vo.eprk.enumtype.Account_type;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Gender;
import nc.vo.eprk.enumtype.If_sum;
import nc.vo.eprk.enumtype.Param_sum_scope;
import nc.vo.eprk.enumtype.Rule_kind;
import nc.vo.eprk.enumtype.Rule_level;
import nc.vo.eprk.enumtype.Rule_type;
import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.Rule_setRefVO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * 账户类型、规则设置与账户规则按界面的顺序录入，缴费计算按录入的规则计算；规则检查拒绝坏公式和不完整的缴费规则。
 */
public class RuleSetBOTest {

	/**
	 * Set once in the class setup and used by every test and helper here.
	 */
	static HibernateTemplate db;
	/**
	 * Written by newOrg and read by rule and account, so a test must call newOrg before using
	 * either builder.
	 */
	static String pk_org;

	/**
	 * Runs the work in one transaction of the shared transaction manager and returns its value.
	 * Under TransactionTemplate's default rules, a runtime exception thrown by the work rolls the
	 * transaction back and then reaches the caller, which is how the refusal tests see a
	 * BusinessException.
	 */
	static <T> T tx(Supplier<T> work) {
		return new TransactionTemplate(DataSourceUtils.getTransactionManager()).execute(s -> work.get());
	}

	@BeforeClass
	public static void org() throws Exception {
		DatabaseMappingTest.start();
		ConstantUtil.getValue("x"); // rule template: gender labels
		db = new HibernateTemplate(SessionContext.getSessionContext().getSessionFactory());
		// Org 0001 is the parent of every org these tests create.
		login("0001");
	}

	/** The administrator working in pk_org on 2010-01-31. */
	static void login(String pk_org) {
		ClientENV env = ClientENV.newInstance();
		UserRefVO u = new UserRefVO();
		u.setPk("0001AA00000000000001");
		env.setCurUser(u);
		env.setCurOrg(new OrgRefVO(pk_org));
		env.setWorkDate("2010-01-31");
		SessionContext.getSessionContext().setClientenv(env);
	}

	/** A confirmed org under 0001, the org of the records the test enters next. */
	static String newOrg(String code) {
		OrgVO org = new OrgVO();
		org.setOrg_code(code);
		org.setParent_pk(new OrgRefVO("0001"));
		org.setBillstatus(Billstatus.BACK.getShort());
		// Returns the generated key and also leaves it in pk_org for the builders.
		return pk_org = (String) db.save(org);
	}

	static Rule_setVO rule(String name, Short kind, String expression, String keyValues) {
		Rule_setVO vo = RuleCalBOTest.ruleSet(expression, keyValues);
		vo.setRule_name(name);
		vo.setRule_kind(kind);
		// Only a rule of kind RULE gets the contribution rule type; a parameter gets none.
		vo.setRule_type(Rule_kind.RULE.getShort().equals(kind) ? Rule_type.CONTR.getShort() : null);
		vo.setRule_level(Rule_level.ORG_LEVEL.getShort());
		vo.setPk_org(new OrgRefVO(pk_org));
		return vo;
	}

	static AccounttypeRefVO account(AccounttypeBO bo, String name) {
		AccounttypeVO vo = new AccounttypeVO();
		vo.setPk_org(new OrgRefVO(pk_org));
		vo.setAccount_type(Account_type.CORP.getShort());
		// The code is requested before saving. The first two corporate accounts of a new org get
		// 3001 and 3002, as the test below checks.
		vo.setCode(bo.getAccountCode(pk_org, vo.getAccount_type()));
		vo.setName(name);
		tx(() -> bo.save(vo));
		// Reads the account back as a reference, using the key that the save put on vo.
		return db.get(AccounttypeRefVO.class, vo.getPk_accounttype());
	}

	@Test
	public void contributionComputedWithTheRulesEntered() {
		newOrg("RS1");
		AccounttypeBO accounts = new AccounttypeBO();
		AccounttypeRefVO corp = account(accounts, "单位缴费");
		AccounttypeRefVO other = account(accounts, "补充缴费");
		assertEquals("3001", corp.getCode());
		assertEquals("3002", other.getCode());

		RuleSetBO rules = new RuleSetBO();
		Rule_setVO sum = rule("单位工资总额", Rule_kind.PARAMETER.getShort(), "个人年工资总额", "个人年工资总额=p_last_wage_sum");
		sum.setIf_sum(If_sum.YES.getShort());
		sum.setParam_sum_scope(Param_sum_scope.ORG.getShort());
		tx(() -> rules.save(sum));
		// With no parse order as the limit the count is 1, the summed parameter. With the
		// parameter's own parse order as the limit nothing comes before it, so the count is 0.
		assertEquals(1, rules.getPreParameters(pk_org, null, Rule_level.ORG_LEVEL.getShort()).length);
		assertEquals(0, rules.getPreParameters(pk_org, sum.getParse_order(), Rule_level.ORG_LEVEL.getShort()).length);
		Rule_setVO share = rule("按工资占比", Rule_kind.RULE.getShort(), "个人年工资总额 / 单位工资总额 * 1200 + (性别 = '女' ? 10 : 0)",
				"个人年工资总额=p_last_wage_sum;单位工资总额=s_" + sum.getPk_rule_set() + ";性别=p_gender");
		tx(() -> rules.save(share));
		// The rule is saved after the parameter it uses and gets parse order 2.
		assertEquals(2, share.getParse_order().intValue());

		AccountRuleBO accountRules = new AccountRuleBO();
		// One unsaved draft account rule comes back for each account type of the org, here the two
		// made above.
		List drafts = accountRules.getSelectedOrgAccounttypes(Rule_type.CONTR.getShort(), new OrgVO[] { db.get(OrgVO.class, pk_org) });
		assertEquals(2, drafts.size());
		Account_ruleVO rule = (Account_ruleVO) drafts.get(0);
		rule.setPk_rule_set(db.get(Rule_setRefVO.class, share.getPk_rule_set()));
		// Only the first draft is saved, now pointing at the share rule; the second account type
		// stays without a rule.
		tx(() -> accountRules.batchSave(drafts.subList(0, 1)));

		RuleCalBOTest.person(db, pk_org, Gender.FEMALE, "30000", "2000-01-01");
		RuleCalBOTest.person(db, pk_org, Gender.MALE, "10000", "2000-01-01");
		ContrDetailBO contr = new ContrDetailBO();
		// Worked: the org sum is 30000 + 10000 = 40000. The woman gets 30000 / 40000 * 1200 + 10 =
		// 910 and the man 10000 / 40000 * 1200 = 300, which gives 1210 in all.
		List result = tx(() -> contr.caculateByMonth("201001", "2010-01-31", new OrgVO[] { db.get(OrgVO.class, pk_org) }));
		Contr_detailVO detail = (Contr_detailVO) result.get(0);
		assertEquals(0, new BigDecimal("1210.00").compareTo(detail.getCash_after())); // 900 + 10 and 300
		// The per-person rows are read with plain SQL and ordered by cash, so 300 comes before
		// 910.
		List cash = new JdbcTemplate(SessionContext.getSessionContext().getDataSource()).queryForList(
				"select cash from eprk_contr_person_detail where pk_contr_detail = ? order by cash",
				new Object[] { detail.getPk_contr_detail() }, BigDecimal.class);
		assertEquals(0, new BigDecimal("300.00").compareTo((BigDecimal) cash.get(0)));
		assertEquals(0, new BigDecimal("910.00").compareTo((BigDecimal) cash.get(1)));

		// Each delete is refused because something still uses the record: the parameter is used by
		// the share rule, and the rule is used by the account rule.
		try {
			tx(() -> rules.delete(sum));
			fail("deleted a parameter in use");
		} catch (BusinessException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("已被其他规则引用"));
		}
		try {
			tx(() -> rules.delete(share));
			fail("deleted a rule of an account");
		} catch (BusinessException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("已被账户规则使用"));
		}
		// After the account type is deleted, the query below finds no account rule left for the
		// org.
		tx(() -> {
			accounts.deleteList(new Object[] { accounts.getByPK(corp.getPk()) });
			return null;
		});
		assertEquals(0, accountRules.query("from Account_ruleVO vo where vo.pk_org.pk = '" + pk_org + "'").size());
	}

	@Test
	public void wrongRulesAreRefused() {
		newOrg("RS2");
		RuleSetBO rules = new RuleSetBO();
		// The topic fields of "rule_expressions" are the names a rule may use, and 个人年工资总额 must be
		// among them for the good rule to pass.
		Map names = FormulaUtils.getTopicFields("rule_expressions");
		Rule_setVO ok = rule("好规则", Rule_kind.RULE.getShort(), "个人年工资总额 * 0.1", "个人年工资总额=p_last_wage_sum");
		assertNull(rules.checkRuleParamters(ok));
		assertTrue(names.containsKey("个人年工资总额"));
		// Each pair is an expression and a part of the expected message. A dangling operator does
		// not parse, 工资 is not a known name, an empty expression is refused, and 参数甲 maps to
		// s_nosuchrule, which names no saved rule.
		String[][] bad = { { "个人年工资总额 * ", "无法解析" }, { "工资 * 0.1", "[工资]不是可用的参数" }, { "", "不能为空" },
				{ "参数甲 * 2", "不存在" } };
		for (String[] b : bad) {
			// Every bad rule gets the same key list, so only the expression differs from case to
			// case.
			Rule_setVO vo = rule("坏规则", Rule_kind.RULE.getShort(), b[0], "个人年工资总额=p_last_wage_sum;参数甲=s_nosuchrule");
			try {
				// Each save runs in its own transaction and is rolled back on refusal, so a
				// refused rule leaves nothing behind for the next case.
				tx(() -> rules.save(vo));
				fail("saved " + b[0]);
			} catch (BusinessException e) {
				assertTrue(e.getMessage(), e.getMessage().contains(b[1]));
			}
		}

		Account_ruleVO half = new Account_ruleVO();
		half.setPk_org(new OrgRefVO(pk_org));
		half.setRule_type(Rule_type.CONTR.getShort());
		half.setPk_account_type(account(new AccounttypeBO(), "税前缴费"));
		// ok must be saved first, since only then does it have the key the account rule points to.
		tx(() -> rules.save(ok));
		// Only the pre-tax (general) rule is set, and the save requires both this rule and the tax
		// rule.
		half.setPk_rule_set_general(db.get(Rule_setRefVO.class, ok.getPk_rule_set()));
		try {
			tx(() -> new AccountRuleBO().save(half));
			fail("saved a contribution rule without its tax rule");
		} catch (BusinessException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("[税前账户规则]和[税账户规则]都必须设置"));
		}
	}
}
