/*
 * Tests the person-change business objects against the database that PersonBOTest sets up. Most
 * tests build a bill linked to an information package, save it inside tx, and then call process.
 * process runs the object's afterInfoLastAudit step, and the test reads the person back to check
 * the effect. Two tests instead use the configured services and the package workflow: commit, then
 * audit or spAudit. While they run they register hooks, switch the session or the current org, and
 * undo this in finally blocks. The helpers read, transfer, move and keepReturn build or reload the
 * objects the tests share.
 */
package nc.bs.eprk;

import static nc.bs.eprk.PersonBOTest.assertRefused;
import static nc.bs.eprk.PersonBOTest.db;
import static nc.bs.eprk.PersonBOTest.effectivePerson;
import static nc.bs.eprk.PersonBOTest.infoPackage;
import static nc.bs.eprk.PersonBOTest.jdbc;
import static nc.bs.eprk.PersonBOTest.ref;
import static nc.bs.eprk.PersonBOTest.tx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gbu.bs.foundation.ConfigLoaderBO;
import gbu.bs.foundation.workflow.InfoManageInterceptor;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.ArraySet;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import nc.itf.eprk.InfoManage;
import nc.itf.eprk.InfoProcess;
import nc.itf.eprk.Keep;
import nc.vo.eprk.BeneficiaryVO;
import nc.vo.eprk.Beneficiary_alterVO;
import nc.vo.eprk.Beneficiary_preVO;
import nc.vo.eprk.Beneficiary_subVO;
import nc.vo.eprk.Identifyinfo_alterVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.Info_processVO;
import nc.vo.eprk.InnerMoveLogVO;
import nc.vo.eprk.Inner_moveVO;
import nc.vo.eprk.KeepVO;
import nc.vo.eprk.Keep_returnVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.Personinfo_alterVO;
import nc.vo.eprk.Personinfo_alter_bVO;
import nc.vo.eprk.Ram_drawVO;
import nc.vo.eprk.Transfer_AlterVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Info_status;
import nc.vo.eprk.enumtype.Movestatus;
import nc.vo.eprk.enumtype.PersonStatus;

import org.junit.BeforeClass;
import org.junit.Test;

/** 人员变更：个人信息、身份信息、账户、受益人变更，内部调动及应答，保留账户及返还；各单据收在信息采集包中，包处理完毕后记到人员上。 */
public class PersonChangeBOTest {

	/**
	 * Reuses the group, org and database that PersonBOTest creates. The null check lets this class
	 * run alone or after PersonBOTest without setting them up twice.
	 */
	@BeforeClass
	public static void groupWithOrg() throws Exception {
		if (db == null)
			PersonBOTest.groupWithOrg();
		new ConfigLoaderBO(); // bill definitions (the change log writes the person by billdef/Person.xml)
	}

	/**
	 * Reloads the person by primary key, so assertions see what processing wrote rather than the
	 * object the test built in memory.
	 */
	static PersonVO read(PersonVO p) {
		return db.get(PersonVO.class, p.getPk_person());
	}

	/**
	 * Runs the step that applies a package's bills to persons, inside the same tx wrapper the
	 * saves use. The null return only satisfies the callable that tx takes.
	 */
	static void process(final PersonBusinessBO bo, final Info_manageVO info) {
		tx(() -> {
			bo.afterInfoLastAudit(info);
			return null;
		});
	}

