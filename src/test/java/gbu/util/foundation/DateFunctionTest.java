package gbu.util.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gbu.vo.foundation.lang.UFDate;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * Day arithmetic behind the interval formulas and the month-end check of the contribution job
 * (AutoGenContrDetailBO: the day after the work day falls in the next month).
 */
public class DateFunctionTest {

	@Test
	public void daysAndMonthsBetweenDates() {
		assertEquals(2, DateFunction.dayMinus("2008-03-01", "2008-02-28"));
		assertEquals(-1, DateFunction.dayMinus("2007-02-28", "2007-03-01"));
		// 1 year 2 months later, 15 days earlier = 13.5 months: cut 13, rounded 14
		assertEquals(new BigDecimal(13), DateFunction.interval("2009-03-01", "2008-01-16", 1));
		assertEquals(new BigDecimal(14), DateFunction.interval("2009-03-01", "2008-01-16", 11));
	}

	@Test
	public void monthEndIsDetectedByTheNextDay() {
		UFDate leapEnd = new UFDate("2008-02-29");
		assertTrue(leapEnd.getDateAfter(1).getMonth() > leapEnd.getMonth());
		UFDate notEnd = new UFDate("2008-02-28");
		assertEquals(2, notEnd.getDateAfter(1).getMonth());
		assertEquals("1900-03-01", new UFDate("1900-01-01").getDateAfter(59).toString());
	}
}
