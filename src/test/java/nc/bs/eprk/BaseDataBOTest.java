/*
 * Runs against the mapped database with a session environment for the admin user under org 0001,
 * with the group_org value and a work date set. The environment is cleared after the class. Every
 * write goes through tx, which runs the supplier inside a TransactionTemplate on the shared
 * transaction manager and returns its result; loads and queries run outside it. The tests save
 * each code list and walk a group org through corporation submission, feedback confirmation and
 * plan numbering. They refuse a duplicate code and the edit or delete of a bank a plan references,
 * and they check contract documents, plan contract files and mail accounts.
 */
package nc.bs.eprk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gbu.bs.foundation.ConfigLoaderBO;
import gbu.bs.foundation.util.DataSourceUtils;
import gbu.bs.foundation.util.DatabaseMappingTest;
import gbu.bs.foundation.util.SessionContext;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.function.Supplier;

import nc.bs.sm.OrgBO;
import nc.vo.eprk.BankVO;
import nc.vo.eprk.ContrTypeVO;
import nc.vo.eprk.ContractVO;
import nc.vo.eprk.Corp_deptVO;
import nc.vo.eprk.CorporationVO;
import nc.vo.eprk.Document_listVO;
import nc.vo.eprk.EmailVO;
import nc.vo.eprk.Identity_typeVO;
import nc.vo.eprk.IndustryVO;
import nc.vo.eprk.KeepPlanVO;
import nc.vo.eprk.LevelVO;
import nc.vo.eprk.PlanVO;
import nc.vo.eprk.Plan_contractVO;
import nc.vo.eprk.TradetypeVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.Org_level;
import nc.vo.eprk.refvo.BankRefVO;
import gbu.vo.sm.OrgVO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.transaction.support.TransactionTemplate;

/** 基础资料 (code lists, contracts, kept-account plans, mail accounts) through the services their screens call. */
public class BaseDataBOTest {

	/**
	 * Supplier.get declares no checked exception, so the BusinessException the tests catch through
	 * tx must be unchecked. TransactionTemplate rolls back on it and rethrows it.
	 */
	static <T> T tx(Supplier<T> work) {
		return new TransactionTemplate(DataSourceUtils.getTransactionManager()).execute(s -> work.get());
	}

	@BeforeClass
	public static void start() throws Exception {
		DatabaseMappingTest.start();
		new ConfigLoaderBO();
		// newInstance replaces the shared client environment, so no user or org left by an earlier
		// class applies here.
		ClientENV env = ClientENV.newInstance();
		gbu.vo.eprk.refvo.UserRefVO admin = new gbu.vo.eprk.refvo.UserRefVO();
		admin.setPk("0001AA00000000000001");
		env.setCurUser(admin);
		env.setCurOrg(new OrgRefVO("0001"));
		env.setValue("group_org", "0001");
		env.setWorkDate("2024-01-02");
		SessionContext.getSessionContext().setClientenv(env);
	}

	@AfterClass
	public static void noEnvLeft() {
		// Clears the session environment so later test classes do not run as this admin.
		SessionContext.getSessionContext().setClientenv(null);
	}

	@Test
	public void eachCodeListSavesItsEntries() {
		BankVO bank = new BankVO();
		bank.setBank_code("T-B1");
		// The save runs in its own transaction, and the load outside it uses the key the save
		// assigned.
		assertEquals("T-B1", ((BankVO) new BankBO().load(BankVO.class, tx(() -> new BankBO().save(bank)).getPk_bank())).getBank_code());
		Identity_typeVO id = new Identity_typeVO();
		id.setIdentity_code("T-I1");
		assertEquals("T-I1", tx(() -> new IdentityTypeBO().save(id)).getIdentity_code());
		IndustryVO industry = new IndustryVO();
		industry.setCode("T-N1");
		assertTrue(tx(() -> new IndustryBO().save(industry)).getPk_industry() != null);
		// Exactly one row with that code shows the save stored a single record.
		assertEquals(1, new IndustryBO().query("from nc.vo.eprk.IndustryVO vo where vo.code = 'T-N1'").size());
		LevelVO level = new LevelVO();
		level.setLevel_code("T-L1");
		assertEquals("T-L1", tx(() -> new LevelBO().save(level)).getLevel_code());
		TradetypeVO trade = new TradetypeVO();
		trade.setCode("T-T1");
		assertEquals("T-T1", tx(() -> new TradetypeBO().save(trade)).getCode());
		Corp_deptVO dept = new Corp_deptVO();
		dept.setDept_code("T-D1");
		dept.setPk_org("0001");
		assertEquals("T-D1", tx(() -> new CorpDeptBO().save(dept)).getDept_code());
	}