	/** 个人信息变更：明细行所列字段的新值在包处理完毕后记到人员上，变更前后的值留在单据中，原人员记入变更日志。 */
	@Test
	public void changesPersonalDataAndKeepsOldAndNewValues() {
		final PersoninfoAlterBO bo = new PersoninfoAlterBO();
		final PersonVO p = effectivePerson("Han", "110101198101010015");
		final Info_manageVO info = infoPackage("PersoninfoAlter");
		final Personinfo_alterVO vo = new Personinfo_alterVO();
		vo.setPk_info_manage(info);
		vo.setPk_person(ref(p));
		vo.setPk_org(p.getPk_org());
		vo.setTelephone("010-12345678");
		// The address is set on the header, but no detail row names the address field. The test
		// later checks that the person's address is untouched, so only fields named by detail rows
		// are applied.
		vo.setAddress("unchanged in the bill");
		Personinfo_alter_bVO item = new Personinfo_alter_bVO();
		item.setPk_personinfo_alter(vo);
		item.setAlter_item("电话");
		// alter_field names the person property to overwrite. alter_pre and alter_sub keep the
		// before and after values inside the bill.
		item.setAlter_field("telephone");
		item.setAlter_pre(p.getTelephone());
		item.setAlter_sub("010-12345678");
		vo.setPersoninfo_alter_bset(new ArraySet());
		vo.getPersoninfo_alter_bset().add(item);
		tx(() -> bo.save(vo));
		// Saving the bill counts it on its package, so record_persons is 1 for the single person
		// in this bill.
		assertEquals(1, jdbc.queryForInt("select record_persons from eprk_info_manage where pk_info_manage = ?", new Object[] { info.getPk_info_manage() }));
		process(bo, info);
		PersonVO after = read(p);
		assertEquals("010-12345678", after.getTelephone());
		assertEquals(p.getAddress(), after.getAddress());
		// After processing, the new value can still be read from the detail row by joining it to
		// the header on the package key.
		assertEquals("010-12345678", jdbc.queryForObject("select b.alter_sub from eprk_personinfo_alter_b b inner join eprk_personinfo_alter a"
				+ " on a.pk_personinfo_alter = b.pk_personinfo_alter where a.pk_info_manage = ?", new Object[] { info.getPk_info_manage() }, String.class));
		// The change log, keyed by the person's pk, holds exactly one entry after processing.
		assertEquals(1, jdbc.queryForInt("select count(*) from eprk_alteratelog where source_bill = ?", new Object[] { p.getPk_person() }));
		// exportChangeField must find at least one changed field for the package.
		assertTrue(bo.exportChangeField(info.getPk_info_manage()).length > 0);
	}

	/** 信息审核对个人信息变更的包调用 spAudit：包经审核到待处理，明细行所列字段的新值记到人员上，原人员记入变更日志。 */
	@Test
	public void auditOfAPersonalDataChangeTakesEffectOnThePerson() throws Exception {
		// Sets up InfoManageBOTest's workflow beans if that class has not run yet.
		if (InfoManageBOTest.infoManage == null)
			InfoManageBOTest.groupFlow();
		// Keeps the session's client environment, because InfoManageBOTest.as switches users; the
		// finally block puts it back.
		ClientENV env = gbu.bs.foundation.util.SessionContext.getSessionContext().getClientenv();
		// Registers the personal-data change object under the business type pk, so the interceptor
		// can dispatch this package to it. The entry is removed in finally, leaving the map as it
		// was for other tests.
		Map hooks = ((InfoManageInterceptor) InfoManageBOTest.bean("infoManageInterceptor")).getBusinessBOMap();
		hooks.put("PersoninfoAlter", new PersoninfoAlterBO());
		try {
			PersonVO p = effectivePerson("Zhao", "110101198103030017");
			// A sub-org user saves and commits the package; the group user then audits it.
			InfoManageBOTest.as(InfoManageBOTest.sub);
			Info_manageVO info = new Info_manageVO();
			BusinesstypeRefVO type = new BusinesstypeRefVO();
			type.setPk("PersoninfoAlter");
			info.setPk_businesstype(type);
			final Info_manageVO saved = InfoManageBOTest.infoManage.save(info);
			final Personinfo_alterVO vo = new Personinfo_alterVO();
			vo.setPk_info_manage(saved);
			vo.setPk_person(ref(p));
			vo.setPk_org(p.getPk_org());
			vo.setTelephone("010-87654321");
			Personinfo_alter_bVO item = new Personinfo_alter_bVO();
			item.setPk_personinfo_alter(vo);
			// The row sets no alter_sub, yet the person still ends up with the header's telephone.
			// The value applied therefore comes from the header field that the row names.
			item.setAlter_field("telephone");
			vo.setPersoninfo_alter_bset(new ArraySet());
			vo.getPersoninfo_alter_bset().add(item);
			tx(() -> new PersoninfoAlterBO().save(vo));
			info = InfoManageBOTest.infoManage.commit(saved);
			InfoManageBOTest.as(InfoManageBOTest.group);
			info.setProcess_opinion("审核通过!");
			info = InfoManageBOTest.infoManage.spAudit(info);
			// spAudit leaves the package at TO_PROCESS, yet the change is already on the person,
			// so the hook ran during the audit itself.
			assertEquals(Info_status.TO_PROCESS.getShort(), info.getInfo_status());
			assertEquals("010-87654321", read(p).getTelephone());
			assertEquals(1, jdbc.queryForInt("select count(*) from eprk_alteratelog where source_bill = ?", new Object[] { p.getPk_person() }));
		} finally {
			hooks.remove("PersoninfoAlter");
			gbu.bs.foundation.util.SessionContext.getSessionContext().setClientenv(env);
		}
	}

