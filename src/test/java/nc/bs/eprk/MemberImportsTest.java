/*
 * Drives member (personnel) business imports end to end against the shared fixture from
 * PersonBOTest: db, jdbc, tx, pk_group, pk_org and the person and package factories. `file` takes
 * the downloaded import template, writes the given rows under its headers and saves the result
 * through File_upBO. `imports` then runs validate and exec on that saved file and checks the
 * resulting bills with plain SQL. Every import has to go save, validate, exec in that order,
 * because exec refuses a file that has not passed validation. Each test creates its own persons
 * and info package, so tests do not depend on each other's rows.
 */
package nc.bs.eprk;

import static nc.bs.eprk.PersonBOTest.db;
import static nc.bs.eprk.PersonBOTest.effectivePerson;
import static nc.bs.eprk.PersonBOTest.infoPackage;
import static nc.bs.eprk.PersonBOTest.jdbc;
import static nc.bs.eprk.PersonBOTest.org;
import static nc.bs.eprk.PersonBOTest.pk_group;
import static nc.bs.eprk.PersonBOTest.pk_org;
import static nc.bs.eprk.PersonBOTest.tx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gbu.bs.foundation.ConfigLoaderBO;
import gbu.ui.foundation.util.ClientENV;
import gbu.util.foundation.config.ConstantUtil;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.HashMap;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import nc.vo.eprk.File_upVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.Account_ruleVO;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.enumtype.Rule_type;
import nc.vo.eprk.refvo.AccounttypeRefVO;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 人员业务的清单导入，as File_upUI runs them through the file_up service: 模板下载's template filled with rows,
 * saved, validated and confirmed into the screen's open info package.
 */
public class MemberImportsTest {

	/**
	 * Runs once per class. It needs the group, org, mapping and transaction fixture that
	 * PersonBOTest builds, plus the loaded configuration that File_upBO reads its import
	 * definitions from.
	 */
	@BeforeClass
	public static void groupWithOrg() throws Exception {
		// A null db means PersonBOTest's class setup has not run yet in this JVM, so it is run
		// here. Otherwise the fixture that is already built is reused, which avoids creating a
		// second group.
		if (db == null)
			PersonBOTest.groupWithOrg();
		// The size result is discarded. The call only forces ConstantUtil to initialize before
		// ConfigLoaderBO is constructed.
		ConstantUtil.p.size();
		new ConfigLoaderBO();
		// Import lookups that resolve org codes "within the group" read this client value, so it
		// must name the fixture's group before any file is validated.
		ClientENV.getInstance().setValue("group_org", pk_group);
	}

	/** 导入编号 id 的模板（模板下载）填上 rows，已保存待校验。 */
	static File_upVO file(String id, String businesstype, String[]... rows) throws Exception {
		// The template bytes come from the same download service the screen uses. The filled file
		// therefore has exactly the title and header rows that validation expects for this import
		// id and business type.
		Workbook template = Workbook.getWorkbook(new ByteArrayInputStream(new TemplateDownloadBO().getTemplateByte("导入", id, businesstype)));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Copies the template into a writable workbook that writes to `out`. Template cells are
		// kept, and the data rows are added on top.
		WritableWorkbook book = Workbook.createWorkbook(out, template, new WorkbookSettings());
		WritableSheet sheet = book.getSheet(0);
		// Data starts at sheet row index 2, below the title and header rows. Validation reports
		// sheet rows counting from 1, so rows[0] is reported as 文件第3行 and rows[1] as 文件第4行.
		for (int r = 0; r < rows.length; r++)
			for (int c = 0; c < rows[r].length; c++)
				sheet.addCell(new Label(c, r + 2, rows[r][c]));
		// The bytes only reach `out` on write. close must follow to release the workbook, and the
		// array is read only after both calls.
		book.write();
		book.close();
		File_upVO file = new File_upVO();
		file.setFile1name(businesstype + ".xls");
		file.setFiles(out.toByteArray());
		// The returned VO is the one save produced, and it is what validate and exec must be
		// given. The local `file` is only its input.
		return tx(() -> new File_upBO().save(file, id));
	}

	/**
	 * These are the two keys File_upBO reads. One is the business type for choosing the bill, and
	 * the other is the package the imported bills are attached to.
	 */
	static HashMap params(Info_manageVO info) {
		HashMap params = new HashMap();
		params.put("fileup_businesstype", info.getPk_businesstype().getPk());
		params.put("pk_info_manage", info.getPk_info_manage());
		return params;
	}

