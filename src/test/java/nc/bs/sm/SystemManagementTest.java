/*
 * Exercises the system-management business objects end to end against the database that
 * DatabaseMappingTest starts: orgs, groups, users, function powers, power templates, logins,
 * online users, grants and bank orgs. Most tests share one org, one group and one user made in
 * @BeforeClass. Tests that switch the session identity through as() switch back to the admin
 * identity before they finish, so the next test does not inherit it. Most business-object writes
 * run through tx, so each one commits or rolls back as a unit. Screen tests build the real Swing
 * screens on the event thread and swap their remote services for local business objects. Where a
 * dialog opens, a helper thread answers it.
 */
package nc.bs.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gbu.bs.foundation.ConfigLoaderBO;
import gbu.bs.foundation.util.DataSourceUtils;
import gbu.util.foundation.config.ConstantUtil;
import gbu.bs.foundation.util.DatabaseMappingTest;
import gbu.bs.foundation.util.SessionContext;
import gbu.bs.sm.LoginBO;
import gbu.bs.sm.UserCache;
import gbu.ui.foundation.util.ClientENV;
import gbu.util.foundation.encode.Encode;
import gbu.vo.eprk.refvo.BankOrgRefVO;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.eprk.enumtype.Datastatus;
import gbu.vo.sm.BankOrgVO;
import gbu.vo.sm.Founction_grant_groupVO;
import gbu.vo.sm.FuncRegisterVO;
import gbu.vo.sm.GroupVO;
import gbu.vo.sm.GrouppowerVO;
import gbu.vo.sm.OrgVO;
import gbu.vo.sm.OrgpowerVO;
import gbu.vo.sm.PowerTemplateBVO;
import gbu.vo.sm.PowerTemplateVO;
import gbu.vo.sm.SystemUserManagerVO;
import gbu.vo.sm.UserGroupRelaVO;
import gbu.vo.sm.UserOrgRelaVO;
import gbu.vo.sm.UserPowerVO;
import gbu.vo.sm.UserVO;
import java.util.Arrays;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import javax.servlet.http.HttpSession;
import javax.swing.SwingUtilities;
import java.util.List;
import java.util.function.Supplier;
import nc.bs.eprk.CorporationBO;
import nc.bs.eprk.PlanBO;
import nc.ui.eprk.GroupCodeSetUI;
import nc.vo.eprk.CorporationVO;
import nc.vo.eprk.PlanVO;
import nc.vo.eprk.enumtype.Org_level;
import nc.vo.eprk.enumtype.User_role;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.support.TransactionTemplate;

/** System management jobs through the business objects the sm screens call, on the stand-in DB. */
public class SystemManagementTest {

	/**
	 * Encoded once and used both as the stored password of every user made here and as the
	 * password passed at login. A login with a different encoded value, such as "wrong", is
	 * expected to fail.
	 */
	static final String PW = new Encode().encode("pw1");
	static OrgVO org;
	static GroupVO group;
	static UserVO user;
	/**
	 * Chosen in setup as the first operator menu function that has a non-null property other than
	 * 2 and a non-empty class name.
	 */
	static String func; // an operator menu function

	/**
	 * Runs the work inside a Spring TransactionTemplate on the application's transaction manager
	 * and returns its result. Supplier cannot throw checked exceptions, so every BusinessException
	 * caught around tx here is unchecked. Spring rolls the transaction back and rethrows such an
	 * exception unchanged.
	 */
	static <T> T tx(Supplier<T> work) {
		return new TransactionTemplate(DataSourceUtils.getTransactionManager()).execute(s -> work.get());
	}

	/**
	 * Replaces the thread's client environment with a new one. The session role is ADMIN when
	 * admin is true and OPERATOR otherwise, whatever role the user has in the database. Callers
	 * that need another role, as the bank test does, must set it afterwards.
	 */
	static void as(String pk_user, String pk_org, boolean admin) {
		ClientENV env = ClientENV.newInstance();
		gbu.vo.eprk.refvo.UserRefVO u = new gbu.vo.eprk.refvo.UserRefVO();
		u.setPk(pk_user);
		u.setUser_role(admin ? User_role.ADMIN.getShort() : User_role.OPERATOR.getShort());
		env.setCurUser(u);
		env.setCurOrg(new OrgRefVO(pk_org));
		env.setAdmin(admin);
		env.setWorkDate("2024-01-02");
		env.setIp("127.0.0.1");
		SessionContext.getSessionContext().setClientenv(env);
	}

	/** A fresh HTTP session on this thread, as each client request has one. */
	static void newSession() {
		// Raw map backing the session. The proxy handles only getAttribute, setAttribute and
		// removeAttribute; every other HttpSession method gets null back from the handler.
		Map attributes = new HashMap();
		SessionContext.getSessionContext().setHttpSession((HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(),
				new Class[] { HttpSession.class }, (p, m, a) -> m.getName().equals("getAttribute") ? attributes.get(a[0])
						: m.getName().equals("setAttribute") ? attributes.put(a[0], a[1])
						: m.getName().equals("removeAttribute") ? attributes.remove(a[0]) : null));
	}

