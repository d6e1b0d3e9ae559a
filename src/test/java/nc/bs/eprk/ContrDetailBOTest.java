/*
 * Runs the monthly contribution calculation of ContrDetailBO against the mapped test database,
 * with each call in its own Spring transaction. The first test builds a parent org and a child
 * org, calculates January 2010 for the parent only, then checks the returned details, the table
 * rows and that a second run for the same month is refused. The second test saves a
 * non-working-day row for the BO's own working day and expects the trade-date check to fail, then
 * deletes that row again.
 */
package nc.bs.eprk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gbu.bs.foundation.util.DataSourceUtils;
import gbu.bs.foundation.util.DatabaseMappingTest;
import gbu.bs.foundation.util.SessionContext;
import gbu.vo.eprk.enumtype.Workday_status;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.OrgVO;

import java.util.List;
import java.util.Map;

import nc.bs.sm.AutoGenContrDetailBOTest;
import nc.vo.eprk.Contr_detailVO;
import nc.vo.eprk.Workday_setVO;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * 缴费计算 as the screen runs it: only the chosen orgs, with the cut-off date given, once per month;
 * and no calculation on a day marked as not a trade day.
 */
public class ContrDetailBOTest {

	@Test
	public void calculatesOnlyTheChosenOrgsOncePerMonth() throws Exception {
		DatabaseMappingTest.start();
		HibernateTemplate db = new HibernateTemplate(SessionContext.getSessionContext().getSessionFactory());
		String pk_org = AutoGenContrDetailBOTest.orgWithRuleAndPersons(db, "D1", "0001");
		String pk_sub = AutoGenContrDetailBOTest.orgWithRuleAndPersons(db, "D2", pk_org); // under D1, not chosen
		// Only the parent goes into the array, so an empty result for the child org shows that the
		// calculation does not reach down to child orgs.
		final OrgVO[] chosen = { db.get(OrgVO.class, pk_org) };
		final ContrDetailBO bo = new ContrDetailBO();
		TransactionTemplate tx = new TransactionTemplate(DataSourceUtils.getTransactionManager());

		// The result is a raw List with two elements: the org's Contr_detailVO comes first and a
		// Map of counters comes second, which is why the casts that follow differ.
		List result = tx.execute(s -> bo.caculateByMonth("201001", "2010-01-31", chosen));
		assertEquals(2, result.size());
		Contr_detailVO detail = (Contr_detailVO) result.get(0);
		assertEquals(pk_org, detail.getPk_org().getPk());
		assertEquals("D1", detail.getPk_org().getCode());
		assertEquals("2010-01-31", detail.getCaculate_date());
		// Two persons are expected because orgWithRuleAndPersons gave the org two; a zero
		// corp_contr_num means no corporation contribution was counted.
		assertEquals(2, detail.getPerson_count().intValue());
		assertEquals(Integer.valueOf(0), ((Map) result.get(1)).get("corp_contr_num"));
		JdbcTemplate jdbc = new JdbcTemplate(SessionContext.getSessionContext().getDataSource());
		// The table is checked by SQL rather than by the returned list, so a child-org row written
		// but not returned would still fail the test.
		assertEquals(0, jdbc.queryForInt("select count(*) from eprk_contr_detail where pk_org = ?", new Object[] { pk_sub }));

		try {
			// The same month and orgs again: the BusinessException must carry the month in its
			// message, and fail is reached only if no exception is thrown.
			tx.execute(s -> bo.caculateByMonth("201001", "2010-01-31", chosen));
			fail("calculated twice");
		} catch (BusinessException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("已进行过201001缴费计算"));
		}
	}

	@Test
	public void refusesOnADayThatIsNotATradeDay() throws Exception {
		DatabaseMappingTest.start();
		HibernateTemplate db = new HibernateTemplate(SessionContext.getSessionContext().getSessionFactory());
		ContrDetailBO bo = new ContrDetailBO();
		Workday_setVO holiday = new Workday_setVO();
		// The holiday is the day that getWorkday() reports, so the refusal of
		// verifyTradeDate(null) below can only come from that day being marked as not a working
		// day.
		holiday.setWorkday(bo.getWorkday());
		holiday.setDay_status(Workday_status.NOTWORK.getShort());
		db.save(holiday);
		try {
			bo.verifyTradeDate(null);
			fail("calculation allowed on a holiday");
		} catch (BusinessException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("不是交易日"));
		} finally {
			// The delete runs in finally so that the holiday row does not stay behind and make
			// later calculations on the same database fail.
			db.delete(holiday);
		}
	}
}
