/*
 * Drives the payment services directly: one-off, death, monthly, pay-back and edit draws. Each
 * test checks balances, person status and payout rows after an info package's last audit. Persons
 * come from personWithBalance with 600 in account 3001 and 400 in 2001, so every draw is measured
 * against 1000. Some tests call the BOs directly inside tx. Others take them from a Spring context
 * (`bean`) built once for the class, so the interceptors and package hooks wired around them also
 * run. The static fields mirror PersonBOTest's fixture and are also used by PaymentImportsTest.
 */
package nc.bs.eprk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import gbu.bs.foundation.util.DatabaseMappingTest;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.ArraySet;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import gbu.bs.foundation.workflow.InfoManageInterceptor;
import gbu.itf.eprk.AfterInfoLastAudit;
import nc.itf.eprk.BasePayEdit;
import nc.itf.eprk.Draw;
import nc.itf.eprk.DrawB;
import nc.itf.eprk.Pay;
import nc.itf.eprk.RamDraw;
import nc.ui.eprk.RetireManyDrawUI;
import nc.vo.eprk.BasePayEditVO;
import nc.vo.eprk.Beneficiary_infoVO;
import nc.vo.eprk.Dead_drawVO;
import nc.vo.eprk.DrawModeAccountTypeVO;
import nc.vo.eprk.DrawModeEditVO;
import nc.vo.eprk.DrawModeVO;
import nc.vo.eprk.DrawVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PayBackVO;
import nc.vo.eprk.PayMonthsDrawModeVO;
import nc.vo.eprk.PayMonthsVO;
import nc.vo.eprk.PayVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.Person_balanceVO;
import nc.vo.eprk.Ram_drawVO;
import nc.vo.eprk.RetireManyDrawVO;
import nc.vo.eprk.enumtype.Back_flag;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Draw_freq;
import nc.vo.eprk.enumtype.Draw_type;
import nc.vo.eprk.enumtype.FirstDrawFlag;
import nc.vo.eprk.enumtype.Gender;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.HibernateTemplate;

/** 待遇领取：领取金额不大于个人余额，处理完毕后从各账户支出；受益顺序与份额；按月支付计划；支付回退记回余额，汇总重新支出。 */
public class PaymentsTest {

	/**
	 * These are copied from PersonBOTest by groupWithOrg and are null until it runs.
	 */
	static HibernateTemplate db;
	static JdbcTemplate jdbc;
	static String pk_group, pk_org;

	/** 人员业务测试的集团与机构、信息采集包、账户类型与事务。 */
	@BeforeClass
	public static void groupWithOrg() throws Exception {
		// The whole fixture comes from PersonBOTest. PaymentImportsTest also calls this method
		// explicitly before using these fields.
		PersonBOTest.groupWithOrg();
		db = PersonBOTest.db;
		jdbc = PersonBOTest.jdbc;
		pk_group = PersonBOTest.pk_group;
		pk_org = PersonBOTest.pk_org;
	}

	static <T> T tx(Supplier<T> work) {
		return PersonBOTest.tx(work);
	}

	static Info_manageVO infoPackage(String businesstype) {
		return PersonBOTest.infoPackage(businesstype);
	}

	/** 生效的人员，个人账户 3001 余额 600、单位账户 2001 余额 400。 */
	static PersonRefVO personWithBalance(String name) {
		// The person is saved as effective, so draw rules accept it. Its two balances total 1000.
		PersonVO p = new PersonVO();
		p.setPk_org(new OrgRefVO(pk_org));
		p.setName(name);
		p.setGender(Gender.MALE.getShort());
		p.setBirthday("1960-01-01");
		p.setBillstatus(Billstatus.BACK.getShort());
		p.setPerson_status(PersonStatus.EFFECT.getShort());
		db.save(p);
		PersonRefVO ref = db.get(PersonRefVO.class, p.getPk_person());
		balance(ref, "3001", "600");
		balance(ref, "2001", "400");
		return ref;
	}