	/** 身份信息变更：其他未完结单据中已有相同的变更后信息时 getSameInfo 为 false；处理完毕后人员换名、换证件号。 */
	@Test
	public void changesIdentityOnceAmongPendingBills() {
		final IdentifyinfoAlterBO bo = new IdentifyinfoAlterBO();
		final PersonVO p = effectivePerson("Yang", "110101198102020011");
		final Info_manageVO info = infoPackage("IdentifyinfoAlter");
		final Identifyinfo_alterVO vo = new Identifyinfo_alterVO();
		vo.setPk_info_manage(info);
		vo.setPk_person(ref(p));
		vo.setPk_org(p.getPk_org());
		vo.setName_before(p.getName());
		vo.setIdentity_no_before(p.getIdentity_no());
		vo.setName_sub("Yang Wei");
		vo.setPk_identity_type(p.getPk_identity_type());
		vo.setIdentity_no_sub("110101198102020038");
		tx(() -> bo.save(vo));
		String type = p.getPk_identity_type().getPk();
		// Returns false while this pending bill already holds the same new name, type and number.
		// Passing this bill's own pk as the last argument leaves it out of the check, and the
		// answer turns true.
		assertFalse(bo.getSameInfo("Yang Wei", type, "110101198102020038", null));
		assertTrue(bo.getSameInfo("Yang Wei", type, "110101198102020038", vo.getPk_identifyinfo_alter()));
		// Before processing, no person carries the new number yet.
		assertFalse(bo.getSameIdentityNoPerson(type, "110101198102020038", null));
		process(bo, info);
		PersonVO after = read(p);
		assertEquals("Yang Wei", after.getName());
		assertEquals("110101198102020038", after.getIdentity_no());
		// Once processed, the bill no longer blocks the check, so it returns true without
		// excluding anything.
		assertTrue(bo.getSameInfo("Yang Wei", type, "110101198102020038", null));
	}

	/** 账户变更只对领取中的人员；新账户记到最近一次处理完毕的领取单上。 */
	@Test
	public void changesTheDrawAccountOfADrawingPerson() {
		final TransferAlterBO bo = new TransferAlterBO();
		final PersonVO p = effectivePerson("Lu", "110101198103030017");
		// Saving is refused while the person is only effective; the message says the person must
		// be in drawing status.
		assertRefused(() -> bo.save(transfer(infoPackage("TransferAlter"), p)), "不是领取中状态，不能办理账户变更");
		// Sets the drawing status directly in the table, so the next save passes the status check.
		jdbc.update("update eprk_person set person_status = ? where pk_person = ?", new Object[] { PersonStatus.RETIR_DRAW.getShort(), p.getPk_person() });
		Ram_drawVO draw = new Ram_drawVO();
		draw.setPk_person(ref(p));
		draw.setBillstatus(Billstatus.BACK.getShort());
		draw.setOperate_date("2023-12-01");
		draw.setAccount_code("6222-old");
		db.save(draw);
		// getRamdrawVO finds the draw bill just saved for the person and returns its old account.
		assertEquals("6222-old", bo.getRamdrawVO(p.getPk_person(), null).getAccount_code());
		final Info_manageVO info = infoPackage("TransferAlter");
		tx(() -> bo.save(transfer(info, p)));
		process(bo, info);
		// Processing wrote the new account from the change bill onto that same draw bill.
		assertEquals("6222-new", bo.getRamdrawVO(p.getPk_person(), null).getAccount_code());
	}

	/**
	 * Builds an account-change bill with a fixed account name and a fixed new account, which the
	 * account test asserts after processing.
	 */
	static Transfer_AlterVO transfer(Info_manageVO info, PersonVO p) {
		Transfer_AlterVO vo = new Transfer_AlterVO();
		vo.setPk_info_manage(info);
		vo.setPk_person(ref(p));
		vo.setPk_org(p.getPk_org());
		vo.setAccount_name("Lu");
		vo.setAccount_code("6222-new");
		return vo;
	}

