package gbu.bs.foundation;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.support.rowset.ResultSetWrappingSqlRowSet;

/**
 * Copies a result set into a disconnected SqlRowSet (reference data for BasicDataBO). The cached
 * row set comes from the JDK's public RowSetProvider, which works with the Oracle driver's
 * column types, instead of the com.sun.rowset class Spring's own extractor creates.
 */
public class SqlRowSetOracleResultSetExtractor implements ResultSetExtractor {

	public Object extractData(ResultSet rs) throws SQLException {
		CachedRowSet crs = RowSetProvider.newFactory().createCachedRowSet();
		crs.populate(rs);
		return new ResultSetWrappingSqlRowSet(crs);
	}
}