	static void balance(PersonRefVO p, String account, String cash) {
		Person_balanceVO balance = new Person_balanceVO();
		balance.setPk_person(p);
		// The account type comes from PersonBOTest.account for the given code.
		balance.setPk_accounttype(PersonBOTest.account(account));
		balance.setCash(new BigDecimal(cash));
		db.save(balance);
	}

	static String cash(PersonRefVO p) {
		// The balance is read the way RamDrawBO checks it and normalized. A stored 1000.00 becomes
		// "1000", since toPlainString avoids stripTrailingZeros' 1E+3 form.
		return new RamDrawBO().personBalance(p.getPk()).stripTrailingZeros().toPlainString();
	}

	static void assertRefused(Supplier work, String message) {
		PersonBOTest.assertRefused(work, message);
	}

	static Ram_drawVO ramDraw(Info_manageVO info, PersonRefVO p, String sum) {
		Ram_drawVO vo = new Ram_drawVO();
		vo.setPk_info_manage(info);
		vo.setPk_person(p);
		vo.setPk_org(new OrgRefVO(pk_org));
		vo.setDraw_type(Draw_type.RETIRE_ONE_DRAW.getCode().toString());
		// A null sum is allowed. The one-off test below saves with no sum and expects the balance
		// to be 0 after the audit.
		vo.setOnce_draw_sum(sum == null ? null : new BigDecimal(sum));
		vo.setAccount_name(p.getName());
		// The account code is "6222" followed by the person's name, so each test person gets a
		// distinct account.
		vo.setAccount_code("6222" + p.getName());
		vo.setBillstatus(Billstatus.NORMAL.getShort());
		return vo;
	}

	/**
	 * 一次性领取：大于余额的金额被拒；处理完毕后余额按账户支出、人员领取终止；支付回退记回余额（不能重复回退）；
	 * 修改、提交后汇总重新支出并记入支取汇总。
	 */
	@Test
	public void paysAOneOffDrawAndBacksItOut() {
		final RamDrawBO bo = new RamDrawBO();
		final PayBO pay = new PayBO();
		final PersonRefVO p = personWithBalance("Zhou");
		final Info_manageVO info = infoPackage("RamDraw");
		// 1500 is more than 600 + 400 = 1000, and the refusal message names both amounts.
		assertRefused(() -> bo.save(ramDraw(info, p, "1500")), "领取金额1500大于个人余额1000");
		final Ram_drawVO draw = tx(() -> bo.save(ramDraw(info, p, null)));
		assertEquals(1, bo.getRamDrawInfo(info.getPk_info_manage()).size());
		// The last-audit hook is what pays the draw out. It runs directly here, inside one
		// transaction.
		tx(() -> {
			bo.afterInfoLastAudit(info);
			return null;
		});
		assertEquals("0", cash(p));
		assertEquals(PersonStatus.RETIR_DRAW_OVER.getShort(), db.get(PersonVO.class, p.getPk()).getPerson_status());
		// The one-off draw is paid from both accounts, which gives two payout rows keyed by the
		// draw.
		assertEquals(2, db.find("from Draw_bVO vo where vo.source_bill = ?", draw.getPk_ram_draw()).size());

		// The pay-back view shares the draw's key, so the same bill is loaded as a PayBackVO.
		final PayBackVO back = db.get(PayBackVO.class, draw.getPk_ram_draw());
		tx(() -> {
			pay.updateBackFlag(new Object[] { back }, Back_flag.BACK.getCode().toString());
			return null;
		});
		// Backing the payment out restores the full 1000 and deletes its payout rows.
		assertEquals("1000", cash(p));
		assertTrue(db.find("from Draw_bVO vo where vo.source_bill = ?", draw.getPk_ram_draw()).isEmpty());
		assertRefused(() -> {
			pay.updateBackFlag(new Object[] { back }, Back_flag.BACK.getCode().toString());
			return null;
		}, "已回退");

		// payEdit moves the backed-out bill to EDITED. Only after SUBMIT can sum pay it out again.
		tx(() -> pay.payEdit(db.get(PayBackVO.class, draw.getPk_ram_draw())));
		assertEquals(Back_flag.EDITED.getCode().toString(), db.get(PayBackVO.class, draw.getPk_ram_draw()).getBack_flag());
		tx(() -> {
			pay.updateBackFlag(new Object[] { back }, Back_flag.SUBMIT.getCode().toString());
			return null;
		});
		byte[] file = tx(() -> pay.sum("sum.xls", new Object[] { back }));
		assertTrue(file.length > 0);
		// sum pays the bill out again, bringing the balance back to 0. The flag returns to NORMAL,
		// and one sum file is recorded for the org.
		assertEquals("0", cash(p));
		assertEquals(Back_flag.NORMAL.getCode().toString(), db.get(PayBackVO.class, draw.getPk_ram_draw()).getBack_flag());
		assertEquals(1, jdbc.queryForInt("select count(*) from eprk_draw_sum where file_name = 'sum.xls' and pk_org = ?", new Object[] { pk_org }));
	}

