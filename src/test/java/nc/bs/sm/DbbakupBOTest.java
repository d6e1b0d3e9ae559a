/*
 * Backs up a database file in a temp folder through DbbakupBO and the ksh scripts, then restores
 * it and checks that later changes are gone. The test thread first wires SessionContext to a
 * one-bean web context through a proxied ServletContext. A helper thread interrupts the test
 * thread's sleeps inside DbbakupBO, so resume does not wait its full time. The whole test is
 * skipped when ksh cannot be run.
 */
package nc.bs.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.beans.factory.support.BeanDefinitionBuilder.rootBeanDefinition;

import gbu.bs.foundation.util.SessionContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletContext;

import nc.itf.sm.Dbbakup;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.GenericWebApplicationContext;

/**
 * Backup, then restore, through DbbakupBO and the ksh scripts of /dbbakup.properties on a file database
 * in a temp folder. DbbakupBO is loaded by a loader that answers /dbbakup.properties with a copy whose
 * paths point into the temp folder; its two-minute waits in resume are cut short by interrupts.
 */
public class DbbakupBOTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void backupThenRestore() throws Exception {
		// Assume turns a missing ksh into a skipped test rather than a failure.
		Assume.assumeTrue("ksh not installed", kshPresent());
		File dir = tmp.getRoot();
		String h2 = "jdbc:h2:file:" + dir + "/eprk;AUTO_SERVER=TRUE";
		Class.forName("oraclestandin.OracleStandinDriver");
		// "jdbc:h2:" is 8 characters, so the URL becomes
		// "jdbc:oraclestandin:file:<dir>/eprk;AUTO_SERVER=TRUE". This connection stays open to the
		// end, so the file database is not closed between the fresh connections that
		// DriverManagerDataSource opens on each call.
		Connection hold = DriverManager.getConnection("jdbc:oraclestandin:" + h2.substring(8), "sa", "");
		GenericWebApplicationContext ctx = new GenericWebApplicationContext();
		ctx.registerBeanDefinition("designDataSource", rootBeanDefinition(DriverManagerDataSource.class)
				.addPropertyValue("driverClassName", "oraclestandin.OracleStandinDriver")
				.addPropertyValue("url", "jdbc:oraclestandin:" + h2.substring(8)).addPropertyValue("username", "sa")
				.getBeanDefinition());
		ctx.refresh();
		final Map attributes = new HashMap();
		attributes.put(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, ctx);
		// The proxy serves getAttribute and setAttribute from the map, which holds the root web
		// context, and returns null for every other method.
		SessionContext.getSessionContext().setServletContext((ServletContext) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class[] { ServletContext.class },
				(proxy, m, a) -> m.getName().equals("getAttribute") ? attributes.get(a[0])
						: m.getName().equals("setAttribute") ? attributes.put(a[0], a[1]) : null));
		final Thread self = Thread.currentThread();
		Thread waker = new Thread(() -> {
			while (!Thread.interrupted()) {
				// Fires only when the topmost frame is a sleep called directly from a class named
				// like DbbakupBO. The name also matches the copy defined by the custom loader. The
				// thread polls every 50 ms and exits when it is interrupted.
				StackTraceElement[] st = self.getStackTrace();
				if (st.length > 1 && st[0].getMethodName().equals("sleep")
						&& st[1].getClassName().equals(DbbakupBO.class.getName())) {
					self.interrupt();
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		try {
			SessionContext.getSessionContext().initDataSourceByName("design");
			JdbcTemplate jt = new JdbcTemplate(SessionContext.getSessionContext().getDataSource());
			jt.execute("create table bak_t (x number(5))");
			jt.update("insert into bak_t values (?)", new Object[] { 1 });

			Dbbakup bo = loadWithProperties(dir, h2);
			bo.bakup("b1");
			// filepath points to dir/bak, so the backup named b1 is expected as bak/b1.dmp.
			assertTrue(new File(dir, "bak/b1.dmp").length() > 0);

			jt.update("insert into bak_t values (?)", new Object[] { 2 });
			jt.execute("create table later_t (y number(5))");
			// The helper thread is started only now, so sleeps during the backup run their full
			// length.
			waker.start();
			assertTrue(bo.resume("b1.dmp"));
			// Row 2 was inserted after the backup, so the restore must leave only row 1. later_t
			// is looked up in upper case, as the tab view stores it.
			assertEquals(1, jt.queryForInt("select count(*) from bak_t"));
			assertEquals(0, jt.queryForInt("select count(*) from tab where tname = 'LATER_T'"));
		} finally {
			waker.interrupt();
			// Clears any interrupt that landed after resume returned, so the flag does not carry
			// into later tests.
			Thread.interrupted();
			hold.close();
			ctx.close();
			SessionContext.clear();
		}
	}

	/** DbbakupBO defined by a loader whose /dbbakup.properties names the temp folder and database. */
	private Dbbakup loadWithProperties(File dir, String h2) throws Exception {
		Properties shipped = new Properties();
		try (InputStream in = getClass().getResourceAsStream("/dbbakup.properties")) {
			shipped.load(in);
		}
		File scripts = new File("bin/dbbakup").getAbsoluteFile();
		Properties p = new Properties();
		p.setProperty("filepath", new File(dir, "bak").getPath());
		// Only the file names of the shipped scripts are kept, resolved under bin/dbbakup, with
		// the H2 URL appended as their argument.
		p.setProperty("dbbakup", new File(scripts, new File(shipped.getProperty("dbbakup")).getName()) + " " + h2);
		p.setProperty("dbresume", new File(scripts, new File(shipped.getProperty("dbresume")).getName()) + " " + h2);
		final File props = new File(dir, "dbbakup.properties");
		try (OutputStream out = new FileOutputStream(props)) {
			p.store(out, null);
		}
		final ClassLoader app = getClass().getClassLoader();
		// Every class except DbbakupBO is delegated to the application loader, so the Dbbakup
		// interface is shared and the cast below holds.
		ClassLoader loader = new ClassLoader(app) {
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (!name.equals(DbbakupBO.class.getName())) {
					return super.loadClass(name, resolve);
				}
				// The lock and the findLoadedClass check mean the class is defined at most once,
				// because a second defineClass for the same name would throw LinkageError.
				synchronized (getClassLoadingLock(name)) {
					Class<?> c = findLoadedClass(name);
					if (c == null) {
						try (InputStream in = app.getResourceAsStream(name.replace('.', '/') + ".class")) {
							byte[] b = in.readAllBytes();
							c = defineClass(name, b, 0, b.length);
						} catch (java.io.IOException e) {
							throw new ClassNotFoundException(name, e);
						}
					}
					return c;
				}
			}

			public URL getResource(String name) {
				try {
					// Class.getResourceAsStream strips the leading slash from
					// "/dbbakup.properties" before asking this loader, so the bare name is matched
					// here.
					return name.equals("dbbakup.properties") ? props.toURI().toURL() : super.getResource(name);
				} catch (java.net.MalformedURLException e) {
					throw new IllegalStateException(e);
				}
			}
		};
		return (Dbbakup) loader.loadClass(DbbakupBO.class.getName()).getDeclaredConstructor().newInstance();
	}

	private static boolean kshPresent() {
		try {
			// Any failure to start or run ksh, such as a missing executable, counts as absent.
			return new ProcessBuilder("ksh", "-c", "exit 0").start().waitFor() == 0;
		} catch (Exception e) {
			return false;
		}
	}
}
