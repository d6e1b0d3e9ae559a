/*
 * Integration tests that drive the person business objects against a live database started once
 * per class, covering enrolment, identity matching, transfer in and out, freeze and thaw,
 * activation, vesting, personal tax, the audit workflow and spreadsheet import. The static
 * templates and the group and org keys set in groupWithOrg are shared by every test, and the
 * static builders assemble unsaved value objects from them. Most business calls run through tx, so
 * a refused call rolls back its work. Many tests first make a person effective through
 * effectivePerson, because the other bills act only on a person that is already in effect.
 */
package nc.bs.eprk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gbu.bs.foundation.util.DataSourceUtils;
import gbu.bs.foundation.util.DatabaseMappingTest;
import gbu.bs.foundation.util.SessionContext;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.OrgVO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import nc.vo.eprk.Account_ruleVO;
import nc.vo.eprk.Belong_magVO;
import nc.vo.eprk.Contr_listVO;
import nc.vo.eprk.Belong_proportionVO;
import nc.vo.eprk.BeneficiaryVO;
import nc.vo.eprk.Freeze_thawVO;
import nc.vo.eprk.InAssetsVO;
import nc.vo.eprk.InBeneficiaryVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.Person_activateVO;
import nc.vo.eprk.Person_balanceVO;
import nc.vo.eprk.Person_inVO;
import nc.vo.eprk.Person_outVO;
import nc.vo.eprk.Person_taxVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.ContrStatus;
import nc.vo.eprk.enumtype.Gender;
import nc.vo.eprk.enumtype.JoinStatus;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.enumtype.PersonStatusAltered;
import nc.vo.eprk.enumtype.Rule_type;
import nc.vo.eprk.enumtype.Vest_mode;
import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.Rule_setRefVO;
import gbu.vo.foundation.base.ArraySet;

import nc.itf.eprk.BelongMag;
import nc.itf.eprk.InfoManage;
import nc.itf.eprk.Person;
import nc.vo.eprk.enumtype.Info_status;
import org.springframework.context.support.GenericApplicationContext;
import gbu.bs.foundation.ConfigLoaderBO;
import gbu.util.foundation.config.ConstantUtil;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import nc.vo.eprk.File_upVO;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.transaction.support.TransactionTemplate;

/** 人员业务：新增人员收在信息采集包中，人员编号、同一人员校验，及各人员单据的共用校验。 */
public class PersonBOTest {

	/**
	 * Hibernate access for saving fixtures and reading rows back as mapped objects; assigned once
	 * in groupWithOrg before any test runs.
	 */
	static HibernateTemplate db;
	/**
	 * Plain SQL access for checking counters and columns that the mapped objects do not expose
	 * directly.
	 */
	static JdbcTemplate jdbc;
	/**
	 * Keys of the top-level org and its child org; most fixtures belong to pk_org, while the
	 * same-person checks search within pk_group.
	 */
	static String pk_group, pk_org;

	/**
	 * Runs work inside a transaction from the shared transaction manager and returns its result.
	 * TransactionTemplate commits on a normal return and rolls back when work throws an unchecked
	 * exception, so a refused save leaves no rows behind.
	 */
	static <T> T tx(Supplier<T> work) {
		return new TransactionTemplate(DataSourceUtils.getTransactionManager()).execute(s -> work.get());
	}

	/**
	 * Order matters here: the mapping database must be started before the session factory and data
	 * source are fetched, and the orgs must exist before the client environment points at pk_org.
	 */
	@BeforeClass
	public static void groupWithOrg() throws Exception {
		DatabaseMappingTest.start();
		db = new HibernateTemplate(SessionContext.getSessionContext().getSessionFactory());
		jdbc = new JdbcTemplate(SessionContext.getSessionContext().getDataSource());
		// The group is saved under parent key "0001", and pk_org is a child of that group, so
		// persons saved in pk_org can be found in the group by checkSamePerson.
		pk_group = org("PG1", "0001");
		pk_org = org("PG1A", pk_group);
		// Stores the user, current org and work date in the session context, where the business
		// calls in the tests can read them.
		ClientENV env = ClientENV.newInstance();
		gbu.vo.eprk.refvo.UserRefVO u = new gbu.vo.eprk.refvo.UserRefVO();
		u.setPk("0001AA00000000000001");
		env.setCurUser(u);
		env.setCurOrg(new OrgRefVO(pk_org));
		env.setWorkDate("2024-01-02");
		SessionContext.getSessionContext().setClientenv(env);
	}

	/**
	 * Saves an org directly through Hibernate and returns its generated key; the cast shows that
	 * org keys are strings.
	 */
	static String org(String code, String parent) {
		OrgVO org = new OrgVO();
		org.setOrg_code(code);
		org.setOrg_name("org " + code);
		org.setParent_pk(new OrgRefVO(parent));
		org.setBillstatus(Billstatus.BACK.getShort());
		return (String) db.save(org);
	}

