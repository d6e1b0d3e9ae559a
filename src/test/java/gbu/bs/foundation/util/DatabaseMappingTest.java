/*
 * Builds, once per JVM, a root web application context holding a data source, a Hibernate session
 * factory over every hbm mapping on the classpath, and a transaction manager, all on an in-memory
 * database filled by DatabaseScript. That context reaches SessionContext through a ServletContext
 * proxy that answers only getAttribute and setAttribute, so the same lookup the server uses finds
 * it. The tests then open sessions on the shared factory to read every mapped entity, save and
 * reload rows through many-to-one, one-to-many and shared-table mappings, and draw OIDs and
 * sequence numbers. serverBeans stacks chosen beans from the web app's applicationContext.xml on
 * top of that root.
 */
package gbu.bs.foundation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.beans.factory.support.BeanDefinitionBuilder.rootBeanDefinition;

import gbu.bs.eprk.SequenceUtils;
import gbu.bs.foundation.oid.OIDGenerator;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.sm.OrgVO;
import gbu.vo.sm.UserOrgRelaVO;
import java.lang.reflect.Proxy;
import org.springframework.core.io.FileSystemResource;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import java.util.HashSet;
import java.util.Arrays;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import javax.servlet.ServletContext;
import nc.vo.eprk.Dead_drawVO;
import nc.vo.eprk.DrawVO;
import nc.vo.eprk.Personinfo_alterVO;
import nc.vo.eprk.Personinfo_alter_bVO;
import nc.vo.eprk.refvo.UserRefVO;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.orm.hibernate3.LocalSessionFactoryBean;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.GenericWebApplicationContext;

/**
 * Schema, first data and every hbm mapping on the Oracle stand-in, reached as the server reaches
 * them: SessionContext finds "designDataSource" in the root web application context, and
 * DataSourceUtils the session factory and transaction manager built on it.
 */
public class DatabaseMappingTest {

	/**
	 * A fixed name, unlike StartServerTest's per-start name; the null check in start keeps the
	 * script from running twice on it.
	 */
	static final String URL = "jdbc:oraclestandin:mem:eprktest";
	static GenericWebApplicationContext root;
	static SessionFactory sf;

	/** Creates the database and root context once; makes "design" current on this thread. */
	@BeforeClass
	public static synchronized void start() throws Exception {
		// The script and the context are built only on the first call. The ServletContext and the
		// current data source below are set again on every call, because the data source is made
		// current on the calling thread.
		if (root == null) {
			Class.forName("oraclestandin.OracleStandinDriver");
			Connection con = DriverManager.getConnection(URL, "sa", "");
			DatabaseScript.create(con);
			con.close();
			Properties hibernate = new Properties();
			// The project's own dialect class is handed to Hibernate by name through
			// hibernateProperties.
			hibernate.setProperty("hibernate.dialect", EprkOracleDialect.class.getName());
			GenericWebApplicationContext ctx = new GenericWebApplicationContext();
			// The three bean names share the "design" prefix that initDataSourceByName receives
			// below.
			ctx.registerBeanDefinition("designDataSource", rootBeanDefinition(DriverManagerDataSource.class)
					.addPropertyValue("driverClassName", "oraclestandin.OracleStandinDriver")
					.addPropertyValue("url", URL).addPropertyValue("username", "sa").getBeanDefinition());
			ctx.registerBeanDefinition("designSessionFactory", rootBeanDefinition(LocalSessionFactoryBean.class)
					.addPropertyReference("dataSource", "designDataSource")
					.addPropertyValue("mappingLocations", "classpath*:hbm/**/*.hbm.xml")
					.addPropertyValue("hibernateProperties", hibernate).getBeanDefinition());
			ctx.registerBeanDefinition("designTransactionManager", rootBeanDefinition(HibernateTransactionManager.class)
					.addPropertyReference("sessionFactory", "designSessionFactory").getBeanDefinition());
			// refresh creates the singletons, so the session factory is built and every mapping is
			// loaded here; a broken mapping fails the whole class.
			ctx.refresh();
			root = ctx;
		}
		// Backs the proxy below. Every ServletContext method other than getAttribute and
		// setAttribute returns null.
		final Map attributes = new HashMap();
		attributes.put(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, root);
		SessionContext.getSessionContext().setServletContext((ServletContext) Proxy.newProxyInstance(
				DatabaseMappingTest.class.getClassLoader(), new Class[] { ServletContext.class },
				(proxy, m, a) -> m.getName().equals("getAttribute") ? attributes.get(a[0])
						: m.getName().equals("setAttribute") ? attributes.put(a[0], a[1]) : null));
		SessionContext.getSessionContext().initDataSourceByName("design");
		sf = SessionContext.getSessionContext().getSessionFactory();
	}

	@Test
	public void everyMappingReadsItsTable() {
		Session s = sf.openSession();
		// The keys are entity names. "from <entity>" limited to one row makes Hibernate select
		// every mapped column of each class, so a missing table or column fails the query even
		// when the table is empty.
		for (Iterator it = sf.getAllClassMetadata().keySet().iterator(); it.hasNext();) {
			s.createQuery("from " + it.next()).setMaxResults(1).list();
		}
		s.close();
	}

