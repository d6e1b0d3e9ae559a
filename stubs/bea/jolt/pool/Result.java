// Stand-in for BEA Jolt's bea.jolt.pool.Result: the reply fields and application return code of a
// pooled service call.
package bea.jolt.pool;

import java.util.List;
import java.util.Map;

public class Result {
	private final int applicationCode;
	private final Map<String, List<Object>> values;

	Result(int applicationCode, Map<String, List<Object>> values) {
		this.applicationCode = applicationCode;
		this.values = values;
	}

	public int getApplicationCode() {
		return applicationCode;
	}

	public Object getValue(String name, Object def) {
		List<Object> occ = values.get(name);
		return occ == null || occ.isEmpty() ? def : occ.get(0);
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, List<Object>> e : values.entrySet())
			for (Object v : e.getValue())
				sb.append(e.getKey()).append('=').append(v instanceof byte[] ? ((byte[]) v).length + " bytes" : v).append('\n');
		return sb.toString();
	}
}
