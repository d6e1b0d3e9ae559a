package gbu.bs.foundation.querymodel;

import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.ColumnMapRowMapper;
import org.springframework.jdbc.core.RowMapperResultSetExtractor;

/**
 * Query rows for reports (QueryDataPickerBO.rqQueryForList): a List of column-name → value maps
 * in column order, like queryForList, with CLOB values read out as Strings so the rows can be
 * sent to the client.
 */
public class MyRowMapperResultSetExtractor extends RowMapperResultSetExtractor {

	public MyRowMapperResultSetExtractor() {
		super(new ColumnMapRowMapper() {
			protected Object getColumnValue(ResultSet rs, int index) throws SQLException {
				Object value = super.getColumnValue(rs, index);
				if (value instanceof Clob) {
					Clob clob = (Clob) value;
					return clob.getSubString(1, (int) clob.length());
				}
				return value;
			}
		});
	}
}