	/** 受益人变更：处理完毕后人员的受益人换为变更后的受益人，变更前的留在单据中。 */
	@Test
	public void replacesTheBeneficiaries() {
		final BeneficiaryAlterBO bo = new BeneficiaryAlterBO();
		final PersonVO p = effectivePerson("Xu", "110101198104040013");
		final Info_manageVO info = infoPackage("BeneficiaryAlter");
		final Beneficiary_alterVO vo = new Beneficiary_alterVO();
		vo.setPk_info_manage(info);
		vo.setPk_person(ref(p));
		vo.setPk_org(p.getPk_org());
		// Both sets must exist. The pre set holds the beneficiary being replaced; the sub set
		// holds the two replacements, each at a ratio of 0.5.
		vo.setBeneficiary_preset(new ArraySet());
		vo.setBeneficiary_subset(new ArraySet());
		Beneficiary_preVO pre = new Beneficiary_preVO();
		pre.setPk_beneficiary_alter(vo);
		pre.setBeneficiary_name("spouse of Xu");
		pre.setSequence(Integer.valueOf(1));
		vo.getBeneficiary_preset().add(pre);
		String[] names = { "son of Xu", "daughter of Xu" };
		for (int i = 0; i < names.length; i++) {
			Beneficiary_subVO sub = new Beneficiary_subVO();
			sub.setPk_beneficiary_alter(vo);
			sub.setBeneficiary_name(names[i]);
			// Sequences start at 1 and follow the array order; the query below sorts by them.
			sub.setSequence(Integer.valueOf(i + 1));
			sub.setBeneficial_ratio(new BigDecimal("0.5"));
			vo.getBeneficiary_subset().add(sub);
		}
		tx(() -> bo.save(vo));
		process(bo, info);
		// After processing, the person has exactly the two new beneficiaries: first the son, then
		// the second row with sequence 2.
		List after = db.find("from BeneficiaryVO vo where vo.pk_person.pk_person = ? order by vo.sequence", p.getPk_person());
		assertEquals(2, after.size());
		assertEquals("son of Xu", ((BeneficiaryVO) after.get(0)).getName());
		assertEquals(Integer.valueOf(2), ((BeneficiaryVO) after.get(1)).getSequence());
		// The single pre row stays in its own table, linked to the bill.
		assertEquals(1, jdbc.queryForInt("select count(*) from eprk_beneficiary_pre where pk_beneficiary_alter = ?", new Object[] { vo.getPk_beneficiary_alter() }));
	}

	/** 内部调动：不能调到原机构；转应答后接收方同意，全部应答后提交，人员转到新机构；应答前不能提交。 */
	@Test
	public void movesAPersonToAnotherCorporationOnceTheReceivingSideAnswers() {
		final InnerMoveBO bo = new InnerMoveBO();
		final PersonVO p = effectivePerson("He", "110101198105050019");
		// Creates a second org under the same group to be the move target.
		final String newOrg = PersonBOTest.org("PGM", PersonBOTest.pk_group);
		final Info_manageVO info = infoPackage("InnerMove");
		// A move whose target is the person's current org is refused.
		assertRefused(() -> bo.save(move(info, p, p.getPk_org().getPk())), "转入机构与原机构相同");
		final Inner_moveVO move = tx(() -> bo.save(move(info, p, newOrg)));
		// Saving fills the old org from the person's org.
		assertEquals(p.getPk_org().getPk(), move.getPk_old_org().getPk());
		assertTrue(bo.checkApply(p.getPk_person()));
		// Before toAnswer, the package reports one move record still waiting for an answer.
		assertTrue(bo.checkAllvoAnswers(new Object[] { info }).contains("1 条内部调动记录尚未应答"));
		tx(() -> bo.toAnswer(info));
		// toAnswer left one move log for the person, at TO_ANSWER status.
		final InnerMoveLogVO log = (InnerMoveLogVO) db.find("from InnerMoveLogVO vo where vo.pk_person.pk = ?", p.getPk_person()).get(0);
		assertEquals(Movestatus.TO_ANSWER.getShort(), log.getMovestatus());
		// The package cannot be finished while its log is unanswered.
		assertRefused(() -> bo.setInnerMovePsnStatus(new String[] { info.getPk_info_manage() }), "尚未应答");
		tx(() -> bo.answer(log));
		// Once answered, the log can no longer be refused, because it is no longer waiting to be
		// received.
		assertRefused(() -> bo.refuse(log), "不是待接收状态");
		// With every move answered, the check returns an empty string.
		assertEquals("", bo.checkAllvoAnswers(new Object[] { info }));
		// Finishing the package closes it as OVER, moves the person to the new org and marks the
		// move bill ANSWERED.
		Object[] done = tx(() -> bo.setInnerMovePsnStatus(new String[] { info.getPk_info_manage() }));
		assertEquals(Info_status.OVER.getShort(), ((Info_manageVO) done[0]).getInfo_status());
		assertEquals(newOrg, read(p).getPk_org().getPk());
		assertEquals(Movestatus.ANSWERED.getShort(), db.get(Inner_moveVO.class, move.getPk_inner_move()).getMovestatus());
		// getApply_date returns a map whose apply_date entry is the date that move sets.
		assertEquals("2024-01-02", bo.getApply_date(p.getPk_person()).get("apply_date"));
	}

