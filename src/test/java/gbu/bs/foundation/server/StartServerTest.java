package gbu.bs.foundation.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gbu.bs.foundation.util.DatabaseScript;
import gbu.itf.sm.Login;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.util.foundation.encode.Encode;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.OrgVO;
import gbu.vo.sm.UserVO;

import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.catalina.Container;
import org.apache.catalina.Context;
import org.apache.catalina.connector.Connector;
import org.apache.catalina.startup.Embedded;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * StartServer's Tomcat with the real web app (src/main/webapp: web.xml, Spring contexts, exporters) on an
 * in-memory database and a free localhost port, called the way the client calls it (RemoteObjectUtil).
 */
public class StartServerTest {

	static Embedded tomcat;
	static Connection keep;
	static File home;

	@BeforeClass
	public static void startServer() throws Exception {
		Class.forName("oraclestandin.OracleStandinDriver");
		String url = "jdbc:oraclestandin:mem:startservertest" + System.nanoTime(); // one database per start (several test classes start it)
		keep = DriverManager.getConnection(url, "sa", "");
		DatabaseScript.create(keep);
		System.setProperty("eprk.db.url", url);
		System.setProperty("test", "test"); // set by StartServer.main

		home = File.createTempFile("tomcat", "");
		home.delete();
		home.mkdirs();
		tomcat = StartServer.createTomcat(home.getPath());
		// The real server's 8443/8088 connectors and docBase /nc_web are swapped for a free port and
		// the project's web app folder.
		Connector[] connectors = tomcat.findConnectors();
		for (int i = 0; i < connectors.length; i++) {
			tomcat.removeConnector(connectors[i]);
		}
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		tomcat.addConnector(tomcat.createConnector("127.0.0.1", port, false));
		Container host = tomcat.getContainer().findChild("localhost");
		((Context) host.findChild("")).setDocBase(new File("src/main/webapp").getAbsolutePath());
		tomcat.start();
		ClientENV.newInstance().setUrl(new URL("http://127.0.0.1:" + port + "/")); // a new client for each server
	}

	@AfterClass
	public static void stopServer() throws Exception {
		try {
			if (tomcat != null) {
				tomcat.stop();
			}
		} catch (RuntimeException e) {
			// Tomcat 6's leak clean-up reflects into java.util (needs --add-opens java.base/java.util)
		}
		keep.close();
		System.clearProperty("eprk.db.url");
		System.clearProperty("test");
	}

	@Test
	public void loginServiceAnswersOverHttp() {
		Login login = (Login) RemoteObjectUtil.getRemoteObjec("login", Login.class);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), login.getWorkday());

		Encode encode = new Encode();
		Object[] vos = login.checkLoginUserByGroupCode("admin", encode.encode("admin123"), "0001", null);
		assertEquals("admin", ((UserVO) vos[0]).getUser_code());
		assertEquals("0001", ((OrgVO) vos[1]).getPk_org());

		try {
			login.checkLoginUserByGroupCode("admin", encode.encode("wrong1"), "0001", null);
			fail("wrong password accepted");
		} catch (BusinessException e) {
			assertTrue(e.getMessage(), e.getMessage().indexOf("密码错误") >= 0);
		}
	}
}
