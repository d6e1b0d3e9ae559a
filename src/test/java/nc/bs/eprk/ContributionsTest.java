/*
 * Drives the contribution business objects (lists, kept, special and corporation contributions,
 * comparison, balance files and the list import) directly, and then reads package totals and table
 * rows back by SQL. Each test makes its own org through orgWithRuleAndPersons with a distinct
 * code, then accounts with account(), packages with info() and rows with row(). Calls into the BOs
 * go through tx(), so each call commits or rolls back alone, while fixtures are written straight
 * through HibernateTemplate or JdbcTemplate. Before every test, start() installs a fresh ClientENV
 * with a fixed user and org "0001", so a test that changes the current org affects only itself.
 */
package nc.bs.eprk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gbu.bs.foundation.ConfigLoaderBO;
import gbu.bs.foundation.util.DataSourceUtils;
import gbu.bs.foundation.util.DatabaseMappingTest;
import gbu.bs.foundation.util.SessionContext;
import gbu.ui.foundation.util.ClientENV;
import gbu.util.foundation.config.ConstantUtil;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.eprk.refvo.UserRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.OrgVO;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import nc.bs.sm.AutoGenContrDetailBOTest;
import nc.vo.eprk.Contr_listVO;
import nc.vo.eprk.Corp_contrVO;
import nc.vo.eprk.File_upVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.Pay_specialVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Info_status;
import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * 缴费业务 through the business objects its screens call: contribution lists (taken from the calculation or entered),
 * with the package totals they keep; enterprise, kept-account and special contributions; comparison; balances.
 */
public class ContributionsTest {

	/**
	 * Both templates are rebuilt in start() for each test; db saves entities and jdbc does raw
	 * updates and checks.
	 */
	HibernateTemplate db;
	JdbcTemplate jdbc;

	/**
	 * TransactionTemplate rolls back on a RuntimeException and rethrows it unchanged.
	 * BusinessException must be unchecked, because tests without a throws clause catch it around
	 * this call, so it reaches them as thrown. Work that returns void returns null from its
	 * lambda.
	 */
	static <T> T tx(Supplier<T> work) {
		return new TransactionTemplate(DataSourceUtils.getTransactionManager()).execute(s -> work.get());
	}

	@Before
	public void start() throws Exception {
		DatabaseMappingTest.start();
		db = new HibernateTemplate(SessionContext.getSessionContext().getSessionFactory());
		jdbc = new JdbcTemplate(SessionContext.getSessionContext().getDataSource());
		// The BOs run with this session environment. monthCopyRefusesAnAccountTheMonthAlreadyPays
		// changes the current org on this same object, and that change ends with the test because
		// the next test gets a new one.
		ClientENV env = ClientENV.newInstance();
		UserRefVO admin = new UserRefVO();
		admin.setPk("0001AA00000000000001");
		env.setCurUser(admin);
		env.setCurOrg(new OrgRefVO("0001"));
		env.setValue("group_org", "0001");
		SessionContext.getSessionContext().setClientenv(env);
	}

	/**
	 * Creates a new package with NORMAL bill status and ADD info status, saved outside any BO.
	 * yearmoth may be null: listTakesTheCalculatedMonthAndCountsIt passes null and then expects
	 * obtain to fill in the month it took.
	 */
	Info_manageVO info(String businesstype, String pk_org, String yearmoth) {
		Info_manageVO info = new Info_manageVO();
		BusinesstypeRefVO type = new BusinesstypeRefVO();
		type.setPk(businesstype);
		info.setPk_businesstype(type);
		info.setOperate_org(new OrgRefVO(pk_org));
		info.setBillstatus(Billstatus.NORMAL.getShort());
		info.setInfo_status(Info_status.ADD.getShort());
		info.setYearmoth(yearmoth);
		db.save(info);
		return info;
	}