	/**
	 * Builds a move bill from the person's current org to newOrg, with a fixed apply date.
	 */
	static Inner_moveVO move(Info_manageVO info, PersonVO p, String newOrg) {
		Inner_moveVO vo = new Inner_moveVO();
		vo.setPk_info_manage(info);
		vo.setPk_person(ref(p));
		vo.setPk_org(p.getPk_org());
		vo.setPk_new_org(new OrgRefVO(newOrg));
		vo.setApply_date("2024-01-02");
		return vo;
	}

	/** 保留账户只对生效的人员，处理完毕后计划内保留；保留中的人员不能再调动；返还只对计划内保留的人员，处理完毕后生效。 */
	@Test
	public void keepsALeaversAccountAndReturnsIt() {
		final PersonVO p = effectivePerson("Cao", "110101198106060014");
		final Info_manageVO keepInfo = infoPackage("Keep");
		final KeepVO keep = new KeepVO();
		keep.setPk_info_manage(keepInfo);
		keep.setPk_person(ref(p));
		keep.setPk_org(p.getPk_org());
		keep.setBelong_proportion(new ArraySet());
		// Before any keep, a return is refused because the person is not in planned keep.
		assertRefused(() -> new KeepReturnBO().save(keepReturn(infoPackage("KeepReturn"), p)), "不是计划内保留状态，不能办理保留账户返还");
		tx(() -> new KeepBO().save(keep));
		// The package counts the one keep bill saved into it.
		assertEquals(1, new KeepBO().getKeepCount(keepInfo.getPk_info_manage()));
		// While the keep is pending, the inner-move mutex check reports the person as busy with a
		// keep; the message ends in a newline.
		assertEquals("Cao 正在 人员保留 业务中！\n", new InnerMoveBO().checkMutex(ref(p)));
		process(new KeepBO(), keepInfo);
		// Processing puts the person in PLAN_KEEP. A second keep is then refused because the
		// person is no longer effective.
		assertEquals(PersonStatus.PLAN_KEEP.getShort(), read(p).getPerson_status());
		assertRefused(() -> new KeepBO().save(keep), "不是生效状态，不能办理保留账户");

		final Info_manageVO info = infoPackage("KeepReturn");
		final Keep_returnVO back = keepReturn(info, p);
		tx(() -> new KeepReturnBO().save(back));
		process(new KeepReturnBO(), info);
		// Processing the return makes the person effective again and sets the return date to the
		// current work day.
		assertEquals(PersonStatus.EFFECT.getShort(), read(p).getPerson_status());
		assertEquals(new KeepReturnBO().getWorkday(), db.get(Keep_returnVO.class, back.getPk_keep_return()).getReturn_date());
	}

	/**
	 * Builds a bare keep-return bill for the person in the given package.
	 */
	static Keep_returnVO keepReturn(Info_manageVO info, PersonVO p) {
		Keep_returnVO vo = new Keep_returnVO();
		vo.setPk_info_manage(info);
		vo.setPk_person(ref(p));
		vo.setPk_org(p.getPk_org());
		return vo;
	}

	/** 保留账户经 applicationContext.xml 的服务（拦截器、changesInfoHooks）：信息采集包提交、终审通过后人员计划内保留。 */
	@Test
	public void keptAccountTakesEffectWhenItsPackagePassesItsLastAudit() {
		keptAccount("Peng", "110101198107070010", false);
	}