	/**
	 * Creates an information-collection package of the given business type (the type key is set
	 * directly, for example "Person" or "FreezeThaw") for pk_org. It is saved outside the
	 * InfoManage service, so no workflow is involved.
	 */
	static Info_manageVO infoPackage(String businesstype) {
		Info_manageVO info = new Info_manageVO();
		BusinesstypeRefVO type = new BusinesstypeRefVO();
		type.setPk(businesstype);
		info.setPk_businesstype(type);
		info.setOperate_org(new OrgRefVO(pk_org));
		info.setBillstatus(Billstatus.NORMAL.getShort());
		info.setApply_persons(Integer.valueOf(1));
		db.save(info);
		return info;
	}

	/**
	 * Builds an unsaved person in ADD status with one beneficiary whose sequence is 1 and whose
	 * percent is 1. The identity type is resolved by name through PersonBO, so the identity-type
	 * data must already exist in the database.
	 */
	static PersonVO person(Info_manageVO info, String name, String identity_no) {
		PersonVO p = new PersonVO();
		p.setPk_org(new OrgRefVO(pk_org));
		p.setPk_info_manage(info);
		p.setName(name);
		p.setGender(Gender.MALE.getShort());
		p.setIdentity_no(identity_no);
		p.setBirthday("1980-01-01");
		p.setPk_identity_type(new PersonBO().getIdentityTypeRefVO("身份证"));
		p.setBillstatus(Billstatus.NORMAL.getShort());
		p.setPerson_status(PersonStatus.ADD.getShort());
		BeneficiaryVO b = new BeneficiaryVO();
		b.setPk_person(p);
		b.setName("spouse of " + name);
		b.setSequence(Integer.valueOf(1));
		b.setPercent(BigDecimal.ONE);
		p.setPerson_beneficiaryset(new ArraySet());
		p.getPerson_beneficiaryset().add(b);
		return p;
	}

	@Test
	public void enrolsPersonsWithNumbersAndCountsThemInThePackage() {
		final PersonBO bo = new PersonBO();
		final Info_manageVO info = infoPackage("Person");
		// Each save runs in its own transaction, so the first person is committed before the
		// second is numbered.
		PersonVO first = tx(() -> bo.save(person(info, "Zhang", "110101198001010017")));
		PersonVO second = tx(() -> bo.save(person(info, "Li", "110101198002020012")));
		assertNotNull(first.getCode());
		// Codes are numeric and consecutive: if the first person gets code n, the second gets n +
		// 1.
		assertEquals(Long.parseLong(first.getCode()) + 1, Long.parseLong(second.getCode()));
		// The package counter record_persons rises with each saved person, reaching 2 here, and
		// falls back to 1 after the delete below.
		assertEquals(2, jdbc.queryForInt("select record_persons from eprk_info_manage where pk_info_manage = ?",
				new Object[] { info.getPk_info_manage() }));
		PersonVO read = db.get(PersonVO.class, first.getPk_person());
		BeneficiaryVO b = (BeneficiaryVO) read.getPerson_beneficiaryset().iterator().next();
		assertEquals(Integer.valueOf(1), b.getSequence());
		// The reference view loaded by the same key shows the same generated code as the full
		// person row.
		assertEquals(first.getCode(), db.get(PersonRefVO.class, first.getPk_person()).getCode());

		tx(() -> {
			bo.delete(second);
			return null;
		});
		assertEquals(1, jdbc.queryForInt("select record_persons from eprk_info_manage where pk_info_manage = ?",
				new Object[] { info.getPk_info_manage() }));
	}

	/** 同一集团中同一身份证（15 位与 18 位是同一号码）算同一人员；修改时不算自己；其他集团的不算。 */
	@Test
	public void samePersonIsFoundByItsIdentityNumberInTheGroup() {
		final PersonBO bo = new PersonBO();
		PersonVO saved = tx(() -> bo.save(person(infoPackage("Person"), "Wang", "11010119800303001X")));
		// The search uses 17 characters and still finds the stored 18-character number ending in
		// X, so matching is done on the first 17 characters.
		List same = bo.checkSamePerson(pk_group, PersonBO.ID_CARD, "11010119800303001");
		assertEquals(1, same.size());
		// Each match is a map from column names to values; TYPE_NO holds the stored number and
		// ORG_NAME holds the owning org's name.
		assertEquals("11010119800303001X", ((Map) same.get(0)).get("TYPE_NO"));
		assertEquals("org PG1A", ((Map) same.get(0)).get("ORG_NAME"));
		// This overload takes the person's own key and name, so editing a saved person does not
		// report that person as a duplicate of itself.
		assertTrue(bo.checkSamePerson(pk_group, saved.getPk_person(), "Wang", PersonBO.ID_CARD, "11010119800303001").isEmpty());
		// A new top-level org forms a separate group, so the same number finds nothing there.
		assertTrue(bo.checkSamePerson(org("PG2", "0001"), PersonBO.ID_CARD, "11010119800303001").isEmpty());

		// Saves a 15-digit number. Inserting "19" after the sixth digit turns "110101800404002"
		// into "11010119800404002", which is the 17-character form the next search uses, so it
		// finds one match.
		PersonVO old = tx(() -> bo.save(person(infoPackage("Person"), "Zhao", "110101800404002")));
		assertEquals(1, bo.checkSamePerson(pk_group, PersonBO.ID_CARD, "11010119800404002").size());
		assertFalse(old.getCode().equals(saved.getCode()));
	}

