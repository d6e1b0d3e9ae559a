package gbu.bs.foundation.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the database from the class-path scripts db/schema.sql (tables, sequences, views) and
 * db/data.sql (first data). Without Oracle, use the stand-in driver oraclestandin.OracleStandinDriver
 * (H2 in Oracle mode; it brings the Oracle built-ins H2 lacks, e.g. EMPTY_BLOB and the TAB view).
 * 
 * Command line: DatabaseScript <jdbc url> [user [password]], e.g.
 * jdbc:oraclestandin:file:./data/eprk
 */
public class DatabaseScript {

	public static final String SCHEMA = "db/schema.sql";
	public static final String DATA = "db/data.sql";

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: DatabaseScript <jdbc url> [user [password]]");
			System.exit(2);
		}
		String user = args.length > 1 ? args[1] : "sa";
		String password = args.length > 2 ? args[2] : "";
		Connection con = DriverManager.getConnection(args[0], user, password);
		try {
			int n = create(con);
			System.out.println(n + " statements run on " + args[0]);
		} finally {
			con.close();
		}
	}

	/**
	 * Runs schema and first data; returns the number of statements.
	 */
	public static int create(Connection con) throws SQLException, IOException {
		int n = run(con, SCHEMA);
		n += run(con, DATA);
		if (!con.getAutoCommit()) {
			con.commit();
		}
		return n;
	}

	/**
	 * Runs one class-path script; statements end with ';' at the end of a line, lines starting
	 * with "--" are comments.
	 */
	public static int run(Connection con, String resource) throws SQLException, IOException {
		List statements = split(read(resource));
		Statement st = con.createStatement();
		try {
			for (int i = 0; i < statements.size(); i++) {
				String sql = (String) statements.get(i);
				try {
					st.execute(sql);
				} catch (SQLException e) {
					SQLException wrapped = new SQLException(resource + ": " + e.getMessage() + "\n" + sql, e.getSQLState(), e.getErrorCode());
					wrapped.initCause(e);
					throw wrapped;
				}
			}
		} finally {
			st.close();
		}
		return statements.size();
	}

	static String read(String resource) throws IOException {
		InputStream in = DatabaseScript.class.getClassLoader().getResourceAsStream(resource);
		if (in == null) {
			throw new IOException("not on the class path: " + resource);
		}
		try {
			Reader r = new InputStreamReader(in, "UTF-8");
			StringBuffer sb = new StringBuffer();
			char[] buf = new char[8192];
			int len;
			while ((len = r.read(buf)) > 0) {
				sb.append(buf, 0, len);
			}
			return sb.toString();
		} finally {
			in.close();
		}
	}

	static List split(String script) {
		List result = new ArrayList();
		StringBuffer cur = new StringBuffer();
		String[] lines = script.split("\r?\n");
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			String trimmed = line.trim();
			if (trimmed.length() == 0 || trimmed.startsWith("--")) {
				continue;
			}
			cur.append(line).append('\n');
			if (trimmed.endsWith(";")) {
				String sql = cur.toString().trim();
				result.add(sql.substring(0, sql.length() - 1));
				cur.setLength(0);
			}
		}
		if (cur.toString().trim().length() > 0) {
			result.add(cur.toString().trim());
		}
		return result;
	}
}
