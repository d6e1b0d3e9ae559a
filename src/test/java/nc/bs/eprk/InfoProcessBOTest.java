/*
 * Drives the info-processing services end to end against a live database. Each test starts the
 * mapping, builds its own org tree and a workflow definition with flow, then creates or submits
 * Info_processVO rows. It switches the logged-in org with as() before each service call, since the
 * org at the pending step is the one that may act. After each move, willExecute checks the single
 * pending step, and the member rows are reloaded through load to check their status.
 */
package nc.bs.eprk;

import static nc.bs.eprk.InfoManageBOTest.as;
import static nc.bs.eprk.InfoManageBOTest.bean;
import static nc.bs.eprk.InfoManageBOTest.org;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import gbu.bs.foundation.util.DatabaseMappingTest;
import gbu.bs.foundation.util.SessionContext;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;

import java.util.List;
import java.util.Map;

import nc.itf.eprk.BusinessSum;
import nc.itf.eprk.InfoManage;
import nc.itf.eprk.InfoProcesSum;
import nc.itf.eprk.InfoProcess;
import nc.vo.eprk.Business_sumVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.Info_processVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Info_status;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.HibernateTemplate;

/**
 * 信息处理: an auditing org that sums (need_sum) packs its infos into a bag (InfoSumExcute), audits it on to the group's
 * sum (NomalExcute), and the group sends it back (BackExcute) to the summing org, which undoes the bag — through the
 * infoProcess service as the Spring context joins it with WorkFlowInterceptor / WorkFlowNewInterceptor.
 */
public class InfoProcessBOTest {

	@Test
	public void bagSummedAuditedOnAndSentBackToItsSummingOrg() throws Exception {
		DatabaseMappingTest.start();
		HibernateTemplate db = new HibernateTemplate(SessionContext.getSessionContext().getSessionFactory());
		JdbcTemplate jdbc = new JdbcTemplate(SessionContext.getSessionContext().getDataSource());
		String group = org(db, "PG1", "0001"), unit = org(db, "PA1", group);
		// Each row is {org, operation, next step key}, and a step's key is org + operation, so the
		// next-step column repeats that form. Here the unit's InfoSum leads to its Audit, which
		// goes straight to the group's Sum and skips the group's Audit. A null next step ends the
		// flow.
		flow(jdbc, group, new String[][] { { group, "Sum", null }, { group, "Audit", group + "Sum" }, { group, "Save", group + "Audit" },
				{ unit, "Audit", group + "Sum" }, { unit, "Save", unit + "Audit" }, { unit, "InfoSum", unit + "Audit" } });
		InfoProcess infoProcess = (InfoProcess) bean("infoProcessBO");
		// Two stand-alone infos of 2 and 3 persons, both saved TO_AUDIT by info() with no workflow
		// rows yet.
		Info_processVO[] infos = { info(db, 2), info(db, 3) };

		// The sum runs as the unit because the unit is the org holding the InfoSum step.
		as(unit);
		Info_processVO bag = infoProcess.sum(infos);
		// The bag's person count is the members' total: 2 + 3 = 5.
		assertEquals(new Integer(5), bag.getApply_persons());
		// Summing leaves the bag pending at the InfoSum step's next step, the unit's Audit.
		assertEquals(unit + "/Audit", willExecute(jdbc, bag));
		assertEquals(Info_status.TO_AUDIT.getShort(), ((Info_processVO) infoProcess.load(Info_processVO.class, infos[0].getPk_info_process())).getInfo_status());

		// Auditing follows the unit Audit's next key to the group's Sum, and the members move from
		// TO_AUDIT to TO_PROCESS.
		bag = infoProcess.audit(bag);
		assertEquals(group + "/Sum", willExecute(jdbc, bag));
		assertEquals(Info_status.TO_PROCESS.getShort(), ((Info_processVO) infoProcess.load(Info_processVO.class, infos[1].getPk_info_process())).getInfo_status());

		// back is called as the group, the org at the bag's pending Sum step.
		as(group);
		bag.setProcess_opinion("缺附件");
		infoProcess.back(bag);
		// Sending a bag back to its summing org dissolves it: no execute rows remain under the
		// bag's key, the eprk_info_bag row is gone, and the members lose their parent bag.
		assertEquals(0, jdbc.queryForInt("select count(*) from eprk_workflow_execute where source_bill = ?", new Object[] { bag.getPk_info_process() }));
		assertEquals(0, jdbc.queryForInt("select count(*) from eprk_info_bag where pk_info_bag = ?", new Object[] { bag.getPk_info_process() }));
		assertNull(((Info_processVO) infoProcess.load(Info_processVO.class, infos[0].getPk_info_process())).getPk_parent_bag());
	}

