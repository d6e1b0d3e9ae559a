package nc.bs.eprk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import ftpstandin.TrusteeFtpServer;
import gbu.bs.foundation.BasicDataBO;
import gbu.bs.foundation.util.DatabaseMappingTest;
import gbu.bs.foundation.util.ServerBeanFactoryUtils;
import gbu.bs.foundation.util.SessionContext;
import gbu.itf.eprk.GenDataInterface;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.eprk.refvo.BusinesstypeSupRefVO;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.eprk.refvo.UserRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.OrgVO;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import nc.itf.eprk.BusinessBatchconfirm;
import nc.itf.eprk.BusinessSum;
import nc.itf.eprk.InfoProcesSum;
import nc.ui.eprk.ref.BatchConfirmBusinesstypeRef;
import nc.vo.eprk.Business_batchconfirmVO;
import nc.vo.eprk.Business_sumVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.Pay_specialVO;
import nc.vo.eprk.enumtype.AcctProcessResult;
import nc.vo.eprk.enumtype.Contrtype_status;
import nc.vo.eprk.enumtype.Info_status;
import nc.vo.eprk.enumtype.Sum_process_status;
import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

import org.apache.ftpserver.FtpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.HibernateTemplate;

/**
 * 业务申请报送管理人 (data files of the plan's account manager, uploaded to the FTP stand-in) and the trustee's confirmation
 * files read back by 批量反馈确认, through the services as WEB-INF/applicationContext.xml joins them.
 */
public class TrusteeExchangeTest {

	static File home;
	static FtpServer ftp;
	static BusinessSum businessSum;
	static BusinessBatchconfirm businessBatchconfirm;
	static JdbcTemplate jdbc;
	/**
	 * Key of the group made in the class setup. Its plan names account manager 108 and its
	 * corporation is Corp TG1.
	 */
	static String group;

	/**
	 * Both services are built together in one server bean context and registered as singletons in
	 * the root application context. This happens only on the first call, which is detected by the
	 * name businessSumBO. Later calls, and any lookup in the root context, get the same instances.
	 */
	static Object bean(String name) {
		ConfigurableApplicationContext root = (ConfigurableApplicationContext) ServerBeanFactoryUtils.getApplicationContext();
		if (!root.containsBean("businessSumBO")) {
			GenericApplicationContext ctx = DatabaseMappingTest.serverBeans(new String[] { "businessSumBO",
					"businessBatchconfirmBO" });
			root.getBeanFactory().registerSingleton("businessSumBO", ctx.getBean("businessSumBO"));
			root.getBeanFactory().registerSingleton("businessBatchconfirmBO", ctx.getBean("businessBatchconfirmBO"));
		}
		return root.getBean(name);
	}

	@BeforeClass
	public static void groupWithPlanAndFtp() throws Exception {
		DatabaseMappingTest.start();
		HibernateTemplate db = new HibernateTemplate(SessionContext.getSessionContext().getSessionFactory());
		jdbc = new JdbcTemplate(SessionContext.getSessionContext().getDataSource());
		OrgVO org = new OrgVO();
		org.setOrg_code("TG1");
		org.setOrg_name("TG1");
		org.setParent_pk(new OrgRefVO("0001"));
		// The generated org key becomes the class's group and the owner of every row the setup
		// inserts.
		group = (String) db.save(org);
		// The plan names account manager 108, so this group's applications are written by that
		// manager's generators.
		jdbc.update("insert into eprk_plan (pk_plan, pk_org, code, name, account_admin) values (?, ?, 'TP1', 'plan TG1', '108')",
				new Object[] { "TP" + group, group });
		// The corporation's name starts the file name checked by the first submit test, Corp
		// TG1_新增人员_SQT1.txt.
		jdbc.update("insert into eprk_corporation (pk_corporation, pk_org, name) values (?, ?, 'Corp TG1')", new Object[] { "TC" + group, group });
		ClientENV env = ClientENV.newInstance();
		UserRefVO admin = new UserRefVO();
		admin.setPk("0001AA00000000000001");
		env.setCurUser(admin);
		env.setCurOrg(new OrgRefVO(group));
		env.setWorkDate("2024-03-04");
		SessionContext.getSessionContext().setClientenv(env);
		// A new temporary folder is made on each run, so files from an earlier run are never read.
		home = Files.createTempDirectory("trustee-ftp").toFile();
		ftp = TrusteeFtpServer.start(home);
		// Fetched once here and shared by every test.
		businessSum = (BusinessSum) bean("businessSumBO");
		businessBatchconfirm = (BusinessBatchconfirm) bean("businessBatchconfirmBO");
	}

	@AfterClass
	public static void stopFtp() {
		ftp.stop();
	}

	/** A summed application (待处理) of new persons: one package holding the given persons. */
	static Business_sumVO application(String serialno, String[] persons) {
		HibernateTemplate db = new HibernateTemplate(SessionContext.getSessionContext().getSessionFactory());
		BusinesstypeRefVO type = new BusinesstypeRefVO();
		type.setPk("Person");
		BusinesstypeSupRefVO suptype = new BusinesstypeSupRefVO();
		suptype.setPk("Person");
		Business_sumVO sum = new Business_sumVO();
		sum.setPk_org(new OrgRefVO(group));
		sum.setPk_businesstype(suptype);
		sum.setSum_serialno(serialno);
		sum.setSum_count(new Integer(1));
		sum.setSum_process_status(Sum_process_status.SUMED.getShort());
		db.save(sum);
		Info_manageVO info = new Info_manageVO();
		info.setPk_businesstype(type);
		// The package is linked to the application by the key the save just generated.
		info.setPk_business_sum(sum.getPk_business_sum());
		info.setInfo_status(Info_status.TO_REPLY.getShort());
		db.save(info);
		for (int i = 0; i < persons.length; i++)
			jdbc.update("insert into eprk_person (pk_person, name, identity_no, pk_org, pk_info_manage, billstatus) values (?, ?, ?, ?, ?, 1)",
					new Object[] { serialno + i, persons[i], "11010119800101001" + i, group, info.getPk_info_manage() });
		// Writes the pending Hibernate saves to the database so that plain SQL queries and the
		// services see them.
		db.flush();
		return sum;
	}

	static void putBack(String name, String content) throws Exception {
		// Writes a confirmation file in GBK into the back folder that readFileinfos reads. The
		// content is the apply number, a comma and the result.
		Files.write(new File(home, "back/" + name).toPath(), content.getBytes("GBK"));
	}

	@Test
	public void submitWritesTheAccountManagersFilesToTheFtpServer() throws Exception {
		Business_sumVO sum = application("SQT1", new String[] { "Zhang San", "Li Si" });
		sum.setProcessor("Wang");
		// submitAll returns the submitted applications. The first is checked for status SUBMITED
		// and for a zip name made of the apply number plus .zip.
		Business_sumVO submitted = (Business_sumVO) businessSum.submitAll(new Object[] { sum })[0];
		assertEquals(Sum_process_status.SUBMITED.getShort(), submitted.getSum_process_status());
		assertEquals("SQT1.zip", submitted.getBlob_filename());
		// The processor set on the object before submitting is kept in the saved application.
		assertEquals("Wang", businessSum.getBusinesssumVO(sum.getPk_business_sum()).getProcessor());
		// PersonCsg (account manager 108): one file per org, header line of the columns, then one line per person, | between the fields
		List lines = Files.readAllLines(new File(home, "SQT1/Corp TG1_新增人员_SQT1.txt").toPath(), java.nio.charset.Charset.forName("GBK"));
		// A header line and one line for each of the two persons.
		assertEquals(3, lines.size());
		// Lower-casing the header makes column lookups independent of case. The -1 limit keeps
		// trailing empty fields, so a line's field count can be compared with the header's.
		List header = Arrays.asList(((String) lines.get(0)).toLowerCase().split("\\|", -1));
		String[] first = ((String) lines.get(1)).split("\\|", -1);
		assertEquals(header.size(), first.length);
		assertEquals("Zhang San", first[header.indexOf("name")]);
		// The persons were saved without a postcode, and the file holds 000000 in its place.
		assertEquals("000000", first[header.indexOf("postcode")]);
		assertEquals("Corp TG1_新增人员_SQT1", first[header.indexOf("file_name")]);
		// Only the first person line carries the file name. On the second line that column is
		// empty, and the -1 split keeps it as an empty string.
		assertEquals("", ((String) lines.get(2)).split("\\|", -1)[header.indexOf("file_name")]);

	}

