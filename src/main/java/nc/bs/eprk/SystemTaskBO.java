package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.util.SessionContext;
import gbu.vo.eprk.WorkdayVO;
import gbu.vo.eprk.enumtype.Invest_status;
import gbu.vo.eprk.enumtype.Workday_status;
import gbu.vo.foundation.BusinessException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import nc.bs.sm.DbbakupBO;
import nc.itf.eprk.SystemTask;
import nc.vo.eprk.System_statusVO;
import nc.vo.eprk.Workday_setVO;
import nc.vo.eprk.enumtype.System_task_status;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

/**
 * 日终: moves the system work day (table eprk_workday, mirrored in the servlet-context attribute
 * "workday" that getWorkday() reads) through the day-end steps 0..8. Each run of a work day has
 * one eprk_system_status row per step (NORMAL, START, SUCCESS, FAIL); execDayendTask runs one step
 * in its own transaction and records its outcome apart from it, so a failed step can be run again.
 * The next work day is the next calendar day marked a work day in eprk_workday_set, or, without a
 * row there, the next Monday to Friday.
 */
public class SystemTaskBO extends BaseBusinessBO implements SystemTask {

	private static final Log _logger = LogFactory.getLog(SystemTaskBO.class);

	/** Step descriptions by task code (dayend00 .. dayend08). */
	static final String[] TASKS = { "日终数据初始化", "日期合法性检查", "日终业务处理", "日终前数据备份", "日终处理",
			"批量入账", "日终后数据备份", "切换工作日", "日切结束处理、开门" };

	public WorkdayVO query() {
		List l = getHibernateTemplate().find("from WorkdayVO vo order by vo.workday desc");
		WorkdayVO vo;
		if (l.isEmpty()) {
			vo = new WorkdayVO();
			vo.setWorkday(getWorkday());
			vo.setWorkday_status(Workday_status.WORKDAY.getShort());
			vo.setInvest_status(Invest_status.NOINVEST.getShort());
			vo.setPk_org(getClientENV() == null ? null : getClientENV().getCurOrg());
			getHibernateTemplate().save(vo);
		} else {
			vo = (WorkdayVO) l.get(0);
		}
		SessionContext.getSessionContext().getServletContext().setAttribute("workday", vo.getWorkday());
		return vo;
	}

	/** dayend00: opens the run of the current work day with every step unprocessed. */
	public WorkdayVO dayendstart() {
		WorkdayVO vo = query();
		if (getRunningTask() >= 0) {
			throw new BusinessException("日终任务正在运行，不能重新开始！");
		}
		getJdbcTemplate().update("delete from eprk_system_status where work_day = ?", new Object[] { vo.getWorkday() });
		String pk_org = vo.getPk_org() == null ? null : vo.getPk_org().getPk();
		for (int i = 0; i < TASKS.length; i++) {
			System_statusVO s = new System_statusVO();
			s.setWork_day(vo.getWorkday());
			s.setSystem_task(Short.valueOf((short) i));
			s.setSystem_task_desc(TASKS[i]);
			s.setSystem_task_status((i == 0 ? System_task_status.SUCCESS : System_task_status.NORMAL).getShort());
			s.setPk_org(pk_org);
			getHibernateTemplate().save(s);
		}
		return vo;
	}

	public boolean execDayendTask(final int task_code) {
		if (task_code < 0 || task_code > getMaxSystemTaskID()) {
			throw new BusinessException("日终任务号" + task_code + "不存在！");
		}
		if (task_code == 0) {
			dayendstart();
			return true;
		}
		final String workday = query().getWorkday();
		if (getStatusVO(workday, task_code) == null) {
			throw new BusinessException("日终任务尚未初始化，请先执行日终数据初始化！");
		}
		int start = getStartTaskID();
		if (task_code > start) {
			throw new BusinessException("请先完成日终任务：" + TASKS[start]);
		}
		if (task_code == 7 && task_code < start) {
			throw new BusinessException("日终任务已完成：" + TASKS[task_code]);
		}
		setStatus(workday, task_code, System_task_status.START);
		try {
			independenceTrasaction(new TransactionCallback() {
				public Object doInTransaction(TransactionStatus status) {
					runTask(task_code);
					return null;
				}
			});
		} catch (RuntimeException e) {
			_logger.error("日终任务失败：" + TASKS[task_code], e);
			setStatus(workday, task_code, System_task_status.FAIL);
			return false;
		}
		setStatus(workday, task_code, System_task_status.SUCCESS);
		if (task_code == 7) { // the work day moved: the other steps of this run are filed under the new day
			getHibernateTemplate().clear(); // the work day this session loaded is the old one
			String next = query().getWorkday();
			getJdbcTemplate().update("update eprk_system_status set work_day = ? where work_day = ?", new Object[] { next, workday });
		}
		return true;
	}

