/*
 * Wraps a name and a byte array as a JavaBeans Activation DataSource. Each getInputStream call
 * returns a new stream starting at the beginning of the same array; content type and output stream
 * are null.
 */
package gbu.bs.foundation.ext;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

public class BytesDataSource implements DataSource {
	private String name;
	private byte buf[];
	public BytesDataSource(String name,byte[] buf) {
		this.name = name;
		this.buf = buf;
	}

	@Override
	public InputStream getInputStream() throws IOException {
		return new ByteArrayInputStream(buf);
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		return null;
	}

	@Override
	public String getName() {
		return name;
	}
}
