// Stand-in for BEA Jolt's bea.jolt.JoltRemoteService: an FML-style field buffer (a field may hold
// several occurrences; add* appends one, get*Def reads the first) sent to a named service by call().
// The reply of the last call is kept apart from the request fields until the next call or clear().
package bea.jolt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JoltRemoteService {
	private final String name;
	private final JoltSession session;
	private final Map<String, List<Object>> input = new LinkedHashMap<String, List<Object>>();
	private Map<String, List<Object>> output = new LinkedHashMap<String, List<Object>>();

	public JoltRemoteService(String name, JoltSession session) {
		if (session == null)
			throw new JoltException("No session for service " + name);
		session.server.checkService(name);
		this.name = name;
		this.session = session;
	}

	private void add(String field, Object value) {
		List<Object> occ = input.get(field);
		if (occ == null) {
			occ = new ArrayList<Object>();
			input.put(field, occ);
		}
		occ.add(value);
	}

	public void addInt(String field, int value) {
		add(field, Integer.valueOf(value));
	}

	public void addString(String field, String value) {
		add(field, value);
	}

	public void addBytes(String field, byte[] value, int len) {
		byte[] copy = new byte[len];
		System.arraycopy(value, 0, copy, 0, len);
		add(field, copy);
	}

	/** Removes every occurrence of the field from the request. */
	public void delete(String field) {
		input.remove(field);
	}

	/** Removes all request fields and the last reply. */
	public void clear() {
		input.clear();
		output = new LinkedHashMap<String, List<Object>>();
	}

	/** Sends the request fields to the service; trans (a transaction) is not supported and must be null. */
	public void call(Object trans) {
		if (trans != null)
			throw new JoltException("Transactions are not supported by this Jolt stand-in");
		output = session.server.call(name, input);
	}

	public byte[] getBytesDef(String field, byte[] def) {
		List<Object> occ = output.get(field);
		return occ == null || occ.isEmpty() ? def : (byte[]) occ.get(0);
	}
}
