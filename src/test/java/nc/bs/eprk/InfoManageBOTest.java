/*
 * Runs the info-package workflow through the InfoManage, InfoManageSum and InfoManageLog services,
 * taken from the server's application context with their interceptors. Class setup saves a group
 * org and a sub-org, a workflow define on the group, and four steps: the group's Save to Audit to
 * Sum, and the sub-org's Save into the group's Audit. Before each action a test switches the
 * session's org with as(), because the services check that the acting org owns the pending step.
 * willExecute reads that single pending step from a view. The tests cover collecting, submitting,
 * auditing and summing, the payment or pay order created on summing, back and delete, a
 * type-specific business hook, and the attachment chosen on the Swing card.
 */
package nc.bs.eprk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gbu.bs.foundation.util.DatabaseMappingTest;
import gbu.bs.foundation.util.ServerBeanFactoryUtils;
import gbu.bs.foundation.util.SessionContext;
import gbu.bs.foundation.workflow.InfoManageInterceptor;
import gbu.itf.eprk.AfterInfoSave;
import gbu.itf.eprk.BeforeInfoCommit;
import gbu.itf.foundation.ConfigLoader;
import gbu.ui.foundation.beans.BlobRefModel;
import gbu.ui.foundation.beans.BlobRefPane;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.util.foundation.FileUtils;
import gbu.util.foundation.config.ConfigFactory;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.eprk.refvo.UserRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.OrgVO;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.SwingUtilities;

import nc.itf.eprk.InfoManage;
import nc.itf.eprk.InfoManageLog;
import nc.itf.eprk.InfoManageSum;
import nc.ui.eprk.InfoManageUI;
import nc.vo.eprk.Business_sumVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.enumtype.Info_status;
import nc.vo.eprk.refvo.TradeOperateRefVO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.HibernateTemplate;

/**
 * 信息采集 → 提交 → 审核 → 业务申请汇总, 退回 and the logs, through the services as WEB-INF/applicationContext.xml joins
 * them with their interceptors; the group's flow is the one addToWorkGraph builds: the group sums (Save → Audit → Sum), its
 * sub-org submits to the group's audit (Save → group Audit).
 */
public class InfoManageBOTest {

	/**
	 * These are keys of rows inserted in setup: the group and sub-org pks and the workflow define
	 * pk, which step() needs.
	 */
	static String group, sub, define;
	static InfoManage infoManage;
	static InfoManageSum infoManageSum;
	static InfoManageLog infoManageLog;
	static JdbcTemplate jdbc;

	/** The beans of this area (and those they stand on) from the server's context, on the test database. */
	static Object bean(String name) {
		// The beans are registered into the root context, so code that looks them up there finds
		// the intercepted instances. Registration happens only while root lacks infoManageBO, so
		// later calls and other classes reuse the first set.
		ConfigurableApplicationContext root = (ConfigurableApplicationContext) ServerBeanFactoryUtils.getApplicationContext();
		if (!root.containsBean("infoManageBO")) {
			// The interceptors and advisors are built in the same context, so calls to the
			// services pass through the workflow and hook interceptors.
			GenericApplicationContext ctx = DatabaseMappingTest.serverBeans(new String[] { "infoManageInterceptor",
					"infoManageHookAdvisor", "workFlowInterceptor", "infoManageWorkFlowAdvisor", "infoProcessWorkFlowAdvisor", "infoManageBO",
					"infoManageSumBO", "infoManageLogBO", "infoProcessBO", "infoProcesSumBO" });
			String[] services = { "infoManageBO", "infoManageSumBO", "infoManageLogBO", "infoProcessBO", "infoProcesSumBO", "infoManageInterceptor" };
			for (int i = 0; i < services.length; i++)
				root.getBeanFactory().registerSingleton(services[i], ctx.getBean(services[i]));
		}
		return root.getBean(name);
	}

	/**
	 * Replaces the whole client env with an admin acting for the given org; every service call
	 * after it runs as that org.
	 */
	static void as(String pk_org) {
		ClientENV env = ClientENV.newInstance();
		UserRefVO admin = new UserRefVO();
		admin.setPk("0001AA00000000000001");
		env.setCurUser(admin);
		env.setCurOrg(new OrgRefVO(pk_org));
		env.setWorkDate("2024-03-04");
		SessionContext.getSessionContext().setClientenv(env);
	}