	/**
	 * The group sums an audited bag into a business application: the infos in it go with it, a contribution's total makes its 应收
	 * order, and as the group's setting wants the org's upload confirmation the application waits for its form (待下载申请书);
	 * 撤销汇总 takes the bag back to the group's Sum step, its infos to 待处理, and deletes the order.
	 */
	@Test
	public void bagSummedIntoAnApplicationTakesItsInfos() throws Exception {
		DatabaseMappingTest.start();
		HibernateTemplate db = new HibernateTemplate(SessionContext.getSessionContext().getSessionFactory());
		JdbcTemplate jdbc = new JdbcTemplate(SessionContext.getSessionContext().getDataSource());
		String group = org(db, "PG3", "0001"), unit = org(db, "PA3", group);
		// A shorter flow: unit InfoSum → unit Audit → group Sum.
		flow(jdbc, group, new String[][] { { group, "Sum", null }, { unit, "Audit", group + "Sum" }, { unit, "InfoSum", unit + "Audit" } });
		InfoProcess infoProcess = (InfoProcess) bean("infoProcessBO");
		Info_processVO info = info(db, 2);
		// Type ContrList with a total of 80; the same 80 is expected later on both the application
		// and its payment order.
		info.getPk_businesstype().setPk("ContrList");
		info.setTotal_cash(new java.math.BigDecimal("80"));
		as(unit);
		// Sum and audit are chained as the unit, so the bag ends up pending at the group's Sum.
		Info_processVO bag = infoProcess.audit(infoProcess.sum(new Info_processVO[] { info }));
		as(group);
		// The setting row must exist before infoProcesSum.sum runs, because the application's
		// isupload flag is expected as 1 right after summing.
		jdbc.update("insert into eprk_billstatus_set (pk_billstatus_set, pk_type, pk_org, is_need_org_upload_affirm_file) values (?, 'ContrList', ?, 'Y')",
				new Object[] { "BS" + group, group });
		bag = ((InfoProcesSum) bean("infoProcesSumBO")).sum(new Info_processVO[] { bag })[0];
		info = (Info_processVO) infoProcess.load(Info_processVO.class, info.getPk_info_process());
		assertEquals(bag.getPk_business_sum(), info.getPk_business_sum());
		assertEquals(Info_status.TO_REPLY.getShort(), info.getInfo_status());
		// The string joins the application's total, the order's total and isupload. The inner join
		// also requires that a payment order exists for the application.
		assertEquals("80/80/1", jdbc.queryForObject("select s.total_cash || '/' || o.total_cash || '/' || s.isupload from eprk_business_sum s, eprk_payment_order o"
				+ " where o.pk_business_sum = s.pk_business_sum and s.pk_business_sum = ?", new Object[] { bag.getPk_business_sum() }, String.class));

		Business_sumVO application = new Business_sumVO();
		application.setPk_business_sum(bag.getPk_business_sum());
		((BusinessSum) TrusteeExchangeTest.bean("businessSumBO")).cancelsum(application);
		// Cancelling puts the bag back at the group's Sum, returns its info to TO_PROCESS and
		// deletes the order.
		assertEquals(group + "/Sum", willExecute(jdbc, bag));
		assertEquals(Info_status.TO_PROCESS.getShort(), ((Info_processVO) infoProcess.load(Info_processVO.class, info.getPk_info_process())).getInfo_status());
		assertEquals(0, jdbc.queryForInt("select count(*) from eprk_payment_order where pk_business_sum = ?", new Object[] { application.getPk_business_sum() }));
	}