	private void runTask(int task_code) {
		switch (task_code) {
		case 1: datecheck(); break;
		case 2: dayenddeal(); break;
		case 3: startbakup(); break;
		case 4: dayend(); break;
		case 5: batchdeal(); break;
		case 6: endbakup(); break;
		case 7: changeworkday(); break;
		case 8: dayendfinish(); break;
		default: throw new BusinessException("日终任务号" + task_code + "不存在！");
		}
	}

	public System_statusVO getSystemStatusVOByID(int task_id) {
		return getStatusVO(query().getWorkday(), task_id);
	}

	/** dayend01: the work day is a real date and not later than the server date. */
	public WorkdayVO datecheck() {
		WorkdayVO vo = query();
		Calendar day = parse(vo.getWorkday());
		if (vo.getWorkday().compareTo(getDate()) > 0) {
			throw new BusinessException("工作日" + vo.getWorkday() + "晚于系统日期" + getDate() + "，不能日终！");
		}
		if (day == null) {
			throw new BusinessException("工作日" + vo.getWorkday() + "不是合法日期！");
		}
		return setInvest(vo, Invest_status.DATE_CHECK);
	}

	/** 批量入账: only with no client task waiting or running. */
	public WorkdayVO batchdeal() {
		WorkdayVO vo = query();
		if (getJdbcTemplate().queryForInt("select count(*) from eprk_client_task where status = 0 or status = 1") > 0) {
			throw new BusinessException("有后台任务正在运行，不能日终！");
		}
		return setInvest(vo, Invest_status.BATCHDEAL);
	}

	/** dayend02: notices of the day are brought up to date (expired ones closed). */
	public WorkdayVO dayenddeal() {
		WorkdayVO vo = query();
		new NoticeTaskBO().reflush(vo.getWorkday());
		return setInvest(vo, Invest_status.BATCHPROCESS);
	}

	/** dayend03 */
	public WorkdayVO startbakup() {
		WorkdayVO vo = query();
		bakup("dayend_start_" + vo.getWorkday());
		return setInvest(vo, Invest_status.START_BAKUP);
	}

	/** dayend08: business opens again on the new work day. */
	public WorkdayVO dayendfinish() {
		WorkdayVO vo = query();
		vo.setWorkday_status(Workday_status.WORKDAY.getShort());
		vo.setInvest_status(Invest_status.NOINVEST.getShort());
		getHibernateTemplate().update(vo);
		return vo;
	}

	/** Writes the outcome of every step of the run into the log and marks the report made. */
	public WorkdayVO makereport() {
		WorkdayVO vo = query();
		List l = getSystemStatusVO(null);
		StringBuffer report = new StringBuffer("日终任务报告 " + vo.getWorkday());
		for (int i = 0; i < l.size(); i++) {
			System_statusVO s = (System_statusVO) l.get(i);
			report.append("\n").append(s.getSystem_task()).append(' ').append(s.getSystem_task_desc()).append(": ")
					.append(statusName(s.getSystem_task_status()));
		}
		_logger.info(report);
		return setInvest(vo, Invest_status.MAKEREPORT);
	}

	/** dayend07: the work day moves to the next work day. */
	public WorkdayVO changeworkday() {
		WorkdayVO vo = query();
		String next = findNextWorkDay();
		vo.setWorkday(next);
		vo.setWorkday_status(Workday_status.NOTWORK.getShort());
		vo.setInvest_status(Invest_status.CHANGEWORKDAY.getShort());
		getHibernateTemplate().update(vo);
		SessionContext.getSessionContext().getServletContext().setAttribute("workday", next);
		SessionContext.getSessionContext().getServletContext().setAttribute("workday_status", "");
		return vo;
	}

	/** dayend06 */
	public WorkdayVO endbakup() {
		WorkdayVO vo = query();
		bakup("dayend_end_" + vo.getWorkday());
		return setInvest(vo, Invest_status.END_BAKUP);
	}

	/** dayend04: the day is closed and its report made. */
	public WorkdayVO dayend() {
		makereport();
		return setInvest(query(), Invest_status.DAYEND);
	}