	static Beneficiary_infoVO beneficiary(String name, int order, String percent) {
		Beneficiary_infoVO b = new Beneficiary_infoVO();
		b.setBeneficiary_name(name);
		b.setBeneficiary_order(Integer.valueOf(order));
		b.setBeneficiary_percent(new BigDecimal(percent));
		return b;
	}

	/** 死亡领取：余额只分给受益顺序最前的一组受益人，按份额；该组份额之和须为 100%，须有受益人，人员须生效。 */
	@Test
	public void deathClaimGoesToTheFirstOrderOfBeneficiariesByShare() {
		Beneficiary_infoVO wife = beneficiary("wife", 1, "0.6"), son = beneficiary("son", 1, "0.4"), mother = beneficiary("mother", 2, "1");
		Set set = new ArraySet(Arrays.asList(new Object[] { mother, wife, son }));
		// Only order 1 (wife 0.6, son 0.4) shares the money, and mother at order 2 gets nothing.
		// 1000.01 × 0.6 = 600.006 and × 0.4 = 400.004 come out as 600.01 and 400.00, which add up
		// to the full 1000.01.
		Map shares = DrawBusinessBO.beneficiaryShares(set, new BigDecimal("1000.01"));
		assertEquals(2, shares.size());
		assertEquals("600.01", ((BigDecimal) shares.get(wife)).toPlainString());
		assertEquals("400.00", ((BigDecimal) shares.get(son)).toPlainString());
		// The order-1 shares now add up to 0.9, and the refusal quotes the order whose sum is not
		// 100%.
		son.setBeneficiary_percent(new BigDecimal("0.3"));
		assertRefused(() -> DrawBusinessBO.beneficiaryShares(set, BigDecimal.TEN), "[受益顺序]为1的受益份额之和必须为100%");

		final DeadDrawBO bo = new DeadDrawBO();
		final PersonRefVO p = personWithBalance("Feng");
		final Info_manageVO info = infoPackage("DeadDraw");
		final Dead_drawVO vo = new Dead_drawVO();
		vo.setPk_info_manage(info);
		vo.setPk_person(p);
		vo.setPk_org(new OrgRefVO(pk_org));
		// The set is empty and not null, and the save is still refused.
		vo.setBeneficiary_infoset(new ArraySet());
		assertRefused(() -> bo.save(vo), "死亡领取时受益人信息不能为空");
		Beneficiary_infoVO only = beneficiary("daughter", 1, "1");
		only.setPk_dead_draw(vo);
		vo.getBeneficiary_infoset().add(only);
		// With one beneficiary at 100%, the save succeeds.
		tx(() -> bo.save(vo));
		tx(() -> {
			bo.afterInfoLastAudit(info);
			return null;
		});
		assertEquals("0", cash(p));
		// After the audit, the balance is 0 and the person is DEAD.
		assertEquals(PersonStatus.DEAD.getShort(), db.get(PersonVO.class, p.getPk()).getPerson_status());
		// Saving the same claim again is refused, because the person is no longer effective.
		assertRefused(() -> bo.save(vo), "不是生效或计划内保留状态，不能领取");
	}