	/**
	 * A confirmed group org has its corporation and plan; the corporation, once submitted, takes its
	 * account number from the account manager's feedback file (企业 → 反馈) and is then confirmed; the
	 * plan gets its number on its first save.
	 */
	@Test
	public void groupCorporationAndPlanCompleted() {
		OrgVO org = new OrgVO();
		org.setOrg_code("T-CG1");
		org.setOrg_name("corp group");
		org.setGroup_code("T-CG1");
		org.setParent_pk(new OrgRefVO("0001"));
		org.setOrg_level(Org_level.FIRST_LEVEL.getShort());
		// Save and affirm run in one transaction; affirming the saved org is what creates its
		// business settings, corporation and plan.
		tx(() -> new OrgBO().affirm(new OrgBO().save(org)));
		// its business settings start unset (N), not null: the member screens read them as booleans
		assertEquals(Boolean.FALSE, new BusinessSetBO().getBusinessSet(org.getPk_org()).getIs_assets());
		// except the dates the member cards read without a check (入公司/参加计划日期, 离职日期): required
		assertEquals(Boolean.TRUE, new BusinessSetBO().getBusinessSet(org.getPk_org()).getIs_join_date());
		assertEquals(Boolean.TRUE, new BusinessSetBO().getBusinessSet(org.getPk_org()).getIs_need_leave_move_date());
		CorporationBO corporation = new CorporationBO();
		// The corporation must be submitted before its feedback file is confirmed.
		tx(() -> corporation.submit(org.getPk_org(), "DW-T1"));
		// The feedback file is comma-separated with a header row and CRLF line ends. Its unit
		// number column must match the org code T-CG1, and its second column gives the account
		// number. The call returns the string 1 for this one-row file.
		assertEquals("1", tx(() -> corporation.confirm(org.getPk_org(),
				"单位编号,账务单位编号\r\nT-CG1,AC-T1\r\n".getBytes(StandardCharsets.UTF_8))));
		CorporationVO corp = corporation.queryCorpVO(org.getPk_org());
		assertEquals("AC-T1", corp.getAccount_corp_no());
		// Affirming the corporation returns it with the status BACK.
		assertEquals(Billstatus.BACK.getShort(), tx(() -> corporation.affirm(corp)).getBillstatus());

		PlanBO plan = new PlanBO();
		PlanVO vo = plan.queryPlanVO(org.getPk_org());
		// The plan created with the org starts in INIT.
		assertEquals(Datastatus.INIT.getShort(), vo.getDatastatus());
		vo.setCode("P-T1");
		tx(() -> plan.save(vo));
		// changeDataStatus moves the saved plan from INIT to NORMAL, and the code from the first
		// save is kept.
		assertEquals(Datastatus.NORMAL.getShort(), tx(() -> plan.changeDataStatus(vo)).getDatastatus());
		assertEquals("P-T1", plan.queryPlanVO(org.getPk_org()).getCode());
	}

