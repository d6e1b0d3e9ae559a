// Stand-in for BEA Jolt's bea.jolt.JoltSessionAttributes: named connection settings
// (APPADDRESS = "//host:port" of the Tuxedo Jolt listener).
package bea.jolt;

import java.util.HashMap;
import java.util.Map;

public class JoltSessionAttributes {
	private final Map<String, String> values = new HashMap<String, String>();

	public JoltSessionAttributes() {
	}

	public void setString(String name, String value) {
		values.put(name, value);
	}

	String getString(String name) {
		return values.get(name);
	}
}