	/**
	 * A sub-org's package enters info processing when it is submitted (same key, infotype InfoManage); the auditing org
	 * submits it on to the group's audit (转上级), the group audits it on to its Sum step, sums one into a business
	 * application and sends the other back to its Audit step.
	 */
	@Test
	public void submittedPackageAuditedSummedAndSentBackAsInfoProcess() throws Exception {
		DatabaseMappingTest.start();
		HibernateTemplate db = new HibernateTemplate(SessionContext.getSessionContext().getSessionFactory());
		JdbcTemplate jdbc = new JdbcTemplate(SessionContext.getSessionContext().getDataSource());
		String group = org(db, "PG2", "0001"), mid = org(db, "PM2", group), unit = org(db, "PS2", mid);
		// Three levels: unit Save → mid Audit → group Audit → group Sum. The unit itself has no
		// audit step.
		flow(jdbc, group, new String[][] { { group, "Sum", null }, { group, "Audit", group + "Sum" }, { group, "Save", group + "Audit" },
				{ mid, "Audit", group + "Audit" }, { mid, "Save", mid + "Audit" }, { unit, "Save", mid + "Audit" } });
		InfoManage infoManage = (InfoManage) bean("infoManageBO");
		InfoProcess infoProcess = (InfoProcess) bean("infoProcessBO");
		InfoProcesSum infoProcesSum = (InfoProcesSum) bean("infoProcesSumBO");

		as(unit);
		Info_processVO[] infos = new Info_processVO[2];
		for (int i = 0; i < infos.length; i++) {
			Info_manageVO pkg = new Info_manageVO();
			BusinesstypeRefVO type = new BusinesstypeRefVO();
			type.setPk("Person");
			pkg.setPk_businesstype(type);
			pkg.setApply_persons(new Integer(i + 1));
			// Saving and then committing as the unit creates the process row under the package's
			// own key, so load by pk_info_manage finds it. The loop gives the packages 1 and 2
			// persons.
			pkg = infoManage.commit(infoManage.save(pkg));
			infos[i] = (Info_processVO) infoProcess.load(Info_processVO.class, pkg.getPk_info_manage());
			assertEquals("InfoManage", infos[i].getInfotype());
			assertEquals(Info_status.TO_AUDIT.getShort(), infos[i].getInfo_status());
			assertEquals(unit, infos[i].getSubmit_org().getPk());
		}

		as(mid);
		// The mid org submits both to the group. The loop below reads the returned array by index,
		// matching infos.
		Object[] submitted = infoProcess.allSubmitTo(infos, group);
		as(group);
		for (int i = 0; i < infos.length; i++) {
			infos[i] = (Info_processVO) submitted[i];
			assertEquals(group + "/Audit", willExecute(jdbc, infos[i]));
			infos[i].setProcess_opinion("审核通过!");
			infos[i] = infoProcess.audit(infos[i]);
			assertEquals(group + "/Sum", willExecute(jdbc, infos[i]));
			infos[i] = (Info_processVO) infoProcess.load(Info_processVO.class, infos[i].getPk_info_process());
			assertEquals(Info_status.TO_PROCESS.getShort(), infos[i].getInfo_status());
			// the package (same key) follows its process row
			assertEquals(Billstatus.UNSUM.getShort(), ((Info_manageVO) infoManage.load(Info_manageVO.class, infos[i].getPk_info_process())).getBillstatus());
		}
		// The first package's log, ordered by serial_no, holds commit, submit-to and audit in that
		// order. The comparison uses List.toString, so the upper-case column key returned by the
		// query is part of the expected text.
		assertEquals("[{PROCESS_BUSINESS=提交}, {PROCESS_BUSINESS=提交到}, {PROCESS_BUSINESS=审核}]", jdbc.queryForList(
				"select process_business from eprk_info_manage_log where pk_info_manage = ? order by serial_no", new Object[] { infos[0].getPk_info_process() }).toString());
		// Only infos[0] is summed. Afterwards it is TO_REPLY, its package carries the application
		// key, and no pending step is left.
		Info_processVO summed = infoProcesSum.sum(new Info_processVO[] { infos[0] })[0];
		assertEquals(Info_status.TO_REPLY.getShort(), summed.getInfo_status());
		assertEquals(summed.getPk_business_sum(), ((Info_manageVO) infoManage.load(Info_manageVO.class, summed.getPk_info_process())).getPk_business_sum());
		assertEquals(0, jdbc.queryForInt("select count(*) from eprk_workflow_execute where source_bill = ? and if_will_execute = 'Y'",
				new Object[] { summed.getPk_info_process() }));

		infos[1].setProcess_opinion("缺附件");
		// Sending back a single info, not a bag, returns it to the previous step, the group's
		// Audit. Both the process row and the package go back to TO_AUDIT.
		infoProcess.back(infos[1]);
		assertEquals(group + "/Audit", willExecute(jdbc, infos[1]));
		assertEquals(Info_status.TO_AUDIT.getShort(), ((Info_processVO) infoProcess.load(Info_processVO.class, infos[1].getPk_info_process())).getInfo_status());
		assertEquals(Info_status.TO_AUDIT.getShort(), ((Info_manageVO) infoManage.load(Info_manageVO.class, infos[1].getPk_info_process())).getInfo_status());
	}

