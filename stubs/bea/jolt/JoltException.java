// Stand-in for BEA Jolt's bea.jolt.JoltException (proprietary client library, no registry serves it).
// Unchecked, as the callers construct and let it escape methods that do not declare it.
package bea.jolt;

public class JoltException extends RuntimeException {
	public JoltException(String message) {
		super(message);
	}
}
