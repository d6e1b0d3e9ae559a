/*
 * Runs FileTransfer2 and FileTransfer_Email from a config.ini written into a temporary folder. The
 * first test starts a local HTTP gateway on a free port, sends a 10000-byte file, downloads it
 * back with getFile and expects exactly one posted file naming data.bin. The second points the
 * mail URL at a port that was just closed and expects sendFile to throw with a message containing
 * "refused".
 */
package gbu.bs.foundation.ext;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Upload through the local TUXFSVR (Jolt) stand-in, download back, post to the local gateway stand-in. */
public class FileTransfer2Test {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void uploadsDownloadsAndPosts() throws Exception {
		File dir = tmp.newFolder("send"), gwDir = tmp.newFolder("gateway");
		// Set before any transfer object is built, so this test's uploads go to its own fresh
		// folder.
		System.setProperty("jolt.fsvr.dir", tmp.newFolder("store").getPath());
		// Port 0 lets the system pick a free port, which is read back from gw.getAddress() when
		// ECTIP_SMSURL is written.
		HttpServer gw = ectip.GatewayServer.start(0, gwDir);
		try {
			byte[] data = new byte[10000]; // three blocks, the last one short
			Random r = new Random(7);
			// Printable characters 32 to 126, with a newline (10) as every 64th byte, seeded with
			// 7 so each run makes the same data.
			for (int i = 0; i < data.length; i++)
				data[i] = (byte) (i % 64 == 63 ? 10 : 32 + r.nextInt(95));
			Files.write(new File(dir, "data.bin").toPath(), data);
			// The request names data.bin in msg_file_name, and the last check finds that name in
			// the posted file.
			Files.write(new File(dir, "request.xml").toPath(), ("<message><message-header><field name=\"msg_status\"></field>"
					+ "</message-header><message-body><field name=\"msg_file_name\">data.bin</field></message-body></message>").getBytes());
			FileOutputStream ini = new FileOutputStream(new File(dir, "config.ini"));
			// Backslashes become slashes so a Windows temp path stays one plain value in the ini.
			ini.write(("DIR=" + dir.getPath().replace('\\', '/') + "\nFILE=data.bin\nFILE_TYPE=SMS\nSMS_FILE_TYPE=SMSFILE\n"
					+ "ECTIP_TUXSVRADDR=//127.0.0.1:5005\nUSER_NAME=u\nUSER_ROLE=r\n"
					+ "ECTIP_SMSURL=http://127.0.0.1:" + gw.getAddress().getPort() + "/ectip/sms\n").getBytes());
			ini.close();

			FileTransfer2 ft = new FileTransfer2(dir.getPath());
			ft.sendFile();

			// Equality shows that no block was lost or padded, including the short last one.
			assertArrayEquals(data, ft.getFile("data.bin"));
			File[] posted = gwDir.listFiles();
			assertEquals(1, posted.length);
			assertTrue(new String(Files.readAllBytes(posted[0].toPath())).contains("data.bin"));
		} finally {
			// Stopped in finally so the port is freed even when an assertion fails.
			gw.stop(0);
		}
	}

	/** FileTransfer_Email: a mail post that cannot reach the gateway fails sendFile instead of passing as sent. */
	@Test
	public void emailPostToClosedPortFails() throws Exception {
		File dir = tmp.newFolder("mail");
		System.setProperty("jolt.fsvr.dir", tmp.newFolder("mailstore").getPath());
		// Binding to a free port and closing it at once leaves a port nobody listens on, so the
		// post is refused.
		ServerSocket closed = new ServerSocket(0);
		int port = closed.getLocalPort();
		closed.close();
		Files.write(new File(dir, "data.bin").toPath(), "mail".getBytes());
		Files.write(new File(dir, "mail_request.xml").toPath(), "<message/>".getBytes());
		Files.write(new File(dir, "config.ini").toPath(), ("DIR=" + dir.getPath().replace('\\', '/') + "\nFILE=data.bin\nFILE_TYPE=EMAIL\n"
				+ "EMAIL_FILE_TYPE=EMAILFILE\nECTIP_TUXSVRADDR=//127.0.0.1:5005\nUSER_NAME=u\nUSER_ROLE=r\n"
				+ "ECTIP_MAILURL=http://127.0.0.1:" + port + "/ectip/mail\n").getBytes());
		try {
			new FileTransfer_Email(dir.getPath()).sendFile();
			fail("the failed post was reported as sent");
		} catch (Exception e) {
			// The actual message is shown if a different error came instead of a refusal.
			assertTrue(e.getMessage(), e.getMessage().contains("refused"));
		}
	}
}
