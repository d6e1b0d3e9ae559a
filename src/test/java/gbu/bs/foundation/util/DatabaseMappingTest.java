package gbu.bs.foundation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.sm.OrgVO;
import gbu.vo.sm.UserOrgRelaVO;
import java.io.File;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.util.List;
import nc.vo.eprk.DrawVO;
import nc.vo.eprk.Dead_drawVO;
import nc.vo.eprk.Personinfo_alterVO;
import nc.vo.eprk.Personinfo_alter_bVO;
import nc.vo.eprk.refvo.UserRefVO;
import org.h2.jdbcx.JdbcDataSource;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The schema and first data load into H2 (Oracle mode) and every hbm mapping works on them.
 */
public class DatabaseMappingTest {

	static final String URL = "jdbc:h2:mem:eprktest;MODE=Oracle;DEFAULT_NULL_ORDERING=HIGH;DB_CLOSE_DELAY=-1";
	static Connection keep;
	static SessionFactory sf;

	@BeforeClass
	public static void setUp() throws Exception {
		JdbcDataSource ds = new JdbcDataSource();
		ds.setURL(URL);
		ds.setUser("sa");
		keep = ds.getConnection();
		DatabaseScript.create(keep);
		// OIDGenerator takes the data source of the thread's SessionContext.
		Field f = SessionContext.class.getDeclaredField("dataSource");
		f.setAccessible(true);
		f.set(SessionContext.getSessionContext(), ds);
		Configuration cfg = new Configuration();
		cfg.setProperty("hibernate.dialect", EprkOracleDialect.class.getName());
		cfg.setProperty("hibernate.connection.driver_class", "org.h2.Driver");
		cfg.setProperty("hibernate.connection.url", URL);
		cfg.setProperty("hibernate.connection.username", "sa");
		cfg.addDirectory(new File(DatabaseMappingTest.class.getClassLoader().getResource("hbm").toURI()));
		sf = cfg.buildSessionFactory();
	}

	@AfterClass
	public static void tearDown() throws Exception {
		if (sf != null) sf.close();
		keep.close();
	}

	@Test
	public void loginDataAndManyToOne() {
		Session s = sf.openSession();
		List groups = s.createQuery(" from OrgVO where group_code = ? ").setString(0, "0001").list();
		assertEquals(1, groups.size());
		assertEquals("0001", ((OrgVO) groups.get(0)).getPk_org());
		assertEquals(new Integer(1), s.createQuery("select count(*) from UserVO where user_code = 'admin'").uniqueResult());
		UserOrgRelaVO rela = new UserOrgRelaVO();
		UserRefVO user = new UserRefVO();
		user.setPk("0001AA00000000000001");
		rela.setPk_user(user);
		rela.setPk_org("0001");
		s.beginTransaction();
		String pk = (String) s.save(rela);
		s.getTransaction().commit();
		s.clear();
		UserOrgRelaVO back = (UserOrgRelaVO) s.get(UserOrgRelaVO.class, pk);
		assertEquals(20, pk.length());
		assertEquals("admin", back.getPk_user().getCode());
		assertNotNull(back.getTs());
		s.close();
	}

	@Test
	public void oneToManyCascades() {
		Session s = sf.openSession();
		Personinfo_alterVO head = new Personinfo_alterVO();
		head.setPk_org(new OrgRefVO("0001"));
		Personinfo_alter_bVO line = new Personinfo_alter_bVO();
		head.setPersoninfo_alter_bset(new java.util.HashSet());
		head.getPersoninfo_alter_bset().add(line);
		s.beginTransaction();
		String pk = (String) s.save(head);
		s.getTransaction().commit();
		s.clear();
		Personinfo_alterVO back = (Personinfo_alterVO) s.get(Personinfo_alterVO.class, pk);
		assertEquals(1, back.getPersoninfo_alter_bset().size());
		s.close();
	}

	@Test
	public void classesSharingEprkDraw() {
		Session s = sf.openSession();
		Dead_drawVO dead = new Dead_drawVO();
		dead.setDraw_type("0");
		s.beginTransaction();
		String pk = (String) s.save(dead);
		s.getTransaction().commit();
		s.clear();
		DrawVO draw = (DrawVO) s.get(DrawVO.class, pk);
		assertEquals("0", draw.getDraw_type());
		assertTrue(s.createQuery("from Dead_drawVO vo where vo.draw_type = '0'").list().size() > 0);
		s.close();
	}
}
