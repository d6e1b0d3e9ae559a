/*
 * Tests client background tasks, day-end processing, notices, interval checks on the call board
 * screen, reminders and memo lists through their business objects. start brings up the mapped
 * database, saves one org and logs in as it. login builds a ClientENV for an org and puts it into
 * the session, where later tests reuse or reset it. runAsTask wraps a Callable in a proxy carrying
 * RunBackGroundInterceptor, so the call is recorded as a client task that task then fetches by
 * name. The two day-end tests share the workday row; the second one restores it in finally.
 */
package nc.bs.eprk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gbu.bs.foundation.SimpleBusinessBO;
import gbu.bs.foundation.remind.SimpleRemindCreator;
import gbu.bs.foundation.util.DatabaseMappingTest;
import gbu.bs.foundation.util.SessionContext;
import gbu.bs.sm.LoginBO;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.eprk.refvo.UserRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.NoticeType;
import gbu.vo.foundation.asyn.ClientTaskInfo;
import gbu.vo.sm.OrgVO;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import nc.bs.eprk.asyn.BackGroupTaskExecutor;
import nc.bs.eprk.asyn.RunBackGroundInterceptor;
import nc.vo.eprk.Client_taskVO;
import nc.vo.eprk.NoticeVO;
import nc.vo.eprk.Notice_bVO;
import nc.vo.eprk.Notice_intervalVO;
import nc.vo.eprk.enumtype.Checktype;
import nc.vo.eprk.enumtype.System_task_status;
import nc.vo.eprk.enumtype.Trade_period;
import nc.vo.eprk.enumtype.Validstatus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;

/** Client tasks, day end, notices and reminders through their business objects on the stand-in DB. */
public class PlatformTaskTest {

	/**
	 * Pk of the org saved in start, used by login and the notice and reminder tests.
	 */
	static String orgPk;
	static final Db db = new Db();

	/**
	 * Exposes the inherited Hibernate and JDBC templates publicly, so tests can save objects and
	 * run raw SQL.
	 */
	static class Db extends SimpleBusinessBO {
		public org.springframework.orm.hibernate3.HibernateTemplate getHibernateTemplate() {
			return super.getHibernateTemplate();
		}

		public org.springframework.jdbc.core.JdbcTemplate getJdbcTemplate() {
			return super.getJdbcTemplate();
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		DatabaseMappingTest.start();
		OrgVO org = new OrgVO();
		org.setOrg_code("NT1");
		// The parent pk is org 0001, the same org the published notice comes from.
		org.setParent_pk(new OrgRefVO("0001"));
		orgPk = (String) db.getHibernateTemplate().save(org);
		login(orgPk, "NT1");
	}

	/**
	 * Builds a fresh environment with the given org, a fixed user and the current work day. It
	 * stores the environment both as the session's client env and under the clientenv key.
	 */
	static void login(String pk_org, String code) {
		ClientENV env = ClientENV.newInstance();
		OrgRefVO org = new OrgRefVO(pk_org);
		org.setCode(code);
		env.setCurOrg(org);
		UserRefVO user = new UserRefVO();
		user.setPk("0001AA00000000000001");
		env.setCurUser(user);
		env.setWorkDate(new NoticeBO().getWorkday());
		env.setValue("group_org", pk_org);
		SessionContext.getSessionContext().setClientenv(env);
		SessionContext.getSessionContext().put("clientenv", env);
	}

	/** Runs call as a client task (ClientTaskInfo in the call), as BaseBillUI.processLong does. */
	static Object runAsTask(String name, Callable call) throws Exception {
		RunBackGroundInterceptor interceptor = new RunBackGroundInterceptor();
		interceptor.setBackGroupTaskExecutor(new BackGroupTaskExecutor());
		ProxyFactory pf = new ProxyFactory(call);
		pf.addAdvice(interceptor);
		// The task info must be in the session before the proxied call runs, so the interceptor
		// can find it under CLIENT_TASK_INFO.
		SessionContext.getSessionContext().put(ClientTaskInfo.CLIENT_TASK_INFO, new ClientTaskInfo(name));
		return ((Callable) pf.getProxy()).call();
	}

	/**
	 * Expects exactly one task row per name, so each name may be used by only one run.
	 */
	static Client_taskVO task(ClientTaskBO bo, String name) {
		List l = bo.queryWithParams("from Client_taskVO vo where vo.task_name = ?", new Object[] { name });
		assertEquals(1, l.size());
		return (Client_taskVO) l.get(0);
	}

