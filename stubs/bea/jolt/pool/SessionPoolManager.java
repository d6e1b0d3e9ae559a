// Stand-in for BEA Jolt's bea.jolt.pool.SessionPoolManager. A pool named N exists when the system
// property jolt.pool.N gives its Jolt address (//127.0.0.1:port or //localhost:port only).
package bea.jolt.pool;

import bea.jolt.TuxFileServer;

import java.util.HashMap;
import java.util.Map;

public class SessionPoolManager {
	public static final SessionPoolManager poolmgr = new SessionPoolManager();

	private final Map<String, SessionPool> pools = new HashMap<String, SessionPool>();

	/** Returns null for a pool that is not configured. */
	public synchronized SessionPool getSessionPool(String name) {
		SessionPool pool = pools.get(name);
		String address = System.getProperty("jolt.pool." + name);
		if (pool == null && address != null) {
			pool = new SessionPool(TuxFileServer.forAddress(address));
			pools.put(name, pool);
		}
		return pool;
	}
}
