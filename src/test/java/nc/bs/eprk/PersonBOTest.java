package nc.bs.eprk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import gbu.bs.foundation.util.DataSourceUtils;
import gbu.bs.foundation.util.DatabaseMappingTest;
import gbu.bs.foundation.util.SessionContext;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.sm.OrgVO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import nc.vo.eprk.BeneficiaryVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Gender;
import nc.vo.eprk.refvo.Identity_typeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;
import gbu.vo.foundation.base.ArraySet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.transaction.support.TransactionTemplate;

/** 人员业务：新增人员收在信息采集包中，人员编号、同一人员校验，及各人员单据的共用校验。 */
public class PersonBOTest {

	static HibernateTemplate db;
	static JdbcTemplate jdbc;
	static String pk_group, pk_org;

	static <T> T tx(Supplier<T> work) {
		return (T) new TransactionTemplate(DataSourceUtils.getTransactionManager()).execute(s -> work.get());
	}

	@BeforeClass
	public static void groupWithOrg() throws Exception {
		DatabaseMappingTest.start();
		db = new HibernateTemplate(SessionContext.getSessionContext().getSessionFactory());
		jdbc = new JdbcTemplate(SessionContext.getSessionContext().getDataSource());
		pk_group = org("PG1", "0001");
		pk_org = org("PG1A", pk_group);
		ClientENV env = ClientENV.newInstance();
		gbu.vo.eprk.refvo.UserRefVO u = new gbu.vo.eprk.refvo.UserRefVO();
		u.setPk("0001AA00000000000001");
		env.setCurUser(u);
		env.setCurOrg(new OrgRefVO(pk_org));
		env.setWorkDate("2024-01-02");
		SessionContext.getSessionContext().setClientenv(env);
		if (jdbc.queryForInt("select count(*) from eprk_identity_type where pk_identity_type = ?", new Object[] { PersonBO.ID_CARD }) == 0)
			jdbc.update("insert into eprk_identity_type (pk_identity_type, identity_code, identity_name) values (?, '01', '身份证')",
					new Object[] { PersonBO.ID_CARD });
	}

	static String org(String code, String parent) {
		OrgVO org = new OrgVO();
		org.setOrg_code(code);
		org.setOrg_name("org " + code);
		org.setParent_pk(new OrgRefVO(parent));
		org.setBillstatus(Billstatus.BACK.getShort());
		return (String) db.save(org);
	}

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
		PersonVO first = tx(() -> bo.save(person(info, "Zhang", "110101198001010017")));
		PersonVO second = tx(() -> bo.save(person(info, "Li", "110101198002020012")));
		assertNotNull(first.getCode());
		assertEquals(Long.parseLong(first.getCode()) + 1, Long.parseLong(second.getCode()));
		assertEquals(2, jdbc.queryForInt("select record_persons from eprk_info_manage where pk_info_manage = ?",
				new Object[] { info.getPk_info_manage() }));
		PersonVO read = (PersonVO) db.get(PersonVO.class, first.getPk_person());
		BeneficiaryVO b = (BeneficiaryVO) read.getPerson_beneficiaryset().iterator().next();
		assertEquals(Integer.valueOf(1), b.getSequence());
		assertEquals(first.getCode(), ((PersonRefVO) db.get(PersonRefVO.class, first.getPk_person())).getCode());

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
		List same = bo.checkSamePerson(pk_group, PersonBO.ID_CARD, "11010119800303001");
		assertEquals(1, same.size());
		assertEquals("11010119800303001X", ((Map) same.get(0)).get("TYPE_NO"));
		assertEquals("org PG1A", ((Map) same.get(0)).get("ORG_NAME"));
		assertTrue(bo.checkSamePerson(pk_group, saved.getPk_person(), "Wang", PersonBO.ID_CARD, "11010119800303001").isEmpty());
		assertTrue(bo.checkSamePerson(org("PG2", "0001"), PersonBO.ID_CARD, "11010119800303001").isEmpty());

		PersonVO old = tx(() -> bo.save(person(infoPackage("Person"), "Zhao", "110101800404002")));
		assertEquals(1, bo.checkSamePerson(pk_group, PersonBO.ID_CARD, "11010119800404002").size());
		assertFalse(old.getCode().equals(saved.getCode()));
	}
}