	@Test
	public void duplicateCodeRefusedWithItsName() {
		ContrTypeVO first = new ContrTypeVO();
		first.setCode("T-C1");
		tx(() -> new ContrTypeBO().save(first));
		ContrTypeVO again = new ContrTypeVO();
		again.setCode("T-C1");
		try {
			tx(() -> new ContrTypeBO().save(again));
			fail("duplicate code saved");
		} catch (BusinessException e) {
			// The message is matched exactly, trailing space included, and names the list and the
			// repeated code.
			assertEquals("单据中已经存在缴费类型编码:T-C1 ", e.getMessage());
		}
		first.setName("renamed"); // the record itself saves again
		assertEquals("renamed", tx(() -> new ContrTypeBO().save(first)).getName());
	}

	/** A bank named by a kept-account plan can be neither edited nor deleted until the plan is gone. */
	@Test
	public void codeInUseNotEditedOrDeleted() {
		BankVO bank = new BankVO();
		bank.setBank_code("T-B2");
		BankBO bo = new BankBO();
		tx(() -> bo.save(bank));
		KeepPlanVO plan = new KeepPlanVO();
		plan.setIn_plan_code("T-K1");
		BankRefVO ref = new BankRefVO();
		// The reference uses the key assigned by the bank's save, so that save must come first.
		ref.setPk(bank.getPk_bank());
		plan.setIn_acc_bank(ref);
		tx(() -> new KeepPlanBO().save(plan));
		// A referenced bank reports that it cannot be edited.
		assertFalse(bo.referenceCheckCanEdit(bank));
		try {
			// The block returns null only because tx takes a Supplier.
			tx(() -> { bo.delete(bank); return null; });
			fail("bank in use deleted");
		} catch (BusinessException e) {
			assertEquals("该数据被引用，无法进行该操作!", e.getMessage());
		}
		// Once the plan is deleted the bank is free again, for editing and then for deleting.
		tx(() -> { new KeepPlanBO().deleteList(new Object[] { plan }); return null; });
		assertTrue(bo.referenceCheckCanEdit(bank));
		tx(() -> { bo.delete(bank); return null; });
		assertEquals(0, bo.query("from nc.vo.eprk.BankVO vo where vo.bank_code = 'T-B2'").size());
	}

	@Test
	public void contractKeepsTheDocumentsAddedToIt() {
		ContractVO contract = new ContractVO();
		contract.setContract_code("T-HT1");
		Document_listVO doc = new Document_listVO(); // as 增行 adds it: not yet pointing at the contract
		doc.setDocument_name("contract.pdf");
		// The set must exist before the document is added; the contract's save alone must store
		// the document.
		contract.setDocument_listset(new HashSet());
		contract.getDocument_listset().add(doc);
		tx(() -> new ContractBO().save(contract));
		ContractVO back = (ContractVO) new ContractBO().load(ContractVO.class, contract.getPk_contract());
		// The reload finds the one document although it was added without a link to the contract.
		assertEquals(1, back.getDocument_listset().size());
	}

	@Test
	public void planContractFileReadBack() {
		Plan_contractVO vo = new Plan_contractVO();
		vo.setContract_file_name("plan.txt");
		vo.setContract_file_bytes("contract text".getBytes());
		PlanContractBO bo = new PlanContractBO();
		tx(() -> bo.save(vo));
		// Reads the saved bytes back by table, key column, key value and the contract_file_path
		// column; they must equal what was saved.
		assertArrayEquals("contract text".getBytes(), bo.getBytesFromDirOrData("eprk_plan_contract", "pk_plan_contract", "null",
				vo.getPk_plan_contract(), "contract_file_path"));
		// Removes the record so it does not remain for later runs.
		tx(() -> { bo.delete(vo); return null; });
	}

	@Test
	public void mailAccountBelongsToTheGroup() {
		EmailVO mail = new EmailVO();
		mail.setAddress("clerk@example.com");
		// The saved account comes back stamped with pk_org 0001, the org set in the session
		// environment.
		assertEquals("0001", tx(() -> new EmailBO().save(mail)).getPk_org());
		// Removes the account again after the check.
		tx(() -> { new EmailBO().delete(mail); return null; });
	}
}