	static String schedule(PayMonthsVO vo, String balance) {
		StringBuffer s = new StringBuffer();
		// Each period is an Object[] of a date and an amount. They are printed as "date amount;"
		// so a whole schedule compares as one string.
		for (Iterator it = new PayMonthsBO().schedule(vo, new BigDecimal(balance)).iterator(); it.hasNext();) {
			Object[] period = (Object[]) it.next();
			s.append(period[0]).append(' ').append(((BigDecimal) period[1]).toPlainString()).append(';');
		}
		return s.toString();
	}

	/** 按月支付计划：按领取频率排期；首期为首期领取金额，定期时余额在其余各期均分，末期得余数；计划大于余额时校验不通过。 */
	@Test
	public void monthlyPaymentsFollowTheirSchedule() {
		PayMonthsVO vo = new PayMonthsVO();
		vo.setStart_pay_date("2024-01-31");
		vo.setFix_draw_num(Integer.valueOf(3));
		vo.setDraw_freq(Draw_freq.SEASON_DRAW.getCode().toString());
		vo.setFirst_draw_flag(FirstDrawFlag.YES.getShort());
		vo.setFirst_draw_sum(new BigDecimal("100"));
		// Start 2024-01-31, quarterly, 3 periods, first period 100. The remaining 1000 − 100 = 900
		// splits into 450.00 and 450.00, with dates kept at month end.
		assertEquals("2024-01-31 100;2024-04-30 450.00;2024-07-31 450.00;", schedule(vo, "1000"));
		// For 700.67, the 600.67 left splits into 300.335. The middle period gets 300.33, and the
		// last period takes the remainder 300.34.
		assertEquals("2024-01-31 100;2024-04-30 300.33;2024-07-31 300.34;", schedule(vo, "700.67"));
		vo.setFirst_draw_flag(FirstDrawFlag.NO.getShort());
		vo.setDraw_freq(Draw_freq.MONTH_DRAW.getCode().toString());
		vo.setOnce_draw_sum(new BigDecimal("400"));
		// Monthly with no first-period amount, each period is 400. 2024 is a leap year, so
		// February ends on the 29th.
		assertEquals("2024-01-31 400;2024-02-29 400;2024-03-31 400;", schedule(vo, "1000"));

		final PersonRefVO p = personWithBalance("Chu");
		vo.setPk_person(p);
		// 3 × 400 = 1200 is more than 1000, so the check fails. 3 × 300 = 900 fits.
		assertTrue(!new PayMonthsBO().checkPersonBalance(vo));
		vo.setOnce_draw_sum(new BigDecimal("300"));
		assertTrue(new PayMonthsBO().checkPersonBalance(vo));
		final Info_manageVO info = infoPackage("PayMonths");
		vo.setPk_info_manage(info);
		vo.setPk_org(new OrgRefVO(pk_org));
		final PayMonthsVO saved = tx(() -> new PayMonthsBO().save(vo));
		tx(() -> {
			new PayMonthsBO().afterInfoLastAudit(info);
			return null;
		});
		// After the audit, 1000 − 900 = 100 remains. The payouts span three distinct encash times,
		// one per period.
		assertEquals("100", cash(p));
		assertEquals(3, jdbc.queryForInt("select count(distinct encash_times) from eprk_draw_b where source_bill = ?",
				new Object[] { saved.getPk_pay_month() }));
	}

