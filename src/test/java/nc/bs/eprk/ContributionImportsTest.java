package nc.bs.eprk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gbu.bs.eai.convert.CsvToData;
import gbu.bs.foundation.ConfigLoaderBO;
import gbu.bs.foundation.input.DatainputPlatformBO;
import gbu.bs.foundation.util.DatabaseMappingTest;
import gbu.bs.foundation.util.SessionContext;
import gbu.ui.foundation.util.ClientENV;
import gbu.util.foundation.config.ConstantUtil;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.eprk.refvo.UserRefVO;
import gbu.vo.foundation.BusinessException;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;

import jxl.Sheet;
import jxl.Workbook;

import nc.bs.sm.AutoGenContrDetailBOTest;
import nc.itf.eprk.File_up;
import nc.vo.eprk.File_upVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PayMonthsVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Info_status;
import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.HibernateTemplate;

/**
 * The contribution, balance, account-detail, calculation and feedback imports (ids 6, 9, 17, 24, 28, 29, 32, 34, 35, 50,
 * 60) through the file_up service as the server joins it: a file of the template's columns is saved, checked and
 * imported, and its rows land where the screens read them. Persons CIP1 and CIP2 (员工工号 E1, E2) of the corporation
 * with 账务单位编号 ACI1.
 */
public class ContributionImportsTest {

	static HibernateTemplate db;
	static JdbcTemplate jdbc;
	static String pk_org;
	static File_up file_up;

	@BeforeClass
	public static void orgWithPersons() throws Exception {
		DatabaseMappingTest.start();
		ConstantUtil.p.size();
		new ConfigLoaderBO();
		db = new HibernateTemplate(SessionContext.getSessionContext().getSessionFactory());
		jdbc = new JdbcTemplate(SessionContext.getSessionContext().getDataSource());
		pk_org = AutoGenContrDetailBOTest.orgWithRuleAndPersons(db, "CI1", "0001");
		jdbc.update("insert into eprk_corporation (pk_corporation, corp_no, name, pk_org, account_corp_no) values ('CICORP0000000000001', 'CI1', 'corp', ?, 'ACI1')",
				new Object[] { pk_org });
		jdbc.update("update eprk_person set code = 'CIP' || gender, out_code = 'E' || gender, pk_corporation = 'CICORP0000000000001' where pk_org = ?",
				new Object[] { pk_org });
		ClientENV env = ClientENV.newInstance();
		UserRefVO admin = new UserRefVO();
		admin.setPk("0001AA00000000000001");
		env.setCurUser(admin);
		env.setCurOrg(new OrgRefVO(pk_org));
		env.setValue("group_org", pk_org);
		env.setWorkDate("2024-01-02");
		SessionContext.getSessionContext().setClientenv(env);
		file_up = (File_up) DatabaseMappingTest.serverBeans(new String[] { "file_upBO" }).getBean("file_upBO");
	}

	@AfterClass
	public static void noSessionLeft() {
		SessionContext.getSessionContext().setClientenv(null);
	}

	/** The file of import id (its template's column heads under a title, then the rows) saved, checked and imported; "" when all landed. */
	static String load(String id, String type, Info_manageVO info, String[]... rows) throws Exception {
		String[] heads = file_up.getInputFields(id, type);
		File_upVO vo = new File_upVO();
		vo.setFile1name("import" + id + ".xls");
		vo.setFiles(File_upBOTest.sheet("import " + id, heads, rows));
		vo.setFile_type(Short.valueOf(id));
		File_upVO file = file_up.save(vo, id);
		HashMap params = new HashMap();
		params.put("fileup_businesstype", type);
		if (info != null)
			params.put("pk_info_manage", info.getPk_info_manage());
		String err = file_up.validate(file, id, Long.valueOf(rows.length), params)[0];
		if (err.length() > 0)
			return err;
		try {
			return file_up.exec(file, id, params);
		} catch (BusinessException e) {
			return e.getMessage();
		}
	}

