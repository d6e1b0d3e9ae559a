/*
 * Stand-in for oracle.sql.CLOB as the Oracle driver returns it: a locator whose writes (setString,
 * setCharacterStream, getCharacterOutputStream) go to the row it was selected from FOR UPDATE,
 * overwriting from the given position without shortening the value. Subclasses the ojdbc8 class so
 * casts to CLOB hold.
 */
package oraclestandin;

import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.sql.SQLException;

public class StandinClob extends oracle.sql.CLOB {
	private String data;
	private final StandinLocator locator;

	StandinClob(String data, StandinLocator locator) {
		this.data = data == null ? "" : data;
		this.locator = locator;
	}

	String data() { return data; }

	public long length() { return data.length(); }

	public String getSubString(long pos, int len) throws SQLException {
		if (pos < 1) throw new SQLException("ORA-17068: invalid position " + pos);
		int from = (int) Math.min(pos - 1, data.length());
		return data.substring(from, (int) Math.min(data.length(), from + (long) len));
	}

	public Reader getCharacterStream() { return new StringReader(data); }

	public java.io.InputStream getAsciiStream() {
		return new java.io.ByteArrayInputStream(data.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
	}

	public int setString(long pos, String s) throws SQLException { return setString(pos, s, 0, s.length()); }

	/** Oracle fills a gap before pos with spaces. */
	public int setString(long pos, String s, int off, int len) throws SQLException {
		if (pos < 1) throw new SQLException("ORA-17068: invalid position " + pos);
		StringBuilder b = new StringBuilder(data);
		while (b.length() < pos - 1) b.append(' ');
		int at = (int) pos - 1;
		String part = s.substring(off, off + len);
		b.replace(at, Math.min(b.length(), at + len), part);
		locator.write(b.toString());
		data = b.toString();
		return len;
	}

	public Writer getCharacterOutputStream() { return setCharacterStream(1L); }

	public Writer getCharacterOutputStream(long pos) { return setCharacterStream(pos); }

	public Writer setCharacterStream(final long pos) {
		return new java.io.StringWriter() {
			private long at = pos;
			public void flush() {
				StringBuffer b = getBuffer();
				if (b.length() == 0) return;
				try {
					setString(at, b.toString());
				} catch (SQLException e) {
					throw new IllegalStateException(e);
				}
				at += b.length();
				b.setLength(0);
			}
			public void close() { flush(); }
		};
	}

	public void truncate(long len) throws SQLException {
		String d = data.substring(0, (int) Math.min(len, data.length()));
		locator.write(d);
		data = d;
	}

	public boolean isEmptyLob() { return data.isEmpty(); }

	public void free() { }
}
