/*
 * Stand-in for the Oracle JDBC driver's connection, statement, result set and metadata classes: wraps
 * H2's so that the database reports "Oracle", SQL goes through OracleSqlRewriter (bind indexes mapped
 * back to the caller's), LOB values come out as Oracle-style locators (StandinBlob/StandinClob) and
 * Oracle's empty LOB placeholders (oracle.sql.BLOB.empty_lob()) bind as empty values.
 */
package oraclestandin;

import java.io.StringReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class JdbcWrappers {

	private JdbcWrappers() {
	}

	/** Rewrites per H2 database (the rewrite of a hierarchical query reads column lists). */
	private static final Map<String, OracleSqlRewriter.Rewritten> CACHE = new ConcurrentHashMap<String, OracleSqlRewriter.Rewritten>();

	static Connection connection(Connection h2) {
		return (Connection) proxy(Connection.class, new ConnHandler(h2));
	}

	private static Object proxy(Class<?> type, InvocationHandler h) {
		return Proxy.newProxyInstance(JdbcWrappers.class.getClassLoader(), new Class<?>[] { type }, h);
	}

	private abstract static class Handler implements InvocationHandler {
		final Object target;
		Handler(Object target) { this.target = target; }

		public Object invoke(Object proxy, Method m, Object[] a) throws Throwable {
			String n = m.getName();
			if (n.equals("unwrap") && ((Class<?>) a[0]).isInstance(proxy)) return proxy;
			if (n.equals("isWrapperFor") && ((Class<?>) a[0]).isInstance(proxy)) return true;
			if (n.equals("equals")) return proxy == a[0];
			if (n.equals("hashCode")) return System.identityHashCode(proxy);
			return handle(proxy, m, n, a);
		}

		abstract Object handle(Object proxy, Method m, String n, Object[] a) throws Throwable;

		Object call(Method m, Object[] a) throws Throwable {
			try {
				return m.invoke(target, a);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		}
	}

	static final class ConnHandler extends Handler {
		final Connection h2;
		Connection self;
		ConnHandler(Connection h2) { super(h2); this.h2 = h2; }

		OracleSqlRewriter.Rewritten rewrite(String sql) throws SQLException {
			String key = h2.getMetaData().getURL() + "\u0000" + sql;
			OracleSqlRewriter.Rewritten r = CACHE.get(key);
			if (r == null) {
				r = new OracleSqlRewriter(h2).rewrite(sql);
				if (CACHE.size() > 5000) CACHE.clear(); // client SQL carries literal values
				CACHE.put(key, r);
			}
			return r;
		}

		Object handle(Object proxy, Method m, String n, Object[] a) throws Throwable {
			self = (Connection) proxy;
			if (n.equals("createStatement"))
				return proxy(Statement.class, new StmtHandler(call(m, a), this, null));
			if ((n.equals("prepareStatement") || n.equals("prepareCall")) && a[0] instanceof String) {
				OracleSqlRewriter.Rewritten r = rewrite((String) a[0]);
				a[0] = r.sql;
				Object st = call(m, a);
				return proxy(n.equals("prepareCall") ? CallableStatement.class : PreparedStatement.class, new StmtHandler(st, this, r));
			}
			if (n.equals("nativeSQL")) return rewrite((String) a[0]).sql;
			if (n.equals("getMetaData")) return proxy(DatabaseMetaData.class, new MetaHandler(call(m, a), proxy));
			return call(m, a);
		}
	}

	static final class MetaHandler extends Handler {
		final Object conn;
		MetaHandler(Object md, Object conn) { super(md); this.conn = conn; }

		Object handle(Object proxy, Method m, String n, Object[] a) throws Throwable {
			if (n.equals("getDatabaseProductName")) return "Oracle";
			if (n.equals("getDatabaseProductVersion"))
				return "Oracle Database 11g Release 11.2.0.4.0 (stand-in: H2 " + call(m, a) + ")";
			if (n.equals("getDatabaseMajorVersion")) return 11;
			if (n.equals("getDatabaseMinorVersion")) return 2;
			if (n.equals("getDriverName")) return "Oracle JDBC driver (stand-in on H2)";
			if (n.equals("getConnection")) return conn;
			return call(m, a);
		}
	}

	static final class StmtHandler extends Handler {
		final ConnHandler conn;
		final OracleSqlRewriter.Rewritten r;
		StmtHandler(Object st, ConnHandler conn, OracleSqlRewriter.Rewritten r) { super(st); this.conn = conn; this.r = r; }

		Object handle(Object proxy, Method m, String n, Object[] a) throws Throwable {
			Class<?>[] p = m.getParameterTypes();
			if (n.equals("getConnection")) return conn.self;
			if (a != null && a.length > 0 && a[0] instanceof String && (n.startsWith("execute") || n.equals("addBatch"))) {
				OracleSqlRewriter.Rewritten w = conn.rewrite((String) a[0]);
				a[0] = w.sql;
				Object res = call(m, a);
				return res instanceof ResultSet ? resultSet((ResultSet) res, proxy, w.rowidColumn) : res;
			}
			if (r != null && r.paramMap != null && p.length > 0 && p[0] == int.class
					&& (n.startsWith("set") || n.equals("registerOutParameter")) && !n.equals("setFetchSize")
					&& !n.equals("setMaxRows") && !n.equals("setQueryTimeout") && !n.equals("setFetchDirection")
					&& !n.equals("setMaxFieldSize") && !n.equals("setLargeMaxRows")) {
				int orig = (Integer) a[0];
				Object res = null;
				for (int i = 0; i < r.paramMap.length; i++)
					if (r.paramMap[i] == orig) {
						Object[] b = a.clone();
						b[0] = i + 1;
						res = bind(m, n, b);
					}
				return res;
			}
			if (n.startsWith("set") && p.length > 1 && p[0] == int.class) return bind(m, n, a);
			Object res = call(m, a);
			if (res instanceof ResultSet) return resultSet((ResultSet) res, proxy, r != null && r.rowidColumn);
			if (res instanceof ResultSetMetaData && r != null && r.rowidColumn) return hideLast((ResultSetMetaData) res);
			return res;
		}

		/** Oracle LOB values (empty_lob() placeholders, locators) bind as their contents. */
		private Object bind(Method m, String n, Object[] a) throws Throwable {
			Object v = a.length > 1 ? a[1] : null;
			PreparedStatement ps = (PreparedStatement) target;
			int i = (Integer) a[0];
			if (v instanceof StandinBlob) { ps.setBytes(i, ((StandinBlob) v).data()); return null; }
			if (v instanceof StandinClob) { ps.setString(i, ((StandinClob) v).data()); return null; }
			if (v instanceof oracle.sql.BLOB) { ps.setBytes(i, new byte[0]); return null; }
			if (v instanceof oracle.sql.CLOB) { ps.setClob(i, new StringReader("")); return null; }
			return call(m, a);
		}
	}

	static ResultSet resultSet(ResultSet rs, Object stmt, boolean rowidColumn) {
		return (ResultSet) proxy(ResultSet.class, new RsHandler(rs, stmt, rowidColumn));
	}

	private static ResultSetMetaData hideLast(final ResultSetMetaData md) {
		return (ResultSetMetaData) proxy(ResultSetMetaData.class, new Handler(md) {
			Object handle(Object proxy, Method m, String n, Object[] a) throws Throwable {
				if (n.equals("getColumnCount")) return md.getColumnCount() - 1;
				return call(m, a);
			}
		});
	}

	static final class RsHandler extends Handler {
		final ResultSet rs;
		final Object stmt;
		final boolean rowidColumn;
		RsHandler(ResultSet rs, Object stmt, boolean rowidColumn) { super(rs); this.rs = rs; this.stmt = stmt; this.rowidColumn = rowidColumn; }

		Object handle(Object proxy, Method m, String n, Object[] a) throws Throwable {
			if (n.equals("getStatement")) return stmt;
			if (n.equals("getMetaData") && rowidColumn) return hideLast(rs.getMetaData());
			if ((n.equals("getBlob") || n.equals("getClob") || n.equals("getObject")) && a.length == 1) {
				Object v = call(m, a);
				// Oracle hands every NUMBER out as BigDecimal (callers cast counts and sums to it); H2 gives Integer/Long.
				if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte)
					return n.equals("getObject") ? java.math.BigDecimal.valueOf(((Number) v).longValue()) : v;
				if (!(v instanceof Blob) && !(v instanceof Clob)) return v;
				int col = a[0] instanceof Integer ? (Integer) a[0] : rs.findColumn((String) a[0]);
				ResultSetMetaData md = rs.getMetaData();
				StandinLocator loc = null;
				if (rowidColumn)
					loc = new StandinLocator(rs.getStatement().getConnection(), md.getSchemaName(col),
							md.getTableName(col), md.getColumnName(col), rs.getObject(md.getColumnCount()));
				if (v instanceof Blob) return new StandinBlob(BlobBytes.of((Blob) v), loc);
				Clob c = (Clob) v;
				return new StandinClob(c.getSubString(1, (int) c.length()), loc);
			}
			return call(m, a);
		}
	}

	static final class BlobBytes {
		static byte[] of(Blob b) throws SQLException {
			return b.getBytes(1, (int) b.length());
		}
	}
}
