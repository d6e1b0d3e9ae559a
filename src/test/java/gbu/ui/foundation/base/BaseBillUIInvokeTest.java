package gbu.ui.foundation.base;

import static org.junit.Assert.assertEquals;

import gbu.bs.foundation.server.StartServerTest;
import gbu.ui.foundation.util.RemoteObjectUtil;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import nc.itf.eprk.Corporation;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * BaseBillUI.invoke on the client's Corporation proxy: confirm has three overloads, and each call
 * reaches the one its arguments fit, whatever order Class.getMethods() gives.
 */
public class BaseBillUIInvokeTest {

	@BeforeClass
	public static void start() throws Exception {
		StartServerTest.startServer();
	}

	@AfterClass
	public static void stop() throws Exception {
		StartServerTest.stopServer();
	}

	@Test
	public void confirmTakesTheOverloadOfItsArguments() {
		Object corporation = RemoteObjectUtil.getRemoteObjec("corporation", Corporation.class);
		// 企业 → 反馈: (pk_org, file) answers the count of corporations given a number
		assertEquals("0", BaseBillUI.invoke("confirm", corporation, new Object[] { "0001",
				"单位编号,账务单位编号\r\n0101,A0101B\r\n".getBytes(StandardCharsets.UTF_8) }));
		// the outside system's receipt: (params, url) answers false for an unknown corporation
		HashMap params = new HashMap();
		params.put("corpId", "none");
		assertEquals(Boolean.FALSE, BaseBillUI.invoke("confirm", corporation, new Object[] { params, null }));
	}
}
