package gbu.ui.sm.login;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Remembers, on this computer, the organisation each user last worked in, so the next login of
 * that user goes to the same organisation. The history is a properties file (user code → org
 * code) in the user's home directory.
 */
public class LoginHistory {
	private static final String FILE_NAME = ".eprk_loginhistory.properties";

	private LoginHistory() {
	}

	private static File getHistoryFile() {
		return new File(System.getProperty("user.home"), FILE_NAME);
	}

	private static Properties load() {
		Properties p = new Properties();
		File f = getHistoryFile();
		if (f.isFile()) {
			try (InputStream in = new FileInputStream(f)) {
				p.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return p;
	}

	/**
	 * Records orgCode as userCode's last organisation. A failure to write is printed and ignored;
	 * the history is only a convenience.
	 */
	public static synchronized void saveHistory(String userCode, String orgCode) {
		if (userCode == null || orgCode == null)
			return;
		Properties p = load();
		p.setProperty(userCode.toLowerCase(), orgCode);
		try (OutputStream out = new FileOutputStream(getHistoryFile())) {
			p.store(out, "last login organisation per user");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The organisation code userCode last logged out of on this computer, or null.
	 */
	public static synchronized String getHisLoginOrgCode(String userCode) {
		if (userCode == null)
			return null;
		return load().getProperty(userCode.toLowerCase());
	}
}
