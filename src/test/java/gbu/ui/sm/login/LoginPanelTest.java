package gbu.ui.sm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gbu.bs.foundation.server.StartServerTest;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.foundation.BusinessException;

import java.net.URL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** LoginPanel.login() against the real web app (StartServerTest's in-process server). */
public class LoginPanelTest {

	@BeforeClass
	public static void start() throws Exception {
		StartServerTest.startServer();
	}

	@AfterClass
	public static void stop() throws Exception {
		StartServerTest.stopServer();
	}

	private static LoginPanel panel(String user, String password) {
		LoginPanel p = new LoginPanel((java.awt.Container) null);
		p.getIvjGroupCode().setText("0001");
		p.getUser().setText(user);
		p.getPassword().setText(password);
		return p;
	}

	@Test
	public void loginPath() {
		// empty user code: refused with the panel's message, no server check
		LoginPanel p = panel("", "admin123");
		assertFalse(p.login());
		assertEquals("您没有输入用户编码！", p.getLoginResultMessage());

		// wrong password: the login service's BusinessException (LoginUI shows it via ExceptionHandle)
		try {
			panel("admin", "wrong1").login();
			fail("wrong password accepted");
		} catch (BusinessException e) {
			assertTrue(e.getMessage(), e.getMessage().indexOf("密码错误") >= 0);
		}

		// admin/admin123 under group 0001: the client environment LoginUI opens the desktop with
		assertTrue(panel("admin", "admin123").login());
		assertEquals("admin", ClientENV.getInstance().getCurUser().getCode());
		assertEquals("0001", ClientENV.getInstance().getCurOrg().getPk());
		assertTrue(ClientENV.getInstance().isAdmin());
	}

	@Test
	public void appletFromClassFolder() throws Exception {
		// the test classes' path has no webstart/ segment: the applet takes the client's default server
		URL url = ClientENV.getInstance().getUrl();
		ClientENV.newInstance();
		try {
			new LoginApplet().init();
		} catch (RuntimeException e) {
			// no server on the default port here
		}
		assertEquals("http://127.0.0.1:8088/", String.valueOf(ClientENV.getInstance().getUrl()));
		ClientENV.newInstance().setUrl(url);
	}
}