	/**
	 * Always creates a first-level org under parent "0001" whose group code equals its org code.
	 * The corporation numbers are derived from the code: "SMG1" gets customer "CSMG1" and account
	 * "ASMG1", which the login test reads back.
	 */
	static OrgVO newGroupOrg(String code) {
		OrgVO vo = new OrgVO();
		vo.setOrg_code(code);
		vo.setOrg_name("org " + code);
		vo.setGroup_code(code);
		vo.setParent_pk(new OrgRefVO("0001"));
		vo.setOrg_level(Org_level.FIRST_LEVEL.getShort());
		vo.setCorp_customer_no("C" + code);
		vo.setAccount_corp_no("A" + code);
		return tx(() -> new OrgBO().save(vo));
	}

	/**
	 * Creates an operator with the shared encoded password. It does not link the user to any org
	 * relation; tests that need login or grants call updateUserOrgRela themselves.
	 */
	static UserVO newUser(String code, String pk_org) {
		UserVO u = new UserVO();
		u.setUser_code(code);
		u.setUser_name("user " + code);
		u.setPassword(PW);
		u.setUser_role(User_role.OPERATOR.getShort());
		u.setPk_org(pk_org);
		return tx(() -> new UserBO().inserUser(u));
	}

	@BeforeClass
	public static void orgGroupAndUser() throws Exception {
		// The database must be up before any business object or the config loader runs.
		DatabaseMappingTest.start();
		ConstantUtil.p.size(); // its own loader first; the server's ConfigLoaderBO replaces it, as at startup
		new ConfigLoaderBO();
		// Setup runs as an admin user on org "0001", which the org, group and user saves below
		// require.
		as("0001AA00000000000001", "0001", true);
		org = newGroupOrg("SMG1");
		GroupVO g = new GroupVO();
		g.setGroup_code("G1");
		g.setGroup_name("clerks");
		g.setPk_org(new OrgRefVO(org.getPk_org()));
		group = tx(() -> new UserBO().insertGroup(g));
		user = newUser("clerk1", org.getPk_org());
		// The user's org relation and group membership are written in one transaction, so a
		// failure leaves neither.
		tx(() -> {
			new UserBO().updateUserOrgRela(user, new Object[] { org });
			UserGroupRelaVO rela = new UserGroupRelaVO();
			rela.setPk_user(user.getPk_user());
			rela.setPk_group(group.getPk_group());
			rela.setPk_org(org.getPk_org());
			return new UserBO().inserUserRelas(new UserGroupRelaVO[] { rela });
		});
		// Setup fails at the assertion below if no operator function passes this filter, because
		// the power tests need a real function code.
		for (FuncRegisterVO f : new LoginBO().getXMLFunctionRegVOs(LoginBO.OPERATOR)) {
			if (f.getFunProperty() != null && f.getFunProperty().intValue() != 2 && f.getClassName() != null
					&& f.getClassName().length() > 0) {
				func = f.getFunCode();
				break;
			}
		}
		assertTrue(func != null);
	}

	@AfterClass
	public static void noSessionLeft() {
		// Clears the thread's context, so no client environment or session outlives this class.
		SessionContext.getSessionContext().setClientenv(null);
		SessionContext.getSessionContext().setHttpSession(null);
	}

	@Test
	public void orgUnderGroupAndUserInItsGroup() {
		// A first-level org is its own one-level org and its own group org.
		assertEquals(org.getPk_org(), org.getOne_level_org());
		assertEquals(org.getPk_org(), new OrgBO().getGroup_org(org.getPk_org()));
		// Assumes the user belongs to exactly one group here; only the first element is checked.
		assertEquals(group.getPk_group(), new UserBO().queryAllGroupsByUserPK(org.getPk_org(), user.getPk_user())[0].getPk_group());
		assertEquals("clerk1", new UserBO().queryAllUsersByOrgCode(org.getPk_org())[0].getUser_code());
	}

	@Test
	public void groupPowerChangesUsersFunctions() {
		OrgpowerVO op = new OrgpowerVO();
		op.setPk_org(org.getPk_org());
		op.setPk_founction(func);
		tx(() -> new PowerBO().saveSelOrgPower(org.getPk_org(), org.getPk_org(), new OrgpowerVO[] { op }, null));
		as(user.getPk_user(), org.getPk_org(), false);
		assertFalse(codes(new LoginBO().loadFuncRegisterVOs()).contains(func));
		GrouppowerVO gp = new GrouppowerVO();
		gp.setPk_group(group.getPk_group());
		gp.setPk_org(org.getPk_org());
		gp.setPk_founction(func);
		// The group power is saved as admin, and the menu is then read again as the operator to
		// show that the group grant alone makes the function visible.
		as("0001AA00000000000001", "0001", true);
		assertTrue(tx(() -> new PowerBO().saveSelGroupPower(org.getPk_org(), group.getPk_group(), new GrouppowerVO[] { gp }, null)));
		as(user.getPk_user(), org.getPk_org(), false);
		assertTrue(codes(new LoginBO().loadFuncRegisterVOs()).contains(func));
		as("0001AA00000000000001", "0001", true);
		// a user's own powers (功能权限分配 for a user); the change log reads the user's group powers too
		UserPowerVO up = new UserPowerVO();
		up.setPk_user(user.getPk_user());
		up.setPk_org(org.getPk_org());
		up.setPk_founction(func);
		assertTrue(tx(() -> new PowerBO().saveSelUserPower(org.getPk_org(), user.getPk_user(), new UserPowerVO[] { up }, null)));
	}