	/**
	 * Returns the generated pk that Hibernate assigns on save.
	 */
	static String org(HibernateTemplate db, String code, String parent) {
		OrgVO org = new OrgVO();
		org.setOrg_code(code);
		org.setOrg_name("org " + code);
		org.setParent_pk(new OrgRefVO(parent));
		return (String) db.save(org);
	}

	/**
	 * The pk is the org pk followed by the operate code, so each org has one step per operate. It
	 * uses the static jdbc and define, so it runs only after both are set.
	 */
	static String step(String pk_org, String operate, String next) {
		String pk = pk_org + operate;
		jdbc.update("insert into eprk_workflow_step (pk_workflow_step, pk_workflow_define, pk_org, pk_trade_operate, next_step, step_count) values (?, ?, ?, ?, ?, 0)",
				new Object[] { pk, define, pk_org, operate, next });
		return pk;
	}

	@BeforeClass
	public static void groupFlow() throws Exception {
		DatabaseMappingTest.start();
		HibernateTemplate db = new HibernateTemplate(SessionContext.getSessionContext().getSessionFactory());
		jdbc = new JdbcTemplate(SessionContext.getSessionContext().getDataSource());
		group = org(db, "IG1", "0001");
		sub = org(db, "IS1", group);
		define = "WFD" + group;
		jdbc.update("insert into eprk_workflow_define (pk_workflow_define, pk_org, flow_name, workflow_status) values (?, ?, '业务流程', 1)",
				new Object[] { define, group });
		// Steps are inserted from last to first because each names its next step's pk. Both Save
		// steps point at the group's Audit.
		String sum = step(group, "Sum", null);
		String audit = step(group, "Audit", sum);
		step(group, "Save", audit);
		step(sub, "Save", audit);
		infoManage = (InfoManage) bean("infoManageBO");
		infoManageSum = (InfoManageSum) bean("infoManageSumBO");
		infoManageLog = (InfoManageLog) bean("infoManageLogBO");
	}

	/**
	 * Saves a Person package of two persons with a small attached file, acting as whichever org
	 * as() last set.
	 */
	static Info_manageVO newPackage(String yearmoth) {
		Info_manageVO vo = new Info_manageVO();
		BusinesstypeRefVO type = new BusinesstypeRefVO();
		type.setPk("Person");
		vo.setPk_businesstype(type);
		vo.setYearmoth(yearmoth);
		vo.setApply_persons(new Integer(2));
		vo.setLast_blob_name("list.txt");
		vo.setBlobbytes("two persons".getBytes());
		return infoManage.save(vo);
	}

	/**
	 * Asserts that exactly one step is pending and returns it as the org pk and operate code
	 * joined by a slash.
	 */
	static String willExecute(Info_manageVO vo) {
		List rows = jdbc.queryForList("select pk_org, operate_code from eprk_view_workflow_execute where source_bill = ? and if_will_execute = 'Y'",
				new Object[] { vo.getPk_info_manage() });
		assertEquals(1, rows.size());
		java.util.Map row = (java.util.Map) rows.get(0);
		return row.get("pk_org") + "/" + row.get("operate_code");
	}

