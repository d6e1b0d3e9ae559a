package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import gbu.bs.foundation.util.DatabaseScript;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import lxy.test.MyCon;

import org.junit.Test;

/**
 * The legacy migration of the small source schema legacy/consigner208.sql into a new database: a
 * group with two corporations, persons with a change, a freeze, a move, two months of
 * contributions and a payment. Person P004 belongs to a corporation outside the migrated tree.
 */
public class MoveRunTest {

	@Test
	public void migratesLegacyGroup() throws Exception {
		System.setProperty("mycon.url", "jdbc:oraclestandin:mem:legacy");
		Connection con = MyCon.getCon();
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		try {
			DatabaseScript.create(con);
			DatabaseScript.run(con, "legacy/consigner208.sql");
			System.setOut(new PrintStream(log, true, "UTF-8"));
			new MoveRun().moving("consigner208");
			System.setOut(out);

			String group = MoveRun.pkGroupOrg;
			assertEquals("consigner208", value(con, "select group_code from sm_org where pk_org = '" + group + "'"));
			assertEquals("3", value(con, "select count(*) from eprk_corporation c join sm_org s on s.pk_org = c.pk_org where s.one_level_org = '" + group + "'"));
			assertEquals("P001,P002,P003", value(con, "select listagg(code, ',') within group (order by code) from eprk_person"));
			assertEquals("8|1080", value(con, "select count(*) || '|' || sum(cash) from eprk_contr_list"));
			assertEquals("2", value(con, "select count(*) from eprk_info_manage where pk_businesstype = 'ContrList' and total_cash = 540"));
			assertEquals("P002:01>02", value(con, "select p.code || ':' || o.org_code || '>' || n.org_code from eprk_inner_move m join eprk_person p on p.pk_person = m.pk_person"
					+ " join sm_org o on o.pk_org = m.pk_org join sm_org n on n.pk_org = m.pk_new_org"));
			assertEquals("P001:0>1 离职", value(con, "select p.code || ':' || f.cont_status || '>' || f.after_status || ' ' || f.memo from eprk_freeze_thaw f join eprk_person p on p.pk_person = f.pk_person"));
			assertEquals("120000>130000 上年工资总额", value(con, "select alter_pre || '>' || alter_sub || ' ' || alter_item from eprk_personinfo_alter_b"));
			assertEquals("P003:5000", value(con, "select p.code || ':' || d.once_draw_sum from eprk_draw d join eprk_person p on p.pk_person = d.pk_person"));

			String printed = log.toString("UTF-8");
			assertTrue(printed.contains("consigner208【机构移植】完成:共移植了 3 条机构信息！"));
			// P004's corporation 09 is not migrated: the person count read back (4) differs from
			// the persons inserted (3), so the completion line of the person step is not printed
			assertFalse(printed.contains("【人员信息移植】完成"));
		} finally {
			System.setOut(out);
			con.close();
		}
	}