	@Test
	public void confirmationFilesAreMatchedByApplyNumber() throws Exception {
		// SQT2 is submitted so that it waits for a confirmation.
		Business_sumVO sum = (Business_sumVO) businessSum.submitAll(new Object[] { application("SQT2", new String[] { "Zhao Liu" }) })[0];
		// r1 names an apply number that has no application.
		putBack("r1.txt", "SQX9,成功\r\n");
		putBack("r2.txt", "SQT2,成功\r\n");
		// r2 and r3 both confirm SQT2.
		putBack("r3.txt", "SQT2,成功\r\n"); // a second confirmation of the same application
		businessBatchconfirm.readFileinfos();
		// The second read must add nothing, leaving three rows, one per file.
		businessBatchconfirm.readFileinfos(); // a file is taken once
		// Ordering by file name makes the results follow r1, r2, r3. batchConfirm handles them in
		// that order, so r3 is refused because r2 has already confirmed SQT2.
		List rows = businessBatchconfirm.query("from Business_batchconfirmVO vo where vo.pk_org.id = '" + group + "' order by vo.confirm_filename");
		assertEquals(3, rows.size());
		Object[] results = businessBatchconfirm.batchConfirm(rows.toArray());

		Business_batchconfirmVO unknown = (Business_batchconfirmVO) results[0];
		// An unknown apply number is marked FAIL, and the memo names the number.
		assertEquals(AcctProcessResult.FAIL.getShort(), unknown.getAcct_process_result());
		assertEquals("反馈的申请编号SQX9没有对应的业务申请！", unknown.getMemo());
		assertEquals("业务申请SQT2不是待反馈状态，不能确认！", ((Business_batchconfirmVO) results[2]).getMemo());

		assertEquals(AcctProcessResult.SUCESESS.getShort(), ((Business_batchconfirmVO) results[1]).getAcct_process_result());
		// The confirmed application moves to REPPLAYED.
		assertEquals(Sum_process_status.REPPLAYED.getShort(), businessSum.getBusinesssumVO(sum.getPk_business_sum()).getSum_process_status());
		// The package of the confirmed application holds info_status 4.
		assertEquals(4, jdbc.queryForInt("select info_status from eprk_info_manage where pk_business_sum = ?", new Object[] { sum.getPk_business_sum() }));
		// a finished package no longer holds its persons (eprk_client_mutex: billstatus 5 or 6)
		assertEquals(5, jdbc.queryForInt("select billstatus from eprk_info_manage where pk_business_sum = ?", new Object[] { sum.getPk_business_sum() }));
		// The person SQT20 (the serial plus index 0) also ends with billstatus 5.
		assertEquals(5, jdbc.queryForInt("select billstatus from eprk_person where pk_person = 'SQT20'"));
		try {
			// A confirmed application is no longer 待处理, so submitting it again is refused with
			// this message.
			businessSum.submit(sum);
			fail("a confirmed application submitted again");
		} catch (BusinessException e) {
			assertEquals("业务申请SQT2不是待处理状态，不能提交！", e.getMessage());
		}
	}

	/** The business type reference of 批量反馈确认 gives the chosen type with its table, VO and key field. */
	@Test
	public void batchConfirmTypeReferenceCarriesTheTablesOfTheType() throws Exception {
		// A business type usable only by this group, because pk_orgs holds the group key in
		// brackets.
		jdbc.update("insert into eprk_businesstype (pk_businesstype, code, business_name, vo_name, table_name, key_field, pk_orgs)"
				+ " values ('TGList', 'TGList', 'TG list', 'nc.vo.eprk.Contr_listVO', 'eprk_contr_list', 'pk_contr_list', ?)", new Object[] { "[" + group + "]" });
		// The reference is queried with group_org set to this group. The finally block clears it
		// and deletes the added type, so later tests see neither.
		SessionContext.getSessionContext().getClientenv().setValue("group_org", group);
		try {
			BatchConfirmBusinesstypeRef ref = new BatchConfirmBusinesstypeRef();
			// The reference is filled through BasicDataBO.queryMain before matchPkData looks a key
			// up in it.
			ref.setData(new BasicDataBO().queryMain(ref));
			ref.matchPkData("TGList");
			BusinesstypeRefVO type = (BusinesstypeRefVO) ref.getVO();
			assertEquals("TG list", type.getName());
			// Besides the name, the chosen type carries its table, VO class and key field, copied
			// from the inserted row.
			assertEquals("eprk_contr_list", type.getTable_name());
			assertEquals("nc.vo.eprk.Contr_listVO", type.getVo_name());
			assertEquals("pk_contr_list", type.getKey_field());
			// Matches the key of another business type through the same reference.
			ref.matchPkData("00000ZHIFU");
			assertEquals("续期领取", ref.getVO().getName());
		} finally {
			SessionContext.getSessionContext().getClientenv().setValue("group_org", null);
			jdbc.update("delete from eprk_businesstype where pk_businesstype = 'TGList'");
		}
	}

	@Test
	public void aContributionFileHasEachColumnOnce() throws Exception {
		// The group becomes its own first-level org. The file name below then starts with the org
		// name TG1, not with the corporation's name.
		jdbc.update("update sm_org set one_level_org = ? where pk_org = ?", new Object[] { group, group });
		// Inserted with status 0 and one package, bypassing the business objects.
		jdbc.update("insert into eprk_business_sum (pk_business_sum, ts, pk_org, sum_process_status, sum_count, sum_serialno, pk_businesstype) values ('TSQT5', '2024-01-01 00:00:00', ?, 0, 1, 'SQT5', 'ContrList')", new Object[] { group });
		jdbc.update("insert into eprk_info_manage (pk_info_manage, pk_businesstype, pk_business_sum, yearmoth, yearmoth_start) values ('TIQT5', 'ContrList', 'TSQT5', '202403', '202403')");
		jdbc.update("insert into eprk_accounttype (pk_accounttype, code, name) values ('TAQT5', '300', 'per300')");
		jdbc.update("insert into eprk_person (pk_person, name, identity_no, pk_org, pk_identity_type) values ('TPQT5', 'Zhou Jiu', '110101198001010019', ?, '0001AA1000000000IK7N')", new Object[] { group });
		// One contribution of 100 on account code 300.
		jdbc.update("insert into eprk_contr_list (pk_contr_list, pk_person, pk_info_manage, pk_org, pk_accounttype, cash) values ('TLQT5', 'TPQT5', 'TIQT5', ?, 'TAQT5', 100)", new Object[] { group });
		businessSum.submitAll(new Object[] { businessSum.getBusinesssumVO("TSQT5") });
		// ContrListCsg rewrites the query's qsh, cash … under lower-case names: each column is written once, with the rewritten value
		List lines = Files.readAllLines(new File(home, "SQT5/TG1_续期缴费_SQT5.txt").toPath(), java.nio.charset.Charset.forName("GBK"));
		List header = Arrays.asList(((String) lines.get(0)).toLowerCase().split("\\|", -1));
		// The set built from the header has as many members as the list only when no column name
		// repeats.
		assertEquals(new HashSet(header).size(), header.size());
		// The first data line holds the 100 under qsh.
		assertEquals("100", ((String) lines.get(1)).split("\\|", -1)[header.indexOf("qsh")]);
	}

	/** A group under 0001 whose plan has account manager 105 (TG<n>, plan TP<n>). */
	private String groupOfManager105(String n) {
		OrgVO org = new OrgVO();
		org.setOrg_code("TG" + n);
		org.setOrg_name("TG" + n);
		org.setParent_pk(new OrgRefVO("0001"));
		String boc = (String) new HibernateTemplate(SessionContext.getSessionContext().getSessionFactory()).save(org);
		jdbc.update("update sm_org set one_level_org = ? where pk_org = ?", new Object[] { boc, boc });
		jdbc.update("insert into eprk_plan (pk_plan, pk_org, code, name, account_admin) values (?, ?, ?, ?, '105')", new Object[] { "TP" + boc, boc, "TP" + n, "plan TG" + n });
		return boc;
	}

	/** An application of the type (TSQT<n>) with its package (TIQT<n>) in a new group of manager 105; returns the group. */
	private String applicationOfManager105(String n, String type) {
		// Adds to that group an application with status 0 and count 1, serial SQT<n> and fixed
		// keys, plus its one package. Its files go to home/SQT<n>; for example n 6 gives TSQT6,
		// TIQT6 and folder SQT6.
		String boc = groupOfManager105(n);
		jdbc.update("insert into eprk_business_sum (pk_business_sum, ts, pk_org, sum_process_status, sum_count, sum_serialno, pk_businesstype) values (?, '2024-01-01 00:00:00', ?, 0, 1, ?, ?)", new Object[] { "TSQT" + n, boc, "SQT" + n, type });
		jdbc.update("insert into eprk_info_manage (pk_info_manage, pk_businesstype, pk_business_sum) values (?, ?, ?)", new Object[] { "TIQT" + n, type, "TSQT" + n });
		return boc;
	}

	@Test
	public void aContributionListOfManager105GoesToTheFtpServer() throws Exception {
		String boc = applicationOfManager105("6", "ContrList");
		// as the screens make them: 4-digit accounts with 权益主体 (0 个人, 1 企业) and 纳税类型; 缴费清单 writes the codes as 3001|4001
		jdbc.update("update eprk_info_manage set yearmoth = '202403', yearmoth_start = '202403', account_type = '3001|4001' where pk_info_manage = 'TIQT6'");
		jdbc.update("insert into eprk_accounttype (pk_accounttype, code, name, equity_subject, tax_type, account_type) values ('TAQT6', '4001', 'per4001', 0, 1, 4001), ('TBQT6', '3001', 'corp3001', 1, 1, 3001)");
		jdbc.update("insert into eprk_person (pk_person, name, identity_no, pk_org, pk_identity_type) values ('TPQT6', 'Wu Shi', '110101198001010027', ?, '0001AA1000000000IK7N')", new Object[] { boc });
		// The person pays 100 on 4001 and 50 on 3001 in the same package.
		jdbc.update("insert into eprk_contr_list (pk_contr_list, pk_person, pk_info_manage, pk_org, pk_accounttype, cash) values ('TLQT6', 'TPQT6', 'TIQT6', ?, 'TAQT6', 100), ('TMQT6', 'TPQT6', 'TIQT6', ?, 'TBQT6', 50)", new Object[] { boc, boc });
		businessSum.submitAll(new Object[] { businessSum.getBusinesssumVO("TSQT6") });
		// ContrListGenNewBoc (account manager 105): SQT6_A_<serial> the orgs' sums, SQT6_B_<serial> the persons
		String[] names = new File(home, "SQT6").list();
		// list() returns names in no fixed order, so they are sorted to put the A file first.
		Arrays.sort(names);
		assertEquals(2, names.length);
		assertTrue(names[0].startsWith("SQT6_A_"));
		List lines = Files.readAllLines(new File(home, "SQT6/" + names[1]).toPath(), java.nio.charset.Charset.forName("GBK"));
		// One header and one person line, even though the person has two contributions.
		assertEquals(2, lines.size());
		assertTrue(((String) lines.get(1)).contains("Wu Shi|"));
		// the orgs' sums: the account value 3001|4001 does not split its row, each row has as many fields as the heads
		lines = Files.readAllLines(new File(home, "SQT6/" + names[0]).toPath(), java.nio.charset.Charset.forName("GBK"));
		List header = Arrays.asList(((String) lines.get(0)).toLowerCase().split("\\|", -1));
		String[] sums = ((String) lines.get(1)).split("\\|", -1);
		assertEquals(header.size(), sums.length);
		// The 100 paid on account 4001 appears under the column sum_cash_300.
		assertEquals("100", sums[header.indexOf("sum_cash_300")]);
	}