	/** 新增人员的信息采集包处理完毕后人员生效（人员参照只列出处理完毕的人员）。 */
	static PersonVO effectivePerson(String name, String identity_no) {
		// Each effective person gets its own package, so finishing that package affects only this
		// person.
		final Info_manageVO info = infoPackage("Person");
		final PersonVO p = tx(() -> new PersonBO().save(person(info, name, identity_no)));
		// Calls the hook for the package's last audit directly, skipping commit and audit; the
		// full workflow path is tested in
		// enrolledPersonsTakeEffectWhenTheirPackagePassesItsLastAudit.
		tx(() -> {
			new PersonBO().afterInfoLastAudit(info);
			return null;
		});
		PersonVO read = db.get(PersonVO.class, p.getPk_person());
		assertEquals(Billstatus.BACK.getShort(), read.getBillstatus());
		assertEquals(PersonStatus.EFFECT.getShort(), read.getPerson_status());
		return read;
	}

	/**
	 * Loads the reference view of a person, which is the form that the other bills point to
	 * through setPk_person.
	 */
	static PersonRefVO ref(PersonVO p) {
		return db.get(PersonRefVO.class, p.getPk_person());
	}

	@Test
	public void transfersAPersonInFromAnotherPlan() {
		final Info_manageVO info = infoPackage("PersonIn");
		final Person_inVO in = new Person_inVO();
		in.setPk_org(new OrgRefVO(pk_org));
		in.setPk_info_manage(info);
		in.setName("Sun");
		in.setIdentity_no("110101198005050013");
		InBeneficiaryVO b = new InBeneficiaryVO();
		b.setPk_person_in(in);
		b.setName("child of Sun");
		b.setSequence(Integer.valueOf(1));
		in.setPerson_beneficiaryset(new ArraySet());
		in.getPerson_beneficiaryset().add(b);
		InAssetsVO assets = new InAssetsVO();
		assets.setPk_person_in(in);
		// account finds or creates the account type by code, so tests that reuse a code share one
		// row.
		assets.setPk_accounttype(account("4000"));
		assets.setSum(new BigDecimal("500"));
		in.setPerson_contrset(new ArraySet());
		in.getPerson_contrset().add(assets);
		// PersonInBO assigns the code and, as the next lines show, creates a person row under the
		// same key as the transfer-in bill.
		Person_inVO saved = tx(() -> new PersonInBO().save(in));
		assertNotNull(saved.getCode());
		// The person is loaded by the transfer-in key, and its beneficiaries are copied from the
		// bill's beneficiaries.
		PersonVO person = db.get(PersonVO.class, saved.getPk_person_in());
		assertEquals("child of Sun", ((BeneficiaryVO) person.getPerson_beneficiaryset().iterator().next()).getName());
		assertEquals(1, jdbc.queryForInt("select record_persons from eprk_info_manage where pk_info_manage = ?",
				new Object[] { info.getPk_info_manage() }));
		// The assets sum of 500 is added to the package's record_cash, in the same way that the
		// person adds 1 to record_persons.
		assertEquals(500, jdbc.queryForInt("select record_cash from eprk_info_manage where pk_info_manage = ?",
				new Object[] { info.getPk_info_manage() }));
	}

	/** 冻结：正常 → 冻结，处理完毕后人员冻结；变更前状态须是人员当前状态；冻结了的人员只能解冻；不在同一未完结的人员业务中。 */
	@Test
	public void freezesAndThawsByTheCurrentContributionState() {
		final FreezeThawBO bo = new FreezeThawBO();
		final PersonVO p = effectivePerson("Zhou", "110101198006060018");
		final Info_manageVO info = infoPackage("FreezeThaw");
		final Freeze_thawVO freeze = freezeThaw(info, p, ContrStatus.NORMAL, ContrStatus.PAUSE);
		tx(() -> bo.save(freeze));
		// A different business object reports the conflict, so the mutex check covers persons held
		// in unfinished bills of other types.
		assertEquals("Zhou 正在 员工续期冻结/解冻 业务中！\n", new PersonActivateBO().checkMutex(ref(p)));
		// The first freeze is not processed yet, so the person's status is still NORMAL and a bill
		// that claims PAUSE as its before-status is refused.
		assertRefused(() -> bo.save(freezeThaw(info, p, ContrStatus.PAUSE, ContrStatus.NORMAL)), "当前缴费状态为正常，与变更前状态不符");
		tx(() -> {
			bo.afterInfoLastAudit(info);
			return null;
		});
		// Only after the package's last audit does the person's contribution status become PAUSE.
		assertEquals(ContrStatus.PAUSE.getShort(), db.get(PersonVO.class, p.getPk_person()).getContr_status());
		// A frozen person can only move back to NORMAL, so PAUSE to PAUSE is refused even though
		// the before-status matches.
		assertRefused(() -> bo.save(freezeThaw(infoPackage("FreezeThaw"), p, ContrStatus.PAUSE, ContrStatus.PAUSE)), "只能变更为正常");
	}