	public String findNextWorkDay() {
		String workday = query().getWorkday();
		Calendar day = parse(workday);
		if (day == null) {
			throw new BusinessException("工作日" + workday + "不是合法日期！");
		}
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		for (int i = 0; i < 366; i++) {
			day.add(Calendar.DAY_OF_MONTH, 1);
			String d = f.format(day.getTime());
			List set = getHibernateTemplate().find("from Workday_setVO vo where vo.workday = ?", d);
			if (!set.isEmpty()) {
				if (Workday_status.ISWORK.getShort().equals(((Workday_setVO) set.get(0)).getDay_status())) {
					return d;
				}
			} else if (day.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && day.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
				return d;
			}
		}
		throw new BusinessException("一年内没有设置工作日！");
	}

	/** Runs the steps after the start one by one and stops at the first failing one. */
	public List batchprocess() {
		for (int i = getStartTaskID(); i <= getMaxSystemTaskID(); i++) {
			if (!execDayendTask(i)) {
				break;
			}
		}
		return getSystemStatusVO(null);
	}

	/** Opens the run and executes its steps; returns the code of the last step reached. */
	public int runDayEndTasks() {
		dayendstart();
		batchprocess();
		return getStartTaskID() > getMaxSystemTaskID() ? getMaxSystemTaskID() : getStartTaskID();
	}

	/** Steps of the current run with the given status (all with null), in task order. */
	public List getSystemStatusVO(System_task_status status) {
		String workday = query().getWorkday();
		if (status == null) {
			return getHibernateTemplate().find("from System_statusVO vo where vo.work_day = ? order by vo.system_task", workday);
		}
		return getHibernateTemplate().find(
				"from System_statusVO vo where vo.work_day = ? and vo.system_task_status = ? order by vo.system_task",
				new Object[] { workday, status.getShort() });
	}

	/** Code of the step now running, -1 when none. */
	public int getRunningTask() {
		List l = getSystemStatusVO(System_task_status.START);
		return l.isEmpty() ? -1 : ((System_statusVO) l.get(0)).getSystem_task().intValue();
	}

	/** First step of the run not yet done (max + 1 when all are done, 0 with no run). */
	public int getStartTaskID() {
		List l = getSystemStatusVO(null);
		if (l.isEmpty()) {
			return 0;
		}
		for (int i = 0; i < l.size(); i++) {
			System_statusVO s = (System_statusVO) l.get(i);
			if (!System_task_status.SUCCESS.getShort().equals(s.getSystem_task_status())) {
				return s.getSystem_task().intValue();
			}
		}
		return getMaxSystemTaskID() + 1;
	}

	public int getMaxSystemTaskID() {
		return TASKS.length - 1;
	}

	private System_statusVO getStatusVO(String workday, int task) {
		List l = getHibernateTemplate().find("from System_statusVO vo where vo.work_day = ? and vo.system_task = ?",
				new Object[] { workday, Short.valueOf((short) task) });
		return l.isEmpty() ? null : (System_statusVO) l.get(0);
	}

	/** Written apart from the step's own transaction, so a failure is kept. */
	private void setStatus(final String workday, final int task, final System_task_status status) {
		independenceTrasaction(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus s) {
				getJdbcTemplate().update(
						"update eprk_system_status set system_task_status = ?, ts = ? where work_day = ? and system_task = ?",
						new Object[] { status.getShort(), getTs(), workday, Short.valueOf((short) task) });
				return null;
			}
		});
	}

	private WorkdayVO setInvest(WorkdayVO vo, Invest_status status) {
		vo.setInvest_status(status.getShort());
		getHibernateTemplate().update(vo);
		return vo;
	}

	/** Whether the day end exports the database before and after (Spring property, default on). */
	private boolean bakup = true;

	public void setBakup(boolean bakup) {
		this.bakup = bakup;
	}

	/** Database export through DbbakupBO when dbbakup.properties configures it. */
	private void bakup(String fileName) {
		if (!bakup || getClass().getResource("/dbbakup.properties") == null) {
			_logger.warn("dbbakup.properties 未配置，跳过日终备份 " + fileName);
			return;
		}
		new DbbakupBO().bakup(fileName);
	}

	private static Calendar parse(String day) {
		if (day == null || !day.matches("\\d{4}-\\d{2}-\\d{2}")) {
			return null;
		}
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		f.setLenient(false);
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(f.parse(day));
			return c;
		} catch (ParseException e) {
			return null;
		}
	}

	private static String statusName(Short s) {
		System_task_status[] all = { System_task_status.NORMAL, System_task_status.START, System_task_status.SUCCESS,
				System_task_status.FAIL };
		for (int i = 0; i < all.length; i++) {
			if (all[i].getShort().equals(s)) {
				return all[i].getLabel();
			}
		}
		return String.valueOf(s);
	}
}