	/** The payment services as WEB-INF/applicationContext.xml joins them (interceptors, info-package hooks). */
	static Object bean(String name) {
		// The context is built on the first call and then kept in the static field, so every later
		// call in the JVM shares the same beans and wiring.
		if (context == null) {
			GenericApplicationContext ctx = DatabaseMappingTest.serverBeans(new String[] { "infoManageInterceptor",
					"infoManageHookAdvisor", "workFlowInterceptor", "infoManageWorkFlowAdvisor", "infoManageBO", "basePayBO", "basePayEditBO",
					"drawBO", "drawBBO", "ramDrawBO", "retireManyDrawBO", "deadDrawBO", "payBO", "payMonthsBO", "paymentInfoHooks" });
			context = ctx;
		}
		return context.getBean(name);
	}

	static GenericApplicationContext context;

	/** 每个领取业务在信息采集包终审通过时由其服务支出（按业务类型登记）；一次性领取经服务保存、支出，支付服务查得。 */
	@Test
	public void eachDrawServiceIsCalledWhenItsPackagePassesItsLastAudit() {
		// Each draw business type must be registered in the interceptor's map as a hook that runs
		// after the last audit.
		Map hooks = ((InfoManageInterceptor) bean("infoManageInterceptor")).getBusinessBOMap();
		String[] types = { "BasePay", "BasePayEdit", "RamDraw", "RetireManyDraw", "DeadDraw", "Pay", "PayMonths" };
		for (int i = 0; i < types.length; i++)
			assertTrue(types[i], hooks.get(types[i]) instanceof AfterInfoLastAudit);
		RamDraw ramDraw = (RamDraw) bean("ramDrawBO");
		PersonRefVO p = personWithBalance("Wei");
		Info_manageVO info = infoPackage("RamDraw");
		// Saving through the bean runs the wiring around RamDrawBO, and the hook from the map is
		// then called directly.
		Ram_drawVO draw = ramDraw.save(ramDraw(info, p, "250"));
		assertEquals(1, ((RamDraw) hooks.get("RamDraw")).getRamDrawInfo(info.getPk_info_manage()).size());
		((AfterInfoLastAudit) hooks.get("RamDraw")).afterInfoLastAudit(info);
		// 1000 − 250 = 750 remains. The pay service, the draw service and the payout service each
		// then find the paid draw.
		assertEquals("750", cash(p));
		assertEquals(1, ((Pay) bean("payBO")).find("vo.pk_ram_draw = '" + draw.getPk_ram_draw() + "' and vo.back_flag = '0'").size());
		assertEquals(1, ((Draw) bean("drawBO")).queryCount(DrawVO.class, "from DrawVO vo where vo.pk_person.pk = '" + p.getPk() + "' and vo.billstatus = 5"));
		assertEquals(1, ((DrawB) bean("drawBBO")).query("from Draw_bVO vo where vo.source_bill = '" + draw.getPk_ram_draw() + "'").size());
	}

	/** 支付包（业务类型 Pay）中一笔 300 的支付，经支付服务保存并由其终审钩子支出；返回支付回退列表中的该单据。 */
	static PayBackVO paidPay(String name) {
		PersonRefVO p = personWithBalance(name);
		Info_manageVO info = infoPackage("Pay");
		PayVO vo = new PayVO();
		vo.setPk_info_manage(info);
		vo.setPk_person(p);
		vo.setPk_org(new OrgRefVO(pk_org));
		vo.setDraw_type(Draw_type.RETIRE_ONE_DRAW.getCode().toString());
		vo.setOnce_draw_sum(new BigDecimal("300"));
		vo.setAccount_code("6222" + name);
		// The bill is saved through the pay bean, and the package's Pay hook is fired, leaving
		// 1000 − 300 = 700.
		PayVO saved = ((Pay) bean("payBO")).save(vo);
		((AfterInfoLastAudit) ((InfoManageInterceptor) bean("infoManageInterceptor")).getBusinessBOMap().get("Pay")).afterInfoLastAudit(info);
		assertEquals("700", cash(p));
		// The pay-back row is loaded by the saved bill's key.
		return db.get(PayBackVO.class, saved.getPk_ram_draw());
	}

