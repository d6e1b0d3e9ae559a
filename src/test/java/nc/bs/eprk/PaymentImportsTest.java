/*
 * Runs each payment import the way the import screen does: save the file, validate it, then
 * confirm it with exec. The outcome of each row is checked against the payment services' own
 * rules. Files are built with File_upBOTest.sheet under the headers that File_upBO.getInputFields
 * reports, so they match what validation expects. The fixture, transactions and persons with a
 * balance of 1000 come from PaymentsTest. `imports` folds validation errors and business refusals
 * into one returned string, so each test checks either "" or a message naming the sheet row.
 */
package nc.bs.eprk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gbu.bs.foundation.ConfigLoaderBO;
import gbu.ui.foundation.util.ClientENV;
import gbu.util.foundation.config.ConstantUtil;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Workbook;

import nc.vo.eprk.File_upVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PayBackVO;
import nc.vo.eprk.PayMonthsVO;
import nc.vo.eprk.enumtype.Back_flag;
import nc.vo.eprk.enumtype.Info_status;
import nc.vo.eprk.refvo.PersonRefVO;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 待遇领取的导入 as File_upUI runs them through the file_up service (save the file, validate, confirm): each row becomes the
 * screen's bill in the package the screen passes, saved through the screen's service, whose rules refuse a bad row.
 */
public class PaymentImportsTest {

	@BeforeClass
	public static void groupWithOrg() throws Exception {
		// This reuses the PaymentsTest setup, which in turn builds PersonBOTest's group and org.
		// All three classes share one fixture.
		PaymentsTest.groupWithOrg();
		ClientENV.getInstance().setValue("group_org", PaymentsTest.pk_group);
		ConstantUtil.p.size();
		new ConfigLoaderBO();
	}

	/** 生效的人员，个人编号即姓名，余额 1000（3001 账户 600、2001 账户 400）。 */
	static PersonRefVO person(String code) {
		// Setting the code equal to the name lets rows name the person by the same string used to
		// create them.
		PersonRefVO p = PaymentsTest.personWithBalance(code);
		PaymentsTest.jdbc.update("update eprk_person set code = ? where pk_person = ?", new Object[] { code, p.getPk() });
		return p;
	}

	/** 导入编号 id 的文件（标题、模板的列头、各行），已保存待校验。 */
	static File_upVO file(String id, String businesstype, String[]... rows) throws Exception {
		File_upVO file = new File_upVO();
		file.setFile1name("draws.xls");
		// The title "import" and the headers from getInputFields put the first data row at sheet
		// row 3, as the 文件第3行 messages expect.
		file.setFiles(File_upBOTest.sheet("import", new File_upBO().getInputFields(id, businesstype), rows));
		return PaymentsTest.tx(() -> new File_upBO().save(file, id));
	}

	/** 校验并确认导入：校验的错误，或导入被拒的消息；都没有时为空串。 */
	static String imports(String id, Info_manageVO info, String[]... rows) throws Exception {
		// The package's business type and key are passed on both to the file save and to the
		// params that exec uses.
		return imports(file(id, info.getPk_businesstype().getPk(), rows), id, info.getPk_businesstype().getPk(), info.getPk_info_manage());
	}

	static String imports(File_upVO file, String id, String businesstype, String pk_info_manage) throws Exception {
		HashMap params = new HashMap();
		params.put("fileup_businesstype", businesstype);
		params.put("pk_info_manage", pk_info_manage);
		File_upBO bo = new File_upBO();
		// No row count is passed here (null), unlike the member imports. Element 0 of the result
		// is the error text.
		String err = PaymentsTest.tx(() -> bo.validate(file, id, null, params))[0];
		if (err.length() > 0)
			return err;
		try {
			// On success exec's own return, expected to be "", is returned. A BusinessException is
			// turned into its message, so a rule refusal and a validation error look the same to
			// the caller.
			return PaymentsTest.tx(() -> bo.exec(file, id, params));
		} catch (BusinessException e) {
			return e.getMessage();
		}
	}

	/**
	 * Every payment bill type imported here is counted in eprk_draw by package key.
	 */
	static int bills(Info_manageVO info) {
		return PaymentsTest.jdbc.queryForInt("select count(*) from eprk_draw where pk_info_manage = ?", new Object[] { info.getPk_info_manage() });
	}

