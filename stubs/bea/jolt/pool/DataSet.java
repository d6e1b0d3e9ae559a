// Stand-in for BEA Jolt's bea.jolt.pool.DataSet: the named input fields of a pooled service call.
package bea.jolt.pool;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataSet {
	final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public DataSet() {
	}

	public void setValue(String name, Object value) {
		values.put(name, value);
	}
}