	/** 支付回退一笔支付单据（如支付回退界面）：记回余额、已退回，不能再回退。 */
	@Test
	public void backsOutAPayBill() {
		Pay pay = (Pay) bean("payBO");
		PayBackVO back = paidPay("Han");
		pay.updateBackFlag(new Object[] { back }, Back_flag.BACK.getCode().toString());
		// Backing out the 300 restores the balance to 1000.
		assertEquals("1000", cash(back.getPk_person()));
		assertEquals(Back_flag.BACK.getCode().toString(), db.get(PayBackVO.class, back.getPk_ram_draw()).getBack_flag());
		assertRefused(() -> {
			pay.updateBackFlag(new Object[] { back }, Back_flag.BACK.getCode().toString());
			return null;
		}, "已回退");
	}

	/** 回退的支付单据修改账号、提交后，支付汇总重新支出（支取明细）并把汇总文件记入支取汇总。 */
	@Test
	public void paySumPaysAnEditedPayBillOut() {
		Pay pay = (Pay) bean("payBO");
		PayBackVO back = paidPay("Yang");
		pay.updateBackFlag(new Object[] { back }, Back_flag.BACK.getCode().toString());
		PayBackVO edit = db.get(PayBackVO.class, back.getPk_ram_draw());
		edit.setAccount_code("6228Yang");
		// The edited account code is kept by payEdit, and SUBMIT then makes the bill eligible for
		// sum.
		pay.payEdit(edit);
		pay.updateBackFlag(new Object[] { edit }, Back_flag.SUBMIT.getCode().toString());
		byte[] file = pay.sum("paysum.xls", new Object[] { edit });
		// The 300 is paid out again, leaving 700. It makes one payout row, and the stored sum file
		// has the same bytes sum returned.
		assertEquals("700", cash(back.getPk_person()));
		assertEquals(1, jdbc.queryForInt("select count(*) from eprk_draw_b where source_bill = ?", new Object[] { back.getPk_ram_draw() }));
		assertTrue(Arrays.equals(file, jdbc.queryForObject("select file_blob from eprk_draw_sum where file_name = 'paysum.xls'", byte[].class)));
	}

	/**
	 * 待遇领取修改包中一人的修改单（如界面：pk_draw 为所修改的领取，领取类型取原领取的，带原领取的领取方式及其账户）：
	 * 固定领取期数 4、每期领取金额 1200，经服务保存。
	 */
	static BasePayEditVO edit(PayMonthsVO draw) {
		BasePayEditVO vo = new BasePayEditVO();
		PayMonthsDrawModeVO mode = new PayMonthsDrawModeVO();
		// The pre-change draw mode carries one empty account-type child, so the edit holds a draw
		// mode of the original draw.
		mode.setChildAccountType(new ArraySet(Arrays.asList(new Object[] { new DrawModeAccountTypeVO() })));
		vo.getPayMonthsDrawModesetPre().add(mode);
		vo.setPk_info_manage(infoPackage("BasePayEdit"));
		vo.setPk_person(draw.getPk_person());
		vo.setPk_org(new OrgRefVO(pk_org));
		vo.setPk_draw(draw.getPk_pay_month());
		vo.setDraw_type(draw.getDraw_type());
		vo.setFix_draw_num(Integer.valueOf(4));
		vo.setOnce_draw_sum(new BigDecimal("1200"));
		// The save goes through the bean, so the package mutex and hooks wired around
		// basePayEditBO apply.
		return ((BasePayEdit) bean("basePayEditBO")).save(vo);
	}