	/** 权限分配 leaves a 权限变更 log under the group, where the group's 变更日志 (PowerAlterUI) reads it. */
	@Test
	public void groupPowerChangeIsLoggedUnderTheGroup() {
		as("0001AA00000000000001", "0001", true);
		// Saving an empty power list still counts as a change. The query then looks for at least
		// one '权限变更' log row keyed by the group's pk.
		assertTrue(tx(() -> new PowerBO().saveSelGroupPower(org.getPk_org(), group.getPk_group(), new GrouppowerVO[0], null)));
		assertTrue(new JdbcTemplate(SessionContext.getSessionContext().getDataSource()).queryForInt(
				"select count(*) from eprk_alteratelog where source_bill = ? and file_type = '权限变更'", new Object[] { group.getPk_group() }) > 0);
	}

	/** The org's user logs in with its group code through the service calls LoginPanel.login makes. */
	@Test
	public void userOfNewOrgLogsInAndSeesGroupFunction() {
		PlanVO p = new PlanVO();
		p.setCode("P-" + org.getOrg_code());
		p.setName("plan");
		p.setPk_org(new OrgRefVO(org.getPk_org()));
		tx(() -> new PlanBO().save(p));
		OrgpowerVO op = new OrgpowerVO();
		op.setPk_org(org.getPk_org());
		op.setPk_founction(func);
		GrouppowerVO gp = new GrouppowerVO();
		gp.setPk_group(group.getPk_group());
		gp.setPk_org(org.getPk_org());
		gp.setPk_founction(func);
		// Org and group powers are saved again here, so this test does not depend on the order in
		// which the power tests run.
		tx(() -> new PowerBO().saveSelOrgPower(org.getPk_org(), org.getPk_org(), new OrgpowerVO[] { op }, null));
		tx(() -> new PowerBO().saveSelGroupPower(org.getPk_org(), group.getPk_group(), new GrouppowerVO[] { gp }, null));

		// The group code is resolved from the org code, as the login screen does before it checks
		// the user.
		String groupCode = new LoginBO().getGroup_code("SMG1");
		Object[] vos = tx(() -> new LoginBO().checkLoginUserByGroupCode("clerk1", PW, groupCode, null));
		// The login result holds the UserVO at index 0 and the OrgVO at index 1.
		OrgVO orgVo = (OrgVO) vos[1];
		assertEquals(user.getPk_user(), ((UserVO) vos[0]).getPk_user());
		assertEquals(org.getPk_org(), orgVo.getPk_org());
		// "ASMG1" is the account number that newGroupOrg derived from code "SMG1".
		assertEquals("ASMG1", new CorporationBO().queryCorpVO(orgVo.getPk_org()).getAccount_corp_no());
		assertEquals("P-SMG1", new PlanBO().queryPlanVO(orgVo.getOne_level_org()).getCode());
		assertFalse(new PowerBO().isAdmin(user.getPk_user()));
		as(user.getPk_user(), orgVo.getPk_org(), false);
		assertTrue(codes(new LoginBO().loadFuncRegisterVOs()).contains(func));
		as("0001AA00000000000001", "0001", true);
	}

	/** 0001's admin adds the group's master (role 1) and grants it 流程定义; operators are not offered it. */
	@Test
	public void groupMasterGrantedWorkflowDefinition() {
		// Not offered to operators; it first has to appear among the functions org "0001" can hand
		// out.
		String wf = "00010227";
		assertFalse(codes(new LoginBO().getXMLFunctionRegVOs(LoginBO.OPERATOR)).contains(wf));
		UserVO u = new UserVO();
		u.setUser_code("master1");
		u.setUser_name("master");
		u.setPassword(PW);
		u.setUser_role(User_role.MASTER.getShort());
		u.setPk_org(org.getPk_org());
		UserVO m = tx(() -> new UserBO().inserUser(u));
		assertTrue(codes(new LoginBO().loadOrgFuncRegisterVOsForOrgPowers("0001")).contains(wf));
		OrgpowerVO op = new OrgpowerVO();
		op.setPk_org(org.getPk_org());
		op.setPk_founction(wf);
		// The org power has to come first: the master's maximum function list, checked next, is
		// bounded by what the org holds.
		tx(() -> new PowerBO().saveSelOrgPower(org.getPk_org(), org.getPk_org(), new OrgpowerVO[] { op }, null));
		assertTrue(codes(new LoginBO().loadOrgMaxFuncRegisterVOs(m, org.getPk_org())).contains(wf));
		UserPowerVO up = new UserPowerVO();
		up.setPk_user(m.getPk_user());
		up.setPk_org(org.getPk_org());
		up.setPk_founction(wf);
		tx(() -> new PowerBO().saveSelUserPower(org.getPk_org(), m.getPk_user(), new UserPowerVO[] { up }, null));
		// as() gives the session role OPERATOR here, although the master was stored with role
		// MASTER.
		as(m.getPk_user(), org.getPk_org(), false);
		assertTrue(codes(new LoginBO().loadFuncRegisterVOs()).contains(wf));
		as("0001AA00000000000001", "0001", true);
	}

