/*
 * Builds one org with a contribution rule and two persons, runs AutoGenContrDetailBO.autoCaculate
 * for that org and period 201001 in a transaction, and checks the saved head and person rows
 * through plain SQL. The expected figures are the rule applied per person: 30000 gives 3000.00 and
 * 10000.05 gives 1000.005, expected as 1000.01. The head therefore holds 2 persons and 4000.01
 * both before and after a zero tax.
 */
package nc.bs.sm;

import static org.junit.Assert.assertEquals;

import gbu.bs.foundation.util.DataSourceUtils;
import gbu.bs.foundation.util.DatabaseMappingTest;
import gbu.bs.foundation.util.SessionContext;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.sm.OrgVO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.RuleCalBOTest;
import nc.vo.eprk.Account_ruleVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Gender;
import nc.vo.eprk.enumtype.Rule_type;
import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.Rule_setRefVO;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * A month's contribution of an org: its account rule (found by the org's bare key, a String bound to
 * the many-to-one pk_org) applied to each effective person, saved as one detail with person rows.
 */
public class AutoGenContrDetailBOTest {

	@Test
	public void contributionDetailsComputedAndSaved() throws Exception {
		// Starts the mapped test database; the templates below take their session factory and data
		// source from SessionContext, so this must run first.
		DatabaseMappingTest.start();
		HibernateTemplate db = new HibernateTemplate(SessionContext.getSessionContext().getSessionFactory());
		final String pk_org = orgWithRuleAndPersons(db, "C1", "0001");

		// The constructor is fetched by reflection and made accessible, so the test works whatever
		// its access modifier.
		java.lang.reflect.Constructor<AutoGenContrDetailBO> c = AutoGenContrDetailBO.class.getDeclaredConstructor();
		c.setAccessible(true);
		final AutoGenContrDetailBO bo = c.newInstance();
		// Runs in one transaction, which the template commits on return, so the JDBC reads below
		// see the saved rows.
		List details = new TransactionTemplate(DataSourceUtils.getTransactionManager())
				.execute(status -> bo.autoCaculate(pk_org, "201001"));
		assertEquals(1, details.size());

		JdbcTemplate jdbc = new JdbcTemplate(SessionContext.getSessionContext().getDataSource());
		Map head = jdbc.queryForMap("select pk_contr_detail, person_count, cash_before, cash_tax, cash_after"
				+ " from eprk_contr_detail where pk_org = ? and period = ?", new Object[] { pk_org, "201001" });
		assertEquals(2, ((Number) head.get("person_count")).intValue());
		// compareTo is used instead of equals because BigDecimal.equals also compares scale, and
		// the column may come back with a different scale.
		assertEquals(0, new BigDecimal("4000.01").compareTo(new BigDecimal(head.get("cash_after").toString())));
		assertEquals(0, new BigDecimal("4000.01").compareTo(new BigDecimal(head.get("cash_before").toString())));
		assertEquals(0, BigDecimal.ZERO.compareTo(new BigDecimal(head.get("cash_tax").toString())));
		// Ordered by cash, so index 0 is the 1000.01 row and index 1 the 3000.00 row.
		List cash = jdbc.queryForList("select cash from eprk_contr_person_detail where pk_contr_detail = ? order by cash",
				new Object[] { head.get("pk_contr_detail") }, BigDecimal.class);
		assertEquals(0, new BigDecimal("1000.01").compareTo((BigDecimal) cash.get(0)));
		assertEquals(0, new BigDecimal("3000.00").compareTo((BigDecimal) cash.get(1)));
	}

	/** A confirmed org under parent with a 10%-of-wage contribution rule (account 101) and two effective persons (30000, 10000.05). */
	public static String orgWithRuleAndPersons(HibernateTemplate db, String code, String parent) {
		OrgVO org = new OrgVO();
		org.setOrg_code(code);
		org.setParent_pk(new OrgRefVO(parent));
		org.setBillstatus(Billstatus.BACK.getShort());
		// save returns the generated key, which is reused for the rule's pk_org, for both persons
		// and as the result.
		final String pk_org = (String) db.save(org);
		AccounttypeRefVO account = new AccounttypeRefVO();
		account.setCode("101");
		db.save(account);
		Rule_setRefVO ruleSet = new Rule_setRefVO();
		// The rule set is saved first so its key can be set on the reference the rule points to.
		ruleSet.setPk((String) db.save(RuleCalBOTest.ruleSet("个人年工资总额 * 0.1", "个人年工资总额=p_last_wage_sum")));
		Account_ruleVO rule = new Account_ruleVO();
		rule.setRule_type(Rule_type.CONTR.getShort());
		rule.setPk_org(new OrgRefVO(pk_org));
		rule.setPk_account_type(account);
		rule.setPk_rule_set(ruleSet);
		db.save(rule);
		RuleCalBOTest.person(db, pk_org, Gender.FEMALE, "30000", "2000-01-01");
		RuleCalBOTest.person(db, pk_org, Gender.MALE, "10000.05", "2000-01-01");
		return pk_org;
	}
}