	static Freeze_thawVO freezeThaw(Info_manageVO info, PersonVO p, ContrStatus before, ContrStatus after) {
		Freeze_thawVO vo = new Freeze_thawVO();
		vo.setPk_info_manage(info);
		vo.setPk_person(ref(p));
		vo.setPk_org(pk_org);
		vo.setCont_status(before.getShort());
		vo.setAfter_status(after.getShort());
		return vo;
	}

	/**
	 * Fails unless work throws a BusinessException whose message contains the given text. The
	 * AssertionError raised by fail is not a BusinessException, so it escapes the catch and fails
	 * the test as intended.
	 */
	static void assertRefused(Supplier work, String message) {
		try {
			tx(work);
			fail("not refused: " + message);
		} catch (BusinessException e) {
			// The actual message is passed as the assertion text, so a mismatch shows what the
			// business object actually said.
			assertTrue(e.getMessage(), e.getMessage().contains(message));
		}
	}

	/** 转出：只有生效（或计划内保留）的人员；归属比例在 0 到 1 之间；处理完毕后人员转出。 */
	@Test
	public void transfersOutOnlyEffectivePersonsWithTheirVestingRatio() {
		final PersonOutBO bo = new PersonOutBO();
		final PersonVO p = effectivePerson("Wu", "110101198007070010");
		final Info_manageVO info = infoPackage("PersonOut");
		// The vesting rate here is a fraction, so 1.5 is outside 0..1 and the bill is refused and
		// rolled back.
		assertRefused(() -> bo.save(personOut(info, p, "1.5")), "归属比例1.5，应在0到1之间");
		Person_outVO out = tx(() -> bo.save(personOut(info, p, "0.6")));
		// Saving the bill creates a proportion row whose source_bill is the transfer-out key, and
		// the test reads that row back.
		Belong_proportionVO belong = (Belong_proportionVO) db.find("from Belong_proportionVO vo where vo.source_bill = ?",
				out.getPk_person_out()).get(0);
		// compareTo ignores scale, so a stored 0.60 still equals 0.6.
		assertEquals(0, new BigDecimal("0.6").compareTo(belong.getBelong_rate()));
		tx(() -> {
			bo.afterInfoLastAudit(info);
			return null;
		});
		assertEquals(PersonStatus.OUT.getShort(), db.get(PersonVO.class, p.getPk_person()).getPerson_status());
		// After the transfer out, the person is in OUT status and is no longer effective, so a
		// second transfer out is refused.
		assertRefused(() -> bo.save(personOut(infoPackage("PersonOut"), p, "1")), "不是生效或计划内保留状态，不能转出");
	}

	static Person_outVO personOut(Info_manageVO info, PersonVO p, String rate) {
		Person_outVO vo = new Person_outVO();
		vo.setPk_info_manage(info);
		vo.setPk_person(ref(p));
		vo.setPk_org(new OrgRefVO(pk_org));
		// BILL vest mode means the rate comes from the bill's own proportion rows rather than from
		// org rules.
		vo.setBenefit_vest_mode(Vest_mode.BILL.getShort());
		Belong_proportionVO belong = new Belong_proportionVO();
		belong.setPk_accounttype(account("3001"));
		belong.setBelong_rate(new BigDecimal(rate));
		vo.setBelong_proportion(new ArraySet());
		vo.getBelong_proportion().add(belong);
		return vo;
	}

	/**
	 * Looks up an account type by code and creates it if it is missing; cash() joins on this code
	 * and expects exactly one row per person and code.
	 */
	static AccounttypeRefVO account(String code) {
		List list = db.find("from AccounttypeRefVO vo where vo.code = ?", code);
		if (!list.isEmpty())
			return (AccounttypeRefVO) list.get(0);
		AccounttypeRefVO account = new AccounttypeRefVO();
		account.setCode(code);
		db.save(account);
		return account;
	}