	/**
	 * The tools that follow a migration: UMoveRun takes the unfinished business of the same source
	 * (P005, exported but not confirmed), WorkFlowExecute starts the workflow of its open package,
	 * PersonalContrNum fills the person field named 缴费基数 from the source salaries.
	 */
	@Test
	public void followUpToolsOnMigratedGroup() throws Exception {
		System.setProperty("mycon.url", "jdbc:oraclestandin:mem:legacy2");
		Connection con = MyCon.getCon();
		PrintStream out = System.out;
		try {
			DatabaseScript.create(con);
			DatabaseScript.run(con, "legacy/consigner208.sql");
			System.setOut(new PrintStream(new ByteArrayOutputStream()));
			new MoveRun().moving("consigner208");
			new UMoveRun().moving("consigner208");
			String group = UMoveRun.pkGroupOrg;
			assertEquals("P005:1:" + group, value(con, "select p.code || ':' || i.billstatus || ':' || i.operate_org from eprk_person p"
					+ " join eprk_info_manage i on i.pk_info_manage = p.pk_info_manage where p.code = 'P005'"));

			// the group's 新增人员 workflow: one 录入提交 step (entered with the workflow editor)
			Statement st = con.createStatement();
			st.execute("insert into eprk_workflow_step (pk_workflow_step, pk_workflow_define, pk_org, pk_trade_operate) select 'STEP1',"
					+ " pk_workflow_define, '" + group + "', 'Save' from eprk_workflow_define where pk_org = '" + group + "' and pk_businesstype = 'Person' and rownum = 1");
			st.execute("insert into eprk_custom_field (pk_custom_field, table_name, field_name, pk_org, custom_name, pk_businesstype)"
					+ " values ('CF1', 'eprk_person', 'num_define2', '" + group + "', '缴费基数', 'Person')");
			st.close();
			WorkFlowExecute.main(new String[0]);
			PersonalContrNum pcn = new PersonalContrNum();
			pcn.update(pcn.getUpdateSql("consigner208", group));
			System.setOut(out);

			assertEquals("STEP1:Y:N", value(con, "select e.pk_workflow_step || ':' || e.if_will_execute || ':' || e.if_last_execute from eprk_workflow_execute e"
					+ " join eprk_person p on p.pk_info_manage = e.source_bill where p.code = 'P005'"));
			assertEquals("P001:90000,P002:70000,P003:120000,P005:60000", value(con,
					"select listagg(code || ':' || num_define2, ',') within group (order by code) from eprk_person"));
		} finally {
			System.setOut(out);
			con.close();
		}
	}

	/**
	 * A contribution list not yet confirmed (status 7), taken by UMoveRun: its package sums the
	 * personal (4001) and the unit (3001) part apart.
	 */
	@Test
	public void sumsUnfinishedContributionsByAccount() throws Exception {
		System.setProperty("mycon.url", "jdbc:oraclestandin:mem:legacy3");
		Connection con = MyCon.getCon();
		PrintStream out = System.out;
		try {
			legacySource(con,
					"insert into consigner208.sg_pay_list values ('PAY1401', '01', 7, DATE '2014-01-20')",
					"insert into consigner208.sg_pay_list_b values ('PAY1401', 'L5', 'P001', '201401', 100, 200, NULL)");
			System.setOut(new PrintStream(new ByteArrayOutputStream()));
			new MoveRun().moving("consigner208");
			new UMoveRun().moving("consigner208");
			System.setOut(out);

			assertEquals("300|100|200|100|200", value(con, "select i.total_cash || '|' || i.pcacc_cash || '|' || i.corpacc_cash || '|' || i.record_pcacc_cash"
					+ " || '|' || i.record_corpacc_cash from eprk_info_manage i where i.pk_info_manage = (select max(pk_info_manage) from eprk_contr_list where memo = 'L5')"));
		} finally {
			System.setOut(out);
			con.close();
		}
	}

	/**
	 * Draws not yet paid (status 16) of one person in two exports, taken by UMoveRun: each draw
	 * gets one belong row, with the rate of its own apply.
	 */
	@Test
	public void belongRatesOfUnfinishedDraws() throws Exception {
		System.setProperty("mycon.url", "jdbc:oraclestandin:mem:legacy4");
		Connection con = MyCon.getCon();
		PrintStream out = System.out;
		try {
			legacySource(con,
					"insert into consigner208.sg_encash_export values ('EX1401', DATE '2014-01-25')",
					"insert into consigner208.sg_encash_export values ('EX1402', DATE '2014-02-25')",
					"insert into consigner208.sg_encash_apply values ('EX1401', 'P001', '01', '16', 1, 2, NULL, NULL, 1000, 'N', 0.2)",
					"insert into consigner208.sg_encash_apply values ('EX1402', 'P001', '01', '16', 1, 2, NULL, NULL, 2000, 'N', 0.3)");
			System.setOut(new PrintStream(new ByteArrayOutputStream()));
			new MoveRun().moving("consigner208");
			new UMoveRun().moving("consigner208");
			System.setOut(out);

			assertEquals("1000:0.2,2000:0.3", value(con, "select listagg(d.once_draw_sum || ':' || b.belong_rate, ',') within group (order by d.once_draw_sum)"
					+ " from eprk_belong_proportion b join eprk_draw d on d.pk_draw = b.source_bill join eprk_person p on p.pk_person = d.pk_person where p.code = 'P001'"));
		} finally {
			System.setOut(out);
			con.close();
		}
	}

