package lxy.test;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * JDBC connection of the legacy-migration tools (data.*Move, data.MoveRun, lxy.test.HuaNengXLS).
 * The source schemas (consigner_…) and the target eprk tables live in one database, so a single
 * connection serves both: getCon() hands out one shared connection with auto-commit off, the tools
 * commit it themselves (MyCon.getCon().commit()), and what is still open when the JVM ends
 * normally is committed then, as Oracle does when a session is closed.
 * <p>
 * Settings (system property, else the properties file named by -Dmycon.config, else
 * mycon.properties on the class path, else the default):
 * <ul>
 * <li>mycon.driver — default oraclestandin.OracleStandinDriver</li>
 * <li>mycon.url — default jdbc:oraclestandin:file:./data/eprk</li>
 * <li>mycon.user — default sa</li>
 * <li>mycon.password — default empty</li>
 * </ul>
 */
public class MyCon {

	private static Connection con;

	private static boolean hookAdded;

	private static Properties fileSettings;

	public MyCon() {
	}

	/** The shared connection, opened on first use or after it was closed. */
	public static synchronized Connection getCon() {
		try {
			if (con == null || con.isClosed()) {
				Class.forName(setting("mycon.driver", "oraclestandin.OracleStandinDriver"));
				String url = setting("mycon.url", "jdbc:oraclestandin:file:./data/eprk");
				// H2 (behind the Oracle stand-in) would close the database in its own exit hook,
				// racing the commit below; it is closed with the last connection instead.
				if ((url.startsWith("jdbc:oraclestandin:") || url.startsWith("jdbc:h2:"))
						&& url.toUpperCase().indexOf("DB_CLOSE_ON_EXIT") < 0)
					url = url + ";DB_CLOSE_ON_EXIT=FALSE";
				con = DriverManager.getConnection(url, setting("mycon.user", "sa"), setting("mycon.password", ""));
				con.setAutoCommit(false);
				if (!hookAdded) {
					hookAdded = true;
					Runtime.getRuntime().addShutdownHook(new Thread() {
						public void run() {
							commitAndClose();
						}
					});
				}
			}
			return con;
		} catch (ClassNotFoundException e) {
			throw new RuntimeException("JDBC driver not found: " + e.getMessage(), e);
		} catch (SQLException e) {
			throw new RuntimeException("Cannot connect to the database: " + e.getMessage(), e);
		}
	}

	/**
	 * Closes the result set and the statement (either may be null). A connection other than the
	 * shared one is closed too; the shared one stays open for the next step and its commit.
	 */
	public static void closeConnection(Connection conn, Statement sta, ResultSet rs) {
		try {
			if (rs != null)
				rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			if (sta != null)
				sta.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			if (conn != null && conn != con && !conn.isClosed())
				conn.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	static synchronized void commitAndClose() {
		if (con == null)
			return;
		try {
			if (!con.isClosed()) {
				con.commit();
				con.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		con = null;
	}

	private static String setting(String key, String def) {
		String v = System.getProperty(key);
		if (v != null)
			return v;
		v = fileSettings().getProperty(key);
		return v != null ? v : def;
	}

	private static synchronized Properties fileSettings() {
		if (fileSettings == null) {
			fileSettings = new Properties();
			String file = System.getProperty("mycon.config");
			try {
				InputStream in = file != null ? new FileInputStream(file)
						: MyCon.class.getClassLoader().getResourceAsStream("mycon.properties");
				if (in != null) {
					try {
						fileSettings.load(in);
					} finally {
						in.close();
					}
				}
			} catch (IOException e) {
				throw new RuntimeException("Cannot read " + file, e);
			}
		}
		return fileSettings;
	}
}