	@Test
	public void collectSubmitAuditAndSumIntoAnApplication() {
		as(sub);
		assertTrue(infoManage.definedWorkflow(sub, "Person"));
		assertEquals(group, infoManage.getCommitOrg("Person", sub).getPk());
		Info_manageVO vo = newPackage("202403");
		assertEquals(Info_status.ADD.getShort(), vo.getInfo_status());
		assertEquals(sub + "/Save", willExecute(vo));
		// Saving creates one execute row for each step on the sub-org's path: its Save, then the
		// group's Audit and Sum.
		assertEquals(3, jdbc.queryForInt("select count(*) from eprk_workflow_execute where source_bill = ?", new Object[] { vo.getPk_info_manage() }));

		vo = infoManage.commit(vo);
		assertEquals(Info_status.TO_AUDIT.getShort(), vo.getInfo_status());
		assertEquals(group + "/Audit", willExecute(vo));
		try {
			infoManage.commit(vo);
			fail("submitted twice");
		} catch (BusinessException e) {
			assertEquals("该信息采集包已提交，不能重复提交！", e.getMessage());
		}

		try {
			// The pending Audit belongs to the group, so the sub-org that submitted cannot audit.
			infoManage.audit(vo);
			fail("audited by the submitting org");
		} catch (BusinessException e) {
			assertEquals("该信息采集包当前不在本机构处理！", e.getMessage());
		}

		as(group);
		assertTrue(infoManage.isSumOrg(group, "Person"));
		Object[] next = infoManage.getNextOrgAndOperate("Person", group, "Audit");
		assertEquals("Sum", ((TradeOperateRefVO) next[1]).getCode());
		// With a count of zero the service returns a prompt to pick packages instead of a count.
		assertEquals("请选择要处理的信息采集包！", infoManage.getOperCount(0, "Person"));
		vo.setProcess_opinion("审核通过!");
		// With no new bytes the audit attaches nothing, so the flow still counts only the one
		// file.
		vo.setBlobbytes(null);
		vo = infoManage.audit(vo);
		assertEquals(Info_status.TO_PROCESS.getShort(), vo.getInfo_status());
		assertEquals(group + "/Sum", willExecute(vo));
		assertEquals(new Integer(1), vo.getFlow_blobcount()); // the file submitted with the package

		// Summing one package creates an application that carries its count of 1 and its 2
		// persons, moves the package to TO_REPLY and leaves no step pending.
		Info_manageVO[] summed = infoManageSum.sum(new Info_manageVO[] { vo });
		assertEquals(Info_status.TO_REPLY.getShort(), summed[0].getInfo_status());
		Business_sumVO application = (Business_sumVO) infoManage.load(Business_sumVO.class, summed[0].getPk_business_sum());
		assertEquals(new Integer(1), application.getSum_count());
		assertEquals(new Integer(2), application.getApply_persons());
		assertEquals(0, jdbc.queryForInt("select count(*) from eprk_workflow_execute where source_bill = ? and if_will_execute = 'Y'",
				new Object[] { vo.getPk_info_manage() }));

		// Ordered by serial number, the log has one row per step: save, submit, audit and sum.
		List logs = jdbc.queryForList("select process_business, blob_filename, pk_info_manage_log from eprk_info_manage_log where pk_info_manage = ? order by serial_no",
				new Object[] { vo.getPk_info_manage() });
		assertEquals(Arrays.asList(new String[] { "保存", "提交", "审核", "汇总" }), column(logs, "process_business"));
		assertEquals(4, infoManageLog.queryCount(null, "from Info_manage_logVO vo where vo.pk_info_manage.pk_info_manage = '" + vo.getPk_info_manage()
				+ "' order by vo.serial_no")); // as 信息采集日志 counts its rows
		// The submit row, the second in order, is the one that holds the attached file.
		String pk_log = (String) ((java.util.Map) logs.get(1)).get("pk_info_manage_log");
		assertEquals("two persons", new String(infoManageLog.getAccessoriesFromDir(pk_log)));
		// The same bytes come back by log row, by package pk and file name, and by table and
		// column names.
		assertEquals("two persons", new String(infoManage.getAccessoriesFromDir(null, vo.getPk_info_manage(), "list.txt")));
		assertEquals("two persons", new String(infoManage.getBytesFromDirOrData("eprk_info_manage", "pk_info_manage", "last_blob", vo.getPk_info_manage(), "filepath")));
	}

	/** A contribution application gets its 应收 order for its amount, a benefit payment one its 应付 order for its draws' payments. */
	@Test
	public void anApplicationGetsItsPaymentOrPayOrderToIssue() {
		as(group);
		// A contribution package summed with a total of 300.5 gets an order for that total. Its
		// person and corporation parts stay empty, which plain() prints as null.
		assertEquals("0/0/300.5/202405/null/null/0", order(audited("ContrList", "300.5")));
		Info_manageVO draws = audited("RamDraw", null);
		jdbc.update("insert into eprk_draw (pk_draw, pk_info_manage) values ('DRAW-SUM', ?)", new Object[] { draws.getPk_info_manage() });
		// Each entry holds a pk, a person cash and a corporation cash. The cash column takes
		// whichever of the two is given, so the rows put 100 and 50.25 into cash.
		String[][] paid = { { "B1", "100", null }, { "B2", null, "50.25" } };
		for (int i = 0; i < paid.length; i++)
			jdbc.update("insert into eprk_draw_b (pk_draw_b, source_bill, person_cash, corp_cash, cash) values (?, 'DRAW-SUM', ?, ?, ?)", new Object[] {
					paid[i][0], paid[i][1], paid[i][2], paid[i][1] != null ? paid[i][1] : paid[i][2] });
		// The order total is 100 + 50.25 = 150.25, split into a person part of 100 and a
		// corporation part of 50.25.
		assertEquals("1/0/150.25/202405/100/50.25/0", order(draws));
	}

