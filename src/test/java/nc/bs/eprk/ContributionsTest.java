package nc.bs.eprk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gbu.bs.foundation.util.DataSourceUtils;
import gbu.bs.foundation.util.DatabaseMappingTest;
import gbu.bs.foundation.util.SessionContext;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.eprk.refvo.UserRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.OrgVO;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import nc.bs.sm.AutoGenContrDetailBOTest;
import nc.vo.eprk.Contr_listVO;
import nc.vo.eprk.Info_manageVO;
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

	HibernateTemplate db;
	JdbcTemplate jdbc;

	static <T> T tx(Supplier<T> work) {
		return (T) new TransactionTemplate(DataSourceUtils.getTransactionManager()).execute(s -> work.get());
	}

	@Before
	public void start() throws Exception {
		DatabaseMappingTest.start();
		db = new HibernateTemplate(SessionContext.getSessionContext().getSessionFactory());
		jdbc = new JdbcTemplate(SessionContext.getSessionContext().getDataSource());
		ClientENV env = ClientENV.newInstance();
		UserRefVO admin = new UserRefVO();
		admin.setPk("0001AA00000000000001");
		env.setCurUser(admin);
		env.setCurOrg(new OrgRefVO("0001"));
		SessionContext.getSessionContext().setClientenv(env);
	}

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

	Map record(String pk_info_manage) {
		return jdbc.queryForMap("select record_persons, record_cash, record_pcacc_cash, record_corpacc_cash, account_type"
				+ " from eprk_info_manage where pk_info_manage = ?", new Object[] { pk_info_manage });
	}

	static void assertCash(String expected, Object actual) {
		assertEquals(expected + " <> " + actual, 0, new BigDecimal(expected).compareTo(new BigDecimal(actual.toString())));
	}

	/** 获取: the calculated month's person details become the list's rows, the details are taken, the package counts them. */
	@Test
	public void listTakesTheCalculatedMonthAndCountsIt() throws Exception {
		String pk_org = AutoGenContrDetailBOTest.orgWithRuleAndPersons(db, "L1", "0001");
		final OrgVO org = (OrgVO) db.get(OrgVO.class, pk_org);
		tx(() -> new ContrDetailBO().caculateByMonth("201001", "2010-01-31", new OrgVO[] { org }));
		jdbc.update("update eprk_accounttype set code = '3001' where pk_accounttype in"
				+ " (select pk_accounttype from eprk_contr_person_detail where pk_org = ?)", new Object[] { pk_org });
		final Info_manageVO info = info("ContrList", pk_org, null);
		final ContrListBO bo = new ContrListBO();

		String error = tx(() -> bo.obtain(info, Arrays.asList(org), new List[] { Arrays.asList("201001") }));
		assertEquals("", error);
		Map r = record(info.getPk_info_manage());
		assertEquals(2, ((Number) r.get("record_persons")).intValue());
		assertCash("4000.01", r.get("record_cash"));
		assertCash("4000.01", r.get("record_corpacc_cash"));
		assertCash("0", r.get("record_pcacc_cash"));
		assertEquals("3001", r.get("account_type"));
		assertEquals(0, jdbc.queryForInt("select count(*) from eprk_contr_person_detail where pk_org = ? and sumstatus = 0",
				new Object[] { pk_org }));
		assertEquals("201001", jdbc.queryForObject("select yearmoth from eprk_info_manage where pk_info_manage = ?",
				new Object[] { info.getPk_info_manage() }, String.class));

		tx(() -> { bo.deleteObtain(info.getPk_info_manage()); return null; });
		assertEquals(0, ((Number) record(info.getPk_info_manage()).get("record_persons")).intValue());
		assertEquals(2, jdbc.queryForInt("select count(*) from eprk_contr_person_detail where pk_org = ? and sumstatus = 0",
				new Object[] { pk_org }));
	}

	/** A person's account is paid once a month: a second list for that month is refused; personal (4) and unit (3) totals apart. */
	@Test
	public void listRefusesASecondContributionForTheMonth() {
		String pk_org = AutoGenContrDetailBOTest.orgWithRuleAndPersons(db, "L2", "0001");
		final String pk_person = (String) jdbc.queryForObject("select max(pk_person) from eprk_person where pk_org = ?",
				new Object[] { pk_org }, String.class);
		final AccounttypeRefVO corp = account("3101", pk_org), own = account("4101", pk_org);
		final Info_manageVO first = info("ContrList", pk_org, "201002"), second = info("ContrList", pk_org, "201002");
		final ContrListBO bo = new ContrListBO();
		tx(() -> bo.save(row(first, pk_person, corp, "100")));
		tx(() -> bo.save(row(first, pk_person, own, "20.5")));
		Map r = record(first.getPk_info_manage());
		assertEquals(1, ((Number) r.get("record_persons")).intValue());
		assertCash("120.5", r.get("record_cash"));
		assertCash("20.5", r.get("record_pcacc_cash"));
		assertCash("100", r.get("record_corpacc_cash"));
		assertEquals("3101|4101", r.get("account_type"));
		assertTrue(bo.notAccounttype(pk_person, second.getPk_info_manage(), corp.getPk()));
		try {
			tx(() -> bo.save(row(second, pk_person, corp, "100")));
			fail("paid twice in 201002");
		} catch (BusinessException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("在 201002 已有该账户的缴费清单"));
		}
	}

	AccounttypeRefVO account(String code, String pk_org) {
		AccounttypeRefVO account = new AccounttypeRefVO();
		account.setCode(code);
		db.save(account);
		jdbc.update("update eprk_accounttype set pk_org = ? where pk_accounttype = ?", new Object[] { pk_org, account.getPk() });
		return account;
	}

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
}