	/** 两个有余额的人员各一行（个人编号之后的列），都进入 businesstype 的新采集包。 */
	static Info_manageVO twoRowsLand(String id, String businesstype, String code, String[] row1, String[] row2) throws Exception {
		// Two persons with codes code+"1" and code+"2" are created with balances. The given
		// columns follow each code in its row.
		person(code + "1");
		person(code + "2");
		Info_manageVO info = PaymentsTest.infoPackage(businesstype);
		// Both rows must pass validation and exec, and both must land in the new package.
		assertEquals("", imports(id, info, row(code + "1", row1), row(code + "2", row2)));
		assertEquals(2, bills(info));
		return info;
	}

	static String[] row(String code, String[] rest) {
		// Puts the person code in front of the rest of the columns. The row is one column longer
		// than `rest`.
		String[] row = new String[rest.length + 1];
		row[0] = code;
		System.arraycopy(rest, 0, row, 1, rest.length);
		return row;
	}

	/** 一次性领取导入（10）：两行进入采集包；领取金额大于个人余额的行被拒（RamDrawBO 的消息），整个文件不落；不是界面提供的领取类型的行校验不过。 */
	@Test
	public void importsOneOffDraws() throws Exception {
		person("RD1");
		person("RD2");
		Info_manageVO info = PaymentsTest.infoPackage("RamDraw");
		// RD1's row gives a type, a sum of 300 and an account code. RD2's row gives only type 3,
		// and both rows become bills.
		assertEquals("", imports("10", info, new String[] { "RD1", "1", "300", "", "RD1", "6222001" }, new String[] { "RD2", "3" }));
		assertEquals(2, bills(info));
		assertEquals(1, PaymentsTest.jdbc.queryForInt("select count(*) from eprk_draw where pk_info_manage = ? and once_draw_sum = 300 and account_code = '6222001'",
				new Object[] { info.getPk_info_manage() }));
		Info_manageVO other = PaymentsTest.infoPackage("RamDraw");
		person("RD3");
		// RD1's balance is 600 + 400 = 1000, so 1500 is refused on RD1's row, sheet row 4. RD3's
		// valid row is not kept either.
		String err = imports("10", other, new String[] { "RD3", "1" }, new String[] { "RD1", "1", "1500" });
		assertTrue(err, err.contains("文件第4行:人员RD1的领取金额1500大于个人余额1000！"));
		assertEquals(0, bills(other));
		// Type 5 is outside 1 to 4 and is caught at validation, before any service runs.
		err = imports("10", other, new String[] { "RD3", "5" });
		assertTrue(err, err.contains("文件第3行:[领取类型]5应为1(退休一次性领取)、2(退休分期领取)、3(出国领取)或4(期领改趸领)"));
	}

	/** 支付领取导入（26）：死亡领取没有受益人时 PayBO 拒绝。 */
	@Test
	public void importsPayDraws() throws Exception {
		Info_manageVO info = twoRowsLand("26", "Pay", "PY", new String[] { "1", "200" }, new String[] { "2" });
		// Type 0 is a death draw. With no beneficiaries file, PayBO refuses it at exec.
		String err = imports("26", info, new String[] { "PY1", "0" });
		assertTrue(err, err.contains("文件第3行:死亡领取时受益人信息不能为空！"));
	}

	/** 退休多次领取导入（33）：领取类型为退休分期领取。 */
	@Test
	public void importsRetireManyDraws() throws Exception {
		// Both rows give codes such as "02" and "03", and the stored draw type must be the staged
		// draw type "2" for both.
		Info_manageVO info = twoRowsLand("33", "RetireManyDraw", "RM", new String[] { "02", "10", "50" }, new String[] { "03", "", "100" });
		assertEquals(2, PaymentsTest.jdbc.queryForInt("select count(*) from eprk_draw where pk_info_manage = ? and draw_type = '2'",
				new Object[] { info.getPk_info_manage() }));
	}

	/** 待遇领取导入（55）。 */
	@Test
	public void importsBasePays() throws Exception {
		twoRowsLand("55", "BasePay", "BP", new String[] { "1", "2024-02" }, new String[] { "3", "", "", "BP2", "6222002" });
	}

	/** 处理完毕的采集包中 code 人员的按月支付。 */
	static PayMonthsVO finishedDraw(String code) {
		// Each call makes a fresh package and marks it OVER by SQL, so the draw counts as
		// finished. The draw is saved directly, without any service.
		Info_manageVO info = PaymentsTest.infoPackage("PayMonths");
		PaymentsTest.jdbc.update("update eprk_info_manage set info_status = ? where pk_info_manage = ?", new Object[] { Info_status.OVER.getShort(), info.getPk_info_manage() });
		PayMonthsVO vo = new PayMonthsVO();
		vo.setPk_info_manage(PaymentsTest.db.get(Info_manageVO.class, info.getPk_info_manage()));
		vo.setPk_person(person(code));
		vo.setPk_org(new OrgRefVO(PaymentsTest.pk_org));
		vo.setDraw_type("2");
		vo.setBack_flag(Back_flag.NORMAL.getCode().toString());
		PaymentsTest.db.save(vo);
		return vo;
	}

