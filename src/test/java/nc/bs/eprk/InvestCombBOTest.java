/*
 * Exercises investment combinations, their allocation percentages, the import and chart of net
 * values, and the copying of interval settings, calling the BOs directly in the order the UI does.
 * groupOrg runs once before both tests: it creates and logs in org IV1, and the tests then share
 * the static db and group. comb saves a combination under that group and reads it back as a
 * reference VO, so allocations can point at it.
 */
package nc.bs.eprk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gbu.bs.foundation.util.DatabaseMappingTest;
import gbu.bs.foundation.util.SessionContext;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.ArraySet;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.eprk.IntervalVO;
import nc.vo.eprk.Interval_tradeVO;
import nc.vo.eprk.Invest_assignVO;
import nc.vo.eprk.Invest_combVO;
import nc.vo.eprk.enumtype.Trade_period;
import nc.vo.eprk.refvo.InvestCombRefVO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.orm.hibernate3.HibernateTemplate;

/**
 * 投资组合、分配比例与净值曲线，及区间设置的复制，按界面调用的顺序经各 BO 进行（登录在一个集团机构下）。
 */
public class InvestCombBOTest {

	static HibernateTemplate db;
	static String group;

	@BeforeClass
	public static void groupOrg() throws Exception {
		DatabaseMappingTest.start();
		db = new HibernateTemplate(SessionContext.getSessionContext().getSessionFactory());
		group = RuleSetBOTest.newOrg("IV1");
		RuleSetBOTest.login(group);
	}

	static InvestCombRefVO comb(InvestCombBO bo, String code) {
		Invest_combVO vo = new Invest_combVO();
		vo.setFund_code(code);
		vo.setFund_name("组合" + code);
		vo.setPk_org(new OrgRefVO(group));
		bo.save(vo);
		// The key is assigned by save, so the reference VO is read back by that key.
		return db.get(InvestCombRefVO.class, vo.getPk_invest_comb());
	}

	@Test
	public void assignmentsAndNetValueChart() {
		InvestCombBO combs = new InvestCombBO();
		InvestCombRefVO stable = comb(combs, "F1");
		InvestCombRefVO growth = comb(combs, "F2");
		InvestAssignBO assigns = new InvestAssignBO();
		Invest_assignVO a = new Invest_assignVO();
		a.setPk_org(new OrgRefVO(group));
		a.setPk_invest_comb(stable);
		a.setInvest_percent(new BigDecimal("0.6"));
		// Only a (0.6) is saved. b targets the same combination with 0.3 but stays unsaved.
		assigns.save(a);
		Invest_assignVO b = new Invest_assignVO();
		b.setPk_org(new OrgRefVO(group));
		b.setPk_invest_comb(stable);
		b.setInvest_percent(new BigDecimal("0.3"));
		// For b, the saved row a counts: the combination already exists and the sum is 0.6. For a
		// itself, its own row is not counted, giving false and a sum of zero.
		assertTrue(assigns.isExistInvestComb(b));
		assertEquals(0, new BigDecimal("0.6").compareTo((BigDecimal) assigns.getSumPercent(b)));
		assertFalse(assigns.isExistInvestComb(a));
		assertEquals(0, BigDecimal.ZERO.compareTo((BigDecimal) assigns.getSumPercent(a)));
		try {
			// Deletion is refused while allocation a still references the combination.
			combs.deleteAll(new Object[] { db.get(Invest_combVO.class, stable.getPk()) });
			fail("deleted a combination in use");
		} catch (BusinessException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("已被使用"));
		}

		InvestMentBO invest = new InvestMentBO();
		// Lines are code,date,value. F1 on 2010-01-04 appears twice (1.0100, then 1.0150), and the
		// chart expects 1.015, so the later line wins. The result is two series, and F1 has two
		// dates.
		invest.confirm(new HashMap(), "F1,2010-01-04,1.0100\nF2,2010-01-04,0.9900\nF1,2010-01-05,1.0200\nF1,2010-01-04,1.0150");
		Map dates = new HashMap();
		dates.put("startDate", "2010-01-01");
		dates.put("endDate", "2010-01-31");
		List chart = invest.queryBaseLineChart(dates);
		assertEquals(2, chart.size());
		List f1 = (List) chart.get(0);
		assertEquals(2, f1.size());
		assertEquals("组合F1", ((Map) f1.get(0)).get("INVEST_NAME"));
		// compareTo is used so that a differing scale (1.015 vs 1.0150) still counts as equal.
		assertEquals(0, new BigDecimal("1.015").compareTo(new BigDecimal(((Map) f1.get(0)).get("value").toString())));
		try {
			invest.confirm(new HashMap(), "F9,2010-01-04,1");
			fail("stored a value of an unknown combination");
		} catch (BusinessException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("不是本集团组合的净值"));
		}
	}

	@Test
	public void intervalCopiedToAnotherBusinessType() {
		IntervalBO intervals = new IntervalBO();
		IntervalVO vo = new IntervalVO();
		vo.setPk_org(new OrgRefVO(group));
		vo.setPk_businesstype(db.get(BusinesstypeRefVO.class, "Person"));
		vo.setInterval_tradeset(new ArraySet());
		Interval_tradeVO t = new Interval_tradeVO();
		t.setPk_interval(vo);
		// One monthly trade period covering days 1 to 10.
		t.setTrade_period(Trade_period.MONTH.getShort());
		t.setPeriod_start(Integer.valueOf(1));
		t.setPeriod_end(Integer.valueOf(10));
		vo.getInterval_tradeset().add(t);
		intervals.save(vo);
		// Once an interval is saved for Person, isBusiness gives false for it, while PersonOut,
		// which has none yet, gives true.
		assertFalse(intervals.isBusiness("Person"));
		assertTrue(intervals.isBusiness("PersonOut"));
		// After copying, PersonOut also has an interval, and its trade row keeps period_end 10.
		intervals.copy(vo, db.get(BusinesstypeRefVO.class, "PersonOut"));
		assertFalse(intervals.isBusiness("PersonOut"));
		List copied = db.find("from Interval_tradeVO t where t.pk_interval.pk_businesstype.id = ? and t.pk_interval.pk_org.pk = ?",
				new Object[] { "PersonOut", group });
		assertEquals(Integer.valueOf(10), ((Interval_tradeVO) copied.get(0)).getPeriod_end());
	}
}