	/** 信息采集审核 → 审核汇总 at a summing auditor: the bag goes on along the group's steps to the group's Sum, where 业务申请汇总（新） lists it. */
	@Test
	public void auditSumBagGoesOnToTheGroupsSum() throws Exception {
		DatabaseMappingTest.start();
		HibernateTemplate db = new HibernateTemplate(SessionContext.getSessionContext().getSessionFactory());
		JdbcTemplate jdbc = new JdbcTemplate(SessionContext.getSessionContext().getDataSource());
		String group = org(db, "PG4", "0001"), mid = org(db, "PM4", group), unit = org(db, "PS4", mid);
		flow(jdbc, group, new String[][] { { group, "Sum", null }, { group, "Audit", group + "Sum" }, { group, "Save", group + "Audit" },
				{ mid, "Audit", group + "Sum" }, { mid, "Save", mid + "Audit" }, { mid, "InfoSum", mid + "Audit" }, { unit, "Save", mid + "Audit" } });
		InfoManage infoManage = (InfoManage) bean("infoManageBO");
		InfoProcess infoProcess = (InfoProcess) bean("infoProcessBO");
		as(unit);
		Info_manageVO pkg = new Info_manageVO();
		BusinesstypeRefVO type = new BusinesstypeRefVO();
		type.setPk("Person");
		pkg.setPk_businesstype(type);
		pkg.setApply_persons(new Integer(2));
		pkg = infoManage.commit(infoManage.save(pkg));
		as(mid);
		Info_processVO info = (Info_processVO) infoProcess.load(Info_processVO.class, pkg.getPk_info_manage());
		info.setProcess_opinion("审核汇总!");
		// auditSumAll packs and audits in one call as mid, so the bag goes straight to the group's
		// Sum as TO_PROCESS, with mid recorded as its last auditing org.
		Info_processVO bag = (Info_processVO) infoProcess.auditSumAll(new Object[] { info })[0];
		assertEquals(group + "/Sum", willExecute(jdbc, bag));
		assertEquals(Info_status.TO_PROCESS.getShort(), bag.getInfo_status());
		assertEquals(mid, bag.getLastaudit_org().getPk());
		as(group); // 业务申请汇总（新） lists it (the group's Sum step, no parent bag) and sums it with the package in it
		Info_processVO summed = ((InfoProcesSum) bean("infoProcesSumBO")).sum(new Info_processVO[] { bag })[0];
		// Summing the bag links the package inside it to the new application.
		assertEquals(summed.getPk_business_sum(), ((Info_manageVO) infoManage.load(Info_manageVO.class, pkg.getPk_info_manage())).getPk_business_sum());
	}

