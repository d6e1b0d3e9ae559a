package gbu.bs.foundation.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Shows the DBMS_OUTPUT lines of stored procedures (BaseBusinessBO.executePRC with system
 * property DbmsOutput=true): enable the buffer on the connection, run the procedure on the same
 * connection, then show() reads the buffer line by line with dbms_output.get_line.
 */
public class DbmsOutput {

	private static final Log _logger = LogFactory.getLog(DbmsOutput.class);

	private final CallableStatement enableStmt;

	private final CallableStatement disableStmt;

	private final CallableStatement getLineStmt;

	public DbmsOutput(Connection conn) throws SQLException {
		enableStmt = conn.prepareCall("begin dbms_output.enable(?); end;");
		disableStmt = conn.prepareCall("begin dbms_output.disable; end;");
		getLineStmt = conn.prepareCall("begin dbms_output.get_line(?, ?); end;");
		getLineStmt.registerOutParameter(1, Types.VARCHAR);
		getLineStmt.registerOutParameter(2, Types.INTEGER);
	}

	/** Turns the output buffer on with the given size in bytes. */
	public void enable(int size) throws SQLException {
		enableStmt.setInt(1, size);
		enableStmt.executeUpdate();
	}

	public void disable() throws SQLException {
		disableStmt.executeUpdate();
	}

	/** Logs every buffered line until get_line reports status 1 (buffer empty). */
	public void show() throws SQLException {
		while (true) {
			getLineStmt.executeUpdate();
			if (getLineStmt.getInt(2) != 0) {
				break;
			}
			String line = getLineStmt.getString(1);
			_logger.info("DBMS_OUTPUT: " + (line == null ? "" : line));
		}
	}

	/** Closes the statements (not the connection, which belongs to the transaction). */
	public void close() throws SQLException {
		enableStmt.close();
		disableStmt.close();
		getLineStmt.close();
	}
}