	/**
	 * Paid draws (status 12) of one person in two exports, then a BOC apply (status 6) of the same
	 * person in the month of the first: each draw gets one belong row, with the rate of its own apply.
	 */
	@Test
	public void belongRatesOfMovedDraws() throws Exception {
		System.setProperty("mycon.url", "jdbc:oraclestandin:mem:legacy9");
		Connection con = MyCon.getCon();
		PrintStream out = System.out;
		try {
			legacySource(con,
					"insert into consigner208.sg_encash_export values ('EX1401', DATE '2014-01-25')",
					"insert into consigner208.sg_encash_export values ('EX1402', DATE '2014-02-25')",
					"insert into consigner208.sg_encash_apply values ('EX1401', 'P001', '01', '12', 1, 2, NULL, NULL, 1000, 'N', 0.2)",
					"insert into consigner208.sg_encash_apply values ('EX1402', 'P001', '01', '12', 1, 2, NULL, NULL, 2000, 'N', 0.3)",
					"insert into consigner208.sg_encash_apply_zh values ('Z1', 'P001', 2, 1, 0.5, 800, DATE '2014-01-28', 6)");
			System.setOut(new PrintStream(new ByteArrayOutputStream()));
			new MoveRun().moving("consigner208");
			new MoveRun().payMoving("consigner208", "");
			System.setOut(out);

			assertEquals("800:0.5,1000:0.2,2000:0.3", value(con, "select listagg(d.once_draw_sum || ':' || b.belong_rate, ',') within group (order by d.once_draw_sum)"
					+ " from eprk_belong_proportion b join eprk_draw d on d.pk_draw = b.source_bill join eprk_person p on p.pk_person = d.pk_person where p.code = 'P001'"));
		} finally {
			System.setOut(out);
			con.close();
		}
	}

	/** Creates the database, loads the source schema legacy/consigner208.sql and adds the given source rows. */
	private static void legacySource(Connection con, String... rows) throws Exception {
		DatabaseScript.create(con);
		DatabaseScript.run(con, "legacy/consigner208.sql");
		Statement st = con.createStatement();
		for (String row : rows)
			st.execute(row);
		st.close();
	}

	private static String value(Connection con, String sql) throws Exception {
		Statement st = con.createStatement();
		ResultSet rs = st.executeQuery(sql);
		rs.next();
		String v = rs.getString(1);
		st.close();
		return v;
	}

	/**
	 * The BOC payment run after a migration: a status-6 apply of December 2013 (the month of the
	 * migrated payment batch) with one beneficiary, and one of January 2014 whose encash type 4
	 * has no own draw mode. Each apply gives one draw and one beneficiary row in its own batch.
	 */
	@Test
	public void payMovingAddsEachBocDrawOnce() throws Exception {
		System.setProperty("mycon.url", "jdbc:oraclestandin:mem:legacy5");
		Connection con = MyCon.getCon();
		PrintStream out = System.out;
		try {
			legacySource(con,
					"insert into consigner208.sg_encash_apply_zh values ('Z1', 'P001', 2, 1, 1, 800, DATE '2013-12-28', 6)",
					"insert into consigner208.sg_encash_apply_zh values ('Z2', 'P002', 4, 1, 1, 300, DATE '2014-01-15', 6)",
					"insert into consigner208.sg_encash_apply_zh_b values ('Z1', '张三', 1, 'SID', '110101', 1, NULL, NULL, '6222', '张三')");
			System.setOut(new PrintStream(new ByteArrayOutputStream()));
			new MoveRun().moving("consigner208");
			new MoveRun().payMoving("consigner208", "");
			System.setOut(out);

			assertEquals("P001:800:01:1,P002:300:05:1,P003:5000:01:1", value(con, "select listagg(p.code || ':' || d.once_draw_sum || ':' || d.draw_mode || ':'"
					+ " || (select count(*) from eprk_draw o where o.pk_info_manage = d.pk_info_manage), ',') within group (order by p.code) from eprk_draw d join eprk_person p on p.pk_person = d.pk_person"));
			assertEquals("1", value(con, "select count(*) from eprk_beneficiary_info b join eprk_draw d on d.pk_draw = b.pk_dead_draw"));
			assertEquals("1", value(con, "select count(*) from eprk_beneficiary_info"));
		} finally {
			System.setOut(out);
			con.close();
		}
	}