	@Test
	public void backgroundTaskListedFinishedOrFailed() throws Exception {
		ClientTaskBO bo = new ClientTaskBO();
		assertEquals("done", runAsTask("task-ok", () -> "done"));
		try {
			runAsTask("task-bad", () -> { throw new BusinessException("boom"); });
			fail();
		} catch (BusinessException expected) {
		}
		Client_taskVO ok = task(bo, "task-ok"), bad = task(bo, "task-bad");
		// The task that returned is stored with status 2; the one that threw is stored with status
		// 3.
		assertEquals(Short.valueOf((short) 2), ok.getStatus());
		assertEquals(Short.valueOf((short) 3), bad.getStatus());
		// lookException returns the stored failure with its original message; for a finished task
		// it throws instead.
		assertEquals("boom", bo.lookException(bad).getMessage());
		try {
			bo.cancel(ok); // finished tasks cannot be cancelled
			fail();
		} catch (BusinessException expected) {
		}
		try {
			bo.lookException(ok);
			fail();
		} catch (BusinessException expected) {
		}
		bo.delete(ok);
		assertTrue(bo.queryWithParams("from Client_taskVO vo where vo.task_name = ?", new Object[] { "task-ok" }).isEmpty());
	}

	@Test
	public void dayEndMovesTheWorkday() {
		SystemTaskBO bo = new SystemTaskBO();
		bo.setBakup(false); // the export scripts run only in the server's folder
		String before = bo.query().getWorkday();
		// The next work day is taken before the run, so it can be compared with the result
		// afterwards.
		String next = bo.findNextWorkDay();
		try {
			bo.execDayendTask(7); // not opened yet
			fail();
		} catch (BusinessException expected) {
		}
		// runDayEndTasks returns the highest system task id.
		assertEquals(bo.getMaxSystemTaskID(), bo.runDayEndTasks());
		assertTrue(next.compareTo(before) > 0);
		assertEquals(next, bo.query().getWorkday());
		assertEquals(next, bo.getWorkday());
		// After the run, the success list holds one entry more than the highest task id.
		assertEquals(bo.getMaxSystemTaskID() + 1, bo.getSystemStatusVO(System_task_status.SUCCESS).size());
		bo.dayendstart();
		assertFalse(bo.execDayendTask(1)); // the new work day lies after the server date
		// The failed attempt is recorded as FAIL on task 1.
		assertEquals(System_task_status.FAIL.getShort(), bo.getSystemStatusVOByID(1).getSystem_task_status());
	}

	/** 切换工作日 run a second time in the same day end is refused: the work day moves once. */
	@Test
	public void workdaySwitchesOncePerDayEnd() {
		SystemTaskBO bo = new SystemTaskBO();
		gbu.vo.eprk.WorkdayVO day = bo.query();
		try {
			bo.dayendstart();
			// Marks every task below 7 as successful for the current work day, so task 7, the
			// workday switch, may run.
			db.getJdbcTemplate().update("update eprk_system_status set system_task_status = ? where work_day = ? and system_task < 7",
					new Object[] { System_task_status.SUCCESS.getShort(), day.getWorkday() });
			assertTrue(bo.execDayendTask(7));
			String next = bo.query().getWorkday();
			try {
				// A second switch in the same day end throws, and the work day stays where the
				// first switch put it.
				bo.execDayendTask(7);
				fail();
			} catch (BusinessException expected) {
			}
			assertEquals(next, bo.query().getWorkday());
		} finally { // the other day-end test starts from the work day as it was
			db.getJdbcTemplate().update("delete from eprk_system_status");
			db.getJdbcTemplate().update("update eprk_workday set workday = ?, workday_status = ?, invest_status = ? where pk_workday = ?",
					new Object[] { day.getWorkday(), day.getWorkday_status(), day.getInvest_status(), day.getPk_workday() });
			// Reads the restored row back through the business object.
			bo.query();
		}
	}

