/*
 * Stand-in for oracle.sql.BLOB as the Oracle driver returns it: a locator whose writes (setBytes,
 * setBinaryStream, getBinaryOutputStream) go to the row it was selected from FOR UPDATE; writes overwrite
 * from the given position and never shorten the value (trim/truncate does). Subclasses the ojdbc8 class
 * so code testing "instanceof BLOB" takes its Oracle branch.
 */
package oraclestandin;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.Arrays;

/**
 * Keeps the LOB bytes in memory and serves reads from that array; each write or truncate builds a
 * new array, hands it to the locator and only then adopts it, so a failed locator write leaves the
 * old bytes.
 */
public class StandinBlob extends oracle.sql.BLOB {
	private byte[] data;
	private final StandinLocator locator;

	StandinBlob(byte[] data, StandinLocator locator) {
		this.data = data;
		this.locator = locator;
	}

	byte[] data() { return data; }

	public long length() { return data.length; }

	public byte[] getBytes(long pos, int len) throws SQLException {
		if (pos < 1) throw new SQLException("ORA-17068: invalid position " + pos);
		int from = (int) Math.min(pos - 1, data.length);
		return Arrays.copyOfRange(data, from, (int) Math.min(data.length, from + (long) len));
	}

	public int getBytes(long pos, int len, byte[] buf) throws SQLException {
		byte[] b = getBytes(pos, len);
		System.arraycopy(b, 0, buf, 0, b.length);
		return b.length;
	}

	public InputStream getBinaryStream() { return new ByteArrayInputStream(data); }

	public InputStream getBinaryStream(long pos) throws SQLException { return new ByteArrayInputStream(getBytes(pos, data.length)); }

	public InputStream getBinaryStream(long pos, long len) throws SQLException { return new ByteArrayInputStream(getBytes(pos, (int) len)); }

	public int setBytes(long pos, byte[] bytes) throws SQLException { return setBytes(pos, bytes, 0, bytes.length); }

	public int putBytes(long pos, byte[] bytes) throws SQLException { return setBytes(pos, bytes); }

	/** Oracle fills a gap before pos with zero bytes. */
	public int setBytes(long pos, byte[] bytes, int off, int len) throws SQLException {
		if (pos < 1) throw new SQLException("ORA-17068: invalid position " + pos);
		byte[] d = Arrays.copyOf(data, (int) Math.max(data.length, pos - 1 + len));
		System.arraycopy(bytes, off, d, (int) pos - 1, len);
		locator.write(d);
		data = d;
		return len;
	}

	public OutputStream getBinaryOutputStream() { return setBinaryStream(1L); }

	public OutputStream getBinaryOutputStream(long pos) { return setBinaryStream(pos); }

	public OutputStream setBinaryStream(final long pos) {
		return new java.io.ByteArrayOutputStream() {
			private long at = pos;
			public synchronized void flush() throws java.io.IOException {
				if (count == 0) return;
				try {
					setBytes(at, buf, 0, count);
				} catch (SQLException e) {
					throw new java.io.IOException(e);
				}
				at += count;
				reset();
			}
			public void close() throws java.io.IOException { flush(); }
		};
	}

	public void truncate(long len) throws SQLException {
		byte[] d = Arrays.copyOf(data, (int) Math.min(len, data.length));
		locator.write(d);
		data = d;
	}

	public void trim(long len) throws SQLException { truncate(len); }

	public long position(byte[] pattern, long start) {
		outer:
		for (int i = (int) start - 1; i >= 0 && i + pattern.length <= data.length; i++) {
			for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
			return i + 1;
		}
		return -1;
	}

	public long position(Blob pattern, long start) throws SQLException {
		return position(pattern.getBytes(1, (int) pattern.length()), start);
	}

	public boolean isEmptyLob() { return data.length == 0; }

	/**
	 * This stub's free does nothing, so the bytes stay readable afterwards, unlike a JDBC Blob,
	 * where calls other than free throw once it is freed.
	 */
	public void free() { }

	public void close() { }

	public boolean isOpen() { return true; }
}