	/** 校验通过、确认导入后，包里 table 的单据数（同已录入人数）。 */
	static int imports(String id, String table, Info_manageVO info, String[]... rows) throws Exception {
		File_upBO bo = new File_upBO();
		File_upVO file = file(id, info.getPk_businesstype().getPk(), rows);
		// Element 0 of validate's result is its error text, and "" means every row passed. The
		// Long is the number of data rows the file is expected to hold.
		assertEquals("", tx(() -> bo.validate(file, id, Long.valueOf(rows.length), params(info)))[0]);
		// exec also returns "" on success. A row refused by business rules arrives instead as a
		// BusinessException, which fails the test here.
		assertEquals("", tx(() -> bo.exec(file, id, params(info))));
		// The table name is concatenated into the SQL, and only the package key is bound. Callers
		// pass fixed table names.
		int bills = jdbc.queryForInt("select count(*) from " + table + " where pk_info_manage = ?", new Object[] { info.getPk_info_manage() });
		// The package's record_persons must equal the bill count, so exec keeps the package's
		// person count in step with the bills it writes.
		assertEquals(bills, jdbc.queryForInt("select record_persons from eprk_info_manage where pk_info_manage = ?",
				new Object[] { info.getPk_info_manage() }));
		return bills;
	}

	/**
	 * The person is created effective and its status is then overwritten by SQL. No business
	 * service runs on the status change, so nothing else about the person changes.
	 */
	static PersonVO inStatus(String name, String identity_no, PersonStatus status) {
		PersonVO p = effectivePerson(name, identity_no);
		jdbc.update("update eprk_person set person_status = ? where pk_person = ?", new Object[] { status.getShort(), p.getPk_person() });
		return p;
	}

	static String account(String code) {
		// The key is "MIACC", then the code, then zeros padded to 16 characters. For "3051" that
		// is 5 + 4 + 7 characters. A code longer than 11 characters makes substring throw.
		String pk = "MIACC" + code + "00000000000".substring(code.length());
		// Each account type is created under the fixture's org, which is where the imports look up
		// account codes.
		jdbc.update("insert into eprk_accounttype (pk_accounttype, code, name, pk_org) values (?, ?, ?, ?)", new Object[] { pk, code, "account " + code, pk_org });
		return pk;
	}

	/** 身份信息变更（导入编号 4）：新姓名、证件类型（名称）、号码，不同于人员的项目成为明细行。 */
	@Test
	public void importsIdentityChanges() throws Exception {
		PersonVO a = effectivePerson("Mia", "110101198201010013"), b = effectivePerson("Mib", "110101198201020019");
		Info_manageVO info = infoPackage("IdentifyinfoAlter");
		// Mia's row keeps her identity number and only changes the name. Mib's row keeps the name
		// and changes the number, so each bill holds a different changed item.
		assertEquals(2, imports("4", "eprk_identifyinfo_alter", info, new String[] { a.getCode(), "Mia Li", "身份证", a.getIdentity_no() },
				new String[] { b.getCode(), "Mib", "身份证", "110101198201020035" }));
		// The bill keeps the person's number from before the change, even when the file repeats
		// that same number.
		assertEquals("110101198201010013", jdbc.queryForObject("select identity_no_before from eprk_identifyinfo_alter where pk_person = ?",
				new Object[] { a.getPk_person() }, String.class));
		assertEquals("证件号码", jdbc.queryForObject("select b.alter_item from eprk_identifyinfo_alter_b b inner join eprk_identifyinfo_alter a"
				+ " on a.pk_identifyinfo_alter = b.pk_identifyinfo_alter where a.pk_person = ?", new Object[] { b.getPk_person() }, String.class));
	}

	/** 内部调动（导入编号 7）：转入机构按集团内的机构编号。 */
	@Test
	public void importsInnerMoves() throws Exception {
		PersonVO a = effectivePerson("Mic", "110101198201030014"), b = effectivePerson("Mid", "110101198201040010");
		// The target org is created under the group with code MIM, and the rows refer to it only
		// by that code. The returned key is what the bill must store.
		String to = org("MIM", pk_group);
		Info_manageVO info = infoPackage("InnerMove");
		// Mid's row carries an extra fourth column, while Mia's stops after three. A row may leave
		// trailing template columns out.
		assertEquals(2, imports("7", "eprk_inner_move", info, new String[] { a.getCode(), "MIM", "2024-01-02" },
				new String[] { b.getCode(), "MIM", "2024-01-02", "2023-12-31" }));
		assertEquals(to, jdbc.queryForObject("select pk_new_org from eprk_inner_move where pk_person = ?", new Object[] { b.getPk_person() }, String.class));
	}