	/** 待遇领取修改导入（56）：每行修改人员最近的领取；领取尚未处理完毕的行被拒（BasePayEditBO.check 的消息）。 */
	@Test
	public void importsBasePayEdits() throws Exception {
		finishedDraw("BE1");
		PayMonthsVO draw = finishedDraw("BE2");
		// BE2's draw gets three fixed periods. BE2's row gives only the code, so the edit must
		// take 3 from this draw.
		draw.setFix_draw_num(Integer.valueOf(3));
		PaymentsTest.db.update(draw);
		Info_manageVO info = PaymentsTest.infoPackage("BasePayEdit");
		assertEquals("", imports("56", info, new String[] { "BE1", "80", "", "BE1", "6222003" }, new String[] { "BE2" }));
		// 修改单在 eprk_base_pay_edit 中，pk_draw 为所修改的领取；文件中没有的领取信息取原领取的
		assertEquals(2, PaymentsTest.jdbc.queryForInt("select count(*) from eprk_base_pay_edit e inner join eprk_draw d on d.pk_draw = e.pk_draw"
				+ " where e.pk_info_manage = ? and e.draw_type = '2'", new Object[] { info.getPk_info_manage() }));
		assertEquals(3, PaymentsTest.jdbc.queryForInt("select fix_draw_num from eprk_base_pay_edit where pk_draw = ?", new Object[] { draw.getPk_pay_month() }));
		person("BE3");
		// BE3 has a balance but no draw, and the edit import refuses the row.
		String err = imports("56", info, new String[] { "BE3" });
		assertTrue(err, err.contains("文件第3行:人员BE3没有领取业务，不能修改！"));
	}

	/** 待遇领取修改导入（56）：人员在未完结的待遇领取修改中时，其行被拒（界面选人时的互斥消息），整个文件不落。 */
	@Test
	public void importedBasePayEditRefusesAPersonInAnUnfinishedEdit() throws Exception {
		finishedDraw("BM1");
		// PaymentsTest.edit saves an unfinished edit for BM2's draw, so BM2 is already in an edit
		// when the file is imported.
		PaymentsTest.edit(finishedDraw("BM2"));
		Info_manageVO info = PaymentsTest.infoPackage("BasePayEdit");
		String err = imports("56", info, new String[] { "BM1" }, new String[] { "BM2" });
		// BM2 is on sheet row 4, and BM1's valid row on sheet row 3 is not kept.
		assertTrue(err, err.contains("文件第4行:BM2 正在 支付信息修改 业务中！"));
		assertEquals(0, PaymentsTest.jdbc.queryForInt("select count(*) from eprk_base_pay_edit where pk_info_manage = ?", new Object[] { info.getPk_info_manage() }));
	}

	/** 待遇领取修改导入（56）：文件中与原领取不同的列同界面记为修改明细（申请文件报的修改），相同的不记。 */
	@Test
	public void importedBasePayEditKeepsItsChanges() throws Exception {
		PayMonthsVO draw = finishedDraw("BC1");
		// The original draw has sum 800 and account 6222001. The row gives 900 and the same
		// account, so only the sum differs.
		draw.setOnce_draw_sum(new java.math.BigDecimal("800"));
		draw.setAccount_code("6222001");
		PaymentsTest.db.update(draw);
		Info_manageVO info = PaymentsTest.infoPackage("BasePayEdit");
		assertEquals("", imports("56", info, new String[] { "BC1", "900", "", "", "6222001" }));
		List rows = PaymentsTest.jdbc.queryForList("select b.alter_item, b.alter_field, b.alter_pre, b.alter_sub from eprk_base_pay_edit_b b"
				+ " inner join eprk_base_pay_edit e on e.pk_base_pay_edit = b.pk_base_pay_edit where e.pk_draw = ?", new Object[] { draw.getPk_pay_month() });
		// Only the changed sum becomes a detail row, with the before value 800 and the after value
		// 900. The unchanged account makes no row.
		assertEquals(1, rows.size());
		assertEquals("每期领取金额|once_draw_sum|800|900", ((Map) rows.get(0)).get("alter_item") + "|" + ((Map) rows.get(0)).get("alter_field") + "|"
				+ ((Map) rows.get(0)).get("alter_pre") + "|" + ((Map) rows.get(0)).get("alter_sub"));
	}

