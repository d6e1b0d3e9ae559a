package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import nc.vo.eprk.NoticeVO;
import nc.vo.eprk.Notice_designation_validVO;
import nc.vo.eprk.Notice_intervalVO;
import nc.vo.eprk.enumtype.Trade_period;
import nc.vo.eprk.enumtype.Validstatus;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

/**
 * Background notice task, started by Start_taskBO on its own threads (session context and
 * data source "design" set by the caller). reflush() brings the notices up to the current
 * workday once: released notices whose invalid date has passed become expired (DISVALID); a
 * released notice is published again (effect_date = workday, so it shows first) on each of its
 * designated dates and, inside an interval's start/end window, on the interval's day of the
 * month, quarter, half year or year (validDate); interval and designated-date rows record
 * whether they are pending (INVALID), done/running (VALID) or over (DISVALID).
 * run() repeats reflush() every hour for the life of the server.
 */
public class NoticeTaskBO extends BaseBusinessBO {

	private static final Log _logger = LogFactory.getLog(NoticeTaskBO.class);

	/** Pause between two passes of run(). */
	public static final long PERIOD = 60L * 60L * 1000L;

	public void run() {
		while (true) {
			try {
				Thread.sleep(PERIOD);
			} catch (InterruptedException e) {
				return;
			}
			try {
				reflush();
			} catch (RuntimeException e) {
				_logger.error("公告任务执行失败", e);
			}
		}
	}

	public void reflush() {
		setWorkday();
		final String workday = getWorkday();
		independenceTrasaction(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				reflush(workday);
				return null;
			}
		});
	}

	/** One pass for the given workday (yyyy-MM-dd). */
	public void reflush(String workday) {
		Short valid = Validstatus.VALID.getShort();
		Short pending = Validstatus.INVALID.getShort();
		Short over = Validstatus.DISVALID.getShort();

		// 已发布公告过了失效日期 -> 已失效
		int expired = getHibernateTemplate().bulkUpdate(
				"update NoticeVO set validstatus = ? where validstatus = ? and invalid_date is not null and invalid_date < ?",
				new Object[] { over, valid, workday });

		// 指定日期发布
		List designations = getHibernateTemplate().find(
				"from Notice_designation_validVO d where d.validstatus = ? and d.designation_data <= ?",
				new Object[] { pending, workday });
		for (int i = 0; i < designations.size(); i++) {
			Notice_designation_validVO d = (Notice_designation_validVO) designations.get(i);
			if (workday.equals(d.getDesignation_data())) {
				publish(d.getPk_notice(), workday);
			}
			d.setValidstatus(valid);
			getHibernateTemplate().update(d);
		}

		// 区间发布
		List intervals = getHibernateTemplate().find(
				"from Notice_intervalVO i where i.validstatus is null or i.validstatus <> ?", over);
		for (int i = 0; i < intervals.size(); i++) {
			Notice_intervalVO interval = (Notice_intervalVO) intervals.get(i);
			Short state;
			if (interval.getEnd_data() != null && interval.getEnd_data().compareTo(workday) < 0) {
				state = over;
			} else if (interval.getStart_data() != null && interval.getStart_data().compareTo(workday) > 0) {
				state = pending;
			} else {
				state = valid;
				if (interval.getValidDate() != null && interval.getTrade_period() != null
						&& dayOfPeriod(workday, interval.getTrade_period()) == interval.getValidDate().intValue()) {
					publish(interval.getPk_notice(), workday);
				}
			}
			if (!state.equals(interval.getValidstatus())) {
				interval.setValidstatus(state);
				getHibernateTemplate().update(interval);
			}
		}
		_logger.debug("notices reflushed for " + workday + ", expired: " + expired);
	}

	/** Publishes a released, not yet expired notice again as of the workday. */
	private void publish(NoticeVO notice, String workday) {
		if (notice == null || !Validstatus.VALID.getShort().equals(notice.getValidstatus())) {
			return;
		}
		if (notice.getInvalid_date() != null && notice.getInvalid_date().length() > 0
				&& notice.getInvalid_date().compareTo(workday) < 0) {
			return;
		}
		notice.setEffect_date(workday);
		getHibernateTemplate().update(notice);
	}

	/**
	 * 1-based day of the workday within its month, quarter, half year or year
	 * (Trade_period), e.g. 2008-05-03 is day 33 of its quarter.
	 */
	public static int dayOfPeriod(String workday, Short trade_period) {
		Calendar day = Calendar.getInstance();
		try {
			day.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(workday));
		} catch (ParseException e) {
			throw new IllegalArgumentException("workday " + workday);
		}
		int months;
		short p = trade_period.shortValue();
		if (p == Trade_period.MONTH.getShort().shortValue()) {
			months = 1;
		} else if (p == Trade_period.QUARTER.getShort().shortValue()) {
			months = 3;
		} else if (p == Trade_period.HALF_YEAR.getShort().shortValue()) {
			months = 6;
		} else {
			months = 12;
		}
		Calendar start = (Calendar) day.clone();
		start.set(Calendar.MONTH, day.get(Calendar.MONTH) / months * months);
		start.set(Calendar.DAY_OF_MONTH, 1);
		return day.get(Calendar.DAY_OF_YEAR) - start.get(Calendar.DAY_OF_YEAR) + 1;
	}
}