	/** 保留账户返还（导入编号 14）：计划内保留的人员。 */
	@Test
	public void importsKeepReturns() throws Exception {
		// Keep returns only accept persons in PLAN_KEEP, so both persons are set to that status
		// first. Mif's row gives only the code and leaves the date column empty.
		PersonVO a = inStatus("Mie", "110101198201050016", PersonStatus.PLAN_KEEP), b = inStatus("Mif", "110101198201060011", PersonStatus.PLAN_KEEP);
		assertEquals(2, imports("14", "eprk_keep_return", infoPackage("KeepReturn"), new String[] { a.getCode(), "2024-01-02" },
				new String[] { b.getCode() }));
	}

	/** 归属管理（导入编号 57）：三个账户按账户编号，比例（%）。 */
	@Test
	public void importsBelongings() throws Exception {
		PersonVO a = effectivePerson("Mig", "110101198201070017"), b = effectivePerson("Mih", "110101198201080012");
		// Only 3051's key is kept for the assertion. 3999 and 2001 are created so that every code
		// named in the rows exists.
		String belong = account("3051");
		account("3999");
		account("2001");
		Info_manageVO info = infoPackage("BelongMag");
		// The last column is the percentage. Mih's row names 3051 in two account columns.
		assertEquals(2, imports("57", "eprk_belong_mag", info, new String[] { a.getCode(), "3051", "3999", "2001", "60" },
				new String[] { b.getCode(), "3051", "3999", "3051", "100" }));
		assertEquals(belong, jdbc.queryForObject("select pk_acc_belong from eprk_belong_mag where pk_person = ?", new Object[] { b.getPk_person() }, String.class));
	}

	/** 账户变更（导入编号 45）：领取中的人员，开户银行按名称，与领取单不同的项目成为明细行。 */
	@Test
	public void importsDrawAccountChanges() throws Exception {
		// Account changes apply to persons who are drawing, so both persons are put in RETIR_DRAW.
		// The bank row is inserted so the rows can name it as "Mi Bank".
		PersonVO a = inStatus("Mik", "110101198201110012", PersonStatus.RETIR_DRAW), b = inStatus("Mil", "110101198201120018", PersonStatus.RETIR_DRAW);
		jdbc.update("insert into eprk_bank (pk_bank, bank_code, bank_name) values ('MIBANK00000000000001', 'MIB', 'Mi Bank')");
		Info_manageVO info = infoPackage("TransferAlter");
		assertEquals(2, imports("45", "eprk_transfer_alter", info, new String[] { a.getCode(), "Mi Bank", "", "", "Mik", "6222001" },
				new String[] { b.getCode(), "Mi Bank", "", "East", "Mil", "6222002", "", "", "银行转账" }));
		// Mik's row fills the bank, an account name and an account code. The assertion expects
		// three detail rows for the items that differ.
		assertEquals(3, jdbc.queryForInt("select count(*) from eprk_transfer_alter_b b inner join eprk_transfer_alter a"
				+ " on a.pk_transfer_alter = b.pk_transfer_alter where a.pk_person = ?", new Object[] { a.getPk_person() }));
	}

	/** 个人缴税（导入编号 58）：账户类型按人员机构的账户编号（3001|3002），包的缴税总额随之重算。 */
	@Test
	public void importsPersonTaxes() throws Exception {
		PersonVO a = effectivePerson("Mim", "110101198201130013"), b = effectivePerson("Min", "110101198201140019");
		account("3001");
		account("3002");
		Info_manageVO info = infoPackage("PersonTax");
		// "3001|3002" lists two account codes in one cell. The package's record_other_cash must
		// then total 12.5 + 7.5 = 20.
		assertEquals(2, imports("58", "eprk_person_tax", info, new String[] { a.getCode(), "3001|3002", "12.5" }, new String[] { b.getCode(), "3002", "7.5" }));
		// compareTo is used because the stored scale may differ from "20", and equals on
		// BigDecimal would fail on a scale difference alone.
		assertEquals(0, new java.math.BigDecimal("20").compareTo(jdbc.queryForObject(
				"select record_other_cash from eprk_info_manage where pk_info_manage = ?", new Object[] { info.getPk_info_manage() }, java.math.BigDecimal.class)));
	}