	/** 集团编码设置 (GroupCodeSetUI): the master of 0001, linked to two groups in 用户管理, lists their corporations and sets their codes; a used code is refused. */
	@Test
	public void masterOf0001SetsGroupCodes() throws Exception {
		UserVO m = newUser("gmaster", "0001");
		// Both orgs are created inside the same transaction that links them to the master, so the
		// screen's query sees exactly these two corporations.
		tx(() -> { new UserBO().updateUserOrgRela(m, new Object[] { newGroupOrg("SMG3"), newGroupOrg("SMG4") }); return null; });
		as(m.getPk_user(), "0001", false);
		ClientENV.getInstance().setUrl(new java.net.URL("http://127.0.0.1:1/")); // the screen's services are not called here
		GroupCodeSetUI[] ui = new GroupCodeSetUI[1];
		// The screen is built on the event thread; its SQL is then run directly through
		// CorporationBO instead of through the screen's services.
		SwingUtilities.invokeAndWait(() -> ui[0] = new GroupCodeSetUI());
		List corps = new CorporationBO().pageQuery(ui[0].getFinalSql(null), 0, 100);
		assertEquals(2, corps.size());
		CorporationVO c1 = (CorporationVO) corps.get(0), c2 = (CorporationVO) corps.get(1);
		c1.setCorp_no("GC1");
		tx(() -> new CorporationBO().groupCodeSetSave(c1));
		// Same code as c1, which is already saved, so the save must be refused with the
		// duplicate-code message.
		c2.setCorp_no("GC1");
		try {
			tx(() -> new CorporationBO().groupCodeSetSave(c2));
			fail("a used group code saved");
		} catch (BusinessException e) {
			assertEquals("单据中已经存在集团编码:GC1 ", e.getMessage());
		}
		c2.setCorp_no("GC2");
		tx(() -> new CorporationBO().groupCodeSetSave(c2));
		// Ordering by corp_no makes the expected list ["GC1", "GC2"] independent of which
		// corporation was c1.
		assertEquals(Arrays.asList("GC1", "GC2"), new JdbcTemplate(SessionContext.getSessionContext().getDataSource()).queryForList(
				"select corp_no from eprk_corporation where pk_org in (?, ?) order by corp_no", new Object[] { c1.getPk_org(), c2.getPk_org() }, String.class));
		as("0001AA00000000000001", "0001", true);
	}