	/**
	 * A change of P003 (status 1 for MoveRun, status 3 for UMoveRun) after P003 got an out_code other
	 * than its code: each change step copies the change rows of the person whose alter record it made.
	 */
	@Test
	public void changesOfAPersonWhoseOutCodeDiffers() throws Exception {
		System.setProperty("mycon.url", "jdbc:oraclestandin:mem:legacy6");
		Connection con = MyCon.getCon();
		PrintStream out = System.out;
		try {
			legacySource(con,
					"insert into consigner208.sg_person_mod_export values ('M003', DATE '2014-01-10')",
					"insert into consigner208.sg_person_mod values ('M003', 'P003', 'VNAME', 'Zheng San', 'Zheng Shan', 3, DATE '2014-01-10')");
			System.setOut(new PrintStream(new ByteArrayOutputStream()));
			new MoveRun().moving("consigner208");
			Statement st = con.createStatement();
			st.execute("update eprk_person set out_code = 'E03' where code = 'P003'");
			st.close();
			PersonAlterMove pam = new PersonAlterMove();
			pam.deleteInfoPayList();
			pam.insertInfoPayList("consigner208");
			pam.updateInfoPayList();
			pam.insertPersonAlterInfoManage("consigner208");
			pam.insertPersonAlter("consigner208");
			pam.insertPersonAlterSub("consigner208");
			String details = "select listagg(b.alter_pre || '>' || b.alter_sub, ',') within group (order by b.alter_pre) from eprk_personinfo_alter_b b"
					+ " join eprk_personinfo_alter a on a.pk_personinfo_alter = b.pk_personinfo_alter where ";
			String moved = value(con, details + "a.pk_info_manage in (select pk_info_manage from yz_sg_info_paylist)");
			new UMoveRun().moving("consigner208");
			String unfinished = value(con, details + "a.billstatus = 1");
			System.setOut(out);

			assertEquals("120000>130000", moved);
			assertEquals("Zheng San>Zheng Shan", unfinished);
		} finally {
			System.setOut(out);
			con.close();
		}
	}

	/** A contribution worker whose insert fails (here a mistyped source user) fails the step instead of returning as done. */
	@Test
	public void failingContributionInsertFailsTheStep() throws Exception {
		System.setProperty("mycon.url", "jdbc:oraclestandin:mem:legacy7");
		Connection con = MyCon.getCon();
		PrintStream out = System.out, err = System.err;
		try {
			legacySource(con);
			System.setOut(new PrintStream(new ByteArrayOutputStream()));
			new MoveRun().moving("consigner208");
			System.setErr(new PrintStream(new ByteArrayOutputStream()));
			try {
				new ContrListMove().insertContrList("consigner20");
				fail("the failed inserts were reported as done");
			} catch (RuntimeException e) {
				assertTrue(e.getCause() instanceof SQLException);
			}
		} finally {
			System.setOut(out);
			System.setErr(err);
			con.close();
		}
	}

	/** A source user whose company table is not there: the migration stops at the organisations and moves no users. */
	@Test
	public void failingOrganisationInsertStopsTheMigration() throws Exception {
		System.setProperty("mycon.url", "jdbc:oraclestandin:mem:legacy8");
		Connection con = MyCon.getCon();
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		try {
			DatabaseScript.create(con);
			System.setOut(new PrintStream(log, true, "UTF-8"));
			System.setErr(new PrintStream(new ByteArrayOutputStream()));
			try {
				new MoveRun().moving("consigner208");
				fail("the migration went on without organisations");
			} catch (RuntimeException e) {
				assertFalse(log.toString("UTF-8"), log.toString("UTF-8").contains("【用户移植】"));
			}
		} finally {
			System.setOut(out);
			System.setErr(err);
			con.close();
		}
	}
}