	static Info_manageVO info(String businesstype, String yearmoth) {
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

	static void account(String code) {
		AccounttypeRefVO account = new AccounttypeRefVO();
		account.setCode(code);
		db.save(account);
		jdbc.update("update eprk_accounttype set pk_org = ? where pk_accounttype = ?", new Object[] { pk_org, account.getPk() });
	}

	static void assertCash(String expected, String sql, Object... args) {
		Object actual = jdbc.queryForObject(sql, args, BigDecimal.class);
		assertEquals(expected + " <> " + actual, 0, new BigDecimal(expected).compareTo((BigDecimal) actual));
	}

	static final String RECORD = "select %s from eprk_info_manage where pk_info_manage = ?";

	/** 企业缴费 (6): public accounts by code into the package, which counts the orgs and the cash. */
	@Test
	public void corporationContributions() throws Exception {
		Info_manageVO info = info("CorpContr", "202401");
		account("2C01");
		account("2C02");
		assertEquals("", load("6", "CorpContr", info, new String[] { "2C01", "1000" }, new String[] { "2C02", "500.5" }));
		assertCash("1500.5", String.format(RECORD, "record_cash"), info.getPk_info_manage());
		assertCash("1", String.format(RECORD, "record_persons"), info.getPk_info_manage());
	}

	/** 特殊缴费 (9): the list's columns, a person and account a row, kept as 特殊缴费 in eprk_contr_list. */
	@Test
	public void specialContributions() throws Exception {
		Info_manageVO info = info("PaySpecial", "202401");
		account("4C01");
		assertEquals("", load("9", "PaySpecial", info, new String[] { "CIP1", "4C01", "", "70" }, new String[] { "CIP2", "4C01", "", "30" }));
		assertCash("100", String.format(RECORD, "record_pcacc_cash"), info.getPk_info_manage());
		assertCash("2", String.format(RECORD, "record_persons"), info.getPk_info_manage());
		assertCash("2", "select count(*) from eprk_contr_list where contr_type = 1 and pk_info_manage = ?", info.getPk_info_manage());
	}

	/** 保留缴费 (17): the list's mapping, rows kept as 保留账户缴费. */
	@Test
	public void keptContributions() throws Exception {
		Info_manageVO info = info("KeepContr", "202402");
		account("4C02");
		assertEquals("", load("17", "KeepContr", info, new String[] { "CIP1", "4C02", "", "50" }, new String[] { "CIP2", "4C02", "", "25" }));
		assertCash("75", String.format(RECORD, "record_pcacc_cash"), info.getPk_info_manage());
		assertCash("2", "select count(*) from eprk_contr_list where contr_type = 2 and pk_info_manage = ?", info.getPk_info_manage());
	}

	/** 保留缴费 (17) where it excludes 续期缴费 (eprk_client_mutex): a person in an open list is refused with the screen's message, nothing lands. */
	@Test
	public void personInAnExcludingBusinessIsRefused() throws Exception {
		account("4C06");
		assertEquals("", load("29", "ContrList", info("ContrList", "202407"), new String[] { "CIP1", "4C06", "", "10" }));
		jdbc.update("insert into eprk_client_mutex (business_operation, business_type, mutex_state) values ('KeepContr', 'ContrList', '1')");
		try {
			Info_manageVO info = info("KeepContr", "202407");
			String err = load("17", "KeepContr", info, new String[] { "CIP2", "4C06", "", "5" }, new String[] { "CIP1", "4C06", "", "5" });
			assertTrue(err, err.contains("文件第4行:") && err.contains(" 正在 续期缴费 业务中！"));
			assertCash("0", "select count(*) from eprk_contr_list where pk_info_manage = ?", info.getPk_info_manage());
		} finally {
			jdbc.update("delete from eprk_client_mutex where business_operation = 'KeepContr'");
		}
	}

	/** 招行清单 (28): a person a row, the unit and the personal account each a line of the list (an empty one none). */
	@Test
	public void cmbListSplitsUnitAndPersonalAccounts() throws Exception {
		Info_manageVO info = info("ContrList", "202403");
		account("3C01");
		account("4C03");
		assertEquals("", load("28", "ContrList", info, new String[] { "CIP1", "", "3C01", "100", "4C03", "20" },
				new String[] { "CIP2", "", "3C01", "50" }));
		assertCash("150", String.format(RECORD, "record_corpacc_cash"), info.getPk_info_manage());
		assertCash("20", String.format(RECORD, "record_pcacc_cash"), info.getPk_info_manage());
		assertCash("3", "select count(*) from eprk_contr_list where pk_info_manage = ?", info.getPk_info_manage());
	}

	/** 缴费清单导入 (29) and 多账户缴费清单导入 (32) of the list screen read the layout of 18. */
	@Test
	public void otherListImportsReadTheListLayout() throws Exception {
		account("3C02");
		for (String id : new String[] { "29", "32" }) {
			Info_manageVO info = info("ContrList", "2024" + id);
			assertEquals("", load(id, "ContrList", info, new String[] { "CIP1", "3C02", "", "10" }, new String[] { "CIP2", "3C02", "", "20" }));
			assertCash("30", String.format(RECORD, "record_corpacc_cash"), info.getPk_info_manage());
		}
	}

	/** 个人余额 (24): each person's account balance, replaced by a later import; 按月支付 pays from it, not beyond it. */
	@Test
	public void personBalancesPayMonthlyClaims() throws Exception {
		account("3C03");
		account("4C04");
		assertEquals("", load("24", "PersonBalance", null, new String[] { "CIP1", "3C03", "", "9" }, new String[] { "CIP1", "4C04", "2024-01-01", "400" }));
		assertEquals("", load("24", "PersonBalance", null, new String[] { "CIP1", "3C03", "", "600" }));
		String pk_person = jdbc.queryForObject("select pk_person from eprk_person where code = 'CIP1'", String.class);
		PayMonthsVO claim = new PayMonthsVO();
		claim.setPk_person(db.get(PersonRefVO.class, pk_person));
		claim.setStart_pay_date("2024-02-01");
		claim.setOnce_draw_sum(new BigDecimal("100"));
		claim.setFix_draw_num(Integer.valueOf(10));
		assertEquals(2, new PayMonthsBO().queryPersonAccBalance(claim).size());
		assertTrue(new PayMonthsBO().checkPersonBalance(claim));
		claim.setFix_draw_num(Integer.valueOf(11));
		assertTrue(!new PayMonthsBO().checkPersonBalance(claim));
	}

	/** An operator of a sub-org (persons CIS1, CIS2) names the group's accounts: 缴费清单导入 (29) and 个人余额 (24) find them. */
	@Test
	public void subOrgOperatorImportsTheGroupsAccounts() throws Exception {
		account("3C05");
		String sub = AutoGenContrDetailBOTest.orgWithRuleAndPersons(db, "CI1S", pk_org);
		jdbc.update("update eprk_person set code = 'CIS' || gender where pk_org = ?", new Object[] { sub });
		ClientENV env = SessionContext.getSessionContext().getClientenv();
		env.setCurOrg(new OrgRefVO(sub));
		try {
			Info_manageVO info = info("ContrList", "202406");
			assertEquals("", load("29", "ContrList", info, new String[] { "CIS1", "3C05", "", "10" }, new String[] { "CIS2", "3C05", "", "20" }));
			assertCash("30", String.format(RECORD, "record_corpacc_cash"), info.getPk_info_manage());
			assertEquals("", load("24", "PersonBalance", null, new String[] { "CIS1", "3C05", "", "5" }, new String[] { "CIS2", "3C05", "", "6" }));
			assertCash("11", "select sum(b.cash) from eprk_balance b inner join eprk_person p on p.pk_person = b.pk_person where p.pk_org = ?", sub);
		} finally {
			env.setCurOrg(new OrgRefVO(pk_org));
		}
	}

	/** 短溢缴余额 (35): persons by 账务单位编号 and 员工工号; empty amounts are 0, an empty date the business day. */
	@Test
	public void shortAndOverBalances() throws Exception {
		assertEquals("", load("35", "Balance", null, new String[] { "ACI1", "E1", "", "-12.5", "3", "2010-06-30" },
				new String[] { "ACI1", "E2", "", "", "2" }));
		assertCash("-12.5", "select b.per_amount from eprk_balance b inner join eprk_person p on p.pk_person = b.pk_person"
				+ " where p.code = 'CIP1' and b.balance_date = '2010-06-30'");
		assertCash("2", "select b.corp_amount from eprk_balance b inner join eprk_person p on p.pk_person = b.pk_person"
				+ " where p.code = 'CIP2' and b.balance_date is not null and b.per_amount = 0");
	}

	/** 短溢缴余额 (35) as a CSV (CsvToData): the empty optional amount and date pass the cell checks, a wrong amount does not. */
	@Test
	public void csvCellChecksTakeEmptyOptionalAmounts() throws Exception {
		StringBuffer err = new StringBuffer();
		new CsvToData().convert("input/balance.map", "ACI1,E1,,,3,,m\nACI1,E2,,x,2,2010-06-30,m".getBytes("GBK"), new HashMap(), err, new StringBuffer());
		assertEquals("文件第2行校验错误：个人短溢缴金额不为数字类型！\r\n", err.toString());
	}

	/** 企业账户明细 (50): amounts of an org's account, the org the account's. */
	@Test
	public void corporationAccountDetails() throws Exception {
		account("2C03");
		assertEquals("", load("50", "CorpAccountDetail", null, new String[] { "2C03", "2024-01-31", "100" }, new String[] { "2C03", "2024-02-29", "50" }));
		assertCash("150", "select sum(cash) from eprk_corp_account_detail where pk_org = ?", pk_org);
	}

	/** 计算设置 (60): a person's calculation settings, 领取方式 by name. */
	@Test
	public void calculationSettings() throws Exception {
		assertEquals("", load("60", "Calculate", null, new String[] { "CIP1", "25", "60", "8000", "", "", "", "", "", "", "按月领取", "120" },
				new String[] { "CIP2", "30", "60" }));
		assertCash("2", "select count(*) from eprk_calculate where pk_org = ?", pk_org);
		assertCash("2", "select receive_way from eprk_calculate c inner join eprk_person p on p.pk_person = c.pk_person where p.code = 'CIP1'");
	}

	/** 个人计划编号反馈 (34): the account manager's numbers written to the persons found by 账务单位编号 and 员工工号. */
	@Test
	public void outcodeFeedbackNumbersThePersons() throws Exception {
		assertEquals("", load("34", "BusinessConfirm", null, new String[] { "ACI1", "E1", "PL1", "C1" }, new String[] { "ACI1", "E2", "PL2" }));
		assertEquals(Arrays.asList("PL1", "PL2"), jdbc.queryForList("select plan_code from eprk_person where pk_org = ? order by code",
				new Object[] { pk_org }, String.class));
		assertEquals("C1", jdbc.queryForObject("select customer_no from eprk_person where code = 'CIP1'", String.class));
	}

	/** A code nobody has fails the check with its row; a row the screen's rule refuses (an account twice) stops the whole file. */
	@Test
	public void badRowsAreListedAndNothingLands() throws Exception {
		Info_manageVO info = info("CorpContr", "202405");
		account("2C04");
		String err = load("6", "CorpContr", info, new String[] { "2C04", "1" }, new String[] { "NOPE", "2" });
		assertTrue(err, err.contains("文件第4行:[缴费账户编号]填写错误") && !err.contains("文件第3行"));
		err = load("6", "CorpContr", info, new String[] { "2C04", "1" }, new String[] { "2C04", "2" });
		assertTrue(err, err.contains("文件第4行:同一个账户在同一个任务中不能存在多次缴费信息！") && !err.contains("文件第3行"));
		assertCash("0", "select count(*) from eprk_corp_contr where pk_info_manage = ?", info.getPk_info_manage());
	}

	/** 企业缴费 (6) read as a text file in batches (split), a line a batch: a refused row is named by its line of the file. */
	@Test
	public void splitImportNamesTheLineOfTheFile() throws Exception {
		Info_manageVO info = info("CorpContr", "202406");
		account("2C05");
		File_upVO vo = new File_upVO();
		vo.setFile1name("import6.csv");
		vo.setFiles(("import 6\n" + String.join(",", file_up.getInputFields("6", "CorpContr")) + "\n2C05,1\n2C05,2\n").getBytes("UTF-8"));
		vo.setFile_type(Short.valueOf("6"));
		File_upVO file = file_up.save(vo, "6");
		HashMap params = new HashMap();
		params.put("fileup_businesstype", "CorpContr");
		params.put("pk_info_manage", info.getPk_info_manage());
		params.put("split", "y");
		assertEquals("", file_up.validate(file, "6", Long.valueOf(2), params)[0]);
		DatainputPlatformBO.batchreadline = 1;
		try {
			file_up.exec(file, "6", params);
			fail("the refused row was imported");
		} catch (BusinessException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("文件第4行:同一个账户在同一个任务中不能存在多次缴费信息！") && !e.getMessage().contains("文件第3行"));
		} finally {
			DatainputPlatformBO.batchreadline = 500;
		}
	}

	/** 模板下载: each import's template has the columns its mapping reads. */
	@Test
	public void templatesHaveTheMappedColumns() throws Exception {
		for (String id : new String[] { "6", "9", "17", "24", "28", "29", "32", "34", "35", "50", "60" }) {
			Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(file_up.getTemplateByte("t" + id, id, null))).getSheet(0);
			String[] fields = file_up.getInputFields(id, null);
			assertEquals(id, "t" + id, sheet.getCell(0, 0).getContents());
			for (int c = 0; c < fields.length; c++)
				assertEquals(id, fields[c], sheet.getCell(c, 1).getContents());
		}
	}
}