	/** 支付回退导入（27）：每行取人员可回退的支付列在界面上，什么也不保存；没有可回退支付的人员被拒。 */
	@Test
	public void listsPaymentsToBack() throws Exception {
		PayMonthsVO draw = finishedDraw("PB1");
		finishedDraw("PB2");
		File_upVO file = file("27", "PayBack", new String[] { "PB1" }, new String[] { "PB2" });
		File_upBO bo = new File_upBO();
		HashMap params = new HashMap();
		// PayBack validation needs no package, so the params map is empty.
		assertEquals("", PaymentsTest.tx(() -> bo.validate(file, "27", Long.valueOf(2), params))[0]);
		// Calls execute rather than exec. It returns the matching PayBackVOs for display, in row
		// order, and saves nothing.
		List result = (List) PaymentsTest.tx(() -> bo.execute(file, "27", new HashMap()));
		assertEquals(2, result.size());
		// The first listed payment is PB1's draw, found by the draw's own key.
		assertEquals(draw.getPk_pay_month(), ((PayBackVO) result.get(0)).getPk_ram_draw());
		person("PB3");
		String err = imports("27", PaymentsTest.infoPackage("PayBack"), new String[] { "PB3" });
		assertTrue(err, err.contains("文件第3行:人员PB3没有可回退的支付！"));
	}

	/** 按月支付导入（48）：受益人信息文件的行归入其人员的单据；死亡领取没有受益人时 PayMonthsBO 拒绝。 */
	@Test
	public void importsMonthlyPaymentsWithTheirBeneficiaries() throws Exception {
		person("PM1");
		person("PM2");
		Info_manageVO info = PaymentsTest.infoPackage("PayMonths");
		File_upVO file = file("48", "PayMonths", new String[] { "PM1", "2", "2024-02-01", "02", "2", "100", "", "", "", "", "否" }, new String[] { "PM2", "0", "2024-02-01" });
		// The beneficiaries file is attached after `file` already saved the main file, so it is
		// saved again to include it.
		file.setFile3name("beneficiaries.xls");
		// The beneficiaries sheet has one row for PM2, whose main row is a death draw of type 0.
		// That row becomes PM2's beneficiary.
		file.setFiles3(File_upBOTest.sheet("import", new String[] { "个人编号*", "受益人姓名*", "受益顺序*", "受益份额*" }, new String[] { "PM2", "wife", "1", "1" }));
		assertEquals("", imports(PaymentsTest.tx(() -> new File_upBO().save(file, "48")), "48", "PayMonths", info.getPk_info_manage()));
		assertEquals(2, bills(info));
		assertEquals(1, PaymentsTest.jdbc.queryForInt("select count(*) from eprk_beneficiary_info b inner join eprk_draw d on d.pk_draw = b.pk_dead_draw"
				+ " where d.pk_info_manage = ? and b.beneficiary_name = 'wife'", new Object[] { info.getPk_info_manage() }));
		person("PM3");
		String err = imports("48", PaymentsTest.infoPackage("PayMonths"), new String[] { "PM3", "0", "2024-02-01", "", "", "", "", "", "", "", "是" });
		assertTrue(err, err.contains("文件第3行:死亡领取时受益人信息不能为空！"));
		// 模板下载 gives the three files' templates
		String[] paths = { "path1", "path3", "path4" }, heads = { "领取类型*", "受益人姓名*", "领取账户编号*" };
		// For each of the three file paths, the header in cell (1,1) of the template is the one
		// the path's import expects.
		for (int i = 0; i < paths.length; i++)
			assertEquals(heads[i], Workbook.getWorkbook(new ByteArrayInputStream(new TemplateDownloadBO().getPayMonthsTemplateByte("t", "48", paths[i], "PayMonths", false)))
					.getSheet(0).getCell(1, 1).getContents());
	}