	@Test
	public void loginDataAndManyToOne() {
		Session s = sf.openSession();
		List groups = s.createQuery(" from OrgVO where group_code = ? ").setString(0, "0001").list();
		assertEquals(1, groups.size());
		assertEquals("0001", ((OrgVO) groups.get(0)).getPk_org());
		assertEquals(new Integer(1), s.createQuery("select count(*) from UserVO where user_code = 'admin'").uniqueResult());
		UserOrgRelaVO rela = new UserOrgRelaVO();
		UserRefVO admin = new UserRefVO();
		// The admin user's pk from the script's first data. A reference VO carrying only the pk is
		// enough to fill the foreign key.
		admin.setPk("0001AA00000000000001");
		rela.setPk_user(admin);
		rela.setPk_org("0001");
		s.beginTransaction();
		String pk = (String) s.save(rela);
		s.getTransaction().commit();
		// Clearing the session cache makes get read the row back from the database, so the
		// assertions test the many-to-one join and the stored ts rather than the saved object
		// itself.
		s.clear();
		UserOrgRelaVO back = (UserOrgRelaVO) s.get(UserOrgRelaVO.class, pk);
		assertEquals("admin", back.getPk_user().getCode());
		assertNotNull(back.getTs());
		s.close();
	}

	@Test
	public void oneToManyCascades() {
		Session s = sf.openSession();
		Personinfo_alterVO head = new Personinfo_alterVO();
		head.setPk_org(new OrgRefVO("0001"));
		// Only the head is saved. The one child reaches the database through the set's cascade,
		// which the size check after reload proves.
		head.setPersoninfo_alter_bset(new java.util.HashSet());
		head.getPersoninfo_alter_bset().add(new Personinfo_alter_bVO());
		s.beginTransaction();
		String pk = (String) s.save(head);
		s.getTransaction().commit();
		s.clear();
		Personinfo_alterVO back = (Personinfo_alterVO) s.get(Personinfo_alterVO.class, pk);
		assertEquals(1, back.getPersoninfo_alter_bset().size());
		assertEquals("0001", back.getPk_org().getCode());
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
		// The row saved as Dead_drawVO is read back under the same pk as a DrawVO, so both classes
		// map to one table.
		assertEquals("0", ((DrawVO) s.get(DrawVO.class, pk)).getDraw_type());
		assertTrue(s.createQuery("from Dead_drawVO vo where vo.draw_type = '0'").list().size() > 0);
		s.close();
	}

	@Test
	public void oidsComeInBlocksReservedInPubOid() {
		String first = OIDGenerator.getOID();
		String[] direct = OIDGenerator.getOIDs(1500); // more than a cached block: straight from PUB_OID
		String next = OIDGenerator.getOID(); // new block after the stored counter
		// Every OID has the same 20-character length and prefix, so string order matches issue
		// order and compareTo can check the sequence.
		assertEquals(20, first.length());
		assertTrue(first.startsWith("0003AA")); // no logged-in organisation
		assertTrue(first.compareTo(direct[0]) < 0);
		assertTrue(direct[0].compareTo(direct[1499]) < 0);
		assertTrue(direct[1499].compareTo(next) < 0);
	}

	@Test
	public void sequenceNumbers() {
		HibernateTemplate ht = new HibernateTemplate(sf);
		// Two calls on the same key must give consecutive numbers. For example, if a is
		// "00000041", then b must be "00000042".
		String a = SequenceUtils.genFixLengthSeqNO("BUSINESSSUM", 8, ht);
		String b = SequenceUtils.genFixLengthSeqNO("BUSINESSSUM", 8, ht);
		assertEquals(8, a.length());
		assertEquals(Long.parseLong(a) + 1, Long.parseLong(b));
	}

	/**
	 * The named services of WEB-INF/applicationContext.xml, with the interceptors every business proxy stands on,
	 * in a context under the test's root context: the BOs as the server joins them.
	 */
	public static GenericApplicationContext serverBeans(String[] services) {
		// The parent is the root context built in start, so beans loaded from
		// applicationContext.xml can refer to its beans by name.
		GenericApplicationContext ctx = new GenericApplicationContext(ServerBeanFactoryUtils.getApplicationContext());
		new XmlBeanDefinitionReader(ctx).loadBeanDefinitions(new FileSystemResource("src/main/webapp/WEB-INF/applicationContext.xml"));
		// The interceptors and proxy beans every business bean depends on, plus the requested
		// services. Every other definition is removed before refresh, so no unrelated bean is
		// created.
		HashSet keep = new HashSet(Arrays.asList(new String[] { "transactionInterceptor", "logInterceptor", "simpleBusinessBO",
				"runBackGroundInterceptor", "backGroupTaskExecutor", "backGroupTaskThreadPool", "businessProxy" }));
		keep.addAll(Arrays.asList(services));
		// getBeanDefinitionNames returns an array, so removing definitions inside the loop does
		// not disturb the iteration.
		String[] names = ctx.getBeanDefinitionNames();
		for (int i = 0; i < names.length; i++)
			if (!keep.contains(names[i]))
				ctx.removeBeanDefinition(names[i]);
		ctx.refresh();
		return ctx;
	}
}
