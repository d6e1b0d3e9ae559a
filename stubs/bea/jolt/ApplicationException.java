// Stand-in for BEA Jolt's bea.jolt.ApplicationException: the called service answered with a
// failure (Tuxedo TPESVCFAIL).
package bea.jolt;

public class ApplicationException extends JoltException {
	public ApplicationException(String message) {
		super(message);
	}
}