	/** 机构 pk_org 的缴费账户（缴费规则的账户类型）。 */
	static String contrAccount(String code) {
		// The account type is created first. A CONTR rule then ties it to pk_org, so it counts as
		// one of the org's contribution accounts for the belonging-rate imports.
		String pk = account(code);
		Account_ruleVO rule = new Account_ruleVO();
		rule.setRule_type(Rule_type.CONTR.getShort());
		rule.setPk_org(new OrgRefVO(pk_org));
		rule.setPk_account_type(db.get(AccounttypeRefVO.class, pk));
		db.save(rule);
		return pk;
	}

	/**
	 * substring(5) drops the "eprk_" prefix to form the bill's key column, so eprk_keep gives
	 * t.pk_keep. The rate is normalized, so a stored 0.50 compares as "0.5" and 1.00 as "1".
	 */
	static String rate(String table, PersonVO p) {
		return jdbc.queryForObject("select b.belong_rate from eprk_belong_proportion b inner join " + table + " t on t.pk_" + table.substring(5)
				+ " = b.source_bill where t.pk_person = ?", new Object[] { p.getPk_person() }, BigDecimal.class).stripTrailingZeros().toPlainString();
	}

	/** 人员转出（导入编号 8）：转入计划及账户，归属比例按所列账户。 */
	@Test
	public void importsTransfersOut() throws Exception {
		// Mio is effective and Mip is in PLAN_KEEP. Each status gets a transfer-out row, and both
		// bills must land.
		PersonVO a = effectivePerson("Mio", "110101198201150014"), b = inStatus("Mip", "110101198201160010", PersonStatus.PLAN_KEEP);
		contrAccount("3062");
		jdbc.update("insert into eprk_bank (pk_bank, bank_code, bank_name) values ('MIBANK00000000000002', 'MOB', 'Mo Bank')");
		Info_manageVO info = infoPackage("PersonOut");
		// These plan and receiving-bank columns are shared by both rows. "Mo Bank" must match the
		// bank inserted just above.
		String[] plan = { "P2", "plan 2", "trustee", "custodian", "manager", "corp 2", "Mo Bank", "", "branch", "Beijing", "Beijing", "corp 2", "6222" };
		// Each row is the head columns, then the plan columns, then the tail: an empty column, the
		// contribution account 3062 and its rate.
		assertEquals(2, imports("8", "eprk_person_out", info, row(new String[] { a.getCode(), "正常转出", "2024-01-01", "清单指定", "", "" }, plan, "", "3062", "0.6"),
				row(new String[] { b.getCode(), "正常转出", "2024-01-01", "清单指定", "", "" }, plan, "", "3062", "1")));
		assertEquals("0.6", rate("eprk_person_out", a));
	}

	/**
	 * Joins the three arrays in order into one row, without changing the inputs.
	 */
	static String[] row(String[] head, String[] middle, String... tail) {
		List row = new ArrayList(Arrays.asList(head));
		row.addAll(Arrays.asList(middle));
		row.addAll(Arrays.asList(tail));
		return (String[]) row.toArray(new String[0]);
	}

	/** 保留账户（导入编号 13）：归属方式、类型按名称，归属比例按所列账户。 */
	@Test
	public void importsKeeps() throws Exception {
		PersonVO a = effectivePerson("Miq", "110101198201170016"), b = effectivePerson("Mir", "110101198201180011");
		contrAccount("3061");
		Info_manageVO info = infoPackage("Keep");
		// Mir's row leaves the belonging type and the type blank and gives rate 0. Miq's row gives
		// both by their names.
		assertEquals(2, imports("13", "eprk_keep", info, new String[] { a.getCode(), "2024-01-01", "清单指定", "归属到本账户", "代缴", "", "3061", "0.5" },
				new String[] { b.getCode(), "2024-01-01", "清单指定", "", "", "", "3061", "0" }));
		// The belonging type given by name in the file is stored as its code, and the test expects
		// "1" for 归属到本账户.
		assertEquals("1", jdbc.queryForObject("select belong_type from eprk_keep where pk_person = ?", new Object[] { a.getPk_person() }, String.class));
		assertEquals("0.5", rate("eprk_keep", a));
	}