	/**
	 * The column types depend on the database driver, so callers cast counts to Number and compare
	 * amounts with assertCash.
	 */
	Map record(String pk_info_manage) {
		return jdbc.queryForMap("select record_persons, record_cash, record_pcacc_cash, record_corpacc_cash, account_type"
				+ " from eprk_info_manage where pk_info_manage = ?", new Object[] { pk_info_manage });
	}

	/**
	 * compareTo ignores scale, so "100" matches a stored 100.00, which equals would reject. Going
	 * through toString accepts any Number type the driver returns.
	 */
	static void assertCash(String expected, Object actual) {
		assertEquals(expected + " <> " + actual, 0, new BigDecimal(expected).compareTo(new BigDecimal(actual.toString())));
	}

	/** 获取: the calculated month's person details become the list's rows, the details are taken, the package counts them. */
	@Test
	public void listTakesTheCalculatedMonthAndCountsIt() throws Exception {
		String pk_org = AutoGenContrDetailBOTest.orgWithRuleAndPersons(db, "L1", "0001");
		final OrgVO org = db.get(OrgVO.class, pk_org);
		// The calculation must run first, so that January details exist with sumstatus 0 for
		// obtain to take.
		tx(() -> new ContrDetailBO().caculateByMonth("201001", "2010-01-31", new OrgVO[] { org }));
		// The accounts of the calculated details are renamed to code 3001, which gives
		// account_type a known value to assert.
		jdbc.update("update eprk_accounttype set code = '3001' where pk_accounttype in"
				+ " (select pk_accounttype from eprk_contr_person_detail where pk_org = ?)", new Object[] { pk_org });
		final Info_manageVO info = info("ContrList", pk_org, null);
		final ContrListBO bo = new ContrListBO();

		// One list of months per org, in the same order as the org list; obtain returns "" when
		// nothing was refused.
		String error = tx(() -> bo.obtain(info, Arrays.asList(org), new List[] { Arrays.asList("201001") }));
		assertEquals("", error);
		Map r = record(info.getPk_info_manage());
		assertEquals(2, ((Number) r.get("record_persons")).intValue());
		assertCash("4000.01", r.get("record_cash"));
		assertCash("4000.01", r.get("record_corpacc_cash"));
		assertCash("0", r.get("record_pcacc_cash"));
		assertEquals("3001", r.get("account_type"));
		// A count of zero untaken details shows that obtain marked every detail of the org as
		// taken.
		assertEquals(0, jdbc.queryForInt("select count(*) from eprk_contr_person_detail where pk_org = ? and sumstatus = 0",
				new Object[] { pk_org }));
		assertEquals("201001", jdbc.queryForObject("select yearmoth from eprk_info_manage where pk_info_manage = ?",
				new Object[] { info.getPk_info_manage() }, String.class));

		// deleteObtain undoes obtain. The package count falls to 0 and both details have sumstatus
		// 0 again, so they could be taken once more.
		tx(() -> { bo.deleteObtain(info.getPk_info_manage()); return null; });
		assertEquals(0, ((Number) record(info.getPk_info_manage()).get("record_persons")).intValue());
		assertEquals(2, jdbc.queryForInt("select count(*) from eprk_contr_person_detail where pk_org = ? and sumstatus = 0",
				new Object[] { pk_org }));
	}

