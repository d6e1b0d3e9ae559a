// Not part of the Jolt API: local replacement for the bank's Tuxedo file server (service TUXFSVR,
// also named B000_TUXFSVR / Bnnn_TUXFSVR for branch routing), which cannot be had. Files are kept in
// the folder named by the system property jolt.fsvr.dir (default <java.io.tmpdir>/TUXFSVR), in the
// sub-folder given by BRANCHNO (the storage path on the server).
// Request fields: COMMAND (1 upload, 2 download), FILE_NAME, BRANCHNO, FILE_OFFSET; for upload also
// FILE_LEN and FILE_DATA. An upload at offset 0 starts the file afresh. A download answers with
// FILE_DATA holding up to BLOCK_SIZE bytes from FILE_OFFSET, and without FILE_DATA at end of file.
package bea.jolt;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TuxFileServer {
	public static final String STORE_DIR_PROPERTY = "jolt.fsvr.dir";
	public static final String SERVICE = "TUXFSVR";
	static final int BLOCK_SIZE = 4096;

	private final File root;

	private TuxFileServer(File root) {
		this.root = root;
	}

	/** The server reachable at a Jolt address: only this machine's. */
	public static TuxFileServer forAddress(String address) {
		String host = address == null ? "" : address.replaceFirst("^//", "");
		int colon = host.lastIndexOf(':');
		if (colon > 0)
			host = host.substring(0, colon);
		if (!(host.equals("127.0.0.1") || host.equalsIgnoreCase("localhost")))
			throw new JoltException("Cannot connect to " + address
					+ ": only the local file server stand-in (//127.0.0.1:port or //localhost:port) is available");
		String dir = System.getProperty(STORE_DIR_PROPERTY);
		return new TuxFileServer(dir != null ? new File(dir) : new File(System.getProperty("java.io.tmpdir"), SERVICE));
	}

	public void checkService(String name) {
		if (name == null || !(name.equals(SERVICE) || name.endsWith("_" + SERVICE)))
			throw new JoltException("Service not found: " + name);
	}

	public Map<String, List<Object>> call(String service, Map<String, List<Object>> in) {
		checkService(service);
		int command = intField(in, "COMMAND");
		File file = file(in);
		try {
			if (command == 1)
				return upload(file, intField(in, "FILE_OFFSET"), intField(in, "FILE_LEN"), (byte[]) field(in, "FILE_DATA"));
			if (command == 2)
				return download(file, intField(in, "FILE_OFFSET"));
		} catch (IOException e) {
			throw new ApplicationException(service + ": " + e.getMessage());
		}
		throw new ApplicationException(service + ": unknown COMMAND " + command);
	}

	private Map<String, List<Object>> upload(File file, int offset, int len, byte[] data) throws IOException {
		if (data == null || data.length < len || len < 0)
			throw new ApplicationException(SERVICE + ": FILE_DATA shorter than FILE_LEN " + len);
		file.getParentFile().mkdirs();
		RandomAccessFile raf = new RandomAccessFile(file, "rw");
		try {
			if (offset == 0)
				raf.setLength(0);
			if (offset < 0 || offset > raf.length())
				throw new ApplicationException(SERVICE + ": FILE_OFFSET " + offset + " beyond the end of " + file.getName());
			raf.seek(offset);
			raf.write(data, 0, len);
			return reply("FILE_LEN", Integer.valueOf(len));
		} finally {
			raf.close();
		}
	}

	private Map<String, List<Object>> download(File file, int offset) throws IOException {
		if (!file.isFile())
			throw new ApplicationException(SERVICE + ": file not found: " + file.getName());
		RandomAccessFile raf = new RandomAccessFile(file, "r");
		try {
			long left = raf.length() - offset;
			if (offset < 0 || left <= 0)
				return reply("FILE_LEN", Integer.valueOf(0));
			byte[] buf = new byte[(int) Math.min(left, BLOCK_SIZE)];
			raf.seek(offset);
			raf.readFully(buf);
			Map<String, List<Object>> out = reply("FILE_LEN", Integer.valueOf(buf.length));
			out.put("FILE_DATA", one(buf));
			return out;
		} finally {
			raf.close();
		}
	}

	/** FILE_NAME without any client folder, inside the BRANCHNO folder of the store. */
	private File file(Map<String, List<Object>> in) {
		String name = (String) field(in, "FILE_NAME");
		if (name != null)
			name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
		if (name == null || name.length() == 0 || name.equals("..") || name.equals("."))
			throw new ApplicationException(SERVICE + ": FILE_NAME missing");
		String branch = (String) field(in, "BRANCHNO");
		File dir = root;
		if (branch != null && branch.trim().length() > 0) {
			if (branch.contains("..") || new File(branch).isAbsolute())
				throw new ApplicationException(SERVICE + ": bad BRANCHNO " + branch);
			dir = new File(root, branch.trim());
		}
		return new File(dir, name);
	}

	private static Object field(Map<String, List<Object>> in, String name) {
		List<Object> occ = in.get(name);
		return occ == null || occ.isEmpty() ? null : occ.get(0);
	}

	private static int intField(Map<String, List<Object>> in, String name) {
		Object v = field(in, name);
		if (!(v instanceof Integer))
			throw new ApplicationException(SERVICE + ": field " + name + " missing");
		return ((Integer) v).intValue();
	}

	private static List<Object> one(Object v) {
		List<Object> l = new ArrayList<Object>();
		l.add(v);
		return l;
	}

	private static Map<String, List<Object>> reply(String field, Object v) {
		Map<String, List<Object>> out = new LinkedHashMap<String, List<Object>>();
		out.put(field, one(v));
		return out;
	}
}