	/** 业务申请汇总（新） compares the belong_type of the transfers, kept accounts and payments in an info or in a bag's infos, read as rows. */
	@Test
	public void sumNewReadsTheBillsOfAnInfoOrBagAsRows() throws Exception {
		DatabaseMappingTest.start();
		HibernateTemplate db = new HibernateTemplate(SessionContext.getSessionContext().getSessionFactory());
		JdbcTemplate jdbc = new JdbcTemplate(SessionContext.getSessionContext().getDataSource());
		// Two plain infos. The update below makes the second the parent bag of the first.
		String info = info(db, 1).getPk_info_process(), bag = info(db, 1).getPk_info_process();
		jdbc.update("update eprk_info_process set pk_parent_bag = ? where pk_info_process = ?", new Object[] { bag, info });
		// One bill of each kind points at the member info, with distinct belong_type values, so
		// each read can be told apart.
		jdbc.update("insert into eprk_person_out (pk_person_out, pk_info_manage, belong_type) values ('PO-SUM', ?, '1')", new Object[] { info });
		jdbc.update("insert into eprk_keep (pk_keep, pk_info_manage, belong_type) values ('KP-SUM', ?, '2')", new Object[] { info });
		jdbc.update("insert into eprk_draw (pk_draw, pk_info_manage, belong_type, compensation_mode) values ('PAY-SUM', ?, '1', 3)", new Object[] { info });
		InfoProcesSum infoProcesSum = (InfoProcesSum) bean("infoProcesSumBO");
		assertEquals("1", ((Map) infoProcesSum.getPersonInfo(info).get(0)).get("belong_type"));
		// Read by the bag's key, these rows are found through the member's pk_parent_bag.
		// getPersonInfo above is read by the info's own key.
		assertEquals("2", ((Map) infoProcesSum.getReservePersonInfo(bag).get(0)).get("belong_type"));
		Map pay = (Map) infoProcesSum.getPersonPayInfo(bag).get(0);
		assertEquals("1/3", pay.get("belong_type") + "/" + pay.get("compensation_mode"));
	}

	/** The group's defined flow: steps {org, operation, next step}, each keyed org + operation. */
	static void flow(JdbcTemplate jdbc, String group, String[][] steps) {
		// One definition per group, keyed "WFD" + group, active with status 1.
		String define = "WFD" + group;
		jdbc.update("insert into eprk_workflow_define (pk_workflow_define, pk_org, flow_name, workflow_status) values (?, ?, '业务流程', 1)",
				new Object[] { define, group });
		// Each step's key is org + operation, for example group + "Sum", which is the string other
		// rows name as their next step. step_count starts at 0.
		for (int i = 0; i < steps.length; i++)
			jdbc.update("insert into eprk_workflow_step (pk_workflow_step, pk_workflow_define, pk_org, pk_trade_operate, next_step, step_count) values (?, ?, ?, ?, ?, 0)",
					new Object[] { steps[i][0] + steps[i][1], define, steps[i][0], steps[i][1], steps[i][2] });
	}

	/**
	 * Saves a Person info with the given person count as TO_AUDIT. Its key comes from the save,
	 * and no workflow rows are created.
	 */
	static Info_processVO info(HibernateTemplate db, int persons) {
		Info_processVO vo = new Info_processVO();
		BusinesstypeRefVO type = new BusinesstypeRefVO();
		type.setPk("Person");
		vo.setPk_businesstype(type);
		vo.setApply_persons(new Integer(persons));
		vo.setInfo_status(Info_status.TO_AUDIT.getShort());
		db.save(vo);
		return vo;
	}

	static String willExecute(JdbcTemplate jdbc, Info_processVO vo) {
		List rows = jdbc.queryForList("select pk_org, operate_code from eprk_view_workflow_execute where source_bill = ? and if_will_execute = 'Y'",
				new Object[] { vo.getPk_info_process() });
		// Exactly one pending row is required, so a bill with no pending step, or with two, fails
		// here. The result is "org/operation", for example group + "/Sum".
		assertEquals(1, rows.size());
		return ((Map) rows.get(0)).get("pk_org") + "/" + ((Map) rows.get(0)).get("operate_code");
	}
}