	@Test
	public void noticePublishedToAnOrgThenRevoked() {
		login(orgPk, "NT1"); // desk of the org on the current work day
		NoticeBO bo = new NoticeBO();
		NoticeVO vo = new NoticeVO();
		vo.setTitle("停机公告");
		// The notice comes from org 0001 and is addressed to the test org through one unchecked
		// receiver row.
		vo.setNotice_type(NoticeType.ALL.getShort());
		vo.setPk_org(new OrgRefVO("0001"));
		vo.setNotice_bset(new HashSet());
		Notice_bVO b = new Notice_bVO();
		b.setPk_org(new OrgRefVO(orgPk));
		b.setCheck_type(Checktype.NOCHECKED.getShort());
		vo.getNotice_bset().add(b);
		// release acts on the saved notice and returns it as VALID.
		vo = bo.release(bo.save(vo));
		assertEquals(Validstatus.VALID.getShort(), vo.getValidstatus());

		LoginBO login = new LoginBO();
		List desk = login.getNotieces(NoticeType.ALL.getShort(), 6);
		// The test org's desk shows exactly this notice.
		assertEquals(1, desk.size());
		assertEquals("停机公告", ((NoticeVO) desk.get(0)).getTitle());

		// Revoking takes the notice off the desk; a second revoke is refused, and one history row
		// remains.
		bo.revocation(vo);
		assertTrue(login.getNotieces(NoticeType.ALL.getShort(), 6).isEmpty());
		try {
			bo.revocation(vo);
			fail();
		} catch (BusinessException expected) {
		}
		assertEquals(1, bo.query("from Notice_historyVO").size());
	}

	/** 公告发布 (CallBoardUI.validate): a half-year interval's publish day above 182, a yearly one's above 366, is refused. */
	@Test
	public void noticeIntervalPublishDayWithinItsPeriod() throws Exception {
		login(orgPk, "NT1");
		new gbu.bs.foundation.ConfigLoaderBO(); // the bill definitions, as the server serves them
		ClientENV.getInstance().setUrl(new java.net.URL("http://127.0.0.1:1/")); // the screen's services are not called here
		nc.ui.eprk.CallBoardUI[] ui = new nc.ui.eprk.CallBoardUI[1];
		// The screen is built on the Swing event thread, and the array carries it out of the
		// lambda. getDateTime is overridden to fix the server clock.
		javax.swing.SwingUtilities.invokeAndWait(() -> ui[0] = new nc.ui.eprk.CallBoardUI() {
			public String getDateTime() { // the server's clock
				return "2024-01-02 09:00:00";
			}
		});
		short[] periods = { Trade_period.HALF_YEAR.getShort().shortValue(), Trade_period.YEAR.getShort().shortValue() };
		String[] refused = { "当区间频率为:半年,发布日期 不能大于182!", "当区间频率为:年,发布日期 不能大于366!" };
		for (int i = 0; i < periods.length; i++) {
			NoticeVO vo = (NoticeVO) ui[0].newFormObject();
			Notice_intervalVO interval = new Notice_intervalVO();
			interval.setTrade_period(Short.valueOf(periods[i]));
			// A publish day of 400 is above both the half-year and the yearly limit.
			interval.setValidDate(Integer.valueOf(400));
			// Start and end both take the new form's effect date.
			interval.setStart_data(vo.getEffect_date());
			interval.setEnd_data(vo.getEffect_date());
			vo.getNotice_intervalset().add(interval);
			ui[0].getBillForm().setFormObject(vo);
			try {
				ui[0].validate();
				fail("publish day 400 accepted");
			} catch (BusinessException e) {
				assertEquals(refused[i], e.getMessage());
			}
		}
	}

	@Test
	public void reminderCount() throws Exception {
		// Inserts one client task with status 0 for the test org; it is deleted in finally.
		db.getJdbcTemplate().update(
				"insert into eprk_client_task(task_id, pk_org, task_name, status) values ('rem-1', ?, 'waiting', 0)",
				new Object[] { orgPk });
		new gbu.bs.foundation.ConfigLoaderBO(); // the server's config loader
		try {
			// The "other" reminder creator returns one row whose COUNT is 1.
			List l = SimpleRemindCreator.getInstance("other").createRemindList();
			assertEquals(1, l.size());
			assertEquals(1, ((Number) ((Map) l.get(0)).get("COUNT")).intValue());
		} finally {
			db.getJdbcTemplate().update("delete from eprk_client_task where task_id = 'rem-1'");
		}
	}

	@Test
	public void memoListHoldsOnlyOwnMemos() {
		login(orgPk, "NT1");
		NoticeVO vo = new NoticeVO();
		vo.setTitle("公告未到期");
		vo.setNotice_type(NoticeType.ALL.getShort());
		// An org-wide notice with a far invalid date is saved directly, yet the SELF list must
		// hold only SELF notices.
		vo.setInvalid_date("9999-12-31");
		db.getHibernateTemplate().save(vo);
		List memos = new LoginBO().getNotieces(NoticeType.SELF.getShort(), 6);
		for (int i = 0; i < memos.size(); i++)
			assertEquals(NoticeType.SELF.getShort(), ((NoticeVO) memos.get(i)).getNotice_type());
	}
}