	/** 人员转出（8）和保留账户（13）：没有离职日期的行校验不过，如其卡片。 */
	@Test
	public void leaveDateIsRequired() throws Exception {
		PersonVO a = effectivePerson("Mjc", "110101198201290011");
		// Both import ids share the same required-date check. Each gets a fresh package of its own
		// business type.
		for (String id : new String[] { "8", "13" }) {
			Info_manageVO info = infoPackage(id.equals("8") ? "PersonOut" : "Keep");
			// The single row carries only the person code, so the leave-date column is empty on
			// 文件第3行.
			File_upVO file = file(id, info.getPk_businesstype().getPk(), new String[] { a.getCode() });
			String err = tx(() -> new File_upBO().validate(file, id, Long.valueOf(1), params(info)))[0];
			assertTrue(err, err.contains("文件第3行:[离职日期]不允许为空"));
		}
	}

	/** 内部调动归属（导入编号 40）：内部调动加上归属比例。 */
	@Test
	public void importsInnerMovesWithBelonging() throws Exception {
		PersonVO a = effectivePerson("Mis", "110101198201190017"), b = effectivePerson("Mit", "110101198201200016");
		// The target org code MIN and the contribution account 3063 must both exist before the
		// rows are validated.
		org("MIN", pk_group);
		contrAccount("3063");
		Info_manageVO info = infoPackage("InnerMoveBelong");
		assertEquals(2, imports("40", "eprk_inner_move", info, new String[] { a.getCode(), "MIN", "2024-01-02", "", "清单指定", "3063", "0.25" },
				new String[] { b.getCode(), "MIN", "2024-01-02", "", "清单指定", "3063", "1" }));
		assertEquals("0.25", rate("eprk_inner_move", a));
	}

	/** 个人信息变更（导入编号 1）：人员按姓名、证件指定，填了的列成为明细行。 */
	@Test
	public void importsPersonalDataChanges() throws Exception {
		PersonVO a = effectivePerson("Miu", "110101198201210011"), b = effectivePerson("Miv", "110101198201220017");
		Info_manageVO info = infoPackage("PersoninfoAlter");
		// These rows identify persons by name, document type and number rather than by code. Only
		// the non-empty columns after those three become detail rows, such as gender for Miu.
		assertEquals(2, imports("1", "eprk_personinfo_alter", info, new String[] { "Miu", "身份证", a.getIdentity_no(), "", "女", "", "", "010-1" },
				new String[] { "Miv", "身份证", b.getIdentity_no(), "", "", "Road 1" }));
		assertEquals("女", jdbc.queryForObject("select b.alter_sub from eprk_personinfo_alter_b b inner join eprk_personinfo_alter a"
				+ " on a.pk_personinfo_alter = b.pk_personinfo_alter where a.pk_person = ? and b.alter_field = 'gender'", new Object[] { a.getPk_person() }, String.class));
	}

	/** 受益人变更（导入编号 5）：同一人员的行成为一张单据，变更前为人员现有的受益人。 */
	@Test
	public void importsBeneficiaryChanges() throws Exception {
		PersonVO a = effectivePerson("Miw", "110101198201230012"), b = effectivePerson("Mix", "110101198201240018");
		Info_manageVO info = infoPackage("BeneficiaryAlter");
		// Miw has two rows and Mix one. The two Miw rows merge into one bill with two
		// beneficiaries, so three rows make two bills.
		assertEquals(2, imports("5", "eprk_beneficiary_alter", info, new String[] { a.getCode(), "1", "Wa", "女", "", "", "", "妻子", "0.6" },
				new String[] { a.getCode(), "1", "Wb", "男", "", "", "", "儿子", "0.4" }, new String[] { b.getCode(), "1", "Wc", "男", "", "", "", "父亲", "1" }));
		assertEquals(2, jdbc.queryForInt("select beneficiary_count from eprk_beneficiary_alter where pk_person = ?", new Object[] { a.getPk_person() }));
		// The pre-change rows copy the person's current beneficiaries, and Mix is expected to have
		// exactly one.
		assertEquals(1, jdbc.queryForInt("select count(*) from eprk_beneficiary_pre p inner join eprk_beneficiary_alter a"
				+ " on a.pk_beneficiary_alter = p.pk_beneficiary_alter where a.pk_person = ?", new Object[] { b.getPk_person() }));
	}