	/** 按月支付导入（48）：是否补发取自文件（是、否），文件未给时取采集包第一张单据的，归属类型同界面按是否补发；都没有时拒绝。业务申请汇总（新）读得到两者。 */
	@Test
	public void importedMonthlyPaymentsGetCompensationModeAndBelongType() throws Exception {
		// The first row gives 否 for compensation, and the second leaves it out. The second bill
		// takes the value from the first bill in the package, so both show belong type 1 and
		// compensation 1.
		Info_manageVO info = twoRowsLand("48", "PayMonths", "PMB", new String[] { "2", "2024-02-01", "02", "2", "100", "", "", "", "", "否" }, new String[] { "2", "2024-02-01", "02", "2", "100" });
		assertEquals("[1/1, 1/1]", PaymentsTest.jdbc.queryForList("select belong_type || '/' || compensation_mode from eprk_draw where pk_info_manage = ?", new Object[] { info.getPk_info_manage() }, String.class).toString());
		// A process row is keyed by the package's own key, the same key getPersonPayInfo is then
		// called with.
		PaymentsTest.jdbc.update("insert into eprk_info_process (pk_info_process) values (?)", new Object[] { info.getPk_info_manage() });
		Map pay = (Map) new InfoProcesSumBO().getPersonPayInfo(info.getPk_info_manage()).get(0);
		assertEquals("1/1", pay.get("belong_type") + "/" + pay.get("compensation_mode"));
		person("PMB3");
		person("PMB4");
		// The left side is evaluated first, so `info` already points at the new package when the
		// query reads it. The expected "[0]" is imports' "" followed by the single belong type 0
		// that 是 gives.
		assertEquals("[0]", imports("48", info = PaymentsTest.infoPackage("PayMonths"), new String[] { "PMB3", "2", "2024-02-01", "02", "2", "100", "", "", "", "", "是" }) + PaymentsTest.jdbc.queryForList("select belong_type from eprk_draw where pk_info_manage = ?", new Object[] { info.getPk_info_manage() }, String.class));
		// A new package has no first bill to copy compensation from, so a row without it is
		// refused.
		String err = imports("48", PaymentsTest.infoPackage("PayMonths"), new String[] { "PMB4", "2", "2024-02-01", "02", "2", "100" });
		assertTrue(err, err.contains("文件第3行:[是否补发]不能为空"));
	}

	/** 按月支付导入（48）：领取规则文件有错误（不认识的账户编号）时，每行都得到该文件的消息。 */
	@Test
	public void drawModeFileErrorReachesTheScreen() throws Exception {
		person("PM4");
		person("PM5");
		File_upVO file = file("48", "PayMonths", new String[] { "PM4", "2", "2024-02-01", "02", "2", "100", "", "", "", "", "否" }, new String[] { "PM5", "2", "2024-02-01", "02", "2", "100", "", "", "", "", "否" });
		file.setFile4name("modes.xls");
		// Only PM4 is named in the modes sheet, and its account code NOPE is unknown.
		file.setFiles4(File_upBOTest.sheet("import", new String[] { "个人编号*", "领取账户编号*", "领取方式", "领取频率", "固定领取期数", "每期领取金额" }, new String[] { "PM4", "NOPE" }));
		String err = imports(PaymentsTest.tx(() -> new File_upBO().save(file, "48")), "48", "PayMonths", PaymentsTest.infoPackage("PayMonths").getPk_info_manage());
		// The modes file's error is reported on every main row. The assertion checks PM5's row,
		// sheet row 4, which the modes sheet does not name.
		assertTrue(err, err.contains("文件第4行:领取规则文件:") && err.contains("[缴费账户编号]填写错误"));
	}

	/** 支取导入（23）：每行一笔已支付的领取，记为处理完毕并从余额中支出；大于余额的行被拒，整个文件不落。 */
	@Test
	public void importsPaidDraws() throws Exception {
		PersonRefVO p = person("DR1");
		person("DR2");
		// Draw imports take no package (null). DR1 takes 700 out of 1000, and DR2 takes its whole
		// 1000.
		assertEquals("", imports(file("23", "Draw", new String[] { "DR1", "1", "700" }, new String[] { "DR2", "3", "1000" }), "23", "Draw", null));
		assertEquals("300", PaymentsTest.cash(p));
		// DR1's two rows come from its two accounts, 3001 and 2001, as the 700 is paid out of
		// both.
		assertEquals(2, PaymentsTest.jdbc.queryForInt("select count(*) from eprk_draw_b where pk_person = ? and billtype = 'Draw'", new Object[] { p.getPk() }));
		PersonRefVO q = person("DR3");
		String err = imports(file("23", "Draw", new String[] { "DR3", "1", "100" }, new String[] { "DR2", "1", "1" }), "23", "Draw", null);
		// After drawing its whole balance, DR2 is no longer effective or planned-keep, so its row
		// is refused. The whole file is refused, and DR3's balance stays 1000.
		assertTrue(err, err.contains("文件第4行:人员DR2不是生效或计划内保留状态，不能领取！"));
		assertEquals("1000", PaymentsTest.cash(q));
	}
}