	/** 待遇领取修改终审通过：修改记到所修改的领取上（3 × 1000 成 4 × 1200），不另成一笔领取。 */
	@Test
	public void anEditChangesTheDrawItEdits() {
		PayMonthsVO draw = PaymentImportsTest.finishedDraw("BPE1");
		draw.setFix_draw_num(Integer.valueOf(3));
		draw.setOnce_draw_sum(new BigDecimal("1000"));
		db.update(draw);
		// The edit changes 3 × 1000 into 4 × 1200. The BasePayEdit hook then applies it to the
		// package.
		BasePayEditVO edit = edit(draw);
		((AfterInfoLastAudit) ((InfoManageInterceptor) bean("infoManageInterceptor")).getBusinessBOMap().get("BasePayEdit"))
				.afterInfoLastAudit(edit.getPk_info_manage());
		PayMonthsVO edited = db.get(PayMonthsVO.class, draw.getPk_pay_month());
		// refresh rereads the row, so the assertions see what the hook wrote rather than a cached
		// copy.
		db.refresh(edited);
		assertEquals(Integer.valueOf(4), edited.getFix_draw_num());
		assertEquals(0, new BigDecimal("1200").compareTo(edited.getOnce_draw_sum()));
		// The person still has one eprk_draw row, because the edit changed that draw and did not
		// add a new one.
		assertEquals(1, jdbc.queryForInt("select count(*) from eprk_draw where pk_person = ?", new Object[] { draw.getPk_person().getPk() }));
	}

	/** 待遇领取修改终审通过：修改后领取方式记到原领取同一账户的领取方式上；没有修改行的账户的领取方式不变。 */
	@Test
	public void anEditChangesTheRulesOfTheAccountsItHasRowsFor() {
		PayMonthsVO draw = PaymentImportsTest.finishedDraw("BPE3");
		PayMonthsDrawModeVO[] rules = { new PayMonthsDrawModeVO(), new PayMonthsDrawModeVO(), new PayMonthsDrawModeVO() };
		for (int i = 0; i < rules.length; i++) {
			AccounttypeRefVO account = new AccounttypeRefVO();
			// The account codes are "0001", "1001" and "2001". The first two rules point at their
			// account type, and the third carries only the code.
			account.setCode(i + "001");
			db.save(account);
			if (i < 2)
				rules[i].setPk_accounttype(account);
			else // 账户编号录入的领取方式：无归属账户
				rules[i].setCode(account.getCode());
			rules[i].setPk_draw(draw.getPk_pay_month());
			rules[i].setDraw_freq(Draw_freq.SEASON_DRAW.getCode().toString());
			rules[i].setOnce_draw_sum(new BigDecimal("1500"));
		}
		draw.setPayMonthsDrawModeset(new ArraySet(Arrays.asList(rules)));
		db.update(draw);
		BasePayEditVO edit = edit(draw);
		// This edit row targets rules[0] by account type, and `typed` targets rules[2] by code.
		// rules[1] gets no row.
		DrawModeEditVO row = new DrawModeEditVO();
		row.setPk_accounttype(rules[0].getPk_accounttype());
		row.setDraw_freq(Draw_freq.MONTH_DRAW.getCode().toString());
		row.setFix_draw_num(Integer.valueOf(24));
		row.setOnce_draw_sum(new BigDecimal("800"));
		DrawModeEditVO typed = new DrawModeEditVO();
		typed.setCode(rules[2].getCode());
		typed.setDraw_freq(Draw_freq.YEAR_DRAW.getCode().toString());
		typed.setOnce_draw_sum(new BigDecimal("900"));
		edit.setDrawModeEditset(new ArraySet(Arrays.asList(new Object[] { row, typed })));
		db.update(edit);
		((AfterInfoLastAudit) ((InfoManageInterceptor) bean("infoManageInterceptor")).getBusinessBOMap().get("BasePayEdit"))
				.afterInfoLastAudit(edit.getPk_info_manage());
		// As the assertions expect, the monthly, quarterly and yearly frequencies are stored as
		// 02, 03 and 05. rules[1] keeps its quarterly 1500 unchanged.
		assertEquals("02 24 800", ruleOf(rules[0]));
		assertEquals("03 null 1500", ruleOf(rules[1]));
		assertEquals("05 null 900", ruleOf(rules[2]));
	}