	@Test
	public void aNewPersonOfManager105GoesToTheFtpServer() throws Exception {
		String boc = applicationOfManager105("12", "Person");
		// init_org is set to the group as well as pk_org.
		jdbc.update("insert into eprk_person (pk_person, name, identity_no, pk_org, init_org, pk_info_manage, pk_identity_type) values ('TPQT12', 'Feng Shi', '110101198001010043', ?, ?, 'TIQT12', '0001AA1000000000IK7N')", new Object[] { boc, boc });
		businessSum.submitAll(new Object[] { businessSum.getBusinesssumVO("TSQT12") });
		// PersonGenBoc gives its rows as one List (not a List[]): one file
		String[] names = new File(home, "SQT12").list();
		// The folder must hold exactly one file.
		assertEquals(1, names.length);
		List lines = Files.readAllLines(new File(home, "SQT12/" + names[0]).toPath(), java.nio.charset.Charset.forName("GBK"));
		assertTrue(((String) lines.get(1)).contains("Feng Shi|"));
	}

	@Test
	public void anApplicationWithoutPackagesGivesNoRowsInTheNewBocGenerators() throws Exception {
		String boc = groupOfManager105("X1");
		// No package row is inserted and sum_count is 0.
		jdbc.update("insert into eprk_business_sum (pk_business_sum, ts, pk_org, sum_process_status, sum_count, sum_serialno, pk_businesstype) values ('TSQTX1', '2024-01-01 00:00:00', ?, 0, 0, 'SQTX1', 'Person')", new Object[] { boc });
		jdbc.update("insert into eprk_corporation (pk_corporation, pk_org, name, build_acc_model) values ('TCQTX1', ?, 'Corp X1', 1)", new Object[] { boc });
		String[] generators = { "PersonGenNewBoc", "BelongMagNewBoc", "BeneficiaryGenNewBoc", "CorpContrGenNewBoc", "InnerMoveGenNewBoc", "KeepReturnGenNewBoc",
				"PersonActivateNewBoc", "PersonOutGenNewBoc" };
		for (int i = 0; i < generators.length; i++) {
			// Each generator is made by reflection from its simple name in the nc.bs.eprk.gendata
			// package with its no-argument constructor. Its name is the assertion message, so a
			// failure names the generator.
			GenDataInterface generator = (GenDataInterface) Class.forName("nc.bs.eprk.gendata." + generators[i]).newInstance();
			assertEquals(generators[i], 0, ((List) generator.createApplyData("TSQTX1", new java.util.HashMap()).get("listData")).size());
		}
	}

	@Test
	public void aDrawOfManager105GoesToTheFtpServer() throws Exception {
		String boc = applicationOfManager105("13", "RamDraw");
		jdbc.update("insert into eprk_person (pk_person, name, identity_no, pk_org, pk_identity_type) values ('TPQT13', 'Chu Shisan', '110101198001010051', ?, '0001AA1000000000IK7N')", new Object[] { boc });
		jdbc.update("insert into eprk_draw (pk_draw, pk_person, pk_org, pk_info_manage, draw_type) values ('TDQT13', 'TPQT13', ?, 'TIQT13', '1')", new Object[] { boc });
		businessSum.submitAll(new Object[] { businessSum.getBusinesssumVO("TSQT13") });
		// DrawGenBoc: the payment rows and the beneficiaries (two identity types joined) of the org
		List lines = Files.readAllLines(new File(home, "SQT13/TG13_支付申请表.txt").toPath(), java.nio.charset.Charset.forName("GBK"));
		// The person's name opens a field of the first data line.
		assertTrue(((String) lines.get(1)).contains("Chu Shisan|"));
	}

	/** The rows of the application's files on the FTP server (at least one file, each with rows as many fields as heads). */
	private String rowsOnTheFtpServer(String serial) throws Exception {
		String[] names = new File(home, serial).list();
		assertTrue(serial, names != null && names.length > 0);
		StringBuffer rows = new StringBuffer();
		for (int i = 0; i < names.length; i++) {
			List lines = Files.readAllLines(new File(home, serial + "/" + names[i]).toPath(), java.nio.charset.Charset.forName("GBK"));
			assertTrue(names[i], lines.size() > 1);
			for (int j = 1; j < lines.size(); j++) {
				assertEquals(names[i], ((String) lines.get(0)).split("\\|", -1).length, ((String) lines.get(j)).split("\\|", -1).length);
				rows.append(lines.get(j)).append("\n");
			}
		}
		return rows.toString();
	}

	@Test
	public void aSpecialContributionOfTwoPersonsOfManager106GoesToTheFtpServer() throws Exception {
		String bocom = applicationOfManager105("S2", "PaySpecial");
		// The plan is switched to manager 106 after the helper made it 105.
		jdbc.update("update eprk_plan set account_admin = '106' where pk_org = ?", new Object[] { bocom });
		jdbc.update("insert into eprk_accounttype (pk_accounttype, code, name) values ('TAQTS2', '300', 'per300')");
		// The ts and yearmoth values place the package in 202403.
		jdbc.update("update eprk_info_manage set ts = '2024-03-04 00:00:00', yearmoth = '202403' where pk_info_manage = 'TIQTS2'");
		PaySpecialBO bo = new PaySpecialBO();
		HibernateTemplate db = new HibernateTemplate(SessionContext.getSessionContext().getSessionFactory());
		for (int i = 1; i <= 2; i++) {
			jdbc.update("insert into eprk_person (pk_person, name, identity_no, pk_org, pk_identity_type) values (?, ?, ?, ?, '0001AA1000000000IK7N')", new Object[] { "TPQTS2" + i, "Person S2" + i, "11010119800101009" + i, bocom });
			Pay_specialVO vo = new Pay_specialVO();
			vo.setPk_person(new PersonRefVO("TPQTS2" + i));
			vo.setPk_org(new OrgRefVO(bocom));
			vo.setPk_accounttype(db.get(AccounttypeRefVO.class, "TAQTS2"));
			vo.setPk_info_manage(db.get(Info_manageVO.class, "TIQTS2"));
			vo.setContr_type(Contrtype_status.PAYSPECIAL.getShort());
			// Cash is i * 35, so 35 for the first person and 70 for the second.
			vo.setCash(new java.math.BigDecimal(i * 35));
			bo.save(vo);
		}
		businessSum.submitAll(new Object[] { businessSum.getBusinesssumVO("TSQTS2") });
		// SpecialPayBocom reads eprk_contr_list: a row of each person, the cash of account 300 as person_contr
		String rows = rowsOnTheFtpServer("SQTS2");
		// Each expected fragment starts with the person's key and holds the org code TGS2 and that
		// person's cash.
		assertTrue(rows, rows.contains("TPQTS21||TGS2|0|35|") && rows.contains("TPQTS22||TGS2|0|70|"));
	}

	@Test
	public void aPayOfManager106GoesToTheFtpServer() throws Exception {
		String bocom = applicationOfManager105("14", "Pay");
		jdbc.update("update eprk_plan set account_admin = '106' where pk_org = ?", new Object[] { bocom });
		jdbc.update("insert into eprk_person (pk_person, name, identity_no, pk_org, pk_identity_type) values ('TPQT14', 'Wei Shisi', '110101198001010078', ?, '0001AA1000000000IK7N')", new Object[] { bocom });
		jdbc.update("insert into eprk_draw (pk_draw, pk_person, pk_org, pk_info_manage, draw_type) values ('TDQT14', 'TPQT14', ?, 'TIQT14', '1')", new Object[] { bocom });
		businessSum.submitAll(new Object[] { businessSum.getBusinesssumVO("TSQT14") });
		// PayAppBocom (Pay of manager 106; PayBocom makes the ContrList files): 支付申请表, 归属表 and 个人计划变更导入表 of the draws
		assertEquals(3, new File(home, "SQT14").list().length);
		assertTrue(rowsOnTheFtpServer("SQT14").contains("Wei Shisi|"));
	}

	@Test
	public void aRetireManyDrawOfManager105GoesToTheFtpServer() throws Exception {
		String boc = applicationOfManager105("51", "RetireManyDraw");
		jdbc.update("insert into eprk_person (pk_person, name, identity_no, pk_org, pk_identity_type) values ('TPQT51', 'Jiang Wuyi', '110101198001010086', ?, '0001AA1000000000IK7N')", new Object[] { boc });
		// This draw has both draw_type and draw_mode set.
		jdbc.update("insert into eprk_draw (pk_draw, pk_person, pk_org, pk_info_manage, draw_type, draw_mode) values ('TDQT51', 'TPQT51', ?, 'TIQT51', '2', '1')", new Object[] { boc });
		businessSum.submitAll(new Object[] { businessSum.getBusinesssumVO("TSQT51") });
		// DrawGenBoc reads every draw of the application: the org's 支付申请表
		assertEquals(Sum_process_status.SUBMITED.getShort(), businessSum.getBusinesssumVO("TSQT51").getSum_process_status());
		assertTrue(rowsOnTheFtpServer("SQT51").contains("Jiang Wuyi|"));
	}