	/** 人员转入（导入编号 16）与增减调汇总（导入编号 31）：新人员按卡片的列，机构按机构编号，人员编号保存时生成。 */
	@Test
	public void importsNewPersonsInAndBySummary() throws Exception {
		// The org MIP is created under pk_org rather than the group, and the rows refer to it by
		// that code.
		org("MIP", pk_org);
		String[] common = { "身份证", "", "1982-01-25", "MIP", "", "", "2024-01-01", "", "", "", "", "正常" };
		Info_manageVO in = infoPackage("PersonIn");
		// Both import ids write eprk_person, and each package is counted separately by its own
		// key.
		assertEquals(2, imports("16", "eprk_person", in, inRow("Miy", "男", "110101198201250014", common), inRow("Miz", "女", "110101198201260020", common)));
		Info_manageVO sum = infoPackage("Person");
		assertEquals(2, imports("31", "eprk_person", sum, inRow("Mja", "男", "110101198201270015", common), inRow("Mjb", "男", "110101198201280010", common)));
		// A non-null code shows the person code was generated on save. Persons brought in by the
		// summary import start in ADD status.
		assertEquals(PersonStatus.ADD.getShort().intValue(), jdbc.queryForInt("select person_status from eprk_person where name = 'Mjb' and code is not null"));
	}

	/**
	 * The clone keeps the shared common array unchanged between calls. Slot 1 holds the identity
	 * number, and name and gender are put in front, so the row reads name, gender, document type,
	 * number, and so on.
	 */
	static String[] inRow(String name, String gender, String identity_no, String[] common) {
		String[] row = common.clone();
		row[1] = identity_no;
		return row(new String[] { name, gender }, row);
	}

	/** 空的必填列、不认识的个人编号：校验列出这些行及提示，确认导入被拒，什么也不落；人员状态不符的行由业务规则拒绝。 */
	@Test
	public void badRowsAreListedAndNothingLands() throws Exception {
		PersonVO a = inStatus("Mii", "110101198201090018", PersonStatus.PLAN_KEEP), effective = effectivePerson("Mij", "110101198201100017");
		Info_manageVO info = infoPackage("KeepReturn");
		File_upBO bo = new File_upBO();
		// The rows are a valid code, an empty code with a date, and an unknown code. Both errors
		// are reported in one validation pass, at sheet rows 4 and 5.
		File_upVO file = file("14", "KeepReturn", new String[] { a.getCode() }, new String[] { "", "2024-01-02" }, new String[] { "NOSUCH" });
		String err = tx(() -> bo.validate(file, "14", Long.valueOf(3), params(info)))[0];
		assertTrue(err, err.contains("文件第4行:[个人编号]不允许为空"));
		assertTrue(err, err.contains("文件第5行:[个人编号]填写错误"));
		// After a failed validation, exec is expected to refuse the file outright instead of
		// importing the good row.
		try {
			tx(() -> bo.exec(file, "14", params(info)));
			fail("imported a file that failed its checks");
		} catch (BusinessException e) {
			assertEquals("请先进行校验！", e.getMessage());
		}
		// Both codes exist, so validation passes. The status rule is only applied by exec, through
		// the keep-return business check.
		File_upVO wrongState = file("14", "KeepReturn", new String[] { a.getCode() }, new String[] { effective.getCode() });
		assertEquals("", tx(() -> bo.validate(wrongState, "14", Long.valueOf(2), params(info)))[0]);
		try {
			tx(() -> bo.exec(wrongState, "14", params(info)));
			fail("imported a person not kept in the plan");
		} catch (BusinessException e) {
			// The refusal names the offending sheet row and the person's current status.
			assertTrue(e.getMessage(), e.getMessage().contains("文件第4行:人员Mij当前状态为生效，不是计划内保留状态，不能办理保留账户返还！"));
		}
		// Neither the refused first file nor the second file left any bill, including the valid
		// PLAN_KEEP row. A refusal rolls back the whole file.
		assertEquals(0, jdbc.queryForInt("select count(*) from eprk_keep_return where pk_info_manage = ?", new Object[] { info.getPk_info_manage() }));
	}
}