	/** 领取方式的频率、期数、每期金额。 */
	static String ruleOf(PayMonthsDrawModeVO rule) {
		Map row = jdbc.queryForMap("select draw_freq, fix_draw_num, once_draw_sum from eprk_draw_mode where pk_draw_mode = ?", new Object[] { rule.getPk_draw_mode() });
		// The columns are read by upper-case keys. The sum is cut to an int, so 800.00 compares as
		// 800.
		return row.get("DRAW_FREQ") + " " + row.get("FIX_DRAW_NUM") + " " + ((Number) row.get("ONCE_DRAW_SUM")).intValue();
	}

	/** 人员在未完结的待遇领取修改中时，再修改（界面选人）被拒：互斥的消息。 */
	@Test
	public void aPersonInAnUnfinishedEditIsNotEditedAgain() {
		PayMonthsVO draw = PaymentImportsTest.finishedDraw("BPE2");
		// Before any edit the mutex check returns "". Once an unfinished edit exists, it returns
		// the message with a trailing newline.
		assertEquals("", ((BasePayEdit) bean("basePayEditBO")).checkMutex(draw.getPk_person().getPk()));
		edit(draw);
		assertEquals("BPE2 正在 支付信息修改 业务中！\n", ((BasePayEdit) bean("basePayEditBO")).checkMutex(draw.getPk_person().getPk()));
	}

	/** 退休分期领取 (RetireManyDrawUI.validate): a blank rule row after one for 2801 gets only the org's other account. */
	@Test
	public void aBlankRuleRowGetsOnlyTheAccountsNoOtherRowClaims() throws Exception {
		String org = PersonBOTest.org("PRM", pk_group);
		// The org PRM is given exactly two account types. Once the typed row claims 2801, 3801 is
		// the only one left.
		for (String code : new String[] { "2801", "3801" }) {
			AccounttypeRefVO account = new AccounttypeRefVO();
			account.setCode(code);
			account.setPk_org(new OrgRefVO(org));
			db.save(account);
		}
		new gbu.bs.foundation.ConfigLoaderBO(); // the bill definitions, as the server serves them
		ClientENV.getInstance().setUrl(new java.net.URL("http://127.0.0.1:1/")); // the screen's services are not called here
		// The anonymous subclass swaps the screen's remote services for local business objects and
		// fixes the bill definition, so validate runs without a server.
		RetireManyDrawUI ui = new RetireManyDrawUI() {
			public void autoWire() { // the bill definition and the account types from the business objects
				super.autoWire();
				simpleBusiness = new gbu.bs.foundation.SimpleBusinessBO();
				infoManage = new InfoManageBO();
				retireManyDraw = new RetireManyDrawBO();
			}
			public String getBillDefName() {
				return "RetireManyDraw";
			}
		};
		RetireManyDrawVO vo = (RetireManyDrawVO) ui.newFormObject();
		vo.setPk_org(new OrgRefVO(org));
		vo.setPk_person(personWithBalance("Lu"));
		DrawModeVO typed = new DrawModeVO(), blank = new DrawModeVO();
		typed.setCode("2801");
		// The first rule row names 2801, and the second is left blank for validate to fill.
		vo.getDraw_mode_children().add(typed);
		vo.getDraw_mode_children().add(blank);
		ui.getBillForm().setFormObject(vo);
		// The finally block checks the blank row's code whether or not validate throws. The
		// fill-in is therefore checked even if the rest of the form reports an error.
		try {
			ui.validate();
		} finally {
			assertEquals("3801", blank.getCode());
		}
	}
}