	@Test
	public void aKeptPersonPayingTwoAccountsOfManager108IsCountedOnce() throws Exception {
		// KeepContrCsg: a line per contribution; the org's person_count on its first line counts the person once
		List lines = twoContributionsOfManager108("C1", "KeepContr", "401", "402", "保留账户缴费");
		List header = Arrays.asList(((String) lines.get(0)).toLowerCase().split("\\|", -1));
		// One header and two contribution lines of the same person.
		assertEquals(3, lines.size());
		// person_count is read from the first data line, the org's line, and is 1.
		assertEquals("1", ((String) lines.get(1)).split("\\|", -1)[header.indexOf("person_count")]);
	}

	@Test
	public void aTransferInOfTwoOrgsOfManager106GivesEachOrgItsPayFile() throws Exception {
		String bocom = applicationOfManager105("P1", "PersonIn");
		jdbc.update("update eprk_plan set account_admin = '106' where pk_org = ?", new Object[] { bocom });
		OrgVO sub = new OrgVO();
		sub.setOrg_code("TGP1S");
		sub.setOrg_name("TGP1S");
		sub.setParent_pk(new OrgRefVO(bocom));
		// A sub-org under the group, whose first-level org is then set to the group.
		String subOrg = (String) new HibernateTemplate(SessionContext.getSessionContext().getSessionFactory()).save(sub);
		jdbc.update("update sm_org set one_level_org = ? where pk_org = ?", new Object[] { bocom, subOrg });
		jdbc.update("insert into eprk_accounttype (pk_accounttype, code, name) values ('TAQTP1', '300', 'per300')");
		// Lu Yi belongs to the group and Lu Er to the sub-org, and both are in the same package.
		jdbc.update("insert into eprk_person (pk_person, name, identity_no, pk_org, pk_info_manage, pk_identity_type) values ('TPQTP1', 'Lu Yi', '110101198001010108', ?, 'TIQTP1', '0001AA1000000000IK7N'), ('TQQTP1', 'Lu Er', '110101198001010116', ?, 'TIQTP1', '0001AA1000000000IK7N')", new Object[] { bocom, subOrg });
		// The transferred amounts are 100 for Lu Yi and 200 for Lu Er, both on account 300.
		jdbc.update("insert into eprk_assets (pk_assets, pk_person, pk_accounttype, sum) values ('TSAQTP1', 'TPQTP1', 'TAQTP1', 100), ('TSBQTP1', 'TQQTP1', 'TAQTP1', 200)");
		businessSum.submitAll(new Object[] { businessSum.getBusinesssumVO("TSQTP1") });
		// PersonInBocom: each org's 缴费申请报表 holds the transferred amounts of its own persons
		List lines = Files.readAllLines(new File(home, "SQTP1/TGP1S_缴费申请报表.txt").toPath(), java.nio.charset.Charset.forName("GBK"));
		// The sub-org's file holds a header and only Lu Er's line, whose key is TQQTP1.
		assertEquals(2, lines.size());
		assertTrue(((String) lines.get(1)).contains("TQQTP1|"));
	}

