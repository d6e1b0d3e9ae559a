/*
 * Stand-in for Oracle's JDBC driver (oracle.jdbc.OracleDriver) and the Oracle server behind it: no Oracle
 * database can be had here, so URLs "jdbc:oraclestandin:<h2 url part>" open H2 2.x in Oracle mode
 * (e.g. jdbc:oraclestandin:mem:eprk → jdbc:h2:mem:eprk;MODE=Oracle;DEFAULT_NULL_ORDERING=HIGH;DB_CLOSE_DELAY=-1)
 * and the returned connection reports itself as Oracle, rewrites the Oracle SQL H2 lacks
 * (OracleSqlRewriter), hands out Oracle-style LOB locators (StandinBlob/StandinClob) and provides
 * EMPTY_BLOB/EMPTY_CLOB, prc_gen_person_no, DBMS_OUTPUT, the TAB and USER_COL_COMMENTS views.
 */
package oraclestandin;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleStandinDriver implements Driver {

	public static final String PREFIX = "jdbc:oraclestandin:";

	static {
		try {
			DriverManager.registerDriver(new OracleStandinDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private static final String[] SETUP = {
		"CREATE ALIAS IF NOT EXISTS EMPTY_BLOB FOR 'oraclestandin.StandinFunctions.emptyBlob'",
		"CREATE ALIAS IF NOT EXISTS EMPTY_CLOB FOR 'oraclestandin.StandinFunctions.emptyClob'",
		"CREATE SEQUENCE IF NOT EXISTS PRC_GEN_PERSON_NO_SEQ START WITH 1",
		"CREATE ALIAS IF NOT EXISTS PRC_GEN_PERSON_NO FOR 'oraclestandin.StandinFunctions.genPersonNo'",
		"CREATE ALIAS IF NOT EXISTS DBMS_OUTPUT_ENABLE FOR 'oraclestandin.StandinFunctions.enable'",
		"CREATE ALIAS IF NOT EXISTS DBMS_OUTPUT_DISABLE FOR 'oraclestandin.StandinFunctions.disable'",
		"CREATE ALIAS IF NOT EXISTS DBMS_OUTPUT_PUT_LINE FOR 'oraclestandin.StandinFunctions.putLine'",
		"CREATE ALIAS IF NOT EXISTS DBMS_OUTPUT_PUT FOR 'oraclestandin.StandinFunctions.put'",
		"CREATE ALIAS IF NOT EXISTS DBMS_OUTPUT_NEW_LINE FOR 'oraclestandin.StandinFunctions.newLine'",
		"CREATE ALIAS IF NOT EXISTS DBMS_OUTPUT_GET_LINE FOR 'oraclestandin.StandinFunctions.getLine'",
		"CREATE VIEW IF NOT EXISTS TAB AS SELECT TABLE_NAME TNAME, CASE WHEN TABLE_TYPE = 'VIEW' THEN 'VIEW' ELSE 'TABLE' END TABTYPE,"
			+ " CAST(NULL AS INT) CLUSTERID FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = SCHEMA()",
		"CREATE VIEW IF NOT EXISTS USER_COL_COMMENTS AS SELECT TABLE_NAME, COLUMN_NAME, REMARKS COMMENTS"
			+ " FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA = SCHEMA()",
	};

	/** H2 URL for a stand-in URL. */
	static String h2Url(String url) {
		String rest = url.substring(PREFIX.length());
		String upper = rest.toUpperCase();
		StringBuilder b = new StringBuilder("jdbc:h2:").append(rest);
		if (!upper.contains("MODE=")) b.append(";MODE=Oracle");
		if (!upper.contains("DEFAULT_NULL_ORDERING=")) b.append(";DEFAULT_NULL_ORDERING=HIGH");
		if (upper.startsWith("MEM:") && !upper.contains("DB_CLOSE_DELAY=")) b.append(";DB_CLOSE_DELAY=-1");
		return b.toString();
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) return null;
		Connection h2 = new org.h2.Driver().connect(h2Url(url), info == null ? new Properties() : info);
		try (Statement st = h2.createStatement()) {
			for (String s : SETUP) st.execute(s);
		}
		return JdbcWrappers.connection(h2);
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() { return 11; }

	public int getMinorVersion() { return 2; }

	public boolean jdbcCompliant() { return false; }

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
