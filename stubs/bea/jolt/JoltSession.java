// Stand-in for BEA Jolt's bea.jolt.JoltSession. The bank's Tuxedo server cannot be reached, so a
// session is only granted for an APPADDRESS on this machine (//127.0.0.1:port or //localhost:port)
// and its services run in process against the local file store of TuxFileServer.
package bea.jolt;

public class JoltSession {
	private final String address;
	private final String userName;
	final TuxFileServer server;

	public JoltSession(JoltSessionAttributes attr, String userName, String userRole, String userPassword,
			String appPassword) {
		this.address = attr == null ? null : attr.getString("APPADDRESS");
		this.userName = userName;
		this.server = TuxFileServer.forAddress(address);
	}

	public void endSession() {
	}

	public String toString() {
		return "JoltSession[" + address + ", user=" + userName + "]";
	}
}
