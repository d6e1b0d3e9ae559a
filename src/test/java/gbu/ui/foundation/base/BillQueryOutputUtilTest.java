package gbu.ui.foundation.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import gbu.bs.foundation.server.StartServerTest;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.eprk.refvo.UserRefVO;

import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The org screen's 打印 (BaseBillUI.onPrint) against the real web app: format query/formatdef/Org.xml,
 * server query OrgPrint, template query/printdef/Org.raq, then the report engine, which refuses
 * without its licence file.
 */
public class BillQueryOutputUtilTest {

	@BeforeClass
	public static void start() throws Exception {
		StartServerTest.startServer();
		// the logged-in client the print heading is filled from (RQPrintUtil.getRaqOutputParam)
		OrgRefVO org = new OrgRefVO();
		org.setPk("0001");
		org.setCode("0001");
		org.setName("集团");
		UserRefVO user = new UserRefVO();
		user.setCode("admin");
		user.setName("系统管理员");
		ClientENV.getInstance().setCurOrg(org);
		ClientENV.getInstance().setCurUser(user);
		ClientENV.getInstance().setWorkDate("2024-01-02");
	}

	@AfterClass
	public static void stop() throws Exception {
		StartServerTest.stopServer();
	}

	@Test
	public void orgBillPrintStopsAtEngineLicence() {
		try {
			new BillQueryOutputUtil(null).print("Org", "Org", new HashMap(), "0001");
			fail("report printed without a licence");
		} catch (RuntimeException e) {
			Throwable t = e;
			while (t.getCause() != null) {
				t = t.getCause();
			}
			assertEquals("License file not found: report4.lic", t.getMessage());
		}
	}
}