	/** 归属规则算出的比例；没有规则的账户不带确认方式；比例超出 0..1 时拒绝。 */
	@Test
	public void vestingRatioComesFromTheOrgsVestRules() {
		final PersonVO p = effectivePerson("Zheng", "110101198008080014");
		// A separate org under the group holds the vest rule, so pk_org stays without rules.
		final String org = org("PGV", pk_group);
		vestRule(org, account("3101"), "0.25");
		Belong_proportionVO ruled = belonging(p, "3101"), unruled = belonging(p, "3102");
		// The result map is keyed by account code and holds one entry for each account passed in.
		Map map = tx(() -> new PersonOutBO().calculateVestPercent(new Belong_proportionVO[] { ruled, unruled }, org));
		assertEquals(0, new BigDecimal("0.25").compareTo(((Belong_proportionVO) map.get("3101")).getBelong_rate()));
		// An account without a rule still gets an entry, but its confirmation method is left null.
		assertNull(((Belong_proportionVO) map.get("3102")).getMethod());
		// pk_org has no vest rules, so even the account that has a rule in the other org yields an
		// empty map.
		assertTrue(tx(() -> new PersonOutBO().calculateVestPercent(new Belong_proportionVO[] { ruled }, pk_org)).isEmpty());
		// A rule that evaluates to 1.2 is outside 0..1, so the calculation is refused.
		vestRule(org, account("3102"), "1.2");
		assertRefused(() -> new PersonOutBO().calculateVestPercent(new Belong_proportionVO[] { unruled }, org), "应在0到1之间");
	}

	static Belong_proportionVO belonging(PersonVO p, String account) {
		Belong_proportionVO vo = new Belong_proportionVO();
		vo.setPk_person(ref(p));
		vo.setPk_accounttype(account(account));
		return vo;
	}

	/**
	 * Saves a rule set built from an expression by RuleCalBOTest.ruleSet, then binds it to the org
	 * and account as a VEST-type account rule.
	 */
	static void vestRule(String org, AccounttypeRefVO account, String expression) {
		Rule_setRefVO ruleSet = new Rule_setRefVO();
		ruleSet.setPk((String) db.save(RuleCalBOTest.ruleSet(expression, null)));
		Account_ruleVO rule = new Account_ruleVO();
		rule.setRule_type(Rule_type.VEST.getShort());
		rule.setPk_org(new OrgRefVO(org));
		rule.setPk_account_type(account);
		rule.setPk_rule_set(ruleSet);
		db.save(rule);
	}

	/** 激活/注销：生效的人员只能注销，处理完毕后已注销，再激活后生效。 */
	@Test
	public void activatesCancelledPersonsAndCancelsEffectiveOnes() {
		final PersonActivateBO bo = new PersonActivateBO();
		final PersonVO p = effectivePerson("Feng", "110101198009090011");
		// The person is effective, so activation is refused and only cancellation is allowed.
		assertRefused(() -> bo.save(activate(infoPackage("PersonActivate"), p, PersonStatusAltered.ACTIVATED)), "只能注销");
		final Info_manageVO info = infoPackage("PersonActivate");
		tx(() -> bo.save(activate(info, p, PersonStatusAltered.LOGOUT)));
		// One activation bill is counted in the package.
		assertEquals(1, bo.countByInfoManager(info));
		tx(() -> {
			bo.afterInfoLastAudit(info);
			return null;
		});
		// Cancellation takes effect only after the last audit, which sets the person's status to
		// CANCEL.
		assertEquals(PersonStatus.CANCEL.getShort(), db.get(PersonVO.class, p.getPk_person()).getPerson_status());
		// A cancelled person can only be activated, so a second cancellation is refused.
		assertRefused(() -> bo.save(activate(infoPackage("PersonActivate"), p, PersonStatusAltered.LOGOUT)), "只能激活");
	}

	static Person_activateVO activate(Info_manageVO info, PersonVO p, PersonStatusAltered alter) {
		Person_activateVO vo = new Person_activateVO();
		vo.setPk_info_manage(info);
		vo.setPk_person(ref(p));
		vo.setPk_org(pk_org);
		vo.setPerson_status_alter(alter.getShort());
		return vo;
	}

