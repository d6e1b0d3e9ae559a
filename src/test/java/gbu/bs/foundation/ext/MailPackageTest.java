/*
 * Builds one mail with a UTF-8 attachment, turns it into a zipped .eml package and checks that
 * package by unzipping and parsing it back. The package bytes then go through BatchFileTransfer,
 * and the test checks what lands in the file directory. A second test writes a file of many
 * 4096-byte blocks and reads it back through the same transfer object. Both tests point the system
 * property jolt.fsvr.dir at a fresh temporary folder before creating BatchFileTransfer, so the
 * property is set first.
 */
package gbu.bs.foundation.ext;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipInputStream;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The .eml package for the mail gateway, sent through the Jolt stand-in with the settings of srv.conf. */
public class MailPackageTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void packageOfMailsIsParsedAndSent() throws Exception {
		File att = tmp.newFile("对账单.txt");
		Files.write(att.toPath(), "余额 100.00".getBytes("UTF-8"));
		Email email = new Email();
		email.setFrom("sender@mail.example");
		email.setDisplayName("年金中心");
		email.setTo("receiver@mail.example");
		email.setSubject("对账单");
		email.setContent("见附件");
		email.addFile(att.getPath());
		List mails = new ArrayList();
		mails.add(email);

		// The first package built from the one-mail list; with one mail in, its file count must be
		// 1.
		MailPackage mp = (MailPackage) EmailUtil.createMailPackages(mails, "1111", null).get(0);
		assertEquals(1, mp.getFilesum());
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(mp.getBytes()));
		// The zip holds the message under the package's file name with .zip swapped for .eml, and
		// getNextEntry leaves the stream at that entry's bytes for the parser below.
		assertEquals(mp.getFilename().replace(".zip", ".eml"), zip.getNextEntry().getName());
		MimeMessage msg = new MimeMessage(Session.getInstance(System.getProperties()), zip);
		assertEquals(new InternetAddress("sender@mail.example", "年金中心"), msg.getFrom()[0]);
		assertEquals("receiver@mail.example", msg.getAllRecipients()[0].toString());
		// Part 0 of the multipart body is the text and part 1 the attachment; its non-ASCII name
		// comes back MIME-encoded, hence decodeText.
		Part attached = ((Multipart) msg.getContent()).getBodyPart(1);
		assertEquals("对账单.txt", MimeUtility.decodeText(attached.getFileName()));

		File store = tmp.newFolder("tuxfsvr");
		System.setProperty("jolt.fsvr.dir", store.getPath());
		BatchFileTransfer bft = new BatchFileTransfer();
		bft.putFile(mp.getFilename(), mp.getBytes());
		// The stored copy sits in an EMAILFILE subfolder of the configured directory and must
		// match byte for byte.
		assertArrayEquals(mp.getBytes(), Files.readAllBytes(new File(store, "EMAILFILE/" + mp.getFilename()).toPath()));
	}

	@Test
	public void fileOfMoreThanElevenBlocksComesBackWhole() throws Exception {
		System.setProperty("jolt.fsvr.dir", tmp.newFolder("tuxfsvr").getPath());
		// 12 * 4096 + 100 = 49,252 bytes: twelve full 4096-byte blocks and a 100-byte tail. The
		// (byte) i pattern repeats every 256 bytes, so whole blocks look alike, and the comparison
		// catches a lost, doubled or cut block through the length and the tail.
		byte[] data = new byte[12 * 4096 + 100];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) i;
		BatchFileTransfer bft = new BatchFileTransfer();
		bft.putFile("large.bin", data);
		assertArrayEquals(data, bft.getFile("large.bin"));
	}
}