	/** 同上，终审在信息采集审核（信息处理档，WorkFlowNewInterceptor）中做：包随处理档到待处理，保留生效。 */
	@Test
	public void keptAccountTakesEffectWhenItsPackagePassesItsLastAuditAsInfoProcess() {
		// Copies the hooks of PersonBOTest's interceptor into InfoManageBOTest's, so the
		// info-process path can dispatch keep packages. The map is cleared in finally.
		Map hooks = ((InfoManageInterceptor) InfoManageBOTest.bean("infoManageInterceptor")).getBusinessBOMap();
		hooks.putAll(((InfoManageInterceptor) PersonBOTest.bean("infoManageInterceptor")).getBusinessBOMap());
		try {
			keptAccount("Qin", "110101198108080016", true);
		} finally {
			hooks.clear();
		}
	}

	/**
	 * Runs a keep package through the Spring services: save, commit, then either a direct audit or
	 * an audit of the info-process record. Both paths must end with the package at TO_PROCESS and
	 * the person in planned keep.
	 */
	private void keptAccount(String name, String idcard, boolean asInfoProcess) {
		String define = "WFC" + PersonBOTest.pk_group;
		// Only one flow is defined per group; PersonBOTest may already have inserted it.
		if (jdbc.queryForInt("select count(*) from eprk_workflow_define where pk_org = ?", new Object[] { PersonBOTest.pk_group }) == 0) { // one flow per group (PersonBOTest may have defined it)
			jdbc.update("insert into eprk_workflow_define (pk_workflow_define, pk_org, flow_name, workflow_status) values (?, ?, '业务流程', 1)",
					new Object[] { define, PersonBOTest.pk_group });
			// Each pair is an operation and its next operation. Step pks are the define pk plus
			// the operation, giving the chain Save, then Audit, then Sum, with Sum last.
			String[][] steps = { { "Sum", null }, { "Audit", "Sum" }, { "Save", "Audit" } };
			for (int i = 0; i < steps.length; i++)
				jdbc.update("insert into eprk_workflow_step (pk_workflow_step, pk_workflow_define, pk_org, pk_trade_operate, next_step, step_count) values (?, ?, ?, ?, ?, 0)",
						new Object[] { define + steps[i][0], define, PersonBOTest.pk_group, steps[i][0], steps[i][1] == null ? null : define + steps[i][1] });
		}
		final PersonVO p = effectivePerson(name, idcard);
		// The package is handled with the group as the current org; finally switches back to the
		// test org.
		ClientENV.getInstance().setCurOrg(new OrgRefVO(PersonBOTest.pk_group));
		try {
			InfoManage infoManage = (InfoManage) PersonBOTest.bean("infoManageBO");
			Keep keep = (Keep) PersonBOTest.bean("keepBO");
			Info_manageVO info = new Info_manageVO();
			BusinesstypeRefVO type = new BusinesstypeRefVO();
			type.setPk("Keep");
			info.setPk_businesstype(type);
			info.setApply_persons(Integer.valueOf(1));
			info = infoManage.save(info);
			KeepVO vo = new KeepVO();
			vo.setPk_info_manage(info);
			vo.setPk_person(ref(p));
			vo.setPk_org(p.getPk_org());
			vo.setBelong_proportion(new ArraySet());
			// A keep bill saved through the service starts in NORMAL bill status.
			assertEquals(Billstatus.NORMAL.getShort(), keep.save(vo).getBillstatus());
			// Commits a freshly loaded copy of the package rather than the object that save
			// returned.
			info = infoManage.commit((Info_manageVO) infoManage.load(Info_manageVO.class, info.getPk_info_manage()));
			if (asInfoProcess) {
				InfoProcess infoProcess = (InfoProcess) InfoManageBOTest.bean("infoProcessBO");
				// The info-process record is loaded by the package's pk, so both share one key.
				// After its audit the package is reloaded to see the status the audit left.
				infoProcess.audit((Info_processVO) infoProcess.load(Info_processVO.class, info.getPk_info_manage()));
				info = (Info_manageVO) infoManage.load(Info_manageVO.class, info.getPk_info_manage());
			} else
				info = infoManage.audit(info);
			assertEquals(Info_status.TO_PROCESS.getShort(), info.getInfo_status());
			// Reads the person through the keep service to check the planned-keep status.
			assertEquals(PersonStatus.PLAN_KEEP.getShort(), ((PersonVO) keep.load(PersonVO.class, p.getPk_person())).getPerson_status());
		} finally {
			ClientENV.getInstance().setCurOrg(new OrgRefVO(PersonBOTest.pk_org));
		}
	}
}