	/** 归属管理：处理完毕后待归属账户余额按比例分入归属、未归属账户；个人缴税记在包中。 */
	@Test
	public void vestsTheBalanceAndRecordsPersonalTax() {
		final PersonVO p = effectivePerson("Chen", "110101198010100016");
		Person_balanceVO balance = new Person_balanceVO();
		balance.setPk_person(ref(p));
		balance.setPk_accounttype(account("3201"));
		balance.setCash(new BigDecimal("1000"));
		db.save(balance);
		final Info_manageVO info = infoPackage("BelongMag");
		final Belong_magVO vo = new Belong_magVO();
		vo.setPk_info_manage(info);
		vo.setPk_person(ref(p));
		vo.setPk_org(new OrgRefVO(pk_org));
		vo.setPk_acc_belong(account("3201"));
		vo.setPk_acc_belong_yet(account("3999"));
		vo.setPk_acc_belong_notyet(account("2001"));
		// Here the rate is a percentage: with a balance of 1000 and a rate of 30, 1000 × 30 / 100
		// = 300 goes to the vested account 3999 and the remaining 700 goes to the unvested account
		// 2001.
		vo.setBelong_rate(new BigDecimal("30"));
		tx(() -> new BelongMagBO().save(vo));
		assertEquals(1, new BelongMagBO().countPersonInInfoManage(info.getPk_info_manage(), p.getPk_person()));
		tx(() -> {
			new BelongMagBO().afterInfoLastAudit(info);
			return null;
		});
		// The source account 3201 is emptied, and its 1000 is split between the two target
		// accounts.
		assertEquals("300", cash(p, "3999"));
		assertEquals("700", cash(p, "2001"));
		assertEquals("0", cash(p, "3201"));

		final Info_manageVO taxInfo = infoPackage("PersonTax");
		final Person_taxVO tax = new Person_taxVO();
		tax.setPk_info_manage(taxInfo);
		tax.setPk_person(ref(p));
		tax.setPk_accounttype(account("3001"));
		tax.setCode("3001|3002");
		tax.setCash_tax(new BigDecimal("12.5"));
		tx(() -> new PersonTaxBO().save(tax));
		// The tax amount of 12.5 is added to the tax package's record_other_cash counter.
		assertEquals(0, new BigDecimal("12.5").compareTo(jdbc.queryForObject(
				"select record_other_cash from eprk_info_manage where pk_info_manage = ?", new Object[] { taxInfo.getPk_info_manage() }, BigDecimal.class)));
		assertEquals(1, new PersonTaxBO().queryByInfoManagerAndPk_person(taxInfo, p.getPk_person()).size());
		Contr_listVO contr = new Contr_listVO();
		contr.setPk_info_manage(infoPackage("ContrList"));
		contr.setPk_person(ref(p));
		contr.setPeriod("202401");
		contr.setCash(new BigDecimal("100"));
		db.save(contr);
		// Period 202401 falls within 202401..202412, so the contribution row is found for the
		// ContrList business type.
		assertEquals(1, new PersonTaxBO().getVOByStartMonthAndEndMonthAndbusiType("202401", "202412", p.getPk_person(), "ContrList").size());
		// With no start month and an end month of 202312, period 202401 lies after the range, so
		// nothing is returned.
		assertTrue(new PersonTaxBO().getVOByStartMonthAndEndMonthAndbusiType(null, "202312", p.getPk_person(), "ContrList").isEmpty());
	}

	/** 归属管理提交前的检查数的是包中（待归属、归属、未归属）账户组合，同样账户的两张单据只算一种。 */
	@Test
	public void twoBillsOfTheSameAccountsAreOneCombination() {
		// Uses the Spring bean rather than new BelongMagBO(), so the save passes through the
		// configured interceptors and hooks.
		BelongMag belongMag = (BelongMag) bean("belongMagBO");
		Info_manageVO info = infoPackage("BelongMag");
		String[][] bills = { { "Wei", "110101198010100024", "2001" }, { "Jiang", "110101198010100032", "2001" }, { "Shen", "110101198010100040", "2002" } };
		// The expected distinct account combinations after each save: Wei adds the first
		// combination, Jiang repeats the same accounts, and Shen's 2002 adds a second one, giving
		// 1, 1, 2.
		int[] combinations = { 1, 1, 2 };
		for (int i = 0; i < bills.length; i++) {
			Belong_magVO vo = new Belong_magVO();
			vo.setPk_info_manage(info);
			vo.setPk_person(ref(effectivePerson(bills[i][0], bills[i][1])));
			vo.setPk_org(new OrgRefVO(pk_org));
			vo.setPk_acc_belong(account("3201"));
			vo.setPk_acc_belong_yet(account("3999"));
			vo.setPk_acc_belong_notyet(account(bills[i][2]));
			belongMag.save(vo);
			assertEquals(combinations[i], belongMag.checkBeforeCommit(info.getPk_info_manage()));
		}
	}

	/**
	 * Reads a person's balance in the account with the given code as plain text.
	 * stripTrailingZeros turns 300.00 into 3E+2, and toPlainString prints that as "300", so the
	 * comparisons do not depend on scale.
	 */
	static String cash(PersonVO p, String account) {
		return jdbc.queryForObject("select b.cash from eprk_balance b inner join eprk_accounttype a on a.pk_accounttype = b.pk_accounttype"
				+ " where b.pk_person = ? and a.code = ?", new Object[] { p.getPk_person(), account }, BigDecimal.class).stripTrailingZeros().toPlainString();
	}

	/** The member (and member change) and info-package services as WEB-INF/applicationContext.xml joins them (interceptors, hooks). */
	static Object bean(String name) {
		// The context is built lazily on first use and kept in a static field, so all tests share
		// the same bean instances.
		if (context == null) {
			GenericApplicationContext ctx = DatabaseMappingTest.serverBeans(new String[] { "infoManageInterceptor",
					"infoManageHookAdvisor", "workFlowInterceptor", "infoManageWorkFlowAdvisor", "infoManageBO", "personBO", "personInBO",
					"personOutBO", "personActivateBO", "freezeThawBO", "belongMagBO", "personTaxBO", "memberInfoHooks", "personinfoAlterBO",
					"identifyinfoAlterBO", "transferAlterBO", "beneficiaryAlterBO", "innerMoveBO", "keepBO", "keepReturnBO", "changesInfoHooks" });
			// The context is stored only after it has been fully built, so a failure while
			// building it leaves the field null.
			context = ctx;
		}
		return context.getBean(name);
	}