	/**
	 * Saves, submits and audits a package of the given type as the current org, so a test acting
	 * as the group gets it ready for Sum. The total is left null when no cash is given.
	 */
	static Info_manageVO audited(String pk_businesstype, String cash) {
		Info_manageVO vo = new Info_manageVO();
		BusinesstypeRefVO type = new BusinesstypeRefVO();
		type.setPk(pk_businesstype);
		vo.setPk_businesstype(type);
		vo.setYearmoth("202405");
		vo.setTotal_cash(cash == null ? null : new java.math.BigDecimal(cash));
		vo = infoManage.commit(infoManage.save(vo));
		vo.setProcess_opinion("审核通过!");
		return infoManage.audit(vo);
	}

	/** The order of the application the package is summed into: type/status/total/month/person part/corporation part/notice made. */
	static String order(Info_manageVO vo) {
		// Sums the single package, then reads the payment order row that the sum created through
		// its business sum key.
		String pk_sum = infoManageSum.sum(new Info_manageVO[] { vo })[0].getPk_business_sum();
		java.util.Map order = jdbc.queryForMap("select * from eprk_payment_order where pk_business_sum = ?", new Object[] { pk_sum });
		return order.get("payment_type") + "/" + order.get("payment_status") + "/" + plain(order.get("total_cash")) + "/" + order.get("year_month") + "/"
				+ plain(order.get("person_total_cash")) + "/" + plain(order.get("org_total_cash")) + "/" + order.get("is_create_bill_collector");
	}

	static String plain(Object cash) {
		// Removes trailing zeros so a stored 300.50 prints as 300.5 and the expected strings do
		// not depend on the column's scale. Null stays null.
		return cash == null ? null : ((java.math.BigDecimal) cash).stripTrailingZeros().toPlainString();
	}

	@Test
	public void backReturnsToTheStepBeforeAndDeleteRemovesTheFlow() {
		as(sub);
		Info_manageVO vo = infoManage.commit(newPackage("202404"));
		as(group);
		vo = infoManage.audit(vo);
		// After the group's audit, the step before the pending Sum is the group's Audit.
		assertEquals(group, ((OrgRefVO) infoManage.getPriorOrgAndOperate(vo.getPk_info_manage())[0]).getPk());
		// The info process row shares its pk with the package and mirrors the package's status.
		assertEquals(vo.getInfo_status().intValue(), jdbc.queryForInt("select info_status from eprk_info_process where pk_info_process = ?",
				new Object[] { vo.getPk_info_manage() }));
		vo.setProcess_opinion("人数不符");
		// back moves one step back, from the pending Sum to the group's Audit. backAll then
		// returns the package all the way to the sub-org's Save with status ADD.
		vo = infoManage.back(vo);
		assertEquals(Info_status.TO_AUDIT.getShort(), vo.getInfo_status());
		assertEquals(group + "/Audit", willExecute(vo));
		vo = (Info_manageVO) infoManage.backAll(new Object[] { vo })[0];
		assertEquals(Info_status.ADD.getShort(), vo.getInfo_status());
		assertEquals(sub + "/Save", willExecute(vo));
		// its info process row (same key) goes back with it
		assertEquals(Info_status.ADD.getShort().intValue(), jdbc.queryForInt("select info_status from eprk_info_process where pk_info_process = ?",
				new Object[] { vo.getPk_info_manage() }));
		as(sub);
		try {
			// At the first step there is nothing to go back to, so back is refused.
			infoManage.back(vo);
			fail("back from the first step");
		} catch (BusinessException e) {
			assertEquals("已是流程的第一步，不能回退！", e.getMessage());
		}
		// The first 退回 is logged with its opinion after the save, submit and audit rows.
		assertNotNull(jdbc.queryForObject("select process_opinion from eprk_info_manage_log where pk_info_manage = ? and process_business = '退回' and serial_no = 4",
				new Object[] { vo.getPk_info_manage() }, String.class));

		// Deleting removes the execute rows along with the package.
		infoManage.deleteAll(new Object[] { vo });
		assertEquals(0, jdbc.queryForInt("select count(*) from eprk_workflow_execute where source_bill = ?", new Object[] { vo.getPk_info_manage() }));
		assertEquals(0, jdbc.queryForInt("select count(*) from eprk_info_manage where pk_info_manage = ?", new Object[] { vo.getPk_info_manage() }));
	}

	/** A business object of the package's type, as the member screens' objects register in businessBOMap. */
	static class PersonHooks implements AfterInfoSave, BeforeInfoCommit {
		List saved = new java.util.ArrayList();

