/*
 * Stand-in for an Oracle LOB locator's link to its row (part of oracle.sql.BLOB/CLOB): a LOB read from a
 * row selected FOR UPDATE remembers table, column and H2 row id, and writes through it land in that row.
 */
package oraclestandin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

final class StandinLocator {
	private final Connection h2;
	private final String sql;
	private final Object rowid;

	StandinLocator(Connection h2, String schema, String table, String column, Object rowid) {
		this.h2 = h2;
		this.rowid = rowid;
		this.sql = "UPDATE " + OracleSqlRewriter.q(schema) + "." + OracleSqlRewriter.q(table) + " SET "
				+ OracleSqlRewriter.q(column) + " = ? WHERE _ROWID_ = ?";
	}

	/** Stores the whole LOB value (byte[] or String) in the locked row. */
	void write(Object value) throws SQLException {
		if (rowid == null)
			throw new SQLException("ORA-22920: row containing the LOB value is not locked", "72000", 22920);
		try (PreparedStatement ps = h2.prepareStatement(sql)) {
			ps.setObject(1, value);
			ps.setObject(2, rowid);
			if (ps.executeUpdate() != 1) throw new SQLException("LOB row no longer exists", "72000");
		}
	}
}