	@Test
	public void theOtherApplicationsOfManagers105And106GoToTheFtpServer() throws Exception {
		String[] types = { "ContrList", "PaySpecial", "Pay", "PayMonths" };
		Object[] sums = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			// The suffixes run from 52 to 55, one group each.
			String n = String.valueOf(52 + i), org = applicationOfManager105(n, types[i]);
			// The identity number ends with the suffix, for example 110101198001010052.
			jdbc.update("insert into eprk_person (pk_person, name, identity_no, pk_org, pk_identity_type) values (?, ?, ?, ?, '0001AA1000000000IK7N')", new Object[] { "TPQT" + n, "Person " + n, "1101011980010100" + n, org });
			if (i < 2) { // PayBocom and SpecialPayBocom (manager 106): the persons' contributions in eprk_contr_list
				jdbc.update("update eprk_plan set account_admin = '106' where pk_org = ?", new Object[] { org });
				jdbc.update("insert into eprk_accounttype (pk_accounttype, code, name) values (?, '4001', 'per4001')", new Object[] { "TAQT" + n });
				jdbc.update("insert into eprk_contr_list (pk_contr_list, pk_person, pk_info_manage, pk_org, pk_accounttype, cash) values (?, ?, ?, ?, ?, 100)", new Object[] { "TLQT" + n, "TPQT" + n, "TIQT" + n, org, "TAQT" + n });
			} else // DrawGenBoc (manager 105): the draws
				jdbc.update("insert into eprk_draw (pk_draw, pk_person, pk_org, pk_info_manage, draw_type) values (?, ?, ?, ?, '1')", new Object[] { "TDQT" + n, "TPQT" + n, org, "TIQT" + n });
			sums[i] = businessSum.getBusinesssumVO("TSQT" + n);
		}
		// All four applications are sent in one submitAll call.
		businessSum.submitAll(sums);
		for (int i = 0; i < types.length; i++)
			assertTrue(types[i], rowsOnTheFtpServer("SQT" + (52 + i)).contains(i < 2 ? "TPQT" + (52 + i) + "|" : "Person " + (52 + i) + "|"));
	}

	@Test
	public void aPersoninfoAlterOfManager105GoesToTheFtpServer() throws Exception {
		String boc = applicationOfManager105("9", "PersoninfoAlter");
		jdbc.update("insert into eprk_person (pk_person, name, identity_no, pk_org, pk_identity_type) values ('TPQT9', 'Zheng Jiu', '110101198001010035', ?, '0001AA1000000000IK7N')", new Object[] { boc });
		jdbc.update("insert into eprk_personinfo_alter (pk_personinfo_alter, pk_person, pk_org, pk_info_manage) values ('TAQT9', 'TPQT9', ?, 'TIQT9')", new Object[] { boc });
		// The detail row holds the changed field, address, and its new value, Road 9.
		jdbc.update("insert into eprk_personinfo_alter_b (pk_personinfo_alter_b, pk_personinfo_alter, alter_field, alter_sub) values ('TBQT9', 'TAQT9', 'address', 'Road 9')");
		businessSum.submitAll(new Object[] { businessSum.getBusinesssumVO("TSQT9") });
		// PersonAlterGenBoc (the generator of PersoninfoAlter for manager 105): one file of the org's persons
		String[] names = new File(home, "SQT9").list();
		assertEquals(1, names.length);
		List lines = Files.readAllLines(new File(home, "SQT9/" + names[0]).toPath(), java.nio.charset.Charset.forName("GBK"));
		// The new value Road 9 appears on the first data line.
		assertTrue(((String) lines.get(1)).contains("Road 9"));
	}

	@Test
	public void aFailedApplicationIsListedAndSentAgain() throws Exception {
		Business_sumVO sum = application("SQT7", new String[] { "Qian Qi" });
		// The application starts with isupload 3, and updateIsUpload is called on a freshly read
		// copy.
		jdbc.update("update eprk_business_sum set isupload = 3 where pk_business_sum = ?", new Object[] { sum.getPk_business_sum() });
		businessSum.updateIsUpload(businessSum.getBusinesssumVO(sum.getPk_business_sum())); // 业务申请上传 → 提交处理岗
		// what 业务申请反馈 lists to send (BusinessConfirmUI.getInitWhere): 待处理, 已提交处理岗 or no 申请书 path
		String toSend = "from Business_sumVO vo where vo.pk_business_sum = '" + sum.getPk_business_sum() + "' and vo.sum_process_status = 0 and (vo.isUpload = 0 or vo.isUpload is null)";
		// Before the submit the application is listed once.
		assertEquals(1, businessSum.query(toSend).size());
		businessSum.submitAll(new Object[] { sum });
		// The service answers "0" for a failure result too. The failure puts the application back
		// among those to send, so the same query finds it again and a new submit makes it
		// SUBMITED.
		assertEquals("0", callService("Person", "<confirm><business_apply_no>SQT7</business_apply_no><result>失败</result></confirm>"));
		assertEquals(1, businessSum.query(toSend).size());
		assertEquals(Sum_process_status.SUBMITED.getShort(), ((Business_sumVO) businessSum.submitAll(new Object[] { sum })[0]).getSum_process_status());
	}

	/** The trustee's SOAP call as the published service runs it: on a thread of its own, with its own session. */
	static String callService(final String businessType, final String dataXML) throws Exception {
		// A one-element array carries the answer out of the anonymous thread, and join waits for
		// the call to finish before the answer is read.
		final String[] answer = new String[1];
		final BusinessBO service = new BusinessBO();
		// The servlet context of the test session is handed to the service by hand.
		service.setServletContext(SessionContext.getSessionContext().getServletContext());
		Thread call = new Thread() {
			public void run() {
				answer[0] = service.callService(businessType, dataXML);
			}
		};
		call.start();
		call.join();
		return answer[0];
	}

	@Test
	public void theWebServiceConfirmsAnApplication() throws Exception {
		Business_sumVO sum = (Business_sumVO) businessSum.submitAll(new Object[] { application("SQT4", new String[] { "Sun Ba" }) })[0];
		// An unknown apply number gives 1, a colon and the message, while a known one gives "0".
		assertEquals("1:反馈的申请编号SQX8没有对应的业务申请！",
				callService("Person", "<confirm><business_apply_no>SQX8</business_apply_no><result>成功</result></confirm>"));
		assertEquals("0", callService("Person", "<confirm><business_apply_no>SQT4</business_apply_no><result>成功</result></confirm>"));
		// The confirmed application moves to REPPLAYED, as with a confirmation file.
		assertEquals(Sum_process_status.REPPLAYED.getShort(), businessSum.getBusinesssumVO(sum.getPk_business_sum()).getSum_process_status());
	}

	/** 批量汇总's export of a month (the service as InfoManageCheckUI.onSumAll calls it): zip entry name -> text */
	static java.util.Map monthExport(String yearmoth) throws Exception {
		// A new server bean context is built on each call and the service is taken from it.
		InfoProcesSum infoProcesSum = (InfoProcesSum) DatabaseMappingTest.serverBeans(new String[] { "infoProcesSumBO" }).getBean("infoProcesSumBO");
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(infoProcesSum.sumMonth(yearmoth)));
		// A TreeMap keeps the entries sorted by name, which the checks on key order and on toArray
		// positions depend on.
		java.util.Map files = new java.util.TreeMap();
		for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry())
			files.put(entry.getName(), new String(zip.readAllBytes(), "GBK"));
		return files;
	}

	@Test
	public void theMonthlyExportHoldsTheMonthsApplicationsOfTheGroup() throws Exception {
		// Only the group is taken from groupOfManager105; its plan is switched to 107 at once.
		String abc = groupOfManager105("15");
		jdbc.update("update eprk_plan set account_admin = '107' where pk_org = ?", new Object[] { abc });
		String[] types = { "Person", "PersoninfoAlter" };
		for (int i = 0; i < types.length; i++) {
			// Two applications, TSQT150 (Person) and TSQT151 (PersoninfoAlter), are both packaged
			// in 202405.
			jdbc.update("insert into eprk_business_sum (pk_business_sum, ts, pk_org, sum_process_status, sum_count, sum_serialno, pk_businesstype) values (?, '2024-01-01 00:00:00', ?, 0, 1, ?, ?)", new Object[] { "TSQT15" + i, abc, "SQT15" + i, types[i] });
			jdbc.update("insert into eprk_info_manage (pk_info_manage, pk_businesstype, pk_business_sum, yearmoth) values (?, ?, ?, '202405')", new Object[] { "TIQT15" + i, types[i], "TSQT15" + i });
		}
		// The person belongs to package TIQT150 of the Person application.
		jdbc.update("insert into eprk_person (pk_person, name, identity_no, pk_org, init_org, pk_info_manage, pk_identity_type) values ('TPQT15', 'Han Shiwu', '110101198001010078', ?, ?, 'TIQT150', '0001AA1000000000IK7N')", new Object[] { abc, abc });
		jdbc.update("insert into eprk_personinfo_alter (pk_personinfo_alter, pk_person, pk_org, pk_info_manage) values ('TAQT15', 'TPQT15', ?, 'TIQT151')", new Object[] { abc });
		jdbc.update("insert into eprk_personinfo_alter_b (pk_personinfo_alter_b, pk_personinfo_alter, alter_field, alter_sub) values ('TBQT15', 'TAQT15', 'address', 'Road 15')");
		ClientENV env = SessionContext.getSessionContext().getClientenv();
		env.setCurOrg(new OrgRefVO(abc));
		// The export works on the current org and the group_org value, and both are set to this
		// group.
		env.setValue(ClientENV.GROUP_ORG, abc);
		try {
			// manager 107 (Abc): PersonGenAbcAllMonth and PersonAlterMonthGenAbc, one file a business type
			java.util.Map files = monthExport("202405");
			assertEquals("[Person/Person_1.txt, PersoninfoAlter/PersoninfoAlter_1.txt]", files.keySet().toString());
			// Each business type's file holds that type's record.
			assertTrue(((String) files.get("Person/Person_1.txt")).contains("Han Shiwu|"));
			assertTrue(((String) files.get("PersoninfoAlter/PersoninfoAlter_1.txt")).contains("Road 15"));
			// manager 105 (Boc) has no monthly generators: each application's own files, in a folder of its apply number
			jdbc.update("update eprk_plan set account_admin = '105' where pk_org = ?", new Object[] { abc });
			files = monthExport("202405");
			assertEquals(2, files.size());
			// With manager 105 the keys sort by apply number. The first file is under SQT150/, and
			// the second, which holds Road 15, follows it.
			assertTrue(((String) files.keySet().toArray()[0]).startsWith("SQT150/"));
			assertTrue(((String) files.values().toArray()[1]).contains("Road 15"));
		} finally {
			env.setCurOrg(new OrgRefVO(group));
		}
	}

	@Test
	public void theMonthlyExportHoldsTheMonthsIdentityChangesAndInnerMoves() throws Exception {
		String[] managers = { "107", "102" }, types = { "IdentifyinfoAlter", "InnerMove" };
		ClientENV env = SessionContext.getSessionContext().getClientenv();
		try {
			for (int m = 0; m < managers.length; m++) {
				// For m 0 and 1 the suffixes are 160 and 161, each with a group of its own.
				String n = "16" + m, g = groupOfManager105(n);
				jdbc.update("update eprk_plan set account_admin = ? where pk_org = ?", new Object[] { managers[m], g });
				for (int i = 0; i < types.length; i++) {
					// summed in the month (ts as the program writes it)
					jdbc.update("insert into eprk_business_sum (pk_business_sum, ts, pk_org, sum_process_status, sum_count, sum_serialno, pk_businesstype) values (?, '2024-06-17 21:49:06', ?, 0, 1, ?, ?)", new Object[] { "TSQT" + n + i, g, "SQT" + n + i, types[i] });
					jdbc.update("insert into eprk_info_manage (pk_info_manage, pk_businesstype, pk_business_sum, yearmoth) values (?, ?, ?, '202406')", new Object[] { "TIQT" + n + i, types[i], "TSQT" + n + i });
				}
				jdbc.update("insert into eprk_person (pk_person, name, identity_no, pk_org, pk_identity_type) values (?, 'Qin Shiliu', '110101198001010094', ?, '0001AA1000000000IK7N')", new Object[] { "TPQT" + n, g });
				// The identity change belongs to package <n>0. The inner move belongs to <n>1 and
				// stays within the same group, since its old and new org are equal.
				jdbc.update("insert into eprk_identifyinfo_alter (pk_identifyinfo_alter, pk_person, pk_org, pk_info_manage) values (?, ?, ?, ?)", new Object[] { "TAQT" + n, "TPQT" + n, g, "TIQT" + n + "0" });
				// The name changes from Qin Shiliu to Qin Liu, and Qin Liu must show up in the
				// export.
				jdbc.update("insert into eprk_identifyinfo_alter_b (pk_identifyinfo_alter_b, pk_identifyinfo_alter, alter_item, alter_pre, alter_sub) values (?, ?, '姓名', 'Qin Shiliu', 'Qin Liu')", new Object[] { "TBQT" + n, "TAQT" + n });
				jdbc.update("insert into eprk_inner_move (pk_inner_move, pk_person, pk_info_manage, pk_old_org, pk_new_org) values (?, ?, ?, ?, ?)", new Object[] { "TMQT" + n, "TPQT" + n, "TIQT" + n + "1", g, g });
				env.setCurOrg(new OrgRefVO(g));
				env.setValue(ClientENV.GROUP_ORG, g);
				// IdentifyinfoAlterAllMonthGen and TransferGenMonth of the manager take the month's first and last day
				String files = monthExport("202406").toString();
				assertTrue(files, files.contains("IdentifyinfoAlter/") && files.contains("Qin Liu"));
				assertTrue(files, files.contains("InnerMove/"));
			}
		} finally {
			env.setCurOrg(new OrgRefVO(group));
		}
	}

	@Test
	public void aProcessedChangeOfNameAndNumberIsOneRecordInTheMonthlyExport() throws Exception {
		String[] managers = { "107", "102" };
		ClientENV env = SessionContext.getSessionContext().getClientenv();
		try {
			for (int m = 0; m < managers.length; m++) {
				String n = "17" + m, g = groupOfManager105(n);
				jdbc.update("update eprk_plan set account_admin = ? where pk_org = ?", new Object[] { managers[m], g });
				jdbc.update("insert into eprk_business_sum (pk_business_sum, ts, pk_org, sum_process_status, sum_count, sum_serialno, pk_businesstype) values (?, '2024-07-17 21:49:06', ?, 0, 1, ?, 'IdentifyinfoAlter')", new Object[] { "TSQT" + n, g, "SQT" + n });
				jdbc.update("insert into eprk_info_manage (pk_info_manage, pk_businesstype, pk_business_sum, yearmoth) values (?, 'IdentifyinfoAlter', ?, '202407')", new Object[] { "TIQT" + n, "TSQT" + n });
				// processed: the person already holds the new name and number
				jdbc.update("insert into eprk_person (pk_person, name, identity_no, pk_org, pk_identity_type) values (?, 'Qin Liu', '110101198001010108', ?, '0001AA1000000000IK7N')", new Object[] { "TPQT" + n, g });
				// The change keeps the old name and number on its own row as well.
				jdbc.update("insert into eprk_identifyinfo_alter (pk_identifyinfo_alter, pk_person, pk_org, pk_info_manage, name_before, identity_no_before) values (?, ?, ?, ?, 'Qin Shiliu', '110101198001010094')", new Object[] { "TAQT" + n, "TPQT" + n, g, "TIQT" + n });
				jdbc.update("insert into eprk_identifyinfo_alter_b (pk_identifyinfo_alter_b, pk_identifyinfo_alter, alter_item, alter_pre, alter_sub) values (?, ?, '姓名', 'Qin Shiliu', 'Qin Liu'), (?, ?, '证件号码', '110101198001010094', '110101198001010108')",
						new Object[] { "TBQT" + n, "TAQT" + n, "TCQT" + n, "TAQT" + n });
				env.setCurOrg(new OrgRefVO(g));
				env.setValue(ClientENV.GROUP_ORG, g);
				// IdentifyinfoAlterAllMonthGenAbc / Ccb: one record from the old name and number to the new ones
				String file = (String) monthExport("202407").get("IdentifyinfoAlter/IdentifyinfoAlter_1.txt");
				// split drops the trailing empty piece after the last CRLF, so a header and one
				// record give 2.
				String[] lines = file.split("\r\n");
				assertEquals(file, 2, lines.length);
				// The single record holds both the old and the new values, so the two changed
				// items of one change make one record.
				assertTrue(file, lines[1].contains("Qin Shiliu") && lines[1].contains("110101198001010094") && lines[1].contains("Qin Liu") && lines[1].contains("110101198001010108"));
			}
		} finally {
			env.setCurOrg(new OrgRefVO(group));
		}
	}

	/** An application of the type (TSQT<n>, package TIQT<n>, 202408) in a new group of the manager, with the logged-in group that group; returns the group. */
	private String monthApplication(String n, String manager, String type) {
		String g = groupOfManager105(n);
		jdbc.update("update eprk_plan set account_admin = ? where pk_org = ?", new Object[] { manager, g });
		jdbc.update("insert into eprk_business_sum (pk_business_sum, ts, pk_org, sum_process_status, sum_count, sum_serialno, pk_businesstype) values (?, '2024-08-17 21:49:06', ?, 0, 1, ?, ?)", new Object[] { "TSQT" + n, g, "SQT" + n, type });
		jdbc.update("insert into eprk_info_manage (pk_info_manage, pk_businesstype, pk_business_sum, yearmoth) values (?, ?, ?, '202408')", new Object[] { "TIQT" + n, type, "TSQT" + n });
		// Account 300 is added as TAQT<n>, the account twoPersonsPay uses, so this helper must run
		// first.
		jdbc.update("insert into eprk_accounttype (pk_accounttype, code, name) values (?, '300', 'per300')", new Object[] { "TAQT" + n });
		SessionContext.getSessionContext().getClientenv().setCurOrg(new OrgRefVO(g));
		SessionContext.getSessionContext().getClientenv().setValue(ClientENV.GROUP_ORG, g);
		return g;
	}

	/** Two persons of the group paying on account 300 in the application (TIQT<n>), contr_type 0. */
	private void twoPersonsPay(String n, String g, int cash1, int cash2) {
		// Yan Yi gets key TPQT<n> and Yan Er gets TQQT<n>.
		jdbc.update("insert into eprk_person (pk_person, name, identity_no, pk_org, pk_identity_type) values (?, 'Yan Yi', '110101198001010116', ?, '0001AA1000000000IK7N'), (?, 'Yan Er', '110101198001010124', ?, '0001AA1000000000IK7N')",
				new Object[] { "TPQT" + n, g, "TQQT" + n, g });
		// Their contributions get keys TLQT<n> and TMQT<n>, both in package TIQT<n>.
		jdbc.update("insert into eprk_contr_list (pk_contr_list, pk_person, pk_info_manage, pk_org, pk_accounttype, cash, contr_type) values (?, ?, ?, ?, ?, ?, 0), (?, ?, ?, ?, ?, ?, 0)",
				new Object[] { "TLQT" + n, "TPQT" + n, "TIQT" + n, g, "TAQT" + n, new Integer(cash1), "TMQT" + n, "TQQT" + n, "TIQT" + n, g, "TAQT" + n, new Integer(cash2) });
	}

	/**
	 * Counts non-overlapping occurrences of part as a literal. Splitting on the quoted pattern
	 * with limit -1 keeps the empty pieces at both ends, so the count is the number of pieces
	 * minus one. Example: "a|b|a|" with "a|" splits into "", "b|", "" and gives 2.
	 */
	private static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	/** The first file the generator makes of the applications (keys as the monthly export gives them) of the type. */
	private static String firstFile(String generator, String keys, String type) throws Exception {
		// basinfo gives the generator the business type and the apply keys. listData is expected
		// as an array of lists, and only the first list becomes file bytes through
		// GenApplyDataBO.toFileBytes before being decoded as GBK. Callers pass keys either as
		// quoted literals such as 'TSQT190' or bare.
		java.util.Map basinfo = new java.util.HashMap();
		basinfo.put("pk_business_type", type);
		basinfo.put("business_apply_no", keys);
		List[] lists = (List[]) ((GenDataInterface) Class.forName("nc.bs.eprk.gendata." + generator).newInstance()).createApplyData(keys, basinfo).get("listData");
		return new String(nc.bs.eprk.GenApplyDataBO.toFileBytes(lists[0]), "GBK");
	}

	@Test
	public void anOrgWithoutASummaryHasEachPersonOnceInTheMonthlyExport() throws Exception {
		ClientENV env = SessionContext.getSessionContext().getClientenv();
		try {
			// CorpContrMonthGenAbc / Ccb: the persons of an org that paid no 101-103 company contribution
			String[] managers = { "107", "102" };
			for (int m = 0; m < managers.length; m++) {
				// The suffixes are 180 and 181.
				String n = "18" + m, g = monthApplication(n, managers[m], "CorpContr");
				twoPersonsPay(n, g, 100, 50);
				String file = (String) monthExport("202408").get("CorpContr/CorpContr_1.txt");
				// Each person appears exactly once in the CorpContr file, not once per
				// contribution.
				assertEquals(managers[m] + " " + file, 1, count(file, "Yan Yi|"));
				assertEquals(managers[m] + " " + file, 1, count(file, "Yan Er|"));
			}
			// ContrLisMonthtGenCcb, which takes CorpContr too: an org whose contributions add up to no positive total (a refund)
			String g = monthApplication("190", "102", "CorpContr");
			// Cash of -100 and -50 adds up to -150, a total that is not positive.
			twoPersonsPay("190", g, -100, -50);
			// The key is passed quoted, as the monthly export gives it.
			String file = firstFile("ContrLisMonthtGenCcb", "'TSQT190'", "CorpContr");
			assertEquals(file, 1, count(file, "Yan Yi|"));
			assertEquals(file, 1, count(file, "Yan Er|"));
		} finally {
			env.setCurOrg(new OrgRefVO(group));
			env.setValue(ClientENV.GROUP_ORG, null);
		}
	}

	@Test
	public void aCompanyContributionOfAnOrgWithPersonsGivesThePersonsOnce() throws Exception {
		// ContrListGenAbc / Ccb for CorpContr: the org also has individual contributions, so its company sums are left out
		ClientENV env = SessionContext.getSessionContext().getClientenv();
		try {
			String[] generators = { "ContrListGenAbc", "ContrListGenCcb" };
			for (int i = 0; i < generators.length; i++) {
				String n = "20" + i, g = monthApplication(n, "107", "CorpContr");
				// The corporation and a company contribution of 300 on account 101 give the org a
				// company sum next to the persons' own 100 and 50.
				jdbc.update("insert into eprk_corporation (pk_corporation, pk_org, name) values (?, ?, 'Corp 20')", new Object[] { "TCQT" + n, g });
				jdbc.update("insert into eprk_accounttype (pk_accounttype, code, name) values (?, '101', 'corp101')", new Object[] { "TBQT" + n });
				jdbc.update("insert into eprk_corp_contr (pk_corp_contr, pk_org, pk_accounttype, corp_contr, pk_info_manage) values (?, ?, ?, 300, ?)", new Object[] { "TKQT" + n, g, "TBQT" + n, "TIQT" + n });
				twoPersonsPay(n, g, 100, 50);
				// The key is passed bare here.
				String file = firstFile(generators[i], "TSQT" + n, "CorpContr");
				assertEquals(generators[i] + " " + file, 1, count(file, "Yan Yi|"));
				assertEquals(generators[i] + " " + file, 1, count(file, "Yan Er|"));
			}
		} finally {
			env.setCurOrg(new OrgRefVO(group));
			env.setValue(ClientENV.GROUP_ORG, null);
		}
	}

	@Test
	public void aSpecialContributionIsReportedUnderItsOwnAccount() throws Exception {
		// getPaySpecialData of the monthly generators, on the rows they read: org 00C7 (of the group 00B0), 201012
		jdbc.update("insert into sm_org (pk_org, org_code, org_name, one_level_org) values ('00C7', 'C7', 'C7', '00B0')");
		jdbc.update("insert into eprk_business_sum (pk_business_sum, ts, pk_org, sum_process_status, sum_count, sum_serialno, pk_businesstype) values ('TSQT21', '2010-12-17 21:49:06', '00C7', 0, 1, 'SQT21', 'PaySpecial')");
		jdbc.update("insert into eprk_info_manage (pk_info_manage, pk_businesstype, pk_business_sum, yearmoth) values ('TIQT21', 'PaySpecial', 'TSQT21', '201012')");
		jdbc.update("insert into eprk_accounttype (pk_accounttype, code, name) values ('TAQT21', '200', 'corp200'), ('TBQT21', '301', 'per301')");
		jdbc.update("insert into eprk_person (pk_person, name, identity_no, pk_org, pk_identity_type) values ('TPQT21', 'Tao Yi', '110101198001010132', '00C7', '0001AA1000000000IK7N')");
		// 100 on account 200 and 50 on 301, both with contr_type 1.
		jdbc.update("insert into eprk_contr_list (pk_contr_list, pk_person, pk_info_manage, pk_org, pk_accounttype, cash, contr_type) values ('TLQT21', 'TPQT21', 'TIQT21', '00C7', 'TAQT21', 100, 1), ('TMQT21', 'TPQT21', 'TIQT21', '00C7', 'TBQT21', 50, 1)");
		String[] generators = { "CorpContrMonthGenCcb", "CorpContrMonthGenAbc", "ContrLisMonthtGenCcb", "ContrLisMonthtGenAbc" };
		for (int i = 0; i < generators.length; i++) {
			// getPaySpecialData is called directly with the quoted key.
			java.util.Map data = ((GenDataInterface) Class.forName("nc.bs.eprk.gendata." + generators[i]).newInstance()).getPaySpecialData("'TSQT21'", new java.util.HashMap(), "PaySpecial");
			java.util.Map sums = (java.util.Map) data.get("paramMap");
			// paramMap holds the sums by account code: sum_acc_200 is 100 and sum_acc_301 is 50.
			assertEquals(generators[i], 0, new java.math.BigDecimal(100).compareTo((java.math.BigDecimal) sums.get("sum_acc_200")));
			assertEquals(generators[i], 0, new java.math.BigDecimal(50).compareTo((java.math.BigDecimal) sums.get("sum_acc_301")));
			List rows = (List) data.get("listData");
			// One row for each of the two contributions.
			assertEquals(generators[i], 2, rows.size());
			for (int r = 0; r < rows.size(); r++) {
				java.util.Map row = (java.util.Map) rows.get(r);
				// Each row repeats its cash under acc_<its code>, so the row of account 200 has
				// cash 100 and acc_200 100.
				assertEquals(generators[i] + " " + row, 0, ((java.math.BigDecimal) row.get("cash")).compareTo((java.math.BigDecimal) row.get("acc_" + row.get("acc_code"))));
				// acc_300 stays 0 in both rows, since neither contribution is on account 300.
				assertEquals(generators[i] + " " + row, 0, new java.math.BigDecimal(0).compareTo((java.math.BigDecimal) row.get("acc_300")));
			}
		}
	}

	@Test
	public void aBasePayEditOfTheDrawFrequencyOfManager105GoesToTheFtpServer() throws Exception {
		String boc = applicationOfManager105("E47", "BasePayEdit");
		jdbc.update("insert into eprk_person (pk_person, name, identity_no, pk_org, pk_identity_type) values ('TPQTE47', 'Zheng Er', '110101198001010043', ?, '0001AA1000000000IK7N')", new Object[] { boc });
		// This draw is not tied to any package.
		jdbc.update("insert into eprk_draw (pk_draw, pk_person, pk_org, draw_type) values ('TDQTE47', 'TPQTE47', ?, '2')", new Object[] { boc });
		// an edit whose only changed field is the draw frequency
		jdbc.update("insert into eprk_base_pay_edit (pk_base_pay_edit, pk_person, pk_org, pk_info_manage, pk_draw, draw_type) values ('TEQTE47', 'TPQTE47', ?, 'TIQTE47', 'TDQTE47', '2')", new Object[] { boc });
		jdbc.update("insert into eprk_base_pay_edit_b (pk_base_pay_edit_b, pk_base_pay_edit, alter_field, alter_sub) values ('TBQTE47', 'TEQTE47', 'draw_freq', '03')");
		businessSum.submitAll(new Object[] { businessSum.getBusinesssumVO("TSQTE47") });
		String[] names = new File(home, "SQTE47").list();
		assertEquals(1, names.length);
		List lines = Files.readAllLines(new File(home, "SQTE47/" + names[0]).toPath(), java.nio.charset.Charset.forName("GBK"));
		List header = Arrays.asList(((String) lines.get(0)).toLowerCase().split("\\|", -1));
		String[] row = ((String) lines.get(1)).split("\\|", -1);
		// The new frequency 03 appears under draw_freq.
		assertEquals("03", row[header.indexOf("draw_freq")]);
	}

	@Test
	public void aBasePayEditOfManager105GoesToTheFtpServer() throws Exception {
		String boc = applicationOfManager105("46", "BasePayEdit");
		jdbc.update("insert into eprk_person (pk_person, name, identity_no, pk_org, pk_identity_type) values ('TPQT46', 'Zhou Yi', '110101198001010078', ?, '0001AA1000000000IK7N')", new Object[] { boc });
		// The draw holds once_draw_sum 1000, which the edit below changes to 1200.
		jdbc.update("insert into eprk_draw (pk_draw, pk_person, pk_org, draw_type, once_draw_sum) values ('TDQT46', 'TPQT46', ?, '2', 1000)", new Object[] { boc });
		// 待遇领取修改: the edit (eprk_base_pay_edit, naming the edited draw) and its changed field
		jdbc.update("insert into eprk_base_pay_edit (pk_base_pay_edit, pk_person, pk_org, pk_info_manage, pk_draw, draw_type, once_draw_sum) values ('TEQT46', 'TPQT46', ?, 'TIQT46', 'TDQT46', '2', 1200)", new Object[] { boc });
		jdbc.update("insert into eprk_base_pay_edit_b (pk_base_pay_edit_b, pk_base_pay_edit, alter_field, alter_sub) values ('TBQT46', 'TEQT46', 'once_draw_sum', '1200')");
		// a second person's edit, neither person yet given a 个人计划编号 (plan_code)
		jdbc.update("insert into eprk_person (pk_person, name, identity_no, pk_org, pk_identity_type) values ('TQQT46', 'Wu Er', '110101198001010086', ?, '0001AA1000000000IK7N')", new Object[] { boc });
		// The second edit points at the same draw TDQT46 but belongs to Wu Er, and its changed
		// value is 1500.
		jdbc.update("insert into eprk_base_pay_edit (pk_base_pay_edit, pk_person, pk_org, pk_info_manage, pk_draw, draw_type) values ('TFQT46', 'TQQT46', ?, 'TIQT46', 'TDQT46', '2')", new Object[] { boc });
		jdbc.update("insert into eprk_base_pay_edit_b (pk_base_pay_edit_b, pk_base_pay_edit, alter_field, alter_sub) values ('TCQT46', 'TFQT46', 'once_draw_sum', '1500')");
		businessSum.submitAll(new Object[] { businessSum.getBusinesssumVO("TSQT46") });
		// BasePayEditGenNewBoc: one file, a row per person's edit with as many fields as the heads
		String[] names = new File(home, "SQT46").list();
		assertEquals(1, names.length);
		List lines = Files.readAllLines(new File(home, "SQT46/" + names[0]).toPath(), java.nio.charset.Charset.forName("GBK"));
		assertEquals(3, lines.size());
		List header = Arrays.asList(((String) lines.get(0)).toLowerCase().split("\\|", -1));
		String[] row = ((String) lines.get(1)).split("\\|", -1), row2 = ((String) lines.get(2)).split("\\|", -1);
		assertEquals(header.size(), row.length);
		assertEquals(header.size(), row2.length);
		// The row order is not fixed, so the two values are compared as sets.
		assertEquals(new HashSet(Arrays.asList(new String[] { "1200", "1500" })),
				new HashSet(Arrays.asList(new String[] { row[header.indexOf("once_draw_sum")], row2[header.indexOf("once_draw_sum")] })));
	}

	@Test
	public void aPersonsContributionsOnTwoAccountsOfOnePrefixAddUpForManager108() throws Exception {
		// ContrListCsg: the person's 300 and 301 contributions both go to qsh, and so to the org's qh
		List lines = twoContributionsOfManager108("C47", "ContrList", "300", "301", "续期缴费");
		assertEquals(2, lines.size());
		List header = Arrays.asList(((String) lines.get(0)).toLowerCase().split("\\|", -1));
		String[] row = ((String) lines.get(1)).split("\\|", -1);
		// 100 on 300 plus 50 on 301 gives 150.
		assertEquals("150", row[header.indexOf("qsh")]);
		assertEquals("150", row[header.indexOf("qh")]);
	}

	/** An application of the type (TSQT<k>) for manager 108 in 202403 whose one person pays 100 on account code1 and 50 on code2; returns the lines of its file. */
	private List twoContributionsOfManager108(String k, String type, String code1, String code2, String file) throws Exception {
		String csg = applicationOfManager105(k, type);
		jdbc.update("update eprk_plan set account_admin = '108' where pk_org = ?", new Object[] { csg });
		jdbc.update("update eprk_info_manage set yearmoth = '202403', yearmoth_start = '202403' where pk_info_manage = ?", new Object[] { "TIQT" + k });
		jdbc.update("insert into eprk_accounttype (pk_accounttype, code, name) values (?, ?, ?), (?, ?, ?)", new Object[] { "TAQT" + k, code1, "per" + code1, "TBQT" + k, code2, "per" + code2 });
		jdbc.update("insert into eprk_person (pk_person, name, identity_no, pk_org, pk_identity_type) values (?, 'Han Yi', '110101198001010094', ?, '0001AA1000000000IK7N')", new Object[] { "TPQT" + k, csg });
		jdbc.update("insert into eprk_contr_list (pk_contr_list, pk_person, pk_info_manage, pk_org, pk_accounttype, cash) values (?, ?, ?, ?, ?, 100), (?, ?, ?, ?, ?, 50)",
				new Object[] { "TLQT" + k, "TPQT" + k, "TIQT" + k, csg, "TAQT" + k, "TMQT" + k, "TPQT" + k, "TIQT" + k, csg, "TBQT" + k });
		businessSum.submitAll(new Object[] { businessSum.getBusinesssumVO("TSQT" + k) });
		return Files.readAllLines(new File(home, "SQT" + k + "/TG" + k + "_" + file + "_SQT" + k + ".txt").toPath(), java.nio.charset.Charset.forName("GBK"));
	}

	/** The rows of an application of the type (TIQT#: its package, TPQT#: its person, @: its group, TA2#/TA3#: accounts 200/300 as the generators read them). */
	static String[] rowsOf(String type) {
		// The draw statement is left open after the ispay value and closed below with the type's
		// draw_type.
		String draw = "insert into eprk_draw (pk_draw, pk_person, pk_org, pk_info_manage, ispay, draw_type) values ('TDQT#', 'TPQT#', '@', 'TIQT#', '0', ";
		// source_bill T# is the same key as the Keep or PersonOut row, so the proportion belongs
		// to that bill, with rate 1 on account TA2#.
		String belong = "insert into eprk_belong_proportion (pk_belong, source_bill, pk_person, pk_accounttype, belong_rate) values ('TBQT#', 'T#', 'TPQT#', 'TA2#', 1)";
		// Two contributions, 100 on TA2# and 50 on TA3#; C is the placeholder for contr_type.
		String contr = "insert into eprk_contr_list (pk_contr_list, pk_person, pk_info_manage, pk_org, pk_accounttype, cash, period, contr_type) values ('TLQT#', 'TPQT#', 'TIQT#', '@', 'TA2#', 100, '202403', C), ('TNQT#', 'TPQT#', 'TIQT#', '@', 'TA3#', 50, '202403', C)";
		// && binds tighter than ||, so types ending in Draw, and types starting with Pay other
		// than PaySpecial, become a draw. draw_type is '0' for DeadDraw, '2' for PayMonths and '1'
		// otherwise; RamDraw and Pay, for example, get '1'.
		if (type.endsWith("Draw") || type.startsWith("Pay") && !type.equals("PaySpecial"))
			return new String[] { draw + (type.equals("DeadDraw") ? "'0')" : type.equals("PayMonths") ? "'2')" : "'1')") };
		if (type.equals("InnerMove"))
			return new String[] { "insert into eprk_inner_move (pk_inner_move, pk_person, pk_info_manage, pk_old_org, pk_new_org) values ('TMQT#', 'TPQT#', 'TIQT#', '@', '@')" };
		// Keep and PersonOut share one statement shape that differs only in table and key column,
		// and the proportion row follows it.
		if (type.equals("Keep") || type.equals("PersonOut"))
			return new String[] { "insert into eprk_" + (type.equals("Keep") ? "keep (pk_keep" : "person_out (pk_person_out") + ", pk_person, pk_org, pk_info_manage) values ('T#', 'TPQT#', '@', 'TIQT#')", belong };
		if (type.equals("KeepReturn"))
			return new String[] { "insert into eprk_keep_return (pk_keep_return, pk_person, pk_org, pk_info_manage) values ('TRQT#', 'TPQT#', '@', 'TIQT#')" };
		// Every other type gets the two contributions, with contr_type 0 for ContrList, 1 for
		// PaySpecial and 2 otherwise. The pattern C\) replaces both C) placeholders, and the
		// package is set to 202403.
		return new String[] { contr.replaceAll("C\\)", (type.equals("ContrList") ? "0" : type.equals("PaySpecial") ? "1" : "2") + ")"),
				"update eprk_info_manage set yearmoth = '202403', yearmoth_start = '202403' where pk_info_manage = 'TIQT#'" };
	}

	/** One application of each type (TSQT<n><i>) in a group of its own whose plan has the account manager, sent through submitAll; returns the folders' files, each row as many fields as heads. */
	private String[][] sendOfManager(String manager, String n, String[] types) throws Exception {
		String[][] names = new String[types.length][];
		for (int i = 0; i < types.length; i++) {
			// k is n followed by the index, so n 101 and index 4 give 1014: application TSQT1014
			// and folder SQT1014.
			String k = n + i;
			String g = applicationOfManager105(k, types[i]);
			jdbc.update("update eprk_plan set account_admin = ? where pk_org = ?", new Object[] { manager, g });
			// A business set row for the group.
			jdbc.update("insert into eprk_business_set (pk_business_set, pk_org) values (?, ?)", new Object[] { "TSET" + k, g });
			// Accounts 200 and 300 get keys TA2<k> and TA3<k>, which the rowsOf statements refer
			// to.
			jdbc.update("insert into eprk_accounttype (pk_accounttype, code, name) values (?, '200', 'corp200'), (?, '300', 'per300')", new Object[] { "TA2" + k, "TA3" + k });
			jdbc.update("insert into eprk_person (pk_person, name, identity_no, pk_org, pk_identity_type) values (?, ?, '110101198001010060', ?, '0001AA1000000000IK7N')", new Object[] { "TPQT" + k, "Person " + k, g });
			String[] rows = rowsOf(types[i]);
			for (int r = 0; r < rows.length; r++)
				jdbc.update(rows[r].replaceAll("#", k).replaceAll("@", g));
			// the generators' 业务设置 is that of the logged-in group
			SessionContext.getSessionContext().getClientenv().setValue("group_org", g);
			businessSum.submitAll(new Object[] { businessSum.getBusinesssumVO("TSQT" + k) });
			names[i] = new File(home, "SQT" + k).list();
			// Each type's folder must hold at least one file.
			assertTrue(types[i], names[i].length > 0);
			for (int f = 0; f < names[i].length; f++) {
				List lines = Files.readAllLines(new File(home, "SQT" + k + "/" + names[i][f]).toPath(), java.nio.charset.Charset.forName("GBK"));
				assertTrue(types[i] + " " + names[i][f], lines.size() > 1);
				for (int l = 1; l < lines.size(); l++)
					assertEquals(types[i] + " " + names[i][f], ((String) lines.get(0)).split("\\|", -1).length, ((String) lines.get(l)).split("\\|", -1).length);
			}
		}
		// After the loop group_org is cleared again.
		SessionContext.getSessionContext().getClientenv().setValue("group_org", null);
		return names;
	}

	@Test
	public void aPersonWithTheProportionOfAnEarlierBillIsSentOnceWithThisBillsRateForManager103() throws Exception {
		// Each bills entry is the key of the bill that rowsOf makes for its type. 'T#' of Keep and
		// PersonOut gives TW0 and TW1, and the draw 'TDQT#' gives TDQTW2.
		String[] types = { "Keep", "PersonOut", "RamDraw" }, bills = { "TW0", "TW1", "TDQTW2" };
		for (int i = 0; i < types.length; i++) {
			String k = "W" + i, g = applicationOfManager105(k, types[i]);
			jdbc.update("update eprk_plan set account_admin = '103' where pk_org = ?", new Object[] { g });
			jdbc.update("insert into eprk_person (pk_person, name, identity_no, pk_org, pk_identity_type) values (?, ?, '110101198001010060', ?, '0001AA1000000000IK7N')", new Object[] { "TPQT" + k, "Person " + k, g });
			// Only the first statement of rowsOf is used, so the rate-1 proportion of Keep and
			// PersonOut is not inserted; the proportions come from the insert below.
			jdbc.update(rowsOf(types[i])[0].replaceAll("#", k).replaceAll("@", g));
			// the bill's proportion, and one the person kept from an earlier bill
			jdbc.update("insert into eprk_belong_proportion (pk_belong, source_bill, pk_person, belong_rate) values (?, ?, ?, 0.6), (?, 'TOLD', ?, 0.2)",
					new Object[] { "TBQT" + k, bills[i], "TPQT" + k, "TOQT" + k, "TPQT" + k });
			businessSum.submitAll(new Object[] { businessSum.getBusinesssumVO("TSQT" + k) });
			// KeepGenCmb, PersonOutGenCmb, OneDrawGenCmb: the person's one row, with this bill's rate
			String rows = rowsOnTheFtpServer("SQT" + k);
			// The person has one row, not one per proportion.
			assertEquals(types[i] + " " + rows, 1, rows.split("\n").length);
			// The rate may be written as 0.6 or as 60.
			assertTrue(types[i] + " " + rows, rows.contains("|0.6") || rows.contains("|60"));
		}
	}

	@Test
	public void theApplicationsOfManager101GoToTheFtpServer() throws Exception {
		String[][] names = sendOfManager("101", "101", new String[] { "Pay", "InnerMove", "Keep", "PersonOut", "ContrList" });
		// ContrList: the persons' file of PaymentGenIcbc and the orgs' sums of ContrSumGenIcbc
		assertEquals(2, names[4].length);
	}

	@Test
	public void theApplicationsOfManager102GoToTheFtpServer() throws Exception {
		sendOfManager("102", "102", new String[] { "Pay", "PayMonths", "InnerMove", "Keep", "KeepReturn" });
	}

	@Test
	public void theApplicationsOfManager103GoToTheFtpServer() throws Exception {
		sendOfManager("103", "103", new String[] { "DeadDraw", "Pay", "RamDraw", "ContrList", "KeepContr", "PaySpecial" });
	}

	@Test
	public void theApplicationsOfManagers107And109GoToTheFtpServer() throws Exception {
		sendOfManager("107", "107", new String[] { "InnerMove", "Keep", "KeepReturn" });
		// The two managers run in turn with separate suffixes, 107 and 109, so their keys differ.
		sendOfManager("109", "109", new String[] { "InnerMove", "Keep", "KeepReturn" });
	}
}