		public void afterInfoSave(Info_manageVO head) {
			saved.add(head.getPk_info_manage());
		}

		public void beforeInfoCommit(Info_manageVO head) {
			throw new BusinessException("人员信息未录入完整！");
		}
	}

	@Test
	public void businessObjectOfThePackageTypeIsCalledAroundTheSteps() {
		// The interceptor is a shared singleton, so the map entry is removed in the finally block
		// to keep later tests free of the hook.
		java.util.Map hooks = ((InfoManageInterceptor) bean("infoManageInterceptor")).getBusinessBOMap();
		PersonHooks person = new PersonHooks();
		hooks.put("Person", person);
		try {
			as(sub);
			Info_manageVO vo = newPackage("202405");
			// The hook ran once, for this package only, after its save.
			assertEquals(Arrays.asList(new String[] { vo.getPk_info_manage() }), person.saved);
			try {
				infoManage.commit(vo);
				fail("committed past the type's check");
			} catch (BusinessException e) {
				assertEquals("人员信息未录入完整！", e.getMessage());
			}
			// The refused commit leaves the package pending at the sub-org's Save.
			assertEquals(sub + "/Save", willExecute(vo));
		} finally {
			hooks.remove("Person");
		}
	}

	/**
	 * Collects one column's values from the rows, in row order.
	 */
	static List column(List rows, String name) {
		List out = new java.util.ArrayList();
		for (int i = 0; i < rows.size(); i++)
			out.add(((java.util.Map) rows.get(i)).get(name));
		return out;
	}

	/** 信息采集's card (InfoManageUI): the file chosen in 附件 goes with the package, is sent with 提交 and downloaded from its log row. */
	@Test
	public void fileChosenOnThePackageCardIsListedAndDownloaded() throws Exception {
		// Installs a config loader that reads config files from the test classpath and reports no
		// database configs, after first clearing the current loader.
		ConfigFactory.setConfigLoader(null);
		ConfigFactory.setConfigLoader(new ConfigLoader() {
			public byte[] loadConfigFile(String path) {
				java.io.InputStream in = InfoManageBOTest.class.getClassLoader().getResourceAsStream(path);
				return in == null ? null : FileUtils.readFile(in);
			}
			public HashMap getDbConfigs() {
				return null;
			}
			public void resetDbConfigs() {
			}
		});
		as(group);
		ClientENV.getInstance().setUrl(new java.net.URL("http://127.0.0.1:1/")); // the screen's other services are not called here
		// The bytes include a zero and a 255, so the round trip checks raw bytes rather than text.
		final byte[] file = { 0, 1, 2, (byte) 255, 'a' };
		final Info_manageVO[] card = new Info_manageVO[1];
		// The screen is built and filled on the Swing event thread; invokeAndWait blocks until it
		// is done. The one-slot array carries the form object out of the Runnable.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				InfoManageUI ui = new InfoManageUI();
				ui.onAdd();
				BusinesstypeRefVO type = new BusinesstypeRefVO();
				type.setPk("Person");
				ui.getBillForm().setValue("pk_businesstype", type);
				ui.getBillForm().setValue("apply_persons", new Integer(1));
				ui.getBillForm().setValue("yearmoth_start", "202612");
				ui.getBillForm().setValue("yearmoth", "202612");
				BlobRefPane pane = (BlobRefPane) ui.getBillForm().getFormComponent("last_blob_name");
				((BlobRefModel) pane.getRefModel()).setFile(file); // as the 附件 choose button sets the chosen file
				((BlobRefModel) pane.getRefModel()).setName("att.bin");
				// Firing the change passes the chosen file to the form, and commit copies the
				// form's values into its object before it is read.
				pane.fireValueChanged(new ValueChangedEvent(pane));
				ui.getBillForm().commit();
				card[0] = (Info_manageVO) ui.getBillForm().getFormObject();
			}
		});
		// Saved and submitted as the group. The submit log row that names att.bin must then hand
		// back exactly the chosen bytes.
		Info_manageVO vo = infoManage.commit(infoManage.save(card[0]));
		String pk_log = jdbc.queryForObject("select pk_info_manage_log from eprk_info_manage_log where pk_info_manage = ? and process_business = '提交' and blob_filename = 'att.bin'",
				new Object[] { vo.getPk_info_manage() }, String.class);
		assertTrue(Arrays.equals(file, infoManageLog.getAccessoriesFromDir(pk_log)));
	}
}