	/** The business object as the screen's service, each call in its own transaction as the server runs it. */
	static Object service(Class itf, Object bo) {
		// Each interface call becomes one reflective call on the business object inside its own
		// tx. A BusinessException thrown by the object therefore reaches the caller wrapped twice,
		// in an InvocationTargetException inside a RuntimeException, and the transaction is rolled
		// back.
		return Proxy.newProxyInstance(itf.getClassLoader(), new Class[] { itf }, (p, m, a) -> tx(() -> {
			try {
				return m.invoke(bo, a);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}));
	}

	static GroupVO newGroup(String code, String pk_org) {
		GroupVO g = new GroupVO();
		g.setGroup_code(code);
		g.setGroup_name("group " + code);
		g.setPk_org(new OrgRefVO(pk_org));
		return tx(() -> new UserBO().insertGroup(g));
	}

	/**
	 * Depth-first search through nested containers for the first JButton whose text equals the
	 * given text. Returns null when none matches.
	 */
	static javax.swing.JButton button(java.awt.Container c, String text) {
		for (java.awt.Component child : c.getComponents()) {
			javax.swing.JButton b = child instanceof javax.swing.JButton && text.equals(((javax.swing.JButton) child).getText()) ? (javax.swing.JButton) child
					: child instanceof java.awt.Container ? button((java.awt.Container) child, text) : null;
			if (b != null)
				return b;
		}
		return null;
	}

	/** The dialog of that class once it shows (waits for it). */
	static <T extends java.awt.Window> T showing(Class<T> type) throws InterruptedException {
		// Polls every 100 ms with no time limit, so it returns only once a window of the type is
		// visible.
		while (true) {
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
			Thread.sleep(100);
		}
	}

	/** 权限分配 → 权限复制 (PowerManageUI): the selected group takes the powers of the group chosen in the dialog. */
	@Test
	public void groupPowerCopiedFromAnotherGroup() throws Exception {
		OrgVO o = newGroupOrg("SMG6");
		GroupVO from = newGroup("GF", o.getPk_org()), to = newGroup("GT", o.getPk_org());
		OrgpowerVO op = new OrgpowerVO();
		op.setPk_org(o.getPk_org());
		op.setPk_founction(func);
		tx(() -> new PowerBO().saveSelOrgPower(o.getPk_org(), o.getPk_org(), new OrgpowerVO[] { op }, null));
		GrouppowerVO gp = new GrouppowerVO();
		gp.setPk_group(from.getPk_group());
		gp.setPk_org(o.getPk_org());
		gp.setPk_founction(func);
		tx(() -> new PowerBO().saveSelGroupPower(o.getPk_org(), from.getPk_group(), new GrouppowerVO[] { gp }, null));
		// The copy runs as admin with that org as the current org.
		as("0001AA00000000000001", o.getPk_org(), true);
		new ConfigLoaderBO();
		ClientENV.getInstance().setUrl(new java.net.URL("http://127.0.0.1:1/")); // the services are the business objects below
		List shown = new java.util.ArrayList();
		nc.ui.sm.PowerManageUI[] ui = new nc.ui.sm.PowerManageUI[1];
		gbu.ui.foundation.frame.ButtonObject[] copy = new gbu.ui.foundation.frame.ButtonObject[1];
		// The instance initializer captures the screen's copy button, which the test later clicks.
		// Error dialogs are swallowed, and message dialogs are recorded so the result can be
		// asserted.
		SwingUtilities.invokeAndWait(() -> ui[0] = new nc.ui.sm.PowerManageUI() {
			{
				copy[0] = m_boCopyGroupPower;
			}

			public void showErrorMessage(String message) {
			}

			public void show_MSG_DLG(String message) {
				shown.add(message);
			}
		});
		// Replaces the screen's remote services with local proxies, so every call runs against
		// this database in its own transaction.
		ui[0].power = (nc.itf.sm.Power) service(nc.itf.sm.Power.class, new PowerBO());
		ui[0].login = (gbu.itf.sm.Login) service(gbu.itf.sm.Login.class, new LoginBO());
		ui[0].showPower(new javax.swing.tree.TreePath(new gbu.ui.pub.beans.tree.ExTreeNode("GT", to)));
		// Started before the copy button is clicked, because the copy opens the dialog and only
		// this thread fills it in and confirms it. Field values and the click are set on the event
		// thread.
		new Thread(() -> { // picks the org and the group in the dialog and confirms it
			try {
				nc.ui.sm.Group_powerCopyDialog dialog = showing(nc.ui.sm.Group_powerCopyDialog.class);
				OrgRefVO orgRef = new OrgRefVO(o.getPk_org());
				gbu.vo.sm.refvo.GroupRefVO groupRef = new gbu.vo.sm.refvo.GroupRefVO();
				groupRef.setPk(from.getPk_group());
				SwingUtilities.invokeAndWait(() -> {
					dialog.getBillForm().setValue("org", orgRef);
					dialog.getBillForm().setValue("group", groupRef);
					button(dialog, "确定").doClick();
				});
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}).start();
		ui[0].onButtonClicked(copy[0]); // on this thread: the services are the business objects here
		// Exactly one message, the completion notice, means no error path recorded anything. GT
		// then holds only the function copied from GF.
		assertEquals(Arrays.asList("权限复制完毕"), shown);
		assertEquals(Arrays.asList(func), new JdbcTemplate(SessionContext.getSessionContext().getDataSource()).queryForList(
				"select pk_founction from sm_grouppower where pk_group = ?", new Object[] { to.getPk_group() }, String.class));
		as("0001AA00000000000001", "0001", true);
	}

	/**
	 * Keeps array order, so an index in the returned list matches the same index in vos; the menu
	 * test relies on this with indexOf.
	 */
	static List codes(FuncRegisterVO[] vos) {
		String[] c = new String[vos.length];
		for (int i = 0; i < vos.length; i++)
			c[i] = vos[i].getFunCode();
		return Arrays.asList(c);
	}

	@Test
	public void powerTemplateAssignedToGroupGivesItsPowers() {
		OrgVO g2 = newGroupOrg("SMG2");
		PowerTemplateVO t = new PowerTemplateVO();
		t.setTemplate_code("T1");
		t.setTemplate_name("template");
		PowerTemplateBVO b = new PowerTemplateBVO();
		b.setTemplate_type(Short.valueOf((short) 3)); // the group org itself
		b.setPk_power_template(t);
		t.setPower_template_bset(new HashSet(Arrays.asList(b)));
		PowerTemplateBO bo = new PowerTemplateBO();
		tx(() -> bo.save(t));
		// The default function and the assignment of the template to the org are saved in one
		// transaction.
		tx(() -> { bo.powerdefault(b, new String[] { func }); bo.setGroupTemplate(t, new String[] { g2.getPk_org() }); return null; });
		assertTrue(new PowerBO().hasPowerTempRef(g2.getPk_org()));
		try {
			// While a template is attached, a hand-made org power save must throw
			// BusinessException, even with an empty list.
			tx(() -> new PowerBO().saveSelOrgPower(g2.getPk_org(), g2.getPk_org(), new OrgpowerVO[0], null));
			fail("org power set by hand under a template");
		} catch (BusinessException e) {
		}
		// Cancelling with the flag true leaves the template's single function as the org's own row
		// in sm_orgpower.
		tx(() -> { bo.cancelPowerTempate(g2.getPk_org(), t.getPk_power_template(), true); return null; });
		assertEquals(Arrays.asList(func), new JdbcTemplate(SessionContext.getSessionContext().getDataSource()).queryForList(
				"select pk_founction from sm_orgpower where pk_org = ?", new Object[] { g2.getPk_org() }, String.class));
	}

	@Test
	public void onlineUsersListedAndForcedOff() {
		UserVO u = newUser("online1", org.getPk_org());
		// The user is cached under a fresh session, separate from any session an earlier test left
		// on this thread.
		newSession();
		UserCache.getInstance().addloginUser(u.getPk_user(), org.getPk_org(), "10.0.0.9", false);
		SystemUserManagerVO online = null;
		// Scans every online entry for the new user's pk. If the user is missing, online stays
		// null and the next line fails the test.
		for (Object o : new SystemUserManagerBO().findUser())
			if (((SystemUserManagerVO) o).getPk_user().getPk().equals(u.getPk_user()))
				online = (SystemUserManagerVO) o;
		assertEquals("10.0.0.9", online.getIp());
		new SystemUserManagerBO().stopUser(online);
		assertNull(UserCache.getUserCacheContext().getUserMap().get(u.getPk_user()));
	}

	@Test
	public void actAsAnotherUser() {
		UserVO other = newUser("deputy1", org.getPk_org());
		tx(() -> { new UserBO().updateUserOrgRela(other, new Object[] { org }); return null; });
		// The environment is captured before newSession, so the login number set on it below
		// belongs to this same environment.
		ClientENV env = SessionContext.getSessionContext().getClientenv();
		newSession();
		env.setLoginno(new LoginBO().userLogin("0001AA00000000000001", true));
		// Switching to the deputy needs the org, the deputy's code and the shared encoded
		// password. The cache entry under the login number then points to the deputy.
		UserVO now = tx(() -> new LoginBO().alterUser(org.getPk_org(), "deputy1", PW));
		assertEquals(other.getPk_user(), now.getPk_user());
		assertEquals(other.getPk_user(), UserCache.getCurrentUser(env.getLoginno()).getPk_user());
		// Drops the deputy's cache entry, so later tests do not find this user online.
		UserCache.getUserCacheContext().removeUser(UserCache.getCurrentUser(env.getLoginno()));
	}

	/** 企业账户明细 as the menu loads it for an operator: its node is not read-only, so the frame keeps the granted 导入. */
	@Test
	public void corpAccountDetailKeepsItsImport() {
		FuncRegisterVO[] vos = new LoginBO().getXMLFunctionRegVOs(LoginBO.OPERATOR);
		List codes = codes(vos);
		// The import button is expected among the operator functions next to its node "00012527".
		// If the node is missing, indexOf gives -1 and the array access fails.
		assertTrue(codes.contains("00012527Import"));
		assertEquals("false", vos[codes.indexOf("00012527")].getReadonly());
	}

	@Test
	public void buttonNeedsGrantAndGroupMayGrantIt() {
		FuncRegisterVO button = new FuncRegisterVO();
		button.setFunCode(func + "Save");
		// Registers the function's "Save" button as one that needs a grant.
		tx(() -> { new Grant_buttonBO().save(Arrays.asList(button)); return null; });
		assertEquals(func + "Save", new Grant_buttonBO().findGrantedButton()[0].getButton_code());
		GrantBO grant = new GrantBO();
		assertTrue(grant.getGrantButtons().contains(func + "Save"));
		// Before any group grant, the member's valid password still gives null, because the grant
		// check requires a grant through the user's group.
		assertNull(grant.grantSucessfull("clerk1", PW, func + "Save", org.getPk_org()));
		Founction_grant_groupVO g = new Founction_grant_groupVO();
		g.setPk_founction(func + "Save");
		assertTrue(tx(() -> grant.saveSelGroupPower(org.getPk_org(), group.getPk_group(), new Founction_grant_groupVO[] { g }, null)));
		assertEquals(1, grant.queryGroupFunc(org.getPk_org(), group.getPk_group()).length);
		// After the grant to the user's group, the check returns the grantor's pk. A wrong encoded
		// password gives null, and the user's own function list shows the grant through the group.
		assertEquals(user.getPk_user(), grant.grantSucessfull("clerk1", PW, func + "Save", org.getPk_org()));
		assertNull(grant.grantSucessfull("clerk1", new Encode().encode("wrong"), func + "Save", org.getPk_org()));
		assertEquals(1, grant.queryUserFunc(org.getPk_org(), user.getPk_user()).length);
	}

	/** 授权 (BaseBillUI.grant): the grantor's password as typed in GrantDialog is let through, an all-digit one too. */
	@Test
	public void grantorLetThroughWithTheTypedPassword() throws Exception {
		UserVO g = newUser("grantor1", org.getPk_org());
		// Password and role are written by plain SQL outside tx, so the stored value is the
		// encoding of the all-digit password typed later.
		new JdbcTemplate(SessionContext.getSessionContext().getDataSource()).update("update sm_user set password = ?, user_role = 0 where pk_user = ?",
				new Object[] { new Encode().encode("123456"), g.getPk_user() });
		tx(() -> { new UserBO().updateUserOrgRela(g, new Object[] { org }); return null; });
		as(user.getPk_user(), org.getPk_org(), false);
		ClientENV.getInstance().setUrl(new java.net.URL("http://127.0.0.1:1/")); // the screen's own services are not called here
		GroupCodeSetUI[] ui = new GroupCodeSetUI[1];
		// The subclass fixes the bill name that the grant check uses and silences warning dialogs
		// so nothing blocks the test thread.
		SwingUtilities.invokeAndWait(() -> ui[0] = new GroupCodeSetUI() {
			public String getBillDefName() {
				return "GroupCodeSet";
			}

			public void show_WARNING_DLG(String message) {
			}
		});
		ui[0].grant = (nc.itf.sm.Grant) service(nc.itf.sm.Grant.class, new GrantBO());
		ui[0].setNodeMap(new HashMap());
		new Thread(() -> { // types the grantor's code and password in the dialog and confirms it
			try {
				gbu.ui.sm.GrantDialog dialog = showing(gbu.ui.sm.GrantDialog.class);
				// The dialog's text fields are private, so they are reached by reflection and
				// filled before the confirm button is clicked on the event thread.
				for (String[] typed : new String[][] { { "grantorname", "grantor1" }, { "passwordText", "123456" } }) {
					java.lang.reflect.Field f = gbu.ui.sm.GrantDialog.class.getDeclaredField(typed[0]);
					f.setAccessible(true);
					((javax.swing.JTextField) f.get(dialog)).setText(typed[1]);
				}
				SwingUtilities.invokeAndWait(() -> button(dialog, "确定").doClick());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}).start();
		// Returns only after the helper thread confirms the dialog. Success also records the
		// grantor's pk in the client environment.
		assertTrue(ui[0].grant(new gbu.ui.foundation.frame.ButtonObject("保存", "保存", "Save")));
		assertEquals(g.getPk_user(), ClientENV.getInstance().getCurPk_grantor());
		as("0001AA00000000000001", "0001", true);
	}

	@Test
	public void duplicateUserCodeRefused() {
		try {
			// "CLERK1" differs from setup's "clerk1" only in letter case, so the duplicate check
			// has to match codes regardless of case for this test to pass.
			newUser("CLERK1", org.getPk_org());
			fail("duplicate user code saved");
		} catch (BusinessException e) {
		}
	}

	@Test
	public void lockedOrgRefusesLogin() {
		// The locked VO returned by lock is the one passed to freelock, so the shared org is
		// always unlocked again, even if the assertions fail.
		OrgVO locked = tx(() -> new OrgBO().lock(org));
		try {
			tx(() -> new LoginBO().checkLoginUser("clerk1", PW, org.getPk_org()));
			fail("login into a locked org");
		} catch (BusinessException e) {
			assertEquals("当前机构已经锁定！", e.getMessage());
		} finally {
			tx(() -> new OrgBO().freelock(locked));
		}
		// After unlocking, the same login succeeds again.
		assertEquals(user.getPk_user(), tx(() -> new LoginBO().checkLoginUser("clerk1", PW, org.getPk_org())).getPk_user());
	}

	static BankOrgVO newBankOrg(String code, String parent, int level) {
		BankOrgVO vo = new BankOrgVO();
		vo.setOrg_code(code);
		vo.setOrg_name("bank " + code);
		vo.setParent_pk(new BankOrgRefVO(parent));
		vo.setOrg_level((short) level);
		vo.setDatastatus(Datastatus.NORMAL.getShort());
		// Saved with status NORMAL; affirm moves a bank org to INIT.
		return tx(() -> new BankOrgBO().save(vo));
	}

	/** 银行机构 确认 / 全部确认 (BankOrgUI.onAffirm, onAffirmAll): a confirmed bank org is fixed. */
	@Test
	public void bankOrgsAffirmedUnderConfirmedParent() {
		BankOrgBO bo = new BankOrgBO();
		BankOrgVO b1 = newBankOrg("B1", "0001", 1);
		// Builds a three-level chain: B1 under "0001", B11 under B1, and B111 under B11.
		BankOrgVO b2 = newBankOrg("B11", b1.getPk_bank_org(), 2);
		BankOrgVO b3 = newBankOrg("B111", b2.getPk_bank_org(), 3);
		try {
			// B11 cannot be confirmed while its parent B1 is still unconfirmed.
			tx(() -> bo.affirm(b2));
			fail("confirmed under an unconfirmed parent");
		} catch (BusinessException e) {
			assertEquals("请先确认上级机构！", e.getMessage());
		}
		// Reloaded before each affirm, so the business object sees the stored status, not the
		// status of the saved copy.
		BankOrgVO done = tx(() -> bo.affirm(bo.loadBankOrg(b1.getPk_bank_org())));
		assertEquals(Datastatus.INIT.getShort(), done.getDatastatus());
		try {
			tx(() -> bo.affirm(bo.loadBankOrg(b1.getPk_bank_org())));
			fail("confirmed twice");
		} catch (BusinessException e) {
			assertEquals("该机构已经确认过，无需再确认!", e.getMessage());
		}
		// B1 is already confirmed, so confirming everything under it counts only B11 and B111;
		// that gives 2, and B111 ends in INIT.
		assertEquals("共 确认 2 家机构！", tx(() -> bo.affirmAll(bo.loadBankOrg(b1.getPk_bank_org()))));
		assertEquals(Datastatus.INIT.getShort(), bo.loadBankOrg(b3.getPk_bank_org()).getDatastatus());
	}

	/** 银行机构 删除 (BankOrgUI.onDelete) of a bank org with a sub-org, its link from an org confirmed: refused, and the link stays. */
	@Test
	public void bankOrgWithSubOrgKeepsItsLinksWhenDeleteRefused() throws Exception {
		BankOrgVO b = newBankOrg("B3", "0001", 1);
		BankOrgVO sub = newBankOrg("B31", b.getPk_bank_org(), 2);
		OrgVO linked = newGroupOrg("SMG5");
		JdbcTemplate jdbc = new JdbcTemplate(SessionContext.getSessionContext().getDataSource());
		// The link from the org to the bank org is written by SQL outside tx, so only the refused
		// delete can remove it.
		jdbc.update("update sm_org set pk_bank_org = ? where pk_org = ?", new Object[] { b.getPk_bank_org(), linked.getPk_org() });
		new ConfigLoaderBO(); // the bill definitions, as the server serves them
		ClientENV.getInstance().setUrl(new java.net.URL("http://127.0.0.1:1/")); // the tree is built here, not by the service
		List shown = new java.util.ArrayList();
		nc.ui.sm.BankOrgUI[] ui = new nc.ui.sm.BankOrgUI[1];
		// query returns nothing and createTree does nothing, so the tree holds only the nodes
		// added by hand below. The yes/no dialog is always answered YES, and message dialogs are
		// recorded.
		SwingUtilities.invokeAndWait(() -> ui[0] = new nc.ui.sm.BankOrgUI() {
			public List query(String hql) {
				return new java.util.ArrayList();
			}

			protected void createTree(javax.swing.tree.DefaultMutableTreeNode parentNode, List list) {
			}

			public int show_YESNO_DLG(String message) {
				return javax.swing.JOptionPane.YES_OPTION;
			}

			public void show_MSG_DLG(String message) {
				shown.add(message);
			}
		});
		ui[0].bankOrg = new BankOrgBO();
		javax.swing.tree.DefaultMutableTreeNode node = new javax.swing.tree.DefaultMutableTreeNode(b);
		node.add(new javax.swing.tree.DefaultMutableTreeNode(sub));
		// The bank org is selected with its sub-org as a child node; the child is what makes the
		// delete be refused.
		ui[0].getTreeRoot().add(node);
		ui[0].getTree().setSelectionPath(new javax.swing.tree.TreePath(node.getPath()));
		ui[0].onDelete(); // on this thread: the bank org service is the business object here
		assertEquals(Arrays.asList("请先删除子机构"), shown);
		// The refused delete must leave the org's link to the bank org in place.
		assertEquals(b.getPk_bank_org(), jdbc.queryForObject("select pk_bank_org from sm_org where pk_org = ?", new Object[] { linked.getPk_org() }, String.class));
	}

	/** 操作用户管理 (BankUserManageUI.addUser): the new bank user logs in with group code 0001 and gets the bank menu with its buttons. */
	@Test
	public void bankUserLogsInAt0001WithBankMenu() {
		BankOrgVO bank = newBankOrg("B2", "0001", 1);
		UserVO u = new UserVO();
		u.setUser_code("banker1");
		u.setUser_name("banker");
		u.setPassword(PW);
		u.setUser_role(User_role.BANK_MASTER.getShort());
		u.setPk_org("0001");
		u.setPk_bank_org(new BankOrgRefVO(bank.getPk_bank_org()));
		UserVO saved = tx(() -> new UserBO().inserUser(u));
		UserOrgRelaVO rela = new UserOrgRelaVO();
		rela.setPk_org("0001");
		nc.vo.eprk.refvo.UserRefVO ref = new nc.vo.eprk.refvo.UserRefVO();
		ref.setPk(saved.getPk_user());
		rela.setPk_user(ref);
		// The null first arguments are passed as the bank-user screen passes them when it adds a
		// user.
		tx(() -> new UserBO().updateUserAndCorp(null, new UserOrgRelaVO[] { rela }));
		tx(() -> { new UserBO().unionBankUserAndOrgs(null, null); return null; });
		Object[] vos = tx(() -> new LoginBO().checkLoginUserByGroupCode("banker1", PW, "0001", null));
		assertEquals("0001", ((OrgVO) vos[1]).getPk_org());
		as(saved.getPk_user(), "0001", false);
		// as() set the session role to OPERATOR, so the role is reset to BANK_MASTER before the
		// menu is loaded.
		SessionContext.getSessionContext().getClientenv().getCurUser().setUser_role(User_role.BANK_MASTER.getShort());
		assertTrue(codes(new LoginBO().loadFuncRegisterVOs()).contains("00015010ConfirmPaymentNotifi"));
		as("0001AA00000000000001", "0001", true);
	}

	/** An org added with its user (OrgBO.createOrg) has a 12-digit key; a later new org still gets the next 4-character key. */
	@Test
	public void newOrgAfterATwelveDigitKey() {
		JdbcTemplate jdbc = new JdbcTemplate(SessionContext.getSessionContext().getDataSource());
		// Inserts an org with a 12-character key directly, outside tx, to show that key generation
		// does not continue from the longest key present.
		jdbc.update("insert into sm_org (pk_org, org_code, org_name, parent_pk, one_level_org, org_level, billstatus) values (?, ?, ?, ?, ?, ?, ?)",
				new Object[] { "100000000000", "K12", "twelve", "0001", "100000000000", 1, 5 });
		try {
			assertEquals(4, newGroupOrg("SMG12").getPk_org().length());
		} finally {
			// The inserted row is deleted even when the assertion fails, so other tests do not see
			// it.
			jdbc.update("delete from sm_org where pk_org = ?", new Object[] { "100000000000" });
		}
	}
}