	/** A person's account is paid once a month: a second list for that month is refused; personal (4) and unit (3) totals apart. */
	@Test
	public void listRefusesASecondContributionForTheMonth() {
		String pk_org = AutoGenContrDetailBOTest.orgWithRuleAndPersons(db, "L2", "0001");
		// max(pk_person) picks the same one person of the org on every run.
		final String pk_person = jdbc.queryForObject("select max(pk_person) from eprk_person where pk_org = ?",
				new Object[] { pk_org }, String.class);
		final AccounttypeRefVO corp = account("3101", pk_org), own = account("4101", pk_org);
		final Info_manageVO first = info("ContrList", pk_org, "201002"), second = info("ContrList", pk_org, "201002");
		final ContrListBO bo = new ContrListBO();
		tx(() -> bo.save(row(first, pk_person, corp, "100")));
		tx(() -> bo.save(row(first, pk_person, own, "20.5")));
		Map r = record(first.getPk_info_manage());
		// One person in two accounts counts once. The cash is 100 + 20.5 = 120.5, split into 20.5
		// on the 4101 account and 100 on the 3101 account, and account_type joins the codes with
		// "|".
		assertEquals(1, ((Number) r.get("record_persons")).intValue());
		assertCash("120.5", r.get("record_cash"));
		assertCash("20.5", r.get("record_pcacc_cash"));
		assertCash("100", r.get("record_corpacc_cash"));
		assertEquals("3101|4101", r.get("account_type"));
		// This is true for the still empty second package, so the refusal that follows comes from
		// the month check in save, not from a per-package duplicate.
		assertTrue(bo.notAccounttype(pk_person, second.getPk_info_manage(), corp.getPk()));
		try {
			tx(() -> bo.save(row(second, pk_person, corp, "100")));
			fail("paid twice in 201002");
		} catch (BusinessException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("在 201002 已有该账户的缴费清单"));
		}
	}

	/** 按月获取 copies a finished month into the package, but not a person's account the package's month already pays. */
	@Test
	public void monthCopyRefusesAnAccountTheMonthAlreadyPays() {
		String pk_org = AutoGenContrDetailBOTest.orgWithRuleAndPersons(db, "L3", "0001");
		// The current org is switched to the new org before getMonthContr runs.
		SessionContext.getSessionContext().getClientenv().setCurOrg(new OrgRefVO(pk_org));
		final String pk_person = jdbc.queryForObject("select max(pk_person) from eprk_person where pk_org = ?",
				new Object[] { pk_org }, String.class);
		final AccounttypeRefVO corp = account("3301", pk_org);
		final Info_manageVO done = info("ContrList", pk_org, "201004"), paid = info("ContrList", pk_org, "201005"),
				copy = info("ContrList", pk_org, "201005");
		final ContrListBO bo = new ContrListBO();
		tx(() -> bo.save(row(done, pk_person, corp, "100")));
		// Marking the 201004 package OVER through SQL makes it a finished month that getMonthContr
		// may copy from.
		jdbc.update("update eprk_info_manage set info_status = ? where pk_info_manage = ?", new Object[] { Info_status.OVER.getShort(), done.getPk_info_manage() });
		// The 201005 package already pays this person's account, which is what the copy into
		// another 201005 package must run into.
		tx(() -> bo.save(row(paid, pk_person, corp, "100")));
		try {
			tx(() -> bo.getMonthContr("201004", copy));
			fail("paid twice in 201005");
		} catch (BusinessException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("在 201005 已有该账户的缴费清单"));
		}
	}

	/** 保留缴费 and 特殊缴费 keep their package's totals like the list (both in eprk_contr_list); a kept account is paid once per package (by account code). */
	@Test
	public void keptAndSpecialContributionsCountTheirPackages() {
		String pk_org = AutoGenContrDetailBOTest.orgWithRuleAndPersons(db, "K1", "0001");
		final String pk_person = jdbc.queryForObject("select max(pk_person) from eprk_person where pk_org = ?",
				new Object[] { pk_org }, String.class);
		final AccounttypeRefVO own = account("4201", pk_org);
		final Info_manageVO kept = info("KeepContr", pk_org, "201003"), special = info("PaySpecial", pk_org, "201003");
		final KeepContrBO keep = new KeepContrBO();
		tx(() -> keep.save(row(kept, pk_person, own, "50")));
		assertCash("50", record(kept.getPk_info_manage()).get("record_pcacc_cash"));
		// KeepContrBO checks by account code ("4201"), while ContrListBO.notAccounttype is called
		// with the account pk. Here it returns false because the kept package already holds that
		// account.
		assertEquals(false, keep.notAccounttype(pk_person, kept.getPk_info_manage(), "4201"));

		final PaySpecialBO bo = new PaySpecialBO();
		final Pay_specialVO pay = new Pay_specialVO();
		// The row is built only to take its PersonRefVO; its zero cash is never saved.
		pay.setPk_person(row(special, pk_person, own, "0").getPk_person());
		pay.setPk_accounttype(own);
		pay.setPk_info_manage(special);
		pay.setCash(new BigDecimal("70"));
		tx(() -> bo.save(pay));
		Map r = record(special.getPk_info_manage());
		assertEquals(1, ((Number) r.get("record_persons")).intValue());
		assertCash("70", r.get("record_cash"));
		// the 特殊缴费 is a row of eprk_contr_list; a business the mutex settings exclude refuses its person,
		assertEquals(1, jdbc.queryForInt("select count(*) from eprk_contr_list where pk_info_manage = ?", new Object[] { special.getPk_info_manage() }));
		// This mutex row makes a KeepContr operation exclude a person who has PaySpecial business,
		// so checkMutex returns the screen's message text rather than throwing.
		jdbc.update("insert into eprk_client_mutex (business_operation, business_type, mutex_state) values ('KeepContr', 'PaySpecial', '1')");
		assertTrue(keep.checkMutex(pay.getPk_person()).contains("正在 特殊缴费 业务中"));
		// nor is the month's 缴费清单 of the account a second payment of it (the 保留缴费 out of the way)
		jdbc.update("update eprk_info_manage set billstatus = ? where pk_info_manage = ?", new Object[] { Billstatus.DISCARDED.getShort(), kept.getPk_info_manage() });
		// No exception means the 201003 list for the same account is accepted once the kept
		// package is discarded.
		tx(() -> new ContrListBO().save(row(info("ContrList", pk_org, "201003"), pk_person, own, "10")));
		// Deleting the special contribution brings its package's cash back to 0.
		tx(() -> { bo.delete(pay); return null; });
		assertCash("0", record(special.getPk_info_manage()).get("record_cash"));
	}

	/** 企业缴费: the package counts the orgs paid and their total; an account once per package. */
	@Test
	public void corporationContributionsCountOrgsAndCash() {
		String pk_org = AutoGenContrDetailBOTest.orgWithRuleAndPersons(db, "E1", "0001");
		final Info_manageVO info = info("CorpContr", pk_org, "201003");
		final AccounttypeRefVO public1 = account("2101", pk_org), public2 = account("2102", pk_org);
		final CorpContrBO bo = new CorpContrBO();
		for (AccounttypeRefVO account : new AccounttypeRefVO[] { public1, public2 }) {
			final Corp_contrVO vo = new Corp_contrVO();
			vo.setPk_org(new OrgRefVO(pk_org));
			vo.setPk_accounttype(account);
			vo.setPk_info_manage(info);
			vo.setCorp_contr(new BigDecimal("1000.5"));
			tx(() -> bo.save(vo));
		}
		Map r = record(info.getPk_info_manage());
		// Both accounts belong to the same org, so record_persons, which counts orgs here, is 1.
		// The cash is 1000.5 × 2 = 2001.
		assertEquals(1, ((Number) r.get("record_persons")).intValue());
		assertCash("2001", r.get("record_cash"));
		// False because public1 is already paid in this package.
		assertEquals(false, bo.notAccounttype(info.getPk_info_manage(), public1.getPk()));
		// The account's code is copied into acc_code when the contribution is saved.
		assertEquals("2102", jdbc.queryForObject("select acc_code from eprk_corp_contr where pk_accounttype = ?",
				new Object[] { public2.getPk() }, String.class));
	}

	/** 缴费比对: this list against the org's previous processed list, person by person and account by account. */
	@Test
	public void comparisonMarksChangedNewAndDroppedRows() {
		String pk_org = AutoGenContrDetailBOTest.orgWithRuleAndPersons(db, "M1", "0001");
		List persons = jdbc.queryForList("select pk_person from eprk_person where pk_org = ? order by pk_person",
				new Object[] { pk_org }, String.class);
		AccounttypeRefVO corp = account("3301", pk_org), own = account("4301", pk_org);
		Info_manageVO before = info("ContrList", pk_org, "201004"), now = info("ContrList", pk_org, "201005");
		jdbc.update("update eprk_info_manage set serial_no = ?, info_status = ? where pk_info_manage = ?",
				new Object[] { "M1-001", Info_status.OVER.getShort(), before.getPk_info_manage() });
		jdbc.update("update eprk_info_manage set serial_no = ? where pk_info_manage = ?", new Object[] { "M1-002", now.getPk_info_manage() });
		String p1 = (String) persons.get(0), p2 = (String) persons.get(1);
		// The rows are saved directly, without the BO's checks or totals. Before holds p1 corp
		// 100, p1 own 10 and p2 corp 100. Now holds p1 corp 100, p1 own 12 and p2 own 5.
		db.save(row(before, p1, corp, "100"));
		db.save(row(before, p1, own, "10"));
		db.save(row(before, p2, corp, "100"));
		db.save(row(now, p1, corp, "100"));
		db.save(row(now, p1, own, "12"));
		db.save(row(now, p2, own, "5"));
		ContrCompareBO bo = new ContrCompareBO();
		Map params = new java.util.HashMap();
		params.put("serial_no", "M1-002");
		params.put("operate_org", pk_org);
		List all = tx(() -> bo.getAllChangeContr(params));
		// Four person-and-account pairs appear across both lists: p1 corp, p1 own, p2 corp and p2
		// own.
		assertEquals(4, all.size());
		// With "1", only the three changed pairs are returned. p2 own is new, p2 corp was dropped,
		// and p1 own changed from 10 to 12, with the earlier amount shown to two decimals. p1 corp
		// is unchanged and left out.
		List changed = tx(() -> bo.getChanegeContr("M1-002", pk_org, "1"));
		assertEquals(3, changed.size());
		java.util.Set memos = new java.util.HashSet();
		for (Object o : changed)
			memos.add(((Contr_listVO) o).getMemo());
		assertTrue(memos.toString(), memos.contains("本期新增") && memos.contains("本期减少") && memos.contains("金额不一致（上期 10.00）"));
		// No row gets a stored memo, so the memos exist only on the returned VOs.
		assertEquals(0, jdbc.queryForInt("select count(*) from eprk_contr_list where memo is not null and pk_org = ?",
				new Object[] { pk_org }));
	}

	/** 短溢缴余额 read from the trustee's files: each person's short (-) and over (+) amounts, a later file for the day replacing it. */
	@Test
	public void balancesReadFromFilesReplaceTheDaysRow() throws Exception {
		String pk_org = AutoGenContrDetailBOTest.orgWithRuleAndPersons(db, "B1", "0001");
		String pk_person = jdbc.queryForObject("select max(pk_person) from eprk_person where pk_org = ?",
				new Object[] { pk_org }, String.class);
		jdbc.update("update eprk_person set code = 'B1P' where pk_person = ?", new Object[] { pk_person });
		// BalanceBO reads its files from the directory named by this system property, which is
		// cleared again in finally.
		java.io.File dir = java.nio.file.Files.createTempDirectory("balance").toFile();
		System.setProperty("eprk.balance.dir", dir.getPath());
		final BalanceBO bo = new BalanceBO();
		try {
			xls(new java.io.File(dir, "a.xls"), "B1P", "-12.5", "3", "2010-06-30");
			tx(() -> { bo.readFileinfos(); return null; });
			// Same person and same day with an empty unit amount. Afterwards per_amount is -2.5
			// and corp_amount is 0, so the later file replaced the day's row and did not add to
			// it.
			xls(new java.io.File(dir, "b.xls"), "B1P", "-2.5", "", "2010-06-30");
			tx(() -> { bo.readFileinfos(); return null; });
			Map b = jdbc.queryForMap("select per_amount, corp_amount from eprk_balance where pk_person = ?", new Object[] { pk_person });
			assertCash("-2.5", b.get("per_amount"));
			assertCash("0", b.get("corp_amount"));
			// A file that has been read is moved into the done subdirectory.
			assertTrue(new java.io.File(dir, "done/a.xls").exists());

			xls(new java.io.File(dir, "c.xls"), "NOBODY", "1", "1", "");
			try {
				tx(() -> { bo.readFileinfos(); return null; });
				fail("unknown person read");
			} catch (BusinessException e) {
				// The unknown person is reported at 第2行, the data row under the header that xls
				// writes.
				assertTrue(e.getMessage(), e.getMessage().contains("第2行：个人编号NOBODY不存在"));
			}
		} finally {
			System.clearProperty("eprk.balance.dir");
		}
	}

	/** 清单导入 (import 18) into the package the screen passes: persons and accounts named by code; an unknown person is refused. */
	@Test
	public void listImportedIntoItsPackage() throws Exception {
		// These two calls come before File_upBO is used, as they also do in the setup of
		// ContributionImportsTest.
		ConstantUtil.p.size();
		new ConfigLoaderBO();
		String pk_org = AutoGenContrDetailBOTest.orgWithRuleAndPersons(db, "I1", "0001");
		// Person codes become I1P plus gender, which gives the I1P1 and I1P2 used in the rows
		// below.
		jdbc.update("update eprk_person set code = 'I1P' || gender where pk_org = ?", new Object[] { pk_org });
		account("3601", pk_org);
		Info_manageVO info = info("ContrList", pk_org, "201007");
		HashMap params = new HashMap();
		params.put("fileup_businesstype", "ContrList");
		params.put("pk_info_manage", info.getPk_info_manage());
		File_upBO bo = new File_upBO();

		File_upVO bad = upload(xlsList(new String[] { "I1P1", "3601", "201007", "10" }, new String[] { "NOBODY", "3601", "201007", "10" }));
		// validate returns an array whose first element is the error text, "" when the file
		// passes. The second data row sits under a title and a heading row, so it is reported as
		// 文件第4行.
		String err = tx(() -> bo.validate(bad, "18", Long.valueOf(2), params))[0];
		assertTrue(err, err.contains("文件第4行:[个人编号]填写错误"));

		File_upVO good = upload(xlsList(new String[] { "I1P1", "3601", "201007", "10" }, new String[] { "I1P2", "3601", "201007", "20.5" }));
		assertEquals("", tx(() -> bo.validate(good, "18", Long.valueOf(2), params))[0]);
		assertEquals("", tx(() -> bo.exec(good, "18", params)));
		Map r = record(info.getPk_info_manage());
		assertEquals(2, ((Number) r.get("record_persons")).intValue());
		// 10 + 20.5 = 30.5, all on the unit account 3601.
		assertCash("30.5", r.get("record_corpacc_cash"));
	}

	/**
	 * Saves the bytes as an import of type 18 in its own transaction and returns the stored VO
	 * that validate and exec take.
	 */
	static File_upVO upload(byte[] file) {
		File_upVO vo = new File_upVO();
		vo.setFile1name("list.xls");
		vo.setFiles(file);
		vo.setFile_type(Short.valueOf((short) 18));
		return tx(() -> new File_upBO().save(vo, "18"));
	}

	static byte[] xlsList(String[]... rows) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		jxl.write.WritableWorkbook book = jxl.Workbook.createWorkbook(out);
		jxl.write.WritableSheet sheet = book.createSheet("Sheet1", 0);
		String[] heads = { "个人编号*", "缴费账户编号*", "缴费年月", "缴费金额*" };
		sheet.addCell(new jxl.write.Label(0, 0, "缴费清单导入"));
		for (int c = 0; c < heads.length; c++)
			sheet.addCell(new jxl.write.Label(c, 1, heads[c]));
		for (int r = 0; r < rows.length; r++)
			for (int c = 0; c < rows[r].length; c++)
				sheet.addCell(new jxl.write.Label(c, r + 2, rows[r][c]));
		book.write();
		book.close();
		return out.toByteArray();
	}

	/**
	 * The heads and the one data row are written in the same loop over four columns, so row needs
	 * at least four values, using "" for blanks.
	 */
	static void xls(java.io.File file, String... row) throws Exception {
		jxl.write.WritableWorkbook book = jxl.Workbook.createWorkbook(file);
		jxl.write.WritableSheet sheet = book.createSheet("balance", 0);
		String[] head = { "个人编号", "个人短溢缴", "单位短溢缴", "日期" };
		for (int c = 0; c < head.length; c++) {
			sheet.addCell(new jxl.write.Label(c, 0, head[c]));
			sheet.addCell(new jxl.write.Label(c, 1, row[c]));
		}
		book.write();
		book.close();
	}

	AccounttypeRefVO account(String code, String pk_org) {
		AccounttypeRefVO account = new AccounttypeRefVO();
		account.setCode(code);
		db.save(account);
		// pk_org is set through SQL after save has given the account its pk.
		jdbc.update("update eprk_accounttype set pk_org = ? where pk_accounttype = ?", new Object[] { pk_org, account.getPk() });
		return account;
	}

	/**
	 * Builds an unsaved list row whose person is a bare PersonRefVO carrying only the pk. Cash is
	 * parsed from a string so the amount is exact.
	 */
	static Contr_listVO row(Info_manageVO info, String pk_person, AccounttypeRefVO account, String cash) {
		Contr_listVO vo = new Contr_listVO();
		PersonRefVO person = new PersonRefVO();
		person.setPk(pk_person);
		vo.setPk_person(person);
		vo.setPk_accounttype(account);
		vo.setPk_info_manage(info);
		vo.setCash(new BigDecimal(cash));
		return vo;
	}

	/**
	 * 信息审核 builds the card of each contribution package type: the type's bills (vo_name) and its definition with the
	 * attachment (last_blob_name, a blob reference pane) and the flow's file count the audit inserts before it.
	 */
	@Test
	public void contributionPackageCardsCarryTheAttachmentTheAuditBinds() throws Exception {
		String[] types = { "ContrList", "CorpContr", "KeepContr", "PaySpecial" };
		for (int i = 0; i < types.length; i++) {
			gbu.ui.foundation.def.BillDef def = (gbu.ui.foundation.def.BillDef) gbu.vo.foundation.util.BillDefXStreamFactory.getBillDefXStream().fromXML(
					getClass().getResourceAsStream("/billdef/InfoManage_" + types[i] + ".xml"));
			// setFieldDefToMap is called before the getFieldDef lookups by name that follow.
			def.getFieldDefSources()[0].setFieldDefToMap();
			assertEquals(types[i], "gbu.ui.foundation.beans.BlobRefModel", def.getFieldDefSources()[0].getFieldDef("last_blob_name").getParameter());
			assertEquals(types[i], "流程附件数", def.getFieldDefSources()[0].getFieldDef("flow_blobcount").getLabel());
			// Class.forName throws if the business type's vo_name names no class on the classpath,
			// which fails the test for that type.
			Class.forName(jdbc.queryForObject("select vo_name from eprk_businesstype where pk_businesstype = ?", new Object[] { types[i] }, String.class));
			List fields = new java.util.ArrayList();
			for (int j = 0; j < def.getFormDefs()[0].getFormItemDefs().length; j++)
				fields.add(def.getFormDefs()[0].getFormItemDefs()[j].getField());
			assertTrue(types[i], fields.contains("last_blob_name"));
		}
	}
}