	/**
	 * Lazily built Spring context shared by bean(); it stays null until the first lookup.
	 */
	static GenericApplicationContext context;

	/** 人员信息收在信息采集包中，包提交、终审通过后人员生效（进入人员参照）。 */
	@Test
	public void enrolledPersonsTakeEffectWhenTheirPackagePassesItsLastAudit() {
		// Defines a three-step workflow for the group. The next_step links chain the steps as Save
		// → Audit → Sum, and Sum has no next step.
		String define = "WFD" + pk_group;
		jdbc.update("insert into eprk_workflow_define (pk_workflow_define, pk_org, flow_name, workflow_status) values (?, ?, '业务流程', 1)",
				new Object[] { define, pk_group });
		String[][] steps = { { "Sum", null }, { "Audit", "Sum" }, { "Save", "Audit" } };
		// Step keys are the group key followed by the operation name, and next_step refers to
		// those same keys.
		for (int i = 0; i < steps.length; i++)
			jdbc.update("insert into eprk_workflow_step (pk_workflow_step, pk_workflow_define, pk_org, pk_trade_operate, next_step, step_count) values (?, ?, ?, ?, ?, 0)",
					new Object[] { pk_group + steps[i][0], define, pk_group, steps[i][0], steps[i][1] == null ? null : pk_group + steps[i][1] });
		// The package is saved without an operating org, so the current org is switched to the
		// group that owns the workflow; the finally block restores pk_org for the other tests.
		ClientENV.getInstance().setCurOrg(new OrgRefVO(pk_group));
		try {
			InfoManage infoManage = (InfoManage) bean("infoManageBO");
			Person person = (Person) bean("personBO");
			Info_manageVO info = new Info_manageVO();
			BusinesstypeRefVO type = new BusinesstypeRefVO();
			type.setPk("Person");
			info.setPk_businesstype(type);
			info.setApply_persons(Integer.valueOf(1));
			info = infoManage.save(info);
			PersonVO p = person.save(person(info, "Qian", "110101198011110012"));
			assertEquals(PersonStatus.ADD.getShort(), p.getPerson_status());
			// Commit is given a freshly loaded copy of the package rather than the object returned
			// by save.
			info = infoManage.commit((Info_manageVO) infoManage.load(Info_manageVO.class, info.getPk_info_manage()));
			info = infoManage.audit(info);
			// The hooks apply the package's last audit, so the person becomes effective without
			// afterInfoLastAudit being called here.
			assertEquals(Info_status.TO_PROCESS.getShort(), info.getInfo_status());
			PersonVO read = (PersonVO) person.load(PersonVO.class, p.getPk_person());
			assertEquals(PersonStatus.EFFECT.getShort(), read.getPerson_status());
			assertEquals(Billstatus.BACK.getShort(), read.getBillstatus());
		} finally {
			ClientENV.getInstance().setCurOrg(new OrgRefVO(pk_org));
		}
	}

	/** 新增人员导入（导入编号 3）：每行一个人员进入界面传来的信息采集包，人员编号照样生成。 */
	@Test
	public void importsPersonsIntoThePackage() throws Exception {
		// Each import test uses its own corporation key and org code so that the inserted rows do
		// not collide.
		Info_manageVO info = importPackage("PGCORP0000000000001", "PGC");
		HashMap params = importParams(info);
		File_upBO bo = new File_upBO();
		// A single data row follows the header row. Columns are taken in header order, with gender
		// and join status given as text, and empty strings leave the optional columns blank.
		File_upVO saved = personFile(new String[] { "PGC", "corp", "Liu", "身份证", "110101198512120028", "女", "E001", "1985-12-12",
				"", "", "", "", "", "", "", "", "2008-07-01", "2009-01-01", "2010-01-01", "", "离职" });
		// validate returns an array of messages, and an empty first entry means the row passed;
		// exec returns an empty string on success.
		assertEquals("", tx(() -> bo.validate(saved, "3", Long.valueOf(1), params))[0]);
		assertEquals("", tx(() -> bo.exec(saved, "3", params)));
		Map person = jdbc.queryForMap("select code, out_code, gender, join_status, pk_corporation from eprk_person where name = 'Liu'");
		assertNotNull(person.get("code"));
		assertEquals("E001", person.get("out_code"));
		// The text values for female and resigned are mapped to the stored short values of Gender
		// and JoinStatus.
		assertEquals(Gender.FEMALE.getShort().intValue(), ((Number) person.get("gender")).intValue());
		assertEquals(JoinStatus.DIMISSION.getShort().intValue(), ((Number) person.get("join_status")).intValue());
		assertEquals("PGCORP0000000000001", person.get("pk_corporation"));
		assertEquals(1, jdbc.queryForInt("select record_persons from eprk_info_manage where pk_info_manage = ?",
				new Object[] { info.getPk_info_manage() }));
	}

