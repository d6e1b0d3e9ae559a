/*
 * Stand-in for Oracle built-ins and stored code the project calls, registered in H2 by
 * OracleStandinDriver: EMPTY_BLOB(), EMPTY_CLOB(), the procedure prc_gen_person_no(OUT number) (next
 * person number from sequence PRC_GEN_PERSON_NO_SEQ) and package DBMS_OUTPUT (enable, disable, put,
 * put_line, new_line, get_line) with one buffer per database session, as Oracle keeps it.
 */
package oraclestandin;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.WeakHashMap;

import org.h2.jdbc.JdbcConnection;
import org.h2.tools.SimpleResultSet;

public final class StandinFunctions {

	private StandinFunctions() {
	}

	public static byte[] emptyBlob() { return new byte[0]; }

	/** An empty CLOB, not NULL (a '' string would be NULL in Oracle mode). */
	public static java.sql.Clob emptyClob(Connection conn) throws SQLException { return conn.createClob(); }

	/** prc_gen_person_no(p OUT NUMBER): the next person number. */
	public static ResultSet genPersonNo(Connection conn, Long out) throws SQLException {
		SimpleResultSet r = new SimpleResultSet();
		r.addColumn("P_PERSON_NO", Types.BIGINT, 19, 0);
		if (columnList(conn)) return r;
		long next;
		try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery("SELECT NEXT VALUE FOR PRC_GEN_PERSON_NO_SEQ")) {
			rs.next();
			next = rs.getLong(1);
		}
		r.addRow(next);
		return r;
	}

	/** H2 calls result-set functions once while compiling, only to learn their columns. */
	private static boolean columnList(Connection conn) throws SQLException {
		return "jdbc:columnlist:connection".equals(conn.getMetaData().getURL());
	}

	/** DBMS_OUTPUT state of one session. */
	private static final class Buffer {
		boolean enabled;
		long limit;
		long used;
		StringBuilder line = new StringBuilder();
		ArrayDeque<String> lines = new ArrayDeque<String>();
	}

	private static final Map<Object, Buffer> BUFFERS = new WeakHashMap<Object, Buffer>();

	private static Buffer buffer(Connection conn) throws SQLException {
		Object session = conn.unwrap(JdbcConnection.class).getSession();
		synchronized (BUFFERS) {
			Buffer b = BUFFERS.get(session);
			if (b == null) BUFFERS.put(session, b = new Buffer());
			return b;
		}
	}

	/** enable(buffer_size): null means unlimited; Oracle's default is 20000. */
	public static void enable(Connection conn, Integer size) throws SQLException {
		Buffer b = buffer(conn);
		b.enabled = true;
		b.limit = size == null ? Long.MAX_VALUE : Math.max(2000, size);
	}

	public static void disable(Connection conn) throws SQLException {
		Buffer b = buffer(conn);
		b.enabled = false;
		b.lines.clear();
		b.line.setLength(0);
		b.used = 0;
	}

	public static void put(Connection conn, String s) throws SQLException {
		Buffer b = buffer(conn);
		if (!b.enabled || s == null) return;
		if (b.used + s.length() > b.limit)
			throw new SQLException("ORU-10027: buffer overflow, limit of " + b.limit + " bytes", "72000", 20000);
		b.used += s.length();
		b.line.append(s);
	}

	public static void newLine(Connection conn) throws SQLException {
		Buffer b = buffer(conn);
		if (!b.enabled) return;
		b.lines.add(b.line.toString());
		b.line.setLength(0);
	}

	public static void putLine(Connection conn, String s) throws SQLException {
		put(conn, s);
		newLine(conn);
	}

	/** get_line(line OUT VARCHAR2, status OUT INTEGER): status 0 with a line, 1 when none is left. */
	public static ResultSet getLine(Connection conn, String line, Integer status) throws SQLException {
		SimpleResultSet r = new SimpleResultSet();
		r.addColumn("LINE", Types.VARCHAR, 32767, 0);
		r.addColumn("STATUS", Types.INTEGER, 10, 0);
		if (columnList(conn)) return r;
		Buffer b = buffer(conn);
		String l = b.lines.poll();
		if (l != null) b.used -= l.length();
		r.addRow(l, l == null ? 1 : 0);
		return r;
	}
}
