/*
 * Hibernate timestamp type that keeps timestamps in a character column. It writes the superclass's
 * string form with setString, parses column text back with fromStringValue, and reports CHAR as
 * its SQL type.
 */
package gbu.vo.foundation;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.hibernate.type.TimestampType;

public class CharTimestampType extends TimestampType {

  public void set(PreparedStatement st, Object value, int index) throws SQLException {
    String ts = super.toString(value);
    st.setString(index, ts);
  }

  public Object get(ResultSet rs, String name) throws SQLException {
    String text = rs.getString(name);
    // Null or whitespace-only column text maps to a null timestamp and is never parsed.
    if ((text == null) || (text.trim().length() == 0)) {
      return null;
    }
    else {
      return fromStringValue(text);
    }
  }

  public int sqlType() {
    return Types.CHAR;
  }

  /**
   * Two non-null values are equal when their string forms match, so comparison follows the stored
   * text.
   */
  public boolean isEqual(Object x, Object y) {
    if (x == y) {
      return true;
    }
    if (x == null || y == null) {
      return false;
    }
    else {
      return super.toString(x).equals(super.toString(y));
    }
  }

}