	/** 导入的准备：配置读入，机构下的一个单位机构及其企业（导入行按机构编号指它），一个新增人员采集包。 */
	static Info_manageVO importPackage(String pk_corporation, String corp_no) {
		// Touches the static configuration before ConfigLoaderBO is constructed, so the
		// configuration is loaded before the import runs.
		ConstantUtil.p.size();
		new ConfigLoaderBO();
		// The corporation is linked to a new org whose code equals corp_no, and the import row
		// points to it through that code.
		jdbc.update("insert into eprk_corporation (pk_corporation, corp_no, name, pk_org) values (?, ?, 'corp', ?)",
				new Object[] { pk_corporation, corp_no, org(corp_no, pk_org) });
		return infoPackage("Person");
	}

	/**
	 * Passes the import's business type and target package, so the imported persons go into that
	 * package.
	 */
	static HashMap importParams(Info_manageVO info) {
		HashMap params = new HashMap();
		params.put("fileup_businesstype", "Person");
		params.put("pk_info_manage", info.getPk_info_manage());
		return params;
	}

	/** 新增人员导入的文件：列头，每行一个人员（末列 是否享受伤残税优 填 否），已保存待校验。 */
	static File_upVO personFile(String[]... rows) throws Exception {
		// The header row is taken from the import definition for import number 3, so the sheet's
		// columns follow that definition.
		String[] heads = new File_upBO().getInputFields("3", "Person");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		WritableWorkbook book = Workbook.createWorkbook(out);
		WritableSheet sheet = book.createSheet("Sheet1", 0);
		// For each column, every row gets its value if it has one. If a row is shorter than the
		// header and this is the last column, that cell is filled with 否; any other missing cell
		// is left empty. For example, an 8-value row fills columns 0–7 and the last column, and
		// leaves the rest blank.
		for (int c = 0; c < heads.length; c++) {
			sheet.addCell(new Label(c, 0, heads[c]));
			for (int r = 0; r < rows.length; r++)
				if (c < rows[r].length || c == heads.length - 1)
					sheet.addCell(new Label(c, r + 1, c < rows[r].length ? rows[r][c] : "否"));
		}
		// The workbook must be written and closed before its bytes are taken from the stream.
		book.write();
		book.close();
		File_upVO file = new File_upVO();
		file.setFile1name("persons.xls");
		file.setFiles(out.toByteArray());
		// The file type is set to 3, the same import number that is passed to save, validate and
		// exec.
		file.setFile_type(Short.valueOf((short) 3));
		// Saves the file through File_upBO inside a transaction and returns the saved record,
		// which the tests then validate and execute.
		return tx(() -> new File_upBO().save(file, "3"));
	}

	/** 新增人员导入：集团内已有同一人员（证件号码 17 位相同）的行被拒，整个文件不落。 */
	@Test
	public void importRefusesTheSamePerson() throws Exception {
		Info_manageVO info = importPackage("PGCORP0000000000002", "PGD");
		// Stores a 15-digit number whose 17-character form, "11010119800101001", matches the first
		// 17 characters of Zhao2's number.
		tx(() -> new PersonBO().save(person(info, "Zhao", "110101800101001")));
		// Sets the group for the same-person check during the import; the finally block clears it
		// again.
		ClientENV.getInstance().setValue("group_org", pk_group);
		HashMap params = importParams(info);
		File_upBO bo = new File_upBO();
		File_upVO file = personFile(new String[] { "PGD", "corp", "Hua", "身份证", "110101198001010039", "男", "E002", "1980-01-01" },
				new String[] { "PGD", "corp", "Zhao2", "身份证", "11010119800101001X", "男", "E003", "1980-01-01" });
		// Validation checks only the two rows themselves and passes; the duplicate is found only
		// during exec.
		assertEquals("", tx(() -> bo.validate(file, "3", Long.valueOf(2), params))[0]);
		try {
			tx(() -> bo.exec(file, "3", params));
			fail("imported a person the group has");
		} catch (BusinessException e) {
			// The header is row 1, Hua is row 2 and Zhao2 is row 3, so the refusal names row 3.
			assertTrue(e.getMessage(), e.getMessage().contains("文件第3行:要新增的人员 Zhao2 相同的证件类型，证件号码已经在[org PG1A]中存在！"));
		} finally {
			ClientENV.getInstance().setValue("group_org", null);
		}
		// Hua's row was valid, but the whole import ran in one transaction that rolled back, so
		// neither person was saved.
		assertEquals(0, jdbc.queryForInt("select count(*) from eprk_person where name in ('Hua', 'Zhao2')"));
	}
}
